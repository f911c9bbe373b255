/*
 * Holds the header of the personal page: profile image and text, name, department, background,
 * wave view and head layout. A tap is forwarded to JMyAdapter's listener with the header's adapter
 * position.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.adapter.JMyAdapter;
import com.evnevo.edu.view.waveView.WaveView;

public class JMyHeaderHolder extends RecyclerView.ViewHolder {

    public ImageView imgProfile;
    public ImageView background;
    private JMyAdapter.OnRecyclerItemClickListener listener;
    public TextView imgProfileText;
    public TextView txtName;
    public TextView txtDepName;
    public WaveView waveView;
    public RelativeLayout mHeadView;

    /**
     * Binding fills the fields and hooks the container tap to onClicked, as
     * JMyHeaderHolder_ViewBinding shows. listener may be null.
     */
    public JMyHeaderHolder(View itemView,JMyAdapter.OnRecyclerItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    /**
     * Reached from the binding's click listener on R.id.lyt_container. With a null listener the
     * tap does nothing.
     */
    void onClicked(View view) {
        if (listener != null) {
            listener.onRecyclerItemClicked(view, getAdapterPosition());
        }
    }


}
