/*
 * Holds the views of one file row in a collection list. It turns taps and long presses into calls
 * on the listeners passed in from JEduCollectAdapter, tagged with the row's adapter position. The
 * constructor sets the listener fields once, and each event reads them.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.adapter.JEduCollectAdapter;

public class CollectFileHolder extends RecyclerView.ViewHolder {
    public TextView upload_name;
    public TextView upload_time;
    public ImageView file_imag;
    public TextView file_format;
    public ProgressBar progressBar;
    public TextView dowload;
    public TextView btn_dowload ;
    public TextView txt_name ;
    private JEduCollectAdapter.OnRecyclerItemClickListener listener;
    private JEduCollectAdapter.OnRecyclerItemLongClickListener onRecyclerItemLongClickListener;
    /**
     * ButterKnife.bind runs first, so the binder for this class has worked on itemView before the
     * listeners are stored. Either listener may be null, and the handlers check for that.
     */
    public CollectFileHolder(View itemView, JEduCollectAdapter.OnRecyclerItemClickListener listener, JEduCollectAdapter.OnRecyclerItemLongClickListener onRecyclerItemLongClickListener) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        this.listener = listener;
        this.onRecyclerItemLongClickListener = onRecyclerItemLongClickListener;
    }

    /**
     * getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being removed
     * or is not yet laid out, so the listener should check it before indexing data.
     */
    void onClicked(View view){
        if (listener != null){
            listener.onRecyclerItemClicked(view, getAdapterPosition());
        }

    }

    /**
     * Returns true even when no listener is set, so as a long-click handler it always consumes the
     * press and the view's ordinary click does not follow.
     */
    boolean onLonclick(View view){
        if (onRecyclerItemLongClickListener != null){
            onRecyclerItemLongClickListener.onRecyclerItemLongClickListener(view, getAdapterPosition());
        }
        return true;
    }
}
