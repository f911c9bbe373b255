/*
 * Binds CheckTokenIsValidActivity's message TextView and connects the relogin button to its
 * relogin method; unbind undoes both and may run only once. It implements Unbinder directly with
 * no base binding, so unbind calls no super.
 */
package com.evnevo.edu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class CheckTokenIsValidActivity_ViewBinding implements Unbinder {
  private CheckTokenIsValidActivity target;

  /**
   * Kept only so unbind can remove its listener; the activity has no field for this button.
   */
  private View reloginView;

  @UiThread
  public CheckTokenIsValidActivity_ViewBinding(CheckTokenIsValidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckTokenIsValidActivity_ViewBinding(final CheckTokenIsValidActivity target, View source) {
    this.target = target;

    View view;
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tvMsg'", TextView.class);
    // Only the method is bound here, so the description names no field; a missing id still throws
    // at binding time.
    view = Utils.findRequiredView(source, R.id.relogin, "method 'relogin'");
    reloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckTokenIsValidActivity target = this.target;
    // A second unbind throws here because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;

    reloginView.setOnClickListener(null);
    reloginView = null;
  }
}
