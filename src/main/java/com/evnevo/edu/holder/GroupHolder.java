/*
 * Holds a group row's name text and merged avatar image, bound through ButterKnife from the item
 * view. It also keeps a click listener from the fragment's GroupAdapter.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.fragment.NewMailListFragment;
import com.evnevo.edu.view.SynthesizedImageView;

public class GroupHolder extends RecyclerView.ViewHolder {

    public TextView name_child;
    public SynthesizedImageView iv_merge_pic4;
    private NewMailListFragment.GroupAdapter.OnRecyclerItemClickListener listener;

    /**
     * Binding happens before the listener is stored. A missing required view makes bind throw, as
     * GroupHolder_ViewBinding shows.
     */
    public GroupHolder(View itemView,NewMailListFragment.GroupAdapter.OnRecyclerItemClickListener listener) {

        super(itemView);
        ButterKnife.bind(this,itemView);
        this.listener = listener;
    }
}
