/*
 * Wires JMyFragment's profile screen: nine view fields are assigned from source, and five views
 * get debounced click handlers that forward to fragment methods. Two of the clickable views, the
 * left and right menu texts, are also stored as fields. The user-centre row, the head image and
 * the logout button are held only for their listeners. unbind clears all nine fields and all five
 * listeners, and it throws if called again.
 */
package com.evnevo.edu.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JMyFragment_ViewBinding implements Unbinder {
  private JMyFragment target;

  /**
   * Each of these five views gets a listener in the constructor and is kept here so unbind can
   * detach it.
   */
  private View view2131232599;

  private View view2131232638;

  private View view2131232101;

  private View view2131231435;

  private View view2131230889;

  public JMyFragment_ViewBinding(final JMyFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.rl_my_title, "field 'mTitle'", RelativeLayout.class);
    // The description names both the field and the method, so an error about a missing view says
    // what depended on it.
    view = Utils.findRequiredView(source, R.id.txt_left_menu, "field 'mLeftMenu' and method 'leftMenuClick'");
    target.mLeftMenu = Utils.castView(view, R.id.txt_left_menu, "field 'mLeftMenu'", TextView.class);
    view2131232599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_right_menu, "field 'mRightMenu' and method 'rightMenuClick'");
    target.mRightMenu = Utils.castView(view, R.id.txt_right_menu, "field 'mRightMenu'", TextView.class);
    view2131232638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightMenuClick();
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mDepName = Utils.findRequiredViewAsType(source, R.id.tv_dep_name, "field 'mDepName'", TextView.class);
    // mHead comes from img_head, while headClick is bound to a different id, img_my_head, so
    // tapping the mHead view itself does not call headClick.
    target.mHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mHead'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.iv_my_banner, "field 'banner'", ImageView.class);
    target.mHeadText = Utils.findRequiredViewAsType(source, R.id.img_head_text, "field 'mHeadText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_center, "method 'userCenterClick'");
    view2131232101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userCenterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_my_head, "method 'headClick'");
    view2131231435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
    // A tap on logout goes straight to onLogOutClick; debouncing keeps a double tap from firing it
    // twice.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onLogOutClick'");
    view2131230889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogOutClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy is taken and the field nulled before any clearing, so a second unbind throws
    // instead of running again.
    JMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTitle = null;
    target.mLeftMenu = null;
    target.mRightMenu = null;
    target.mUserName = null;
    target.mDepName = null;
    target.mHead = null;
    target.banner = null;
    target.mHeadText = null;

    // Each view drops its handler, and with it the handler's reference to the fragment.
    view2131232599.setOnClickListener(null);
    view2131232599 = null;
    view2131232638.setOnClickListener(null);
    view2131232638 = null;
    view2131232101.setOnClickListener(null);
    view2131232101 = null;
    view2131231435.setOnClickListener(null);
    view2131231435 = null;
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
  }
}
