/*
 * Binds a DiskFileTransportFragment's empty-state text, task list and manage panel, and wires the
 * select-all and delete controls to the fragment's toggleSelectAll and deleteTask methods. The two
 * clickable views are kept in private fields so unbind can detach their listeners after clearing
 * the fragment's fields. Calling unbind a second time throws IllegalStateException, because target
 * has already been set to null.
 */
package com.evnevo.edu.ui.networkdisk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class DiskFileTransportFragment_ViewBinding implements Unbinder {
    private DiskFileTransportFragment target;

    private View selectAllClickView;
    private View deleteClickView;

    public DiskFileTransportFragment_ViewBinding(final DiskFileTransportFragment target, View source) {
        this.target = target;

        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.llManagePanel = Utils.findRequiredViewAsType(source, R.id.ll_manage_panel, "field 'llManagePanel'", LinearLayout.class);
        View view;
        // The same view serves as both the ctvSelectAll field and the click source, so one lookup
        // feeds both.
        view = Utils.findRequiredView(source, R.id.ctv_select_all, "field 'ctvSelectAll' and method 'toggleSelectAll'");
        target.ctvSelectAll = Utils.castView(view, R.id.ctv_select_all, "field 'ctvSelectAll'", CheckedTextView.class);
        selectAllClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleSelectAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'deleteTask'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        deleteClickView = view;
        // The debouncing listener collapses rapid repeated taps into one deleteTask call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteTask();
            }
        });
    }

    @Override
    public void unbind() {
        // Held in a local so the fragment can still be cleared after this.target is nulled as the
        // "already unbound" marker.
        DiskFileTransportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEmpty = null;
        target.rvList = null;
        target.llManagePanel = null;
        target.ctvSelectAll = null;
        target.tvDelete = null;

        // Uses the stored views because the fragment's ctvSelectAll and tvDelete fields were set
        // to null just above.
        selectAllClickView.setOnClickListener(null);
        selectAllClickView = null;
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
    }
}
