/*
 * Connects the views of a HomeworkCorrectActivity layout to its fields and click handlers, and
 * later undoes that. The constructor looks up each required view under the given root and stores
 * four of them in the activity's fields. It sets debouncing click listeners on six views that call
 * onClearText, onMenuClick, onFinish or submit; the clear-text button is both a field and a click
 * target. Each clicked view is also kept in a private field here so unbind can detach its
 * listener, and unbind may run only once.
 */
package com.evnevo.edu.ui.homework_submit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class HomeworkCorrectActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null value is how a second unbind is
   * detected.
   */
  private HomeworkCorrectActivity target;

  private View view2131230865;

  private View view2131231806;

  private View view2131231805;

  private View view2131231801;

  private View view2131231272;

  private View view2131232235;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public HomeworkCorrectActivity_ViewBinding(HomeworkCorrectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkCorrectActivity_ViewBinding(final HomeworkCorrectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, with the quoted description
    // in the message, so a layout change without a matching view fails at bind time rather than on
    // the first click.
    view = Utils.findRequiredView(source, R.id.btn_cleartext, "field 'mBtnClearText' and method 'onClearText'");
    target.mBtnClearText = Utils.castView(view, R.id.btn_cleartext, "field 'mBtnClearText'", ImageView.class);
    view2131230865 = view;
    // The debouncing listener ignores clicks that come in rapid succession, so a quick double tap
    // calls onClearText once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearText();
      }
    });
    // These three views are only fields; no listener is set on them, so unbind only nulls them.
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    target.mHomeworkCorrectStuName = Utils.findRequiredViewAsType(source, R.id.homework_correct_stuName, "field 'mHomeworkCorrectStuName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The three menu views share onMenuClick and pass the clicked view through, so the activity
    // tells them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.menu_xc, "method 'onMenuClick'");
    view2131231806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_pz, "method 'onMenuClick'");
    view2131231805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_ly, "method 'onMenuClick'");
    view2131231801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "method 'onFinish'");
    view2131231272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view2131232235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkCorrectActivity target = this.target;
    // target is nulled just below, so this check makes a repeat unbind fail instead of calling
    // methods on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClearText = null;
    target.mEditContent = null;
    target.mHomeworkCorrectStuName = null;
    target.mRecyclerView = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view reference itself is cleared.
    view2131230865.setOnClickListener(null);
    view2131230865 = null;
    view2131231806.setOnClickListener(null);
    view2131231806 = null;
    view2131231805.setOnClickListener(null);
    view2131231805 = null;
    view2131231801.setOnClickListener(null);
    view2131231801 = null;
    view2131231272.setOnClickListener(null);
    view2131231272 = null;
    view2131232235.setOnClickListener(null);
    view2131232235 = null;
  }
}
