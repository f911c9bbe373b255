/*
 * Fills JISendNotifyHolder's three text fields and routes clicks on the head view to its onClicked
 * method. The head view is kept in headClickView only so unbind can detach the listener. After
 * unbind, the holder's fields are null and the head view no longer references the holder.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JISendNotifyHolder_ViewBinding implements Unbinder {
  private JISendNotifyHolder target;

  private View headClickView;

  @UiThread
  public JISendNotifyHolder_ViewBinding(final JISendNotifyHolder target, View source) {
    this.target = target;

    target.iSendNotifyContent = Utils.findRequiredViewAsType(source, R.id.isendanotice_adapter_item_content, "field 'iSendNotifyContent'", TextView.class);
    target.iSendNotifyTime = Utils.findRequiredViewAsType(source, R.id.isendanotice_adapter_item_time, "field 'iSendNotifyTime'", TextView.class);
    target.iSendNotifyHavess = Utils.findRequiredViewAsType(source, R.id.isendanotice_adapter_item_havesee, "field 'iSendNotifyHavess'", TextView.class);
    View view;
    // Found as a plain View, since it is used only as a click source and backs no field.
    view = Utils.findRequiredView(source, R.id.isendanotice_adapter_item_head, "method 'onClicked'");
    headClickView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a posted
    // runnable re-enables them, so a quick double tap calls onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JISendNotifyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iSendNotifyContent = null;
    target.iSendNotifyTime = null;
    target.iSendNotifyHavess = null;

    headClickView.setOnClickListener(null);
    headClickView = null;
  }
}
