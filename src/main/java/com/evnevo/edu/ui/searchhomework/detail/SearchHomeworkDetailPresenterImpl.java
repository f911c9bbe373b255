/*
 * Connects the activity to the model: attach and detach forward to initUI and releaseUI, and each
 * request passes a listener that turns model callbacks into view calls. A search page decides
 * whether more pages may follow by its size against the page size of 20, and chooses between the
 * empty view, replacing the list and appending to it. A delete shows a progress dialog, hides it
 * on either outcome and removes the row only on success.
 */
package com.evnevo.edu.ui.searchhomework.detail;

import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.ui.base.BaseModel;
import com.evnevo.edu.utils.JToastUtils;

import java.util.List;

class SearchHomeworkDetailPresenterImpl implements SearchHomeworkDetailPresenter {

    private SearchHomeworkDetailView mView;
    private SearchHomeworkDetailModel mModel;

    SearchHomeworkDetailPresenterImpl(SearchHomeworkDetailView view) {
        this.mView = view;

        mModel = new SearchHomeworkDetailModelImpl();
    }

    @Override
    public void attachView() {
        mView.initUI();
    }

    @Override
    public void detachView() {
        mView.releaseUI();
    }

    @Override
    public void doSearchHomework(final boolean reset, String content, String start, String end) {
        mModel.searchHomework(reset, content, start, end,
                new BaseModel.OnRequestStateListener<List<JHomeWorkBean.JHomeWorkItemBean>>() {
                    @Override
                    public void onRequestStart(String... args) {
                        mView.setRefresh(true);
                    }

                    @Override
                    public void onRequestComplete(List<JHomeWorkBean.JHomeWorkItemBean> homeWorks) {
                        // Reset example: 0 items shows the empty view and stops paging; 12 items
                        // replace the list with no further paging; 20 items replace it and allow
                        // the next page. A null list changes nothing but the spinner below.
                        if (reset) {
                            if (homeWorks != null) {
                                if (homeWorks.size() == 0) {
                                    mView.setCanLoadMore(false);
                                    mView.showEmptyView(true);
                                } else {
                                    if (homeWorks.size() < 20) {
                                        mView.setCanLoadMore(false);
                                    } else {
                                        mView.setCanLoadMore(true);
                                    }
                                    mView.showEmptyView(false);
                                    mView.resetHomeworkResult(homeWorks);
                                }
                            }
                        } else {

                            // A load-more page shorter than 20 ends paging; an empty one only
                            // shows a no-more-data toast instead of appending.
                            if (homeWorks.size() < 20 ) {
                                mView.setCanLoadMore(false);
                            } else {
                                mView.setCanLoadMore(true);
                            }

                            if(homeWorks.size() == 0) {
                                JToastUtils.show("没有更多数据了！");
                            } else {
                                mView.addHomeworkResult(homeWorks);
                            }
                        }
                        // The spinner stops after the list is updated, so the scroll listener's
                        // isRefreshing check holds until then.
                        mView.setRefresh(false);
                    }

                    @Override
                    public void onRequestFailed() {
                        mView.setRefresh(false);
                    }
                });
    }

    @Override
    public void doDeleteHomework(final int position, final String homeworkID) {
        mModel.deleteHomework(position, homeworkID, new BaseModel.OnRequestStateListener() {
            @Override
            public void onRequestStart(String... args) {
                mView.showDeleteDialog();
            }

            @Override
            public void onRequestComplete(Object result) {
                mView.hideDeleteDialog();

                // Removal uses the original position, which the view also records for the result
                // it returns to its caller.
                mView.removeHomework(position, homeworkID);
            }

            @Override
            public void onRequestFailed() {
                mView.hideDeleteDialog();
            }
        });
    }
}
