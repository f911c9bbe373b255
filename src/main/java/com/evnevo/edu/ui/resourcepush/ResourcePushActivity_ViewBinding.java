/*
 * Sets ResourcePushActivity's two view fields and its push click from views found under a source
 * view, and undoes this in unbind. The one-argument constructor uses the window decor view as the
 * source, and the findRequired calls throw if a view is missing.
 */
package com.evnevo.edu.ui.resourcepush;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class ResourcePushActivity_ViewBinding implements Unbinder {
  private ResourcePushActivity target;

  private View btnPushView;

  public ResourcePushActivity_ViewBinding(ResourcePushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResourcePushActivity_ViewBinding(final ResourcePushActivity target, View source) {
    this.target = target;

    View view;
    target.countSumTv = Utils.findRequiredViewAsType(source, R.id.countSum, "field 'countSumTv'", TextView.class);
    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mContentRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_push, "method 'push'");
    btnPushView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one is handled, so
    // a quick double tap starts only one push.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.push();
      }
    });
  }

  @Override
  public void unbind() {
    ResourcePushActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countSumTv = null;
    target.mContentRecyclerView = null;

    btnPushView.setOnClickListener(null);
    btnPushView = null;
  }
}
