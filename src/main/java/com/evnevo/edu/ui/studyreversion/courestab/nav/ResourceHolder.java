/*
 * Holds the views of one resource row, bound by ButterKnife, together with the bean the adapter
 * last bound to it. A click on the row reports the view, the adapter position and that bean to the
 * listener.
 */
package com.evnevo.edu.ui.studyreversion.courestab.nav;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.MStudyResourceBean;

public class ResourceHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.icon_statu_bar) public LinearLayout iconStatu;
    @BindView(R.id.icon_coures) public ImageView iconCoures;
    @BindView(R.id.title) public TextView title;
    @BindView(R.id.study_num) public TextView num;
    @BindView(R.id.time) public TextView time;
    @BindView(R.id.icon_content) public ImageView iconContent;
    @BindView(R.id.video_bar) public RelativeLayout videoBar;
    @BindView(R.id.video_timelength) public TextView videoTimeLength;

    private ResourceClickLIstener listener;
    /**
     * Set by the adapter on each bind; clicks report whatever bean is here at that moment.
     */
    public MStudyResourceBean.DataBean data;

    public ResourceHolder(View itemView, final ResourceClickLIstener clickLIstener)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (clickLIstener != null)
            listener = clickLIstener;

        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Calls the constructor argument directly, so the holder needs a non-null
                // listener. getAdapterPosition can return RecyclerView.NO_POSITION if the row is
                // no longer in the adapter.
                clickLIstener.onClick(v, getAdapterPosition(), data);
            }
        });

    }

    /**
     * Receives row clicks along with the clicked item's position and data.
     */
    public interface ResourceClickLIstener
    {
        void onClick(View v, int position, MStudyResourceBean.DataBean data);
    }
}
