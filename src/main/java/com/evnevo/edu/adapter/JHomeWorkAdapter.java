/*
 * Shows homework items in a RecyclerView with sticky date headers, and routes taps to the right
 * screen for the signed-in role. The homeWorks list is the only data source: it gives both the
 * content rows and the header for each position, and every method that changes it follows up with
 * the matching notify call. Student accounts get a read dot and a completion label; other accounts
 * get a count of unfinished submissions. A student's tap first fetches the homework details and
 * then picks a screen. A long tap opens the fragment's menu, but only for non-student accounts.
 */
package com.evnevo.edu.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.zallalin.demo.task.activity.YTeacherJobDetailsActivity;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.fragment.HomeWorkFragment;
import com.evnevo.edu.help.SubmitUtil;
import com.evnevo.edu.holder.JHomeWorkContentHolder;
import com.evnevo.edu.holder.JHomeWorkHeadHolder;
import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.homework_submit.HomeworkDetailActivity;
import com.evnevo.edu.ui.homework_submit.HomeworkSubmitActivity;
import com.evnevo.edu.ui.homework_submit.nav.HomeworkDetailBean;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class JHomeWorkAdapter extends RecyclerView.Adapter<JHomeWorkContentHolder>
        implements StickyRecyclerHeadersAdapter<JHomeWorkHeadHolder>,
        JHomeWorkContentHolder.OnHomeWorkContentHolderClickListener,
        JHomeWorkContentHolder.OnHomeWorkContentHolderLongClickListener {
    /**
     * Used to inflate rows, launch activities for a result and bind the Rx request lifecycle; the
     * long-click handler casts it to HomeWorkFragment.
     */
    private RxFragment fragment;
    /**
     * Maps subject titles to drawable ids; binding falls back to the "默认" entry when no title
     * matches.
     */
    private Map<String, Integer> iconMap;

    public JHomeWorkAdapter(RxFragment fragment) {
        this.fragment = fragment;
        this.homeWorks = Lists.newArrayList();
        iconMap = SubmitUtil.IconAdd();
    }

    /**
     * Position i here is both content row i and the row whose send time decides its header.
     */
    private List<JHomeWorkBean.JHomeWorkItemBean> homeWorks;

    /**
     * The start index is computed after addAll: with 10 items and 5 added, the size is 15, so the
     * range inserted is 10 to 14.
     */
    public void addHomeWorks(List<JHomeWorkBean.JHomeWorkItemBean> homeWorks) {
        this.homeWorks.addAll(homeWorks);
        notifyItemRangeInserted(this.homeWorks.size() - homeWorks.size(), homeWorks.size());
    }

    public void resetHomeWorks(List<JHomeWorkBean.JHomeWorkItemBean> homeWorks) {
        this.homeWorks.clear();
        this.homeWorks.addAll(homeWorks);
        notifyDataSetChanged();
    }

    public List<JHomeWorkBean.JHomeWorkItemBean> getHomeWorks() {
        return homeWorks;
    }

    /**
     * Matches on the string form of the item id and marks that item complete with the given read
     * flag; only the first match changes, and nothing happens when no id matches.
     */
    public void updateHomeWorkId(String id, boolean isRead) {
        for (int i = 0; i < homeWorks.size(); i++) {
            if (TextUtils.equals(id, String.valueOf(homeWorks.get(i).getId()))) {
                homeWorks.get(i).setIsComplete("1");
                homeWorks.get(i).setIsRead(isRead?1:0);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Inserts at the top, so the positions of all existing rows shift by one.
     */
    public void addUpdateHomeWork(JHomeWorkBean.JHomeWorkItemBean homeWork) {
        this.homeWorks.add(0, homeWork);
        notifyItemInserted(0);
    }

    /**
     * The position must be in range, or List.remove throws IndexOutOfBoundsException.
     */
    public void deleteHomeWork(int position) {
        this.homeWorks.remove(position);
        notifyItemRemoved(position);
    }

    public void clearHomeWorks() {
        // The count is read before clearing, because after clear() the size is 0 and the removal
        // range would be empty.
        int count = this.homeWorks.size();
        this.homeWorks.clear();
        notifyItemRangeRemoved(0, count);
    }


    @Override
    public long getHeaderId(int position) {
        // Rows whose send time maps to the same id are shown under one shared header.
        return YTimeUtils.getHomeWorkTitleTimeId(homeWorks.get(position).getSendTime());
    }

    @Override
    public JHomeWorkHeadHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new JHomeWorkHeadHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_item_home_work_head, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(JHomeWorkHeadHolder holder, int position) {
        // The header's date and weekday both come from the send time of the row at this position.
        holder.txtDate.setText(YTimeUtils.getHomeWorkTitleTime(homeWorks.get(position).getSendTime()));
        holder.txtWeek.setText(YTimeUtils.getWeek(homeWorks.get(position).getSendTime()));
    }

    @Override
    public JHomeWorkContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JHomeWorkContentHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_item_home_work_content, parent, false), this, this);
    }

    @Override
    public void onBindViewHolder(JHomeWorkContentHolder holder, int position) {
        JHomeWorkBean.JHomeWorkItemBean homeWork = homeWorks.get(position);
        holder.course = homeWork;
        // Holders are recycled, so the icon is reset before the subject match below picks a new
        // one.
        holder.imgIcon.setImageResource(R.drawable.nothing);
        // Only student accounts touch the read dot; other roles leave imgRead as it is.
        if (RoleUtils.isStudentAccount()) {
            if ( homeWork.getIsRead()==1) {
                holder.imgRead.setVisibility(View.GONE);
            } else {
                holder.imgRead.setVisibility(View.VISIBLE);
            }

        }

        // The first subject title found in the course name wins. Each title that does not match
        // sets the default icon, so the default stays when nothing matches. For titles [A, B] and
        // a name containing B, i=0 sets the default and i=1 replaces it with B's icon.
        for (int i = 0; i < SubmitUtil.allSujectTitle.length; i++) {
            if (homeWork.getCourseName().contains(SubmitUtil.allSujectTitle[i])) {
                holder.imgIcon.setImageResource(iconMap.get(SubmitUtil.allSujectTitle[i]));
                break;
            } else {
                holder.imgIcon.setImageResource(iconMap.get("默认"));
            }
        }
        holder.txtTitle.setText(homeWork.getClassName() + " " + homeWork.getCourseName());
        // A paperclip drawable on the left of the content marks items that have attachments.
        if (homeWork.isHasAttachment()) {
            holder.txtContent.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_homework_affix, 0, 0, 0);
        } else {
            holder.txtContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.txtContent.setText(homeWork.getHomeworkContent().trim());

        // Students see a label only for completed work; its text depends on whether the work is
        // approved ("0" means not yet).
        if (RoleUtils.isStudentAccount()) {
            if (TextUtils.equals(homeWork.getIsComplete(), "1")) {
                holder.clvState.setFillColorResource(R.color.jfinished_label_color);
                holder.clvState.setText1ColorResource(R.color.junfinished_label_color);
                if (TextUtils.equals(homeWork.getIsApproved(), "0")) {
                    holder.clvState.setText1("已完成");
                } else {
                    holder.clvState.setText1("已批阅");
                }
                holder.clvState.setStrokeEnabled(false);
                holder.clvState.setVisibility(View.VISIBLE);
            } else {
                holder.clvState.setVisibility(View.GONE);
            }
        } else {
            // For example, 30 handed out and 27 finished gives "3未完成" with a stroke and a zero
            // fill color; any count of 0 or less shows "全部完成".
            int unfinshedCount = homeWork.getHandCount() - homeWork.getFinishHandCount();
            if (unfinshedCount > 0) {
                holder.clvState.setFillColor(0);
                holder.clvState.setText1ColorResource(R.color.jfinished_label_color);
                holder.clvState.setText1(unfinshedCount + "未完成");
                holder.clvState.setStrokeEnabled(true);
            } else {
                holder.clvState.setFillColorResource(R.color.jfinished_label_color);
                holder.clvState.setText1ColorResource(R.color.junfinished_label_color);
                holder.clvState.setText1("全部完成");
                holder.clvState.setStrokeEnabled(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return homeWorks.size();
    }

    @Override
    public void onHomeWorkContentHolderClick(View view, final int position, final JHomeWorkBean.JHomeWorkItemBean course) {
        final Intent intent = new Intent();
        if (RoleUtils.isStudentAccount()) {
            // The dialog cannot be cancelled, so both the success and error callbacks dismiss it.
            final Dialog loadingDia = JDialogUtils.showLoadDialog(fragment.getActivity(), "作业加载中...");
            loadingDia.setCancelable(false);
            JRetrofitHelper.fetchHomeWorkDetails2(course.getId())
                    .compose(JRxUtils.rxRetrofitHelper(fragment, "数据加载失败"))
                    .subscribe(new Action1<HomeworkDetailBean>() {
                        @Override
                        public void call(HomeworkDetailBean homeworkDetailBean) {
                            loadingDia.dismiss();
                            // A non-empty fdList opens the detail screen with the fetched data and
                            // read flag, under REQUEST_STUDENT_HOMEWORK; otherwise the submit
                            // screen opens.
                            if (homeworkDetailBean.getData().getFdList() != null && homeworkDetailBean.getData().getFdList().size() > 0) {
                                intent.setClass(fragment.getActivity(), HomeworkDetailActivity.class);
                                intent.putExtra("id", "" + course.getId());
                                intent.putExtra("attch", homeworkDetailBean.getData());
                                intent.putExtra("data",course.getIsRead());
                                fragment.startActivityForResult(intent, JConstants.REQUEST_STUDENT_HOMEWORK);
                            } else {
                                HomeworkSubmitActivity.launch(fragment, true, homeworkDetailBean.getData());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            loadingDia.dismiss();
                        }
                    });

        } else {
            // Non-student accounts open the teacher detail screen directly with request code 1,
            // without a prior fetch.
            intent.setClass(fragment.getActivity(), YTeacherJobDetailsActivity.class);
            intent.putExtra("id", "" + course.getId());
            fragment.startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onHomeWorkContentHolderLongClick(View view, int position, JHomeWorkBean.JHomeWorkItemBean course) {
        // The cast assumes a non-student list is hosted by HomeWorkFragment.
        if (!RoleUtils.isStudentAccount()) {
            ((HomeWorkFragment) fragment).showMenu(position, course.getId());
        }
    }

    /**
     * 更新作业阅读状态
     */
    public void updateHomeWorkReadStatus(String id, boolean isRead) {
        // Same id match as updateHomeWorkId, but only the read flag changes; the completion state
        // is left alone.
        for (int i = 0; i < homeWorks.size(); i++) {
            if (TextUtils.equals(id, String.valueOf(homeWorks.get(i).getId()))) {
                homeWorks.get(i).setIsRead(isRead?1:0);
                notifyItemChanged(i);
                break;
            }
        }
    }

}
