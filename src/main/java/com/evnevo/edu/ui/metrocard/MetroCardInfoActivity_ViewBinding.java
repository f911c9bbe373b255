/*
 * Binds views from a MetroCardInfoActivity layout to the activity's fields, wires two debounced
 * click handlers, and releases all of it on unbind. The constructor looks up each required view by
 * resource ID under the source view, casts it to the field's type and assigns it. The two
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners. unbind may run only once: it clears the target reference, nulls every assigned field,
 * detaches the listeners, then calls the header base binding's unbind.
 */
package com.evnevo.edu.ui.metrocard;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Extends the header activity's binding, so the base constructor binds the shared header views
 * before this class binds its own.
 */
public class MetroCardInfoActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  /**
   * Held until unbind, where it is set to null to mark the binding as cleared.
   */
  private MetroCardInfoActivity target;

  /**
   * Kept so that unbind can remove the renew click listener.
   */
  private View view2131232037;

  /**
   * Kept so that unbind can remove the add-contacts click listener.
   */
  private View view2131230772;

  public MetroCardInfoActivity_ViewBinding(MetroCardInfoActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MetroCardInfoActivity_ViewBinding(final MetroCardInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view is not of the given class; the string
    // names the field in that error.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.cardHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderLayout'", FrameLayout.class);
    target.cardBackLayout = Utils.findRequiredViewAsType(source, R.id.card_back_layout, "field 'cardBackLayout'", RelativeLayout.class);
    target.cardBackInnerLayout = Utils.findRequiredViewAsType(source, R.id.card_back_inner_layout, "field 'cardBackInnerLayout'", RelativeLayout.class);
    target.empNameAclassTv = Utils.findRequiredViewAsType(source, R.id.empNameAclass, "field 'empNameAclassTv'", TextView.class);
    target.carNoTv = Utils.findRequiredViewAsType(source, R.id.Car_No, "field 'carNoTv'", TextView.class);
    target.IMEINumTvHeader = Utils.findRequiredViewAsType(source, R.id.IMEI_tv, "field 'IMEINumTvHeader'", TextView.class);
    target.IMEINum = Utils.findRequiredViewAsType(source, R.id.IMEI_num, "field 'IMEINum'", TextView.class);
    target.endDataTv = Utils.findRequiredViewAsType(source, R.id.end_data, "field 'endDataTv'", TextView.class);
    target.endDataTv1 = Utils.findRequiredViewAsType(source, R.id.end_data1, "field 'endDataTv1'", TextView.class);
    target.endDataTv2 = Utils.findRequiredViewAsType(source, R.id.end_data2, "field 'endDataTv2'", TextView.class);
    // Looked up once and cast separately because the same view fills renewBtn and also triggers
    // renew.
    view = Utils.findRequiredView(source, R.id.renew, "field 'renewBtn' and method 'renew'");
    target.renewBtn = Utils.castView(view, R.id.renew, "field 'renewBtn'", TextView.class);
    view2131232037 = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself, so one quick
    // double tap calls renew once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.renew();
      }
    });
    target.emergencyContactsRecyclerview = Utils.findRequiredViewAsType(source, R.id.emergency_contacts_recyclerview, "field 'emergencyContactsRecyclerview'", RecyclerView.class);
    target.serviceNoteRrecyclerview = Utils.findRequiredViewAsType(source, R.id.service_note_recyclerview, "field 'serviceNoteRrecyclerview'", RecyclerView.class);
    target.comboInfoLayout = Utils.findRequiredViewAsType(source, R.id.combo_info_layout, "field 'comboInfoLayout'", FrameLayout.class);
    // Bound only for its click handler; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.add_emergency_contacts, "method 'addContacts'");
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addContacts();
      }
    });
  }

  @Override
  public void unbind() {
    MetroCardInfoActivity target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above still rejects a repeat call if a later step
    // throws.
    this.target = null;

    target.nestedScrollView = null;
    target.cardHeaderLayout = null;
    target.cardBackLayout = null;
    target.cardBackInnerLayout = null;
    target.empNameAclassTv = null;
    target.carNoTv = null;
    target.IMEINumTvHeader = null;
    target.IMEINum = null;
    target.endDataTv = null;
    target.endDataTv1 = null;
    target.endDataTv2 = null;
    target.renewBtn = null;
    target.emergencyContactsRecyclerview = null;
    target.serviceNoteRrecyclerview = null;
    target.comboInfoLayout = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer reach it through click callbacks.
    view2131232037.setOnClickListener(null);
    view2131232037 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;

    // The base binding's views are released after this class's own.
    super.unbind();
  }
}
