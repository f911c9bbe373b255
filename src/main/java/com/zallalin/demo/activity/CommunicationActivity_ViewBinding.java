/*
 * Connects CommunicationActivity to its layout. The constructor finds each required view under
 * source, casts it and assigns it to the activity's package-level fields, then attaches debounced
 * click listeners that call viewStudentLocation, protraitClick and sendIMMessage. The one-argument
 * constructor searches the window's decor view, so it must run after the activity's content view
 * is set. unbind reverses all of this and may run once only; a second call throws.
 */
package com.zallalin.demo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class CommunicationActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private CommunicationActivity target;

  /**
   * Views with click listeners are kept here so unbind can detach them.
   */
  private View viewBtnCurrentLocation;
  private View viewPortrait;
  private View viewSendIm;

  public CommunicationActivity_ViewBinding(CommunicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunicationActivity_ViewBinding(final CommunicationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.imgHeaderBackground = Utils.findRequiredViewAsType(source, R.id.img_header_background, "field 'imgHeaderBackground'", ImageView.class);
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgPortrait'", ImageView.class);
    target.txtEmptyName = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'txtEmptyName'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.communication_class_name = Utils.findRequiredViewAsType(source, R.id.communication_class_name, "field 'communication_class_name'", TextView.class);
    target.communication_class = Utils.findRequiredViewAsType(source, R.id.communication_class, "field 'communication_class'", TextView.class);
    target.communication_text_guardian_name = Utils.findRequiredViewAsType(source, R.id.communication_text_guardian_name, "field 'communication_text_guardian_name'", TextView.class);
    target.communication_text_guardian = Utils.findRequiredViewAsType(source, R.id.communication_text_guardian, "field 'communication_text_guardian'", TextView.class);
    target.communication_line_grardian_photo = Utils.findRequiredViewAsType(source, R.id.communication_line_grardian_photo, "field 'communication_line_grardian_photo'", LinearLayout.class);
    target.communication_grardian_message_pic = Utils.findRequiredViewAsType(source, R.id.communication_grardian_message_pic, "field 'communication_grardian_message_pic'", ImageView.class);
    target.communication_line_mobile_phone_name = Utils.findRequiredViewAsType(source, R.id.communication_line_mobile_phone_name, "field 'communication_line_mobile_phone_name'", TextView.class);
    // The ids of the two row layouts lack the _layout suffix that their field names carry.
    target.communication_line_mobile_phone_layout = Utils.findRequiredViewAsType(source, R.id.communication_line_mobile_phone, "field 'communication_line_mobile_phone_layout'", LinearLayout.class);
    target.communication_text_mobile_phone_number = Utils.findRequiredViewAsType(source, R.id.communication_text_mobile_phone_number, "field 'communication_text_mobile_phone_number'", TextView.class);
    target.communication_home_text_address_name = Utils.findRequiredViewAsType(source, R.id.communication_home_text_address_name, "field 'communication_home_text_address_name'", TextView.class);
    target.communication_line_home_address_layout = Utils.findRequiredViewAsType(source, R.id.communication_line_home_address, "field 'communication_line_home_address_layout'", LinearLayout.class);
    target.communication_text_home_address = Utils.findRequiredViewAsType(source, R.id.communication_text_home_address, "field 'communication_text_home_address'", TextView.class);
    // The three divider lines are plain Views, so no cast is needed.
    target.addressLine = Utils.findRequiredView(source, R.id.communication_view_class_home_address, "field 'addressLine'");
    target.photoLine = Utils.findRequiredView(source, R.id.communication_view_photo, "field 'photoLine'");
    target.guardianLine = Utils.findRequiredView(source, R.id.communication_guardian_view, "field 'guardianLine'");
    target.guardianLayout = Utils.findRequiredViewAsType(source, R.id.communication_line_guardian, "field 'guardianLayout'", LinearLayout.class);
    // This view is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.btn_view_current_location, "field 'btnViewCurrentLocation' and method 'viewStudentLocation'");
    target.btnViewCurrentLocation = Utils.castView(view, R.id.btn_view_current_location, "field 'btnViewCurrentLocation'", Button.class);
    viewBtnCurrentLocation = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a double tap starts only one location query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewStudentLocation();
      }
    });
    // The portrait area and the message button are bound only for their clicks; the activity keeps
    // no field for them.
    view = Utils.findRequiredView(source, R.id.lyt_portrait, "method 'protraitClick'");
    viewPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protraitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_im_mess, "method 'sendIMMessage'");
    viewSendIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendIMMessage();
      }
    });
  }

  @Override
  public void unbind() {
    CommunicationActivity target = this.target;
    // target acts as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.imgHeaderBackground = null;
    target.imgPortrait = null;
    target.txtEmptyName = null;
    target.txtName = null;
    target.imgSex = null;
    target.communication_class_name = null;
    target.communication_class = null;
    target.communication_text_guardian_name = null;
    target.communication_text_guardian = null;
    target.communication_line_grardian_photo = null;
    target.communication_grardian_message_pic = null;
    target.communication_line_mobile_phone_name = null;
    target.communication_line_mobile_phone_layout = null;
    target.communication_text_mobile_phone_number = null;
    target.communication_home_text_address_name = null;
    target.communication_line_home_address_layout = null;
    target.communication_text_home_address = null;
    target.addressLine = null;
    target.photoLine = null;
    target.guardianLine = null;
    target.guardianLayout = null;
    target.btnViewCurrentLocation = null;

    // Detaching the listeners stops the views from holding anonymous listeners that refer back to
    // the activity.
    viewBtnCurrentLocation.setOnClickListener(null);
    viewBtnCurrentLocation = null;
    viewPortrait.setOnClickListener(null);
    viewPortrait = null;
    viewSendIm.setOnClickListener(null);
    viewSendIm = null;

    // The base class then clears its own bindings.
    super.unbind();
  }
}
