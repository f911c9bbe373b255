package com.evnevo.edu.ui.classroom.material.holder;

import android.view.View;
import android.widget.CheckedTextView;

import com.evnevo.edu.R;

/**
 * A title row of the material filter: its name, checked while it is the selected title.
 */
public class JMaterialFilterTitleDataHolder extends JClickableViewHolder {

    public CheckedTextView mCtvTitleName;

    public JMaterialFilterTitleDataHolder(View itemView, OnRecyclerItemClickListener listener) {
        super(itemView, listener);
        mCtvTitleName = (CheckedTextView) itemView.findViewById(R.id.ctv_title_name);
    }
}
