/*
 * Connects a ReceiptStatisticsHolder to its row view by looking up the price and name EditTexts by
 * id and storing them in the holder. Each field gets a TextWatcher that forwards onTextChanged to
 * the holder's onPriceChange or onNameChange. The views and watchers are kept so unbind can detach
 * exactly those listeners. unbind may run only once; a second call throws because the target is
 * already cleared.
 */
package com.evnevo.edu.ui.bulletin.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.bulletin.nav.ReceiptStatisticsAdapter.ReceiptStatisticsHolder;

public class ReceiptStatisticsAdapter$ReceiptStatisticsHolder_ViewBinding implements Unbinder {
  private ReceiptStatisticsHolder target;

  private View priceEtView;

  private TextWatcher priceEtWatcher;

  private View nameEtView;

  private TextWatcher nameEtWatcher;

  @UiThread
  public ReceiptStatisticsAdapter$ReceiptStatisticsHolder_ViewBinding(
      final ReceiptStatisticsHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the row
    // layout, and castView fails if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.option_option_money_tv, "field 'priceEt' and method 'onPriceChange'");
    target.priceEt = Utils.castView(view, R.id.option_option_money_tv, "field 'priceEt'", EditText.class);
    priceEtView = view;
    priceEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards anything; the before and after callbacks do nothing.
        target.onPriceChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(priceEtWatcher);
    view = Utils.findRequiredView(source, R.id.option_name_tv, "field 'nameEt' and method 'onNameChange'");
    target.nameEt = Utils.castView(view, R.id.option_name_tv, "field 'nameEt'", EditText.class);
    nameEtView = view;
    nameEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameEtWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptStatisticsHolder target = this.target;
    // A null target serves as the mark that bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceEt = null;
    target.nameEt = null;

    ((TextView) priceEtView).removeTextChangedListener(priceEtWatcher);
    priceEtWatcher = null;
    priceEtView = null;
    ((TextView) nameEtView).removeTextChangedListener(nameEtWatcher);
    nameEtWatcher = null;
    nameEtView = null;
  }
}
