/*
 * Ties a collected-video row to its CollectVideoHolder, filling seven view fields (video_name
 * among them) and routing taps and long presses on collect_item_layout into the holder. The view
 * carrying the listeners is kept in a field because unbind must reach it after the holder's
 * references are gone.
 */
package com.evnevo.edu.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Binds the views of one list_collect_video row; a tap on the row reaches onClicked and a long press
 * onLonclick. Unbind clears them.
 */
public class CollectVideoHolder_ViewBinding implements Unbinder {
  private CollectVideoHolder target;

  private View view_collect_item_layout;

  @UiThread
  public CollectVideoHolder_ViewBinding(final CollectVideoHolder target, View source) {
    this.target = target;

    View view;
    // Every one of these lookups must succeed: a missing id or a view of another class stops the
    // binding with an IllegalStateException that quotes the field.
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", ImageView.class);
    target.video_name = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'video_name'", TextView.class);
    target.upload_name = Utils.findRequiredViewAsType(source, R.id.upload_name, "field 'upload_name'", TextView.class);
    target.upload_time = Utils.findRequiredViewAsType(source, R.id.upload_time, "field 'upload_time'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.dowload = Utils.findRequiredViewAsType(source, R.id.dowload, "field 'dowload'", TextView.class);
    target.btn_dowload = Utils.findRequiredViewAsType(source, R.id.btn_dowload, "field 'btn_dowload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect_item_layout, "method 'onClicked' and method 'onLonclick'");
    view_collect_item_layout = view;
    // Taps are debounced: one arriving while an earlier one is still pending is dropped, so
    // onClicked runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLonclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Binding and unbinding pair one to one; a repeated unbind fails here instead of touching
    // views that were already released.
    CollectVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn1 = null;
    target.video_name = null;
    target.upload_name = null;
    target.upload_time = null;
    target.progressBar = null;
    target.dowload = null;
    target.btn_dowload = null;

    view_collect_item_layout.setOnClickListener(null);
    view_collect_item_layout.setOnLongClickListener(null);
    view_collect_item_layout = null;
  }
}
