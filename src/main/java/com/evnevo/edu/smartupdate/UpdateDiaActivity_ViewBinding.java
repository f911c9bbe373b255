/*
 * Binds three views of UpdateDiaActivity and sets click handling on three views, two of them
 * without a field. The constructors must run before the activity uses its bound fields. unbind
 * reverses everything exactly once: it nulls the fields, then detaches and drops each kept view.
 * If any required id is missing from the layout, the second constructor fails before the activity
 * sees a partly bound screen.
 */
package com.evnevo.edu.smartupdate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Butter Knife binding for UpdateDiaActivity: the confirm button, description and button row; confirm, cancel and web download go to onClick.
 */
public class UpdateDiaActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; it is set to null on the first unbind,
   * which is how a second call is detected.
   */
  private UpdateDiaActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener, including views that have
   * no field on the activity.
   */
  private View viewUpdataConfirm;
  private View viewUpdataCancle;
  private View viewTvUpdateGoWeb;

  public UpdateDiaActivity_ViewBinding(UpdateDiaActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so this constructor
    // must be called after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDiaActivity_ViewBinding(final UpdateDiaActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws with this description when the id is absent, so a
    // layout without the view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.updata_confirm, "field 'updateConfirm' and method 'onClick'");
    target.updateConfirm = Utils.castView(view, R.id.updata_confirm, "field 'updateConfirm'", TextView.class);
    viewUpdataConfirm = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has run
    // again, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.updateDescription = Utils.findRequiredViewAsType(source, R.id.update_description, "field 'updateDescription'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // The cancel and web-download views share the activity's single onClick, which has to tell
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.updata_cancle, "method 'onClick'");
    viewUpdataCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_go_web, "method 'onClick'");
    viewTvUpdateGoWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDiaActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateConfirm = null;
    target.updateDescription = null;
    target.ll = null;

    viewUpdataConfirm.setOnClickListener(null);
    viewUpdataConfirm = null;

    viewUpdataCancle.setOnClickListener(null);
    viewUpdataCancle = null;

    viewTvUpdateGoWeb.setOnClickListener(null);
    viewTvUpdateGoWeb = null;
  }
}
