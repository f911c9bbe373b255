/*
 * Binds the toolbar and title shared by every header screen and sends title clicks to the
 * activity's onTitleClicked. Subclass bindings call this constructor before binding their own
 * views and call super.unbind() last, as @CallSuper on unbind asks. unbind here clears both fields
 * and removes the title listener.
 */
package com.evnevo.edu.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Butter Knife binding for JBaseHeaderActivity: the toolbar and its title, whose clicks go to
 * onTitleClicked. Subclass bindings call this constructor first and super.unbind() last.
 */
public class JBaseHeaderActivity_ViewBinding implements Unbinder {
  private JBaseHeaderActivity target;

  private View txtTitleView;

  @UiThread
  public JBaseHeaderActivity_ViewBinding(JBaseHeaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JBaseHeaderActivity_ViewBinding(final JBaseHeaderActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The title is looked up once as a plain View, so the same object is cast into the field and
    // also kept in txtTitleView, where unbind finds it to remove the listener.
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'txtTitle' and method 'onTitleClicked'");
    target.txtTitle = Utils.castView(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
    txtTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JBaseHeaderActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtTitle = null;

    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
  }
}
