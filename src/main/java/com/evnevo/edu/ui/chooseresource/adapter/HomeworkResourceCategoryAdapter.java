/*
 * Shows the resource categories as a checkable list in which exactly one entry is checked after
 * any click. setCategoryList replaces the rows and resetList rechecks the first one. A click
 * checks the tapped row and asks the activity to search by either its sort-name id or its category
 * id.
 */
package com.evnevo.edu.ui.chooseresource.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.HomeworkResourceCategory;
import com.evnevo.edu.ui.chooseresource.HomeworkChooseResourceActivity;
import com.evnevo.edu.ui.chooseresource.holder.HomeworkResourceCategoryHolder;

import java.util.List;

public class HomeworkResourceCategoryAdapter extends RecyclerView.Adapter<HomeworkResourceCategoryHolder>
        implements HomeworkResourceCategoryHolder.HomeworkResourceCategoryClickListener {

    private HomeworkChooseResourceActivity mActivity;
    private List<HomeworkResourceCategory.DataBean> mCategoryList;


    public HomeworkResourceCategoryAdapter(HomeworkChooseResourceActivity activity) {
        this.mActivity = activity;
        this.mCategoryList = Lists.newArrayList();
    }

    public void setCategoryList(List<HomeworkResourceCategory.DataBean> data) {
        mCategoryList.clear();
        mCategoryList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Moves the check to the first category, if there is one. It changes only the beans and does
     * not notify, so rows show the change when they are next bound.
     */
    public void resetList() {
        for (HomeworkResourceCategory.DataBean categoryBean : mCategoryList) {
            categoryBean.setHasCheck(false);
        }
        if (mCategoryList.size() > 0) {
            mCategoryList.get(0).setHasCheck(true);
        }
    }

    @Override
    public HomeworkResourceCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeworkResourceCategoryHolder(
                LayoutInflater.from(mActivity)
                        .inflate(R.layout.item_homework_resource_category, parent, false),
                this);
    }

    @Override
    public void onBindViewHolder(HomeworkResourceCategoryHolder holder, int position) {
        HomeworkResourceCategory.DataBean categoryBean = mCategoryList.get(position);
        holder.mName.setText(categoryBean.getFullName());
        holder.mName.setChecked(categoryBean.isHasCheck());
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    @Override
    public void HomeworkResourceCategoryClick(View view, int position) {
        // Captured before the flags are cleared: true when the tapped category was already the
        // checked one, and passed on as the first search argument.
        boolean isEdit = mCategoryList.get(position).isHasCheck();

        for (HomeworkResourceCategory.DataBean categoryBean : mCategoryList){
            categoryBean.setHasCheck(false);
        }
        mCategoryList.get(position).setHasCheck(true);
        //最终刷新
        if (!TextUtils.isEmpty(mCategoryList.get(position).getSortNameId())) {
            // A non-empty sortNameId takes precedence: it goes in the third argument, with the
            // name in the fifth and a final true. Otherwise the category id goes in the second
            // argument, with the name in the fourth and false.
            mActivity.searchCategoryAndSortResource(isEdit, "", mCategoryList.get(position).getSortNameId(), "", mCategoryList.get(position).getFullName(), true);
        } else {
            mActivity.searchCategoryAndSortResource(isEdit, mCategoryList.get(position).getId(), "", mCategoryList.get(position).getFullName(), "", false);
        }
    }
}
