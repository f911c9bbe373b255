/*
 * Wires a JSchoolMsgHolder2 to its row layout. The constructor fills the holder's five view fields
 * by id and hooks the header layout's clicks to onClicked. unbind clears those fields and the
 * listener. The target field doubles as the flag that bindings are live, so each instance can be
 * unbound only once.
 */
package com.evnevo.edu.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JSchoolMsgHolder2_ViewBinding implements Unbinder {
  private JSchoolMsgHolder2 target;

  /**
   * The header view, kept so that unbind can remove its click listener.
   */
  private View view2131232094;

  @UiThread
  public JSchoolMsgHolder2_ViewBinding(final JSchoolMsgHolder2 target, View source) {
    this.target = target;

    View view;
    target.letterIcon = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_picw, "field 'letterIcon'", AppCompatImageView.class);
    target.noticeCount = Utils.findRequiredViewAsType(source, R.id.tv_have_notice, "field 'noticeCount'", TextView.class);
    target.letterTitle = Utils.findRequiredViewAsType(source, R.id.tv_school_letter_name, "field 'letterTitle'", TextView.class);
    target.letterContent = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_content, "field 'letterContent'", TextView.class);
    target.letterTime = Utils.findRequiredViewAsType(source, R.id.school_letter_adapter_time, "field 'letterTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_school_letter_head, "method 'onClicked'");
    view2131232094 = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables clicks on the
    // main thread, so a quick double tap reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JSchoolMsgHolder2 target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.letterIcon = null;
    target.noticeCount = null;
    target.letterTitle = null;
    target.letterContent = null;
    target.letterTime = null;

    view2131232094.setOnClickListener(null);
    view2131232094 = null;
  }
}
