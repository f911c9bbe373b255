/*
 * Wires InfoConfirmationActivity's view fields and click handlers to the layout and undoes this on
 * unbind. The name field and the contacts container are only looked up and cast. The birthday
 * field, both gender boxes and the confirm button also get a DebouncingOnClickListener, which
 * calls onEditClick, onManClick, onFemanClick or onConfirmClick. The views that carry listeners
 * are kept in fields here, so unbind can detach them after clearing the activity's fields.
 */
package com.evnevo.edu.ui.reset.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class InfoConfirmationActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private InfoConfirmationActivity target;

  private View birthdayView;
  private View manView;
  private View femanView;
  private View confirmView;

  public InfoConfirmationActivity_ViewBinding(InfoConfirmationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoConfirmationActivity_ViewBinding(final InfoConfirmationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with this description when the id is missing or the view is not
    // an EditText.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'mEtName'", EditText.class);
    // The birthday view is both a field and a click target. The clicked view is passed to
    // onEditClick, whose id check matches this same id.
    view = Utils.findRequiredView(source, R.id.editText_birthday, "field 'mEtBirthday' and method 'onEditClick'");
    target.mEtBirthday = Utils.castView(view, R.id.editText_birthday, "field 'mEtBirthday'", EditText.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_man, "field 'mCbMan' and method 'onManClick'");
    target.mCbMan = Utils.castView(view, R.id.cb_man, "field 'mCbMan'", CheckBox.class);
    manView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_feman, "field 'mCbFeman' and method 'onFemanClick'");
    target.mCbFeman = Utils.castView(view, R.id.cb_feman, "field 'mCbFeman'", CheckBox.class);
    femanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFemanClick();
      }
    });
    target.mLayoutContacts = Utils.findRequiredViewAsType(source, R.id.layout_contacts, "field 'mLayoutContacts'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    InfoConfirmationActivity target = this.target;
    // Fails on a second call, since the first call nulled the views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields before the listeners are detached, so the activity keeps no
    // reference to the old views.
    target.mEtName = null;
    target.mEtBirthday = null;
    target.mCbMan = null;
    target.mCbFeman = null;
    target.mLayoutContacts = null;

    birthdayView.setOnClickListener(null);
    birthdayView = null;
    manView.setOnClickListener(null);
    manView = null;
    femanView.setOnClickListener(null);
    femanView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
