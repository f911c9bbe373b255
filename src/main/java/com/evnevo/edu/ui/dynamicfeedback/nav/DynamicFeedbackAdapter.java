/*
 * Shows a list of feedback entries, each with its time, text, optional attachment grid and a
 * collapsible nested list of replies. Rows come from setDatas or addDatas, and stateLists keeps
 * one expand flag per row in step with them. DynamicFeedbackHolder reads and flips those flags.
 * Each bind builds a fresh DynamicFeedbackReplysAdapter over the row's own reply list. Reply taps
 * are sent back to the activity with the row position, and refreshPositionReply appends a reply to
 * one row and redraws only that row.
 */
package com.evnevo.edu.ui.dynamicfeedback.nav;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.base.DynamicFeedbackDetailBean;
import com.evnevo.edu.ui.dynamicfeedback.DynamicFeedbackActivity;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.util.List;

public class DynamicFeedbackAdapter extends RecyclerView.Adapter<DynamicFeedbackHolder>{

    /**
     * Gives the layout inflater its context, listens for attachment grid taps, and receives reply
     * requests.
     */
    private DynamicFeedbackActivity activity;

    private List<DynamicFeedbackDetailBean.DataBean> datas;

    /**
     * Runs parallel to datas, with one flag at the same index per row; true means the replies are
     * expanded. Package-private because DynamicFeedbackHolder reads and writes it.
     */
    List<Boolean> stateLists ;

    public DynamicFeedbackAdapter(DynamicFeedbackActivity activity){
        this.activity = activity;
        datas = Lists.newArrayList();
        stateLists= Lists.newArrayList();
    }

    /**
     * A null or empty list returns early and keeps the current rows and flags. Otherwise every row
     * is replaced and each new row starts expanded.
     */
    public void setDatas(List<DynamicFeedbackDetailBean.DataBean> datas) {
        if(datas == null || datas.size()<=0){
            return;
        }
        this.datas.clear();
        stateLists.clear();
        this.datas.addAll(datas);
        // Fills one flag per row so that stateLists.get(position) in onBindViewHolder and in the
        // holder matches datas index for index.
        for (int i=0;i<this.datas.size();i++) stateLists.add(true);
        notifyDataSetChanged();
    }

    /**
     * Adds one flag for each appended item only, so stateLists keeps the same length as datas; for
     * example, 5 rows plus 3 new ones gives 8 of each.
     */
    public void addDatas(List<DynamicFeedbackDetailBean.DataBean> datas) {
        if(datas == null || datas.size()<=0){
            return;
        }
        this.datas.addAll(datas);
        for (int i=0;i<datas.size();i++) stateLists.add(true);
        notifyDataSetChanged();
    }

    public void refreshPositionReply(int position,DynamicFeedbackDetailBean.DataBean.ReplysBean replysBean) {
        DynamicFeedbackDetailBean.DataBean dataBean = datas.get(position);
        // The reply that was last until now gets its divider shown again. The rebind from
        // notifyItemChanged builds a new replies adapter, whose constructor hides the divider on
        // the appended reply instead.
        dataBean.getReplys().get(dataBean.getReplys().size()-1).setHasHideDiver(false);
        dataBean.getReplys().add(replysBean);
        notifyItemChanged(position);
    }

    @Override
    public DynamicFeedbackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DynamicFeedbackHolder(
                LayoutInflater.from(this.activity).
                        inflate(R.layout.item_content_dynamic_feedback,parent,false),this);
    }

    @Override
    public void onBindViewHolder(DynamicFeedbackHolder holder, final int position) {

        final DynamicFeedbackDetailBean.DataBean dataBean = datas.get(position);
        holder.timeTv.setText(YTimeUtils.transferTimeForChina(dataBean.getCreateDate()));
        holder.contentTv.setText(dataBean.getContent());

        // Attachments are converted into the bean type the grid view takes before they are shown.
        if(dataBean.getRsList() != null && dataBean.getRsList().size() > 0){
            holder.resourceLayout.setVisibility(View.VISIBLE);
            List<JHomeWorkDetailsBean.DataBean.RsListBean> bean = getJHomeWorkAttachGridViewData(dataBean.getRsList());
            holder.gridView.setData(bean);
            holder.gridView.setOnItemClickListenter(this.activity);
        }else{
            holder.resourceLayout.setVisibility(View.GONE);
        }

        // Only rows that already have replies get the reply action, the expand arrow and the
        // nested list.
        if(dataBean.getReplys() != null && dataBean.getReplys().size()>0){
            holder.feedBackState.setImageResource(R.mipmap.ic_feedback_replied);
            holder.feedBackState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ends as the id of the last reply not written by the current user, or empty
                    // if there is none. For replies by another user A, by me, then by another user
                    // B, it is B's id.
                    String parentId="";
                    for (DynamicFeedbackDetailBean.DataBean.ReplysBean bean : dataBean.getReplys()) {
                        if (!TextUtils.equals(bean.getUserID(), RoleUtils.getUserId())) {
                            parentId=bean.getId();
                        }
                    }
                    DynamicFeedbackAdapter.this.activity.showFeedbackReply(dataBean.getId(),parentId,position);
                }
            });
            holder.arrowState.setVisibility(View.VISIBLE);
            // The row shows its replies as the item's expand flag was last left.
            holder.showReplies(stateLists.get(position));
            // The nested list never scrolls on its own; its rows scroll with the outer list.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity){

                @Override
                public boolean canScrollVertically() {
                    return false;
                }

            });
            // The reply list is handed over as is, so flags the replies adapter sets on its beans
            // land in this row's data. The position goes with it, so reply requests can name this
            // row.
            holder.recyclerView.setAdapter(new DynamicFeedbackReplysAdapter(this.activity,dataBean.getReplys(),dataBean.getId(),position));
        }else {
            holder.feedBackState.setImageResource(R.mipmap.ic_feedback_wait_for_reply);
            // Holders are reused, so a listener left from an earlier row with replies has to be
            // removed here.
            holder.feedBackState.setOnClickListener(null);
            holder.arrowState.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Copies each attachment field by field. isConverted turns into its string form, and time
     * length and size are set to empty strings.
     */
    private List<JHomeWorkDetailsBean.DataBean.RsListBean> getJHomeWorkAttachGridViewData(List<DynamicFeedbackDetailBean.DataBean.RsListBean> lists) {
        List<JHomeWorkDetailsBean.DataBean.RsListBean> data=Lists.newArrayList();
        for (DynamicFeedbackDetailBean.DataBean.RsListBean dataBean : lists) {
            JHomeWorkDetailsBean.DataBean.RsListBean bean=new JHomeWorkDetailsBean.DataBean.RsListBean();
            bean.setId(dataBean.getId());
            bean.setFileName(dataBean.getFileName());
            bean.setFilePreview(dataBean.getFilePreview());
            bean.setFormat(dataBean.getFormat());
            bean.setIsConverted(String.valueOf(dataBean.getIsConverted()));
            bean.setTimeLength("");
            bean.setPhysicalFileName(dataBean.getPhysicalFileName());
            bean.setPath(dataBean.getPath());
            bean.setSize("");
            data.add(bean);
        }
        return data;
    }

}
