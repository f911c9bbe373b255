/*
 * Binds ChooseIdentityActivity's RecyclerView on top of the header binding that the superclass
 * applies first. It keeps its own copy of the target so its unbind can clear this field and reject
 * a second call before handing off to the superclass.
 */
package com.evnevo.edu.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Butter Knife binding for ChooseIdentityActivity: the identity list.
 */
public class ChooseIdentityActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private ChooseIdentityActivity target;

  public ChooseIdentityActivity_ViewBinding(ChooseIdentityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseIdentityActivity_ViewBinding(final ChooseIdentityActivity target, View source) {
    // The superclass binds its views first, so the header fields are set before this class looks
    // up the list.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseIdentityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Own fields are cleared before the superclass unbinds its part, mirroring the constructor's
    // order.
    super.unbind();
  }
}
