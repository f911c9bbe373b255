package com.evnevo.edu.TimeDailog.LoopView;

import android.content.Context;
import android.util.AttributeSet;

import com.evnevo.edu.dialog.LoopListener;
import com.evnevo.edu.dialog.LoopViewTime;

/**
 * The time dialogs' wheel: the dialog package's wheel, reporting a stop to an
 * OnItemSelectedListener that reads the selection back from the view.
 */
public class LoopView extends LoopViewTime {

    public LoopView(Context context) {
        super(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setListener(listener == null ? null : new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                listener.onItemSelected(LoopView.this);
            }
        });
    }
}
