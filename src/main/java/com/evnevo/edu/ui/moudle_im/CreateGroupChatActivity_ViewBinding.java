/*
 * Looks up the activity's RecyclerView, SmartRefreshLayout and SideIndexBar in a view tree and
 * stores them in its fields after the header binding has run. unbind nulls those fields and then
 * hands over to the header binding's unbind.
 */
package com.evnevo.edu.ui.moudle_im;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.SideIndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds CreateGroupChatActivity's list, its refresh layout and the side index bar.
 */
public class CreateGroupChatActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private CreateGroupChatActivity target;

  @UiThread
  public CreateGroupChatActivity_ViewBinding(CreateGroupChatActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupChatActivity_ViewBinding(CreateGroupChatActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.sideIndexBar = Utils.findRequiredViewAsType(source, R.id.sideIndexBar, "field 'sideIndexBar'", SideIndexBar.class);
  }

  @Override
  public void unbind() {
    CreateGroupChatActivity target = this.target;
    // A second unbind fails here instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.sideIndexBar = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
