/*
 * Backs the RecyclerView of resources the user can pick for a homework, showing a thumbnail,
 * title, date, category label and a checkbox on each row. The constructor seeds the selection from
 * photos already attached. resetResourceList and addResourceList feed rows in, and both reapply
 * the selection from mSelectedIds, so the selection survives reloads and paging. Row clicks come
 * back through OnHomeworkChooseResourceItemClick, which toggles the row and keeps the id set and
 * the counter in step. It then pushes the new count to the host activity and tells it which
 * resource or photo to add or remove.
 */
package com.evnevo.edu.ui.chooseresource.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.HomeworkChooseResourceResourceBean;
import com.evnevo.edu.module.bean.HomeworkResourceCategory;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.ui.chooseresource.HomeworkChooseResourceActivity;
import com.evnevo.edu.ui.chooseresource.holder.HomeworkChooseResourceItemHolder;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeworkChooseResourceItemAdapter extends RecyclerView.Adapter<HomeworkChooseResourceItemHolder>
        implements HomeworkChooseResourceItemHolder.OnHomeworkChooseResourceItemClickListener {
    //已经选择的资源
    private List<JPhotoBean> photoBeen;
    //最多选择多少个资源
    private int maxSelectResource;
    //依赖的activity
    private HomeworkChooseResourceActivity mActivity;
    //选择的资源数量
    private int mSelectResource;
    //分类list
    private List<HomeworkResourceCategory.DataBean> mCategoryData;
    /**
     * Rows currently shown, indexed by adapter position when binding and handling clicks;
     * resetResourceList replaces them and addResourceList appends to them.
     */
    private List<HomeworkChooseResourceResourceBean.DataBean> resourceList;
    //当前选中的资源id
    private Set<String> mSelectedIds = new HashSet<String>();

    /**
     * Only the list containers are copied; the beans are shared with the caller. The cap starts at
     * 9 minus the attached photos, then each attached photo with a resourceId counts as selected
     * and raises the cap by one. Example: 3 photos, 1 with a resourceId, gives a cap of 6+1=7 and
     * a count of 1, leaving 6 free picks.
     */
    public HomeworkChooseResourceItemAdapter(HomeworkChooseResourceActivity activity, List<HomeworkResourceCategory.DataBean> data, List<JPhotoBean> alreadySelectImgs) {
        this.mActivity = activity;
        this.mSelectResource = 0;
        this.photoBeen = Lists.newArrayList(alreadySelectImgs);
        this.maxSelectResource = 9 - alreadySelectImgs.size();
        this.mCategoryData = Lists.newArrayList(data);
        this.resourceList = Lists.newArrayList();

        for (JPhotoBean jPhotoBean : alreadySelectImgs) {
            if (!TextUtils.isEmpty(jPhotoBean.resourceId)) {
                // Each increment is pushed to the activity, so its counter matches from the start.
                mActivity.setSelectResourceNum(++mSelectResource);
                ++maxSelectResource;
                mSelectedIds.add(jPhotoBean.resourceId);
            }
        }
    }

    /**
     * Replaces the list. Items whose id is currently selected are marked selected.
     */
    public void resetResourceList(List<HomeworkChooseResourceResourceBean.DataBean> newData) {
        resourceList.clear();
        resourceList.addAll(newData);
        // Selection state lives in mSelectedIds rather than in the beans, so fresh beans from a
        // reload are marked from that set.
        for (HomeworkChooseResourceResourceBean.DataBean item : resourceList) {
            item.setHasSelect(mSelectedIds.contains(item.getId()));
        }
        notifyDataSetChanged();
    }

    /**
     * Flags are set before the rows are appended, so the inserted range binds with the right
     * checkbox state, and only that range is notified.
     */
    public void addResourceList(List<HomeworkChooseResourceResourceBean.DataBean> newData) {
        for (HomeworkChooseResourceResourceBean.DataBean item : newData) {
            item.setHasSelect(mSelectedIds.contains(item.getId()));
        }
        int positionStart = resourceList.size();
        resourceList.addAll(newData);
        notifyItemRangeInserted(positionStart, newData.size());
    }

    @Override
    public HomeworkChooseResourceItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeworkChooseResourceItemHolder(
                LayoutInflater.from((mActivity))
                        .inflate(R.layout.item_homework_choose_resource_rc, parent, false),
                this);
    }

    @Override
    public void onBindViewHolder(HomeworkChooseResourceItemHolder holder, int position) {
        final HomeworkChooseResourceResourceBean.DataBean dataBean = resourceList.get(position);
        String fileFakeUrl = dataBean.getFilePath();
        String fileImgFakeUrl = dataBean.getFileImgPath();

        //设置视频文件显示播放按钮
        holder.mResourceImg.setSmallLogo(true);
        // The play logo is hidden unless the format counts as video.
        holder.mResourceImg.setHideLogo(!JAttachUtils.isVideo(dataBean.getFormat()));
        FilePreviewUtils.fileImageLoader(mActivity, fileFakeUrl, fileImgFakeUrl, holder.mResourceImg);
        holder.mResourceTitle.setText(dataBean.getCustomFileName());
        holder.mResourceTime.setText(YTimeUtils.getHomeWorkResourceTime(dataBean.getCreateDate()));
        holder.mResourceCheckBox.setChecked(dataBean.isHasSelect());

        //预览文件
        holder.mResourceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilePreviewUtils.preview(mActivity,
                        dataBean.getFilePath(),
                        dataBean.getFormat(),
                        dataBean.getFilePreview(),
                        dataBean.getIsConverted(),
                        dataBean.getFileImgPath(),
                        dataBean.getCustomFileName(),
                        null);
            }
        });

        // The checkbox only mirrors the bean's hasSelect flag; changes go through the item click
        // callback, which rebinds the row.
        holder.mResourceCheckBox.setClickable(false);

        //遍历categryList, 匹配CategoryId
        HomeworkResourceCategory.DataBean temp = null;
        // Linear scan for the category whose id equals the resource's categoryID; the first match
        // wins.
        for (HomeworkResourceCategory.DataBean categoryBean : mCategoryData) {
            if (TextUtils.equals(dataBean.getCategoryID(), categoryBean.getId())) {
                temp = categoryBean;
                break;
            }
        }
        if (temp != null) {
            holder.mResourceLabel.setText(temp.getFullName());
        } else {
            // Holders are recycled, so the label must be cleared or it would keep a previous row's
            // category.
            holder.mResourceLabel.setText("");
        }
    }

    public int getItemCount() {
        return resourceList.size();
    }

    /**
     * The count and mSelectedIds always change together, so rows built later and the activity
     * counter agree with what is checked.
     */
    public void OnHomeworkChooseResourceItemClick(View view, int position) {
        HomeworkChooseResourceResourceBean.DataBean temp = resourceList.get(position);
        boolean isSelected = temp.isHasSelect();

        if (isSelected) {
            //取消选择
            temp.setHasSelect(false);
            mSelectedIds.remove(temp.getId());
            mActivity.setSelectResourceNum(--mSelectResource);

            //判断该资源是否已经作为jPhotoBean存在,若存在,还将其重新传递会原有jPhotoBean
            JPhotoBean spurBean = null;
            // The loop has no break, so when several photos share the id, the last one is used.
            for (JPhotoBean jPhotoBean : photoBeen){
                if (TextUtils.equals(temp.getId(), jPhotoBean.resourceId)){
                    spurBean = jPhotoBean;
                }
            }
            if(spurBean != null){
                // A resource that entered as an attached photo is handed back to the activity as
                // that photo rather than as a resource.
                mActivity.addJPhotoResource(spurBean);
            }else {
                mActivity.removeSelectResource(temp);
            }
            //刷新该变更位置item
            notifyItemChanged(position);

        } else {
            //尚未选择
            if (mSelectResource < maxSelectResource) {
                //还可以再选择
                temp.setHasSelect(true);
                // Reached only while the count is below the cap, and the cap includes resources
                // selected on entry; with cap 7 and count 7, the toast runs instead.
                mSelectedIds.add(temp.getId());
                mActivity.setSelectResourceNum(++mSelectResource);

                //判断该资源是否已经作为jPhotoBean存在,若存在,则将其从原始数据中删除
                JPhotoBean spurBean = null;
                for (JPhotoBean jPhotoBean : photoBeen){
                    if (TextUtils.equals(temp.getId(), jPhotoBean.resourceId)){
                        spurBean = jPhotoBean;
                    }
                }
                if(spurBean != null){
                    // A resource attached as a photo is removed from the activity's photo list
                    // instead of being added as a new resource.
                    mActivity.removeJPhotoResource(spurBean);
                }else {
                    mActivity.addSelectResource(temp);
                }
                //刷新
                notifyItemChanged(position);
            } else {
                //不再可选
                JToastUtils.show("你只能选择" + maxSelectResource + "个资源！");
            }
        }

    }
}
