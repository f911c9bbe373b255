/*
 * Shows a list of privacy ranges as single-choice rows, with a check box marking the selected one.
 * Each holder reports clicks back to the adapter through `onPrivacyClicked`. That method moves the
 * stored selection index and rebinds just the old and new rows. Callers read the final choice with
 * `getSelectedIndex`.
 */
package com.evnevo.edu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnevo.edu.R;
import com.evnevo.edu.holder.JPrivacyHolder;
import com.evnevo.edu.module.bean.JPrivacyBean;

import java.util.ArrayList;

public class JPrivacyAdapter extends RecyclerView.Adapter<JPrivacyHolder> implements JPrivacyHolder.OnPrivacyHolderItemClickListener {

    private ArrayList<JPrivacyBean.DataBean.RangesBean> privacyRanges;
    private int selectedPrivacyIndex;

    /**
     * Keeps the caller's list rather than a copy. `index` is the position that starts out checked.
     */
    public JPrivacyAdapter(ArrayList<JPrivacyBean.DataBean.RangesBean> ranges, int index) {
        this.privacyRanges = ranges;
        selectedPrivacyIndex = index;
    }

    @Override
    public JPrivacyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JPrivacyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_privacy_range, parent, false), this);
    }

    @Override
    public void onBindViewHolder(JPrivacyHolder holder, int position) {
        JPrivacyBean.DataBean.RangesBean bean = privacyRanges.get(position);
        holder.chk.setChecked(selectedPrivacyIndex == position);
        holder.txtName.setText(bean.getName());
        holder.txtDescription.setText(bean.getDescription());
    }

    @Override
    public int getItemCount() {
        return privacyRanges.size();
    }

    /**
     * Rebinds only the previous and the new row. Going from 2 to 4 redraws rows 2 and 4. Clicking
     * the selected row rebinds that same row twice.
     */
    @Override
    public void onPrivacyClicked(View view, int position) {
        int tmp = selectedPrivacyIndex;
        selectedPrivacyIndex = position;
        notifyItemChanged(tmp);
        notifyItemChanged(position);
    }

    public int getSelectedIndex() {
        return selectedPrivacyIndex;
    }
}
