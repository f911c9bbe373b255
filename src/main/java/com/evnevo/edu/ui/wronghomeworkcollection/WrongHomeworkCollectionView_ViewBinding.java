/*
 * Connects WrongHomeworkCollectionView's six view fields to children of a source view, looking
 * each one up by id and checking its type. The constructor fills the fields. unbind clears them
 * and may be called only once, because later calls throw.
 */
package com.evnevo.edu.ui.wronghomeworkcollection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.ProgressView;

public class WrongHomeworkCollectionView_ViewBinding implements Unbinder {
  private WrongHomeworkCollectionView target;

  @UiThread
  public WrongHomeworkCollectionView_ViewBinding(WrongHomeworkCollectionView target) {
    // The target is also the search root, which works because the view inflates its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public WrongHomeworkCollectionView_ViewBinding(WrongHomeworkCollectionView target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw, naming the field
    // in the message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressView.class);
    target.expansionIcon = Utils.findRequiredViewAsType(source, R.id.btn_expansion, "field 'expansionIcon'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.wrong_item_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.questCount = Utils.findRequiredViewAsType(source, R.id.countSum, "field 'questCount'", TextView.class);
    target.rightCount = Utils.findRequiredViewAsType(source, R.id.count_correct, "field 'rightCount'", TextView.class);
    target.errorCount = Utils.findRequiredViewAsType(source, R.id.count_error, "field 'errorCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongHomeworkCollectionView target = this.target;
    // This guard makes a second unbind fail loudly instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.expansionIcon = null;
    target.recyclerview = null;
    target.questCount = null;
    target.rightCount = null;
    target.errorCount = null;
  }
}
