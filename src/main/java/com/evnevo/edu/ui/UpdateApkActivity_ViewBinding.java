/*
 * Wires the update dialog views of UpdateApkActivity by id and routes the confirm, cancel and
 * web-download clicks to the activity's single onClick(View), which has to tell them apart by the
 * clicked view. Unlike the header screens' bindings it implements Unbinder directly, so no toolbar
 * or title is bound. The three clicked views are kept in fields only so that unbind can take their
 * listeners off again.
 */
package com.evnevo.edu.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Butter Knife binding for UpdateApkActivity (the dialog_upgarding layout it shares with the update
 * dialog): the confirm button, description and card; confirm, cancel and web download go to onClick.
 */
public class UpdateApkActivity_ViewBinding implements Unbinder {
  private UpdateApkActivity target;

  private View viewUpdataConfirm;
  private View viewUpdataCancle;
  private View viewTvUpdateGoWeb;

  public UpdateApkActivity_ViewBinding(UpdateApkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateApkActivity_ViewBinding(final UpdateApkActivity target, View source) {
    this.target = target;

    View view;
    // The confirm view is both a field and a click target, so it is found once as a View and then
    // cast; the message names both uses for the error case.
    view = Utils.findRequiredView(source, R.id.updata_confirm, "field 'updateConfirm' and method 'onClick'");
    target.updateConfirm = Utils.castView(view, R.id.updata_confirm, "field 'updateConfirm'", TextView.class);
    viewUpdataConfirm = view;
    // A debouncing listener filters out a quick repeat tap, so a double tap on confirm reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.updateDescription = Utils.findRequiredViewAsType(source, R.id.update_description, "field 'updateDescription'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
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
    UpdateApkActivity target = this.target;
    // The null-target check throws on a second unbind before the view fields, already null by
    // then, would be touched.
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
