/*
 * Binds five of MonthlyCalendarActivity's fields by id: the header, calendar layout, calendar
 * view, recycler view and date label. This happens after the base class has bound its own views.
 * No click listeners are set here, so unbind only has to null those five fields and then defer to
 * the superclass.
 */
package com.evnevo.edu.ui.workattendance;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.calendarview.CalendarLayout;
import com.evnevo.edu.view.calendarview.CalendarView;

public class MonthlyCalendarActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MonthlyCalendarActivity target;

  @UiThread
  public MonthlyCalendarActivity_ViewBinding(MonthlyCalendarActivity target) {
    // Searches from the window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthlyCalendarActivity_ViewBinding(MonthlyCalendarActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, so a layout
    // change surfaces as soon as the activity binds.
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MonthlyCalendarActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_header = null;
    target.calendarLayout = null;
    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.mTvDate = null;

    super.unbind();
  }
}
