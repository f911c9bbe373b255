/*
 * Connects SpecialTopicsView to SpecialTopicsModel and acts as the model's request listener. Each
 * listener callback is turned into one view call: start shows loading, completion passes the
 * response's data list, and failure shows the error state.
 */
package com.evnevo.edu.ui.studyreversion.specialtopics;

import com.evnevo.edu.module.bean.SpecialTopicsBean;
import com.evnevo.edu.ui.base.BaseModel;

public class SpecialTopicsPresenterImpl implements SpecialTopicsPresenter, BaseModel.OnRequestStateListener {

    SpecialTopicsModel mModel;
    SpecialTopicsView mView;

    SpecialTopicsPresenterImpl(SpecialTopicsView view) {
        this.mView = view;
        this.mModel = new SpecialTopicsModelImpl();
    }

    @Override
    public void attachView() {
        // Building the UI here means initUI runs inside the activity's onCreate.
        mView.initUI();
    }

    @Override
    public void detachView() {

    }

    @Override
    public void getResourcesBySpt(String sptID, int pageIndex) {
        mModel.getResourcesBySpt(sptID,pageIndex,this);
    }

    @Override
    public void onRequestStart(String... params) {
        mView.showLoadingView();
    }

    @Override
    public void onRequestComplete(Object object) {
        // Assumes the model always completes with a SpecialTopicsBean, as SpecialTopicsModelImpl
        // does.
        SpecialTopicsBean thematicActicvitiesBean = (SpecialTopicsBean) object;
        mView.showSpecialTopicView(thematicActicvitiesBean.getData());
    }

    @Override
    public void onRequestFailed() {
        mView.showErrorView();
    }
}
