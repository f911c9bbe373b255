/*
 * Binds YSpecialTopicRsSearchActivity's views by id from the layout into the matching fields, and
 * makes the close icon call clearText through a debounced click listener. unbind clears those
 * fields and the listener, and throws if called twice.
 */
package com.evnevo.edu.ui;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class YSpecialTopicRsSearchActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private YSpecialTopicRsSearchActivity target;

  private View view2131231540;

  public YSpecialTopicRsSearchActivity_ViewBinding(YSpecialTopicRsSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YSpecialTopicRsSearchActivity_ViewBinding(final YSpecialTopicRsSearchActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_study_search_bg, "field 'mSearchBg'", LinearLayout.class);
    // etSearch must be bound before the activity's onCreate attaches its text watcher and
    // RxTextView stream to it.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
    target.rlvStrSearch = Utils.findRequiredViewAsType(source, R.id.rlv_str_search, "field 'rlvStrSearch'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'mSearchIcon'", AppCompatImageView.class);
    View view;
    // The close icon is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_search_close, "field 'mSearchClose' and method 'clearText'");
    target.mSearchClose = Utils.castView(view, R.id.iv_search_close, "field 'mSearchClose'", AppCompatImageView.class);
    // Saved so unbind can detach the click listener.
    view2131231540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText();
      }
    });
  }

  @Override
  public void unbind() {
    YSpecialTopicRsSearchActivity target = this.target;
    // Guards against a repeated unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBg = null;
    target.etSearch = null;
    target.rlvStrSearch = null;
    target.refreshLayout = null;
    target.mSearchIcon = null;
    target.mSearchClose = null;

    view2131231540.setOnClickListener(null);
    view2131231540 = null;

    super.unbind();
  }
}
