/*
 * Lists notify groups under sticky headers keyed by group type (class, department, custom,
 * public), with check boxes shown only when type is 0. A check-state list, all false at
 * construction, mirrors datas by index. It changes only through refreshUI, which uses the
 * activity's selected list, or through the zero-count reset in the check box handler. A non-empty
 * classBaseID disables every row whose class base ID differs, and such rows can neither be opened
 * nor added.
 */
package com.zallalin.demo.notify.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.zallalin.demo.notify.NotifyHelpBean;
import com.zallalin.demo.notify.activity.NotifyGroupActivity;
import com.zallalin.demo.notify.holder.ChooseHeaderHolder;
import com.zallalin.demo.schoolletter.activity.Holder.MFragmentChoosePeopleViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class NotifyGroupAdapter extends RecyclerView.Adapter<MFragmentChoosePeopleViewHolder> implements StickyRecyclerHeadersAdapter<ChooseHeaderHolder>,
        MFragmentChoosePeopleViewHolder.ItemClickListener {
    private NotifyGroupActivity activity;
    private List<NotifyHelpBean> datas;
    /**
     * Parallel to datas by index; initCheckedStatu must run whenever datas changes size.
     */
    private List<Boolean> checkecStatuLists = Lists.newArrayList();
    /**
     * Per-type totals supplied by the caller and shown in each row's groupName text; they are not
     * computed from datas.
     */
    private int clsCount;
    private int depCount;
    private int disCount;
    private int cusCount;
    private String classBaseID;
    private int type; //0：显示选择框



    public NotifyGroupAdapter(NotifyGroupActivity activity, List<NotifyHelpBean> defaultList, int clsCount, int depCount, int disCount, int cusCount, int type) {
        this.clsCount = clsCount;
        this.depCount = depCount;
        this.disCount = disCount;
        this.cusCount = cusCount;
        this.activity = activity;
        // Guava copies defaultList, so later changes to the caller's list do not reach the
        // adapter.
        this.datas = Lists.newArrayList(defaultList);
        this.type = type;
        initCheckedStatu(false);
    }


    public void setClassBaseID(String classBaseID) {
        // TextUtils.equals treats two nulls as equal, so a full rebind happens only when the
        // filter really changes.
        if (!TextUtils.equals(this.classBaseID, classBaseID)) {
            this.classBaseID = classBaseID;
            notifyDataSetChanged();
        }
    }

    void initCheckedStatu(boolean selectAll) {
        checkecStatuLists.clear();
        for (int i = 0; i < datas.size(); i++) {
            checkecStatuLists.add(i, selectAll);
        }
    }

    @Override
    public MFragmentChoosePeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MFragmentChoosePeopleViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_choose_notifi_pop_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(MFragmentChoosePeopleViewHolder holder, final int position) {
        NotifyHelpBean nb = datas.get(position);
        holder.name.setText(nb.getGroupName().trim() + "(" + nb.getUserCount() + ")");

        // With no filter every row is enabled. Otherwise only rows whose class base ID matches
        // stay enabled, and the check box handler and onItemClick test this.
        if (TextUtils.isEmpty(classBaseID) || classBaseID.equals(nb.getClassBaseID())) {
            holder.name.setEnabled(true);
        } else {
            holder.name.setEnabled(false);
        }


        // The row repeats its type's total, e.g. a "Dep" row with depCount 4 shows "部门(4)".
        if ("Cls".equals(nb.getGroupType())) {
            holder.groupName.setText("班级(" + clsCount + ")");
        } else if ("Dep".equals(nb.getGroupType())) {
            holder.groupName.setText("部门(" + depCount + ")");
        } else if ("Cus".equals(nb.getGroupType())) {
            holder.groupName.setText("自定义分组(" + cusCount + ")");
        } else if ("Dis".equals(nb.getGroupType())) {
            holder.groupName.setText("公共分组(" +disCount + ")");
        }

        // The type label comes from the sticky header set in onBindHeaderViewHolder, so the
        // per-row title bar is always hidden.
        holder.titleBar.setVisibility(View.GONE);
        holder.checkBox.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        boolean oldStatu = checkecStatuLists.get(position);
        holder.checkBox.setChecked(oldStatu);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifyHelpBean notifyHelpBean = datas.get(position);
                int count = notifyHelpBean.getUserCount();
                // The state is read at click time, not bind time. This handler never sets it to
                // true. It only forces false for a zero count; otherwise it changes through
                // refreshUI after the activity updates its selection. A row shown disabled (another
                // classBaseID, as in onItemClick) is not added and its box is unticked again.
                boolean oldStatu = checkecStatuLists.get(position);
                if (!oldStatu) {
                    if (count == 0) {
                        JToastUtils.show("此部门暂无人员，无法选择");
                        checkecStatuLists.set(position, false);
                        holder.checkBox.setChecked(false);
                    } else if (!holder.name.isEnabled()) {
                        // The CheckBox toggled itself on click, so it is unticked here to undo
                        // that.
                        holder.checkBox.setChecked(false);
                    } else {
                        activity.addSelectItem(datas.get(position));
                    }
                } else {
                    // Unticking goes through the activity as well; the stored state changes when
                    // refreshUI runs afterwards.
                    activity.removeItem(datas.get(position));
                }


            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Equal strings have equal hash codes, so adjacent rows of one type share a header. Rows
        // must be ordered by type, or a header repeats.
        return datas.get(position).getGroupType().hashCode();
    }


    @Override
    public ChooseHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new ChooseHeaderHolder(LayoutInflater.from(activity).inflate(R.layout.layout_choose_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(ChooseHeaderHolder viewholder, int position) {
        // Only the four known types get a label.
        String groupType = datas.get(position).getGroupType();
        if (TextUtils.equals("Cls", groupType)) {
            viewholder.tvGroupName.setText("班级");
        } else if (TextUtils.equals("Dep", groupType)) {
            viewholder.tvGroupName.setText("部门");
        } else if (TextUtils.equals("Cus", groupType)) {
            viewholder.tvGroupName.setText("自定义分组");
        } else if (TextUtils.equals("Dis", groupType)) {
            viewholder.tvGroupName.setText("公共分组");
        }

        //按钮，总人数不在这里显示
        viewholder.btnAll.setVisibility(View.GONE);
        viewholder.tvNumSum.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Only typeFlag 0 rows that pass the classBaseID filter open the next screen, which receives
     * their current check state. Empty rows show a toast, and all other rows ignore the tap.
     */
    @Override
    public void onItemClick(int position, View view) {
        NotifyHelpBean notifyHelpBean = datas.get(position);
        if ((TextUtils.isEmpty(classBaseID) || classBaseID.equals(notifyHelpBean.getClassBaseID())) && notifyHelpBean.getTypeFlag() == 0) {
            int count = notifyHelpBean.getUserCount();
            if (count != 0) {
                activity.gotoNextActivity(notifyHelpBean, checkecStatuLists.get(position));
            } else {
                JToastUtils.show("暂无人员，无法查看");
            }
        }
    }

    /**
     * Same XOR sync as NotifyChooseAdapter.refreshUI, but without reporting counts. Only changed
     * rows are rebound.
     */
    public void refreshUI(List<NotifyHelpBean> selectedList) {
        for (int i = 0; i < datas.size(); i++) {
            NotifyHelpBean notifyHelpBean = datas.get(i);
            boolean selected = selectedList.contains(notifyHelpBean);
            boolean oldStatu = checkecStatuLists.get(i);
            //与之前的状态比对
            if (oldStatu ^ selected) {
                checkecStatuLists.set(i, selectedList.contains(notifyHelpBean));
                notifyItemChanged(i);
            }
        }
    }

}
