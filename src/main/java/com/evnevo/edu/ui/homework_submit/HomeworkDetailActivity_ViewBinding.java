/*
 * Binds HomeworkDetailActivity's list and resubmit button after the base header binding has run,
 * and clears them again in unbind. The resubmit view is both the btnSubmit field and the click
 * target that calls onResubmit. unbind clears this class's fields first and calls the base unbind
 * last, so the teardown order is the reverse of binding.
 */
package com.evnevo.edu.ui.homework_submit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class HomeworkDetailActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private HomeworkDetailActivity target;

  private View view2131232048;

  public HomeworkDetailActivity_ViewBinding(HomeworkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkDetailActivity_ViewBinding(final HomeworkDetailActivity target, View source) {
    // The base binding runs first so the header views it binds exist before these lookups.
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerview'", RecyclerView.class);
    // A missing resubmit id throws here, which makes the view required even though the activity
    // hides it in some states.
    view = Utils.findRequiredView(source, R.id.resubmit, "field 'btnSubmit' and method 'onResubmit'");
    target.btnSubmit = Utils.castView(view, R.id.resubmit, "field 'btnSubmit'", TextView.class);
    view2131232048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResubmit();
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.btnSubmit = null;

    view2131232048.setOnClickListener(null);
    view2131232048 = null;

    // Called last so the base fields are cleared after this class has released its own.
    super.unbind();
  }
}
