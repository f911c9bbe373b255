/*
 * Binds NotifyChooseActivity's view fields by id from a source view. Clicks on the confirm button
 * and the select-all label are wired, through debouncing listeners, to affirm and allTVseleted.
 */
package com.evnevo.edu.ui.schoolmessage.notify.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class NotifyChooseActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private NotifyChooseActivity target;

  private View chooseBtnView;
  private View tvAllView;

  /**
   * Uses the window's decor view as the source, so the layout must already be set.
   */
  public NotifyChooseActivity_ViewBinding(NotifyChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotifyChooseActivity_ViewBinding(final NotifyChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.mail_search_view, "field 'mSearchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_choose_people, "field 'recyclerView'", RecyclerView.class);
    target.resultRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontallistView1, "field 'resultRecyclerView'", RecyclerView.class);
    // findRequiredView fails if the id is absent; the view is kept so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.choose_btn, "field 'chooseBtn' and method 'affirm'");
    target.chooseBtn = Utils.castView(view, R.id.choose_btn, "field 'chooseBtn'", Button.class);
    this.chooseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.affirm();
      }
    });

    target.tvGroupClass = Utils.findRequiredViewAsType(source, R.id.tv_group_class, "field 'tvGroupClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_p, "field 'tvAll' and method 'allTVseleted'");
    target.tvAll = Utils.castView(view, R.id.tv_all_p, "field 'tvAll'", TextView.class);
    this.tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allTVseleted();
      }
    });

    target.countSumTV = Utils.findRequiredViewAsType(source, R.id.countSum, "field 'countSumTV'", TextView.class);
  }

  /**
   * Nulls the target's fields and detaches both listeners. A second call throws because target is
   * already null. super.unbind runs last.
   */
  @Override
  public void unbind() {
    NotifyChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.recyclerView = null;
    target.resultRecyclerView = null;
    target.chooseBtn = null;
    target.tvGroupClass = null;
    target.tvAll = null;
    target.countSumTV = null;

    this.chooseBtnView.setOnClickListener(null);
    this.chooseBtnView = null;
    this.tvAllView.setOnClickListener(null);
    this.tvAllView = null;

    super.unbind();
  }
}
