package com.evnevo.edu.ui.homework_submit;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Binds the feedback pager on top of the header's toolbar and title.
 */
public class HomeworkApprovalActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private HomeworkApprovalActivity target;

  @UiThread
  public HomeworkApprovalActivity_ViewBinding(HomeworkApprovalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkApprovalActivity_ViewBinding(HomeworkApprovalActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_homework_approval, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeworkApprovalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    super.unbind();
  }
}
