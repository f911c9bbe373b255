/*
 * Backs a RecyclerView of sent notices with one list that the adapter creates and owns, which
 * callers append to or replace wholesale. Each row shows the cleaned title, the formatted creation
 * time and a read count. The adapter passes itself to every holder as the click listener, and a
 * tap opens the details screen for a result. updateList removes one notice by id.
 */
package com.zallalin.demo.schoolletter.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.Holder.JISendNotifyHolder;
import com.zallalin.demo.schoolletter.activity.YNotificationDetailsActivity;
import com.zallalin.demo.schoolletter.activity.entity.JISendNotify;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.util.List;

public class JISendNotifyAdapter extends RecyclerView.Adapter<JISendNotifyHolder>
    implements JISendNotifyHolder.OnISendNotifyHolderListener {

  private List<JISendNotify.DataBean> iSendNotify;
  private Activity activity;

  public JISendNotifyAdapter(Activity activity) {
    this.activity = activity;
    iSendNotify = Lists.newArrayList();
  }

  public void addISendNotify(List<JISendNotify.DataBean> iSendNotifies) {
    iSendNotify.addAll(iSendNotifies);
    // The inserted range starts at the old size and is notified only after addAll: with 10 items
    // and 5 new, the size becomes 15, so the start is 15 - 5 = 10 and the count is 5.
    notifyItemRangeInserted(iSendNotify.size() - iSendNotifies.size(), iSendNotifies.size());
  }

  public void resetISendNotify(List<JISendNotify.DataBean> iSendNotifies) {
    iSendNotify.clear();
    iSendNotify.addAll(iSendNotifies);
    notifyDataSetChanged();
  }

  /**
   * Removes only the first row whose id equals notificationId and notifies that single position;
   * if nothing matches, the list and view stay as they are.
   */
  public void updateList(String notificationId) {
    for (int i = 0; i < iSendNotify.size(); i++) {
      if (iSendNotify.get(i).getId().equals(notificationId)) {
        iSendNotify.remove(i);
        notifyItemRemoved(i);
        break;
      }
    }

  }

  /**
   * Returns the backing list itself, so changes made through it bypass this adapter's notify
   * calls.
   */
  public List<JISendNotify.DataBean> getiSendNotify() {
    return iSendNotify;
  }

  @Override public JISendNotifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new JISendNotifyHolder(
        LayoutInflater.from(activity).inflate(R.layout.isendanotice_adapter_item, parent, false),
        this);
  }

  @Override public void onBindViewHolder(JISendNotifyHolder holder, int position) {
    JISendNotify.DataBean course = iSendNotify.get(position);

    // Reassigned on every bind because holders are reused for other positions, so the holder
    // always carries its current row's item.
    holder.course = course;

    holder.iSendNotifyContent.setText(MStringUtils.removeCharacter(course.getTitle()));
    holder.iSendNotifyTime.setText(YTimeUtils.getTimeUtils(course.getCreateDate()));
    holder.iSendNotifyHavess.setText("已看" + String.valueOf(course.getReadCount()));
  }

  @Override public int getItemCount() {
    return iSendNotify.size();
  }

  @Override
  public void onISendNotifyHolderClick(View view, int position, JISendNotify.DataBean course) {

    // -1 means the holder no longer has an adapter position
    if (position == RecyclerView.NO_POSITION) return;
    Intent intent = new Intent();
    intent.setClass(activity, YNotificationDetailsActivity.class);
    // The id is read from the list at position rather than from the passed course, so position
    // must still index the current list.
    intent.putExtra("id", iSendNotify.get(position).getId());
    // Started for a result under the delete-notice request code, so the activity receives the
    // outcome in its result callback.
    activity.startActivityForResult(intent, JConstants.REQUEST_DELETE_NOTICE);
  }
}
