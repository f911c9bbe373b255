/*
 * Binds the views of a DiskFileListFragment layout and routes clicks on four toolbar icons to the
 * fragment's handler methods. The constructor first assigns the refresh layout and recycler view.
 * For each icon it then finds the view, casts it into the fragment's field, keeps it in a private
 * field, and attaches a debouncing click listener. unbind reverses all of this and may run only
 * once per binding, because a second call throws IllegalStateException.
 */
package com.evnevo.edu.ui.networkdisk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evnevo.edu.R;

public class DiskFileListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value marks a binding that has already been cleared.
     */
    private DiskFileListFragment target;

    /**
     * Kept separately from the fragment's fields so that unbind can still detach listeners after
     * those fields have been nulled.
     */
    private View newfileFuncClickView;
    private View uploadFuncClickView;
    private View manageFuncClickView;
    private View sortFuncClickView;

    public DiskFileListFragment_ViewBinding(final DiskFileListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // findRequiredView throws if the id is absent from the layout; the description text only
        // feeds that error message.
        view = Utils.findRequiredView(source, R.id.newfile_func, "field 'newfileFuncIcon' and method 'createNewDir'");
        target.newfileFuncIcon = Utils.castView(view, R.id.newfile_func, "field 'newfileFuncIcon'", ImageView.class);
        newfileFuncClickView = view;
        // The debouncing listener drops repeated clicks that arrive before the previous click has
        // been handled, so a double tap calls createNewDir once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createNewDir();
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_func, "field 'uploadFuncIcon' and method 'uploadClick'");
        target.uploadFuncIcon = Utils.castView(view, R.id.upload_func, "field 'uploadFuncIcon'", ImageView.class);
        uploadFuncClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.manage_func, "field 'manageFuncIcon' and method 'manageClick'");
        target.manageFuncIcon = Utils.castView(view, R.id.manage_func, "field 'manageFuncIcon'", ImageView.class);
        manageFuncClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.manageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_func, "field 'sortFuncIcon' and method 'sortClick'");
        target.sortFuncIcon = Utils.castView(view, R.id.sort_func, "field 'sortFuncIcon'", ImageView.class);
        sortFuncClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local before this.target is cleared, so the lines below can still reach
        // the fragment.
        DiskFileListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.newfileFuncIcon = null;
        target.uploadFuncIcon = null;
        target.manageFuncIcon = null;
        target.sortFuncIcon = null;

        // Listeners are removed through the stored views because the fragment's icon fields were
        // already set to null above.
        newfileFuncClickView.setOnClickListener(null);
        newfileFuncClickView = null;
        uploadFuncClickView.setOnClickListener(null);
        uploadFuncClickView = null;
        manageFuncClickView.setOnClickListener(null);
        manageFuncClickView = null;
        sortFuncClickView.setOnClickListener(null);
        sortFuncClickView = null;
    }
}
