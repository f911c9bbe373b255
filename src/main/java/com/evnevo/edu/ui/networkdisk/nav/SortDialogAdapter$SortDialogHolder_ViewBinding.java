/*
 * Connects a SortDialogHolder to its item view. The sort_name TextView is stored in the holder's
 * name field and given a debounced click listener that calls sortItemClick. unbind clears the
 * field and the listener; a second call throws IllegalStateException.
 */
package com.evnevo.edu.ui.networkdisk.nav;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class SortDialogAdapter$SortDialogHolder_ViewBinding implements Unbinder {
  private SortDialogAdapter.SortDialogHolder target;

  /**
   * Same view as name, kept so unbind can remove its listener.
   */
  private View view2131232198;

  public SortDialogAdapter$SortDialogHolder_ViewBinding(final SortDialogAdapter.SortDialogHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sort_name, "field 'name' and method 'sortItemClick'");
    target.name = Utils.castView(view, R.id.sort_name, "field 'name'", TextView.class);
    view2131232198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SortDialogAdapter.SortDialogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;

    view2131232198.setOnClickListener(null);
    view2131232198 = null;
  }
}
