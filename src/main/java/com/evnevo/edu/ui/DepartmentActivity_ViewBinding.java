/*
 * Fills DepartmentActivity's package-visible view fields from the layout and makes the search
 * close icon call clearText, on top of the base header binding. Every lookup is required, so a
 * missing id fails at bind time instead of leaving a null field. unbind reverses this: it nulls
 * the fields, removes the click listener and then lets the base class unbind.
 */
package com.evnevo.edu.ui;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class DepartmentActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private DepartmentActivity target;

    private View mSearchCloseView;

    public DepartmentActivity_ViewBinding(DepartmentActivity target) {
        // Searches for the ids under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DepartmentActivity_ViewBinding(final DepartmentActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerviewstuden = Utils.findRequiredViewAsType(source, R.id.recyclerviewstuden, "field 'recyclerviewstuden'", ExpandableListView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", AppCompatEditText.class);
        View view;
        // The close icon is both stored in a field and given a debounced click handler that calls
        // clearText.
        view = Utils.findRequiredView(source, R.id.iv_search_close, "field 'mSearchClose' and method 'clearText'");
        target.mSearchClose = Utils.castView(view, R.id.iv_search_close, "field 'mSearchClose'", AppCompatImageView.class);
        // Kept so that unbind can remove the listener.
        mSearchCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearText();
            }
        });

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayoutstuden, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
        target.lay_head = Utils.findRequiredViewAsType(source, R.id.lay_head, "field 'lay_head'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DepartmentActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerviewstuden = null;
        target.et_search = null;
        target.mSearchClose = null;
        target.refreshLayout = null;
        target.lay_head = null;

        mSearchCloseView.setOnClickListener(null);
        mSearchCloseView = null;

        super.unbind();
    }
}
