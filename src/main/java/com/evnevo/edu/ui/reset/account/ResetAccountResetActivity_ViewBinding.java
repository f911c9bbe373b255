/*
 * Binds ResetAccountResetActivity's line view and reset tab from the given root, falling back to
 * the window's decor view when none is passed, on top of the base JBaseHeaderActivity bindings.
 */
package com.evnevo.edu.ui.reset.account;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.VerticalCenterDrawableCheckedTextView;

public class ResetAccountResetActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private ResetAccountResetActivity target;

    public ResetAccountResetActivity_ViewBinding(ResetAccountResetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetAccountResetActivity_ViewBinding(ResetAccountResetActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mResetLine = Utils.findRequiredView(source, R.id.view_reset_line, "field 'mResetLine'");
        target.centerDrawableCheckedTextView = Utils.findRequiredViewAsType(source, R.id
                .ctv_reset_account_reset, "field 'centerDrawableCheckedTextView'", VerticalCenterDrawableCheckedTextView.class);
    }

    @Override
    public void unbind() {
        ResetAccountResetActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target; the view fields are
        // nulled before super.unbind so the activity holds no references to them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mResetLine = null;
        target.centerDrawableCheckedTextView = null;

        super.unbind();
    }
}
