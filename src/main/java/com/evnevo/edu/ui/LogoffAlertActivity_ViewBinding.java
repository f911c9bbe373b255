/*
 * Binds LogoffAlertActivity. The alert text view is stored into the activity, and two buttons
 * forward debounced clicks to retrievePass and relogin. Unbind removes both listeners and drops
 * every reference; there is no base binding to hand off to.
 */
package com.evnevo.edu.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class LogoffAlertActivity_ViewBinding implements Unbinder {
  private LogoffAlertActivity target;

  private View retrievePassView;

  private View reloginView;

  public LogoffAlertActivity_ViewBinding(LogoffAlertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view throws during binding, with the quoted field or method name in the message.
   */
  public LogoffAlertActivity_ViewBinding(final LogoffAlertActivity target, View source) {
    this.target = target;

    View view;
    target.alertTimeTv = Utils.findRequiredViewAsType(source, R.id.time_alert, "field 'alertTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retrieve_pass, "method 'retrievePass'");
    retrievePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retrievePass();
      }
    });
    view = Utils.findRequiredView(source, R.id.relogin, "method 'relogin'");
    reloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relogin();
      }
    });
  }

  @Override
  public void unbind() {
    LogoffAlertActivity target = this.target;
    // A second call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertTimeTv = null;

    retrievePassView.setOnClickListener(null);
    retrievePassView = null;
    reloginView.setOnClickListener(null);
    reloginView = null;
  }
}
