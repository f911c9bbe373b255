/*
 * Butter Knife binding for TeacherListActivity. The constructor finds each required view under the
 * root and writes it into the activity's package-private fields, then routes txt_keep clicks to
 * keep(). unbind nulls those fields and detaches the listener. onCreate binds before initview
 * runs, because initview uses recy_teach and et_search.
 */
package com.evnevo.edu.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class TeacherListActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private TeacherListActivity target;

  private View txtKeepView;

  @UiThread
  public TeacherListActivity_ViewBinding(TeacherListActivity target) {
    // The one-argument form uses the window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherListActivity_ViewBinding(final TeacherListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the id is missing or has the wrong type, naming the field in the
    // message.
    target.recy_teach = Utils.findRequiredViewAsType(source, R.id.recy_teach, "field 'recy_teach'", RecyclerView.class);
    target.allDataErrorView = Utils.findRequiredViewAsType(source, R.id.empyt_rlayut, "field 'allDataErrorView'", RelativeLayout.class);
    target.emptyViewTv = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_keep, "field 'txt_keep' and method 'keep'");
    target.txt_keep = Utils.castView(view, R.id.txt_keep, "field 'txt_keep'", TextView.class);
    // Kept so unbind can remove the click listener later.
    txtKeepView = view;
    // The debouncing listener drops rapid repeat taps, so keep() cannot broadcast and finish twice
    // from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keep();
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  public void unbind() {
    TeacherListActivity target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_teach = null;
    target.allDataErrorView = null;
    target.emptyViewTv = null;
    target.txt_keep = null;
    target.et_search = null;

    txtKeepView.setOnClickListener(null);
    txtKeepView = null;

    // The parent's bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
