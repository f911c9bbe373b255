/*
 * Binds TeacherInfoActivity's portrait, name and contact views by id onto the activity's fields,
 * on top of the header binding that handles the toolbar and title. The constructor calls super
 * first, so the base fields are set before these. unbind clears this class's fields and then hands
 * over to super.unbind(). A binding is used once, and a second unbind throws.
 */
package com.evnevo.edu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Butter Knife binding for TeacherInfoActivity: the teacher's portrait, name and contact rows.
 */
public class TeacherInfoActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private TeacherInfoActivity target;

  /**
   * Convenience form for an activity: it searches the whole window through the decor view, so
   * setContentView must already have run.
   */
  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherInfoActivity_ViewBinding(final TeacherInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is of another
    // type, so the layout and the fields must stay in step.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.img_head_text = Utils.findRequiredViewAsType(source, R.id.img_head_text, "field 'img_head_text'", TextView.class);
    // R.id.txt_title is the same id the base binding stores in txtTitle, so both fields hold one
    // view and the base's title click listener stays on it.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.txt_teahcertitle = Utils.findRequiredViewAsType(source, R.id.txt_teahcertitle, "field 'txt_teahcertitle'", TextView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.txt_cornet = Utils.findRequiredViewAsType(source, R.id.txt_cornet, "field 'txt_cornet'", TextView.class);
    target.txt_workphone = Utils.findRequiredViewAsType(source, R.id.txt_workphone, "field 'txt_workphone'", TextView.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
    target.txt_workplace = Utils.findRequiredViewAsType(source, R.id.txt_workplace, "field 'txt_workplace'", TextView.class);
    target.tv_dep_name = Utils.findRequiredViewAsType(source, R.id.tv_dep_name, "field 'tv_dep_name'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherInfoActivity target = this.target;
    // Clearing target right after the check is what makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.img_head_text = null;
    target.txt_title = null;
    target.tv_user_name = null;
    target.txt_teahcertitle = null;
    target.txt_phone = null;
    target.txt_cornet = null;
    target.txt_workphone = null;
    target.txt_email = null;
    target.txt_workplace = null;
    target.tv_dep_name = null;

    super.unbind();
  }
}
