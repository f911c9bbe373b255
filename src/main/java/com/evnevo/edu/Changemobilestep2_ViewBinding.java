/*
 * ButterKnife view binding for Changemobilestep2. It finds tv_is_enabled in the source view,
 * stores it in isEnable and sends its clicks through a DebouncingOnClickListener to setUp. unbind
 * clears what was set here, and the superclass binds and unbinds the base header views.
 */
package com.evnevo.edu;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class Changemobilestep2_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private Changemobilestep2 target;

  private View viewTvIsEnabled;

  @UiThread
  public Changemobilestep2_ViewBinding(Changemobilestep2 target) {
    // The window's decor view is used as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Changemobilestep2_ViewBinding(final Changemobilestep2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_is_enabled, "field 'isEnable' and method 'setUp'");
    target.isEnable = Utils.castView(view, R.id.tv_is_enabled, "field 'isEnable'", TextView.class);
    viewTvIsEnabled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUp();
      }
    });
  }

  @Override
  public void unbind() {
    Changemobilestep2 target = this.target;
    // A second unbind, or an unbind after clearing, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isEnable = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    viewTvIsEnabled.setOnClickListener(null);
    viewTvIsEnabled = null;

    super.unbind();
  }
}
