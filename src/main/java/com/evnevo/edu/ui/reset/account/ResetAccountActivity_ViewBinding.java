/*
 * Binds ResetAccountActivity's two @BindView fields to views found under the given root and clears
 * them on unbind, alongside the bindings that JBaseHeaderActivity_ViewBinding handles. The
 * one-argument constructor searches the window's decor view.
 */
package com.evnevo.edu.ui.reset.account;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.VerticalCenterDrawableCheckedTextView;

public class ResetAccountActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private ResetAccountActivity target;

    public ResetAccountActivity_ViewBinding(ResetAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetAccountActivity_ViewBinding(ResetAccountActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mResetLine = Utils.findRequiredView(source, R.id.view_reset_line, "field 'mResetLine'");
        target.centerDrawableCheckedTextView = Utils.findRequiredViewAsType(source, R.id
                .ctv_reset_account_reset, "field 'centerDrawableCheckedTextView'", VerticalCenterDrawableCheckedTextView.class);
    }

    @Override
    public void unbind() {
        ResetAccountActivity target = this.target;
        // A second unbind throws, because the first call nulls target; the fields are cleared
        // before super.unbind releases the base bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mResetLine = null;
        target.centerDrawableCheckedTextView = null;

        super.unbind();
    }
}
