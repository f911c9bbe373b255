/*
 * Connects AttendancePicPreviewActivity's layout to its field and handlers. It looks up the image
 * view and attaches debounced click listeners to the cancel and confirm views, which call onCancel
 * and onConfirm. unbind undoes this once, clearing the field and both listeners, and throws if it
 * is called again.
 */
package com.evnevo.edu.ui.workattendance;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class AttendancePicPreviewActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private AttendancePicPreviewActivity target;

  private View view2131230954;

  private View view2131231059;

  /**
   * Uses the window's decor view as the root under which the views are looked up.
   */
  public AttendancePicPreviewActivity_ViewBinding(AttendancePicPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttendancePicPreviewActivity_ViewBinding(final AttendancePicPreviewActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Butterknife's required lookups throw when an id is missing, so R.layout.dialog_picture must
    // contain imageviwe, cancel and confirm.
    target.mImageview = Utils.findRequiredViewAsType(source, R.id.imageviwe, "field 'mImageview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    view2131230954 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not save and post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirm'");
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local so that the null check and the clearing act on one value; a
    // second unbind sees null and throws.
    AttendancePicPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageview = null;

    view2131230954.setOnClickListener(null);
    view2131230954 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;

    super.unbind();
  }
}
