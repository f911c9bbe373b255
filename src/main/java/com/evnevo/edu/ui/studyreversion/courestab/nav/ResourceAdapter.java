/*
 * Shows study resource rows from a list the adapter owns. setDatas replaces the list and addDatas
 * appends to it, and both redraw every row. Binding fills the badge strip, the subject icon chosen
 * from the course name, the video marker, the text fields and the thumbnail. refreshBrowseNum
 * updates one resource's view count in place and redraws only the rows that changed. The activity
 * is handed to each holder as its click listener.
 */
package com.evnevo.edu.ui.studyreversion.courestab.nav;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.MStudyResourceBean;
import com.evnevo.edu.ui.studyreversion.courestab.MCouresResourceActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;

import java.util.List;

public class ResourceAdapter extends RecyclerView.Adapter<ResourceHolder>
{
    MCouresResourceActivity activity;
    String couresName;
    /**
     * The adapter's own list: setDatas copies elements into it, so later changes to the caller's
     * list are not seen.
     */
    List<MStudyResourceBean.DataBean> datas = Lists.newArrayList();

    public ResourceAdapter(MCouresResourceActivity activity, String couresName)
    {
        this.activity = activity;
        this.couresName = couresName;
    }

    public void setDatas(List<MStudyResourceBean.DataBean> datas)
    {
        // Clearing comes before the null check, so passing null empties the adapter.
        this.datas.clear();
        if (datas != null)
            this.datas.addAll(datas);

        notifyDataSetChanged();
    }

    public void addDatas(List<MStudyResourceBean.DataBean> datas)
    {
        // Unlike setDatas there is no null check, so callers must pass a non-null list.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<MStudyResourceBean.DataBean> getDatas()
    {
        // Returns the live internal list; changing it directly does not redraw anything until a
        // notify call.
        return datas;
    }

    @Override
    public ResourceHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ResourceHolder(LayoutInflater.from(activity).inflate(R.layout.recy_item_studyversion_content, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(ResourceHolder holder, int position)
    {
        MStudyResourceBean.DataBean data = datas.get(position);
        holder.data = data;
        // Recycled holders still carry badges from their previous row, so the strip is emptied
        // before badges are added again.
        holder.iconStatu.removeAllViews();
        // Only the value 1 adds the badge; each badge gets an 8dp left margin so adjacent badges
        // are spaced apart.
        if (data.getIsPlusFine() == 1)
        {
            ImageView img = new ImageView(activity);
            img.setImageResource(R.mipmap.icon_plusfine);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(activity.getResources().getDimensionPixelOffset(R.dimen.dp8), 0, 0, 0);
            img.setLayoutParams(param);
            holder.iconStatu.addView(img);
        }

        // Independent of the check above, so a row can show both badges, plus-fine first.
        if (data.getIsRecommend() == 1)
        {
            ImageView img = new ImageView(activity);
            img.setImageResource(R.mipmap.icon_recommend);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(activity.getResources().getDimensionPixelOffset(R.dimen.dp8), 0, 0, 0);
            img.setLayoutParams(param);
            holder.iconStatu.addView(img);
        }


        // Exact match on three subject names, each selecting its own icon; any other name leaves
        // iconCoures as the layout or an earlier bind set it.
        if ("语文".equals(couresName))
        {
            holder.iconCoures.setImageResource(R.mipmap.icon_language);
        }
        else if ("数学".equals(couresName))
        {
            holder.iconCoures.setImageResource(R.mipmap.icon_math);
        }
        else if ("英语".equals(couresName))
        {
            holder.iconCoures.setImageResource(R.mipmap.icon_english);
        }

        // Visibility is set in both branches because a recycled holder may keep the state from its
        // previous row.
        if (JAttachUtils.isVideo(data.getFormat()))
        {
            holder.videoBar.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.videoBar.setVisibility(View.GONE);
        }

        holder.title.setText(data.getCustomFileName());
        holder.time.setText(data.getReleaseTime());
        // The count is followed by a fixed label, so 12 is shown with that label after it.
        holder.num.setText(data.getBrowseNum() + "人已观看");

        FilePreviewUtils.fileImageLoader(activity, data.getFilePath(), data.getImagePath(), holder.iconContent);

    }

    @Override
    public int getItemCount()
    {
        return datas.size();
    }

    public void refreshBrowseNum(int browseNum, String fileId, int position)
    {
        // -1 means there is no new count, and nothing is done.
        if (browseNum != -1)
        {
            // Scans the whole list and updates every item with a matching id. Example: browseNum
            // 12 and item 3 has that id with a count of 10, so its count becomes 12 and only row 3
            // is redrawn. A row whose count is already 12 is left alone.
            for (int i = 0; i < datas.size(); i++)
            {
                MStudyResourceBean.DataBean bean = datas.get(i);
                if (TextUtils.equals(bean.getId(), fileId))
                {
                    if (bean.getBrowseNum() != browseNum)
                    {
                        bean.setBrowseNum(browseNum);
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
