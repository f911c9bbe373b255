/*
 * Wires one view of the holder: the constructor finds icon_special under source, casts it into the
 * iconSpecial field and keeps its own reference so unbind can later detach the click listener.
 * Unbind may run only once; a second call throws.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular.nav;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JColorFilterImageView;

/**
 * Binds the views of SpecialHolder by id; taps on the bound buttons reach its click methods. Unbind clears them.
 */
public class SpecialHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here marks the bindings as already cleared.
   */
  private SpecialHolder target;

  private View view_icon_special;

  @UiThread
  public SpecialHolder_ViewBinding(final SpecialHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names both the field and the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.icon_special, "field 'iconSpecial' and method 'click'");
    target.iconSpecial = Utils.castView(view, R.id.icon_special, "field 'iconSpecial'", JColorFilterImageView.class);
    view_icon_special = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    SpecialHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconSpecial = null;

    view_icon_special.setOnClickListener(null);
    view_icon_special = null;
  }
}
