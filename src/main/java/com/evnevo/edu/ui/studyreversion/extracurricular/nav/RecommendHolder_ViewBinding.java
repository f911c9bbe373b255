/*
 * Connects a RecommendHolder to its three views by resource id and clears them again on unbind. A
 * view that is missing or of the wrong type makes the constructor fail.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular.nav;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JVideoImageView;

public class RecommendHolder_ViewBinding implements Unbinder {
  private RecommendHolder target;

  /**
   * Looks up each view in the inflated row and assigns it to the holder's field.
   */
  public RecommendHolder_ViewBinding(RecommendHolder target, View source) {
    this.target = target;

    target.iconRecommend = Utils.findRequiredViewAsType(source, R.id.icon_recommend, "field 'iconRecommend'", JVideoImageView.class);
    target.titleRecommend = Utils.findRequiredViewAsType(source, R.id.title_recommend, "field 'titleRecommend'", TextView.class);
    target.numRecommend = Utils.findRequiredViewAsType(source, R.id.num_recommend, "field 'numRecommend'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendHolder target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconRecommend = null;
    target.titleRecommend = null;
    target.numRecommend = null;
  }
}
