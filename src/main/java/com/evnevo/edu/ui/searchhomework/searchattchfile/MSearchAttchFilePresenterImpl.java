package com.evnevo.edu.ui.searchhomework.searchattchfile;

import com.evnevo.edu.module.bean.MSearchAttchResourceBean;
import com.evnevo.edu.ui.base.BaseModel;

/**
 * @Description: 搜索附件资源实现
 */

public class MSearchAttchFilePresenterImpl implements MSearchAttchFilePresenter, BaseModel.OnRequestStateListener {

    MSearchAttchFileModel mModel;
    MSearchAttchFileView mView;
    /**
     * Decides in onRequestComplete whether results replace or extend the list. Both paging and a
     * new text search set it.
     */
    private boolean reset;

    public MSearchAttchFilePresenterImpl(MSearchAttchFileView view) {
        mView = view;
        mModel = new MSearchAttchFileModelImpl();
    }

    @Override
    public void attachView() {
        mView.initUI();
    }

    @Override
    public void detachView() {

    }

    @Override
    public void searchAttchResource(boolean reset, String content) {
        // Stored before the request, since the response comes back through the listener callbacks.
        this.reset = reset;
        mModel.searchAttchResource(reset, content, this);
    }

    public void setReset(boolean reset) {
        this.reset = reset;
        // The text search fetches its first page itself; a fresh model pages on from there.
        if (reset)
            mModel = new MSearchAttchFileModelImpl();
    }

    @Override
    public void onRequestStart(String... msg) {
        mView.showLoading(true);
    }

    @Override
    public void onRequestComplete(Object datas) {
        MSearchAttchResourceBean bean = (MSearchAttchResourceBean) datas;
        mView.showLoading(false);
        // A null bean, a page without data or an empty page turns off further paging, and on a
        // fresh search shows the empty view.
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            mView.showEmptyView(false);
            // With a page size of 20, a full page of 20 allows more loading, while 13 items marks
            // the last page.
            if (bean.getData().size() < MSearchAttchFileModel.pageSize)
                mView.setCanLoadmore(false);
            else
                mView.setCanLoadmore(true);

            if (reset)
                mView.showSetResultView(bean.getData());
            else
                mView.showAddResultView(bean.getData());

        } else {
            mView.setCanLoadmore(false);
            mView.showEmptyView(reset);
        }
    }

    @Override
    public void onRequestFailed() {
        mView.showLoading(false);
        mView.showErrorView();
    }
}
