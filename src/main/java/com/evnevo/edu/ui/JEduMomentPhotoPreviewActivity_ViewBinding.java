/*
 * Binds JEduMomentPhotoPreviewActivity's pager and index label to their views and routes taps on
 * the save image to onPhotoSave. unbind clears those fields and the listener, and may run only
 * once.
 */
package com.evnevo.edu.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JViewPagerFixed;

public class JEduMomentPhotoPreviewActivity_ViewBinding implements Unbinder {
  private JEduMomentPhotoPreviewActivity target;

  private View imgSaveView;

  public JEduMomentPhotoPreviewActivity_ViewBinding(JEduMomentPhotoPreviewActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public JEduMomentPhotoPreviewActivity_ViewBinding(final JEduMomentPhotoPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", JViewPagerFixed.class);
    target.txtIndex = Utils.findRequiredViewAsType(source, R.id.txt_index, "field 'txtIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_save, "method 'onPhotoSave'");
    imgSaveView = view;
    // The debouncing listener drops rapid repeated taps, so one save runs per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoSave();
      }
    });
  }

  @Override
  public void unbind() {
    JEduMomentPhotoPreviewActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.txtIndex = null;

    // Removes the click listener so the view no longer holds the activity after unbinding.
    imgSaveView.setOnClickListener(null);
    imgSaveView = null;
  }
}
