/*
 * Binds MOfficeActivity's webView field after the header base class binds its views, and releases
 * it in unbind().
 */
package com.evnevo.edu.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Butter Knife binding for MOfficeActivity: the web view that shows the office page.
 */
public class MOfficeActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MOfficeActivity target;

  public MOfficeActivity_ViewBinding(MOfficeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MOfficeActivity_ViewBinding(MOfficeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Looks up R.id.webView under the given root and throws if it is absent or not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    MOfficeActivity target = this.target;
    // unbind() may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
