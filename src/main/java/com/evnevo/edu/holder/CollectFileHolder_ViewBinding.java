/*
 * Links one collected-file row to its CollectFileHolder. The constructor finds eight views by id
 * and stores them in the holder. It then puts a tap listener and a long-press listener on
 * collect_item_layout and keeps that view, so unbind can take both listeners off. unbind may run
 * at most once; it drops the holder's views and listeners so the row no longer reaches the holder.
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
 * Binds the views of one list_collect_file row; a tap on the row reaches onClicked and a long press
 * onLonclick. Unbind clears them.
 */
public class CollectFileHolder_ViewBinding implements Unbinder {
  private CollectFileHolder target;

  private View view_collect_item_layout;

  @UiThread
  public CollectFileHolder_ViewBinding(final CollectFileHolder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field from the quoted text, when the id is missing
    // or the view has another type, so a layout change fails at bind time instead of leaving a
    // null field.
    target.file_imag = Utils.findRequiredViewAsType(source, R.id.file_imag, "field 'file_imag'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.file_format = Utils.findRequiredViewAsType(source, R.id.file_format, "field 'file_format'", TextView.class);
    target.upload_name = Utils.findRequiredViewAsType(source, R.id.upload_name, "field 'upload_name'", TextView.class);
    target.upload_time = Utils.findRequiredViewAsType(source, R.id.upload_time, "field 'upload_time'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.dowload = Utils.findRequiredViewAsType(source, R.id.dowload, "field 'dowload'", TextView.class);
    target.btn_dowload = Utils.findRequiredViewAsType(source, R.id.btn_dowload, "field 'btn_dowload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect_item_layout, "method 'onClicked' and method 'onLonclick'");
    view_collect_item_layout = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap calls onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Returning true consumes the long press, so onClicked does not also fire on release.
        return target.onLonclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectFileHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.file_imag = null;
    target.txt_name = null;
    target.file_format = null;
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
