/*
 * Connects FindbackAccountActivity's three type buttons to its package-private handlers and
 * detaches them again on unbind. The constructor looks up each required view, keeps it in a field
 * and installs a DebouncingOnClickListener, so quick repeated taps trigger a single handler call.
 * unbind clears the target, removes each listener and nulls the views before the base binding
 * unbinds.
 */
package com.evnevo.edu.ui.reset.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class FindbackAccountActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private FindbackAccountActivity target;

  private View typeParentView;
  private View typeTeacherView;
  private View typeEducationView;

  /**
   * Binds against the window's decor view, so the content layout must already be set when this
   * runs.
   */
  public FindbackAccountActivity_ViewBinding(FindbackAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindbackAccountActivity_ViewBinding(final FindbackAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.type_parent, "method 'onParent'");
    typeParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParent();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_teacher, "method 'onTeacher'");
    typeTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacher();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_education, "method 'onEducatio'");
    typeEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEducatio();
      }
    });
  }

  @Override
  public void unbind() {
    FindbackAccountActivity target = this.target;
    // A second unbind fails fast here instead of touching the views that the first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    typeParentView.setOnClickListener(null);
    typeParentView = null;
    typeTeacherView.setOnClickListener(null);
    typeTeacherView = null;
    typeEducationView.setOnClickListener(null);
    typeEducationView = null;

    super.unbind();
  }
}
