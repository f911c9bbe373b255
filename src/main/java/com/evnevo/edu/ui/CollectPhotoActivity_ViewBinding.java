/*
 * ButterKnife binding for CollectPhotoActivity. It sets viewPager, txtIndex and img_save from the
 * decor view and sends img_save clicks to onPhotoSave through a debouncing listener. The clicked
 * view is kept so unbind can remove its listener after clearing the target's fields.
 */
package com.evnevo.edu.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JViewPagerFixed;

public class CollectPhotoActivity_ViewBinding implements Unbinder {
  private CollectPhotoActivity target;

  /**
   * The img_save view, held so unbind can detach its click listener.
   */
  private View view2131231445;

  @UiThread
  public CollectPhotoActivity_ViewBinding(CollectPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectPhotoActivity_ViewBinding(final CollectPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", JViewPagerFixed.class);
    target.txtIndex = Utils.findRequiredViewAsType(source, R.id.txt_index, "field 'txtIndex'", TextView.class);
    // A required lookup; its failure message names both the field and the onPhotoSave method.
    view = Utils.findRequiredView(source, R.id.img_save, "field 'img_save' and method 'onPhotoSave'");
    target.img_save = Utils.castView(view, R.id.img_save, "field 'img_save'", ImageView.class);
    view2131231445 = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoSave();
      }
    });
  }

  @Override
  public void unbind() {
    CollectPhotoActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.txtIndex = null;
    target.img_save = null;

    // Removes the listener so the view no longer calls back into the activity.
    view2131231445.setOnClickListener(null);
    view2131231445 = null;
  }
}
