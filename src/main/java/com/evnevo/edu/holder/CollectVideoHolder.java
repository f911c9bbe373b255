/*
 * Holds the views of one video row in the collection list, with the same click and long-click
 * forwarding as the file and image rows. Each event reaches the matching JEduCollectAdapter
 * listener with the position the adapter reports at that moment.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.adapter.JEduCollectAdapter;

public class CollectVideoHolder extends RecyclerView.ViewHolder  {
    public TextView upload_name ;
    public TextView upload_time ;
    public ImageView btn1 ;
    public TextView dowload ;
    public TextView btn_dowload ;
    public TextView video_name ;
    public ProgressBar progressBar ;
    private JEduCollectAdapter.OnRecyclerItemClickListener listener;
    private JEduCollectAdapter.OnRecyclerItemLongClickListener onRecyclerItemLongClickListener;
    /**
     * Both listeners are kept for the holder's lifetime. Passing null for either makes that
     * gesture a no-op, apart from the long-press return value.
     */
    public CollectVideoHolder(View itemView, JEduCollectAdapter.OnRecyclerItemClickListener listener, JEduCollectAdapter.OnRecyclerItemLongClickListener onRecyclerItemLongClickListener) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        this.listener = listener;
        this.onRecyclerItemLongClickListener = onRecyclerItemLongClickListener;
    }
    /**
     * Passes the clicked child view along, so one listener can tell which control in the row was
     * hit.
     */
    void onClicked(View view){
        if (listener != null){
            listener.onRecyclerItemClicked(view, getAdapterPosition());
        }
    }
    /**
     * Returning true marks the long press consumed in every case.
     */
    boolean onLonclick(View view){
        if (onRecyclerItemLongClickListener != null){
            onRecyclerItemLongClickListener.onRecyclerItemLongClickListener(view, getAdapterPosition());
        }
        return true;
    }
}
