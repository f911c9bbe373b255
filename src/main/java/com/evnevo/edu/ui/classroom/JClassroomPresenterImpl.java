/*
 * Connects the classroom screen to its model. On attach it initializes the view, then requests the
 * preview data with the subject and section codes the view reports, showing full-screen loading
 * around that request. doFetchResource makes a second request for one child chapter's resources,
 * with its own loading and empty state inside the resource area. The presenter keeps the view for
 * its whole lifetime and creates the model itself, so every callback writes back into that same
 * view; detachView only calls releaseUI.
 */
package com.evnevo.edu.ui.classroom;

import com.evnevo.edu.module.bean.JTeachingContentBean;
import com.evnevo.edu.module.bean.JTeachingResourceBean;
import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.ui.base.BaseModel;

class JClassroomPresenterImpl implements JClassroomPresenter {

    private JClassroomView mView;
    private JClassroomModel mModel;

    /**
     * The model is built here rather than passed in, so this presenter always talks to
     * JClassroomModelImpl.
     */
    JClassroomPresenterImpl(JClassroomView view) {
        mView = view;
        mModel = new JClassroomModelImpl();
    }

    @Override
    public void attachView() {
        // initUI runs before the request is issued, so the callbacks below act on an initialized
        // view.
        mView.initUI();
        // Fetch preview of main data from server
        mModel.fetchPreviewData(mView.getRxActivity(), mView.getSubjectCode(), mView.getSectionCode(),
                new BaseModel.OnRequestStateListener<JTeachingWrappedBean>() {

                    @Override
                    public void onRequestStart(String... params) {
                        // Show load at the center of entire screen
                        mView.showLoading();
                    }

                    @Override
                    public void onRequestComplete(JTeachingWrappedBean wrappedBean) {
                        // Loading is hidden and the data is set before the container is shown, so
                        // the container appears already populated.
                        mView.hideLoading();
                        mView.setWrappedData(wrappedBean);
                        mView.showContainer();
                    }

                    @Override
                    public void onRequestFailed() {
                        // On failure only the loading indicator is hidden; this path shows no
                        // empty state or error, and the container stays as it was.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void detachView() {
        mView.releaseUI();
    }

    @Override
    public void doFetchResource(JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean childChapter) {
        // Only the child chapter's catalog ID and resource type are sent; the view's activity is
        // passed along as for the preview request.
        mModel.fetchResource(mView.getRxActivity(), childChapter.getCatalogID(), childChapter.getRsType(),
                new BaseModel.OnRequestStateListener<JTeachingResourceBean>() {
                    @Override
                    public void onRequestStart(String... params) {
                        // A previous empty state is cleared first so it does not sit beside the
                        // new loading indicator when another chapter is chosen.
                        mView.hideResourceEmpty();
                        // Show load at the center of Tabs
                        mView.showResourceLoading();
                    }

                    @Override
                    public void onRequestComplete(JTeachingResourceBean resourceBean) {
                        mView.hideResourceLoading();
                        // The response's data object must be non-null, because only the list
                        // inside it is checked; a null list and an empty list both lead to the
                        // empty state instead of setResourceData.
                        if (resourceBean.getData().getChaptRsList() != null
                                && resourceBean.getData().getChaptRsList().size() != 0) {
                            mView.setResourceData(resourceBean.getData().getChaptRsList());
                            mView.hideResourceEmpty();
                        } else {
                            mView.showResourceEmpty();
                        }
                    }

                    @Override
                    public void onRequestFailed() {
                        // On failure the empty state is shown, so the resource area hidden by
                        // showResourceLoading is not left blank.
                        mView.hideResourceLoading();
                        mView.showResourceEmpty();
                    }
                });
    }
}
