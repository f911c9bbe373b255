/*
 * Binds JEduMomentRecordActivity's camera preview, progress bar, resume/pause button, preview
 * container and toast label. The header views are left to JBaseHeaderActivity_ViewBinding.
 * Construction binds the superclass first; unbind clears this class's fields and then calls the
 * superclass.
 */
package com.evnevo.edu.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.JFixedRatioCroppedTextureView;
import com.evnevo.edu.view.JWechatProgressBar;

public class JEduMomentRecordActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private JEduMomentRecordActivity target;

  public JEduMomentRecordActivity_ViewBinding(JEduMomentRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JEduMomentRecordActivity_ViewBinding(JEduMomentRecordActivity target, View source) {
    // The superclass binds the shared header views before this class binds the recording views.
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the id is absent from the layout or has a different view
    // type.
    target.preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'preview'", JFixedRatioCroppedTextureView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.v_progress, "field 'progressBar'", JWechatProgressBar.class);
    target.btnResumePause = Utils.findRequiredViewAsType(source, R.id.btn_resume_pause, "field 'btnResumePause'", Button.class);
    target.lytPreview = Utils.findRequiredViewAsType(source, R.id.lyt_preview, "field 'lytPreview'", ViewGroup.class);
    target.txtToast = Utils.findRequiredViewAsType(source, R.id.txt_toast, "field 'txtToast'", TextView.class);
  }

  @Override
  public void unbind() {
    JEduMomentRecordActivity target = this.target;
    // Guards against unbinding twice; the field is cleared just after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preview = null;
    target.progressBar = null;
    target.btnResumePause = null;
    target.lytPreview = null;
    target.txtToast = null;

    // Superclass cleanup runs last, after this class's own references are dropped.
    super.unbind();
  }
}
