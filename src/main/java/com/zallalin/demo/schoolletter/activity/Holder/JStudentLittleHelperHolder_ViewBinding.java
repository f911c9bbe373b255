/*
 * Assigns the six view fields of JStudentLittleHelperHolder from a row view and nulls them on
 * unbind. It adds no click handling, because the holder sets its own item listener in its
 * constructor.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JStudentLittleHelperHolder_ViewBinding implements Unbinder {
  private JStudentLittleHelperHolder target;

  @UiThread
  public JStudentLittleHelperHolder_ViewBinding(JStudentLittleHelperHolder target, View source) {
    this.target = target;

    // The id here ends in picw while the field name does not; the lookup follows the id given in
    // the annotation, not the field name.
    target.school_letter_adapter_pic = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_picw, "field 'school_letter_adapter_pic'", ImageView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'firstName'", TextView.class);
    target.school_letter_adapter_time = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_time, "field 'school_letter_adapter_time'", TextView.class);
    // Likewise, school_letter_adapter_name is read from tv_school_letter_name, so renaming either
    // side means checking the other.
    target.school_letter_adapter_name = Utils.findRequiredViewAsType(source, R.id.tv_school_letter_name, "field 'school_letter_adapter_name'", TextView.class);
    target.school_letter_adapter_content = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_content, "field 'school_letter_adapter_content'", TextView.class);
    target.delCheckbox = Utils.findRequiredViewAsType(source, R.id.del_checkbox, "field 'delCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    JStudentLittleHelperHolder target = this.target;
    // A repeated unbind throws IllegalStateException, because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.school_letter_adapter_pic = null;
    target.firstName = null;
    target.school_letter_adapter_time = null;
    target.school_letter_adapter_name = null;
    target.school_letter_adapter_content = null;
    target.delCheckbox = null;
  }
}
