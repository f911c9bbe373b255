/*
 * Looks up the header's date text and its top and bottom lines in the given row view and stores
 * them on the holder, and unbind sets them back to null. If an id is missing, the findRequired
 * calls fail at bind time and name the field.
 */
package com.evnevo.edu.ui.searchhomework.searchattchfile.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Binds the date text and the two divider lines of an attachment search date header.
 */
public class MSearchAttvhFileResultHeaderHolder_ViewBinding implements Unbinder {
  private MSearchAttvhFileResultHeaderHolder target;

  @UiThread
  public MSearchAttvhFileResultHeaderHolder_ViewBinding(MSearchAttvhFileResultHeaderHolder target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_attch_search_header, "field 'tvHeader'", TextView.class);
    target.lineTop = Utils.findRequiredView(source, R.id.attch_search_header_line_top, "field 'lineTop'");
    target.lineBottom = Utils.findRequiredView(source, R.id.attch_search_header_line_bottom, "field 'lineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MSearchAttvhFileResultHeaderHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.lineTop = null;
    target.lineBottom = null;
  }
}
