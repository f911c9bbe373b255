/*
 * Connects the work-app view to its model. It builds its own WorkAppModelImpl and passes itself as
 * the request listener. It then turns each listener callback into a view call for loading, the
 * menu list or the error screen.
 */
package com.evnevo.edu.ui.office.workapp;

import com.evnevo.edu.module.bean.MWorkAppMenuBean;
import com.evnevo.edu.ui.base.BaseModel;

class WorkAppPresenterImpl implements WorkAppPresenter, BaseModel.OnRequestStateListener {
    private WorkAppFragmentView mView;
    private WorkAppModel mModel;

    WorkAppPresenterImpl(WorkAppFragmentView view) {
        this.mView = view;
        mModel = new WorkAppModelImpl();
    }

    @Override
    public void attachView() {
        mView.initUI();
    }

    @Override
    public void detachView() {

    }

    @Override
    public void fetchOfficeMenu(String menuId) {
        mModel.fetchOfficeMenu(mView.getRxFragment(), menuId, this);
    }

    @Override
    public void onRequestStart(String... msg) {
        mView.showLoading();
    }

    @Override
    public void onRequestComplete(Object data) {
        // The cast assumes the model hands over a DataBean, as WorkAppModelImpl does via
        // getData(); any other type throws ClassCastException.
        MWorkAppMenuBean.DataBean bean = (MWorkAppMenuBean.DataBean) data;
        mView.showMenuList(bean.getIconMenu(),bean.getImageUrls());
    }

    @Override
    public void onRequestFailed() {
        mView.showErrorView();
    }

}
