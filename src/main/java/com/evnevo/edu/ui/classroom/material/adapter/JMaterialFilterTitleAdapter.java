/*
 * Lists the titles of the selected grade and book, or a single loading or empty placeholder row
 * instead, and opens the chapter filter screen when a title is clicked. A click writes the title
 * into the JTeachingWrappedBean and chooses the chapter indices. If grade, book and title all
 * match the saved ones, the saved chapter pair is restored; otherwise the first chapter that has
 * children is picked. The bean is then sent to JChapterFilterActivity for a result. The caller
 * switches the placeholders through showLoad/hideLoad and showEmpty/hideEmpty.
 */
package com.evnevo.edu.ui.classroom.material.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JTeachingTitleBean;
import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.ui.classroom.chapter.JChapterFilterActivity;
import com.evnevo.edu.ui.classroom.material.holder.JClickableViewHolder;
import com.evnevo.edu.ui.classroom.material.holder.JMaterialFilterTitleDataHolder;
import com.evnevo.edu.ui.classroom.material.holder.JMaterialFilterTitleEmptyHolder;
import com.evnevo.edu.ui.classroom.material.holder.JMaterialFilterTitleLoadHolder;

public class JMaterialFilterTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements JClickableViewHolder.OnRecyclerItemClickListener {

    private final static int TYPE_LOAD = 1;
    private final static int TYPE_EMPTY = 2;
    private final static int TYPE_DATA = 3;

    private boolean mLoadEnabled;
    private boolean mEmptyEnabled;
    /**
     * Set by notifyChanged so the next click reruns the selection and chapter choice even on the
     * already checked title. That click clears it again.
     */
    private boolean mForceUpdate;

    private Activity mActivity;
    private JTeachingWrappedBean mWrappedBean;

    public JMaterialFilterTitleAdapter(Activity activity, JTeachingWrappedBean bean) {
        mActivity = activity;
        mWrappedBean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LOAD:
                return new JMaterialFilterTitleLoadHolder(
                        LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.row_item_material_filter_title_load, parent, false));
            case TYPE_EMPTY:
                return new JMaterialFilterTitleEmptyHolder(
                        LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.row_item_material_filter_title_empty, parent, false));
            // Any type other than load or empty gets a data holder. Only data holders receive this
            // adapter as their click listener.
            default:
                return new JMaterialFilterTitleDataHolder(
                        LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.row_item_material_filter_title_data, parent, false), this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_DATA) {

            JMaterialFilterTitleDataHolder viewHolder = (JMaterialFilterTitleDataHolder) holder;
            JTeachingTitleBean.DataBean.MaterialListBean materialListBean =
                    mWrappedBean.getGradeList().get(mWrappedBean.getGradeIndex())
                            .getBooksList().get(mWrappedBean.getBookIndex())
                            .getTitleList().get(position);
            viewHolder.mCtvTitleName.setText(materialListBean.getMaterialName());
            viewHolder.mCtvTitleName.setChecked(mWrappedBean.getTitleIndex() == position);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Loading takes precedence: with both flags set, the single row is the load placeholder.
        if (mLoadEnabled)
            return TYPE_LOAD;

        if (mEmptyEnabled)
            return TYPE_EMPTY;

        return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        // In data mode the title list is reached through the grade and book indices, so both must
        // point at existing entries while no placeholder flag is set.
        return mLoadEnabled || mEmptyEnabled ? 1 : mWrappedBean
                .getGradeList().get(mWrappedBean.getGradeIndex())
                .getBooksList().get(mWrappedBean.getBookIndex())
                .getTitleList().size();
    }

    /**
     * Each show or hide call notifies only when its flag actually flips, so repeated calls do not
     * rebuild the list.
     */
    public void showLoad() {
        if (!mLoadEnabled) {
            mLoadEnabled = true;
            notifyDataSetChanged();
        }
    }

    public void hideLoad() {

        if (mLoadEnabled) {
            mLoadEnabled = false;
            notifyDataSetChanged();
        }
    }

    public void showEmpty() {
        if (!mEmptyEnabled) {
            mEmptyEnabled = true;
            notifyDataSetChanged();
        }
    }

    public void hideEmpty() {
        if (mEmptyEnabled) {
            mEmptyEnabled = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds every row and arms mForceUpdate, so a click on a title at the same index as before
     * still reruns the chapter selection.
     */
    public void notifyChanged() {
        mForceUpdate = true;
        notifyDataSetChanged();
    }

    @Override
    public void onRecyclerItemClicked(int position, View view) {

        if (mForceUpdate || mWrappedBean.getTitleIndex() != position) {

            mForceUpdate = false;
            int previousIndex = mWrappedBean.getTitleIndex();
            mWrappedBean.setTitleIndex(position);
            // The chapter indices are reset to -1 first. They keep that value when the search
            // below finds no chapter.
            mWrappedBean.setParentChapterIndex(-1);
            mWrappedBean.setChildChapterIndex(-1);

            if (previousIndex >= 0)
                notifyItemChanged(previousIndex);
            notifyItemChanged(position);

            // Compares the live selection with the saved one. Example: saved grade 1, book 2,
            // title 0, and the user picks title 0 again in that book: all three match, so the
            // saved parent and child chapter come back. Picking title 1 instead runs the search.
            if ((mWrappedBean.getGradeIndex() != mWrappedBean.getSavedGradeIndex()) ||
                    (mWrappedBean.getBookIndex() != mWrappedBean.getSavedBookIndex()) ||
                    (mWrappedBean.getTitleIndex() != mWrappedBean.getSavedTitleIndex())) {

                // select the first chapter that has children
                for (int i = 0; mWrappedBean.getGradeList().get(mWrappedBean.getGradeIndex())
                        .getBooksList().get(mWrappedBean.getBookIndex())
                        .getTitleList().get(mWrappedBean.getTitleIndex()).getChapterList() != null && i <
                        mWrappedBean.getGradeList().get(mWrappedBean.getGradeIndex())
                                .getBooksList().get(mWrappedBean.getBookIndex())
                                .getTitleList().get(mWrappedBean.getTitleIndex()).getChapterList().size(); i++) {
                    // A null chapter list stops the loop before its first pass. If no chapter has
                    // child items, both indices stay -1; the first match sets parent i and child
                    // 0.
                    if (mWrappedBean.getGradeList().get(mWrappedBean.getGradeIndex())
                            .getBooksList().get(mWrappedBean.getBookIndex())
                            .getTitleList().get(mWrappedBean.getTitleIndex())
                            .getChapterList().get(i).getChildItemList().size() > 0) {

                        mWrappedBean.setParentChapterIndex(i);
                        mWrappedBean.setChildChapterIndex(0);
                        break;
                    }
                }
            } else {
                mWrappedBean.setParentChapterIndex(mWrappedBean.getSavedParentChapterIndex());
                mWrappedBean.setChildChapterIndex(mWrappedBean.getSavedChildChapterIndex());
            }
        }

        // The chapter screen opens on every click, even when the title was already checked and
        // nothing changed. The bean is passed as the "data" extra, and REQUEST_FILTER is the request
        // code for the result.
        Intent intent = new Intent();
        intent.setClass(mActivity, JChapterFilterActivity.class);
        intent.putExtra("data", mWrappedBean);
        mActivity.startActivityForResult(intent, JConstants.REQUEST_FILTER);
    }
}
