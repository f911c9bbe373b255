/*
 * Connects the activity's annotated fields and its click method to the views in its layout. The
 * constructor looks up each view by id, failing if one is missing or has the wrong type, and
 * routes clicks on the close icon to searchCloseClick. unbind undoes this: it nulls the fields,
 * removes the click listener, then lets the base class release its own bindings. A second unbind
 * throws.
 */
package com.evnevo.edu.ui.studyreversion.courestab;

import android.support.annotation.UiThread;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class MCouresResourceActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MCouresResourceActivity target;

  private View ivSearchCloseView;

  @UiThread
  public MCouresResourceActivity_ViewBinding(MCouresResourceActivity target) {
    // Uses the window's decor view as the root in which ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCouresResourceActivity_ViewBinding(final MCouresResourceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchLayot = Utils.findRequiredViewAsType(source, R.id.ll_study_search_bg, "field 'searchLayot'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_resource, "field 'recyclerView'", RecyclerView.class);
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superSwipeRefreshLayout, "field 'superSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'ivSearchIcon'", AppCompatImageView.class);
    // Kept as a plain View so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_search_close, "field 'ivSearchClose' and method 'searchCloseClick'");
    target.ivSearchClose = Utils.castView(view, R.id.iv_search_close, "field 'ivSearchClose'", AppCompatImageView.class);
    ivSearchCloseView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCloseClick();
      }
    });
    target.ivNoSearchResult = Utils.findRequiredViewAsType(source, R.id.iv_no_search_result, "field 'ivNoSearchResult'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    MCouresResourceActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayot = null;
    target.recyclerView = null;
    target.superSwipeRefreshLayout = null;
    target.etSearch = null;
    target.ivSearchIcon = null;
    target.ivSearchClose = null;
    target.ivNoSearchResult = null;

    ivSearchCloseView.setOnClickListener(null);
    ivSearchCloseView = null;

    super.unbind();
  }
}
