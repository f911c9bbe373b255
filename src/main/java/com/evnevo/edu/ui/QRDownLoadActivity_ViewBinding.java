/*
 * Binds the QR screen's image view to the icon field and routes debounced taps on it to
 * imageClick. The one-argument constructor searches from the activity's window decor view. unbind
 * clears the field, detaches the stored listener and then calls the base unbind; a second call
 * throws because the target is already null.
 */
package com.evnevo.edu.ui;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class QRDownLoadActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private QRDownLoadActivity target;

  private View view2131231976;

  public QRDownLoadActivity_ViewBinding(QRDownLoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRDownLoadActivity_ViewBinding(final QRDownLoadActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.qr_icon, "field 'icon' and method 'imageClick'");
    target.icon = Utils.castView(view, R.id.qr_icon, "field 'icon'", AppCompatImageView.class);
    // Kept only so unbind can remove this click listener later.
    view2131231976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClick();
      }
    });
  }

  @Override
  public void unbind() {
    QRDownLoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;

    view2131231976.setOnClickListener(null);
    view2131231976 = null;

    super.unbind();
  }
}
