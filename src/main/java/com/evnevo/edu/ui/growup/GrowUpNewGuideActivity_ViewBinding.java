/*
 * A tap anywhere on the guide's root layout calls backPressed through a debounced listener. unbind
 * removes that listener once and throws if called again.
 */
package com.evnevo.edu.ui.growup;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class GrowUpNewGuideActivity_ViewBinding implements Unbinder {
  private GrowUpNewGuideActivity target;

  private View view2131296358;

  @UiThread
  public GrowUpNewGuideActivity_ViewBinding(GrowUpNewGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowUpNewGuideActivity_ViewBinding(final GrowUpNewGuideActivity target, View source) {
    // This binding has no parent binding to call, since the guide extends AppCompatActivity
    // directly.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lyt_root, "method 'backPressed'");
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
  }

  @Override
  public void unbind() {
    GrowUpNewGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
