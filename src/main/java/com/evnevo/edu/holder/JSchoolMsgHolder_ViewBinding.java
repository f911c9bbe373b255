/*
 * Wires a JSchoolMsgHolder to its row layout. The constructor fills all seventeen view fields by
 * id and hooks the header layout's clicks to onClicked. It stops at the first missing or mistyped
 * view, so a failure leaves earlier fields set and later ones null. unbind nulls the fields and
 * detaches the listener.
 */
package com.evnevo.edu.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.SynthesizedImageView;

public class JSchoolMsgHolder_ViewBinding implements Unbinder {
  private JSchoolMsgHolder target;

  /**
   * The header view, shared by the head field and the click binding; kept so that unbind can
   * detach its listener after head is nulled.
   */
  private View view2131232094;

  @UiThread
  public JSchoolMsgHolder_ViewBinding(final JSchoolMsgHolder target, View source) {
    this.target = target;

    View view;
    target.hwNotice = Utils.findRequiredViewAsType(source, R.id.hw_notice, "field 'hwNotice'", ImageView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'firstName'", TextView.class);
    // imgIcon is cast to SynthesizedImageView, so the layout must use that class at this id, not a
    // plain ImageView.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_picw, "field 'imgIcon'", SynthesizedImageView.class);
    target.schoolTime = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_time, "field 'schoolTime'", TextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_letter_name, "field 'schoolName'", TextView.class);
    target.schoolContent = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_content, "field 'schoolContent'", TextView.class);
    target.haveNotice = Utils.findRequiredViewAsType(source, R.id.tv_have_notice, "field 'haveNotice'", TextView.class);
    target.rlHaveNotice = Utils.findRequiredViewAsType(source, R.id.rl_have_notice, "field 'rlHaveNotice'", RelativeLayout.class);
    // The header is found once and serves two bindings: castView types it for the head field, and
    // the same instance gets the click listener.
    view = Utils.findRequiredView(source, R.id.rl_school_letter_head, "field 'head' and method 'onClicked'");
    target.head = Utils.castView(view, R.id.rl_school_letter_head, "field 'head'", RelativeLayout.class);
    view2131232094 = view;
    // Clicks pass through the debouncing listener, which ignores taps arriving before it
    // re-enables clicks on the main thread, and then call onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.haveHomework = Utils.findRequiredViewAsType(source, R.id.rl_have_homework, "field 'haveHomework'", RelativeLayout.class);
    target.homeWorkHead = Utils.findRequiredViewAsType(source, R.id.img_homework, "field 'homeWorkHead'", ImageView.class);
    target.homeWorkTitle = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'homeWorkTitle'", TextView.class);
    target.homeWorkContent = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'homeWorkContent'", TextView.class);
    target.goToHomeWork = Utils.findRequiredViewAsType(source, R.id.tv_txt_publish, "field 'goToHomeWork'", TextView.class);
    target.homeWorkContentEnd = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'homeWorkContentEnd'", TextView.class);
    target.ivNoDisturbing = Utils.findRequiredViewAsType(source, R.id.no_disturbing, "field 'ivNoDisturbing'", ImageView.class);
    target.iconnumber = Utils.findRequiredViewAsType(source, R.id.school_number, "field 'iconnumber'", ImageView.class);
  }

  @Override
  public void unbind() {
    JSchoolMsgHolder target = this.target;
    // A second unbind throws here, because target also serves as the flag that bindings are live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hwNotice = null;
    target.firstName = null;
    target.imgIcon = null;
    target.schoolTime = null;
    target.schoolName = null;
    target.schoolContent = null;
    target.haveNotice = null;
    target.rlHaveNotice = null;
    target.head = null;
    target.haveHomework = null;
    target.homeWorkHead = null;
    target.homeWorkTitle = null;
    target.homeWorkContent = null;
    target.goToHomeWork = null;
    target.homeWorkContentEnd = null;
    target.ivNoDisturbing = null;
    target.iconnumber = null;

    // Removing the listener also drops the anonymous listener's captured reference to the holder,
    // so the view no longer calls into it.
    view2131232094.setOnClickListener(null);
    view2131232094 = null;
  }
}
