/*
 * Connects AddParentsActivity to its layout: the constructor looks up each required view under
 * source, stores it in the activity's field, and routes clicks from the code button, relation row,
 * next-step button and head row to onViewClicked, and checkbox changes to hasReceiveSMSChecked.
 * The header views belong to the base binding, which the super constructor sets up first. Views
 * that carry listeners are also kept here so unbind can detach them. unbind clears the activity
 * fields, then the listeners, then the base bindings, and may run only once per binding.
 */
package com.evnevo.edu.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class AddParentsActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null means this binding has already been
   * released.
   */
  private AddParentsActivity target;

  /**
   * These views are held only so unbind can remove the listeners set on them; the head row has no
   * activity field, so viewHeadRow is its only reference.
   */
  private View viewGetCode;
  private View viewRelation;
  private View viewNextStep;
  private View viewNote;
  private View viewHeadRow;

  @UiThread
  public AddParentsActivity_ViewBinding(AddParentsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddParentsActivity_ViewBinding(final AddParentsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type; the quoted text names
    // the field in that error.
    target.ivAddParentHead = Utils.findRequiredViewAsType(source, R.id.iv_add_parent_head, "field 'ivAddParentHead'", ImageView.class);
    target.editAddParentsMobile = Utils.findRequiredViewAsType(source, R.id.edit_add_parents_mobile, "field 'editAddParentsMobile'", EditText.class);
    target.editAddParentCode = Utils.findRequiredViewAsType(source, R.id.edit_add_parent_code, "field 'editAddParentCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_parent_get_code, "field 'tvAddParentGetCode' and method 'onViewClicked'");
    target.tvAddParentGetCode = Utils.castView(view, R.id.tv_add_parent_get_code, "field 'tvAddParentGetCode'", TextView.class);
    viewGetCode = view;
    // Butter Knife's debouncing listener ignores a click that follows too closely on a previous
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editAddParentName = Utils.findRequiredViewAsType(source, R.id.edit_add_parent_name, "field 'editAddParentName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_parent_relation, "field 'tvAddParentRelation' and method 'onViewClicked'");
    target.tvAddParentRelation = Utils.castView(view, R.id.tv_add_parent_relation, "field 'tvAddParentRelation'", TextView.class);
    viewRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", TextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chb_add_parent_note, "field 'mNote' and method 'hasReceiveSMSChecked'");
    target.mNote = Utils.castView(view, R.id.chb_add_parent_note, "field 'mNote'", CheckBox.class);
    viewNote = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes only the new checked state; the button argument is dropped.
        target.hasReceiveSMSChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_parents_head, "method 'onViewClicked'");
    viewHeadRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddParentsActivity target = this.target;
    // A second call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddParentHead = null;
    target.editAddParentsMobile = null;
    target.editAddParentCode = null;
    target.tvAddParentGetCode = null;
    target.editAddParentName = null;
    target.tvAddParentRelation = null;
    target.nextStep = null;
    target.mNote = null;

    // Listeners are removed through the stored views, because the activity fields that pointed at
    // them were nulled just above.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewRelation.setOnClickListener(null);
    viewRelation = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    ((CompoundButton) viewNote).setOnCheckedChangeListener(null);
    viewNote = null;
    viewHeadRow.setOnClickListener(null);
    viewHeadRow = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
