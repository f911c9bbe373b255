/*
 * Binds the activity's annotated fields and click handlers to views under a root view. Each
 * required view is looked up by id and cast, and the call fails if it is missing. The statistics
 * and one-key-remind views get debouncing listeners that call the activity's handler methods.
 * unbind reverses this once, clearing the fields and listeners.
 */
package com.zallalin.demo.task.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class YTeacherJobDetailsActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private YTeacherJobDetailsActivity target;

  private View view2131232212;
  private View view2131230854;

  @UiThread
  public YTeacherJobDetailsActivity_ViewBinding(YTeacherJobDetailsActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YTeacherJobDetailsActivity_ViewBinding(final YTeacherJobDetailsActivity target,
      View source) {
    // The base header bindings are made first.
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.teacher_job_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.teacher_job_tabs, "field 'tabLayout'", TabLayout.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.teacher_homework_coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.teacher_homework_progress, "field 'mProgress'", ProgressBar.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.ll_teacher_job_detail_bottom, "field 'mBottom'", LinearLayout.class);
    // These view references are kept only so unbind can detach the listeners.
    view2131232212 = Utils.findRequiredView(source, R.id.statistics, "method 'statisticesCLick'");
    view2131232212.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statisticesCLick();
      }
    });
    view2131230854 = Utils.findRequiredView(source, R.id.btn_a_key_remind, "method 'keyRemindClick'");
    view2131230854.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyRemindClick();
      }
    });
  }

  @Override
  public void unbind() {
    YTeacherJobDetailsActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.mCoordinator = null;
    target.mProgress = null;
    target.mBottom = null;

    view2131232212.setOnClickListener(null);
    view2131232212 = null;
    view2131230854.setOnClickListener(null);
    view2131230854 = null;

    // Base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
