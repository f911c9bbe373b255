/*
 * Adapts one list of homework search results to a RecyclerView with sticky headers, where items
 * are grouped by an id derived from their send time. The host activity changes the list only
 * through the add, reset, delete and mark-complete methods. Each of these sends the RecyclerView
 * notification that matches its change. Binding picks a subject icon, fills the title and content,
 * and sets a status label by account role. For students it also shows an unread marker. A tap
 * opens a student or teacher detail screen for a result, and a long press lets non-students start
 * deletion through the activity.
 */
package com.evnevo.edu.ui.searchhomework.nav;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.zallalin.demo.task.activity.YTeacherJobDetailsActivity;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.help.SubmitUtil;
import com.evnevo.edu.holder.JHomeWorkContentHolder;
import com.evnevo.edu.holder.JHomeWorkHeadHolder;
import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.ui.homework_submit.HomeworkDetailActivity;
import com.evnevo.edu.ui.searchhomework.SearchHomeworkActivity;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;
import java.util.Map;

public class SearchHomeworkResultAdapter extends RecyclerView.Adapter<JHomeWorkContentHolder>
        implements JHomeWorkContentHolder.OnHomeWorkContentHolderClickListener, StickyRecyclerHeadersAdapter<JHomeWorkHeadHolder>, JHomeWorkContentHolder.OnHomeWorkContentHolderLongClickListener {

    /**
     * Host activity, used to inflate layouts, start detail screens and show the delete dialog.
     */
    private SearchHomeworkActivity mActivity;
    /**
     * Maps a subject title to a drawable id. Because its values are unboxed during binding, it
     * needs every title in SubmitUtil.allSujectTitle and the "默认" key.
     */
    private Map<String, Integer> iconMap;
    /**
     * Backing list whose indexes are the adapter positions.
     */
    private List<JHomeWorkBean.JHomeWorkItemBean> homeWorks;



    public SearchHomeworkResultAdapter(SearchHomeworkActivity activity) {
        mActivity = activity;
        homeWorks = Lists.newArrayList();
        iconMap = SubmitUtil.IconAdd();
    }

    /**
     * Stops at the first item whose id, as a string, equals the argument, marks it complete and
     * rebinds only that row. A null or unmatched id leaves the list unchanged.
     */
    public void updateHomeWorkId(String id) {
        for (int i = 0; i < homeWorks.size(); i++) {
            if (TextUtils.equals(id, String.valueOf(homeWorks.get(i).getId()))) {
                homeWorks.get(i).setIsComplete("1");
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Because the parameter shadows the field, this is needed. Appending 4 items to 6 gives a size
     * of 10, so the insert is reported from index 6 for 4 rows.
     */
    public void addHomeWorks(List<JHomeWorkBean.JHomeWorkItemBean> homeWorks) {
        this.homeWorks.addAll(homeWorks);
        notifyItemRangeInserted(this.homeWorks.size() - homeWorks.size(), homeWorks.size());
    }

    /**
     * Clears and refills the field's own list so the adapter keeps reading one object, then
     * refreshes every row.
     */
    public void resetHomeWorks(List<JHomeWorkBean.JHomeWorkItemBean> homeWorks) {
        this.homeWorks.clear();
        this.homeWorks.addAll(homeWorks);
        notifyDataSetChanged();
    }

    /**
     * The position must be within 0..size-1 or ArrayList.remove throws. The removal animation
     * covers the later rows, which move up by one.
     */
    public void deleteHomeWork(int position) {
        this.homeWorks.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public JHomeWorkContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JHomeWorkContentHolder(LayoutInflater.from(mActivity).inflate(R.layout.row_item_home_work_content, parent, false), this, this);
    }

    @Override
    public void onBindViewHolder(JHomeWorkContentHolder holder, int position) {
        final JHomeWorkBean.JHomeWorkItemBean homeWorkItemBean = homeWorks.get(position);

        // For students the unread marker is hidden only when isRead is exactly 1. Setting it in
        // both branches undoes state left in a recycled holder. Teacher rows do not touch it.
        if (RoleUtils.isStudentAccount()) {
            if (homeWorkItemBean.getIsRead() == 1) {
                holder.imgRead.setVisibility(View.GONE);
            } else {
                holder.imgRead.setVisibility(View.VISIBLE);
            }
        }

        holder.course = homeWorkItemBean;

        // Cleared first for recycled holders; it remains if the title array is empty.
        holder.imgIcon.setImageResource(R.drawable.nothing);
        // Stops at the first title contained in the course name. Each earlier miss sets the "默认"
        // icon, which therefore stays when no title matches. Example: a match on the second title
        // means pass one set the default and pass two overwrote it.
        for (int i = 0; i < SubmitUtil.allSujectTitle.length; i++) {
            if (homeWorkItemBean.getCourseName().contains(SubmitUtil.allSujectTitle[i])) {
                holder.imgIcon.setImageResource(iconMap.get(SubmitUtil.allSujectTitle[i]));
                break;
            } else {
                holder.imgIcon.setImageResource(iconMap.get("默认"));
            }
        }

        holder.txtTitle.setText(homeWorkItemBean.getClassName() + " " + homeWorkItemBean.getCourseName());
        if (homeWorkItemBean.isHasAttachment()) {
            holder.txtContent.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_homework_affix,0,0,0);
        }else {
            holder.txtContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        holder.txtContent.setText(homeWorkItemBean.getHomeworkContent().trim());

        if (!RoleUtils.isStudentAccount()) {
            // Counts students yet to hand in. For example, 25 handed out and 20 finished gives 5
            // and an unfilled, outlined "5未完成" label. A result of zero or below shows the filled
            // "全部完成" label.
            int untNum = homeWorkItemBean.getHandCount() - homeWorkItemBean.getFinishHandCount();
            if (untNum > 0) {
                holder.clvState.setFillColor(0);
                holder.clvState.setText1ColorResource(R.color.jfinished_label_color);
                holder.clvState.setText1(untNum + "未完成");
                holder.clvState.setStrokeEnabled(true);
            } else {
                holder.clvState.setFillColorResource(R.color.jfinished_label_color);
                holder.clvState.setText1ColorResource(R.color.junfinished_label_color);
                holder.clvState.setText1("全部完成");
                holder.clvState.setStrokeEnabled(false);
            }
        } else if (TextUtils.equals(homeWorkItemBean.getIsComplete(), "1")) {
            holder.clvState.setFillColorResource(R.color.jfinished_label_color);
            holder.clvState.setText1ColorResource(R.color.junfinished_label_color);
            if (TextUtils.equals(homeWorkItemBean.getIsApproved(), "0")) {
                holder.clvState.setText1("已完成");
            } else {
                holder.clvState.setText1("已批阅");
            }
            holder.clvState.setStrokeEnabled(false);
            holder.clvState.setVisibility(View.VISIBLE);
        } else {
            holder.clvState.setVisibility(View.GONE);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The header grouping key; items whose send times give equal ids sit under one header.
        return YTimeUtils.getHomeWorkTitleTimeId(homeWorks.get(position).getSendTime());
    }

    @Override
    public JHomeWorkHeadHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new JHomeWorkHeadHolder(LayoutInflater.from(mActivity).inflate(R.layout.row_item_home_work_head, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(JHomeWorkHeadHolder holder, int position) {
        // Both texts come from the item at the bound position, so items sharing a header id are
        // expected to give the same date and weekday.
        holder.txtDate.setText(YTimeUtils.getHomeWorkTitleTime(homeWorks.get(position).getSendTime()));
        holder.txtWeek.setText(YTimeUtils.getWeek(homeWorks.get(position).getSendTime()));
    }


    @Override
    public int getItemCount() {
        return homeWorks.size();
    }

    /**
     * REQUEST_STUDENT_HOMEWORK opens the student view and 1 opens the teacher view; the activity
     * tells the returns apart by these codes.
     */
    @Override
    public void onHomeWorkContentHolderClick(View view, int position, JHomeWorkBean.JHomeWorkItemBean homeWorkItemBean) {
        Intent intent = new Intent();
        if (RoleUtils.isStudentAccount()) {
            intent.setClass(mActivity, HomeworkDetailActivity.class);
            intent.putExtra("id", String.valueOf(homeWorkItemBean.getId()));
            // Passes the item's read flag along with the id, so the detail screen receives it as
            // the "data" extra.
            intent.putExtra("data", homeWorkItemBean.getIsRead());
            mActivity.startActivityForResult(intent, JConstants.REQUEST_STUDENT_HOMEWORK);
        } else {
            intent.setClass(mActivity, YTeacherJobDetailsActivity.class);
            intent.putExtra("id", String.valueOf(homeWorkItemBean.getId()));
            mActivity.startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onHomeWorkContentHolderLongClick(View view, int position, JHomeWorkBean.JHomeWorkItemBean homeWorkItemBean) {
        // Only non-student accounts get the delete dialog. It receives the adapter position, which
        // matches what deleteHomeWork expects, together with the item id.
        if (!RoleUtils.isStudentAccount()) {
            mActivity.showDeleteDialog(position, homeWorkItemBean.getId());
        }
    }

}
