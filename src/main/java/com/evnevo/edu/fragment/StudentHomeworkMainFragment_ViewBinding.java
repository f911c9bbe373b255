/*
 * Looks up the pager, tab strip and progress bar by id in the given root view and stores them in
 * the fragment's fields. unbind clears them again.
 */
package com.evnevo.edu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Binds the student homework tab's pager, its tab strip and the loading spinner.
 */
public class StudentHomeworkMainFragment_ViewBinding implements Unbinder {
  private StudentHomeworkMainFragment target;

  @UiThread
  public StudentHomeworkMainFragment_ViewBinding(StudentHomeworkMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all three.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHomeworkMainFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.progressBar = null;
  }
}
