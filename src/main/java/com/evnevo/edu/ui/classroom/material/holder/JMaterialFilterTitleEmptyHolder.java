package com.evnevo.edu.ui.classroom.material.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The one row the title column shows when the selected book has no titles.
 */
public class JMaterialFilterTitleEmptyHolder extends RecyclerView.ViewHolder {

    public JMaterialFilterTitleEmptyHolder(View itemView) {
        super(itemView);
    }
}
