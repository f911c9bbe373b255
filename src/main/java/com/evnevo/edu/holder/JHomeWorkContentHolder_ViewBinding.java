/*
 * Connects a homework row's five views to JHomeWorkContentHolder and puts both listeners straight
 * on the row's root view, which is kept as viewSource for unbind. A tap reaches onClicked through
 * the debouncing listener; the long press hands back whatever onLongClicked returns. unbind clears
 * the five fields, then the listeners, and throws if run twice.
 */
package com.evnevo.edu.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JCornerLabelView;

/**
 * Binds a row_item_home_work_content row: course icon, title, content, unread dot and state label.
 * A tap on the row goes to onClicked, a long press to onLongClicked.
 */
public class JHomeWorkContentHolder_ViewBinding implements Unbinder {
  private JHomeWorkContentHolder target;

  private View viewSource;

  @UiThread
  public JHomeWorkContentHolder_ViewBinding(final JHomeWorkContentHolder target, View source) {
    this.target = target;

    // clv_homework_state must be a JCornerLabelView; any other class in its place fails the
    // binding with an IllegalStateException.
    target.clvState = Utils.findRequiredViewAsType(source, R.id.clv_homework_state, "field 'clvState'", JCornerLabelView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_homework_icon, "field 'imgIcon'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_homework_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_homework_content, "field 'txtContent'", TextView.class);
    target.imgRead = Utils.findRequiredViewAsType(source, R.id.img_homework_read, "field 'imgRead'", ImageView.class);
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    source.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // A true result consumes the press, so the row does not also report a tap when the finger
        // lifts; false lets onClicked follow.
        return target.onLongClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JHomeWorkContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clvState = null;
    target.imgIcon = null;
    target.txtTitle = null;
    target.txtContent = null;
    target.imgRead = null;

    // The anonymous listeners hold target, so they are removed before viewSource is let go.
    viewSource.setOnClickListener(null);
    viewSource.setOnLongClickListener(null);
    viewSource = null;
  }
}
