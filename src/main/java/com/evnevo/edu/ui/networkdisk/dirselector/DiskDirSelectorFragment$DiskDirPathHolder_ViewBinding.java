/*
 * Attaches a `DiskDirPathHolder` to its row view: it fills the name text and separator image
 * fields and sends clicks on the row layout to `back2Dir`. `unbind` reverses all of this and may
 * be called only once.
 */
package com.evnevo.edu.ui.networkdisk.dirselector;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class DiskDirSelectorFragment$DiskDirPathHolder_ViewBinding implements Unbinder {
  private DiskDirSelectorFragment.DiskDirPathHolder target;

  private View view2131231726;

  public DiskDirSelectorFragment$DiskDirPathHolder_ViewBinding(
      final DiskDirSelectorFragment.DiskDirPathHolder target, View source) {
    this.target = target;

    View view;
    target.tvDirName = Utils.findRequiredViewAsType(source, R.id.tv_dir_name, "field 'tvDirName'", TextView.class);
    target.ivSeparator = Utils.findRequiredViewAsType(source, R.id.iv_separator, "field 'ivSeparator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_row_item, "method 'back2Dir'");
    view2131231726 = view;
    // Clicks go through a debouncing listener, so rapid repeat taps do not each trigger
    // `back2Dir`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back2Dir(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiskDirSelectorFragment.DiskDirPathHolder target = this.target;
    // A second `unbind` fails here, because `target` was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDirName = null;
    target.ivSeparator = null;

    // Removing the listener stops the row from calling into a holder that has already been
    // released.
    view2131231726.setOnClickListener(null);
    view2131231726 = null;
  }
}
