/*
 * Assigns JEduMomentActivity's views by id and wires two debounced click handlers: the comment
 * button calls onCommentSubmit and the set-homework view calls publish. The two clickable views
 * are also held here so that unbind can detach their listeners after it nulls the activity's
 * fields. unbind may run only once.
 */
package com.evnevo.edu.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.JEduMomentLayout;

@SuppressWarnings("unchecked")
public class JEduMomentActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private JEduMomentActivity target;

  /**
   * Kept so unbind can remove this view's listener after the activity's btnComment field is
   * nulled.
   */
  private View btnCommentView;

  /**
   * The set-homework view has no field in the activity, so this reference is the only way unbind
   * can reach it.
   */
  private View tvSetHomeworkView;

  @UiThread
  public JEduMomentActivity_ViewBinding(JEduMomentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JEduMomentActivity_ViewBinding(final JEduMomentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLytRoot = Utils.findRequiredViewAsType(source, R.id.lyt_root, "field 'mLytRoot'", JEduMomentLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.lytEdtComment = Utils.findRequiredViewAsType(source, R.id.lyt_edt_comment, "field 'lytEdtComment'", ViewGroup.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", AppCompatEditText.class);
    // findRequiredView and castView are used as two steps because this view both fills a field and
    // gets a click handler. The message names both so a missing view is reported clearly.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onCommentSubmit'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", Button.class);
    btnCommentView = view;
    // The debounced listener ignores further clicks until it re-enables itself, so a fast double
    // tap calls onCommentSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentSubmit();
      }
    });
    target.notHomework = Utils.findRequiredViewAsType(source, R.id.not_homework, "field 'notHomework'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_set_homework, "method 'publish'");
    tvSetHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
  }

  @Override
  public void unbind() {
    JEduMomentActivity target = this.target;
    // target is nulled by the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLytRoot = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.lytEdtComment = null;
    target.edtComment = null;
    target.btnComment = null;
    target.notHomework = null;

    // Detaching the listeners drops the handlers' captured reference to the activity.
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    tvSetHomeworkView.setOnClickListener(null);
    tvSetHomeworkView = null;

    super.unbind();
  }
}
