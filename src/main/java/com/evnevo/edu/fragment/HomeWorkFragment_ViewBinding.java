/*
 * Binds HomeWorkFragment's layout views onto its fields and attaches two debounced click handlers.
 * One handler goes on the homework header, which is also kept as a field; the other goes on the
 * set-homework button, which has no field. unbind nulls the fields, detaches both listeners and
 * can be called only once.
 */
package com.evnevo.edu.fragment;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class HomeWorkFragment_ViewBinding implements Unbinder {
  private HomeWorkFragment target;

  /**
   * Each stored view is kept so that unbind can remove the listener it was given.
   */
  private View view2131231701;

  private View view2131232497;

  public HomeWorkFragment_ViewBinding(final HomeWorkFragment target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContent'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.notHomework = Utils.findRequiredViewAsType(source, R.id.not_homework, "field 'notHomework'", RelativeLayout.class);
    target.studentNotHomework = Utils.findRequiredViewAsType(source, R.id.student_not_homework, "field 'studentNotHomework'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_homework_head, "field 'mHomeworkHead' and method 'onClick'");
    target.mHomeworkHead = Utils.castView(view, R.id.ll_homework_head, "field 'mHomeworkHead'", LinearLayout.class);
    view2131231701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The description names only the method, because this view is used solely for its click and
    // the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_set_homework, "method 'setHomework'");
    view2131232497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHomework();
      }
    });
  }

  @Override
  public void unbind() {
    HomeWorkFragment target = this.target;
    // A second unbind fails fast here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.notHomework = null;
    target.studentNotHomework = null;
    target.mHomeworkHead = null;

    // Listeners are removed so the views stop referencing the fragment through the anonymous
    // handlers.
    view2131231701.setOnClickListener(null);
    view2131231701 = null;
    view2131232497.setOnClickListener(null);
    view2131232497 = null;
  }
}
