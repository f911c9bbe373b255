/*
 * Holds the views of a choose-people row. The row has both a group title bar and a selectable
 * member bar with a checkbox, profile text or image, and a name. Only the member bar, chooseBar,
 * reports clicks, and only when a listener is given. The constructor binds the views first so
 * chooseBar exists when the listener is attached.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevo.edu.R;

public class MFragmentChoosePeopleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_choose_bar)
    public LinearLayout chooseBar;
    @BindView(R.id.title_bar)
    public LinearLayout titleBar;
    @BindView(R.id.tv_choose_group_name)
    public TextView groupName;
    @BindView(R.id.iv_indicator)
    public CheckBox checkBox;
    @BindView(R.id.layout_profile)
    public RelativeLayout layoutProfile;
    @BindView(R.id.tv_img_profile)
    public TextView imgProfileTv;
    @BindView(R.id.iv_img_profile)
    public ImageView imgProfileIv;
    @BindView(R.id.tv_choose_group_name_item)
    public TextView name;

    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }

    public MFragmentChoosePeopleViewHolder(View itemView, final ItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if(listener!=null) {
            chooseBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the adapter's current
                    // order rather than the order when the row was bound.
                    listener.onItemClick(getAdapterPosition(), v);
                }
            });
        }
    }
}
