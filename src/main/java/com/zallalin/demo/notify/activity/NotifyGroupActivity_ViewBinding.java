/*
 * Binds the notify group activity's search view, two recycler views, title bar and choose button,
 * and sends debounced button clicks to the activity's submit method. The parent binding covers the
 * inherited header views. Unbinding clears each field and removes the click listener before the
 * parent unbinds.
 */
package com.zallalin.demo.notify.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class NotifyGroupActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private NotifyGroupActivity target;

  /**
   * Holds the button's view so unbind can detach the click listener; the target field alone is
   * nulled first.
   */
  private View chooseBtnView;

  public NotifyGroupActivity_ViewBinding(NotifyGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Target is final because the anonymous click listener below captures it.
   */
  public NotifyGroupActivity_ViewBinding(final NotifyGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.mail_search_view, "field 'mSearchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_choose_people, "field 'recyclerView'", RecyclerView.class);
    target.resultListview = Utils.findRequiredViewAsType(source, R.id.horizontallistView1, "field 'resultListview'", RecyclerView.class);
    View view;
    // Found as a plain view first so the same reference serves both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.choose_btn, "field 'chooseBtn' and method 'submit'");
    target.chooseBtn = Utils.castView(view, R.id.choose_btn, "field 'chooseBtn'", Button.class);
    chooseBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so submit is not triggered several times
    // by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotifyGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.recyclerView = null;
    target.resultListview = null;
    target.chooseBtn = null;
    target.titleBar = null;

    // Removing the listener drops the button's reference to the captured activity, so a click
    // after unbind cannot reach it.
    chooseBtnView.setOnClickListener(null);
    chooseBtnView = null;

    super.unbind();
  }
}
