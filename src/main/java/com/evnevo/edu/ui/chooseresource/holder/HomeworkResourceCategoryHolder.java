/*
 * Holds one category row, a single CheckedTextView. Taps on it are reported, with the row's
 * adapter position, to the listener passed to the constructor. The check state is left for the
 * adapter to set through the public mName field.
 */
package com.evnevo.edu.ui.chooseresource.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;

public class HomeworkResourceCategoryHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_homework_resource_category_name)
    public CheckedTextView mName;

    /**
     * Null listener means category taps are ignored.
     */
    private HomeworkResourceCategoryClickListener listener;

    public interface HomeworkResourceCategoryClickListener {
        void HomeworkResourceCategoryClick(View view, int position);
    }

    public HomeworkResourceCategoryHolder(View itemView, HomeworkResourceCategoryClickListener listener) {
        super(itemView);

        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.tv_homework_resource_category_name)
    public void onCategoryClick(View view) {
        if (listener != null) {
            listener.HomeworkResourceCategoryClick(view, getAdapterPosition());
        }
    }
}
