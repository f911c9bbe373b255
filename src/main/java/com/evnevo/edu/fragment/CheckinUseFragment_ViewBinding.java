/*
 * Binds the views of the CheckinUseFragment layout onto the fragment's fields and wires one
 * debounced click handler, then releases them on unbind. The constructor looks up each required
 * view by id in source and assigns it to target. unbind clears those fields and the stored click
 * view in turn, and it can run only once per binding, since a second call throws.
 */
package com.evnevo.edu.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class CheckinUseFragment_ViewBinding implements Unbinder {
  private CheckinUseFragment target;

  /**
   * Holds the clickable view so unbind can detach its listener; this is the only view that gets a
   * listener here.
   */
  private View view2131232573;

  public CheckinUseFragment_ViewBinding(final CheckinUseFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.allDataErrorView = Utils.findRequiredViewAsType(source, R.id.empty_view_layout, "field 'allDataErrorView'", RelativeLayout.class);
    target.emptyViewTv = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewTv'", TextView.class);
    target.choose_number = Utils.findRequiredViewAsType(source, R.id.choose_number, "field 'choose_number'", LinearLayout.class);
    target.txt_number = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txt_number'", TextView.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    // One lookup serves both the field and the click handler, so the same view object is cast into
    // txt_delect and kept for later removal of its listener.
    view = Utils.findRequiredView(source, R.id.txt_delect, "field 'txt_delect' and method 'delectCheck'");
    target.txt_delect = Utils.castView(view, R.id.txt_delect, "field 'txt_delect'", TextView.class);
    view2131232573 = view;
    // The debouncing listener drops rapid repeat taps before it calls delectCheck on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delectCheck();
      }
    });
  }

  @Override
  public void unbind() {
    CheckinUseFragment target = this.target;
    // Because target is cleared on the first call, a second unbind becomes an
    // IllegalStateException rather than repeated work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.allDataErrorView = null;
    target.emptyViewTv = null;
    target.choose_number = null;
    target.txt_number = null;
    target.cb_check = null;
    target.txt_delect = null;

    // Removing the listener drops the view's reference to the fragment, which the anonymous
    // handler holds.
    view2131232573.setOnClickListener(null);
    view2131232573 = null;
  }
}
