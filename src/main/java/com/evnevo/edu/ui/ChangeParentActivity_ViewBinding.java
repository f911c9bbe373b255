/*
 * Binds ChangeParentActivity's profile image, profile text, relation label, name and mobile
 * inputs, and SMS label to views under a source view, after the header bindings of its superclass.
 * It also routes clicks to the activity. The profile image opens portraitPreview, the head row and
 * the relation row both go to onViewClicked, and the add view calls addClick. Each clickable view
 * is kept in a field so unbind can detach its listener, clear the activity's fields and then hand
 * off to the superclass.
 */
package com.evnevo.edu.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class ChangeParentActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private ChangeParentActivity target;

  private View view2131231254;

  private View view2131231031;

  private View view2131230783;

  private View view2131230746;

  public ChangeParentActivity_ViewBinding(ChangeParentActivity target) {
    // Uses the activity's decor view as the root, so the layout must already be set when binding
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeParentActivity_ViewBinding(final ChangeParentActivity target, View source) {
    // The superclass binds the header views first. This class then binds only the views that
    // belong to this screen.
    super(target, source);

    this.target = target;

    View view;
    // The profile image is both a field and a click target. Its tap goes to portraitPreview, which
    // opens either the preview or the picker.
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'mProfile' and method 'portraitPreview'");
    target.mProfile = Utils.castView(view, R.id.img_profile, "field 'mProfile'", ImageView.class);
    view2131231254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.portraitPreview();
      }
    });
    target.mProfileText = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'mProfileText'", TextView.class);
    target.mChangeRelation = Utils.findRequiredViewAsType(source, R.id.tv_change_relation, "field 'mChangeRelation'", TextView.class);
    target.mChangeName = Utils.findRequiredViewAsType(source, R.id.edit_change_name, "field 'mChangeName'", EditText.class);
    target.mChangeMobile = Utils.findRequiredViewAsType(source, R.id.edit_change_mobile, "field 'mChangeMobile'", EditText.class);
    target.mChangeSms = Utils.findRequiredViewAsType(source, R.id.tv_change_sms, "field 'mChangeSms'", TextView.class);
    // Both this view and ll_change_relation call the same onViewClicked, which chooses its action
    // by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.rl_parent_head, "method 'onViewClicked'");
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_relation, "method 'onViewClicked'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add view has no field on the activity; it only triggers addClick.
    view = Utils.findRequiredView(source, R.id.add, "method 'addClick'");
    view2131230746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeParentActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfile = null;
    target.mProfileText = null;
    target.mChangeRelation = null;
    target.mChangeName = null;
    target.mChangeMobile = null;
    target.mChangeSms = null;

    view2131231254.setOnClickListener(null);
    view2131231254 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131230746.setOnClickListener(null);
    view2131230746 = null;

    // Runs after this class has cleared its own fields and listeners, so the header bindings are
    // released last.
    super.unbind();
  }
}
