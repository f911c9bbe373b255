/*
 * Shows homework study resources with sticky date headers and a teacher banner at the start of
 * each run of rows from the same teacher. The adapter owns its datas list: setDatas replaces it
 * and addDatas appends to it. Row taps reach resourceClick, which requests a read update through
 * FilePreviewUtils with this adapter registered as listener. It then opens either a paged preview
 * of all office and archive files or a single-file preview. updateRsReads marks the matching row
 * read and redraws it.
 */
package com.evnevo.edu.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnevo.edu.R;
import com.evnevo.edu.fragment.StudentHomeworkResourceFragment;
import com.evnevo.edu.holder.JHomeWorkHeadHolder;
import com.evnevo.edu.holder.StudyResourceHolder;
import com.evnevo.edu.module.bean.StudyResourceBean;
import com.evnevo.edu.ui.homeworkresource2preview.HomeworkResourcePreviewActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class StudyResourceAdapter extends RecyclerView.Adapter<StudyResourceHolder>
        implements StickyRecyclerHeadersAdapter<JHomeWorkHeadHolder>, StudyResourceHolder.StudyResourceItemClickListener, FilePreviewUtils.UpdateRsReadsListener {
    StudentHomeworkResourceFragment fragment;
    /**
     * Incoming lists are copied into this one, not kept, so later changes to the caller's list do
     * not show here.
     */
    List<StudyResourceBean.DataBean> datas;

    private static final int TYPE_MEDIA = 1;

    public StudyResourceAdapter(StudentHomeworkResourceFragment f) {
        this.fragment = f;
        datas = new ArrayList<>();
    }

    /**
     * Null or empty input leaves the list empty and still refreshes the view.
     */
    public void setDatas(List<StudyResourceBean.DataBean> datas) {
        this.datas.clear();
        if (datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
        }

        notifyDataSetChanged();
    }


    @Override
    public StudyResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder receives this adapter as its item click listener, so taps can reach
        // resourceClick.
        return new StudyResourceHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_study_resource, parent, false), this);
    }

    @Override
    public void onBindViewHolder(StudyResourceHolder holder, int position) {

        StudyResourceBean.DataBean bean = datas.get(position);
        // The holder keeps the bound bean so a click can hand it back.
        holder.clickItem = bean;
        // The banner and divider show only when the teacher name differs from the previous row.
        // For teachers A, A, B, banners appear on rows 0 and 2; a teacher who appears again after
        // another teacher gets a new banner.
        if (position > 0 && TextUtils.equals(bean.getTeacherName(), datas.get(position - 1).getTeacherName())) {
            holder.line.setVisibility(View.GONE);
            holder.layoutFrom.setVisibility(View.GONE);

        } else {
            holder.line.setVisibility(View.VISIBLE);
            holder.layoutFrom.setVisibility(View.VISIBLE);
            holder.fromTv.setText(bean.getTeacherName() + "老师");
            // Known subject names pick the drawable left of the banner text. Any other course
            // clears it, so a recycled holder keeps no old icon.
            switch (bean.getCourseName()) {
                case "数学":
                    holder.fromTv.setCompoundDrawablesWithIntrinsicBounds(fragment.getActivity().getResources().getDrawable(R.mipmap.icon_math), null, null, null);
                    break;
                case "语文":
                    holder.fromTv.setCompoundDrawablesWithIntrinsicBounds(fragment.getActivity().getResources().getDrawable(R.mipmap.icon_language), null, null, null);
                    break;
                case "英语":
                    holder.fromTv.setCompoundDrawablesWithIntrinsicBounds(fragment.getActivity().getResources().getDrawable(R.mipmap.icon_english), null, null, null);
                    break;
                default:
                    holder.fromTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
            }
        }
        FilePreviewUtils.fileImageLoader(fragment.getActivity(), bean.getFilePath(), bean.getImagePath(), holder.icon);
        holder.title.setText(bean.getFileName());
        holder.time.setText(bean.getEmpName() + "  " + bean.getSendTime());

        // Unread rows (isRead 0) show a stroked badge; any other value hides it.
        if (bean.getIsRead() == 0) {
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setStrokeEnabled(true);
            holder.state.setText1("未查看");
        } else {
            holder.state.setVisibility(View.GONE);
        }
    }

    @Override
    public long getHeaderId(int position) {

        // Rows whose sendTime strings are equal get the same header id, since the id is that
        // string's hash.
        return datas.get(position).getSendTime().hashCode();
    }

    @Override
    public JHomeWorkHeadHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_item_home_work_head, parent, false);
        return new JHomeWorkHeadHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(JHomeWorkHeadHolder holder, int position) {
        // Date and weekday text are both derived from this position's sendTime.
        holder.txtDate.setText(YTimeUtils.getHomeWorkTitleTime2(datas.get(position).getSendTime()));
        holder.txtWeek.setText(YTimeUtils.getWeek3(datas.get(position).getSendTime()));
    }

    @Override
    public int getItemCount() {

        return datas.size();
    }

    /**
     * Appends a page; unlike setDatas, existing rows stay, and the whole list is refreshed.
     */
    public void addDatas(List<StudyResourceBean.DataBean> datas) {

        if (datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public void resourceClick(View v, int position, StudyResourceBean.DataBean clickItem) {
        // Registers this adapter as the read-update listener, whose updateRsReads below marks the
        // row, and requests the update before any preview opens. The same FilePreviewUtils
        // instance is reused for the single-file preview.
        FilePreviewUtils filePreviewUtils = FilePreviewUtils.getIntence(fragment.getActivity()).addUpdateRsReadsListener(this)
                .updateRsReads(clickItem.getHomeworkID(), clickItem.getId());

        // Office and archive files open in a paged preview over every such file in datas, in list
        // order.
        if (JAttachUtils.isOffice(clickItem.getFilePath()) || JAttachUtils.isWinZip(clickItem.getFilePath())) {

            Observable.from(datas).filter(new Func1<StudyResourceBean.DataBean, Boolean>() {
                @Override
                public Boolean call(StudyResourceBean.DataBean bean) {
                    return (JAttachUtils.isOffice(bean.getFilePath()) || JAttachUtils.isWinZip(bean.getFilePath()));
                }
            }).toList().subscribe(new Action1<List<StudyResourceBean.DataBean>>() {
                @Override
                public void call(List<StudyResourceBean.DataBean> dataBeans) {
                    // The clicked bean is an element of datas, so indexOf finds its place in the
                    // filtered list. If datas holds a video, doc1 and doc2 and doc2 is clicked,
                    // location is 1.
                    int location = dataBeans.indexOf(clickItem);

                    HomeworkResourcePreviewActivity.launch(fragment, true, (ArrayList) dataBeans, location);
                }
            });


        } else {
            // Other formats preview directly; the conversion flag is passed as a string.
            filePreviewUtils.preview(clickItem.getFilePath(), clickItem.getFormat(),
                    clickItem.getFilePreview(), String.valueOf(clickItem.getIsConverted()), "", clickItem.getFileName());

        }

    }

    @Override
    public void updateRsReads(String hasId, String rsId) {
        for (StudyResourceBean.DataBean bean : datas) {
            if (TextUtils.equals(bean.getHomeworkID(), hasId) && TextUtils.equals(rsId, bean.getId())) {
                bean.setIsRead(1);
                notifyItemChanged(datas.indexOf(bean));
            }
        }

    }


}
