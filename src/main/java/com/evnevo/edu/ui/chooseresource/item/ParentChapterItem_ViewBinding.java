/*
 * Binds ParentChapterItem to its row. The name TextView and arrow ImageView are looked up and
 * stored. A debounced click listener on the container calls toggleState. unbind clears both fields
 * and the listener, and may be called only once.
 */
package com.evnevo.edu.ui.chooseresource.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class ParentChapterItem_ViewBinding implements Unbinder {
  private ParentChapterItem target;

  /**
   * The container carrying the listener; ParentChapterItem has no field for it, so this reference
   * is how unbind reaches it.
   */
  private View view2131231757;

  @UiThread
  public ParentChapterItem_ViewBinding(final ParentChapterItem target, View source) {
    this.target = target;

    View view;
    target.mTxtParentChapterName = Utils.findRequiredViewAsType(source, R.id.txt_parent_chapter_name, "field 'mTxtParentChapterName'", TextView.class);
    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'mImgArrow'", ImageView.class);
    // The error text names only the method because the container is not stored in any field of the
    // target.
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
    ParentChapterItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.mTxtParentChapterName = null;
    target.mImgArrow = null;

    view2131231757.setOnClickListener(null);
    view2131231757 = null;
  }
}
