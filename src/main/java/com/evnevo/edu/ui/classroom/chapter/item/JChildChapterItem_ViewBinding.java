/*
 * Wires a child chapter row. It finds the checked text view by ID, stores it in the item's field,
 * and installs a debounced click listener that calls chapterSelected. unbind undoes this once,
 * clearing the field and the listener, and a second call throws IllegalStateException.
 */
package com.evnevo.edu.ui.classroom.chapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JChildChapterItem_ViewBinding implements Unbinder {
  private JChildChapterItem target;

  private View view2131231090;

  @UiThread
  public JChildChapterItem_ViewBinding(final JChildChapterItem target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this ID, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ctv_child_chapter_name, "field 'mCtvChildChapterName' and method 'chapterSelected'");
    target.mCtvChildChapterName = Utils.castView(view, R.id.ctv_child_chapter_name, "field 'mCtvChildChapterName'", CheckedTextView.class);
    // The view is kept so unbind can remove its click listener later.
    view2131231090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chapterSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JChildChapterItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.mCtvChildChapterName = null;

    view2131231090.setOnClickListener(null);
    view2131231090 = null;
  }
}
