/*
 * Connects the view to a HomeworkChooseResourceModelImpl that it creates and owns, so paging state
 * lives as long as the presenter. attachView sets up the UI, pushes the local sort options and
 * starts the category load. doFetchRelated chains two requests: the presenter itself listens for
 * the related info, and on success it requests chapters and passes the book and subject codes to
 * the view. Resource results either replace or extend the list, depending on the fresh flag.
 */
package com.evnevo.edu.ui.chooseresource;

import com.evnevo.edu.module.bean.HomeworkChooseResourceChapterBean;
import com.evnevo.edu.module.bean.HomeworkChooseResourceRelated;
import com.evnevo.edu.module.bean.HomeworkChooseResourceResourceBean;
import com.evnevo.edu.module.bean.HomeworkResourceCategory;
import com.evnevo.edu.ui.base.BaseModel;

import java.util.List;

/**
 * <b>功能描述：</b> 作业选择资源Presenter实现<br/>
 */
class HomeworkChooseResourcePresenterImpl implements HomeworkChooseResourcePresenter, BaseModel.OnRequestStateListener<HomeworkChooseResourceRelated.DataBean> {

    private HomeworkChooseResourceView mView;
    private HomeworkChooseResourceModel mModel;

    HomeworkChooseResourcePresenterImpl(HomeworkChooseResourceView view) {
        this.mView = view;
        this.mModel = new HomeworkChooseResourceModelImpl();
    }

    @Override
    public void attachView() {
        mView.initUI();
        List<HomeworkResourceCategory.DataBean> sorts = mModel.fetchSort();
        mView.setSortData(sorts);

        // The loading dialog shown when this request starts is hidden here only by the resource
        // callbacks below, not by the category callbacks.
        mModel.fetchResourceCategory(new BaseModel.OnRequestStateListener<List<HomeworkResourceCategory.DataBean>>() {
            @Override
            public void onRequestStart(String... msg) {
                mView.showLoadingDialog();
            }

            @Override
            public void onRequestComplete(List<HomeworkResourceCategory.DataBean> dataBeen) {
                if (dataBeen != null) {
                    mView.setCategoryData(dataBeen);
                }
            }

            @Override
            public void onRequestFailed() {

            }
        });

    }

    @Override
    public void detachView() {
        mView.releaseUI();
    }

    @Override
    public void doFetchRelated(String grade, String subject) {
        mModel.fetchRelated(this, grade, subject);
    }

    @Override
    public void doFetchResource(final boolean fresh, String subjectCode, String booksCode, String courseCatalogId, String category,
                                String sortFieldIndex, int isBSCatalog, String isMenu) {
        mModel.fetchResource(fresh, subjectCode, booksCode, courseCatalogId, category, sortFieldIndex, isBSCatalog, isMenu, new BaseModel.OnRequestStateListener<List<HomeworkChooseResourceResourceBean.DataBean>>() {
            @Override
            public void onRequestStart(String... msg) {
                // Only a load-more shows the refresh indicator when it starts; a fresh load shows
                // nothing at this point.
                if (!fresh)
                    mView.showRefresh();
            }

            @Override
            public void onRequestComplete(List<HomeworkChooseResourceResourceBean.DataBean> dataBeen) {
                // A fresh result replaces the list and a null one is ignored, while a load-more
                // result is appended without a null check. Either way, both indicators are then
                // hidden.
                if (fresh) {
                    if (dataBeen != null)
                        mView.resetResource(dataBeen);
                } else {
                    mView.addResource(dataBeen);
                }
                mView.hideRefresh();
                mView.hideLoadingDialog();
            }

            @Override
            public void onRequestFailed() {
                mView.hideRefresh();
                mView.hideLoadingDialog();
            }
        });
    }

    /**
     * The start and failure callbacks for related info do nothing, so a failed related load leaves
     * the view unchanged and requests no chapters.
     */
    @Override
    public void onRequestStart(String... msg) {
    }

    @Override
    public void onRequestComplete(final HomeworkChooseResourceRelated.DataBean dataBean) {
        // The chapter request is started before setRelated is called. The menu is reset only when
        // a non-null chapter list comes back, and chapter failures are ignored.
        mModel.fetchChapter(dataBean.getSubjectCode(), dataBean.getBooksCode(), new BaseModel.OnRequestStateListener<List<HomeworkChooseResourceChapterBean.DataBean>>() {
            @Override
            public void onRequestStart(String... msg) {
            }

            @Override
            public void onRequestComplete(List<HomeworkChooseResourceChapterBean.DataBean> dataBeen) {
                if (dataBeen != null)
                    mView.resetMenu(dataBeen);
            }

            @Override
            public void onRequestFailed() {
            }
        });
        mView.setRelated(dataBean.getBooksCode(), dataBean.getSubjectCode());
    }

    @Override
    public void onRequestFailed() {
    }
}
