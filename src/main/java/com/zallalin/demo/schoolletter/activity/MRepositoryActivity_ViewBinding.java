/*
 * Links MRepositoryActivity's progress and webView fields to the views with matching IDs and
 * clears them again. The one-argument constructor searches the window's whole decor view. unbind
 * may be called only once; after it, both fields are null.
 */
package com.zallalin.demo.schoolletter.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class MRepositoryActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MRepositoryActivity target;

  @UiThread
  public MRepositoryActivity_ViewBinding(MRepositoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MRepositoryActivity_ViewBinding(MRepositoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the ID is missing or the view has another type, naming the field in the message.
    target.progress = Utils.findRequiredViewAsType(source, R.id.my_progresss, "field 'progress'", ContentLoadingProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.app_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    MRepositoryActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.webView = null;

    super.unbind();
  }
}
