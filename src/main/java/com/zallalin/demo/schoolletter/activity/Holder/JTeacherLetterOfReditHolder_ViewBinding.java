/*
 * Fills the eleven view fields of JTeacherLetterOfReditHolder and connects two header views to its
 * onClicked method. Each click source is stored in its own field so unbind can remove its
 * listener. unbind then clears every view field of the holder and both click views, and it may run
 * only once.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JTeacherLetterOfReditHolder_ViewBinding implements Unbinder {
  private JTeacherLetterOfReditHolder target;

  private View headRelativeClickView;
  private View relativeHeadClickView;

  @UiThread
  public JTeacherLetterOfReditHolder_ViewBinding(final JTeacherLetterOfReditHolder target,
      View source) {
    this.target = target;

    View view;
    // This header is both a field and a click source, so it is found once as a View, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.school_letter_adapter_head_relative, "field 'school_letter_adapter_head_relative' and method 'onClicked'");
    target.school_letter_adapter_head_relative = Utils.castView(view, R.id.school_letter_adapter_head_relative, "field 'school_letter_adapter_head_relative'", RelativeLayout.class);
    headRelativeClickView = view;
    // The debounced listener swallows further clicks on any debounced view until the main thread
    // re-enables them, so a double tap on either header reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // A missing id or a view of the wrong type throws IllegalStateException naming the field.
    target.rlHaveNotice = Utils.findRequiredViewAsType(source, R.id.rl_have_notice, "field 'rlHaveNotice'", RelativeLayout.class);
    target.notifi_totle = Utils.findRequiredViewAsType(source, R.id.notifi_totle, "field 'notifi_totle'", LinearLayout.class);
    target.school_letter_adapter_pic = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_pic, "field 'school_letter_adapter_pic'", RelativeLayout.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'photoLayout'", RelativeLayout.class);
    target.school_letter_adapter_pic2 = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_pic2, "field 'school_letter_adapter_pic2'", ImageView.class);
    target.school_letter_adapter_time = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_time, "field 'school_letter_adapter_time'", TextView.class);
    target.school_letter_adapter_name = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_name, "field 'school_letter_adapter_name'", TextView.class);
    target.school_letter_adapter_content = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_content, "field 'school_letter_adapter_content'", TextView.class);
    target.fistName = Utils.findRequiredViewAsType(source, R.id.tr_first_name, "field 'fistName'", TextView.class);
    target.haveNotice = Utils.findRequiredViewAsType(source, R.id.tv_have_notice, "field 'haveNotice'", TextView.class);
    // The second header is looked up only for its click handler. The local view variable can be
    // reused because the first listener is already attached and its view stored.
    view = Utils.findRequiredView(source, R.id.schoolletter_teacher_letterofreadit_relative_head, "method 'onClicked'");
    relativeHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JTeacherLetterOfReditHolder target = this.target;
    // After the first unbind, target is null, so a second call throws here before touching the
    // already cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.school_letter_adapter_head_relative = null;
    target.rlHaveNotice = null;
    target.notifi_totle = null;
    target.school_letter_adapter_pic = null;
    target.photoLayout = null;
    target.school_letter_adapter_pic2 = null;
    target.school_letter_adapter_time = null;
    target.school_letter_adapter_name = null;
    target.school_letter_adapter_content = null;
    target.fistName = null;
    target.haveNotice = null;

    // Both listeners are removed so the views no longer keep the holder reachable through the
    // anonymous listeners.
    headRelativeClickView.setOnClickListener(null);
    headRelativeClickView = null;
    relativeHeadClickView.setOnClickListener(null);
    relativeHeadClickView = null;
  }
}
