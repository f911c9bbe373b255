/*
 * Drives the study home page as a vertical list of sections, with one row for each title in
 * mTitle. Callers fill a section through setConvenient, setHomeBean, setTopicBean or setSptBean;
 * each replaces that section's data and registers its title, and deleteTitle drops a section row.
 * getItemViewType derives each row's type from its position and the first title.
 * onCreateViewHolder then picks either a banner holder or a titled grid holder. onBindViewHolder
 * either fills the banner from imageUrls or builds a fresh nested YStudyHomeAdapter grid over the
 * matching list, while the isRefresh flag, shared by the setters and binding, decides when the
 * banner's auto paging starts.
 */
package com.evnevo.edu.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.holder.YFragmentStudyConvenientHolder;
import com.evnevo.edu.holder.YFragmentStudyHolder;
import com.evnevo.edu.module.bean.MWorkAppMenuBean;
import com.evnevo.edu.module.bean.YStudyHomeBean;
import com.evnevo.edu.ui.office.workapp.nav.AdHeaderImagViewHolder;

import java.util.List;

public class YFragmentStudyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Section titles in display order, kept without duplicates; its size is the row count and its
     * first entry fixes the view types of rows 0 to 2.
     */
    private List<String> mTitle;
    /**
     * Banner pages built from the ad list by setConvenient and handed to the banner again on every
     * bind.
     */
    private List<MWorkAppMenuBean.DataBean.ImageUrlsBean> imageUrls;
    private List<YStudyHomeBean.DataBean.SysClassCourseBean> listBeen;
    private List<YStudyHomeBean.DataBean.SpecialTopicBean> topicBeen;
    private List<YStudyHomeBean.DataBean.FamilyEduSptBean> sptBeen;
    /**
     * Row view types: STUDY_CONVENIENT rows get the banner holder, the other three get the titled
     * grid holder.
     */
    private static final int STUDY = 0;
    private static final int AFTER_SCHOOL = 1;
    private static final int CLASS = 2;
    private static final int STUDY_CONVENIENT = 3;
    /**
     * False after any data change; the first banner bind sets it true once auto paging has
     * started, so later rebinds don't start it again.
     */
    private boolean isRefresh = false;

    public YFragmentStudyAdapter(Context context) {
        mContext = context;
        imageUrls = Lists.newArrayList();
        mTitle = Lists.newArrayList();
        listBeen = Lists.newArrayList();
        topicBeen = Lists.newArrayList();
        sptBeen = Lists.newArrayList();
    }


    /**
     * Duplicate titles are ignored, so each section appears at most once. The adapter is notified
     * on every call, because the section's data has just been replaced.
     */
    private void setStudyTitle(String title) {
        boolean isBo = false;
        // Clearing the flag lets the next banner bind start auto paging again over the new data.
        isRefresh = false;
        for(String atitle : mTitle) {
            if(TextUtils.equals(atitle, title)) {
                isBo = true;
            }
        }
        if(!isBo) {
            mTitle.add(title);
        }
        notifyDataSetChanged();
    }

    public void setConvenient(List<YStudyHomeBean.DataBean.AdBean> list, String title) {
        imageUrls.clear();
        // Each ad becomes a page bean carrying the ad's URL with error set to 0; the old pages
        // were cleared just above, so the banner shows only this list.
        for(int i = 0; i < list.size(); i++) {
            MWorkAppMenuBean.DataBean.ImageUrlsBean bean = new MWorkAppMenuBean.DataBean.ImageUrlsBean();
            bean.setError(0);
            bean.setImgurl(list.get(i).getAdurl());
            imageUrls.add(bean);
        }
        setStudyTitle(title);
    }

    public void setHomeBean(List<YStudyHomeBean.DataBean.SysClassCourseBean> list, String title) {
        // Clearing and then copying into the adapter's own list means later changes to the
        // caller's list show only after the next set call.
        listBeen.clear();
        listBeen.addAll(list);
        setStudyTitle(title);
    }

    public void setTopicBean(List<YStudyHomeBean.DataBean.SpecialTopicBean> list, String title) {
        topicBeen.clear();
        topicBeen.addAll(list);
        setStudyTitle(title);
    }

    public void setSptBean(List<YStudyHomeBean.DataBean.FamilyEduSptBean> list, String title) {
        sptBeen.clear();
        sptBeen.addAll(list);
        setStudyTitle(title);
    }
    /**
     * Removes the first title equal to the given one, does nothing to the titles if none matches,
     * and always refreshes the whole list; the section's data lists are left as they are.
     */
    public void deleteTitle(String title) {
        isRefresh = false;
        for(String atitle : mTitle) {
            if(TextUtils.equals(title, atitle)) {
                mTitle.remove(atitle);
                // Leaving the loop right after the removal avoids the
                // ConcurrentModificationException the for-each iterator would throw on its next
                // step.
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The type depends only on the position and the first title, so it matches the sections only
     * when titles were added in the order study_title_one, study_title_two, study_title_three,
     * then the rest, with any missing ones only at the front. For example, titles [two, three, X]
     * give STUDY, AFTER_SCHOOL, CLASS, and [one, two, three, X] give STUDY_CONVENIENT, STUDY,
     * AFTER_SCHOOL, CLASS.
     */
    @Override
    public int getItemViewType(int position) {
        // mTitle.get(0) exists here because RecyclerView asks only for positions below
        // getItemCount, which is mTitle.size().
        if(position == 0) {
            if(mTitle.get(0).equals(mContext.getResources().getString(R.string.study_title_one))) {
                return STUDY_CONVENIENT;
            } else if(mTitle.get(0).equals(mContext.getResources().getString(R.string.study_title_two))) {
                return STUDY;
            } else if(mTitle.get(0).equals(mContext.getResources().getString(R.string.study_title_three))){
                return AFTER_SCHOOL;
            } else {
                return CLASS;
            }
        } else if(position == 1) {
            if(mTitle.get(0).equals(mContext.getResources().getString(R.string.study_title_one))) {
                return STUDY;
            } else if(mTitle.get(0).equals(mContext.getResources().getString(R.string.study_title_two))) {
                return AFTER_SCHOOL;
            }  else {
                return CLASS;
            }
        } else if(position == 2) {
            if(mTitle.get(0).equals(mContext.getResources().getString(R.string.study_title_one))) {
                return AFTER_SCHOOL;
            }  else {
                return CLASS;
            }
        }
        // Positions 3 and beyond are always CLASS rows, bound to sptBeen.
        return CLASS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == STUDY_CONVENIENT) {
            return new YFragmentStudyConvenientHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_study_convenient, parent, false));
        } else {
            return new YFragmentStudyHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_study_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is derived again from the position, so the casts below rely on getItemViewType
        // giving the same answer as when the holder was created.
        int type = getItemViewType(position);
        if(type == STUDY_CONVENIENT) {
            YFragmentStudyConvenientHolder convenientHolder = (YFragmentStudyConvenientHolder) holder;
            // Indicator and pages are set on every bind, so the banner shows the latest imageUrls
            // after a data change.
            convenientHolder.mCbStudy.setPointViewVisible(true)
                    .setPageIndicator(new int[]{R.drawable.covenient_binner_icon_normal, R.drawable.covenient_binner_icon_press})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPages(new CBViewHolderCreator<AdHeaderImagViewHolder>() {
                        @Override
                        public AdHeaderImagViewHolder createHolder() {
                            return new AdHeaderImagViewHolder();
                        }
                    }, imageUrls);
            // Auto paging starts only on the first banner bind after a data change; rebinds while
            // scrolling skip it because isRefresh is then true.
            if(!isRefresh) {
                //开始自动翻页
                convenientHolder.mCbStudy.startTurning(4000).setCanLoop(true);
                isRefresh = true;
            }
        } else {
            YFragmentStudyHolder studyHolder = (YFragmentStudyHolder) holder;

            studyHolder.mTitle.setText(mTitle.get(position));
            if(type == STUDY) {
                // Each bind creates a new layout manager and nested adapter, using 4 columns for
                // STUDY, 2 for AFTER_SCHOOL and 3 for CLASS, and feeds it this adapter's list for
                // that section.
                studyHolder.mList.setLayoutManager(new GridLayoutManager(mContext, 4));
                YStudyHomeAdapter studyHomeAdapter = new YStudyHomeAdapter(mContext, YStudyHomeAdapter.STUDY);
                studyHolder.mList.setAdapter(studyHomeAdapter);
                studyHomeAdapter.setHomeBean(listBeen);
            } else if(type == AFTER_SCHOOL) {
                studyHolder.mList.setLayoutManager(new GridLayoutManager(mContext, 2));
                YStudyHomeAdapter studyHomeAdapter = new YStudyHomeAdapter(mContext, YStudyHomeAdapter.AFTER_SCHOOL);
                studyHolder.mList.setAdapter(studyHomeAdapter);
                studyHomeAdapter.setTopicBean(topicBeen);
            } else {
                studyHolder.mList.setLayoutManager(new GridLayoutManager(mContext, 3));
                YStudyHomeAdapter studyHomeAdapter = new YStudyHomeAdapter(mContext, YStudyHomeAdapter.CLASS);
                studyHolder.mList.setAdapter(studyHomeAdapter);
                studyHomeAdapter.setSptBean(sptBeen);
            }

        }

    }

    @Override
    public int getItemCount() {
        return mTitle.size();
    }

}
