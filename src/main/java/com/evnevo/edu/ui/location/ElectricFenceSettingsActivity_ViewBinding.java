package com.evnevo.edu.ui.location;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.xw.repo.BubbleSeekBar;

/**
 * Binds the map, the radius seek bar and its label, and routes the save button to saveConfig.
 */
public class ElectricFenceSettingsActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private ElectricFenceSettingsActivity target;

  private View viewSave;

  @UiThread
  public ElectricFenceSettingsActivity_ViewBinding(ElectricFenceSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricFenceSettingsActivity_ViewBinding(final ElectricFenceSettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", BubbleSeekBar.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveConfig'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveConfig();
      }
    });
  }

  @Override
  public void unbind() {
    ElectricFenceSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.seekBar = null;
    target.tvCurrent = null;

    viewSave.setOnClickListener(null);
    viewSave = null;

    super.unbind();
  }
}
