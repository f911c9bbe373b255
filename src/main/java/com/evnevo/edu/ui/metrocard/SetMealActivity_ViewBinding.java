/*
 * Binds a SetMealActivity's views and two click handlers, and undoes that binding in unbind. The
 * constructor looks up each view under a root view, which is the window's decor view when only the
 * activity is given, and assigns it to the matching activity field. The submit and protocol views
 * are also kept here so unbind can detach their listeners. unbind must run at most once, because a
 * second call throws. The superclass binds first and is unbound last.
 */
package com.evnevo.edu.ui.metrocard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class SetMealActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private SetMealActivity target;

  /**
   * The submit view, kept only so unbind can remove its click listener.
   */
  private View view2131755786;

  /**
   * The protocol view, kept only so unbind can remove its click listener.
   */
  private View view2131755784;

  public SetMealActivity_ViewBinding(SetMealActivity target) {
    // Uses the whole window's decor view as the search root, so each id is looked up anywhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public SetMealActivity_ViewBinding(final SetMealActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // These are required lookups, so a layout that lacks one of these ids, or has it on a view of
    // another type, fails here at bind time.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerviewPay = Utils.findRequiredViewAsType(source, R.id.recyclerview_pay, "field 'recyclerviewPay'", RecyclerView.class);
    target.empNameTv = Utils.findRequiredViewAsType(source, R.id.empName, "field 'empNameTv'", TextView.class);
    target.IMEINum = Utils.findRequiredViewAsType(source, R.id.IMEI_num, "field 'IMEINum'", TextView.class);
    target.portraitIm = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portraitIm'", ImageView.class);
    target.portraitTv = Utils.findRequiredViewAsType(source, R.id.portrait_name, "field 'portraitTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceTv'", TextView.class);
    // One lookup serves both the field and the click binding, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submitBtn' and method 'onSubmit'");
    target.submitBtn = Utils.castView(view, R.id.submit, "field 'submitBtn'", TextView.class);
    view2131755786 = view;
    // The debouncing listener makes a rapid double tap on submit call onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol, "method 'onProtocolClick'");
    view2131755784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocolClick();
      }
    });
  }

  @Override
  public void unbind() {
    SetMealActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.recyclerviewPay = null;
    target.empNameTv = null;
    target.IMEINum = null;
    target.portraitIm = null;
    target.portraitTv = null;
    target.checkBox = null;
    target.priceTv = null;
    target.submitBtn = null;

    view2131755786.setOnClickListener(null);
    view2131755786 = null;
    view2131755784.setOnClickListener(null);
    view2131755784 = null;

    // The superclass is unbound only after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
