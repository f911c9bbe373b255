/*
 * Sits between the vacation view and its model. It creates the model, starts the view through
 * attachView, and sends each request to the model with itself as the listener. It then maps the
 * result into one of the view's three states.
 */
package com.evnevo.edu.ui.hotdiscussion;

import com.evnevo.edu.module.bean.HotDiscussionBean;
import com.evnevo.edu.ui.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

class MWinterVacationPresenterImpl implements MWinterVacationPresenter ,BaseModel.OnRequestStateListener<HotDiscussionBean.DataBean> {

    MWinterVacationView mView;

    MWinterVacationModel mModel;

    MWinterVacationPresenterImpl(MWinterVacationView vacationView){
        this.mView=vacationView;
        mModel=new MWinterVacationModelImpl();
    }

    /**
     * Calling initUI here also starts the first request, because initUI ends with
     * searchHolidaySpt.
     */
    @Override
    public void attachView() {
        mView.initUI();
    }

    @Override
    public void detachView() {

    }

    @Override
    public void onRequestStart(String... params) {

    }

    @Override
    public void onRequestComplete(HotDiscussionBean.DataBean dataBean) {
        // A null data object shows the empty view, the same as a response with two empty lists.
        // For example, two topics with null ads shows the content, while both lists null or empty
        // shows the empty text.
        if (dataBean != null) {
            List<HotDiscussionBean.DataBean.AdhodBean> adList = dataBean.getAdhod();
            List<HotDiscussionBean.DataBean.SpecialTopicBean> specialTopic = dataBean.getSpecialTopic();
            if (adList == null) {
                adList = new ArrayList<>();
            }
            if (specialTopic == null) {
                specialTopic = new ArrayList<>();
            }
            // The screen counts as empty only when both lists have size 0. A
            // null list counts as an empty list and reaches the view as one.
            if (adList.size() == 0 && specialTopic.size() == 0) {
                mView.showEmptyView(true);
            } else {
                mView.showContentView(specialTopic, adList);
            }
        } else {
            mView.showEmptyView(true);
        }
    }

    @Override
    public void onRequestFailed() {
        mView.showErrorView();
    }

    @Override
    public void searchHolidaySpt() {
        // The view supplies the activity the model needs, and this presenter receives the
        // callbacks.
        mModel.searchHolidaySpt(mView.getRxActivity(), this);
    }
}
