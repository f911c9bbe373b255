/*
 * Binds the views of CheckinSetKeepActivity's layout onto the activity's fields and connects
 * eleven clickable views to its handler methods, after the base header binding has bound its own.
 * Each clickable view is found, cast to its field's type and remembered here so that unbind can
 * detach its listener. Views that are only displayed or edited are bound through
 * findRequiredViewAsType and are not remembered. unbind nulls the activity's fields, clears the
 * remembered listeners and then calls the base unbind; a second call throws.
 */
package com.evnevo.edu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class CheckinSetKeepActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * Nulled by unbind, which marks the binding as cleared.
   */
  private CheckinSetKeepActivity target;

  /**
   * One field per view that has a click listener, named after the id and not the handler: for
   * example endTimeView is the end_time row, whose click calls signendtime.
   */
  private View txtLateTimeView;
  private View txtEarlyTimeView;
  private View addAdressView;
  private View beginTimeView;
  private View endTimeView;
  private View sginoutBeginView;
  private View signoutEndtimeView;
  private View txtRangeView;
  private View assignTeachView;
  private View addCycleView;
  private View txtKeepView;

  @UiThread
  public CheckinSetKeepActivity_ViewBinding(CheckinSetKeepActivity target) {
    // The decor view is the search root, so every id must be found somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckinSetKeepActivity_ViewBinding(final CheckinSetKeepActivity target, View source) {
    // The base class binds the header first, from the same root.
    super(target, source);

    this.target = target;

    View view;
    // A missing txt_late_time id throws IllegalStateException at binding time with this
    // description in the message, and a view that is not a TextView throws in castView.
    view = Utils.findRequiredView(source, R.id.txt_late_time, "field 'txt_late_time' and method 'latetime'");
    target.txt_late_time = Utils.castView(view, R.id.txt_late_time, "field 'txt_late_time'", TextView.class);
    txtLateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.latetime();
      }
    });
    // The handler name erarlytime is matched as it stands, so renaming it in the activity requires
    // the same change here.
    view = Utils.findRequiredView(source, R.id.txt_early_time, "field 'txt_early_time' and method 'erarlytime'");
    target.txt_early_time = Utils.castView(view, R.id.txt_early_time, "field 'txt_early_time'", TextView.class);
    txtEarlyTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.erarlytime();
      }
    });
    // add_adress is a LinearLayout whose click calls checkAdress, while txt_adrss, bound next, is
    // a separate TextView with no listener.
    view = Utils.findRequiredView(source, R.id.add_adress, "field 'add_adress' and method 'checkAdress'");
    target.add_adress = Utils.castView(view, R.id.add_adress, "field 'add_adress'", LinearLayout.class);
    addAdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAdress();
      }
    });
    target.txt_adrss = Utils.findRequiredViewAsType(source, R.id.txt_adrss, "field 'txt_adrss'", TextView.class);
    // begin_time and end_time are clickable LinearLayouts, and the TextViews txt_begintime and
    // txt_endtime bound after them are separate fields that get no listener.
    view = Utils.findRequiredView(source, R.id.begin_time, "field 'begin_time' and method 'begin'");
    target.begin_time = Utils.castView(view, R.id.begin_time, "field 'begin_time'", LinearLayout.class);
    beginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.begin();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'end_time' and method 'signendtime'");
    target.end_time = Utils.castView(view, R.id.end_time, "field 'end_time'", LinearLayout.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signendtime();
      }
    });
    target.txt_begintime = Utils.findRequiredViewAsType(source, R.id.txt_begintime, "field 'txt_begintime'", TextView.class);
    target.txt_endtime = Utils.findRequiredViewAsType(source, R.id.txt_endtime, "field 'txt_endtime'", TextView.class);
    // The sign-out times use the same split: sginout_begin calls beginout and signout_endtime
    // calls signoutendtime, while txt_outbegin_time and txt_outendtime only hold text.
    view = Utils.findRequiredView(source, R.id.sginout_begin, "field 'sginout_begin' and method 'beginout'");
    target.sginout_begin = Utils.castView(view, R.id.sginout_begin, "field 'sginout_begin'", LinearLayout.class);
    sginoutBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beginout();
      }
    });
    target.txt_outbegin_time = Utils.findRequiredViewAsType(source, R.id.txt_outbegin_time, "field 'txt_outbegin_time'", TextView.class);
    target.txt_outendtime = Utils.findRequiredViewAsType(source, R.id.txt_outendtime, "field 'txt_outendtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signout_endtime, "field 'signout_endtime' and method 'signoutendtime'");
    target.signout_endtime = Utils.castView(view, R.id.signout_endtime, "field 'signout_endtime'", LinearLayout.class);
    signoutEndtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signoutendtime();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_range, "field 'txt_range' and method 'range'");
    target.txt_range = Utils.castView(view, R.id.txt_range, "field 'txt_range'", TextView.class);
    txtRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.range();
      }
    });
    // The assign_teach row calls checkTeach; the three TextViews bound after it have no listener.
    view = Utils.findRequiredView(source, R.id.assign_teach, "field 'assign_teach' and method 'checkTeach'");
    target.assign_teach = Utils.castView(view, R.id.assign_teach, "field 'assign_teach'", LinearLayout.class);
    assignTeachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkTeach();
      }
    });
    target.txt_teacher = Utils.findRequiredViewAsType(source, R.id.txt_teacher, "field 'txt_teacher'", TextView.class);
    target.txt_alter = Utils.findRequiredViewAsType(source, R.id.txt_alter, "field 'txt_alter'", TextView.class);
    target.txt_assignteacher = Utils.findRequiredViewAsType(source, R.id.txt_assignteacher, "field 'txt_assignteacher'", TextView.class);
    // add_cycle calls addcycle, while list_cycle, bound after it, is a plain LinearLayout with no
    // listener.
    view = Utils.findRequiredView(source, R.id.add_cycle, "field 'add_cycle' and method 'addcycle'");
    target.add_cycle = Utils.castView(view, R.id.add_cycle, "field 'add_cycle'", LinearLayout.class);
    addCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addcycle();
      }
    });
    target.list_cycle = Utils.findRequiredViewAsType(source, R.id.list_cycle, "field 'list_cycle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_keep, "field 'txt_keep' and method 'save'");
    target.txt_keep = Utils.castView(view, R.id.txt_keep, "field 'txt_keep'", TextView.class);
    txtKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    // The last five fields have no listeners. txt_username is typed as EditText, so the view with
    // that id must be an EditText or binding throws.
    target.txt_username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txt_username'", EditText.class);
    target.txt_officealter = Utils.findRequiredViewAsType(source, R.id.txt_officealter, "field 'txt_officealter'", TextView.class);
    target.txt_officeadd = Utils.findRequiredViewAsType(source, R.id.txt_officeadd, "field 'txt_officeadd'", TextView.class);
    target.txt_addpersonnel = Utils.findRequiredViewAsType(source, R.id.txt_addpersonnel, "field 'txt_addpersonnel'", TextView.class);
    target.txt_addsite = Utils.findRequiredViewAsType(source, R.id.txt_addsite, "field 'txt_addsite'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CheckinSetKeepActivity target = this.target;
    // Reading target into a local and nulling the field first means a repeated unbind throws here
    // before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views afterwards, and
    // a handler running after unbind would see null fields.
    target.txt_late_time = null;
    target.txt_early_time = null;
    target.add_adress = null;
    target.txt_adrss = null;
    target.begin_time = null;
    target.end_time = null;
    target.txt_begintime = null;
    target.txt_endtime = null;
    target.sginout_begin = null;
    target.txt_outbegin_time = null;
    target.txt_outendtime = null;
    target.signout_endtime = null;
    target.txt_range = null;
    target.assign_teach = null;
    target.txt_teacher = null;
    target.txt_alter = null;
    target.txt_assignteacher = null;
    target.add_cycle = null;
    target.list_cycle = null;
    target.txt_keep = null;
    target.txt_username = null;
    target.txt_officealter = null;
    target.txt_officeadd = null;
    target.txt_addpersonnel = null;
    target.txt_addsite = null;

    // Each remembered view drops its listener, since the anonymous listeners hold the activity and
    // would keep it reachable as long as the view lives.
    txtLateTimeView.setOnClickListener(null);
    txtLateTimeView = null;
    txtEarlyTimeView.setOnClickListener(null);
    txtEarlyTimeView = null;
    addAdressView.setOnClickListener(null);
    addAdressView = null;
    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    sginoutBeginView.setOnClickListener(null);
    sginoutBeginView = null;
    signoutEndtimeView.setOnClickListener(null);
    signoutEndtimeView = null;
    txtRangeView.setOnClickListener(null);
    txtRangeView = null;
    assignTeachView.setOnClickListener(null);
    assignTeachView = null;
    addCycleView.setOnClickListener(null);
    addCycleView = null;
    txtKeepView.setOnClickListener(null);
    txtKeepView = null;

    // Runs last, as @CallSuper requires, so the base clears the header bindings too.
    super.unbind();
  }
}
