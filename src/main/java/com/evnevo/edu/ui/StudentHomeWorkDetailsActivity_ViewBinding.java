/*
 * Binds the views of a student homework details screen to the fields of
 * StudentHomeWorkDetailsActivity and connects its four buttons to the activity's edit-mode and
 * finish handlers through Butterknife. The constructor builds on the base header binding, then
 * looks up each id under source and fails if any view is missing or of the wrong type. Only the
 * buttons are kept in private fields, because only they carry listeners, and unbind must detach
 * those after the target's fields are cleared.
 */
package com.evnevo.edu.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.JCornerLabelView;
import com.evnevo.edu.view.JHomeWorkAttachGridView3;

public class StudentHomeWorkDetailsActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private StudentHomeWorkDetailsActivity target;

  private View btn_modify;

  private View btn_ok;

  private View btn_cancel;

  private View btn_finish;

  public StudentHomeWorkDetailsActivity_ViewBinding(StudentHomeWorkDetailsActivity target) {
    // The window's decor view serves as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public StudentHomeWorkDetailsActivity_ViewBinding(final StudentHomeWorkDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRel = Utils.findRequiredViewAsType(source, R.id.student_homework_rel, "field 'mRel'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.student_homework_progress, "field 'mProgress'", ProgressBar.class);
    target.clvState = Utils.findRequiredViewAsType(source, R.id.clv_state, "field 'clvState'", JCornerLabelView.class);
    // btnModify enters edit mode and btnCancel leaves it; both are debounced, so a rapid second
    // tap on any debounced view is ignored until the main thread runs the posted re-enable.
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'enterEditMode'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    btn_modify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterEditMode();
      }
    });
    // btnOk and btnFinish both call onFinishClicked and pass the clicked view, which is the only
    // argument that tells the two calls apart.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onFinishClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btn_ok = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'exitEditMode'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btn_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitEditMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onFinishClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    btn_finish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClicked(p0);
      }
    });
    // The remaining views are bound without listeners, so they need no private copies and unbind
    // only nulls them on the target.
    target.jobRecycler = Utils.findRequiredViewAsType(source, R.id.publish_job_recycler, "field 'jobRecycler'", RecyclerView.class);
    target.myJobFeedback = Utils.findRequiredViewAsType(source, R.id.my_job, "field 'myJobFeedback'", LinearLayout.class);
    // hwGridViewFinish, attachments and teacherReviewView all use the JHomeWorkAttachGridView3
    // type, and a view of another class under these ids makes the cast fail at bind time.
    target.hwGridViewFinish = Utils.findRequiredViewAsType(source, R.id.publish_job_recycler_finish, "field 'hwGridViewFinish'", JHomeWorkAttachGridView3.class);
    target.attachments = Utils.findRequiredViewAsType(source, R.id.gv_attachment, "field 'attachments'", JHomeWorkAttachGridView3.class);
    target.layoutJobFinish = Utils.findRequiredViewAsType(source, R.id.layout_job_finish, "field 'layoutJobFinish'", LinearLayout.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comments, "field 'commentTv'", TextView.class);
    target.teacherReviewView = Utils.findRequiredViewAsType(source, R.id.publish_job_teacher_review, "field 'teacherReviewView'", JHomeWorkAttachGridView3.class);
  }

  @Override
  public void unbind() {
    StudentHomeWorkDetailsActivity target = this.target;
    // A second unbind throws here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRel = null;
    target.mProgress = null;
    target.clvState = null;
    target.btnModify = null;
    target.btnOk = null;
    target.btnCancel = null;
    target.btnFinish = null;
    target.jobRecycler = null;
    target.myJobFeedback = null;
    target.hwGridViewFinish = null;
    target.attachments = null;
    target.layoutJobFinish = null;
    target.commentTv = null;
    target.teacherReviewView = null;

    // Detaching uses the private button copies, because target.btnModify and the other button
    // fields were nulled above.
    btn_modify.setOnClickListener(null);
    btn_modify = null;
    btn_ok.setOnClickListener(null);
    btn_ok = null;
    btn_cancel.setOnClickListener(null);
    btn_cancel = null;
    btn_finish.setOnClickListener(null);
    btn_finish = null;

    // The base views are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
