/*
 * Shows pushed-resource groups, one row per group, under sticky date headers, and gives each row a
 * nested, non-scrolling list of that group's resources. The fragment supplies the inflation
 * context, the colours and the child-click handling. setDatas replaces the whole list, addDatas
 * appends to it, and both redraw every row. getHeaderId and onBindHeaderViewHolder both read the
 * group's push date, so adjacent groups with the same date share one header. The static
 * RsContentAdapter draws each resource, and its updateState marks one resource as read.
 */
package com.evnevo.edu.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.StudentHomeworkResourceFragment2;
import com.evnevo.edu.holder.JHomeWorkHeadHolder;
import com.evnevo.edu.holder.StudyResourceHolder;
import com.evnevo.edu.holder.StudyResourceHolder2;
import com.evnevo.edu.module.bean.StudyResourceBean;
import com.evnevo.edu.ui.resourcepush.bean.StuReceivedRsBean;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudyResourceAdapter2 extends RecyclerView.Adapter<StudyResourceHolder2>
    implements StickyRecyclerHeadersAdapter<JHomeWorkHeadHolder>, StudyResourceHolder.StudyResourceItemClickListener, FilePreviewUtils.UpdateRsReadsListener {

 /**
  * Used for inflating views, reading colours and receiving child clicks from every nested list, so
  * it needs an attached activity whenever views are created or bound.
  */
 StudentHomeworkResourceFragment2 fragment;
  /**
   * The adapter owns this list and copies callers' items into it, but getDatas hands out the live
   * list, so outside changes must be followed by a notify call.
   */
  List<StuReceivedRsBean.DataBean> datas;

  public StudyResourceAdapter2(StudentHomeworkResourceFragment2 fragment) {
    this.fragment = fragment;
    datas = new ArrayList<>();
  }

  /**
   * The list is cleared before the null or empty check, so passing null or an empty list leaves
   * the screen with no rows rather than the old ones.
   */
  public void setDatas(List<StuReceivedRsBean.DataBean> news) {
    datas.clear();
    if (news != null && news.size() > 0) {
      datas.addAll(news);
    }
    notifyDataSetChanged();
  }

  public List<StuReceivedRsBean.DataBean> getDatas() {
    return datas;
  }



  @Override
  public StudyResourceHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {

    return new StudyResourceHolder2(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_study_resource2, parent, false));
  }

  @Override
  public void onBindViewHolder(final StudyResourceHolder2 holder, final int position) {
    StuReceivedRsBean.DataBean studyResourceBean = datas.get(position);

    // The sender line is the employee name followed by a fixed suffix, drawn in the toolbar
    // colour.
    holder.fromTv.setText(studyResourceBean.getEmpName() + "老师");
    holder.fromTv.setTextColor(fragment.getResources().getColor(R.color.jtoolbar_color));

    // The inner list refuses vertical scrolling, so the outer list handles all scrolling and each
    // row lays out every one of its resources.
    holder.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });
    // A new nested adapter is built on every bind from the group's resource list. Any
    // RsContentAdapter kept by a caller therefore only matches the row it was bound to.
    RsContentAdapter contentAdapter = new RsContentAdapter( studyResourceBean.getRsList());
    holder.recyclerView.setAdapter(contentAdapter);
    contentAdapter.setOnItemChildClickListener(fragment);
  }


  @Override
  public long getHeaderId(int position) {
    // The header identity is the hash of the push date string, so groups pushed on the same date
    // collapse under one sticky header.
    return datas.get(position).getPushDate().hashCode();
  }

  @Override
  public JHomeWorkHeadHolder onCreateHeaderViewHolder(ViewGroup parent) {
    return new JHomeWorkHeadHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_item_home_work_head, parent, false));
  }

  @Override
  public void onBindHeaderViewHolder(JHomeWorkHeadHolder holder, int position) {
    holder.txtDate.setText(YTimeUtils.getHomeWorkTitleTime2(datas.get(position).getPushDate()));
    holder.txtWeek.setText(YTimeUtils.getWeek3(datas.get(position).getPushDate()));
  }


  @Override
  public int getItemCount() {
    return datas.size();
  }

  /**
   * Appends without clearing, which suits loading further pages. A null or empty argument only
   * triggers a redraw.
   */
  public void addDatas(List<StuReceivedRsBean.DataBean> news) {
    if (news != null && news.size() > 0) {
      datas.addAll(news);
    }
    notifyDataSetChanged();
  }

  @Override
  public void updateRsReads(String rsId, String schoolId) {
  }

  @Override
  public void resourceClick(View view, int position, StudyResourceBean.DataBean data) {

  }




  public static class RsContentAdapter extends BaseQuickAdapter<StuReceivedRsBean.DataBean.RsBean, BaseViewHolder> {

    public RsContentAdapter(List<StuReceivedRsBean.DataBean.RsBean> data) {
      super(R.layout.item_content_resourcepush, data);
    }



    /**
     * Sets the browse count, marks the resource as read and moves it to the end of the list. For
     * example, [A,B,C] with updateState(0, 5) becomes [B,C,A], with A read and showing 5. The
     * position is taken before the move.
     */
    public void updateState(int position, int num) {
      StuReceivedRsBean.DataBean.RsBean rsBean = mData.get(position);
      rsBean.setBrowseNum(num);
      rsBean.setIsRead(1);
      mData.remove(rsBean);
      mData.add(rsBean);
      notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, StuReceivedRsBean.DataBean.RsBean studyResourceBean) {

      // The whole row and the menu icon both report through the item-child listener, which the
      // outer adapter sets to the fragment.
      helper.addOnClickListener(R.id.content_layout);

      helper.addOnClickListener(R.id.add);

      helper.setVisible(R.id.add, true);

      //未读红点
      helper.setVisible(R.id.unread_view, studyResourceBean.getIsRead() == 0);

      // The menu icon is forced visible and given a fixed image on every bind, so recycled rows
      // never keep a different state.
      helper.setImageResource(R.id.add, R.mipmap.icon_item_menu_resourcepush);

      //标题
      helper.setText(R.id.title, studyResourceBean.getCustomFileName())
              .setText(R.id.from, studyResourceBean.getEmpName())
              .setText(R.id.attention, studyResourceBean.getBrowseNum() + "人已学习");

      // The play badge appears only for video formats. The thumbnail below uses the video default
      // image as placeholder and error image when resourcesType is 1 or the format is video, and
      // otherwise uses a format-based default from FilePreviewUtils.
      helper.setVisible(R.id.icon_flag, JAttachUtils.isVideo(studyResourceBean.getFormat()));

      //图片,用glide
      Glide.with(mContext).load(studyResourceBean.getFileImgPath())
              .placeholder(studyResourceBean.getResourcesType() == 1 || JAttachUtils.isVideo(studyResourceBean.getFormat())
                      ? R.mipmap.icon_format_video_default : FilePreviewUtils.defaultFileIconRange(studyResourceBean.getFormat()))
              .error(studyResourceBean.getResourcesType() == 1 || JAttachUtils.isVideo(studyResourceBean.getFormat())
                      ? R.mipmap.icon_format_video_default : FilePreviewUtils.defaultFileIconRange(studyResourceBean.getFormat()))
              .into((ImageView) helper.getView(R.id.icon));

    }
  }
}
