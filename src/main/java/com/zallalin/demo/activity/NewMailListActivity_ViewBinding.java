/*
 * Connects NewMailListActivity's annotated fields and its close-icon click to views found under a
 * root view, and undoes this in unbind. Each lookup is required, so a missing id or a wrong view
 * type fails with an exception naming the field. unbind clears the fields, the click listener and
 * the kept close-icon view, then calls the parent's unbind.
 */
package com.zallalin.demo.activity;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class NewMailListActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private NewMailListActivity target;

  /**
   * Kept so unbind can remove the click listener from the close icon.
   */
  private View ivSearchCloseView;

  public NewMailListActivity_ViewBinding(NewMailListActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewMailListActivity_ViewBinding(final NewMailListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'ivSearchIcon'", AppCompatImageView.class);
    // The close icon is looked up once, then cast for the field and also given the click listener,
    // so one required lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_search_close, "field 'ivSearchClose' and method 'onSearchCloseClick'");
    target.ivSearchClose = Utils.castView(view, R.id.iv_search_close, "field 'ivSearchClose'", AppCompatImageView.class);
    ivSearchCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchCloseClick();
      }
    });
    target.rclNewMailList = Utils.findRequiredViewAsType(source, R.id.rcl_new_mail_list, "field 'rclNewMailList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_new_mail, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewMailListActivity target = this.target;
    // A second unbind fails, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivSearchIcon = null;
    target.ivSearchClose = null;
    target.rclNewMailList = null;
    target.refreshLayout = null;

    ivSearchCloseView.setOnClickListener(null);
    ivSearchCloseView = null;

    super.unbind();
  }
}
