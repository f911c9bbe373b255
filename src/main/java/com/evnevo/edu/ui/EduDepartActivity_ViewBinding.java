/*
 * Binds EduDepartActivity's views. The constructor lets the base header binding run first, then
 * finds each required view by ID, casts it to its field type and stores it on the activity. It
 * also attaches a debouncing click listener to the search close icon that calls clearText. unbind
 * reverses this by nulling the fields, detaching that listener, then unbinding the base class.
 */
package com.evnevo.edu.ui;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class EduDepartActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private EduDepartActivity target;

  /**
   * Holds the close-icon view so unbind can remove its click listener after the activity's field
   * is cleared.
   */
  private View view2131231540;

  public EduDepartActivity_ViewBinding(EduDepartActivity target) {
    // This form binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EduDepartActivity_ViewBinding(final EduDepartActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerviewstuden = Utils.findRequiredViewAsType(source, R.id.recyclerviewstuden, "field 'recyclerviewstuden'", ExpandableListView.class);
    target.lay_head = Utils.findRequiredViewAsType(source, R.id.lay_head, "field 'lay_head'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayoutstuden, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_close, "field 'mSearchClose' and method 'clearText'");
    target.mSearchClose = Utils.castView(view, R.id.iv_search_close, "field 'mSearchClose'", AppCompatImageView.class);
    view2131231540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText();
      }
    });
  }

  @Override
  public void unbind() {
    EduDepartActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewstuden = null;
    target.lay_head = null;
    target.refreshLayout = null;
    target.et_search = null;
    target.mSearchClose = null;

    view2131231540.setOnClickListener(null);
    view2131231540 = null;

    super.unbind();
  }
}
