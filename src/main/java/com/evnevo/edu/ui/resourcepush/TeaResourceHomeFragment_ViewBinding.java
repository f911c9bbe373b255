/*
 * The constructor finds each view by id in the given root and casts it to the fragment field's
 * type. It then attaches debounced listeners that call the fragment's handlers. A missing id or a
 * view of the wrong type makes Butterknife throw during construction. unbind nulls the same
 * fields, detaches every listener and drops the fragment, so it must come after the constructor
 * and can run only once.
 */
package com.evnevo.edu.ui.resourcepush;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JCircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of TeaResourceHomeFragment by id; taps on the bound buttons reach its click methods. Unbind clears them.
 */
public class TeaResourceHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; setting it to null there is what makes a repeated
   * unbind fail.
   */
  private TeaResourceHomeFragment target;

  /**
   * There is one field per clickable view, so unbind can remove its listener even where the
   * fragment has no field for that view.
   */
  private View view_pushRecord;

  private View view_btn_sort;

  private View view_gradeSub_layout;

  private View view_sort_layout_arrow;

  private View view_layout_anchor1;

  private View view_notifityLayout;

  /**
   * Runs on the main thread once the layout exists; binding stops with an exception at the first
   * id it cannot find, and fields set before that stay set.
   */
  @UiThread
  public TeaResourceHomeFragment_ViewBinding(final TeaResourceHomeFragment target, View source) {
    this.target = target;

    View view;
    target.statusbar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusbar'", View.class);
    target.notifityText = Utils.findRequiredViewAsType(source, R.id.notifity_text, "field 'notifityText'", TextView.class);
    target.notifityLayoutIcon = Utils.findRequiredViewAsType(source, R.id.notifity_layout_icon, "field 'notifityLayoutIcon'", ImageView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", TextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", JCircleImageView.class);
    target.imgProfileText = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'imgProfileText'", TextView.class);
    target.empNameTv = Utils.findRequiredViewAsType(source, R.id.emp_name, "field 'empNameTv'", TextView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rankTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreTv'", TextView.class);
    target.rankingBtn = Utils.findRequiredViewAsType(source, R.id.ranking_btn, "field 'rankingBtn'", TextView.class);
    target.gradeSubNameTv = Utils.findRequiredViewAsType(source, R.id.gradeSub_name, "field 'gradeSubNameTv'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyTextView'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mElementRecyclerview = Utils.findRequiredViewAsType(source, R.id.element_recyclerview, "field 'mElementRecyclerview'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The push-record view is bound only for its click; the fragment gets no reference to it.
    view = Utils.findRequiredView(source, R.id.pushRecord, "method 'historySelecte'");
    view_pushRecord = view;
    // DebouncingOnClickListener ignores a tap that follows an accepted one too closely, so a fast
    // double tap reaches historySelecte once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historySelecte();
      }
    });
    // The sort button is both stored in the fragment and clickable, so it is looked up once and
    // then cast, rather than searched for twice.
    view = Utils.findRequiredView(source, R.id.btn_sort, "field 'btnSort' and method 'sortClick'");
    target.btnSort = Utils.castView(view, R.id.btn_sort, "field 'btnSort'", ImageView.class);
    view_btn_sort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortClick();
      }
    });
    // The grade-subject layout and the arrow view both call sortGradeSubClick, so a tap on either
    // runs the same handler; each still needs its own listener and field for unbind.
    view = Utils.findRequiredView(source, R.id.gradeSub_layout, "method 'sortGradeSubClick'");
    view_gradeSub_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortGradeSubClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_layout_arrow, "method 'sortGradeSubClick'");
    view_sort_layout_arrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortGradeSubClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_anchor1, "method 'click2Ranking'");
    view_layout_anchor1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2Ranking();
      }
    });
    // Like the sort button, the notice layout is stored in the fragment and is also clickable.
    view = Utils.findRequiredView(source, R.id.notifityLayout, "field 'notifityLayout' and method 'onPushListEditor'");
    target.notifityLayout = Utils.castView(view, R.id.notifityLayout, "field 'notifityLayout'", FrameLayout.class);
    view_notifityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPushListEditor();
      }
    });
  }

  @Override
  public void unbind() {
    TeaResourceHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment keeps no references into the
    // torn-down layout and any later use sees null.
    target.statusbar = null;
    target.notifityLayout = null;
    target.notifityText = null;
    target.notifityLayoutIcon = null;
    target.btnRefresh = null;
    target.mDrawerLayout = null;
    target.mAppBarLayout = null;
    target.imgProfile = null;
    target.imgProfileText = null;
    target.empNameTv = null;
    target.rankTv = null;
    target.scoreTv = null;
    target.rankingBtn = null;
    target.gradeSubNameTv = null;
    target.btnSort = null;
    target.emptyLayout = null;
    target.emptyTextView = null;
    target.refreshLayout = null;
    target.mElementRecyclerview = null;
    target.recyclerView = null;

    // Detaching each listener drops the reference to the fragment that the anonymous listener
    // captured; the view field is then cleared too.
    view_pushRecord.setOnClickListener(null);
    view_pushRecord = null;

    view_btn_sort.setOnClickListener(null);
    view_btn_sort = null;

    view_gradeSub_layout.setOnClickListener(null);
    view_gradeSub_layout = null;

    view_sort_layout_arrow.setOnClickListener(null);
    view_sort_layout_arrow = null;

    view_layout_anchor1.setOnClickListener(null);
    view_layout_anchor1 = null;

    view_notifityLayout.setOnClickListener(null);
    view_notifityLayout = null;
  }
}
