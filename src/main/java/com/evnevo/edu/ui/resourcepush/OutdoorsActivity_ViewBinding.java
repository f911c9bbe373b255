/*
 * Looks up three required views in the activity's window and stores them in its fields after the
 * base constructor binds its own; unbind clears them once, then hands over to the base.
 */
package com.evnevo.edu.ui.resourcepush;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Binds the views of OutdoorsActivity by id on top of the base class's toolbar and title. Unbind clears them.
 */
public class OutdoorsActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private OutdoorsActivity target;

  @UiThread
  public OutdoorsActivity_ViewBinding(OutdoorsActivity target) {
    // The decor view is the search root, so any id in the activity's window is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutdoorsActivity_ViewBinding(OutdoorsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws when the id is missing or the view has another type; the quoted field name goes into
    // that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    OutdoorsActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mEmptyView = null;

    // This class's fields are cleared before the base's, the reverse of the constructor's order.
    super.unbind();
  }
}
