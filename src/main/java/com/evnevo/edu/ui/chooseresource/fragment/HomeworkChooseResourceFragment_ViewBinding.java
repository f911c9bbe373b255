/*
 * Connects the fragment's menu list and all-resources toggle to views found by id in the inflated
 * layout. Toggle clicks reach onAllResourceClick through a debouncing listener. unbind can run
 * once: it clears the fragment fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.evnevo.edu.ui.chooseresource.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class HomeworkChooseResourceFragment_ViewBinding implements Unbinder {
  private HomeworkChooseResourceFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View checkTvAllResourceView;

  public HomeworkChooseResourceFragment_ViewBinding(final HomeworkChooseResourceFragment target,
      View source) {
    this.target = target;

    View view;
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.rcl_menu, "field 'mMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.check_tv_all_resource, "field 'checkTvAllResource' and method 'onAllResourceClick'");
    target.checkTvAllResource = Utils.castView(view, R.id.check_tv_all_resource, "field 'checkTvAllResource'", CheckedTextView.class);
    checkTvAllResourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllResourceClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkChooseResourceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenu = null;
    target.checkTvAllResource = null;

    checkTvAllResourceView.setOnClickListener(null);
    checkTvAllResourceView = null;
  }
}
