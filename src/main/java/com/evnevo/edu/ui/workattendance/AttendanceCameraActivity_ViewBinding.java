/*
 * Binds AttendanceCameraActivity's views by id into its fields. It wires four buttons to the
 * flash, shutter, cancel and camera-switch methods through debounced click listeners. The
 * clickable views are also kept here, so unbind can detach their listeners after clearing the
 * target's fields. The superclass binding runs first in the constructor, and its unbind runs last.
 */
package com.evnevo.edu.ui.workattendance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.cameraview.CameraView;

public class AttendanceCameraActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private AttendanceCameraActivity target;

  private View viewFlash;

  private View viewTakePic;

  private View viewCancel;

  private View viewSwith;

  @UiThread
  public AttendanceCameraActivity_ViewBinding(AttendanceCameraActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceCameraActivity_ViewBinding(final AttendanceCameraActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws with the quoted description when the id is missing, so the
    // layout must contain every one of these views.
    target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.camera_layout, "field 'cameraLayout'", RelativeLayout.class);
    target.mWatermarkLayout = Utils.findRequiredViewAsType(source, R.id.watermark_layout, "field 'mWatermarkLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_flash, "field 'iconFlash' and method 'swithFlash'");
    // The flash button is both the iconFlash field and the click source, so one lookup serves
    // both.
    target.iconFlash = Utils.castView(view, R.id.btn_flash, "field 'iconFlash'", ImageView.class);
    viewFlash = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swithFlash();
      }
    });
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mData = Utils.findRequiredViewAsType(source, R.id.data, "field 'mData'", TextView.class);
    target.mEmpName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mEmpName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.take_pic, "field 'btnTakePic' and method 'takePic'");
    target.btnTakePic = Utils.castView(view, R.id.take_pic, "field 'btnTakePic'", ImageView.class);
    viewTakePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePic();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancle'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.swith, "method 'swithCamera'");
    viewSwith = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swithCamera();
      }
    });
  }

  @Override
  public void unbind() {
    AttendanceCameraActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraLayout = null;
    target.mWatermarkLayout = null;
    target.iconFlash = null;
    target.mCameraView = null;
    target.mTime = null;
    target.mData = null;
    target.mEmpName = null;
    target.btnTakePic = null;

    // Removing the listeners drops the views' references to the activity once it is unbound.
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewTakePic.setOnClickListener(null);
    viewTakePic = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSwith.setOnClickListener(null);
    viewSwith = null;

    super.unbind();
  }
}
