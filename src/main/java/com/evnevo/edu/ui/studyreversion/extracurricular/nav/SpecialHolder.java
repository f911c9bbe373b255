/*
 * Holds one special-topic cover image and forwards a tap on it, together with the row's current
 * adapter position, to the listener given at construction.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular.nav;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JColorFilterImageView;

public class SpecialHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.icon_special)
    JColorFilterImageView iconSpecial;
    SpecialCilckListener listener;

    @OnClick(R.id.icon_special)
    void click() {
        if (listener != null) {
            // getAdapterPosition can be negative during layout changes; the receiver checks for
            // this.
            listener.onItemClick(iconSpecial, getAdapterPosition());
        }
    }

    public SpecialHolder(View itemView, SpecialCilckListener listener) {
        super(itemView);
        // Binds the annotated view and click handler; listener is read only when a click happens.
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public interface SpecialCilckListener {
        void onItemClick(View v, int position);
    }
}
