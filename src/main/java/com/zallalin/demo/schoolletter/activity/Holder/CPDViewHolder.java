/*
 * Holds the views of one selectable person row: the row layout, a checkbox, an avatar image or
 * text, and a name. It reports taps on the row layout to an ItemClickListener. The constructor
 * binds the fields through ButterKnife first, so itemLay exists before the click listener is
 * attached. A null listener leaves the row without a click handler.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevo.edu.R;

/**
 * CPD人物点击事件的相关ViewHolder
 */
public class CPDViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.list_choose_class)
    public RelativeLayout itemLay;
    @BindView(R.id.iv_indicator_item)
    public CheckBox checkBox;
    @BindView(R.id.rl_group_img)
    public RelativeLayout imageBar;
    @BindView(R.id.img_profile)
    public ImageView img;
    @BindView(R.id.img_profile_text)
    public TextView imgText;
    @BindView(R.id.group_item_name)
    public TextView name;

    /*
    *   监听点击事件
    * */
    public interface ItemClickListener{
         /**
          * Called with the holder's adapter position at the moment of the tap and the clicked row
          * layout.
          */
         void onItemClick(int position, View view);
    }
    public CPDViewHolder(final View itemView, final ItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if(listener != null){
            itemLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read when the tap happens, so the position follows the
                    // adapter's current order even if rows above this one have moved.
                    listener.onItemClick(getAdapterPosition(), v);
                }
            });

        }
    }

}
