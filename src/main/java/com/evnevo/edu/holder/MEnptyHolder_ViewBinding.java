/*
 * Binds the single image field of an MEnptyHolder from its row layout by id and clears it in
 * unbind. unbind may run once; a second call throws.
 */
package com.evnevo.edu.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class MEnptyHolder_ViewBinding implements Unbinder {
  private MEnptyHolder target;

  @UiThread
  public MEnptyHolder_ViewBinding(MEnptyHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if image_empty is missing or is not an AppCompatImageView.
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'emptyImage'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    MEnptyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyImage = null;
  }
}
