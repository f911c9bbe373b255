/*
 * Connects an activity's layout to its fields and click handlers. The constructor looks up each
 * view by id under a root view, stores it in the activity's fields, and attaches debounced click
 * listeners that call the activity's check-all, download, move, share and delete handlers. The
 * five clickable views are also kept here so that unbind can detach their listeners later. unbind
 * may run only once after binding: it clears the activity's fields, removes the listeners and then
 * lets the parent binding release its own views.
 */
package com.evnevo.edu.ui.networkdisk.search;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class DiskSearchEnterDirActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private DiskSearchEnterDirActivity target;

  /**
   * Kept only so unbind can remove the listener from this view. The same holds for the four click
   * views below.
   */
  private View checkAllClickView;

  private View downloadClickView;

  private View moveToClickView;

  private View shareClickView;

  private View deleteClickView;

  @UiThread
  public DiskSearchEnterDirActivity_ViewBinding(DiskSearchEnterDirActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiskSearchEnterDirActivity_ViewBinding(final DiskSearchEnterDirActivity target,
      View source) {
    // The parent binding runs first and binds its header views before this class binds its own.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so the layout and the field types must stay in step.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", FrameLayout.class);
    target.myFileCT = Utils.findRequiredViewAsType(source, R.id.myfile, "field 'myFileCT'", CheckedTextView.class);
    target.schoolFileCT = Utils.findRequiredViewAsType(source, R.id.schoolfile, "field 'schoolFileCT'", CheckedTextView.class);
    target.publicFileCT = Utils.findRequiredViewAsType(source, R.id.publicfile, "field 'publicFileCT'", CheckedTextView.class);
    target.otherDiskCT = Utils.findRequiredViewAsType(source, R.id.otherdisk, "field 'otherDiskCT'", CheckedTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mViewPager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", LinearLayout.class);
    target.manageTab = Utils.findRequiredViewAsType(source, R.id.manage_tab, "field 'manageTab'", LinearLayout.class);
    View view;
    // This view is both a field and a click target, so it is looked up once and then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.checkAll, "field 'checkAllTv' and method 'onCheckAllClick'");
    target.checkAllTv = Utils.castView(view, R.id.checkAll, "field 'checkAllTv'", TextView.class);
    checkAllClickView = view;
    // The debouncing listener ignores clicks that arrive before the main thread's next frame after
    // an accepted click, so rapid taps reach onCheckAllClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "field 'downloadTv' and method 'onDownloadClick'");
    target.downloadTv = Utils.castView(view, R.id.download, "field 'downloadTv'", TextView.class);
    downloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.moveTo, "field 'moveToTv' and method 'onMoveToClick'");
    target.moveToTv = Utils.castView(view, R.id.moveTo, "field 'moveToTv'", TextView.class);
    moveToClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveToClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'shareTv' and method 'onShareClick'");
    target.shareTv = Utils.castView(view, R.id.share, "field 'shareTv'", TextView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'deleteTv' and method 'onDeleteClick'");
    target.deleteTv = Utils.castView(view, R.id.delete, "field 'deleteTv'", TextView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    DiskSearchEnterDirActivity target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.myFileCT = null;
    target.schoolFileCT = null;
    target.publicFileCT = null;
    target.otherDiskCT = null;
    target.mViewPager = null;
    target.tab = null;
    target.manageTab = null;
    target.checkAllTv = null;
    target.downloadTv = null;
    target.moveToTv = null;
    target.shareTv = null;
    target.deleteTv = null;

    // Listeners are removed before the references are dropped, because each listener holds the
    // activity through its captured target.
    checkAllClickView.setOnClickListener(null);
    checkAllClickView = null;
    downloadClickView.setOnClickListener(null);
    downloadClickView = null;
    moveToClickView.setOnClickListener(null);
    moveToClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;

    // The parent releases its header bindings last, after this class has released its own.
    super.unbind();
  }
}
