/*
 * Binds study resource rows. Each row gets badge icons for plus-fine and recommended items, and a
 * subject corner icon chosen by the adapter-wide courseName. Video formats also get a length bar,
 * and every row shows title, release time, view count and thumbnail. The owning StudyFragment
 * supplies the activity for new views, resources and image loading. refreshBrowseNum updates a
 * row's view count in place.
 */
package com.evnevo.edu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.StudyFragment;
import com.evnevo.edu.fragment.bean.NewStudyRSBean;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;

public class StudyAdapter extends BaseQuickAdapter<NewStudyRSBean.DataBean, BaseViewHolder> {

    /**
     * Holds the fragment, not a Context, so every view and resource lookup goes through
     * getActivity().
     */
    private StudyFragment mContext;
    private String courseName;


    /**
     * Applies to every row; rows already bound keep their corner icon until they are bound again.
     */
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public StudyAdapter(StudyFragment context, int layoutId) {
        super(layoutId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewStudyRSBean.DataBean item) {

        LinearLayout iconBar = helper.getView(R.id.icon_statu_bar);
        ImageView iconCorner = helper.getView(R.id.icon_coures);
        ImageView icon = helper.getView(R.id.icon_content);
        RelativeLayout videoBar = helper.getView(R.id.video_bar);

        // Badges are cleared first because the holder may be recycled from a row that had them;
        // without this they would pile up.
        iconBar.removeAllViews();
        // Each badge gets an 8dp left margin, so a row with both flags shows plus-fine then
        // recommend.
        if (item.getIsPlusFine() == 1) {
            ImageView child = new ImageView(mContext.getActivity());
            child.setImageResource(R.mipmap.icon_plusfine);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int statusMargin = mContext.getActivity().getResources().getDimensionPixelOffset(R.dimen.dp8);
            lp.setMargins(statusMargin, 0, 0, 0);
            child.setLayoutParams(lp);
            iconBar.addView(child);
        }
        if (item.getIsRecommend() == 1) {
            ImageView child = new ImageView(mContext.getActivity());
            child.setImageResource(R.mipmap.icon_recommend);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int statusMargin = mContext.getActivity().getResources().getDimensionPixelOffset(R.dimen.dp8);
            lp.setMargins(statusMargin, 0, 0, 0);
            child.setLayoutParams(lp);
            iconBar.addView(child);
        }
        // Drawing is re-enabled on each bind. For any course name other than the three known
        // subjects, the view is set not to draw, which hides whatever image it last held.
        iconCorner.setWillNotDraw(false);
        if (TextUtils.equals("语文", courseName)) {
            iconCorner.setImageResource(R.mipmap.icon_language);
        } else if (TextUtils.equals("数学", courseName)) {
            iconCorner.setImageResource(R.mipmap.icon_math);
        } else if (TextUtils.equals("英语", courseName)) {
            iconCorner.setImageResource(R.mipmap.icon_english);
        } else {
            iconCorner.setWillNotDraw(true);
        }

        // Only video formats show the bar with the video length text.
        if (JAttachUtils.isVideo(item.getFormat())) {
            videoBar.setVisibility(View.VISIBLE);
            helper.setText(R.id.video_timelength, item.getVideoTime());
        } else {
            videoBar.setVisibility(View.GONE);
        }

        helper.setText(R.id.title, item.getCustomFileName()).setText(R.id.time, item.getReleaseTime()).setText(R.id.study_num, item.getBrowseNum() + "人已学习");
        FilePreviewUtils.fileImageLoader(mContext.getActivity(), item.getFilePath(), item.getImagePath(), icon);
    }

    /**
     * A browseNum of -1 means no update. Every item whose id matches gets the new count, and the
     * whole list is redrawn only when the count actually changed.
     */
    public void refreshBrowseNum(int browseNum, String id,int position) {
        if (browseNum != -1) {
            for (int i = 0; i < mData.size(); i++) {
                NewStudyRSBean.DataBean bean = getItem(i);
                if (TextUtils.equals(bean.getId(), id)) {
                    if (bean.getBrowseNum() != browseNum) {
                        bean.setBrowseNum(browseNum);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
