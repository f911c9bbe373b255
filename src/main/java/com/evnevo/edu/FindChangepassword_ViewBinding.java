/*
 * ButterKnife view binding for FindChangepassword. It assigns the new_pass and comfirm_pass fields
 * and the finished_step button to the activity, and it routes debounced clicks on finished_step to
 * finishedChange. These fields must be bound before the activity's initUI adds watchers to them.
 * unbind nulls the three fields and removes the click listener, then lets the superclass clear the
 * header bindings.
 */
package com.evnevo.edu;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class FindChangepassword_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private FindChangepassword target;

  private View viewFinishedStep;

  @UiThread
  public FindChangepassword_ViewBinding(FindChangepassword target) {
    // The decor view of the activity's window is the search root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindChangepassword_ViewBinding(final FindChangepassword target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText. The
    // description string names the field in that error.
    target.new_pass = Utils.findRequiredViewAsType(source, R.id.new_pass, "field 'new_pass'", EditText.class);
    target.comfirm_pass = Utils.findRequiredViewAsType(source, R.id.comfirm_pass, "field 'comfirm_pass'", EditText.class);
    // The button is looked up once and reused for the field, the stored view and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.finished_step, "field 'finished_step' and method 'finishedChange'");
    target.finished_step = Utils.castView(view, R.id.finished_step, "field 'finished_step'", TextView.class);
    viewFinishedStep = view;
    // The debouncing listener forwards a click to finishedChange only if no other click was just
    // handled, so a quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishedChange();
      }
    });
  }

  @Override
  public void unbind() {
    FindChangepassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.new_pass = null;
    target.comfirm_pass = null;
    target.finished_step = null;

    // Removing the listener releases the captured activity reference held by the click callback.
    viewFinishedStep.setOnClickListener(null);
    viewFinishedStep = null;

    super.unbind();
  }
}
