/*
 * Binds the views of CheckCycleActivity's layout to the activity's fields and sends clicks on them
 * to its handler methods, after the base header binding has bound its own views. The constructor
 * looks up each id under a root view and casts it to the field's type. For clickable views it also
 * keeps the view in a private field so unbind can detach the listener later. unbind undoes this by
 * nulling the activity's fields, clearing the listeners and then handing off to the base class,
 * and it may run only once per binding.
 */
package com.evnevo.edu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class CheckCycleActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CheckCycleActivity target;

  /**
   * Only views that get a click listener are kept here, because unbind must still reach them after
   * the activity's fields are nulled; layout_cycle has no listener and so has no such field.
   */
  private View txtOneView;
  private View txtTwoView;
  private View txtThreeView;
  private View cbMonView;
  private View cbTueView;
  private View cbWedView;
  private View cbThuView;
  private View cbFriView;
  private View cbSatView;
  private View cbSunView;
  private View btnSubmitView;

  @UiThread
  public CheckCycleActivity_ViewBinding(CheckCycleActivity target) {
    // The window's decor view is the search root, so every id must exist somewhere in the
    // activity's full window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCycleActivity_ViewBinding(final CheckCycleActivity target, View source) {
    // The base binding runs first and binds the header views from the same root.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // absent, so a layout without txt_one fails here at binding time rather than later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.txt_one, "field 'txt_one' and method 'oneClick'");
    // castView throws if the found view is not a CheckBox, naming the field in its message.
    target.txt_one = Utils.castView(view, R.id.txt_one, "field 'txt_one'", CheckBox.class);
    txtOneView = view;
    // The debouncing listener drops further clicks until a runnable it posts re-enables clicking,
    // so a quick double tap calls oneClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_two, "field 'txt_two' and method 'towClick'");
    target.txt_two = Utils.castView(view, R.id.txt_two, "field 'txt_two'", CheckBox.class);
    txtTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.towClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_three, "field 'txt_three' and method 'threeClick'");
    target.txt_three = Utils.castView(view, R.id.txt_three, "field 'txt_three'", CheckBox.class);
    txtThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.threeClick();
      }
    });
    // Bound without a listener, so only the activity's field is set.
    target.layout_cycle = Utils.findRequiredViewAsType(source, R.id.layout_cycle, "field 'layout_cycle'", LinearLayout.class);
    // Each weekday CheckBox is bound the same way: the activity's field, a kept view and a click
    // handler named after the day.
    view = Utils.findRequiredView(source, R.id.cb_mon, "field 'cb_mon' and method 'mon'");
    target.cb_mon = Utils.castView(view, R.id.cb_mon, "field 'cb_mon'", CheckBox.class);
    cbMonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mon();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_tue, "field 'cb_tue' and method 'tue'");
    target.cb_tue = Utils.castView(view, R.id.cb_tue, "field 'cb_tue'", CheckBox.class);
    cbTueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tue();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_wed, "field 'cb_wed' and method 'wed'");
    target.cb_wed = Utils.castView(view, R.id.cb_wed, "field 'cb_wed'", CheckBox.class);
    cbWedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wed();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_thu, "field 'cb_thu' and method 'thu'");
    target.cb_thu = Utils.castView(view, R.id.cb_thu, "field 'cb_thu'", CheckBox.class);
    cbThuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thu();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_fri, "field 'cb_fri' and method 'fri'");
    target.cb_fri = Utils.castView(view, R.id.cb_fri, "field 'cb_fri'", CheckBox.class);
    cbFriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fri();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_sat, "field 'cb_sat' and method 'sat'");
    target.cb_sat = Utils.castView(view, R.id.cb_sat, "field 'cb_sat'", CheckBox.class);
    cbSatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sat();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_sun, "field 'cb_sun' and method 'sun'");
    target.cb_sun = Utils.castView(view, R.id.cb_sun, "field 'cb_sun'", CheckBox.class);
    cbSunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sun();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copying the field to a local and nulling it before any other step makes a second unbind
    // throw instead of clearing twice.
    CheckCycleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled the activity holds no views, and any access afterwards gets
    // null.
    target.txt_one = null;
    target.txt_two = null;
    target.txt_three = null;
    target.layout_cycle = null;
    target.cb_mon = null;
    target.cb_tue = null;
    target.cb_wed = null;
    target.cb_thu = null;
    target.cb_fri = null;
    target.cb_sat = null;
    target.cb_sun = null;
    target.btn_submit = null;

    // Listeners are removed because each anonymous listener holds the activity, so a view that
    // outlives the binding would otherwise keep the activity reachable.
    txtOneView.setOnClickListener(null);
    txtOneView = null;
    txtTwoView.setOnClickListener(null);
    txtTwoView = null;
    txtThreeView.setOnClickListener(null);
    txtThreeView = null;
    cbMonView.setOnClickListener(null);
    cbMonView = null;
    cbTueView.setOnClickListener(null);
    cbTueView = null;
    cbWedView.setOnClickListener(null);
    cbWedView = null;
    cbThuView.setOnClickListener(null);
    cbThuView = null;
    cbFriView.setOnClickListener(null);
    cbFriView = null;
    cbSatView.setOnClickListener(null);
    cbSatView = null;
    cbSunView.setOnClickListener(null);
    cbSunView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    // Called last, as @CallSuper requires, so the base clears its header bindings after this class
    // has cleared its own.
    super.unbind();
  }
}
