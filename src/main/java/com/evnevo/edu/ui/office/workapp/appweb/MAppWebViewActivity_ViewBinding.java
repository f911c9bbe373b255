/*
 * Binds MAppWebViewActivity's web view, error layout, refresh text, progress bar and loading
 * views, on top of the header bindings set up by its parent class. The one-argument constructor
 * searches from the window's decor view, so it must run after the content view is set. unbind
 * clears these fields and then calls the parent's unbind.
 */
package com.evnevo.edu.ui.office.workapp.appweb;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.AnimationView;

public class MAppWebViewActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MAppWebViewActivity target;

  public MAppWebViewActivity_ViewBinding(MAppWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MAppWebViewActivity_ViewBinding(MAppWebViewActivity target, View source) {
    // The parent binds the header views first; a required view missing in either class throws
    // here.
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.app_webview, "field 'webView'", WebView.class);
    target.errLayout = Utils.findRequiredViewAsType(source, R.id.layout_web_error, "field 'errLayout'", RelativeLayout.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.web_refresh, "field 'btnRefresh'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.my_progresss, "field 'progress'", ContentLoadingProgressBar.class);
    target.loadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'loadingImg'", AnimationView.class);
    target.mLayoutWebLoading = Utils.findRequiredViewAsType(source, R.id.layout_web_loading, "field 'mLayoutWebLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MAppWebViewActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.errLayout = null;
    target.btnRefresh = null;
    target.progress = null;
    target.loadingImg = null;
    target.mLayoutWebLoading = null;

    super.unbind();
  }
}
