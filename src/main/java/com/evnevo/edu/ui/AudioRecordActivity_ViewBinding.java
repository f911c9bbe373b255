/*
 * Binds AudioRecordActivity's time label and record button to views found under a source view, and
 * sends clicks on three views to its onRecordClick, onLayoutClick and onBarClick handlers. The
 * constructor does every lookup and listener setup at once and keeps each clickable view in a
 * field. unbind later uses those fields to detach the listeners and null the activity's view
 * fields, and it may run only once per binding.
 */
package com.evnevo.edu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class AudioRecordActivity_ViewBinding implements Unbinder {
  private AudioRecordActivity target;

  private View view2131231131;

  private View view2131231241;

  private View view2131230923;

  /**
   * Uses the activity window's decor view as the lookup root, so the activity's layout must
   * already be in place or the required-view lookups fail.
   */
  public AudioRecordActivity_ViewBinding(AudioRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioRecordActivity_ViewBinding(final AudioRecordActivity target, View source) {
    this.target = target;

    View view;
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.voice_time, "field 'timeTv'", TextView.class);
    // One lookup serves both roles of the record button: it is cast into the recordBtn field and
    // also gets the click listener.
    view = Utils.findRequiredView(source, R.id.publish_press_release, "field 'recordBtn' and method 'onRecordClick'");
    target.recordBtn = Utils.castView(view, R.id.publish_press_release, "field 'recordBtn'", ImageView.class);
    view2131231241 = view;
    // DebouncingOnClickListener lets rapid repeated taps reach the handler once rather than
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_layout, "method 'onLayoutClick'");
    view2131231131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publish_job_voice, "method 'onBarClick'");
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBarClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioRecordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.recordBtn = null;

    // Removing each listener drops the anonymous class's hold on the activity.
    view2131231241.setOnClickListener(null);
    view2131231241 = null;
    view2131231131.setOnClickListener(null);
    view2131231131 = null;
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
  }
}
