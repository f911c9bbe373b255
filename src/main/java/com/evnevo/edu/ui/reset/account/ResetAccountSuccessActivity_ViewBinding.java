/*
 * Binds the reset-time text and a click handler on the login view of ResetAccountSuccessActivity;
 * unbind clears the field, detaches the listener and then lets the base binding clear its part.
 */
package com.evnevo.edu.ui.reset.account;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Butter Knife binding for ResetAccountSuccessActivity: the reset time and the login button (to onViewClicked).
 */
public class ResetAccountSuccessActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private ResetAccountSuccessActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View viewTvResetLogin;

  public ResetAccountSuccessActivity_ViewBinding(ResetAccountSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetAccountSuccessActivity_ViewBinding(final ResetAccountSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvResetTime = Utils.findRequiredViewAsType(source, R.id.tv_reset_time, "field 'tvResetTime'", TextView.class);
    // Looked up without a type check, since only its click is used; a missing id throws with the
    // method name in the message.
    view = Utils.findRequiredView(source, R.id.tv_reset_login, "method 'onViewClicked'");
    viewTvResetLogin = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so one quick double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResetAccountSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResetTime = null;

    // Detaching drops the listener, which holds a reference to the activity.
    viewTvResetLogin.setOnClickListener(null);
    viewTvResetLogin = null;

    super.unbind();
  }
}
