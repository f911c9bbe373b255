/*
 * Holds the views of one image row in a collection list. It forwards taps and long presses to the
 * JEduCollectAdapter listeners with the row's current adapter position, and keeps no data of its
 * own.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.adapter.JEduCollectAdapter;

public class CollectImgHolder extends RecyclerView.ViewHolder  {
    public TextView dowload;
    public TextView btn_dowload ;
    public TextView upload_name ;
    public TextView upload_time ;
    public ImageView btn1 ;
    public ProgressBar progressBar ;
    private JEduCollectAdapter.OnRecyclerItemClickListener listener;
    private JEduCollectAdapter.OnRecyclerItemLongClickListener onRecyclerItemLongClickListener;
    /**
     * Binds views with ButterKnife before storing the listeners. A null listener is allowed and
     * simply silences the matching event.
     */
    public CollectImgHolder(View itemView, JEduCollectAdapter.OnRecyclerItemClickListener listener, JEduCollectAdapter.OnRecyclerItemLongClickListener onRecyclerItemLongClickListener) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        this.listener = listener;
        this.onRecyclerItemLongClickListener = onRecyclerItemLongClickListener;
    }
    /**
     * The position is read at click time rather than cached, so it follows inserts and removals.
     * It may be -1 (NO_POSITION) during a pending layout.
     */
    void onClicked(View view){
        if (listener != null){
            listener.onRecyclerItemClicked(view, getAdapterPosition());
        }
    }

    /**
     * Reports the long press as handled whether or not a listener exists.
     */
    boolean onLonclick(View view){
        if (onRecyclerItemLongClickListener != null){
            onRecyclerItemLongClickListener.onRecyclerItemLongClickListener(view, getAdapterPosition());
        }
        return true;
    }

}
