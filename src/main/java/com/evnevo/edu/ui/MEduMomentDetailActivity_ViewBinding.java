/*
 * Binds MEduMomentDetailActivity's view fields from a root view and wires three click handlers,
 * then undoes both in unbind(). The two-argument constructor first lets the header base class bind
 * its own views, then looks up each field by its R.id, and only after that attaches listeners,
 * because each listener view is read back from a field that was just filled. unbind() may run
 * once, after construction; it clears this class's fields and listeners before handing on to the
 * base class.
 */
package com.evnevo.edu.ui;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.JEduMomentGallery;
import com.zallalin.demo.task.activity.HorizontalListView;

/**
 * Butter Knife binding for MEduMomentDetailActivity's @BindView fields (no annotation processor
 * runs): the moment's views, the like and comment areas and the comment box; the share, more and
 * send buttons go to share(), opMore(View) and onCommentSubmit().
 */
public class MEduMomentDetailActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * Non-null from construction until unbind(), which uses null to tell that the bindings were
   * already cleared.
   */
  private MEduMomentDetailActivity target;

  /**
   * Kept so unbind() can still detach the click listener after target.img_share has been set to
   * null.
   */
  private View imgShareView;
  private View imgOpMoreView;
  private View btnCommentView;

  /**
   * Uses the activity window's decor view as the search root, so every bound id must be somewhere
   * in the activity's window.
   */
  public MEduMomentDetailActivity_ViewBinding(MEduMomentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MEduMomentDetailActivity_ViewBinding(final MEduMomentDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException naming the quoted field when the
    // id is absent or the view is not of the given class, so a layout change that drops or retypes
    // one of these views fails here at bind time rather than later.
    target.img_op_more = Utils.findRequiredViewAsType(source, R.id.img_op_more, "field 'img_op_more'", ImageView.class);
    target.img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img_profile'", ImageView.class);
    target.img_profile_text = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'img_profile_text'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_text = Utils.findRequiredViewAsType(source, R.id.txt_text, "field 'txt_text'", TextView.class);
    target.txt_tag = Utils.findRequiredViewAsType(source, R.id.txt_tag, "field 'txt_tag'", TextView.class);
    target.txt_location = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txt_location'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.pgv_gallery = Utils.findRequiredViewAsType(source, R.id.pgv_gallery, "field 'pgv_gallery'", JEduMomentGallery.class);
    target.divider_like_comment = Utils.findRequiredViewAsType(source, R.id.divider_like_comment, "field 'divider_like_comment'", View.class);
    target.lyt_like = Utils.findRequiredViewAsType(source, R.id.lyt_like, "field 'lyt_like'", ViewGroup.class);
    target.txt_like_users = Utils.findRequiredViewAsType(source, R.id.txt_like_users, "field 'txt_like_users'", HorizontalListView.class);
    target.lyt_comment = Utils.findRequiredViewAsType(source, R.id.lyt_comment, "field 'lyt_comment'", RecyclerView.class);
    target.lytEdtComment = Utils.findRequiredViewAsType(source, R.id.lyt_edt_comment, "field 'lytEdtComment'", ViewGroup.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", AppCompatEditText.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
    target.netScrollMomentDetail = Utils.findRequiredViewAsType(source, R.id.net_scroll_moment_detail, "field 'netScrollMomentDetail'", ScrollView.class);
    target.pbMomentDetail = Utils.findRequiredViewAsType(source, R.id.pb_moment_detail, "field 'pbMomentDetail'", ProgressBar.class);
    imgShareView = target.img_share;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has moved
    // on, so a quick double tap calls share() once.
    imgShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    imgOpMoreView = target.img_op_more;
    imgOpMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler forwards the clicked view to the activity.
        target.opMore(p0);
      }
    });
    btnCommentView = target.btnComment;
    btnCommentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    MEduMomentDetailActivity target = this.target;
    // A second unbind() fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the bindings are
    // released.
    target.img_op_more = null;
    target.img_profile = null;
    target.img_profile_text = null;
    target.txt_name = null;
    target.txt_text = null;
    target.txt_tag = null;
    target.txt_location = null;
    target.txt_date = null;
    target.img_share = null;
    target.pgv_gallery = null;
    target.divider_like_comment = null;
    target.lyt_like = null;
    target.txt_like_users = null;
    target.lyt_comment = null;
    target.lytEdtComment = null;
    target.edtComment = null;
    target.btnComment = null;
    target.netScrollMomentDetail = null;
    target.pbMomentDetail = null;

    // Each listener holds the activity through target, so it is removed before the saved view
    // reference is dropped.
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgOpMoreView.setOnClickListener(null);
    imgOpMoreView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;

    // Runs last, so the base class clears its header bindings only after this class is done.
    super.unbind();
  }
}
