/*
 * Binds JTagPickerActivity's two JLabelGroupView fields to the views R.id.lgv_labels and
 * R.id.lgv_tags. They are found under the given source view or, by default, the window's decor
 * view. unbind clears the fields and the stored target, so a second call throws.
 */
package com.evnevo.edu.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.JLabelGroupView;

public class JTagPickerActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private JTagPickerActivity target;

  public JTagPickerActivity_ViewBinding(JTagPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JTagPickerActivity_ViewBinding(JTagPickerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails if the id is missing or holds another view type, naming the field in the message.
    target.allLabels = Utils.findRequiredViewAsType(source, R.id.lgv_labels, "field 'allLabels'", JLabelGroupView.class);
    target.allTags = Utils.findRequiredViewAsType(source, R.id.lgv_tags, "field 'allTags'", JLabelGroupView.class);
  }

  @Override
  public void unbind() {
    JTagPickerActivity target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allLabels = null;
    target.allTags = null;

    super.unbind();
  }
}
