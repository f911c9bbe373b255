/*
 * Finds the RecyclerView with id recyclerView in the given tree and stores it on the activity
 * after the header binding has run. unbind nulls it again before the base binding is released.
 */
package com.evnevo.edu.ui.networkdisk;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Binds the quick access grid, which the first commit's activity uses without a binding of its own.
 */
public class OuickAccessActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private OuickAccessActivity target;

  public OuickAccessActivity_ViewBinding(OuickAccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OuickAccessActivity_ViewBinding(OuickAccessActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, so the layout must
    // hold a RecyclerView under this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OuickAccessActivity target = this.target;
    // Calling unbind twice throws instead of nulling the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
