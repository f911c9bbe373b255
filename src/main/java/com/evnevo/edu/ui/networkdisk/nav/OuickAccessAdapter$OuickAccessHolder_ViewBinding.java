/*
 * Connects an OuickAccessHolder to its item view. The constructor looks up the title and
 * notice-count TextViews by id and stores them in the holder's fields. It also sends debounced
 * clicks on the content view to the holder's itemClick. unbind clears those fields and the click
 * listener; a second call throws IllegalStateException because target is already null.
 */
package com.evnevo.edu.ui.networkdisk.nav;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class OuickAccessAdapter$OuickAccessHolder_ViewBinding implements Unbinder {
  private OuickAccessAdapter.OuickAccessHolder target;

  /**
   * Kept so unbind can detach the click listener from the content view.
   */
  private View view2131231064;

  public OuickAccessAdapter$OuickAccessHolder_ViewBinding(final OuickAccessAdapter.OuickAccessHolder target,
      View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    target.tvNoticeNumber = Utils.findRequiredViewAsType(source, R.id.tv_notice_number, "field 'tvNoticeNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.content, "method 'itemClick'");
    view2131231064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OuickAccessAdapter.OuickAccessHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.tvNoticeNumber = null;

    view2131231064.setOnClickListener(null);
    view2131231064 = null;
  }
}
