/*
 * Fills JMyItemHolder's icon, badge and two text fields, and sends debounced taps on the cl_clicl
 * view to onClicked. Only that view is kept, since unbind must take its listener off after nulling
 * the holder's fields.
 */
package com.evnevo.edu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Butter Knife binding for JMyItemHolder: the row's icon, new badge and two texts; a tap on the
 * row (cl_clicl) goes to onClicked.
 */
public class JMyItemHolder_ViewBinding implements Unbinder {
  private JMyItemHolder target;

  private View viewClClicl;

  public JMyItemHolder_ViewBinding(final JMyItemHolder target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.mNewDisk = Utils.findRequiredViewAsType(source, R.id.iv_new_disk1, "field 'mNewDisk'", ImageView.class);
    target.txtText1 = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'txtText1'", TextView.class);
    target.txtText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'txtText2'", TextView.class);
    // cl_clicl is only wired, not stored in the holder; the quoted text names the method, so an
    // error for a missing id points to onClicked.
    view = Utils.findRequiredView(source, R.id.cl_clicl, "method 'onClicked'");
    viewClClicl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JMyItemHolder target = this.target;
    // A cleared target marks a finished binding; unbinding again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.mNewDisk = null;
    target.txtText1 = null;
    target.txtText2 = null;

    // The listener captures target, so removing it drops the view's path back to the holder.
    viewClClicl.setOnClickListener(null);
    viewClClicl = null;
  }
}
