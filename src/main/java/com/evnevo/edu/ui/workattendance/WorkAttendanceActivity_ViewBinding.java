/*
 * Looks up the views of a WorkAttendanceActivity layout by id, stores them in the activity's
 * fields and attaches click handlers, then undoes both in unbind. The constructor runs the base
 * binding first. It then finds each view under the given root, casts it to the field's type, and
 * wraps the description, check-in and relocation handlers in debouncing click listeners. Those
 * three clickable views are also held here so unbind can detach their listeners. Unbind nulls the
 * fields, clears the listeners, calls the base unbind last, and throws if called twice.
 */
package com.evnevo.edu.ui.workattendance;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.TimeObserveView;

public class WorkAttendanceActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private WorkAttendanceActivity target;

  private View view2131231120;

  private View view2131230863;

  private View view2131232029;

  public WorkAttendanceActivity_ViewBinding(WorkAttendanceActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public WorkAttendanceActivity_ViewBinding(final WorkAttendanceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a MapView; the quoted text names the field in
    // that error message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.tvStateStr = Utils.findRequiredViewAsType(source, R.id.tv_state_str, "field 'tvStateStr'", TextView.class);
    target.tvStateIcon = Utils.findRequiredViewAsType(source, R.id.tv_state_icon, "field 'tvStateIcon'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View and cast
    // separately below.
    view = Utils.findRequiredView(source, R.id.desc, "field 'tvDesc' and method 'onDescClick'");
    target.tvDesc = Utils.castView(view, R.id.desc, "field 'tvDesc'", TextView.class);
    view2131231120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescClick();
      }
    });
    target.curAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'curAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check_in, "field 'btnCheckIn' and method 'onCheckInClick'");
    target.btnCheckIn = Utils.castView(view, R.id.btn_check_in, "field 'btnCheckIn'", TimeObserveView.class);
    view2131230863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckInClick();
      }
    });
    // Only a click handler is bound for the relocation view, so it gets no field or cast.
    view = Utils.findRequiredView(source, R.id.relocation, "method 'onRelocatinClick'");
    view2131232029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelocatinClick();
      }
    });
  }

  @Override
  public void unbind() {
    WorkAttendanceActivity target = this.target;
    // A null target marks the binding as already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvStateStr = null;
    target.tvStateIcon = null;
    target.tvLocation = null;
    target.tvDesc = null;
    target.curAddress = null;
    target.btnCheckIn = null;

    view2131231120.setOnClickListener(null);
    view2131231120 = null;
    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131232029.setOnClickListener(null);
    view2131232029 = null;

    super.unbind();
  }
}
