/*
 * Binds the password screen's input view to mSetInput and routes debounced taps on the confirm
 * button to onViewClicked. The button is kept so that unbind can detach its listener. The
 * one-argument constructor searches from the window decor view. unbind clears the field and the
 * listener before the base unbind, and a second call throws because the target is already null.
 */
package com.evnevo.edu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.PayPsdInputView;

public class SetParentsPwdActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private SetParentsPwdActivity target;

  private View view2131230931;

  public SetParentsPwdActivity_ViewBinding(SetParentsPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetParentsPwdActivity_ViewBinding(final SetParentsPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups fail at bind time if the id is absent or the view is not a PayPsdInputView.
    target.mSetInput = Utils.findRequiredViewAsType(source, R.id.psd_set_input, "field 'mSetInput'", PayPsdInputView.class);
    view = Utils.findRequiredView(source, R.id.btn_set_pwd_center, "method 'onViewClicked'");
    view2131230931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetParentsPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetInput = null;

    view2131230931.setOnClickListener(null);
    view2131230931 = null;

    super.unbind();
  }
}
