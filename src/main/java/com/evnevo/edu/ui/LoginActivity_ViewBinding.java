package com.evnevo.edu.ui;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.ClearEditText;

public class LoginActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * The activity being bound. Unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LoginActivity target;

  private View tvXieyiView;

  private View btnFetchAccountInfoView;

  private View imgCustomServiceView;

  private View backgroundView;

  private View forgetTv1View;

  private View forgetTvView;

  private View copyrightTvView;

  /**
   * Binds against the window's decor view, so the whole content hierarchy is searched; the layout
   * must already be set when this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws here with the quoted description in the
    // message, so a renamed layout ID breaks binding at startup rather than later.
    target.mEditUsr = Utils.findRequiredViewAsType(source, R.id.loginname, "field 'mEditUsr'", ClearEditText.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.password, "field 'mEditPwd'", ClearEditText.class);
    // This view is both stored in a field and given a click handler, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'mXieYiTextview' and method 'policyClick'");
    target.mXieYiTextview = Utils.castView(view, R.id.tv_xieyi, "field 'mXieYiTextview'", CheckedTextView.class);
    tvXieyiView = view;
    // The debounced listener drops rapid repeated taps, so a double tap does not fire policyClick
    // or the login request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.policyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fetch_account_info, "field 'btnLogin' and method 'fetchAccountInfo'");
    target.btnLogin = Utils.castView(view, R.id.btn_fetch_account_info, "field 'btnLogin'", TextView.class);
    btnFetchAccountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fetchAccountInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_custom_service, "method 'customClick'");
    imgCustomServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.background, "method 'hideSoftware'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideSoftware();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_tv1, "method 'forgetLoginName'");
    forgetTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetLoginName();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_tv, "method 'forgetPwd'");
    forgetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.copyright_tv, "method 'onChangeHost'");
    copyrightTvView = view;
    // A long press, not a click, triggers onChangeHost, and the activity's boolean decides whether
    // the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onChangeHost();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditUsr = null;
    target.mEditPwd = null;
    target.mXieYiTextview = null;
    target.btnLogin = null;

    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
    btnFetchAccountInfoView.setOnClickListener(null);
    btnFetchAccountInfoView = null;
    imgCustomServiceView.setOnClickListener(null);
    imgCustomServiceView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    forgetTv1View.setOnClickListener(null);
    forgetTv1View = null;
    forgetTvView.setOnClickListener(null);
    forgetTvView = null;
    // This view carries a long-click listener, so that listener is the one removed here.
    copyrightTvView.setOnLongClickListener(null);
    copyrightTvView = null;

    // This class's references are released before the base header binding releases its own.
    super.unbind();
  }
}
