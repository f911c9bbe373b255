/*
 * Wires LocaltionDescActivity's feedback view, found under the window's decor view, to
 * onFeedBackClick through a debounced click listener, and removes that listener on unbind.
 */
package com.evnevo.edu.ui.workattendance;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class LocaltionDescActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private LocaltionDescActivity target;

  private View view2131231259;

  public LocaltionDescActivity_ViewBinding(LocaltionDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocaltionDescActivity_ViewBinding(final LocaltionDescActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks R.id.feedback, so activity_localtion_desc must include it.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onFeedBackClick'");
    view2131231259 = view;
    // Debouncing drops a click that comes before the previous one is handled, which avoids
    // starting two reviewer requests from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131231259.setOnClickListener(null);
    view2131231259 = null;

    super.unbind();
  }
}
