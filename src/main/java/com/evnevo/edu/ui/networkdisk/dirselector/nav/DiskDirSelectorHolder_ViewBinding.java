/*
 * Finds a directory row's container, icon and title in the row's view and routes clicks on the
 * container to the holder's contentCLick. The container is also kept in its own field, so that
 * unbind can remove the click listener after clearing the holder's fields.
 */
package com.evnevo.edu.ui.networkdisk.dirselector.nav;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Binds DiskDirSelectorHolder's annotated views and click handlers, and clears them again in unbind.
 */
public class DiskDirSelectorHolder_ViewBinding implements Unbinder {
  private DiskDirSelectorHolder target;

  private View view_row_item;

  public DiskDirSelectorHolder_ViewBinding(final DiskDirSelectorHolder target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, so the same LinearLayout serves as both the field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.row_item, "field 'rlRowItem' and method 'contentCLick'");
    target.rlRowItem = Utils.castView(view, R.id.row_item, "field 'rlRowItem'", LinearLayout.class);
    view_row_item = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its posted
    // re-enable has run, so a quick double tap calls contentCLick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contentCLick(p0);
      }
    });
    target.icon = Utils.findRequiredViewAsType(source, R.id.fl_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    DiskDirSelectorHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRowItem = null;
    target.icon = null;
    target.title = null;

    view_row_item.setOnClickListener(null);
    view_row_item = null;
  }
}
