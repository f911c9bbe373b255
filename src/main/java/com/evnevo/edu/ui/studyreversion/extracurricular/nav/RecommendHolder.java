package com.evnevo.edu.ui.studyreversion.extracurricular.nav;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JVideoImageView;

/**
 * Holder for one recommended resource: its cover, title and view count. A tap on the row reports
 * the holder's current adapter position.
 */
public class RecommendHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.icon_recommend)
    JVideoImageView iconRecommend;
    @BindView(R.id.title_recommend)
    TextView titleRecommend;
    @BindView(R.id.num_recommend)
    TextView numRecommend;
    RecommendClickListener listener;

    public RecommendHolder(View itemView, RecommendClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps are ignored; a holder without a laid-out position is skipped.
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public interface RecommendClickListener {
        void onItemClick(View v, int position);
    }
}
