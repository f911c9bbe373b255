/*
 * Holds the views of one feedback row and toggles whether its replies are shown. It keeps a
 * reference to its adapter so it can read and write the adapter's stateLists entry for its current
 * position. Taps on the expand arrow flip that flag and apply it at once.
 */
package com.evnevo.edu.ui.dynamicfeedback.nav;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JHomeWorkAttachGridView3;

public class DynamicFeedbackHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.feedbacl_state)
    ImageView feedBackState;

    @BindView(R.id.time)
    TextView timeTv;

    @BindView(R.id.content)
    TextView contentTv;

    @BindView(R.id.arrow_state)
    ImageView arrowState;

    @BindView(R.id.resource_layout)
    LinearLayout resourceLayout;

    @BindView(R.id.jHomeWorkAttachGridView3)
    JHomeWorkAttachGridView3 gridView;

    @BindView(R.id.recyclerview_replys)
    RecyclerView recyclerView;

    @BindView(R.id.iv_reverse_triangle)
    ImageView mReverse;

    DynamicFeedbackAdapter dynamicFeedbackAdapter;

    @OnClick(R.id.arrow_state)
    void onContentClick(View view){
        // Uses the holder's current adapter position, so the flag that flips belongs to the row
        // now bound to this holder.
        boolean state= !dynamicFeedbackAdapter.stateLists.get(getAdapterPosition());
        showReplies(state);
        dynamicFeedbackAdapter.stateLists.set(getAdapterPosition(),state);
    }

    /**
     * True shows the reply list and the triangle above it and points the arrow up; false hides
     * both and points it down.
     */
    void showReplies(boolean state){
        if(state){
            recyclerView.setVisibility(View.VISIBLE);
            mReverse.setVisibility(View.VISIBLE);
            arrowState.setImageResource(R.mipmap.disk_arrow_up);
        }else{
            recyclerView.setVisibility(View.GONE);
            mReverse.setVisibility(View.GONE);
            arrowState.setImageResource(R.mipmap.disk_arrow_down);
        }
    }

    /**
     * The adapter is stored before binding so it is ready when the first arrow tap arrives.
     */
    public DynamicFeedbackHolder(View itemView,DynamicFeedbackAdapter adapter) {
        super(itemView);
        dynamicFeedbackAdapter = adapter;
        ButterKnife.bind(this,itemView);
    }


}
