/*
 * Binds the notice detail activity's fields to views in its layout. It looks up each required
 * view, assigns it to the matching field, and wires the comment and reminder buttons to
 * submitReply and keyRemindClick. unbind clears the fields, detaches both click listeners and then
 * unbinds the base header bindings, and a second call throws.
 */
package com.zallalin.demo.schoolletter.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class YNotificationDetailsActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses it to detect that it was already called.
   */
  private YNotificationDetailsActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View btnCommentView;

  private View btnARemindView;

  @UiThread
  public YNotificationDetailsActivity_ViewBinding(YNotificationDetailsActivity target) {
    // When no source is given, the window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YNotificationDetailsActivity_ViewBinding(final YNotificationDetailsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.notification_details_content, "field 'mContent'", TextView.class);
    target.mNameTime = Utils.findRequiredViewAsType(source, R.id.notification_details_name_time, "field 'mNameTime'", TextView.class);
    target.mInformPeople = Utils.findRequiredViewAsType(source, R.id.notification_details_inform_people, "field 'mInformPeople'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.ll_notice_detail_bottom, "field 'mBottom'", LinearLayout.class);
    target.llReplyContainer = Utils.findRequiredViewAsType(source, R.id.lyt_edt_comment, "field 'llReplyContainer'", LinearLayout.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", AppCompatEditText.class);
    // The comment button is found once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'submitReply'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", Button.class);
    btnCommentView = view;
    // A debouncing listener drops a repeated click that comes in quick succession, so one tap
    // triggers only one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitReply();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_a_key_remind, "method 'keyRemindClick'");
    btnARemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyRemindClick();
      }
    });
  }

  @Override
  public void unbind() {
    YNotificationDetailsActivity target = this.target;
    // Calling unbind a second time fails instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.mContent = null;
    target.mNameTime = null;
    target.mInformPeople = null;
    target.mContentLayout = null;
    target.mBottom = null;
    target.llReplyContainer = null;
    target.edtComment = null;
    target.btnComment = null;

    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    btnARemindView.setOnClickListener(null);
    btnARemindView = null;

    // The superclass unbinds its header bindings last, after this class's fields are cleared.
    super.unbind();
  }
}
