/*
 * Links CategoryDetailActivity's six view fields to the views in its layout, and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as the root to
 * search from. Each lookup goes through ButterKnife's findRequiredViewAsType, which fails if the
 * id is missing or the view has the wrong type. unbind may run only once: a second call throws,
 * because target is nulled the first time. The superclass unbind runs last.
 */
package com.evnevo.edu.ui.resourcepush;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.collapsedtextview.CollapsedTextView;

public class CategoryDetailActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private CategoryDetailActivity target;

  @UiThread
  public CategoryDetailActivity_ViewBinding(CategoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryDetailActivity_ViewBinding(CategoryDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    target.mFromTv = Utils.findRequiredViewAsType(source, R.id.from, "field 'mFromTv'", TextView.class);
    target.mAttentionTv = Utils.findRequiredViewAsType(source, R.id.attention, "field 'mAttentionTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionTv'", CollapsedTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconIv = null;
    target.mTitleTv = null;
    target.mFromTv = null;
    target.mAttentionTv = null;
    target.mDescriptionTv = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
