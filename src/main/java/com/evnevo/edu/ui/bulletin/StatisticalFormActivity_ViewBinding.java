/*
 * Copies two views from a root view into StatisticalFormActivity's fields and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType throws if a view is missing or has another type, and the field's name
 * appears in the message.
 */
package com.evnevo.edu.ui.bulletin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * The binding Butter Knife generates for StatisticalFormActivity's @BindView fields: the option
 * list and the total.
 */
public class StatisticalFormActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private StatisticalFormActivity target;

    public StatisticalFormActivity_ViewBinding(StatisticalFormActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StatisticalFormActivity_ViewBinding(StatisticalFormActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        StatisticalFormActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.totalPrice = null;

        // The parent's bindings are released after this class's own.
        super.unbind();
    }
}
