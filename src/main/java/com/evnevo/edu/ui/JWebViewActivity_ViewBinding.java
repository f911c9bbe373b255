/*
 * Binds the web page screen's own views: the web view, a progress bar, a loading layout and an
 * animated loading image. The base header binding handles the shared header views, and unbind
 * clears this class's fields before handing over to it.
 */
package com.evnevo.edu.ui;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.AnimationView;

public class JWebViewActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private JWebViewActivity target;

  public JWebViewActivity_ViewBinding(JWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JWebViewActivity_ViewBinding(JWebViewActivity target, View source) {
    // The superclass binds the inherited header fields before this class binds its own.
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.my_progresss, "field 'mProgressBar'", ContentLoadingProgressBar.class);
    target.mLayoutWebLoading = Utils.findRequiredViewAsType(source, R.id.layout_web_loading, "field 'mLayoutWebLoading'", LinearLayout.class);
    target.loadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'loadingImg'", AnimationView.class);
  }

  @Override
  public void unbind() {
    JWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mProgressBar = null;
    target.mLayoutWebLoading = null;
    target.loadingImg = null;

    // This class's fields are cleared first, then the base class clears the fields it bound.
    super.unbind();
  }
}
