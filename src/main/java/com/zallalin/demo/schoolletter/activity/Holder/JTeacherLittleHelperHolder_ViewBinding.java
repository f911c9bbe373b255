/*
 * Sets the three text fields and the delete checkbox of JTeacherLittleHelperHolder from a row view
 * and clears them on unbind. This binding installs no click listener.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JTeacherLittleHelperHolder_ViewBinding implements Unbinder {
  private JTeacherLittleHelperHolder target;

  @UiThread
  public JTeacherLittleHelperHolder_ViewBinding(JTeacherLittleHelperHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field description if the id is absent
    // from the inflated layout or the view has another type.
    target.littler_helper_adaper_time = Utils.findRequiredViewAsType(source, R.id.littler_helper_adaper_time, "field 'littler_helper_adaper_time'", TextView.class);
    target.littler_helper_adaper_name = Utils.findRequiredViewAsType(source, R.id.littler_helper_adaper_name, "field 'littler_helper_adaper_name'", TextView.class);
    target.littler_helper_adaper_content = Utils.findRequiredViewAsType(source, R.id.littler_helper_adaper_content, "field 'littler_helper_adaper_content'", TextView.class);
    target.delCheckbox = Utils.findRequiredViewAsType(source, R.id.del_checkbox, "field 'delCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    JTeacherLittleHelperHolder target = this.target;
    // Calling unbind again throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.littler_helper_adaper_time = null;
    target.littler_helper_adaper_name = null;
    target.littler_helper_adaper_content = null;
    target.delCheckbox = null;
  }
}
