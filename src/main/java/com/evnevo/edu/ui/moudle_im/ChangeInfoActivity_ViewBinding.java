/*
 * Connects ChangeInfoActivity's annotated fields to the views of its layout and routes text
 * changes in the two edit fields to onTitleChange and onNoticeChange. Only onTextChanged forwards
 * the change; the before and after hooks are empty. Each watcher is kept in a field along with its
 * view, so unbind can remove that exact instance after the activity's own references are cleared.
 * The superclass binds first and unbinds last.
 */
package com.evnevo.edu.ui.moudle_im;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class ChangeInfoActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private ChangeInfoActivity target;

  private View view2131296462;

  private TextWatcher view2131296462TextWatcher;

  private View view2131296512;

  private TextWatcher view2131296512TextWatcher;

  @UiThread
  public ChangeInfoActivity_ViewBinding(ChangeInfoActivity target) {
    // Uses the window's decor view as the root, so this constructor must run after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeInfoActivity_ViewBinding(final ChangeInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", ImageView.class);
    target.portraitName = Utils.findRequiredViewAsType(source, R.id.portrait_name, "field 'portraitName'", TextView.class);
    target.mGroupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'mGroupTitle'", TextView.class);
    View view;
    // The view is looked up once, cast into the field and also kept untyped for removing the
    // listener later. A missing id or a wrong type throws during binding.
    view = Utils.findRequiredView(source, R.id.editText, "field 'mEditTextName' and method 'onTitleChange'");
    target.mEditTextName = Utils.castView(view, R.id.editText, "field 'mEditTextName'", EditText.class);
    view2131296462 = view;
    // The watcher instance is stored so that unbind can remove it. Because it is a TextWatcher, it
    // also fires for text set in code, such as the truncation in onNoticeChange.
    view2131296462TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The arguments pass through in order as text, start, count removed and count added, which
        // fills onTitleChange's start, old and now parameters.
        target.onTitleChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296462TextWatcher);
    target.mLayoutNotice = Utils.findRequiredViewAsType(source, R.id.notice_group_change, "field 'mLayoutNotice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_opinion, "field 'mEditTextNotice' and method 'onNoticeChange'");
    target.mEditTextNotice = Utils.castView(view, R.id.edit_opinion, "field 'mEditTextNotice'", EditText.class);
    view2131296512 = view;
    view2131296512TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNoticeChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296512TextWatcher);
  }

  @Override
  public void unbind() {
    ChangeInfoActivity target = this.target;
    // A second unbind throws here; otherwise it would go on to remove listeners from views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.portraitName = null;
    target.mGroupTitle = null;
    target.mEditTextName = null;
    target.mLayoutNotice = null;
    target.mEditTextNotice = null;

    ((TextView) view2131296462).removeTextChangedListener(view2131296462TextWatcher);
    // The watcher reference is dropped only after it has been removed from its view, because
    // removal needs the same instance that was added.
    view2131296462TextWatcher = null;
    view2131296462 = null;
    ((TextView) view2131296512).removeTextChangedListener(view2131296512TextWatcher);
    view2131296512TextWatcher = null;
    view2131296512 = null;

    super.unbind();
  }
}
