/*
 * Wires the row holder's five view fields to layout ids and clears them again on unbind.
 * ButterKnife.bind in the holder constructor finds this class by the target's class name and
 * constructs it.
 */
package com.evnevo.edu.ui.searchhomework.searchattchfile.nav;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JVideoImageView;

public class MSearchAttchFileResultHolder_ViewBinding implements Unbinder {
  private MSearchAttchFileResultHolder target;

  public MSearchAttchFileResultHolder_ViewBinding(MSearchAttchFileResultHolder target, View source) {
    this.target = target;

    // The image field is looked up under the video icon id, not under an id matching its own name.
    // findRequiredViewAsType throws if the view is missing or of another type, and names the field
    // in the message.
    target.icon_attch_image = Utils.findRequiredViewAsType(source, R.id.icon_attch_video, "field 'icon_attch_image'", JVideoImageView.class);
    target.icon_attch_amr = Utils.findRequiredViewAsType(source, R.id.icon_attch_amr, "field 'icon_attch_amr'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_attch_title, "field 'title'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.tv_attch_size, "field 'size'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.tv_attch_from, "field 'from'", TextView.class);
  }

  @Override
  public void unbind() {
    MSearchAttchFileResultHolder target = this.target;
    // A second unbind is rejected, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_attch_image = null;
    target.icon_attch_amr = null;
    target.title = null;
    target.size = null;
    target.from = null;
  }
}
