/*
 * Connects StudentInfoReviseActivity to its layout by looking up each bound view by id and storing
 * it in the activity's matching field. It also attaches debounced click handlers that call
 * showSexChangeDialog, relationClick and btnClick. The base binding runs first in the constructor
 * and last in unbind. unbind nulls every field and detaches the listeners, and it may run only
 * once.
 */
package com.evnevo.edu.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class StudentInfoReviseActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private StudentInfoReviseActivity target;

  /**
   * Kept so unbind can remove the click listeners from these three views.
   */
  private View usersexView;
  private View guarelationView;
  private View submitView;

  @UiThread
  public StudentInfoReviseActivity_ViewBinding(StudentInfoReviseActivity target) {
    // Searches from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentInfoReviseActivity_ViewBinding(final StudentInfoReviseActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with an error naming the field when the id is absent or the view
    // has another type.
    target.txt_username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txt_username'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_usersex, "field 'txt_usersex' and method 'showSexChangeDialog'");
    target.txt_usersex = Utils.castView(view, R.id.txt_usersex, "field 'txt_usersex'", TextView.class);
    usersexView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // does not open two sheets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSexChangeDialog();
      }
    });
    target.txt_stustaus = Utils.findRequiredViewAsType(source, R.id.txt_stustaus, "field 'txt_stustaus'", EditText.class);
    target.txt_bannestaus = Utils.findRequiredViewAsType(source, R.id.txt_bannestaus, "field 'txt_bannestaus'", EditText.class);
    target.txt_guardian = Utils.findRequiredViewAsType(source, R.id.txt_guardian, "field 'txt_guardian'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_guarelation, "field 'txt_guarelation' and method 'relationClick'");
    target.txt_guarelation = Utils.castView(view, R.id.txt_guarelation, "field 'txt_guarelation'", TextView.class);
    guarelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relationClick();
      }
    });
    target.txt_phonenumber = Utils.findRequiredViewAsType(source, R.id.txt_phonenumber, "field 'txt_phonenumber'", EditText.class);
    target.txt_ha = Utils.findRequiredViewAsType(source, R.id.txt_ha, "field 'txt_ha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'btnClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick();
      }
    });
  }

  @Override
  public void unbind() {
    StudentInfoReviseActivity target = this.target;
    // A second call throws because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_username = null;
    target.txt_usersex = null;
    target.txt_stustaus = null;
    target.txt_bannestaus = null;
    target.txt_guardian = null;
    target.txt_guarelation = null;
    target.txt_phonenumber = null;
    target.txt_ha = null;
    target.btn_submit = null;

    // Listeners are detached before the references are dropped so these views no longer point back
    // to the activity.
    usersexView.setOnClickListener(null);
    usersexView = null;
    guarelationView.setOnClickListener(null);
    guarelationView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
