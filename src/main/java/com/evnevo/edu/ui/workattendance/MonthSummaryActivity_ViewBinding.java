/*
 * Connects MonthSummaryActivity's annotated fields and click handlers to the views in its layout.
 * The constructor looks up each view by id and casts it into the matching field. For the date
 * label and the four count headers, it also installs a debouncing click listener that calls the
 * handler. unbind reverses this: it nulls the fields, detaches the listeners and finally lets the
 * superclass clear its own bindings.
 */
package com.evnevo.edu.ui.workattendance;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class MonthSummaryActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MonthSummaryActivity target;

  /**
   * These clickable views are kept only so unbind can still remove their listeners after the
   * target's fields have been nulled.
   */
  private View dateView;
  private View workCountView;
  private View missCountView;
  private View lateCountView;
  private View leaveCountView;

  @UiThread
  public MonthSummaryActivity_ViewBinding(MonthSummaryActivity target) {
    // With no root given, the search starts at the activity's window decor view, so setContentView
    // must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthSummaryActivity_ViewBinding(final MonthSummaryActivity target, View source) {
    // The superclass binds its views first, then this class binds the screen's own views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method in that error. The same view serves as both the mTvDate field and
    // the onTimePick trigger.
    view = Utils.findRequiredView(source, R.id.date, "field 'mTvDate' and method 'onTimePick'");
    target.mTvDate = Utils.castView(view, R.id.date, "field 'mTvDate'", TextView.class);
    dateView = view;
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself, so a quick
    // double tap produces one onTimePick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimePick();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_count, "field 'mTvWorkCount' and method 'workClick'");
    target.mTvWorkCount = Utils.castView(view, R.id.work_count, "field 'mTvWorkCount'", TextView.class);
    workCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.workClick();
      }
    });
    // The list containers are only bound; unlike the count headers, they get no click listener.
    target.mllWorkLayout = Utils.findRequiredViewAsType(source, R.id.work_layout, "field 'mllWorkLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.miss_count, "field 'mTvMissCount' and method 'missClick'");
    target.mTvMissCount = Utils.castView(view, R.id.miss_count, "field 'mTvMissCount'", TextView.class);
    missCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.missClick();
      }
    });
    target.mllMissLayout = Utils.findRequiredViewAsType(source, R.id.miss_layout, "field 'mllMissLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.late_count, "field 'mTvLateCount' and method 'lateClick'");
    target.mTvLateCount = Utils.castView(view, R.id.late_count, "field 'mTvLateCount'", TextView.class);
    lateCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lateClick();
      }
    });
    target.mllLateLayout = Utils.findRequiredViewAsType(source, R.id.late_layout, "field 'mllLateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.leave_count, "field 'mTvLeaveCount' and method 'leaveClick'");
    target.mTvLeaveCount = Utils.castView(view, R.id.leave_count, "field 'mTvLeaveCount'", TextView.class);
    leaveCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveClick();
      }
    });
    target.mllLeaveLayout = Utils.findRequiredViewAsType(source, R.id.leave_layout, "field 'mllLeaveLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MonthSummaryActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvWorkCount = null;
    target.mllWorkLayout = null;
    target.mTvMissCount = null;
    target.mllMissLayout = null;
    target.mTvLateCount = null;
    target.mllLateLayout = null;
    target.mTvLeaveCount = null;
    target.mllLeaveLayout = null;

    // Listeners are removed too, because each anonymous listener holds the activity through
    // target, and the views could otherwise keep it reachable.
    dateView.setOnClickListener(null);;
    dateView = null;
    workCountView.setOnClickListener(null);;
    workCountView = null;
    missCountView.setOnClickListener(null);;
    missCountView = null;
    lateCountView.setOnClickListener(null);;
    lateCountView = null;
    leaveCountView.setOnClickListener(null);;
    leaveCountView = null;

    // The superclass bindings are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
