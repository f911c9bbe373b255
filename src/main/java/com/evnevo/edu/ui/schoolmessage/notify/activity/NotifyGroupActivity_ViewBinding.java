/*
 * Binds NotifyGroupActivity's view fields from a root view and wires the confirm button to submit,
 * then clears it all on unbind. The one-argument constructor uses the window's decor view as the
 * root. Each lookup is required and fails, naming the field, when the view is missing or of the
 * wrong type. The button is kept in view2131231006 so unbind can detach its listener.
 */
package com.evnevo.edu.ui.schoolmessage.notify.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class NotifyGroupActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private NotifyGroupActivity target;

  private View view2131231006;

  @UiThread
  public NotifyGroupActivity_ViewBinding(NotifyGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyGroupActivity_ViewBinding(final NotifyGroupActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.mail_search_view, "field 'mSearchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_choose_people, "field 'recyclerView'", RecyclerView.class);
    target.resultListview = Utils.findRequiredViewAsType(source, R.id.horizontallistView1, "field 'resultListview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.choose_btn, "field 'chooseBtn' and method 'submit'");
    target.chooseBtn = Utils.castView(view, R.id.choose_btn, "field 'chooseBtn'", Button.class);
    view2131231006 = view;
    // The debouncing listener drops rapid repeat clicks before calling submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.emptyViewLayout = Utils.findRequiredViewAsType(source, R.id.empty_view_layout, "field 'emptyViewLayout'", RelativeLayout.class);
    target.sEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'sEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifyGroupActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.recyclerView = null;
    target.resultListview = null;
    target.chooseBtn = null;
    target.titleBar = null;
    target.emptyViewLayout = null;
    target.sEmptyView = null;

    // Detaching the listener stops later clicks from reaching the unbound activity.
    view2131231006.setOnClickListener(null);
    view2131231006 = null;

    super.unbind();
  }
}
