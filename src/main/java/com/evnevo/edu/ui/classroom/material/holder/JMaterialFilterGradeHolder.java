package com.evnevo.edu.ui.classroom.material.holder;

import android.view.View;
import android.widget.CheckedTextView;

import com.evnevo.edu.R;

/**
 * A grade row of the material filter: its name, checked while it is the selected grade.
 */
public class JMaterialFilterGradeHolder extends JClickableViewHolder {

    public CheckedTextView mCtvGradeName;

    public JMaterialFilterGradeHolder(View itemView, OnRecyclerItemClickListener listener) {
        super(itemView, listener);
        mCtvGradeName = (CheckedTextView) itemView.findViewById(R.id.ctv_grade_name);
    }
}
