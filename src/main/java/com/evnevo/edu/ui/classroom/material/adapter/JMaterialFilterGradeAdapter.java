/*
 * Shows every grade as a checkable list and records the chosen grade in the JTeachingWrappedBean.
 * Picking a different grade clears the book choice to -1, repaints the old and new rows and posts
 * a Filter of type 0 on JRxBus. The book adapter handles that event by rebuilding its list and
 * checking the first book.
 */
package com.evnevo.edu.ui.classroom.material.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JTeachingGradeBean;
import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.ui.classroom.material.holder.JClickableViewHolder;
import com.evnevo.edu.ui.classroom.material.holder.JMaterialFilterGradeHolder;
import com.evnevo.edu.utils.JRxBus;

public class JMaterialFilterGradeAdapter extends RecyclerView.Adapter<JMaterialFilterGradeHolder>
        implements JClickableViewHolder.OnRecyclerItemClickListener {

    private JTeachingWrappedBean mWrappedBean;

    public JMaterialFilterGradeAdapter(JTeachingWrappedBean wrappedBean) {
        mWrappedBean = wrappedBean;
    }

    @Override
    public JMaterialFilterGradeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JMaterialFilterGradeHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.row_item_material_filter_grade, parent, false), this);
    }

    @Override
    public void onBindViewHolder(JMaterialFilterGradeHolder holder, int position) {

        JTeachingGradeBean.DataBean.GradeListBean gradeListBean =
                mWrappedBean.getGradeList().get(position);
        holder.mCtvGradeName.setText(gradeListBean.getGradeName());
        // Holders are reused, so each bind sets the checked state both ways; only the row matching
        // the stored grade index ends up checked.
        holder.mCtvGradeName.setChecked(mWrappedBean.getGradeIndex() == position);
    }

    @Override
    public int getItemCount() {
        return mWrappedBean.getGradeList().size();
    }

    @Override
    public void onRecyclerItemClicked(int position, View view) {
        setCheckedItem(position);
    }

    private void setCheckedItem(int position) {

        // Clicking the already checked grade is ignored, so no event is posted and the current
        // book choice survives.
        if (mWrappedBean.getGradeIndex() == position)
            return;

        int previousIndex = mWrappedBean.getGradeIndex();
        mWrappedBean.setGradeIndex(position);
        // Using -1 rather than 0 means the book adapter's same-index guard cannot match, so its
        // setCheckedItem(0) runs in full and also resets the title index.
        mWrappedBean.setBookIndex(-1);

        if (previousIndex >= 0)
            notifyItemChanged(previousIndex);
        notifyItemChanged(position);
        JRxBus.getInstance().post(new JTeachingWrappedBean.Filter(0));
    }
}
