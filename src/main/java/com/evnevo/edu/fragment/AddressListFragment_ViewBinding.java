/*
 * Looks up the views of an address-list layout by id, stores them in fields of an
 * AddressListFragment, and attaches debounced click listeners that call the fragment's handlers
 * (edu, school, group, teachClick, classClick, groupClick, classgroup, clickpropelling). The
 * constructor does all the binding in one pass. unbind reverses it by nulling each bound field and
 * detaching each listener. The target field and the eight stored click views are the state the two
 * share, so unbind must follow construction and may run only once.
 */
package com.evnevo.edu.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

import io.github.brightyoyo.IndexBar;

public class AddressListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that null to detect a
   * second call.
   */
  private AddressListFragment target;

  /**
   * Each of these eight fields keeps a view that was given a click listener, so unbind can detach
   * it. This includes lay_propelling, which has no field on the fragment.
   */
  private View txtEduView;

  private View txtSchoolView;

  private View txtGroupView;

  private View layoutTeachView;

  private View layoutClassView;

  private View layoutGroupView;

  private View txtviewClassgroupView;

  private View layPropellingView;

  /**
   * Every lookup is required: ButterKnife's Utils throws an IllegalStateException that quotes the
   * description string if an id is missing from source or the view has the wrong type, so the
   * layout must contain all these ids.
   */
  public AddressListFragment_ViewBinding(final AddressListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // A view with both a field and a click method is found once, cast into the fragment field,
    // kept here for unbind, then given its listener, so the field and the listener share one View
    // object.
    view = Utils.findRequiredView(source, R.id.txt_edu, "field 'txt_edu' and method 'edu'");
    target.txt_edu = Utils.castView(view, R.id.txt_edu, "field 'txt_edu'", TextView.class);
    txtEduView = view;
    // ButterKnife's debouncing listener ignores any further debounced click until the re-enable it
    // posts to the view has run, so a quick double tap calls edu() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edu();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_school, "field 'txt_school' and method 'school'");
    target.txt_school = Utils.castView(view, R.id.txt_school, "field 'txt_school'", TextView.class);
    txtSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.school();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_group, "field 'txt_group' and method 'group'");
    target.txt_group = Utils.castView(view, R.id.txt_group, "field 'txt_group'", TextView.class);
    txtGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.group();
      }
    });
    target.txt_calendar = Utils.findRequiredViewAsType(source, R.id.txt_calendar, "field 'txt_calendar'", TextView.class);
    // The ViewPager with id vp lands in the field adViewPager; the id and field names differ, so
    // renaming one does not rename the other.
    target.adViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'adViewPager'", ViewPager.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.recyclerviewstuden = Utils.findRequiredViewAsType(source, R.id.recyclerviewstuden, "field 'recyclerviewstuden'", RecyclerView.class);
    target.rl_edu = Utils.findRequiredViewAsType(source, R.id.rl_edu, "field 'rl_edu'", RelativeLayout.class);
    target.rl_edu2 = Utils.findRequiredViewAsType(source, R.id.rl_edu2, "field 'rl_edu2'", RelativeLayout.class);
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_teach, "field 'layout_teach' and method 'teachClick'");
    target.layout_teach = Utils.castView(view, R.id.layout_teach, "field 'layout_teach'", LinearLayout.class);
    layoutTeachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teachClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_class, "field 'layout_class' and method 'classClick'");
    target.layout_class = Utils.castView(view, R.id.layout_class, "field 'layout_class'", LinearLayout.class);
    layoutClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.classClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_group, "field 'layout_group' and method 'groupClick'");
    target.layout_group = Utils.castView(view, R.id.layout_group, "field 'layout_group'", LinearLayout.class);
    layoutGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupClick();
      }
    });
    target.txt_teacher = Utils.findRequiredViewAsType(source, R.id.txt_teacher, "field 'txt_teacher'", TextView.class);
    target.txt_class = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'txt_class'", TextView.class);
    target.txt_classgroup = Utils.findRequiredViewAsType(source, R.id.txt_classgroup, "field 'txt_classgroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtview_classgroup, "field 'txtview_classgroup' and method 'classgroup'");
    target.txtview_classgroup = Utils.castView(view, R.id.txtview_classgroup, "field 'txtview_classgroup'", TextView.class);
    txtviewClassgroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.classgroup();
      }
    });
    // These three are bound as plain View with no cast, so any view type in the layout is
    // accepted.
    target.view_teach = Utils.findRequiredView(source, R.id.view_teach, "field 'view_teach'");
    target.view_class = Utils.findRequiredView(source, R.id.view_class, "field 'view_class'");
    target.view_group = Utils.findRequiredView(source, R.id.view_group, "field 'view_group'");
    target.layout_tab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layout_tab'", LinearLayout.class);
    // lay_propelling is bound only for its click handler and nothing is stored on the fragment, so
    // layPropellingView is the only reference kept.
    view = Utils.findRequiredView(source, R.id.lay_propelling, "method 'clickpropelling'");
    layPropellingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickpropelling();
      }
    });
  }

  @Override
  public void unbind() {
    AddressListFragment target = this.target;
    // A second unbind fails here, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the field resets, so the binding lets go of the fragment
    // even though the rest of the method works on the local copy.
    this.target = null;

    // Nulling the fields lets the fragment drop its view references once its view is gone, while
    // the fragment itself may live on.
    target.recyclerview = null;
    target.txt_edu = null;
    target.txt_school = null;
    target.txt_group = null;
    target.txt_calendar = null;
    target.adViewPager = null;
    target.mIndexBar = null;
    target.refreshLayout = null;
    target.recyclerviewstuden = null;
    target.rl_edu = null;
    target.rl_edu2 = null;
    target.layout_parent = null;
    target.layout_teach = null;
    target.layout_class = null;
    target.layout_group = null;
    target.txt_teacher = null;
    target.txt_class = null;
    target.txt_classgroup = null;
    target.txtview_classgroup = null;
    target.view_teach = null;
    target.view_class = null;
    target.view_group = null;
    target.layout_tab = null;

    // Removing each listener breaks the link from the view back to the fragment, which the
    // anonymous listeners hold through target.
    txtEduView.setOnClickListener(null);
    txtEduView = null;
    txtSchoolView.setOnClickListener(null);
    txtSchoolView = null;
    txtGroupView.setOnClickListener(null);
    txtGroupView = null;
    layoutTeachView.setOnClickListener(null);
    layoutTeachView = null;
    layoutClassView.setOnClickListener(null);
    layoutClassView = null;
    layoutGroupView.setOnClickListener(null);
    layoutGroupView = null;
    txtviewClassgroupView.setOnClickListener(null);
    txtviewClassgroupView = null;
    layPropellingView.setOnClickListener(null);
    layPropellingView = null;
  }
}
