/*
 * Binds HomeworkSubmitActivity's list, header views and finish button after the base header
 * binding, and clears them in unbind. Most ids match those HomeworkDetailActivity looks up in its
 * inflated header, but here they are found directly in the activity's own view tree. Only
 * btn_finish gets a listener, which calls onSubmit through a debouncing click handler. unbind may
 * run once; it nulls the activity fields, detaches the listener, then calls the base unbind.
 */
package com.evnevo.edu.ui.homework_submit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.JCornerLabelView;
import com.evnevo.edu.view.JHomeWorkAttachGridView4;

public class HomeworkSubmitActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private HomeworkSubmitActivity target;

  private View view2131230881;

  public HomeworkSubmitActivity_ViewBinding(HomeworkSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkSubmitActivity_ViewBinding(final HomeworkSubmitActivity target, View source) {
    // The base binding runs first so its header views are bound before these lookups.
    super(target, source);

    this.target = target;

    View view;
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.sub_recyclerview, "field 'mRecylerview'", RecyclerView.class);
    target.mIvSubjectIcon = Utils.findRequiredViewAsType(source, R.id.img_subject_icon, "field 'mIvSubjectIcon'", ImageView.class);
    target.mTvSubjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject_name, "field 'mTvSubjectName'", TextView.class);
    target.titleMyHw = Utils.findRequiredViewAsType(source, R.id.title_my_hw, "field 'titleMyHw'", TextView.class);
    // The divider is bound as a plain View because only its visibility is needed, so no type cast
    // is done.
    target.titleMyHwLine = Utils.findRequiredView(source, R.id.line2, "field 'titleMyHwLine'");
    target.mSubState = Utils.findRequiredViewAsType(source, R.id.clv_state, "field 'mSubState'", JCornerLabelView.class);
    target.mTvPublisher = Utils.findRequiredViewAsType(source, R.id.txt_publisher, "field 'mTvPublisher'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTvContent'", TextView.class);
    target.mAttachmentView = Utils.findRequiredViewAsType(source, R.id.gv_attachment, "field 'mAttachmentView'", JHomeWorkAttachGridView4.class);
    // This view is only a click target and is not stored in the activity; it is kept in a private
    // field here so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onSubmit'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkSubmitActivity target = this.target;
    // target is nulled next, so a second unbind fails here instead of touching the released view
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerview = null;
    target.mIvSubjectIcon = null;
    target.mTvSubjectName = null;
    target.titleMyHw = null;
    target.titleMyHwLine = null;
    target.mSubState = null;
    target.mTvPublisher = null;
    target.mTvContent = null;
    target.mAttachmentView = null;

    view2131230881.setOnClickListener(null);
    view2131230881 = null;

    // The base unbind runs after this class's fields are cleared, reversing the binding order.
    super.unbind();
  }
}
