/*
 * Assigns the ten view fields of JNoticeDetailBySendUserHolder and makes taps on edit_reply call
 * its onClick. Binding runs once per holder, from the ButterKnife.bind call in its constructor.
 * unbind clears the fields, detaches the click listener and may run only once.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JNoticeDetailBySendUserHolder_ViewBinding implements Unbinder {
  private JNoticeDetailBySendUserHolder target;

  private View editReplyClickView;

  @UiThread
  public JNoticeDetailBySendUserHolder_ViewBinding(final JNoticeDetailBySendUserHolder target,
                                                   View source) {
    this.target = target;

    target.letter_redit_adapter_time = Utils.findRequiredViewAsType(source, R.id.letter_redit_adapter_time, "field 'letter_redit_adapter_time'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", LinearLayout.class);
    target.letter_redit_adapter_content = Utils.findRequiredViewAsType(source, R.id.letter_redit_adapter_content, "field 'letter_redit_adapter_content'", TextView.class);
    target.letter_layout = Utils.findRequiredViewAsType(source, R.id.letter_layout, "field 'letter_layout'", LinearLayout.class);
    target.listReplyLayout = Utils.findRequiredViewAsType(source, R.id.list_reply, "field 'listReplyLayout'", LinearLayout.class);
    View view;
    // edit_reply is both a field and a click source, so it is looked up once as a View, cast for
    // the field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.edit_reply, "field 'editReply' and method 'onClick'");
    // castView throws IllegalStateException if the view at edit_reply is not a TextView.
    target.editReply = Utils.castView(view, R.id.edit_reply, "field 'editReply'", TextView.class);
    editReplyClickView = view;
    // The debounced listener suppresses repeat taps until the main thread re-enables clicks, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.replysLayout = Utils.findRequiredViewAsType(source, R.id.replys_layout, "field 'replysLayout'", LinearLayout.class);
    target.repylesLayout = Utils.findRequiredViewAsType(source, R.id.repyles_layout, "field 'repylesLayout'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'btnDelete'", ImageView.class);
    target.btnTranspond = Utils.findRequiredViewAsType(source, R.id.icon_transpond, "field 'btnTranspond'", ImageView.class);
  }

  @Override
  public void unbind() {
    JNoticeDetailBySendUserHolder target = this.target;
    // A second call finds target null and throws here, so it never reaches the listener removal
    // below with an already cleared editReplyClickView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.letter_redit_adapter_time = null;
    target.contentView = null;
    target.letter_redit_adapter_content = null;
    target.letter_layout = null;
    target.listReplyLayout = null;
    target.editReply = null;
    target.replysLayout = null;
    target.repylesLayout = null;
    target.btnDelete = null;
    target.btnTranspond = null;

    // Removing the listener drops the anonymous class's reference to target, so a view that
    // outlives the binding no longer keeps the holder reachable.
    editReplyClickView.setOnClickListener(null);
    editReplyClickView = null;
  }
}
