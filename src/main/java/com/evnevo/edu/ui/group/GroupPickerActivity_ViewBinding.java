/*
 * Connects a GroupPickerActivity to its layout. The constructor looks up the count label, the
 * swipe-menu list and the loading bar and stores them in the activity's fields. It then makes the
 * add and OK views call gotoNewGroupView and groupPicked through debouncing click listeners.
 * unbind clears all of this once, and a second call throws.
 */
package com.evnevo.edu.ui.group;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.swipeMenuView.SwipeMenuRecyclerView;

public class GroupPickerActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private GroupPickerActivity target;

  /**
   * Held only so unbind can detach the listener from the add view; the next field does the same
   * for the OK view.
   */
  private View view2131297048;

  private View view2131296447;

  @UiThread
  public GroupPickerActivity_ViewBinding(GroupPickerActivity target) {
    // Binds against the window's decor view, so ids anywhere in the activity's hierarchy are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupPickerActivity_ViewBinding(final GroupPickerActivity target, View source) {
    // The parent binding runs first, so header views are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'tvGroupCount'", TextView.class);
    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeMenuRecyclerView, "field 'swipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'gotoNewGroupView'");
    view2131297048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNewGroupView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'groupPicked'");
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupPicked();
      }
    });
  }

  @Override
  public void unbind() {
    GroupPickerActivity target = this.target;
    // target doubles as the bound flag: it is nulled on the first call, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupCount = null;
    target.swipeMenuRecyclerView = null;
    target.pbLoading = null;

    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;

    // Parent bindings are cleared last, after this class's own views.
    super.unbind();
  }
}
