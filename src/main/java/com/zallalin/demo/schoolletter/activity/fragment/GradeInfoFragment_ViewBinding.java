package com.zallalin.demo.schoolletter.activity.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * The binding Butter Knife generates for GradeInfoFragment's @Bind field (the list) and its
 * @OnClick methods: the reset and confirm buttons, and the page itself (an @OnClick without an id
 * binds the root view), which takes taps so they don't reach the screen under the drawer.
 */
public class GradeInfoFragment_ViewBinding implements Unbinder {
  private GradeInfoFragment target;

  private View sourceView;

  private View resetClickView;

  private View affirmClickView;

  @UiThread
  public GradeInfoFragment_ViewBinding(final GradeInfoFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    sourceView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetClick, "method 'onResetClick'");
    resetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.affirmClick, "method 'onAffirmClick'");
    affirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAffirmClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GradeInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
    resetClickView.setOnClickListener(null);
    resetClickView = null;
    affirmClickView.setOnClickListener(null);
    affirmClickView = null;
  }
}
