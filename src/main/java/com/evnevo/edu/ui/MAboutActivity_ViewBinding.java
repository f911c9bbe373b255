/*
 * Binds MAboutActivity on top of the base header binding. The version text view is stored into the
 * activity, and four rows forward debounced clicks to the update check and the feedback,
 * introduction and QR-download methods. Each row is kept in a field only so unbind can detach its
 * listener. Unbind clears this class's references and then lets the base binding release its own.
 */
package com.evnevo.edu.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class MAboutActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MAboutActivity target;

  private View rlUpdataView;

  private View rlFeedbackView;

  private View rlFunctionIntroductionsView;

  private View rlQrView;

  public MAboutActivity_ViewBinding(MAboutActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MAboutActivity_ViewBinding(final MAboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_updata, "method 'upgarding'");
    rlUpdataView = view;
    // Debouncing keeps a quick double tap from starting two update checks or opening a screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgarding();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'feedback'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_function_introductions, "method 'gotoIntroduct'");
    rlFunctionIntroductionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoIntroduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr, "method 'qrDownload'");
    rlQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrDownload();
      }
    });
  }

  @Override
  public void unbind() {
    MAboutActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;

    rlUpdataView.setOnClickListener(null);
    rlUpdataView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlFunctionIntroductionsView.setOnClickListener(null);
    rlFunctionIntroductionsView = null;
    rlQrView.setOnClickListener(null);
    rlQrView = null;

    super.unbind();
  }
}
