/*
 * Binds the four Findpassword view fields from the layout with Butter Knife and clears them in
 * unbind. findRequiredViewAsType throws if an id is missing or has the wrong type. et_phone comes
 * from R.id.et_phone1, and tvfindCode's id, R.id.findpass_verification_code, is the one that
 * Findpassword.onClick switches on.
 */
package com.evnevo.edu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class Findpassword_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private Findpassword target;

  public Findpassword_ViewBinding(Findpassword target) {
    this(target, target.getWindow().getDecorView());
  }

  public Findpassword_ViewBinding(Findpassword target, View source) {
    super(target, source);

    this.target = target;

    target.next_step = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'next_step'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone1, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tvfindCode = Utils.findRequiredViewAsType(source, R.id.findpass_verification_code, "field 'tvfindCode'", TextView.class);
  }

  @Override
  public void unbind() {
    Findpassword target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next_step = null;
    target.et_phone = null;
    target.et_code = null;
    target.tvfindCode = null;

    super.unbind();
  }
}
