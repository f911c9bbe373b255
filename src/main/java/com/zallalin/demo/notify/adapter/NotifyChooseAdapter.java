/*
 * Drives the list of pickable entries for a NotifyChooseActivity, where each entry is either a
 * single user or a group with a user count. A Boolean list holds one check state for each entry at
 * the same index, and setDatas rebuilds it. Ticking a box or tapping a row does not change that
 * state directly; it asks the activity to add or remove the entry. refreshUI then syncs the states
 * from a selected list and reports the selected and total counts and the select-all flag back to
 * the activity. Both counts treat typeFlag 0 as its user count and typeFlag 1 as one person.
 */
package com.zallalin.demo.notify.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.zallalin.demo.notify.NotifyHelpBean;
import com.zallalin.demo.notify.activity.NotifyChooseActivity;
import com.zallalin.demo.notify.holder.NotifyChooseHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;

import java.util.List;

public class NotifyChooseAdapter extends RecyclerView.Adapter<NotifyChooseHolder> implements NotifyChooseHolder.OnItemClickListener {
    @Override
    public NotifyChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes layout params from the RecyclerView without
        // being added to it. The adapter passes itself so that row taps reach onItemClick.
        return new NotifyChooseHolder(LayoutInflater.from(activity).inflate(R.layout.choose_peop_detail_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(NotifyChooseHolder holder, final int position) {
        final NotifyHelpBean item = datas.get(position);
        if (item.isDepUser()) {
            holder.name.setText(item.getEmpName());
        } else {
            // For a group, the label shows its size, e.g. a group "A" with 12 users shows "A(12)".
            holder.name.setText(item.getGroupName() + "(" + item.getUserCount() + ")");
        }

        // Only entries with an empty group type get a portrait, requested at the dp40 size for
        // both width and height.
        if (TextUtils.isEmpty(item.getGroupType())) {
            holder.layoutProfile.setVisibility(View.VISIBLE);
            String url = MStringUtils.createThumbOSSUrl(item.getPhotoPath(),
                    activity.getResources().getDimensionPixelSize(R.dimen.dp40),
                    activity.getResources().getDimensionPixelSize(R.dimen.dp40));
            RedPointUtils.setPortrait(activity, url, item.getEmpName(), holder.imgProfile, holder.imgProfileText);
        } else {
            holder.layoutProfile.setVisibility(View.GONE);
        }

        // A typeFlag 0 entry with no users is forced unchecked on every bind, even after
        // setDatas(..., true), so it never shows as ticked.
        if (item.getTypeFlag() == 0 && item.getUserCount() == 0) {
            itemStatus.set(position, false);
        }
        holder.checkBox.setChecked(itemStatus.get(position));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target state is the inverse of the stored one. The stored value is left
                // alone here except in the empty-group case; it changes when refreshUI runs.
                boolean selectItem = !itemStatus.get(position);

                if (!selectItem) {
                    activity.removeItem(item);
                } else {
                    if (item.getTypeFlag() == 0 && item.getUserCount() == 0) {
                        JToastUtils.show("该部门暂无人员，无法选择");
                        itemStatus.set(position, false);
                        // The CheckBox has already toggled itself on click, so it must be unticked
                        // again by hand.
                        holder.checkBox.setChecked(false);

                    } else {
                        activity.addItem(item);
                    }
                }

            }
        });
    }

    public List<NotifyHelpBean> getDatas() {
        return datas;
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    private NotifyChooseActivity activity;
    private List<NotifyHelpBean> datas;
    private List<Boolean> itemStatus;
    /**
     * Total headcount over all entries, computed by initSelectCountSum and passed as the
     * denominator to setSelectedCountTV.
     */
    private int selectCountSum;

    /**
     * Copies into the existing list, so a list obtained earlier from getDatas sees the new
     * entries. States are reset before the total is recomputed and both views are notified.
     */
    public void setDatas(List<NotifyHelpBean> datas, boolean selectAll) {
        this.datas.clear();
        this.datas.addAll(datas);
        initItemStatus(selectAll);
        initSelectCountSum();
        notifyDataSetChanged();
        activity.notifyDataSetChanged();
    }

    /**
     * Example: two groups with 5 and 3 users plus two people give 5+3+1+1 = 10. Any other typeFlag
     * adds nothing.
     */
    public void initSelectCountSum() {
        selectCountSum = 0;
        for (NotifyHelpBean notifyHelpBean : datas) {
            if (notifyHelpBean.getTypeFlag() == 0) {
                selectCountSum += notifyHelpBean.getUserCount();
            } else if (notifyHelpBean.getTypeFlag() == 1) {
                selectCountSum++;
            }
        }

    }

    /**
     * Sums only the checked indexes with the same rule as initSelectCountSum. It relies on
     * itemStatus and datas having the same length.
     */
    private int getSelectedCount() {
        int resultCount = 0;
        for (int i = 0; i < itemStatus.size(); i++) {
            if (itemStatus.get(i)) {
                NotifyHelpBean notifyHelpBean = datas.get(i);
                if (notifyHelpBean.getTypeFlag() == 0) {
                    resultCount += notifyHelpBean.getUserCount();
                } else if (notifyHelpBean.getTypeFlag() == 1) {
                    resultCount++;
                }
            }
        }
        return resultCount;
    }

    public NotifyChooseAdapter(NotifyChooseActivity activity) {
        this.activity = activity;
        datas = Lists.newArrayList();
        itemStatus = Lists.newArrayList();
    }

    /**
     * Tapping a user row toggles it through the activity. Tapping a group row opens the next
     * screen with the group's current check state, unless the group has no users, in which case
     * only a toast is shown.
     */
    @Override
    public void onItemClick(View view, int position) {
        NotifyHelpBean notifyHelp = datas.get(position);
        boolean selectItem = !itemStatus.get(position);
        if (notifyHelp.isDepUser()) {
            if (selectItem) {
                activity.addItem(notifyHelp);
            } else {
                activity.removeItem(notifyHelp);
            }
        } else {  //分组
            if (notifyHelp.getUserCount() == 0) {
                JToastUtils.show("暂无人员，无法查看");
                return;
            }
            activity.gotoNextActivity(notifyHelp, itemStatus.get(position));
        }

    }


    /**
     * Gives every entry the same starting state, one for each item in datas.
     */
    private void initItemStatus(boolean selectAll) {
        itemStatus.clear();
        for (int i = 0; i < datas.size(); i++) {
            itemStatus.add(selectAll);
        }
    }


    /**
     * contains relies on NotifyHelpBean equality. The XOR is true only when the two states differ,
     * so only rows that flipped are rebound.
     */
    public void refreshUI(List<NotifyHelpBean> selectedlist) {
        for (int i = 0; i < datas.size(); i++) {
            NotifyHelpBean notifyHelpBean = datas.get(i);
            boolean selected = selectedlist.contains(notifyHelpBean);
            boolean oldStatu = itemStatus.get(i);
            if (oldStatu ^ selected) {
                itemStatus.set(i, selected);
                notifyItemChanged(i);
            }
        }
        activity.setSelectedCountTV(getSelectedCount(), selectCountSum);
        activity.setSelectTV(isAllSelected());
    }

    /**
     * An empty list is never "all selected". Example: [empty group unchecked, person checked]
     * returns true, because the empty group is skipped.
     */
    public boolean isAllSelected() {
        if (datas.size() <= 0) {
            return false;
        }

        for (int i = 0; i < itemStatus.size(); i++) {
            if (!itemStatus.get(i)) {
                if (datas.get(i).getTypeFlag() == 0 && datas.get(i).getUserCount() == 0) {
                    // 无人员的分组不能选中，不影响全选
                } else {
                    return false;
                }
            }
        }
        return true;
    }
}
