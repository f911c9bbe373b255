/*
 * Binds the views of a settings screen to the fields of a SettingsActivity and wires their click
 * and toggle events to its handler methods, using Butterknife helpers. The two-argument
 * constructor first lets the base binding handle its own views. It then looks up each view of this
 * screen by resource id and stores it on the target. Views that get listeners are also kept in
 * private fields of this binding, because unbind clears the target's fields before it detaches
 * those listeners and needs its own references to do so. After unbind the object is spent, and a
 * second call throws.
 */
package com.evnevo.edu.ui;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * The activity whose fields are filled; unbind sets it to null, which also marks the bindings as
   * already cleared.
   */
  private SettingsActivity target;

  /**
   * Private copy of the password row, which unbind uses to drop its click listener after
   * target.change_p has been nulled; the other View fields below follow the same pattern.
   */
  private View change_p;

  private View change_mobile;

  private View mobile_setpage_start;

  private View mobile_setpage_end;

  private View tgb_push;

  private View tgb_noDisturb;

  private View tgb_push_class;

  private View mail_list_switchcomat;

  private View tgb_litter_helper;

  private View tgb_litter_rock;

  private View check_set;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    // The base binding binds its own views first; this constructor then adds this screen's views
    // from the same source.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted text names the field in that error message.
    target.setpage_time_start = Utils.findRequiredViewAsType(source, R.id.setpage_time_start, "field 'setpage_time_start'", TextView.class);
    target.setpage_time_end = Utils.findRequiredViewAsType(source, R.id.setpage_time_end, "field 'setpage_time_end'", TextView.class);
    // Lookup and cast are split so the same raw View can both be assigned to the target and
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.change_p, "field 'change_p' and method 'changePassword'");
    target.change_p = Utils.castView(view, R.id.change_p, "field 'change_p'", LinearLayout.class);
    change_p = view;
    // The debouncing listener drops clicks on any debounced view that arrive before its posted
    // re-enable runs, so a quick double tap starts changePassword only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    // The layout id mobile_n backs the field change_mobile; error messages show the field name,
    // not the id.
    view = Utils.findRequiredView(source, R.id.mobile_n, "field 'change_mobile' and method 'changeMobileNumber'");
    target.change_mobile = Utils.castView(view, R.id.mobile_n, "field 'change_mobile'", LinearLayout.class);
    change_mobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMobileNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_setpage_start, "field 'mobile_setpage_start' and method 'setNoDisturbStart'");
    target.mobile_setpage_start = Utils.castView(view, R.id.mobile_setpage_start, "field 'mobile_setpage_start'", LinearLayout.class);
    mobile_setpage_start = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNoDisturbStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_setpage_end, "field 'mobile_setpage_end' and method 'setNoDisturbEnd'");
    target.mobile_setpage_end = Utils.castView(view, R.id.mobile_setpage_end, "field 'mobile_setpage_end'", LinearLayout.class);
    mobile_setpage_end = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNoDisturbEnd();
      }
    });
    target.class_prompt_time = Utils.findRequiredViewAsType(source, R.id.class_prompt_time, "field 'class_prompt_time'", TextView.class);
    // Checked-change listeners fire on every state change, including setChecked calls made by the
    // activity, so restoring saved settings into these switches also invokes their handlers; p1 is
    // the new checked state.
    view = Utils.findRequiredView(source, R.id.tgb_push, "field 'tgbPush' and method 'onPushToggle'");
    target.tgbPush = Utils.castView(view, R.id.tgb_push, "field 'tgbPush'", SwitchCompat.class);
    tgb_push = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPushToggle(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tgb_noDisturb, "field 'tgbNoDisturb' and method 'onNoDisturbToggle'");
    target.tgbNoDisturb = Utils.castView(view, R.id.tgb_noDisturb, "field 'tgbNoDisturb'", SwitchCompat.class);
    tgb_noDisturb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onNoDisturbToggle(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tgb_push_class, "field 'tgbPushClass' and method 'onPushClassToggle'");
    target.tgbPushClass = Utils.castView(view, R.id.tgb_push_class, "field 'tgbPushClass'", SwitchCompat.class);
    tgb_push_class = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPushClassToggle(p1);
      }
    });
    target.account_phone = Utils.findRequiredViewAsType(source, R.id.account_phone, "field 'account_phone'", TextView.class);
    target.imgNoDisturbDivider = Utils.findRequiredViewAsType(source, R.id.img_no_disturb_divider, "field 'imgNoDisturbDivider'", ImageView.class);
    target.imgUsernameDivider = Utils.findRequiredViewAsType(source, R.id.img_username_divider, "field 'imgUsernameDivider'", ImageView.class);
    target.ivMessageDivider = Utils.findRequiredViewAsType(source, R.id.iv_message_divider, "field 'ivMessageDivider'", ImageView.class);
    target.txtPushLabel = Utils.findRequiredViewAsType(source, R.id.txt_push_label, "field 'txtPushLabel'", TextView.class);
    target.mailListSetLayout = Utils.findRequiredViewAsType(source, R.id.mail_list_set, "field 'mailListSetLayout'", LinearLayout.class);
    // One listener serves two methods: onMailListToggle runs before onShakeLister, and both get
    // the same checked value, so a change to either must allow for that order.
    view = Utils.findRequiredView(source, R.id.mail_list_switchcomat, "field 'mailListSwitchcomat', method 'onMailListToggle', and method 'onShakeLister'");
    target.mailListSwitchcomat = Utils.castView(view, R.id.mail_list_switchcomat, "field 'mailListSwitchcomat'", SwitchCompat.class);
    mail_list_switchcomat = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onMailListToggle(p1);
        target.onShakeLister(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tgb_litter_helper, "field 'mLitterelperSwitchcomat' and method 'onLitterHelperToggle'");
    target.mLitterelperSwitchcomat = Utils.castView(view, R.id.tgb_litter_helper, "field 'mLitterelperSwitchcomat'", SwitchCompat.class);
    tgb_litter_helper = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onLitterHelperToggle(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tgb_litter_rock, "field 'mLitterRock' and method 'onRock'");
    target.mLitterRock = Utils.castView(view, R.id.tgb_litter_rock, "field 'mLitterRock'", SwitchCompat.class);
    tgb_litter_rock = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRock(p1);
      }
    });
    // check_set is the last click-bound view; adding another needs a matching private field and a
    // matching detach step in unbind.
    view = Utils.findRequiredView(source, R.id.check_set, "field 'check_set' and method 'setCheckin'");
    target.check_set = Utils.castView(view, R.id.check_set, "field 'check_set'", LinearLayout.class);
    check_set = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCheckin();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail fast
    // instead of clearing an already cleared activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, including views that had no listener, so the activity no longer
    // holds view references.
    target.setpage_time_start = null;
    target.setpage_time_end = null;
    target.change_p = null;
    target.change_mobile = null;
    target.mobile_setpage_start = null;
    target.mobile_setpage_end = null;
    target.class_prompt_time = null;
    target.tgbPush = null;
    target.tgbNoDisturb = null;
    target.tgbPushClass = null;
    target.account_phone = null;
    target.imgNoDisturbDivider = null;
    target.imgUsernameDivider = null;
    target.ivMessageDivider = null;
    target.txtPushLabel = null;
    target.mailListSetLayout = null;
    target.mailListSwitchcomat = null;
    target.mLitterelperSwitchcomat = null;
    target.mLitterRock = null;
    target.check_set = null;

    // Listeners are detached through this binding's own View copies, since the target's fields
    // were nulled above; each copy is then released.
    change_p.setOnClickListener(null);
    change_p = null;
    change_mobile.setOnClickListener(null);
    change_mobile = null;
    mobile_setpage_start.setOnClickListener(null);
    mobile_setpage_start = null;
    mobile_setpage_end.setOnClickListener(null);
    mobile_setpage_end = null;
    ((CompoundButton) tgb_push).setOnCheckedChangeListener(null);
    tgb_push = null;
    ((CompoundButton) tgb_noDisturb).setOnCheckedChangeListener(null);
    tgb_noDisturb = null;
    ((CompoundButton) tgb_push_class).setOnCheckedChangeListener(null);
    tgb_push_class = null;
    ((CompoundButton) mail_list_switchcomat).setOnCheckedChangeListener(null);
    mail_list_switchcomat = null;
    ((CompoundButton) tgb_litter_helper).setOnCheckedChangeListener(null);
    tgb_litter_helper = null;
    ((CompoundButton) tgb_litter_rock).setOnCheckedChangeListener(null);
    tgb_litter_rock = null;
    check_set.setOnClickListener(null);
    check_set = null;

    // The base binding is unbound last, after this screen's views are released, which reverses the
    // constructor where it bound first.
    super.unbind();
  }
}
