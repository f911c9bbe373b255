/*
 * Wraps a row view with no bound children or click handling.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class JMySpaceHolder extends RecyclerView.ViewHolder {
    public JMySpaceHolder(View itemView) {
        super(itemView);
    }
}
