/*
 * Connects the holder's fields to views of the inflated row by id and routes taps on the expand
 * arrow to onContentClick. Each lookup fails at once when a required view is missing or has the
 * wrong type, and the string passed with it names the field in that error. unbind reverses this:
 * it clears every field and the arrow's listener and refuses a second call.
 */
package com.evnevo.edu.ui.dynamicfeedback.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JHomeWorkAttachGridView3;

public class DynamicFeedbackHolder_ViewBinding implements Unbinder {
  private DynamicFeedbackHolder target;

  private View arrowStateView;

  @UiThread
  public DynamicFeedbackHolder_ViewBinding(final DynamicFeedbackHolder target, View source) {
    this.target = target;

    View view;
    target.feedBackState = Utils.findRequiredViewAsType(source, R.id.feedbacl_state, "field 'feedBackState'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTv'", TextView.class);
    // The arrow view serves as both a field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.arrow_state, "field 'arrowState' and method 'onContentClick'");
    target.arrowState = Utils.castView(view, R.id.arrow_state, "field 'arrowState'", ImageView.class);
    // Kept so that unbind can detach the listener from the same view later.
    arrowStateView = view;
    // ButterKnife's debouncing listener drops a tap that arrives right after another one, so a
    // quick double tap does not flip the row twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContentClick(clicked);
      }
    });
    target.resourceLayout = Utils.findRequiredViewAsType(source, R.id.resource_layout, "field 'resourceLayout'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.jHomeWorkAttachGridView3, "field 'gridView'", JHomeWorkAttachGridView3.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_replys, "field 'recyclerView'", RecyclerView.class);
    target.mReverse = Utils.findRequiredViewAsType(source, R.id.iv_reverse_triangle, "field 'mReverse'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFeedbackHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedBackState = null;
    target.timeTv = null;
    target.contentTv = null;
    target.arrowState = null;
    target.resourceLayout = null;
    target.gridView = null;
    target.recyclerView = null;
    target.mReverse = null;

    // Removing the listener ends the view's reference to the holder through the click callback.
    arrowStateView.setOnClickListener(null);
    arrowStateView = null;
  }
}
