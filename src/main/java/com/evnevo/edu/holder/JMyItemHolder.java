/*
 * Holds one row's image, second image and two text views, and reports taps on the clickable
 * container to the listener given at construction, with the row's current adapter position.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.adapter.JMyAdapter;

public class JMyItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.iv_new_disk1)
    public ImageView mNewDisk;
    @BindView(R.id.tv_text)
    public TextView txtText1;
    @BindView(R.id.tv_text2)
    public TextView txtText2;
    private JMyAdapter.OnRecyclerItemClickListener listener;


    @OnClick(R.id.cl_clicl)
    void onClicked(View view) {
        if (listener != null) {
            // getAdapterPosition is read at tap time and returns -1 (NO_POSITION) if the holder
            // was removed or the list is mid-update, so listeners should check it.
            listener.onRecyclerItemClicked(view, getAdapterPosition());
        }
    }

    public JMyItemHolder(View itemView, JMyAdapter.OnRecyclerItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

}
