/*
 * Lists the keyword entries of a study course, showing each keyword's text in a row. Each bound
 * holder keeps its row's keyword bean in clickData, and every holder is given the StudyFragment
 * when created. setDatas replaces the whole list.
 */
package com.evnevo.edu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.StudyFragment;
import com.evnevo.edu.holder.MStudyCouresItemHolder;
import com.evnevo.edu.module.bean.StudyReversionHomeBean;

import java.util.List;

public class MStudyCouresItemAdapter2 extends RecyclerView.Adapter<MStudyCouresItemHolder> {
    /**
     * An adapter-owned list; setDatas copies entries in rather than keeping the caller's list.
     */
    private List<StudyReversionHomeBean.DataBean.SynClassCoursesBean.KeywordsBean> datas;
    private StudyFragment studyRevisionFragment;

    public MStudyCouresItemAdapter2(StudyFragment studyRevisionFragment) {
        super();
        this.studyRevisionFragment = studyRevisionFragment;
        this.datas = Lists.newArrayList();
    }



    /**
     * A null argument just leaves the list empty before the refresh.
     */
    public void setDatas(List<StudyReversionHomeBean.DataBean.SynClassCoursesBean.KeywordsBean> datas) {
        this.datas.clear();
        if(datas != null){
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public MStudyCouresItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the XML root's layout params are not
        // applied. The fragment must be attached to an activity here, since its activity supplies
        // the inflater.
        return new MStudyCouresItemHolder(
                LayoutInflater.from(studyRevisionFragment.getActivity()).inflate(R.layout.recy_item_studyreversion_coures_content, null),studyRevisionFragment);
    }

    @Override
    public void onBindViewHolder(MStudyCouresItemHolder holder, int position) {
        // clickData is reset on every bind, so a recycled holder always refers to the bean it
        // currently displays.
        holder.clickData = datas.get(position);
        holder.couresContent.setText(datas.get(position).getKeyword());
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

}
