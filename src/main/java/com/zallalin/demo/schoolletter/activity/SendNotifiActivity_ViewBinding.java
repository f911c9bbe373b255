/*
 * Links SendNotifiActivity's view fields to views by ID, wires click and switch events to its
 * methods, and undoes all of it in unbind. Each view that gets a listener is also kept in a
 * ViewRef field so unbind can detach it later. Three views, the add-people, video and picture
 * buttons, get only a handler and no activity field. Clicks go through DebouncingOnClickListener,
 * and each switch forwards its new checked state.
 */
package com.zallalin.demo.schoolletter.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.MarqueeTextView;

public class SendNotifiActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * Set in the constructor and nulled in unbind; null here means the bindings are already cleared.
   */
  private SendNotifiActivity target;

  /**
   * One reference per view that received a listener, nine in all, so unbind can remove each
   * listener after the activity's own fields are nulled.
   */
  private View addContentViewRef;
  private View voiceViewRef;
  private View netDiskViewRef;
  private View msgSwitchViewRef;
  private View appMsgSwitchViewRef;
  private View weMsgSwitchViewRef;
  private View addPopViewRef;
  private View videoViewRef;
  private View pictureViewRef;

  @UiThread
  public SendNotifiActivity_ViewBinding(SendNotifiActivity target) {
    // The decor view covers the whole window, so IDs anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendNotifiActivity_ViewBinding(final SendNotifiActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused as a temporary for each view that needs both a typed field and a listener.
    View view;
    target.perRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_add_pop, "field 'perRecyclerView'", RecyclerView.class);
    target.mDdrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDdrawerLayout'", DrawerLayout.class);
    // The untyped view is kept for attaching the listener, and castView gives the field its typed
    // form. The description string names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.add_content, "field 'addContent' and method 'focesChange'");
    target.addContent = Utils.castView(view, R.id.add_content, "field 'addContent'", EditText.class);
    addContentViewRef = view;
    // Filters out rapid repeated clicks before doClick calls focesChange.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focesChange();
      }
    });
    target.sendNotify = Utils.findRequiredViewAsType(source, R.id.send_notify, "field 'sendNotify'", Button.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_content, "field 'mContentLayout'", LinearLayout.class);
    target.attchRecyclerView = Utils.findRequiredViewAsType(source, R.id.attch_recycler, "field 'attchRecyclerView'", RecyclerView.class);
    // Bound as a plain View, so no type check or cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.publish_job_voice, "field 'voice' and method 'selectVoice'");
    target.voice = Utils.castView(view, R.id.publish_job_voice, "field 'voice'", ImageView.class);
    voiceViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_job_netdisk, "field 'mNetDisk' and method 'selectNetDiskFile'");
    target.mNetDisk = Utils.castView(view, R.id.publish_job_netdisk, "field 'mNetDisk'", ImageView.class);
    netDiskViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNetDiskFile();
      }
    });
    target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools_layout, "field 'toolsLayout'", LinearLayout.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'msgLayout'", RelativeLayout.class);
    target.appMsgLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout2, "field 'appMsgLayout'", RelativeLayout.class);
    target.weMsgLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout3, "field 'weMsgLayout'", RelativeLayout.class);
    // SwitchCompat is a CompoundButton, so the cast holds. p1 is the new checked state passed to
    // onMsgFeedbackToggle, and it fires for programmatic setChecked calls as well as taps.
    view = Utils.findRequiredView(source, R.id.tgb_msg, "field 'msgSwitchBtn' and method 'onMsgFeedbackToggle'");
    target.msgSwitchBtn = Utils.castView(view, R.id.tgb_msg, "field 'msgSwitchBtn'", SwitchCompat.class);
    msgSwitchViewRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onMsgFeedbackToggle(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tgb_msg2, "field 'appMsgSwitchBtn' and method 'onAppPushToggle'");
    target.appMsgSwitchBtn = Utils.castView(view, R.id.tgb_msg2, "field 'appMsgSwitchBtn'", SwitchCompat.class);
    appMsgSwitchViewRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAppPushToggle(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tgb_msg3, "field 'weMsgSwitchBtn' and method 'onWeiXinPushToggle'");
    target.weMsgSwitchBtn = Utils.castView(view, R.id.tgb_msg3, "field 'weMsgSwitchBtn'", SwitchCompat.class);
    weMsgSwitchViewRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onWeiXinPushToggle(p1);
      }
    });
    target.txt_revise = Utils.findRequiredViewAsType(source, R.id.txt_revise, "field 'txt_revise'", MarqueeTextView.class);
    // The description names only a method, so this view reaches no activity field and is held only
    // in addPopViewRef.
    view = Utils.findRequiredView(source, R.id.iv_add_pop, "method 'addPeople'");
    addPopViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPeople();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_job_video, "method 'selectVideo'");
    videoViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_job_picture, "method 'selectImage'");
    pictureViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
  }

  @Override
  public void unbind() {
    SendNotifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at the check above instead of touching views again.
    this.target = null;

    // Each field bound in the constructor is released here.
    target.perRecyclerView = null;
    target.mDdrawerLayout = null;
    target.addContent = null;
    target.sendNotify = null;
    target.mContentLayout = null;
    target.attchRecyclerView = null;
    target.line = null;
    target.voice = null;
    target.mNetDisk = null;
    target.toolsLayout = null;
    target.msgLayout = null;
    target.appMsgLayout = null;
    target.weMsgLayout = null;
    target.msgSwitchBtn = null;
    target.appMsgSwitchBtn = null;
    target.weMsgSwitchBtn = null;
    target.txt_revise = null;

    // Removing the listeners stops views that outlive the binding from calling the activity
    // through the captured target.
    addContentViewRef.setOnClickListener(null);
    addContentViewRef = null;
    voiceViewRef.setOnClickListener(null);
    voiceViewRef = null;
    netDiskViewRef.setOnClickListener(null);
    netDiskViewRef = null;
    ((CompoundButton) msgSwitchViewRef).setOnCheckedChangeListener(null);
    msgSwitchViewRef = null;
    ((CompoundButton) appMsgSwitchViewRef).setOnCheckedChangeListener(null);
    appMsgSwitchViewRef = null;
    ((CompoundButton) weMsgSwitchViewRef).setOnCheckedChangeListener(null);
    weMsgSwitchViewRef = null;
    addPopViewRef.setOnClickListener(null);
    addPopViewRef = null;
    videoViewRef.setOnClickListener(null);
    videoViewRef = null;
    pictureViewRef.setOnClickListener(null);
    pictureViewRef = null;

    // Called last, so the base class clears its own bindings after this class's.
    super.unbind();
  }
}
