/*
 * Binds SearchActivity's views and its cancel click to a root view, and releases them on unbind.
 * The constructor looks up each required view by id and fails if one is missing. It wires the
 * cancel view to onCancle through DebouncingOnClickListener, which ignores rapid repeat clicks.
 * unbind nulls the view fields, detaches the listener and hands off to the base binding, and a
 * second unbind throws.
 */
package com.evnevo.edu.ui.resourcepush;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class SearchActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private SearchActivity target;

  /**
   * Holds the cancel view so unbind can remove its click listener.
   */
  private View view2131230957;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.statusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mRsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancle, "method 'onCancle'");
    view2131230957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancle();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The target is cleared on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusbar = null;
    target.mEditText = null;
    target.mRefreshLayout = null;
    target.mRsRecyclerView = null;

    view2131230957.setOnClickListener(null);
    view2131230957 = null;

    super.unbind();
  }
}
