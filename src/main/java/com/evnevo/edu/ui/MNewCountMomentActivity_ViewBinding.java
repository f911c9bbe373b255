/*
 * Binds MNewCountMomentActivity's list view after the header base class has bound its own views,
 * and clears it again in unbind().
 */
package com.evnevo.edu.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Butter Knife binding for MNewCountMomentActivity (no annotation processor runs): its list of new
 * likes and comments.
 */
public class MNewCountMomentActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MNewCountMomentActivity target;

  public MNewCountMomentActivity_ViewBinding(MNewCountMomentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MNewCountMomentActivity_ViewBinding(MNewCountMomentActivity target, View source) {
    super(target, source);

    this.target = target;

    // The layout id is list, not recyclerView; a missing view with that id, or one that is not a
    // RecyclerView, throws at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MNewCountMomentActivity target = this.target;
    // Calling unbind() a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The base bindings are cleared after this class's own.
    super.unbind();
  }
}
