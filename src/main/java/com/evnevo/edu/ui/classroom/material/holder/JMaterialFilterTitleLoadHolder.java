package com.evnevo.edu.ui.classroom.material.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The one row the title column shows while the titles load.
 */
public class JMaterialFilterTitleLoadHolder extends RecyclerView.ViewHolder {

    public JMaterialFilterTitleLoadHolder(View itemView) {
        super(itemView);
    }
}
