/*
 * Finds the payment result screen's text views after the base header bindings are made, and routes
 * examine-button clicks to onExamineClick. unbind reverses this: it clears the fields and the
 * listener, then lets the base class clear its own bindings.
 */
package com.evnevo.edu.ui.smspay;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class MPaySuccessedActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MPaySuccessedActivity target;

  private View examineView;

  public MPaySuccessedActivity_ViewBinding(MPaySuccessedActivity target) {
    // Without a separate root view, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MPaySuccessedActivity_ViewBinding(final MPaySuccessedActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.comboTv = Utils.findRequiredViewAsType(source, R.id.combo, "field 'comboTv'", TextView.class);
    target.endDataTv = Utils.findRequiredViewAsType(source, R.id.end_data, "field 'endDataTv'", TextView.class);
    // The examine view is fetched once, cast for the field, and kept so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.examine, "field 'examineBtn' and method 'onExamineClick'");
    target.examineBtn = Utils.castView(view, R.id.examine, "field 'examineBtn'", TextView.class);
    examineView = view;
    // ButterKnife's debouncing listener ignores a click that follows another one too closely, so a
    // quick double tap does not run onExamineClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExamineClick();
      }
    });
  }

  @Override
  public void unbind() {
    MPaySuccessedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.comboTv = null;
    target.endDataTv = null;
    target.examineBtn = null;

    // Removing the listener drops its reference to the activity before the base bindings are
    // cleared.
    examineView.setOnClickListener(null);
    examineView = null;

    super.unbind();
  }
}
