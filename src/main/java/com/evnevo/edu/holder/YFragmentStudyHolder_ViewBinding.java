/*
 * Binds a YFragmentStudyHolder's title text view and nested list to the views with ids
 * tv_study_list_title and study_list, and later nulls both fields.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class YFragmentStudyHolder_ViewBinding implements Unbinder {
  private YFragmentStudyHolder target;

  public YFragmentStudyHolder_ViewBinding(YFragmentStudyHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_study_list_title, "field 'mTitle'", AppCompatTextView.class);
    // The nested RecyclerView is only looked up here; this class sets no adapter or layout manager
    // on it.
    target.mList = Utils.findRequiredViewAsType(source, R.id.study_list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YFragmentStudyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mList = null;
  }
}
