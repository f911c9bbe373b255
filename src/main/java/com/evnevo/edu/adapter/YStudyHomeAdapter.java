/*
 * Fills one nested grid of the study home page; YFragmentStudyAdapter creates one for each section
 * row with a fixed type and hands it that section's list. The type chosen in the constructor is
 * the view type of every item. It also selects which of the three lists getItemCount,
 * onBindViewHolder and the click handlers read, so each instance uses one list. AFTER_SCHOOL items
 * use the second holder layout and report clicks through OnStudyHome2HolderClick, while STUDY and
 * CLASS items share the first layout and OnStudyHomeHolderClick. Clicks start another activity
 * with extras taken from the clicked bean.
 */
package com.evnevo.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.holder.YStudyHome2Holder;
import com.evnevo.edu.holder.YStudyHomeHolder;
import com.evnevo.edu.module.bean.YStudyHomeBean;
import com.evnevo.edu.ui.YSpecialTopicRsActivity;
import com.evnevo.edu.ui.classroom.JClassroomActivity;
import com.evnevo.edu.ui.hotdiscussion.MWinterVacationActivity;
import com.evnevo.edu.utils.YImageLoadUtils;

import java.util.List;

class YStudyHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements YStudyHomeHolder.OnStudyHomeHolderClickListener , YStudyHome2Holder.OnStudyHome2HolderClickListener{
    private Context mContext;
    private List<YStudyHomeBean.DataBean.SysClassCourseBean> listBeen;
    private List<YStudyHomeBean.DataBean.SpecialTopicBean> topicBeen;
    private List<YStudyHomeBean.DataBean.FamilyEduSptBean> sptBeen;
    /**
     * Fixed for the adapter's lifetime, since no setter changes it.
     */
    private int mType;

    /**
     * Values for mType, which double as view types.
     */
    static final int STUDY = 0;
    static final int AFTER_SCHOOL = 1;
    static final int CLASS = 2;

    YStudyHomeAdapter(Context context, int type) {
        mContext = context;
        listBeen = Lists.newArrayList();
        topicBeen = Lists.newArrayList();
        sptBeen = Lists.newArrayList();
        mType = type;
    }

    /**
     * Each setter copies into the adapter's own list and refreshes; only the setter matching mType
     * has a visible effect.
     */
    void setHomeBean(List<YStudyHomeBean.DataBean.SysClassCourseBean> list) {
        listBeen.clear();
        listBeen.addAll(list);
        notifyDataSetChanged();
    }

    void setTopicBean(List<YStudyHomeBean.DataBean.SpecialTopicBean> list) {
        topicBeen.clear();
        topicBeen.addAll(list);
        notifyDataSetChanged();
    }

    void setSptBean(List<YStudyHomeBean.DataBean.FamilyEduSptBean> list) {
        sptBeen.clear();
        sptBeen.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        // Every position has the same type, so all holders in one grid are of one class.
        return mType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == AFTER_SCHOOL) {
            return new YStudyHome2Holder(LayoutInflater.from(mContext).inflate(R.layout.fragment_study_home_item2, parent, false), this);
        } else {
            return new YStudyHomeHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_study_home_item, parent, false),this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(mType == STUDY) {
            YStudyHomeBean.DataBean.SysClassCourseBean bean = listBeen.get(position);
            YStudyHomeHolder studyHomeHolder = (YStudyHomeHolder) holder;
            studyHomeHolder.mName.setText(bean.getName());
            YImageLoadUtils.ImgLoad(mContext, bean.getIcourl(), studyHomeHolder.mSubjectBg, R.mipmap.ic_catalogue_default, true);
            // Both branches set visibility because holders are reused; without the GONE branch a
            // recycled item could keep an earlier item's badge.
            if (bean.isNew()){
                studyHomeHolder.ivNew.setVisibility(View.VISIBLE);
            }else{
                studyHomeHolder.ivNew.setVisibility(View.GONE);
            }
        } else if(mType == AFTER_SCHOOL) {
            YStudyHomeBean.DataBean.SpecialTopicBean bean = topicBeen.get(position);
            YStudyHome2Holder studyHome2Holder = (YStudyHome2Holder) holder;
            studyHome2Holder.tvStudyName.setText(bean.getSpecialTopicName());
            YImageLoadUtils.ImgLoad(mContext, bean.getCoverUrl(), studyHome2Holder.itemBg, R.mipmap.ic_composition, false);
        } else {
            YStudyHomeBean.DataBean.FamilyEduSptBean bean = sptBeen.get(position);
            YStudyHomeHolder studyHomeHolder = (YStudyHomeHolder) holder;
            studyHomeHolder.mName.setText(bean.getSpecialTopicName());
            YImageLoadUtils.ImgLoad(mContext, bean.getCoverUrl(), studyHomeHolder.mSubjectBg, R.mipmap.ic_catalogue_default, true);
        }
    }

    @Override
    public int getItemCount() {
        if(mType == STUDY) {
            return listBeen.size();
        } else if(mType == AFTER_SCHOOL) {
            return topicBeen.size();
        }
        // Any type other than STUDY or AFTER_SCHOOL counts sptBeen.
        return sptBeen.size();
    }

    @Override
    public void OnStudyHomeHolderClick(View view, int position) {
        // For STUDY, an item with an empty subject code opens MWinterVacationActivity and adds its
        // name as title only when its grade ID is also empty. An item with a subject code opens
        // JClassroomActivity with the whole bean as the course extra.
        if(getItemViewType(position) == STUDY) {
             if(TextUtils.isEmpty(listBeen.get(position).getBsSubjectCode()) ){
                 YStudyHomeBean.DataBean.SysClassCourseBean bean = listBeen.get(position);
                 Intent intent;
                 if(TextUtils.isEmpty(bean.getGradeID())) {
                      intent = new Intent(mContext, MWinterVacationActivity.class);
                      intent.putExtra("title", bean.getName());
                 } else {
                      intent = new Intent(mContext, MWinterVacationActivity.class);
                 }
                 mContext.startActivity(intent);
             } else {
                 Intent intent = new Intent();
                 intent.setClass(mContext, JClassroomActivity.class);
                 // Passing the bean as an extra requires it to be Serializable or Parcelable.
                 intent.putExtra("course", listBeen.get(position));
                 mContext.startActivity(intent);
             }

        } else if(getItemViewType(position) == CLASS) {
            Intent intent = new Intent();
            intent.putExtra("id", sptBeen.get(position).getSpecialTopicID());
            intent.putExtra("key_word", sptBeen.get(position).getSpecialTopicName());
            intent.setClass(mContext, YSpecialTopicRsActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void OnStudyHome2HolderClick(View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("id", topicBeen.get(position).getSpecialTopicID());
        intent.putExtra("key_word", topicBeen.get(position).getSpecialTopicName());
        intent.setClass(mContext, YSpecialTopicRsActivity.class);
        mContext.startActivity(intent);
    }
}
