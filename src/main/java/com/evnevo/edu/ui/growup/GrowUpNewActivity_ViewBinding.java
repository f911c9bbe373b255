/*
 * Binds GrowUpNewActivity to its layout and assigns the portrait, date, height, weight and OK
 * views to the activity's fields. Both edit fields get text watchers that call onInfoChanged on
 * each change. Debounced click listeners call saveNewRecord from the OK button and takePhoto from
 * the camera frame. Each listener is kept with the view it sits on, so unbind can remove exactly
 * those listeners. unbind works once and ends by clearing the parent binding.
 */
package com.evnevo.edu.ui.growup;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class GrowUpNewActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private GrowUpNewActivity target;

  /**
   * The watcher instance is stored because removeTextChangedListener needs the same object that
   * was added.
   */
  private TextWatcher view2131296432TextWatcher;

  private View view2131296432;

  private TextWatcher view2131296439TextWatcher;

  private View view2131296439;

  private View view2131296447;

  private View view2131296474;

  @UiThread
  public GrowUpNewActivity_ViewBinding(GrowUpNewActivity target) {
    // Binds against the decor view, so every id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowUpNewActivity_ViewBinding(final GrowUpNewActivity target, View source) {
    // Header views in the parent binding are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_height, "field 'etHeight' and method 'onInfoChanged'");
    // castView type-checks the view already found, so one lookup serves both the field and the
    // watcher.
    target.etHeight = Utils.castView(view, R.id.et_height, "field 'etHeight'", EditText.class);
    view2131296432 = view;
    view2131296432TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInfoChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    };
    ((TextView) view).addTextChangedListener(view2131296432TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_weight, "field 'etWeight' and method 'onInfoChanged'");
    target.etWeight = Utils.castView(view, R.id.et_weight, "field 'etWeight'", EditText.class);
    view2131296439 = view;
    view2131296439TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInfoChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

      }

      @Override
      public void afterTextChanged(Editable p0) {

      }
    };
    ((TextView) view).addTextChangedListener(view2131296439TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'saveNewRecord'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveNewRecord();
      }
    });
    // The camera frame has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.fl_camera, "method 'takePhoto'");
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
  }

  @Override
  public void unbind() {
    GrowUpNewActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvDate = null;
    target.etHeight = null;
    target.etWeight = null;
    target.btnOk = null;

    ((TextView) view2131296432).removeTextChangedListener(view2131296432TextWatcher);
    view2131296432TextWatcher = null;
    view2131296432 = null;
    ((TextView) view2131296439).removeTextChangedListener(view2131296439TextWatcher);
    view2131296439TextWatcher = null;
    view2131296439 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;

    // The parent's views are cleared after this class's own.
    super.unbind();
  }
}
