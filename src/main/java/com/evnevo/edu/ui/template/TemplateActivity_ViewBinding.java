/*
 * Adds TemplateActivity's refresh layout and list to the views the base header binding already
 * finds. It searches the given root, or the window's decor view by default, and unbind nulls both
 * fields before delegating to the base.
 */
package com.evnevo.edu.ui.template;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds TemplateActivity's refresh layout and list.
 */
public class TemplateActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private TemplateActivity target;

    public TemplateActivity_ViewBinding(TemplateActivity target) {
        // Defaults the search root to the decor view, so any id in the window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public TemplateActivity_ViewBinding(TemplateActivity target, View source) {
        super(target, source);
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TemplateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;

        super.unbind();
    }
}
