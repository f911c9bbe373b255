/*
 * Binds TeacherClassBulletinListActivity's refresh layout and list from a root view, and makes the
 * create view call createClick. The one-argument constructor uses the window's decor view as that
 * root. The create view has no field in the activity: it is kept here only so unbind can remove
 * its listener.
 */
package com.evnevo.edu.ui.bulletin;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds TeacherClassBulletinListActivity's list and refresh layout, and routes the create button
 * to createClick.
 */
public class TeacherClassBulletinListActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private TeacherClassBulletinListActivity target;

    /**
     * The tv_create view, held so unbind can clear its click listener.
     */
    private View createView;

    public TeacherClassBulletinListActivity_ViewBinding(TeacherClassBulletinListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeacherClassBulletinListActivity_ViewBinding(final TeacherClassBulletinListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Required because createClick depends on it; a missing view throws while binding.
        View view = Utils.findRequiredView(source, R.id.tv_create, "method 'createClick'");
        createView = view;
        // Debounced, so a quick double tap calls createClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createClick();
            }
        });
    }

    @Override
    public void unbind() {
        TeacherClassBulletinListActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        // Detaches the listener so the view no longer holds the activity.
        createView.setOnClickListener(null);
        createView = null;

        super.unbind();
    }
}
