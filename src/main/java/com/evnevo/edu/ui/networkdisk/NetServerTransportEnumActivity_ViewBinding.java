/*
 * Binds the tab strip and pager of NetServerTransportEnumActivity on top of the header views bound
 * by JBaseHeaderActivity_ViewBinding. The parent constructor runs first, and the parent unbind
 * runs last, after this class clears its own two fields.
 */
package com.evnevo.edu.ui.networkdisk;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class NetServerTransportEnumActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private NetServerTransportEnumActivity target;

  @UiThread
  public NetServerTransportEnumActivity_ViewBinding(NetServerTransportEnumActivity target) {
    // Without an explicit view, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetServerTransportEnumActivity_ViewBinding(NetServerTransportEnumActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NetServerTransportEnumActivity target = this.target;
    // A second unbind throws before it reaches the parent's unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
