/*
 * Binds MAccreditActivity on top of the base header binding and stores no fields of its own. The
 * accredit and cancel buttons forward debounced clicks to onAccredit and onCancel. Unbind detaches
 * both listeners before the base binding releases its part.
 */
package com.evnevo.edu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class MAccreditActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MAccreditActivity target;

  private View btnAccreditView;

  private View cancelView;

  public MAccreditActivity_ViewBinding(MAccreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MAccreditActivity_ViewBinding(final MAccreditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_accredit, "method 'onAccredit'");
    btnAccreditView = view;
    // Debouncing keeps a double tap from sending two authorization requests for the same code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccredit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // This reads the field directly, but a second call still throws, because the first one set it
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnAccreditView.setOnClickListener(null);
    btnAccreditView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
