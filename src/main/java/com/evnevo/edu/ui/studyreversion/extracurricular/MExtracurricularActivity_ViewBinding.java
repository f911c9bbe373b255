/*
 * The one-argument constructor searches the activity's whole window. Field lookups happen after
 * the base binding has set its own views, and in unbind the fields are cleared before the base's,
 * in the reverse of binding order.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Binds the views of MExtracurricularActivity by id on top of the base class's toolbar and title. Unbind clears them.
 */
public class MExtracurricularActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MExtracurricularActivity target;

  @UiThread
  public MExtracurricularActivity_ViewBinding(MExtracurricularActivity target) {
    // Uses the window's decor view as the search root, so all of the activity's views can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MExtracurricularActivity_ViewBinding(MExtracurricularActivity target, View source) {
    // The base class binds first, so its views are already set before these four.
    super(target, source);

    this.target = target;

    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner_ad, "field 'convenientBanner'", ConvenientBanner.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.recyclerviewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerview_recommend, "field 'recyclerviewRecommend'", RecyclerView.class);
    target.recyclerviewSpecial = Utils.findRequiredViewAsType(source, R.id.recyclerview_special, "field 'recyclerviewSpecial'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MExtracurricularActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    this.target = null;

    target.convenientBanner = null;
    target.contentLayout = null;
    target.recyclerviewRecommend = null;
    target.recyclerviewSpecial = null;

    // Runs last, so the base's fields are cleared after this class's own fields.
    super.unbind();
  }
}
