/*
 * Connects a JPrivacyHolder to its row layout. The constructor looks up each required child by id,
 * assigns it to the holder's fields and wires the container's clicks to OnItemClicked. unbind
 * reverses all of this, once.
 */
package com.evnevo.edu.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JPrivacyHolder_ViewBinding implements Unbinder {
  private JPrivacyHolder target;

  /**
   * Kept so that unbind can detach the click listener from the container view.
   */
  private View view2131231757;

  @UiThread
  public JPrivacyHolder_ViewBinding(final JPrivacyHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent or the view has another type,
    // so a layout change shows up at bind time.
    target.chk = Utils.findRequiredViewAsType(source, R.id.chk_item, "field 'chk'", CheckBox.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_container, "method 'OnItemClicked'");
    view2131231757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JPrivacyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chk = null;
    target.txtName = null;
    target.txtDescription = null;

    view2131231757.setOnClickListener(null);
    view2131231757 = null;
  }
}
