/*
 * Binds the views of UserInfoNewActivity's layout into its 27 annotated fields, and clears them
 * again. Each field is looked up by id as a required view. The row dividers and top and bottom
 * lines are kept as plain View, and the rest are cast to their declared widget types. Unlike the
 * UserInfoActivity binding, no click listeners are set, so unbind has only fields to null. The
 * base header binding runs first in the constructor and last in unbind.
 */
package com.evnevo.edu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class UserInfoNewActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UserInfoNewActivity target;

  /**
   * Searches from the window's decor view, so the content layout must be inflated first or a
   * required lookup fails.
   */
  public UserInfoNewActivity_ViewBinding(UserInfoNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoNewActivity_ViewBinding(UserInfoNewActivity target, View source) {
    // Header views from the base class are bound before this activity's fields.
    super(target, source);

    this.target = target;

    // The required lookups fail when an id is missing from the layout or has the wrong view type,
    // instead of leaving a field null.
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'mLayout1'", LinearLayout.class);
    target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'mLayout2'", LinearLayout.class);
    target.mLayout3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'mLayout3'", LinearLayout.class);
    target.mLayout4 = Utils.findRequiredViewAsType(source, R.id.layout_4, "field 'mLayout4'", LinearLayout.class);
    target.mLayout5 = Utils.findRequiredViewAsType(source, R.id.layout_5, "field 'mLayout5'", LinearLayout.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'mTitle1'", TextView.class);
    target.mTitle2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'mTitle2'", TextView.class);
    target.mTitle3 = Utils.findRequiredViewAsType(source, R.id.title_3, "field 'mTitle3'", TextView.class);
    target.mTitle4 = Utils.findRequiredViewAsType(source, R.id.title_4, "field 'mTitle4'", TextView.class);
    target.mTitle5 = Utils.findRequiredViewAsType(source, R.id.title_5, "field 'mTitle5'", TextView.class);
    // The dividers and lines need only visibility changes, so no cast is done.
    target.mLine1 = Utils.findRequiredView(source, R.id.line_1, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line_2, "field 'mLine2'");
    target.mLine3 = Utils.findRequiredView(source, R.id.line_3, "field 'mLine3'");
    target.mLine4 = Utils.findRequiredView(source, R.id.line_4, "field 'mLine4'");
    target.mLine5 = Utils.findRequiredView(source, R.id.line_5, "field 'mLine5'");
    target.mHeadPortrait = Utils.findRequiredViewAsType(source, R.id.head_portrait, "field 'mHeadPortrait'", ImageView.class);
    target.mHeadPortraitNamw = Utils.findRequiredViewAsType(source, R.id.head_portrait_name, "field 'mHeadPortraitNamw'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    target.mTvUnitName = Utils.findRequiredViewAsType(source, R.id.unitName, "field 'mTvUnitName'", TextView.class);
    target.mTvProfessor = Utils.findRequiredViewAsType(source, R.id.text_Professor, "field 'mTvProfessor'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTvPhone'", TextView.class);
    target.mTvSmallPhone = Utils.findRequiredViewAsType(source, R.id.text_small_phone, "field 'mTvSmallPhone'", TextView.class);
    target.mTvOfficeCall = Utils.findRequiredViewAsType(source, R.id.text_office_call, "field 'mTvOfficeCall'", TextView.class);
    target.mTvMailAddress = Utils.findRequiredViewAsType(source, R.id.text_mail_address, "field 'mTvMailAddress'", TextView.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", TextView.class);
    target.mLineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
  }

  @Override
  public void unbind() {
    UserInfoNewActivity target = this.target;
    // Throws on a second call, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views of its layout. The fields
    // are listed in the same order they were bound.
    target.mLayout1 = null;
    target.mLayout2 = null;
    target.mLayout3 = null;
    target.mLayout4 = null;
    target.mLayout5 = null;
    target.mTitle1 = null;
    target.mTitle2 = null;
    target.mTitle3 = null;
    target.mTitle4 = null;
    target.mTitle5 = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mLine3 = null;
    target.mLine4 = null;
    target.mLine5 = null;
    target.mHeadPortrait = null;
    target.mHeadPortraitNamw = null;
    target.mTvName = null;
    target.mTvUnitName = null;
    target.mTvProfessor = null;
    target.mTvPhone = null;
    target.mTvSmallPhone = null;
    target.mTvOfficeCall = null;
    target.mTvMailAddress = null;
    target.mBtnSend = null;
    target.mLineBottom = null;
    target.mLineTop = null;

    // The base class is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
