/*
 * Fills the filter activity's container, toolbar, title and three list fields from its view tree
 * and clears them on unbind. The one-argument constructor searches from the window's decor view,
 * so every id must exist in the content set before binding. Each required lookup throws when an id
 * is missing or, for typed lookups, has the wrong class, naming the field.
 */
package com.evnevo.edu.ui.classroom.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JMaterialFilterActivity_ViewBinding implements Unbinder {
  private JMaterialFilterActivity target;

  @UiThread
  public JMaterialFilterActivity_ViewBinding(JMaterialFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JMaterialFilterActivity_ViewBinding(JMaterialFilterActivity target, View source) {
    this.target = target;

    // The container is bound as a plain View because only its location and size are read.
    target.mViewContainer = Utils.findRequiredView(source, R.id.lyt_container, "field 'mViewContainer'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mListGrade = Utils.findRequiredViewAsType(source, R.id.list_grade, "field 'mListGrade'", RecyclerView.class);
    target.mListBook = Utils.findRequiredViewAsType(source, R.id.list_book, "field 'mListBook'", RecyclerView.class);
    target.mListTitle = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'mListTitle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JMaterialFilterActivity target = this.target;
    // The target is cleared first, so a second unbind throws here rather than repeating the
    // nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewContainer = null;
    target.mToolbar = null;
    target.mTxtTitle = null;
    target.mListGrade = null;
    target.mListBook = null;
    target.mListTitle = null;
  }
}
