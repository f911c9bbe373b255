/*
 * Binds the fields of one reply row to their views by id: the title, the reply icon, the time, the
 * content, the divider and the clickable area around the reply. Every lookup is required and
 * typed, so a missing or wrongly typed view throws during construction. unbind clears all six
 * fields and throws if it is called again.
 */
package com.evnevo.edu.ui.dynamicfeedback.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class DynamicFeedbackReplysAdapter$DynamicFeedbackReplysHolder_ViewBinding implements Unbinder {
  private DynamicFeedbackReplysAdapter.DynamicFeedbackReplysHolder target;

  @UiThread
  public DynamicFeedbackReplysAdapter$DynamicFeedbackReplysHolder_ViewBinding(DynamicFeedbackReplysAdapter.DynamicFeedbackReplysHolder target,
      View source) {
    this.target = target;

    target.mReplyTitle = Utils.findRequiredViewAsType(source, R.id.reply_title, "field 'mReplyTitle'", TextView.class);
    target.mIvReplay = Utils.findRequiredViewAsType(source, R.id.iv_replay, "field 'mIvReplay'", ImageView.class);
    target.mReplayTime = Utils.findRequiredViewAsType(source, R.id.tv_replay_time, "field 'mReplayTime'", TextView.class);
    target.mReplayContent = Utils.findRequiredViewAsType(source, R.id.tv_replay_content, "field 'mReplayContent'", TextView.class);
    // The divider is bound as a plain View because only its visibility is changed.
    target.mDiver = Utils.findRequiredView(source, R.id.view_reply_diver, "field 'mDiver'");
    target.mFeedBackReply = Utils.findRequiredViewAsType(source, R.id.ll_feedback_reply, "field 'mFeedBackReply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFeedbackReplysAdapter.DynamicFeedbackReplysHolder target = this.target;
    // target becomes null after the first unbind, so a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReplyTitle = null;
    target.mIvReplay = null;
    target.mReplayTime = null;
    target.mReplayContent = null;
    target.mDiver = null;
    target.mFeedBackReply = null;
  }
}
