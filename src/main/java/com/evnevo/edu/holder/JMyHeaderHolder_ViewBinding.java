/*
 * Binds a JMyHeaderHolder to its header view. Seven fields are looked up by id, and a debounced
 * listener on the R.id.lyt_container view calls onClicked. The container view is held so unbind
 * can detach that listener after clearing the fields. Once unbind clears the target reference,
 * this binder cannot be unbound again.
 */
package com.evnevo.edu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.waveView.WaveView;

public class JMyHeaderHolder_ViewBinding implements Unbinder {
  private JMyHeaderHolder target;

  private View view2131231757;

  public JMyHeaderHolder_ViewBinding(final JMyHeaderHolder target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id, or a view of another type, throws
    // IllegalStateException whose message carries the quoted field description, so the header
    // layout must define all of these ids.
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.imgProfileText = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'imgProfileText'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtDepName = Utils.findRequiredViewAsType(source, R.id.txt_depName, "field 'txtDepName'", TextView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.rl_my_head, "field 'mHeadView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_container, "method 'onClicked'");
    view2131231757 = view;
    // The debouncing wrapper ignores a click that arrives before the previous click's re-enable
    // has run on the main thread, so rapid taps produce one onClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JMyHeaderHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfile = null;
    target.background = null;
    target.imgProfileText = null;
    target.txtName = null;
    target.txtDepName = null;
    target.waveView = null;
    target.mHeadView = null;

    // Detaching the listener keeps a later tap from calling onClicked on a holder whose view
    // fields are now null.
    view2131231757.setOnClickListener(null);
    view2131231757 = null;
  }
}
