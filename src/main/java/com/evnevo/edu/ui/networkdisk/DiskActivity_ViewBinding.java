/*
 * Connects the views of a DiskActivity layout to its fields and click methods, then tears those
 * links down. The constructor first runs the header base binding, then looks up each view under
 * source, casts it into the matching target field, and for clickable views adds a debounced
 * listener that calls the target method. Those clickable views are also kept in this object's
 * fields so unbind can detach their listeners. unbind may run once: it clears the target fields,
 * detaches each listener, then hands off to the base binding.
 */
package com.evnevo.edu.ui.networkdisk;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.VerticalCenterDrawableTextView;
import com.evnevo.edu.view.ZzHorizontalProgressBar;

public class DiskActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private DiskActivity target;

  /**
   * These fields keep every view that got a click listener so unbind can remove it; views bound
   * only as fields have no entry here.
   */
  private View view2131231842;

  private View view2131232126;

  private View view2131231907;

  private View view2131232004;

  private View view2131230991;

  private View view2131231176;

  private View view2131231829;

  private View view2131232171;

  private View view2131231117;

  private View view2131231908;

  private View view2131232769;

  private View view2131232768;

  private View view2131231294;

  /**
   * Uses the activity window's decor view as the root to search, so the layout must already be set
   * before this runs.
   */
  public DiskActivity_ViewBinding(DiskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView lookup throws if its id is missing under source, and the description
   * string names the field or method for that error.
   */
  public DiskActivity_ViewBinding(final DiskActivity target, View source) {
    // The header base binding runs first so its fields are set before this class binds its own.
    super(target, source);

    this.target = target;

    // Views that need no click handler are bound in one step, looked up and cast at once.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", FrameLayout.class);
    View view;
    // A view that is both a field and a click source is looked up once, cast into the field,
    // stored for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.myfile, "field 'myFileCT' and method 'myFileClicked'");
    target.myFileCT = Utils.castView(view, R.id.myfile, "field 'myFileCT'", CheckedTextView.class);
    view2131231842 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled, so fast taps do not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myFileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.schoolfile, "field 'schoolFileCT' and method 'schoolFileClicked'");
    target.schoolFileCT = Utils.castView(view, R.id.schoolfile, "field 'schoolFileCT'", CheckedTextView.class);
    view2131232126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schoolFileClicked();
      }
    });
    // Bound only as a field; publicFileClicked is instead fired by the fl_share_to_me view further
    // down.
    target.publicFileCT = Utils.findRequiredViewAsType(source, R.id.publicfile, "field 'publicFileCT'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.otherdisk, "field 'otherDiskCT' and method 'otherDiskClicked'");
    target.otherDiskCT = Utils.castView(view, R.id.otherdisk, "field 'otherDiskCT'", CheckedTextView.class);
    view2131231907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherDiskClicked();
      }
    });
    // The pager and the tab, manage and recycle-bin bars below are bound as fields only, so the
    // activity itself decides which of them show.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mViewPager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", LinearLayout.class);
    target.manageTab = Utils.findRequiredViewAsType(source, R.id.manage_tab, "field 'manageTab'", LinearLayout.class);
    target.mRclBinManageTab = Utils.findRequiredViewAsType(source, R.id.recycle_bin_manage_tab, "field 'mRclBinManageTab'", RelativeLayout.class);
    // The recycle-bin and the regular manage bar each have their own check-all view and handler.
    view = Utils.findRequiredView(source, R.id.recycle_bin_checkAll, "field 'mRclBinCheckAll' and method 'onRclBinCheckAllClick'");
    target.mRclBinCheckAll = Utils.castView(view, R.id.recycle_bin_checkAll, "field 'mRclBinCheckAll'", VerticalCenterDrawableTextView.class);
    view2131232004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRclBinCheckAllClick();
      }
    });
    // The five manage-bar actions from here to delete follow the same pattern, each with its own
    // view, field and handler.
    view = Utils.findRequiredView(source, R.id.checkAll, "field 'checkAllTv' and method 'onCheckAllClick'");
    target.checkAllTv = Utils.castView(view, R.id.checkAll, "field 'checkAllTv'", VerticalCenterDrawableTextView.class);
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "field 'downloadTv' and method 'onDownloadClick'");
    target.downloadTv = Utils.castView(view, R.id.download, "field 'downloadTv'", VerticalCenterDrawableTextView.class);
    view2131231176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.moveTo, "field 'moveToTv' and method 'onMoveToClick'");
    target.moveToTv = Utils.castView(view, R.id.moveTo, "field 'moveToTv'", VerticalCenterDrawableTextView.class);
    view2131231829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveToClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'shareTv' and method 'onShareClick'");
    target.shareTv = Utils.castView(view, R.id.share, "field 'shareTv'", VerticalCenterDrawableTextView.class);
    view2131232171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'deleteTv' and method 'onDeleteClick'");
    target.deleteTv = Utils.castView(view, R.id.delete, "field 'deleteTv'", VerticalCenterDrawableTextView.class);
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // The notice and new-share counters are plain TextViews the activity writes into.
    target.tvNoticeNumber = Utils.findRequiredViewAsType(source, R.id.tv_notice_number, "field 'tvNoticeNumber'", TextView.class);
    // The field and method names are kept exactly as the activity declares them, since the binding
    // must match those members.
    view = Utils.findRequiredView(source, R.id.ouick_access, "field 'mOuickAccess' and method 'ouickAccessClick'");
    target.mOuickAccess = Utils.castView(view, R.id.ouick_access, "field 'mOuickAccess'", FrameLayout.class);
    view2131231908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ouickAccessClick();
      }
    });
    target.tvNewShareNumber = Utils.findRequiredViewAsType(source, R.id.tv_new_share_number, "field 'tvNewShareNumber'", TextView.class);
    // The capacity bar and its three text labels are bound for display only, with no listeners.
    target.pb_capacity = Utils.findRequiredViewAsType(source, R.id.pb_capacity, "field 'pb_capacity'", ZzHorizontalProgressBar.class);
    target.txt_progress = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'txt_progress'", TextView.class);
    target.txt_used = Utils.findRequiredViewAsType(source, R.id.txt_used, "field 'txt_used'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    // The last three views get a listener but no field in DiskActivity, so only this binding holds
    // them.
    view = Utils.findRequiredView(source, R.id.vc_recycle_bin_restore, "method 'onRclBinRestoreAllClick'");
    view2131232769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRclBinRestoreAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_recycle_bin_delete, "method 'onRclBinDeleteAllClick'");
    view2131232768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRclBinDeleteAllClick();
      }
    });
    // A tap here runs publicFileClicked, the handler whose name matches the publicFileCT field
    // bound above.
    view = Utils.findRequiredView(source, R.id.fl_share_to_me, "method 'publicFileClicked'");
    view2131231294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publicFileClicked();
      }
    });
  }

  /**
   * Must pair with a constructor call and run only once; a second call throws before touching
   * anything.
   */
  @Override
  public void unbind() {
    DiskActivity target = this.target;
    // A null target means an earlier unbind already ran, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the clearing steps, so a call made part-way through still
    // counts as already cleared.
    this.target = null;

    // Clearing the target's fields stops the activity from holding views after unbind.
    target.tabLayout = null;
    target.myFileCT = null;
    target.schoolFileCT = null;
    target.publicFileCT = null;
    target.otherDiskCT = null;
    target.mViewPager = null;
    target.tab = null;
    target.manageTab = null;
    target.mRclBinManageTab = null;
    target.mRclBinCheckAll = null;
    target.checkAllTv = null;
    target.downloadTv = null;
    target.moveToTv = null;
    target.shareTv = null;
    target.deleteTv = null;
    target.tvNoticeNumber = null;
    target.mOuickAccess = null;
    target.tvNewShareNumber = null;
    target.pb_capacity = null;
    target.txt_progress = null;
    target.txt_used = null;
    target.txt_total = null;

    // Removing each listener drops its reference to the activity, then the stored view is
    // released.
    view2131231842.setOnClickListener(null);
    view2131231842 = null;
    view2131232126.setOnClickListener(null);
    view2131232126 = null;
    view2131231907.setOnClickListener(null);
    view2131231907 = null;
    view2131232004.setOnClickListener(null);
    view2131232004 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131231829.setOnClickListener(null);
    view2131231829 = null;
    view2131232171.setOnClickListener(null);
    view2131232171 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131231908.setOnClickListener(null);
    view2131231908 = null;
    view2131232769.setOnClickListener(null);
    view2131232769 = null;
    view2131232768.setOnClickListener(null);
    view2131232768 = null;
    view2131231294.setOnClickListener(null);
    view2131231294 = null;

    // The base binding clears its own fields last, the reverse of the constructor's order.
    super.unbind();
  }
}
