package com.evnevo.edu.ui.hotdiscussion.nav;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.evnevo.edu.R;

/**
 * Holder of the hot-discussion grid. It serves both the ad banner header (only convenientBanner
 * is found) and a topic row (only the content views are found). A topic row reports taps to its
 * listener; the header is made with no listener and ignores them.
 */
public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @Nullable @BindView(R.id.vacation_convenientBanner)
    ConvenientBanner convenientBanner;

    @Nullable @BindView(R.id.content_icon)
    AppCompatImageView contentIcon;
    @Nullable @BindView(R.id.content_name)
    AppCompatTextView contentName;
    @Nullable @BindView(R.id.content_desc)
    AppCompatTextView contentDesc;
    @Nullable @BindView(R.id.content_time)
    AppCompatTextView contentTime;
    @Nullable @BindView(R.id.content_stu_num)
    AppCompatTextView contentStuNum;
    @Nullable @BindView(R.id.content_isfree)
    AppCompatTextView contentIsFree;

    private OnItemClickListener listener;

    public ContentViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        if (listener != null) {
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
