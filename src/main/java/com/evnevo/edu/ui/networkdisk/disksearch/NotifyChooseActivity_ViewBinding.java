package com.evnevo.edu.ui.networkdisk.disksearch;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Butter Knife binding for the disk's NotifyChooseActivity: its lists, counts and search view; taps
 * on tv_all and affirm go to allTVseleted and affirm.
 */
public class NotifyChooseActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private NotifyChooseActivity target;

  private View tvAllView;
  private View chooseBtnView;

  @UiThread
  public NotifyChooseActivity_ViewBinding(NotifyChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyChooseActivity_ViewBinding(final NotifyChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.countSumTV = Utils.findRequiredViewAsType(source, R.id.countSum_tv, "field 'countSumTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'allTVseleted'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allTVseleted();
      }
    });
    view = Utils.findRequiredView(source, R.id.affirm, "field 'chooseBtn' and method 'affirm'");
    target.chooseBtn = Utils.castView(view, R.id.affirm, "field 'chooseBtn'", Button.class);
    chooseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.affirm();
      }
    });
    target.tvGroupClass = Utils.findRequiredViewAsType(source, R.id.emoji_activity_chat_group, "field 'tvGroupClass'", TextView.class);
    target.resultRecyclerView = Utils.findRequiredViewAsType(source, R.id.resultRecyclerView, "field 'resultRecyclerView'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.mSearchView, "field 'mSearchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    NotifyChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.countSumTV = null;
    target.tvAll = null;
    target.chooseBtn = null;
    target.tvGroupClass = null;
    target.resultRecyclerView = null;
    target.mSearchView = null;

    tvAllView.setOnClickListener(null);
    tvAllView = null;
    chooseBtnView.setOnClickListener(null);
    chooseBtnView = null;

    super.unbind();
  }
}
