/*
 * Binds the views of a StudyFragment2 layout to the fragment's fields, sends clicks on four of
 * those views to the fragment's handler methods, and undoes all of it in unbind. The constructor
 * looks up each id in source, casts the view to its declared type, and stores it on target. For
 * each clickable view it also keeps a copy in one of the viewSource fields, so that unbind can
 * later detach that view's listener. The first unbind clears target, so a second call throws
 * instead of running the cleanup twice.
 */
package com.evnevo.edu.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evnevo.edu.R;

public class StudyFragment2_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, and unbind also reads it to
   * tell whether it has already run.
   */
  private StudyFragment2 target;

  /**
   * Clickable views kept only so unbind can remove their listeners: viewSource is grade,
   * viewSource1 is outdoors, viewSource2 is search_view and viewSource3 is editText.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  public StudyFragment2_ViewBinding(final StudyFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. A layout that lacks any of these
    // ids therefore fails when it is bound, not later with a null field.
    target.statusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    // grade is both a field and a click target, so it is looked up once as a plain View and then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.grade, "field 'mGradeTv' and method 'onGradeClick'");
    target.mGradeTv = Utils.castView(view, R.id.grade, "field 'mGradeTv'", TextView.class);
    viewSource = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap calls onGradeClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGradeClick();
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", LinearLayout.class);
    target.mParentTablayout = Utils.findRequiredViewAsType(source, R.id.parent_tablayout, "field 'mParentTablayout'", FrameLayout.class);
    target.btnCourseRefreshv = Utils.findRequiredViewAsType(source, R.id.course_refreshv, "field 'btnCourseRefreshv'", TextView.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.outdoors, "field 'btnOutdoors' and method 'onOutdoorsClick'");
    target.btnOutdoors = Utils.castView(view, R.id.outdoors, "field 'btnOutdoors'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutdoorsClick();
      }
    });
    target.mElementRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mElementRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superSwipeRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // R.id.recyclerView and R.id.recyclerview are different ids that differ only in letter case.
    // mRsRecyclerView and mElementRecyclerview each have to keep their own id.
    target.mRsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_view, "field 'mSearchLayout' and method 'toSearch'");
    target.mSearchLayout = Utils.castView(view, R.id.search_view, "field 'mSearchLayout'", FrameLayout.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    // editText has a click handler but no field, so viewSource3 is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.editText, "method 'editTextClick'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editTextClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Taking a local copy lets this.target be cleared first while the fields below are still
    // nulled through the copy.
    StudyFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view hierarchy after unbinding.
    target.statusbar = null;
    target.mGradeTv = null;
    target.mDrawerLayout = null;
    target.mAppBarLayout = null;
    target.mConvenientBanner = null;
    target.mTabLayout = null;
    target.mParentTablayout = null;
    target.btnCourseRefreshv = null;
    target.mTablayout = null;
    target.btnOutdoors = null;
    target.mElementRecyclerview = null;
    target.mRefreshLayout = null;
    target.mRsRecyclerView = null;
    target.mSearchLayout = null;

    // The listeners are removed because each anonymous listener captures target. Leaving them on
    // the views would keep the fragment reachable from the views.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
  }
}
