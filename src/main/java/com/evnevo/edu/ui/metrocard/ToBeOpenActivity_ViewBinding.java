/*
 * Binds the views of a ToBeOpenActivity layout to the activity's fields and connects the submit
 * view's click to onOpenClick, then undoes both in unbind. The superclass binding runs first in
 * the constructor and is cleared last in unbind. Each lookup is required, so a missing or wrongly
 * typed view throws during binding instead of leaving a null field. The one-argument constructor
 * searches from the window's decor view, so it only finds views once the activity has set its
 * content.
 */
package com.evnevo.edu.ui.metrocard;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class ToBeOpenActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private ToBeOpenActivity target;

  /**
   * Keeps the submit view so that unbind can detach its click listener after target.submit has
   * already been set to null.
   */
  private View view2131296875;

  @UiThread
  public ToBeOpenActivity_ViewBinding(ToBeOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToBeOpenActivity_ViewBinding(final ToBeOpenActivity target, View source) {
    super(target, source);

    this.target = target;

    target.scrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'scrollview'", NestedScrollView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.icon, "field 'cover'", ImageView.class);
    target.decriptionTv = Utils.findRequiredViewAsType(source, R.id.decription, "field 'decriptionTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onOpenClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131296875 = view;
    // DebouncingOnClickListener is ButterKnife's listener that filters rapid repeated clicks
    // before it calls doClick, so a quick double tap does not run onOpenClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenClick();
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    ToBeOpenActivity target = this.target;
    // The target reference is the only sign that the bindings are live, so a second unbind throws
    // here and does not run again on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollview = null;
    target.recyclerview = null;
    target.cover = null;
    target.decriptionTv = null;
    target.priceTv = null;
    target.submit = null;
    target.line = null;

    // The listener is removed through the stored view because the activity's own submit field was
    // cleared just above.
    view2131296875.setOnClickListener(null);
    view2131296875 = null;

    // Superclass bindings are cleared last, the reverse of the constructor, where they were made
    // first.
    super.unbind();
  }
}
