/*
 * Binds the views of an InfoActivity layout to the activity's fields and routes clicks and the
 * do-not-disturb switch to its handler methods. The constructor looks up each required view by id
 * inside the source view and assigns it to the target field. Five views get listeners, and those
 * views are also kept in this object's own fields. unbind() later clears the target's fields,
 * detaches those listeners and then lets the parent binding clear its own views.
 */
package com.evnevo.edu.ui.moudle_im;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class InfoActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind(); a null value here means the bindings were already
   * cleared.
   */
  private InfoActivity target;

  /**
   * The views stored in this object are only those that received a listener, so unbind() can
   * detach each one.
   */
  private View mGroupTitleView;

  private View mBtnDeleteView;

  private View mSwitchNotDisturbView;

  private View mGroupNoticeLayoutView;

  private View mBtnDeleteHistoryView;

  /**
   * With no explicit source, lookups run against the window's decor view, so every id must exist
   * in the activity's current content.
   */
  public InfoActivity_ViewBinding(InfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mGroupManageLayout = Utils.findRequiredViewAsType(source, R.id.group_manage_layout, "field 'mGroupManageLayout'", LinearLayout.class);
    target.mLaoutGroupManager = Utils.findRequiredViewAsType(source, R.id.laout_group_manager, "field 'mLaoutGroupManager'", LinearLayout.class);
    // The lookup and the cast are separate steps because the same view serves both as the
    // mGroupTitle field and as the click source for changeGroupName.
    view =
        Utils.findRequiredView(source, R.id.group_title, "field 'mGroupTitle' and method 'changeGroupName'");
    target.mGroupTitle = Utils.castView(view, R.id.group_title, "field 'mGroupTitle'", TextView.class);
    mGroupTitleView = view;
    // DebouncingOnClickListener delivers doClick instead of onClick, so a burst of rapid taps does
    // not rename the group several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeGroupName();
      }
    });
    target.mGroupNotice = Utils.findRequiredViewAsType(source, R.id.group_notice_content, "field 'mGroupNotice'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onBtnDeleteClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    mBtnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDeleteClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.switch_not_disturb, "field 'switchCompatDisturb' and method 'onNotDisturbToggle'");
    target.switchCompatDisturb = Utils.castView(view, R.id.switch_not_disturb, "field 'switchCompatDisturb'", SwitchCompat.class);
    mSwitchNotDisturbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // p1 is the switch's new checked state, and it goes straight to onNotDisturbToggle; the
      // CompoundButton argument is ignored.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onNotDisturbToggle(p1);
      }
    });
    target.imageView11 = Utils.findRequiredViewAsType(source, R.id.iv11, "field 'imageView11'", ImageView.class);
    // This layout is only a click target and has no field on the activity, so the view is kept
    // here for unbind() alone.
    view =
        Utils.findRequiredView(source, R.id.group_notice_layout, "method 'onNoticeClick'");
    mGroupNoticeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoticeClick();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.btn_delete_history, "method 'onBtnDeletehistoryClick'");
    mBtnDeleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDeletehistoryClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // A second unbind() call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy.
    target.mScrollView = null;
    target.mRecyclerview = null;
    target.mGroupManageLayout = null;
    target.mLaoutGroupManager = null;
    target.mGroupTitle = null;
    target.mGroupNotice = null;
    target.btnDelete = null;
    target.switchCompatDisturb = null;
    target.imageView11 = null;

    // Listeners are detached before the references are dropped, so a late event cannot reach the
    // cleared activity.
    mGroupTitleView.setOnClickListener(null);
    mGroupTitleView = null;
    mBtnDeleteView.setOnClickListener(null);
    mBtnDeleteView = null;
    ((CompoundButton) mSwitchNotDisturbView).setOnCheckedChangeListener(null);
    mSwitchNotDisturbView = null;
    mGroupNoticeLayoutView.setOnClickListener(null);
    mGroupNoticeLayoutView = null;
    mBtnDeleteHistoryView.setOnClickListener(null);
    mBtnDeleteHistoryView = null;

    // The parent binding is cleared last, after this class has released its own views.
    super.unbind();
  }
}
