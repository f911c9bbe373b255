/*
 * Binds the activity's four view fields from a root view, which defaults to the window's decor
 * view, and clears them again on unbind. Each lookup throws an exception naming the field if its
 * id is missing or holds a view of a different type. The superclass binds and unbinds the base
 * header views.
 */
package com.evnevo.edu.ui.searchhomework.searchattchfile;

import android.support.annotation.UiThread;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class MSearchAttchFileActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MSearchAttchFileActivity target;

  @UiThread
  public MSearchAttchFileActivity_ViewBinding(MSearchAttchFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSearchAttchFileActivity_ViewBinding(MSearchAttchFileActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editSearchHomework = Utils.findRequiredViewAsType(source, R.id.edit_search_homework, "field 'editSearchHomework'", EditText.class);
    target.rclSearchResult = Utils.findRequiredViewAsType(source, R.id.rcl_search_result, "field 'rclSearchResult'", RecyclerView.class);
    target.tvResultEmpty = Utils.findRequiredViewAsType(source, R.id.tv_result_empty, "field 'tvResultEmpty'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SuperSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MSearchAttchFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind call fails the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.editSearchHomework = null;
    target.rclSearchResult = null;
    target.tvResultEmpty = null;
    target.swipeRefresh = null;

    super.unbind();
  }
}
