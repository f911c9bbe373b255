/*
 * Attaches the preview activity's view pager field and its two button click handlers to views
 * found under the given root, and detaches them again in unbind. The one-argument constructor uses
 * the window's decor view as that root. The base class binding handles the shared header views
 * first.
 */
package com.evnevo.edu.ui.homeworkresource2preview;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.YNoScrollViewPager;

public class HomeworkResourcePreviewActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private HomeworkResourcePreviewActivity target;

  /**
   * Kept only so unbind can remove the listener from the previous button. The field below serves
   * the next button the same way.
   */
  private View view2131231945;

  private View view2131231855;

  @UiThread
  public HomeworkResourcePreviewActivity_ViewBinding(HomeworkResourcePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkResourcePreviewActivity_ViewBinding(final HomeworkResourcePreviewActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", YNoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.pro, "method 'proClick'");
    view2131231945 = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so a burst of taps does not queue several page steps at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'nextClick'");
    view2131231855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkResourcePreviewActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    view2131231945.setOnClickListener(null);
    view2131231945 = null;
    view2131231855.setOnClickListener(null);
    view2131231855 = null;

    // Called last, so the header bindings are released after this class's own.
    super.unbind();
  }
}
