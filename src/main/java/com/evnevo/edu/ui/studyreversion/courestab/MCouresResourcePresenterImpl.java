/*
 * Connects the view to MCouresResourceModelImpl and acts as the model's request listener. It turns
 * a request's start, result and failure into showLoadingView, showResource and showErrorView.
 * attachView only calls initUI on the view.
 */
package com.evnevo.edu.ui.studyreversion.courestab;

import com.evnevo.edu.module.bean.MStudyResourceBean;
import com.evnevo.edu.ui.base.BaseModel;

import rx.Observable;

public class MCouresResourcePresenterImpl implements MCouresResourcePresenter, BaseModel.OnRequestStateListener {
    MCouresResourceView mView;
    MCouresResourceModel mModel;

    public MCouresResourcePresenterImpl(MCouresResourceView mView) {
        this.mView = mView;
        // Each presenter creates its own model and passes itself as the listener on every call.
        mModel = new MCouresResourceModelImpl();
    }

    @Override
    public void attachView() {
        mView.initUI();
    }

    @Override
    public void detachView() {

    }

    @Override
    public void searchResource(String keywordId, String searchStr,String gradeId, String gradeName, int start) {
        mModel.searchResourceByKeyword(keywordId,searchStr,gradeId,gradeName,start, this);
    }

    @Override
    public Observable<MStudyResourceBean> searchResource2(String keywordId, String searchStr, String gradeId, String gradeName, int start) {
        // The model does not use the listener on this path, so none of the callbacks below fire
        // for it.
        return mModel.searchResourceByKeyword2(keywordId,searchStr,gradeId,gradeName,start,this);
    }

    @Override
    public void onRequestStart(String... message) {
        mView.showLoadingView();
    }

    @Override
    public void onRequestComplete(Object object) {
        // Expects the model to pass an MStudyResourceBean; any other object throws
        // ClassCastException here.
        MStudyResourceBean mStudyResourceBean= (MStudyResourceBean) object;
        mView.showResource(mStudyResourceBean.getData());
    }

    @Override
    public void onRequestFailed() {
        mView.showErrorView();
    }
}
