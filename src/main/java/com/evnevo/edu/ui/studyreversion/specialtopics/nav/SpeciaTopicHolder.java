/*
 * Holds the views of one special-topic list row, binds them with ButterKnife, and reports clicks
 * on the row. The adapter stores the item it binds in clickData. A click hands the listener the
 * view, the adapter position read at click time, and that stored item, so the listener always gets
 * the item bound last.
 */
package com.evnevo.edu.ui.studyreversion.specialtopics.nav;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.SpecialTopicsBean;

public class SpeciaTopicHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.icon_statu_bar)
    public LinearLayout iconStatu;
    @BindView(R.id.icon_coures)
    public ImageView iconCoures;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.study_num)
    public TextView num;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.icon_content)
    public ImageView iconContent;
    @BindView(R.id.video_bar)
    public RelativeLayout videoBar;
    @BindView(R.id.video_timelength)
    public TextView videoTimeLength;
    /**
     * Set by the adapter on every bind and replaced when the holder is recycled. It stays null
     * until the first bind.
     */
    public SpecialTopicsBean.DataBean clickData;
    private SpeciaTopicItemClickListener listener;

    public SpeciaTopicHolder(View itemView, final SpeciaTopicItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        // With a null listener the row gets no click handler at all.
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read when the click happens, so it reflects moves made
                    // after binding.
                    listener.onItemClick(v, getAdapterPosition(), clickData);
                }
            });
        }
    }


    public interface SpeciaTopicItemClickListener {
        void onItemClick(View v, int position, SpecialTopicsBean.DataBean result);
    }

}
