package com.evnevo.edu.ui.location;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Binds the map and the address line on top of the base header bindings.
 */
public class StudentLocationActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private StudentLocationActivity target;

  @UiThread
  public StudentLocationActivity_ViewBinding(StudentLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentLocationActivity_ViewBinding(StudentLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.tvLocationDetails = Utils.findRequiredViewAsType(source, R.id.tv_location_details, "field 'tvLocationDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvLocationDetails = null;

    super.unbind();
  }
}
