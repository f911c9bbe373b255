package com.evnevo.edu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Butter Knife binding for Changemobilestep1: the password field and the next button (to next).
 */
public class Changemobilestep1_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private Changemobilestep1 target;

  private View viewTvIsEnabled;

  public Changemobilestep1_ViewBinding(Changemobilestep1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public Changemobilestep1_ViewBinding(final Changemobilestep1 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.changmobile_password = Utils.findRequiredViewAsType(source, R.id.changmobilepassword, "field 'changmobile_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_is_enabled, "field 'isEnabled' and method 'next'");
    target.isEnabled = Utils.castView(view, R.id.tv_is_enabled, "field 'isEnabled'", TextView.class);
    viewTvIsEnabled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    Changemobilestep1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changmobile_password = null;
    target.isEnabled = null;

    viewTvIsEnabled.setOnClickListener(null);
    viewTvIsEnabled = null;

    super.unbind();
  }
}
