/*
 * Butter Knife binding for Userinformation. It looks up required views, assigns the target's
 * fields, and attaches debouncing click listeners that call seven target methods. It keeps each
 * clicked view in a *_click field so unbind can detach the listeners after the target's fields are
 * cleared. The head_p and user_sex views are bound only for clicks and have no target field.
 */
package com.evnevo.edu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class Userinformation_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * Non-null from the constructor until unbind. unbind uses it as a one-time guard.
   */
  private Userinformation target;

  /**
   * These views are kept here because head_p and user_sex have no target field, and the target
   * fields are nulled before the listeners are removed.
   */
  private View headImageView_click;
  private View birthday_click;
  private View edu_click;
  private View marriage_click;
  private View nation_click;
  private View head_p_click;
  private View user_sex_click;

  public Userinformation_ViewBinding(Userinformation target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public Userinformation_ViewBinding(final Userinformation target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Looked up without a type so the same view can carry the listener and be kept in
    // headImageView_click. castView then assigns the typed field. The message names both the field
    // and the method, for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'headImageView' and method 'portraitPreview'");
    target.headImageView = Utils.castView(view, R.id.img_profile, "field 'headImageView'", ImageView.class);
    headImageView_click = view;
    // Butter Knife's debouncing listener drops quick repeat clicks before they reach doClick. The
    // anonymous class captures the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.portraitPreview();
      }
    });
    // Each findRequiredViewAsType call throws if the layout lacks the id or the view is not of the
    // given type. The layout must contain every one of these ids.
    target.headImage_text = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'headImage_text'", TextView.class);
    target.user_information_name = Utils.findRequiredViewAsType(source, R.id.user_information_name, "field 'user_information_name'", EditText.class);
    target.user_information_sex = Utils.findRequiredViewAsType(source, R.id.user_information_sex, "field 'user_information_sex'", TextView.class);
    target.user_information_school = Utils.findRequiredViewAsType(source, R.id.user_information_school, "field 'user_information_school'", TextView.class);
    target.user_information_department_name = Utils.findRequiredViewAsType(source, R.id.user_information_department_name, "field 'user_information_department_name'", TextView.class);
    target.user_information_department = Utils.findRequiredViewAsType(source, R.id.user_information_department, "field 'user_information_department'", TextView.class);
    target.user_information_cornet = Utils.findRequiredViewAsType(source, R.id.user_information_cornet, "field 'user_information_cornet'", EditText.class);
    target.user_information_mailbox = Utils.findRequiredViewAsType(source, R.id.user_information_mailbox, "field 'user_information_mailbox'", EditText.class);
    target.user_information_mobile = Utils.findRequiredViewAsType(source, R.id.user_information_mobile, "field 'user_information_mobile'", TextView.class);
    target.user_information_mailbox_head = Utils.findRequiredViewAsType(source, R.id.user_information_mailbox_head, "field 'user_information_mailbox_head'", LinearLayout.class);
    target.user_information_cornet_name = Utils.findRequiredViewAsType(source, R.id.user_information_cornet_name, "field 'user_information_cornet_name'", TextView.class);
    target.head_user_information = Utils.findRequiredViewAsType(source, R.id.head_user_information, "field 'head_user_information'", LinearLayout.class);
    // Bound as a plain View with no type check, unlike the typed fields around it.
    target.imgCornetDivider = Utils.findRequiredView(source, R.id.img_cornet_divider, "field 'imgCornetDivider'");
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.teacher_info = Utils.findRequiredViewAsType(source, R.id.teacher_info, "field 'teacher_info'", LinearLayout.class);
    // The same find, cast and listen pattern as img_profile. Tapping the birthday field calls
    // birthsday on the target.
    view = Utils.findRequiredView(source, R.id.ed_birthday, "field 'ed_birthday' and method 'birthsday'");
    target.ed_birthday = Utils.castView(view, R.id.ed_birthday, "field 'ed_birthday'", TextView.class);
    birthday_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthsday();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_edu, "field 'txt_edu' and method 'eduClick'");
    target.txt_edu = Utils.castView(view, R.id.txt_edu, "field 'txt_edu'", TextView.class);
    edu_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eduClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_marriage, "field 'txt_marriage' and method 'showMarriageChangeDialog'");
    target.txt_marriage = Utils.castView(view, R.id.txt_marriage, "field 'txt_marriage'", TextView.class);
    marriage_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMarriageChangeDialog();
      }
    });
    // The method name nationCLick is used exactly as the target declares it.
    view = Utils.findRequiredView(source, R.id.txt_nation, "field 'txt_nation' and method 'nationCLick'");
    target.txt_nation = Utils.castView(view, R.id.txt_nation, "field 'txt_nation'", TextView.class);
    nation_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nationCLick();
      }
    });
    target.txt_right = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txt_right'", ImageView.class);
    // This view only has a click handler and no target field, so head_p_click is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.head_p, "method 'changePortrait'");
    head_p_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePortrait();
      }
    });
    // Same as head_p: the sex row is bound only to call showSexChangeDialog.
    view = Utils.findRequiredView(source, R.id.user_sex, "method 'showSexChangeDialog'");
    user_sex_click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSexChangeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    Userinformation target = this.target;
    // Checked before anything is cleared, so a second unbind throws instead of running into null
    // click fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImageView = null;
    target.headImage_text = null;
    target.user_information_name = null;
    target.user_information_sex = null;
    target.user_information_school = null;
    target.user_information_department_name = null;
    target.user_information_department = null;
    target.user_information_cornet = null;
    target.user_information_mailbox = null;
    target.user_information_mobile = null;
    target.user_information_mailbox_head = null;
    target.user_information_cornet_name = null;
    target.head_user_information = null;
    target.imgCornetDivider = null;
    target.tvCompany = null;
    target.teacher_info = null;
    target.ed_birthday = null;
    target.txt_edu = null;
    target.txt_marriage = null;
    target.txt_nation = null;
    target.txt_right = null;

    // Clearing each listener drops the anonymous listener, and with it the listener's captured
    // reference to the activity, from views that may outlive this binding.
    headImageView_click.setOnClickListener(null);
    headImageView_click = null;
    birthday_click.setOnClickListener(null);
    birthday_click = null;
    edu_click.setOnClickListener(null);
    edu_click = null;
    marriage_click.setOnClickListener(null);
    marriage_click = null;
    nation_click.setOnClickListener(null);
    nation_click = null;
    head_p_click.setOnClickListener(null);
    head_p_click = null;
    user_sex_click.setOnClickListener(null);
    user_sex_click = null;

    // Called last so the base header bindings are released after this class's own fields.
    super.unbind();
  }
}
