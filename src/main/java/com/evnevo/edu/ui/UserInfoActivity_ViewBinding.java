/*
 * Connects a UserInfoActivity to the views in its layout and unhooks them again. The constructor
 * looks up each required view by id and stores it in a field of the activity. It also wires three
 * debounced click listeners that call the activity's check, eyelick and left methods. The clicked
 * views are kept in this object's fields so that unbind can remove their listeners, clear the
 * activity's fields and then let the header base class do the same. unbind may run only once per
 * binding.
 */
package com.evnevo.edu.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class UserInfoActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * Cleared by unbind, and unbind uses the null value to tell that it has already run.
   */
  private UserInfoActivity target;

  /**
   * The three views that have click listeners, kept only so unbind can detach those listeners.
   */
  private View checkinView;
  private View eyelickView;
  private View leftView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * or the required lookups fail.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    // The base header views are bound first, before this class's own fields.
    super(target, source);

    this.target = target;

    target.tv_dep_name = Utils.findRequiredViewAsType(source, R.id.tv_dep_name, "field 'tv_dep_name'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.txt_addrslist = Utils.findRequiredViewAsType(source, R.id.txt_addrslist, "field 'txt_addrslist'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.layout_view = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'layout_view'", LinearLayout.class);
    target.image_eye = Utils.findRequiredViewAsType(source, R.id.image_eye, "field 'image_eye'", ImageView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.txt_telephone = Utils.findRequiredViewAsType(source, R.id.txt_telephone, "field 'txt_telephone'", TextView.class);
    target.txt_fixedtelephone = Utils.findRequiredViewAsType(source, R.id.txt_fixedtelephone, "field 'txt_fixedtelephone'", TextView.class);
    target.txt_exm = Utils.findRequiredViewAsType(source, R.id.txt_exm, "field 'txt_exm'", TextView.class);
      // cb_checkin serves as both a field and a click source, so it is found once untyped and then
      // cast, rather than looked up twice.
      View cbCheckinView = Utils.findRequiredView(source, R.id.cb_checkin, "field 'cb_checkin' and method 'check'");
      target.cb_checkin = Utils.castView(cbCheckinView, R.id.cb_checkin, "field 'cb_checkin'", CheckBox.class);
      checkinView = cbCheckinView;
      // The anonymous listener captures target, so the view keeps a reference to the activity
      // until unbind clears the listener.
      cbCheckinView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.check();
          }
      });
    target.img_head_text = Utils.findRequiredViewAsType(source, R.id.img_head_text, "field 'img_head_text'", TextView.class);
    target.img_title = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'img_title'", ImageView.class);
      // lay_view and txt_left_menu have no matching fields on the activity and are bound only for
      // their clicks.
      View lay_viewView = Utils.findRequiredView(source, R.id.lay_view, "method 'eyelick'");
      eyelickView = lay_viewView;
      lay_viewView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.eyelick();
          }
      });
      View txt_left_menuView = Utils.findRequiredView(source, R.id.txt_left_menu, "method 'left'");
      leftView = txt_left_menuView;
      txt_left_menuView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.left();
          }
      });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call finds target already null and throws, so bindings are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dep_name = null;
    target.tv_user_name = null;
    target.txt_addrslist = null;
    target.img_head = null;
    target.layout_view = null;
    target.image_eye = null;
    target.txt_phone = null;
    target.txt_telephone = null;
    target.txt_fixedtelephone = null;
    target.txt_exm = null;
    target.cb_checkin = null;
    target.img_head_text = null;
    target.img_title = null;

      // Removing the listeners drops the view-to-activity references that the anonymous listeners
      // hold.
      checkinView.setOnClickListener(null);
      checkinView = null;
      eyelickView.setOnClickListener(null);
      eyelickView = null;
      leftView.setOnClickListener(null);
      leftView = null;

    // The base class unbinds last, the reverse of the order in the constructor.
    super.unbind();
  }
}
