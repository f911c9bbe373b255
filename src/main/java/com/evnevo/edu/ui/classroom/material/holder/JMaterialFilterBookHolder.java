package com.evnevo.edu.ui.classroom.material.holder;

import android.view.View;
import android.widget.CheckedTextView;

import com.evnevo.edu.R;

/**
 * A book row of the material filter: its name, checked while it is the selected book.
 */
public class JMaterialFilterBookHolder extends JClickableViewHolder {

    public CheckedTextView mCtvBookName;

    public JMaterialFilterBookHolder(View itemView, OnRecyclerItemClickListener listener) {
        super(itemView, listener);
        mCtvBookName = (CheckedTextView) itemView.findViewById(R.id.ctv_book_name);
    }
}
