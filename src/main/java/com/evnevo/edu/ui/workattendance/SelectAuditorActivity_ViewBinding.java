/*
 * ButterKnife view binding for SelectAuditorActivity. The constructor lets the base class bind its
 * views, then assigns mRecyclerview from little_helper_RV in the source view, which defaults to
 * the window's decor view. unbind clears the field and then the base bindings.
 */
package com.evnevo.edu.ui.workattendance;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class SelectAuditorActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private SelectAuditorActivity target;

    @UiThread
    public SelectAuditorActivity_ViewBinding(SelectAuditorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAuditorActivity_ViewBinding(SelectAuditorActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has a different type.
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.little_helper_RV, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectAuditorActivity target = this.target;
        // Nulling the target makes a second unbind throw instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerview = null;

        super.unbind();
    }
}
