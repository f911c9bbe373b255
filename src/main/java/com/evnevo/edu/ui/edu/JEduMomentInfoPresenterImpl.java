/*
 * Ties the activity to the model. attachView sets up the UI and then asks for the first page, and
 * fetchMore asks for the next one. The presenter is its own fetch listener, so every response
 * updates the spinner, the title and the list.
 */
package com.evnevo.edu.ui.edu;

import com.evnevo.edu.module.bean.JFriendsMemoryBean;

class JEduMomentInfoPresenterImpl implements JEduMomentInfoPresenter,
        JEduMomentInfoModel.OnFetchListener<JFriendsMemoryBean> {
    private JEduMomentInfoModel mModel;
    private JEduMomentInfoView mView;

    JEduMomentInfoPresenterImpl(JEduMomentInfoView view) {
        mView = view;
        mModel = new JEduMomentInfoModelImpl();
    }

    @Override
    public void attachView() {
        mView.initUI();

        // The model keeps the page index, so this first call and every later fetchMore share one
        // sequence that starts at page 1.
        mModel.fetchUserEduInfo(mView.getRxActivity(), mView.getTimelineUserId(), this);
    }

    @Override
    public void detachView() {
        mView.release();
    }

    @Override
    public void fetchMore() {
        mModel.fetchUserEduInfo(mView.getRxActivity(), mView.getTimelineUserId(), this);
    }

    @Override
    public void onFetchStart() {
        mView.showLoadView();
        mView.hideErrorView();
    }

    @Override
    public void onFetchSucceed(JFriendsMemoryBean memory) {
        mView.hideLoadView();
        // The title is replaced by the name from each page's response, not only the first.
        mView.setTitleName(memory.getData().getEmpName());
        mView.addData(memory);
    }

    @Override
    public void onFetchFirstFailed() {
        mView.hideLoadView();
        mView.showErrorView();
    }

    @Override
    public void onFetchFailed(String error) {
        mView.hideLoadView();
        mView.showErrorToast(error);
    }
}
