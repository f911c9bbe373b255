/*
 * Assigns the six annotated view fields of JChapterFilterActivity by id and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. Every lookup is
 * required, so a layout lacking one of the ids fails during binding with the quoted field name in
 * the message. unbind works once: it drops its target reference first, so a second call throws
 * IllegalStateException.
 */
package com.evnevo.edu.ui.classroom.chapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JChapterFilterActivity_ViewBinding implements Unbinder {
  private JChapterFilterActivity target;

  @UiThread
  public JChapterFilterActivity_ViewBinding(JChapterFilterActivity target) {
    // Searching from the decor view covers the whole window, including the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JChapterFilterActivity_ViewBinding(JChapterFilterActivity target, View source) {
    this.target = target;

    target.mViewContainer = Utils.findRequiredView(source, R.id.lyt_container, "field 'mViewContainer'");
    // The typed lookup also checks that the view found is of the given class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mListChapter = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListChapter'", RecyclerView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JChapterFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind stops at the check above instead
    // of touching the activity again.
    this.target = null;

    target.mViewContainer = null;
    target.mToolbar = null;
    target.mTxtTitle = null;
    target.mListChapter = null;
    target.mPbLoading = null;
    target.mTxtEmpty = null;
  }
}
