/*
 * Shows one keyword text row. A tap on that text sends the text view, the adapter position and
 * clickData to the listener.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.StudyReversionHomeBean;

public class MStudyCouresItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_couresContent)
    public TextView couresContent;
    /**
     * Never assigned here. It is null until set from outside and must be refreshed on each rebind,
     * or a recycled row reports its earlier keyword.
     */
    public StudyReversionHomeBean.DataBean.SynClassCoursesBean.KeywordsBean clickData;

    public interface ItemClickListener {
        void onItemClick(View v, int position, StudyReversionHomeBean.DataBean.SynClassCoursesBean.KeywordsBean data);

    }

    private ItemClickListener listener;

    public MStudyCouresItemHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    /**
     * The handler takes no View argument, so it passes the bound text view itself as the clicked
     * view.
     */
    @OnClick(R.id.tv_couresContent)
    void onClick() {
        if (listener != null) listener.onItemClick(couresContent, getAdapterPosition(), clickData);
    }
}
