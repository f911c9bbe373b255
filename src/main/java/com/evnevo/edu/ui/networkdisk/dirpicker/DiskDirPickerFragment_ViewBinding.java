/*
 * Connects DiskDirPickerFragment to its layout. The constructor looks up each view by id, stores
 * it in the fragment's package-visible fields, and wires the OK and cancel buttons to
 * confirmDirSelect and cancelDirSelect. unbind reverses this by clearing the fields and listeners,
 * and a second unbind throws IllegalStateException.
 */
package com.evnevo.edu.ui.networkdisk.dirpicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class DiskDirPickerFragment_ViewBinding implements Unbinder {
    private DiskDirPickerFragment target;

    private View btnOkView;
    private View btnCancelView;

    public DiskDirPickerFragment_ViewBinding(final DiskDirPickerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the quoted text names
        // the field or method in that error message.
        target.rvPathList = Utils.findRequiredViewAsType(source, R.id.rv_path, "field 'rvPathList'", RecyclerView.class);
        target.rvChildDirList = Utils.findRequiredViewAsType(source, R.id.rv_files, "field 'rvChildDirList'", RecyclerView.class);
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.llButtonContainer = Utils.findRequiredViewAsType(source, R.id.ll_button_container, "field 'llButtonContainer'", LinearLayout.class);
        // One view serves as both the tvOk field and the confirm click target, so it is looked up
        // once and then cast separately.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'tvOk' and method 'confirmDirSelect'");
        target.tvOk = Utils.castView(view, R.id.btn_ok, "field 'tvOk'", TextView.class);
        btnOkView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first one, so one quick double tap confirms only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmDirSelect();
            }
        });

        btnCancelView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelDirSelect'");
        btnCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelDirSelect();
            }
        });
    }

    @Override
    public void unbind() {
        DiskDirPickerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled before the fields are cleared, so a repeated call fails at the
        // check above.
        this.target = null;

        target.rvPathList = null;
        target.rvChildDirList = null;
        target.vDivider = null;
        target.llButtonContainer = null;
        target.tvOk = null;

        // Removing the listeners stops the buttons from calling into the fragment after unbind.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
