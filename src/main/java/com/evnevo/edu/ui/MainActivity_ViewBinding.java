/*
 * Binds MainActivity's bottom tab bar, its badge counters and its content pager to the activity's
 * fields, and routes clicks on each tab layout to a matching activity handler. The constructor
 * lets the base binding handle the header views first. It then looks up every view by id, casting
 * where a specific type is needed, and installs debouncing click listeners. unbind reverses all of
 * this and throws if it is called a second time.
 */
package com.evnevo.edu.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.YNoScrollViewPager;

public class MainActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MainActivity target;

  /**
   * Clickable views are kept only so unbind can remove their click listeners; views without
   * listeners need no such reference here.
   */
  private View lytTabSchoolMsgView;
  private View lytTabStudyView;
  private View lytMailListMsgView;
  private View lytTabHomeworkView;
  private View lytTabMyView;
  private View lytTabResourcepushView;
  private View lytTabOfficeView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the activity's window decor view as the root, so every id below is searched for across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding runs first, so the header views are bound before this class's tab views.
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the id is missing from the
    // layout; it names both the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.lyt_tab_school_msg, "field 'lytTabSchoolMsg' and method 'onSchoolMsgClicked'");
    target.lytTabSchoolMsg = Utils.castView(view, R.id.lyt_tab_school_msg, "field 'lytTabSchoolMsg'", FrameLayout.class);
    lytTabSchoolMsgView = view;
    // The debouncing listener drops a click that arrives while a previous click is still being
    // handled, so a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSchoolMsgClicked();
      }
    });
    target.mTabSchoolMsg = Utils.findRequiredViewAsType(source, R.id.tab_school_msg, "field 'mTabSchoolMsg'", CheckedTextView.class);
    target.mTabMailList = Utils.findRequiredViewAsType(source, R.id.tab_mail_list, "field 'mTabMailList'", CheckedTextView.class);
    target.mTabOffice = Utils.findRequiredViewAsType(source, R.id.tab_office, "field 'mTabOffice'", CheckedTextView.class);
    target.mTabHomework = Utils.findRequiredViewAsType(source, R.id.tab_homework, "field 'mTabHomework'", CheckedTextView.class);
    // Stored as a plain View with no cast, unlike the tab layouts that are bound as FrameLayout.
    view = Utils.findRequiredView(source, R.id.lyt_tab_study, "field 'mViewLytStudy' and method 'onTabFourClicked'");
    target.mViewLytStudy = view;
    lytTabStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabFourClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_mail_list_msg, "field 'mViewLytMail' and method 'onMailClicked'");
    target.mViewLytMail = view;
    lytMailListMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_tab_homework, "field 'mViewLytHomework' and method 'onSchoolWorkClicked'");
    target.mViewLytHomework = view;
    lytTabHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSchoolWorkClicked();
      }
    });
    target.mTabStudy = Utils.findRequiredViewAsType(source, R.id.tab_study, "field 'mTabStudy'", CheckedTextView.class);
    target.mTabMy = Utils.findRequiredViewAsType(source, R.id.tab_my, "field 'mTabMy'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_tab_my, "field 'mTabMyLayout' and method 'onAccountClicked'");
    target.mTabMyLayout = Utils.castView(view, R.id.lyt_tab_my, "field 'mTabMyLayout'", FrameLayout.class);
    lytTabMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_tab_resourcepush, "field 'mTabResourcepushLayout' and method 'onResourcePushClicked'");
    target.mTabResourcepushLayout = Utils.castView(view, R.id.lyt_tab_resourcepush, "field 'mTabResourcepushLayout'", FrameLayout.class);
    lytTabResourcepushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResourcePushClicked();
      }
    });
    target.mTabResourcepush = Utils.findRequiredViewAsType(source, R.id.tab_resourcepush, "field 'mTabResourcepush'", CheckedTextView.class);
    // The view under this id must be a YNoScrollViewPager; a different class there makes the cast
    // throw an exception.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mViewPager'", YNoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.lyt_tab_office, "field 'mLytTabOffice' and method 'onAppsClicked'");
    target.mLytTabOffice = Utils.castView(view, R.id.lyt_tab_office, "field 'mLytTabOffice'", FrameLayout.class);
    lytTabOfficeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppsClicked();
      }
    });
    target.tabNotifyApp = Utils.findRequiredViewAsType(source, R.id.tab_notify_app, "field 'tabNotifyApp'", AppCompatTextView.class);
    target.schoolMsgCount = Utils.findRequiredViewAsType(source, R.id.tab_school_msg_count, "field 'schoolMsgCount'", AppCompatTextView.class);
    target.homeworkMsgCount = Utils.findRequiredViewAsType(source, R.id.tab_notify_homework, "field 'homeworkMsgCount'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call fails here with a clear message, instead of failing later on null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytTabSchoolMsg = null;
    target.mTabSchoolMsg = null;
    target.mTabMailList = null;
    target.mTabOffice = null;
    target.mTabHomework = null;
    target.mViewLytStudy = null;
    target.mViewLytMail = null;
    target.mViewLytHomework = null;
    target.mTabStudy = null;
    target.mTabMy = null;
    target.mTabMyLayout = null;
    target.mTabResourcepushLayout = null;
    target.mTabResourcepush = null;
    target.mViewPager = null;
    target.mLytTabOffice = null;
    target.tabNotifyApp = null;
    target.schoolMsgCount = null;
    target.homeworkMsgCount = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, and those
    // listeners reference the activity.
    lytTabSchoolMsgView.setOnClickListener(null);
    lytTabSchoolMsgView = null;
    lytTabStudyView.setOnClickListener(null);
    lytTabStudyView = null;
    lytMailListMsgView.setOnClickListener(null);
    lytMailListMsgView = null;
    lytTabHomeworkView.setOnClickListener(null);
    lytTabHomeworkView = null;
    lytTabMyView.setOnClickListener(null);
    lytTabMyView = null;
    lytTabResourcepushView.setOnClickListener(null);
    lytTabResourcepushView = null;
    lytTabOfficeView.setOnClickListener(null);
    lytTabOfficeView = null;

    // The base bindings are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
