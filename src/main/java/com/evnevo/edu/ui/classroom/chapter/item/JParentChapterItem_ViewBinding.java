/*
 * Wires a parent chapter row. It looks up the name text view and the arrow image by ID into the
 * item's fields, and makes the container call toggleState through a debounced click listener.
 * unbind clears both fields and the listener, and throws IllegalStateException if called twice.
 */
package com.evnevo.edu.ui.classroom.chapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JParentChapterItem_ViewBinding implements Unbinder {
  private JParentChapterItem target;

  private View view2131231757;

  @UiThread
  public JParentChapterItem_ViewBinding(final JParentChapterItem target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the ID is absent or the view is not of the
    // given class.
    target.mTxtParentChapterName = Utils.findRequiredViewAsType(source, R.id.txt_parent_chapter_name, "field 'mTxtParentChapterName'", TextView.class);
    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'mImgArrow'", ImageView.class);
    // The container is only a click target, so no item field holds it, and it is kept here only so
    // its listener can be detached.
    view = Utils.findRequiredView(source, R.id.lyt_container, "method 'toggleState'");
    view2131231757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleState();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JParentChapterItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target right after the guard makes a repeated unbind throw instead of touching
    // views that are already released.
    this.target = null;

    target.mTxtParentChapterName = null;
    target.mImgArrow = null;

    view2131231757.setOnClickListener(null);
    view2131231757 = null;
  }
}
