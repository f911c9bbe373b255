/*
 * Binds ChildChapterItem to its row. The CheckedTextView with id ctv_child_chapter_name is stored
 * in mCtvChildChapterName and given a debounced click listener that calls chapterSelected, which
 * takes no view argument. unbind clears the field and the listener, and throws if called a second
 * time.
 */
package com.evnevo.edu.ui.chooseresource.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class ChildChapterItem_ViewBinding implements Unbinder {
  private ChildChapterItem target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View view2131231090;

  @UiThread
  public ChildChapterItem_ViewBinding(final ChildChapterItem target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ctv_child_chapter_name, "field 'mCtvChildChapterName' and method 'chapterSelected'");
    // castView throws if the found view is not a CheckedTextView.
    target.mCtvChildChapterName = Utils.castView(view, R.id.ctv_child_chapter_name, "field 'mCtvChildChapterName'", CheckedTextView.class);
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
    ChildChapterItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtvChildChapterName = null;

    view2131231090.setOnClickListener(null);
    view2131231090 = null;
  }
}
