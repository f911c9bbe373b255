/*
 * Connects BindCardActivity's fields and handlers to its layout's views, looking each one up by id
 * and failing at once if any is missing. The card-number field gets a TextWatcher that forwards
 * onTextChanged to textChange. The submit, help, RFID question and scan views get debouncing click
 * listeners that call the matching activity methods. Each view with a listener is kept in a field,
 * so unbind can detach its listener, clear the activity's fields and then release the base header
 * bindings.
 */
package com.evnevo.edu.ui.metrocard;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class BindCardActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private BindCardActivity target;

  /**
   * Kept so unbind can remove exactly this watcher from the card-number field.
   */
  private View view7f0900ae;

  private TextWatcher view7f0900aeTextWatcher;

  private View view7f09012b;

  private View view7f0901b7;

  private View view7f09022a;

  private View view7f080574;

  @UiThread
  public BindCardActivity_ViewBinding(BindCardActivity target) {
    // The single-argument form binds against the window's decor view, so every id is searched for
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
    // The base header bindings are set up before this class's own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.card_num, "field 'cardEt' and method 'textChange'");
    target.cardEt = Utils.castView(view, R.id.card_num, "field 'cardEt'", EditText.class);
    view7f0900ae = view;
    // Only onTextChanged does work: typing one character into an empty field calls textChange with
    // that one-character text, which enables submit.
    view7f0900aeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0900aeTextWatcher);
    target.imeiEt = Utils.findRequiredViewAsType(source, R.id.imei_num, "field 'imeiEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitBind'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    view7f09012b = view;
    // A DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // quick double tap calls submitBind once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitBind();
      }
    });
    view = Utils.findRequiredView(source, R.id.helper, "method 'onHelpClick'");
    view7f0901b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rfid_question, "method 'onRFIDQuedtionClick'");
    view7f09022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRFIDQuedtionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'onScanClick'");
    view7f080574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick();
      }
    });
  }

  @Override
  public void unbind() {
    BindCardActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardEt = null;
    target.imeiEt = null;
    target.btnSubmit = null;

    ((TextView) view7f0900ae).removeTextChangedListener(view7f0900aeTextWatcher);
    view7f0900aeTextWatcher = null;
    view7f0900ae = null;
    view7f09012b.setOnClickListener(null);
    view7f09012b = null;
    view7f0901b7.setOnClickListener(null);
    view7f0901b7 = null;
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
    view7f080574.setOnClickListener(null);
    view7f080574 = null;

    // Base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
