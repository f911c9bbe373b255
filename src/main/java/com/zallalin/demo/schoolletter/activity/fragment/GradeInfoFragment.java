/*
 * Shows grade options in a three-column grid where the user can pick several, then hands the
 * choice to SendNotifiActivity. onViewCreated binds views and builds the RecyclerView and
 * MGradeInfoAdapter, and only later does onActivityCreated fetch grades, so the adapter already
 * exists when the result arrives. Reset and confirm clicks both act on the adapter's selection
 * state, and updataUIFrom lets the host pass in an earlier choice.
 */
package com.zallalin.demo.schoolletter.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;
import com.zallalin.demo.schoolletter.activity.adapter.MGradeInfoAdapter;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.GradeInfoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.view.MItemDecoration;

import java.util.List;

import rx.functions.Action1;

/**
 * 显示年级选项的Fragment（多选）
 * <p/>
 * 多个年级选项的处理请参考MGradeInfoAdapter
 */
public class GradeInfoFragment extends RxFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    MGradeInfoAdapter mAdapter;
    GridLayoutManager gridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; binding waits for onViewCreated, where the view exists.
        return inflater.inflate(R.layout.fragment_grade_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ininView();
    }

    private void ininView() {
        // Three columns per row.
        recyclerView.setLayoutManager(
                gridLayoutManager = new GridLayoutManager(getContext(), 3));
        // Adds dp7 above and below each cell and dp5 on each side.
        recyclerView.addItemDecoration(MItemDecoration.getInstance()
                .setDividerTopSize(getContext().getResources().
                        getDimensionPixelSize(R.dimen.dp7))
                .setDividerBottomSize(getContext().getResources().
                        getDimensionPixelSize(R.dimen.dp7))
                .setDividerLeftSize(getContext().getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerRightSize(getContext().getResources().getDimensionPixelSize(R.dimen.dp5)));
        // mAdapter is assigned here; loadGrade's callback, the click handlers and updataUIFrom all
        // use it, so none of them may run before this line.
        recyclerView.setAdapter(mAdapter = new MGradeInfoAdapter(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadGrade();
    }

    private void loadGrade() {
        JRetrofitHelper.searchGrade()
                .compose(JRxUtils.rxRetrofitHelper(this, "读取年级信息失败"))
                .subscribe(new Action1<GradeInfoBean>() {
                    @Override
                    public void call(GradeInfoBean gradeInfoBean) {
                        // Passes the response's data list to the adapter.
                        mAdapter.setGradeData(gradeInfoBean.getData());
                    }
                }, new Action1<Throwable>() {
                    // Supplying an error action keeps RxJava from throwing
                    // OnErrorNotImplementedException when the request fails.
                    @Override
                    public void call(Throwable o) {

                    }
                });

    }

    @OnClick
    void onClick() {

    }

    @OnClick(R.id.resetClick)
    void onResetClick(View view) {
        mAdapter.resetSelected();
    }

    @OnClick(R.id.affirmClick)
    void onAffirmClick(View view) {
        // Only a SendNotifiActivity host receives the selection, along with the all-teacher and
        // all-student flags; in any other host the click does nothing.
        if (getActivity() instanceof SendNotifiActivity) {
            ((SendNotifiActivity) getActivity()).updataSendGradeList(mAdapter.getSelectedGradeList(), mAdapter.getIsAllTeacher(), mAdapter.getIsAllStudent());
        }
    }

    /**
     * Must run after onViewCreated, since mAdapter is null before that.
     */
    public void updataUIFrom(List<GradeInfoBean.DataBean> mSendGradeList) {
        mAdapter.updataDataFrom(mSendGradeList);
    }

}
