/*
 * Connects a LeaveApplicationActivity to its layout by looking up the start time, end time, leave
 * type, reason, common-reason and submit views in the given root. The constructor stores four of
 * these views on the activity's fields and attaches debounced click listeners that forward to the
 * activity's handlers. The five clickable views are kept in fields so unbind can later detach
 * their listeners, then clear the activity's fields and finally the base class's bindings; unbind
 * may run only once.
 */
package com.evnevo.edu.ui.leaveapplication;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class LeaveApplicationActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    /**
     * Set to null by unbind, which also serves as the marker that the bindings were already
     * cleared.
     */
    private LeaveApplicationActivity target;
    private View startTimeView;
    private View endTimeView;
    private View leaveTypeView;
    private View leaveCommonReasonView;
    private View submitView;

    public LeaveApplicationActivity_ViewBinding(LeaveApplicationActivity target) {
        // Uses the window's decor view as the search root, so every bound id may sit anywhere in
        // the activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public LeaveApplicationActivity_ViewBinding(final LeaveApplicationActivity target, View source) {
        // Base bindings are made first; the matching super.unbind runs last in unbind, mirroring
        // this order.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, with a message naming the field and method,
        // so a layout missing any of these ids stops construction.
        view = Utils.findRequiredView(source, R.id.start_time, "field 'startTimeTv' and method 'onStartTimeClick'");
        target.startTimeTv = Utils.castView(view, R.id.start_time, "field 'startTimeTv'", TextView.class);
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartTimeClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.end_time, "field 'endTimeTv' and method 'onEndTimeClick'");
        target.endTimeTv = Utils.castView(view, R.id.end_time, "field 'endTimeTv'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEndTimeClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.leave_type, "field 'leaveTypeTv' and method 'onTypeClick'");
        target.leaveTypeTv = Utils.castView(view, R.id.leave_type, "field 'leaveTypeTv'", TextView.class);
        leaveTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTypeClick();
            }
        });

        // The reason field has no click handler, so no View reference is kept for it here.
        target.leaveReasonEt = Utils.findRequiredViewAsType(source, R.id.content, "field 'leaveReasonEt'", EditText.class);

        // Only a listener is bound for this view; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.leave_common_reason, "method 'commonReasonClick'");
        leaveCommonReasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commonReasonClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        // The activity is copied to a local before the field is nulled, so the rest of the method
        // can still reach it.
        LeaveApplicationActivity target = this.target;
        // A second call finds target null and throws instead of touching the views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.startTimeTv = null;
        target.endTimeTv = null;
        target.leaveTypeTv = null;
        target.leaveReasonEt = null;

        // Removing each listener drops the reference to the activity that the view held through
        // the anonymous listener.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        leaveTypeView.setOnClickListener(null);
        leaveTypeView = null;
        leaveCommonReasonView.setOnClickListener(null);
        leaveCommonReasonView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
