/*
 * Shows a two-level contact list of GROUP and CHILD rows in one RecyclerView, picking each row's
 * layout from the bean's type field. For sticky headers, getHeaderId maps each row to a bucket id
 * and records the row in sparseArray under that id. onBindHeaderViewHolder then labels the header
 * with that bucket's size. setNewData rebuilds the buckets whenever new data arrives. While
 * attachToMainView is false, every row gets header id -1.
 */
package com.evnevo.edu.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zallalin.demo.notify.holder.ChooseHeaderHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.NewMailListFragment;
import com.evnevo.edu.fragment.bean.NewMailListHelpBean;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewMailListAdapter extends BaseQuickAdapter<NewMailListHelpBean, BaseViewHolder> implements StickyRecyclerHeadersAdapter<ChooseHeaderHolder> {
    public static final int GROUP = 0;
    public static final int CHILD = 1;

    /**
     * Rows grouped by header id. It is filled only through getHeaderId and cleared in setNewData,
     * and its list sizes are the counts shown in header labels.
     */
    private SparseArray<List<NewMailListHelpBean>> sparseArray = new SparseArray<>();
    private boolean attachToMainView;

    public NewMailListAdapter() {
        super(null);
        this.attachToMainView = attachToMainView;
        setMultiTypeDelegate(new MultiTypeDelegate<NewMailListHelpBean>() {
            @Override
            protected int getItemType(NewMailListHelpBean newsListBean) {
                return newsListBean.type;
            }
        });
        getMultiTypeDelegate().registerItemType(GROUP, R.layout.row_new_mail_list_group)
                .registerItemType(CHILD, R.layout.contact_child_item);
    }

    /**
     * Clears the buckets, then calls getHeaderId for each position only for its side effect of
     * refilling sparseArray, so header counts follow the new list.
     */
    @Override
    public void setNewData(List<NewMailListHelpBean> data) {
        super.setNewData(data);
        sparseArray.clear();
        for (int i = 0; i < mData.size(); i++) {
            getHeaderId(i);
        }
        notifyDataSetChanged();
    }

    public void setAttachToMainView(boolean attachToMainView) {
        this.attachToMainView = attachToMainView;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewMailListHelpBean item) {
        switch (helper.getItemViewType()) {
            case GROUP://一级列表

                helper.setVisible(R.id.iv_indicator_item, false);

                // School groups show only the name; any other groupType appends the user count,
                // e.g. the group name plus "(12)" for a userCount of 12.
                helper.setText(R.id.group_item_name, item.groupName + (TextUtils.equals(item.groupType, "School") ? "" : "(" + item.userCount + ")"));

                break;
            case CHILD://二级列表


                // An empty name becomes a single space, which is also the text handed to
                // setPortrait next to the avatar image.
                String name = TextUtils.isEmpty(item.employeeName) ? " " : item.employeeName.trim();

                helper.setText(R.id.name_child, name)
                        .setText(R.id.img_profile_text, "");

                ImageView imgProfile = helper.getView(R.id.img_profile);
                TextView img_profile_text = helper.getView(R.id.img_profile_text);

                // The photo URL asks for a square thumbnail sized to the dp46 dimension in pixels
                // on both sides.
                RedPointUtils.setPortrait(mContext, MStringUtils.createThumbOSSUrl(item.userPhoto, mContext.getResources().getDimensionPixelSize(R.dimen.dp46), mContext.getResources().getDimensionPixelSize(R.dimen.dp46)), name, imgProfile, img_profile_text);

                new NewMailListFragment().pagegoupid(item.id);

                break;
        }
    }

    @Override
    public long getHeaderId(int position) {


        // Returns -1 for every position when the list is empty or attachToMainView is false.
        if (mData.size() > 0 && this.attachToMainView) {
            if (mData.get(position).type == CHILD) {

                long headerId = 1;

                // All CHILD rows use bucket 1. When the bucket is absent, an empty list is stored
                // and this row is not added yet; the row is appended on a later call that finds
                // the bucket, and the contains check keeps it from being added twice.
                List<NewMailListHelpBean> helpBeanList = sparseArray.get((int) headerId);

                if (helpBeanList == null) {
                    helpBeanList = new ArrayList<>();
                } else {
                    if (!helpBeanList.contains(mData.get(position))) {
                        helpBeanList.add(mData.get(position));
                    }
                }

                sparseArray.put((int) headerId, helpBeanList);        //更新此标题下的集合
                return headerId;

            } else {

                long headerId = 0;
                // The id is a sum over groupType's characters of s*i/len + s, using integer
                // division. For "AB" (length 2): 'A' gives 65 + 0 = 65, and 'B' gives 66/2 + 66 =
                // 99, for a total of 164.
                for (int i = 0; i < mData.get(position).groupType.length(); i++) {

                    char s = mData.get(position).groupType.charAt(i);


                    headerId += (s * i / mData.get(position).groupType.length() + s);
                }


                // Same bucket update as the CHILD branch, keyed by the computed id cast to int.
                List<NewMailListHelpBean> helpBeanList = sparseArray.get((int) headerId);

                if (helpBeanList == null) {
                    helpBeanList = new ArrayList<>();
                } else {
                    if (!helpBeanList.contains(mData.get(position))) {
                        helpBeanList.add(mData.get(position));
                    }
                }

                sparseArray.put((int) headerId, helpBeanList);        //更新此标题下的集合
                return headerId;
            }


        } else {
            return -1;
        }

    }


    @Override
    public ChooseHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_header, parent, false);
        return new ChooseHeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ChooseHeaderHolder holder, int position) {
        NewMailListHelpBean friendListTypeBean = mData.get(position);

        // All CHILD rows share header 1, labelled "其他" with its bucket size.
        if (mData.get(position).type == CHILD) {
            holder.tvGroupName.setText("其他" + " (" + sparseArray.get((int) getHeaderId(position)).size() + ")");

        } else {
            // Calling getHeaderId here may append this row to its bucket before size() is read.
            // The label is typeName plus that bucket's size.
            holder.tvGroupName.setText(friendListTypeBean.typeName + " (" + sparseArray.get((int) getHeaderId(position)).size() + ")");
        }
        // The select-all button and number count in the shared header layout are not used here.
        holder.btnAll.setVisibility(View.GONE);
        holder.tvNumSum.setVisibility(View.GONE);
    }

}
