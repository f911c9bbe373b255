/*
 * Binds YSpecialTopicRsActivity to its layout. Each required view is looked up by id under the
 * source view, cast to the field's type and stored on the activity. The search box and the see-all
 * link get click listeners that call gotoSearch and onClick. unbind undoes this by nulling the
 * fields and detaching both listeners, and it may run only once.
 */
package com.evnevo.edu.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class YSpecialTopicRsActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private YSpecialTopicRsActivity target;

  private View view2131232492;

  private View view2131232493;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout.
   */
  public YSpecialTopicRsActivity_ViewBinding(YSpecialTopicRsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YSpecialTopicRsActivity_ViewBinding(final YSpecialTopicRsActivity target, View source) {
    super(target, source);

    this.target = target;

    // The findRequired calls throw if the id is missing or the view has another type, so a layout
    // without any of these views fails at bind time instead of at first use.
    target.mSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_study_search_bg, "field 'mSearchBg'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mSearch' and method 'gotoSearch'");
    target.mSearch = Utils.castView(view, R.id.tv_search, "field 'mSearch'", AppCompatTextView.class);
    // Kept so unbind can detach the listener later.
    view2131232492 = view;
    // The debouncing listener ignores taps that arrive before the previous one has been handled,
    // so a quick double tap does not open two search screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSearch();
      }
    });
    target.mCatalogue = Utils.findRequiredViewAsType(source, R.id.rcv_catalogue, "field 'mCatalogue'", RecyclerView.class);
    target.mSelectedArticles = Utils.findRequiredViewAsType(source, R.id.rcv_selected_articles, "field 'mSelectedArticles'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.llCatalogue = Utils.findRequiredViewAsType(source, R.id.ll_catalogue, "field 'llCatalogue'", LinearLayout.class);
    target.llSelectedArticles = Utils.findRequiredViewAsType(source, R.id.ll_selected_articles_title, "field 'llSelectedArticles'", LinearLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mLine = Utils.findRequiredView(source, R.id.study_line, "field 'mLine'");
    // The see-all link is not stored in a field; only its listener is needed.
    view = Utils.findRequiredView(source, R.id.tv_see_all_article, "method 'onClick'");
    view2131232493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    YSpecialTopicRsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBg = null;
    target.mSearch = null;
    target.mCatalogue = null;
    target.mSelectedArticles = null;
    target.refreshLayout = null;
    target.llCatalogue = null;
    target.llSelectedArticles = null;
    target.mAppBar = null;
    target.mLine = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener objects.
    view2131232492.setOnClickListener(null);
    view2131232492 = null;
    view2131232493.setOnClickListener(null);
    view2131232493 = null;

    super.unbind();
  }
}
