/*
 * Mediates between the filter view and a model it creates itself: attach and detach map to initUI
 * and releaseUI. A title fetch resolves the selected book from the wrapped bean's grade and book
 * indexes and uses the book's own title list as a cache. A non-null list means the titles were
 * already loaded, even when empty, so only the view state is refreshed; null means a network
 * request is made and its result stored on that book.
 */
package com.evnevo.edu.ui.classroom.material;

import com.google.common.collect.Lists;
import com.evnevo.edu.module.bean.JTeachingGradeBean;
import com.evnevo.edu.module.bean.JTeachingTitleBean;
import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.ui.base.BaseModel;

import java.util.List;

class JMaterialFilterPresenterImpl implements JMaterialFilterPresenter {

    private JMaterialFilterView mView;
    private JMaterialFilterModel mModel;

    JMaterialFilterPresenterImpl(JMaterialFilterView view) {
        this.mView = view;
        this.mModel = new JMaterialFilterModelImpl();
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
    public void doFetchTeachingTitle(final JTeachingWrappedBean wrappedBean, String subjectCode, String sectionCode) {
        // The title selection is reset to the first entry on every call, including cache hits.
        wrappedBean.setTitleIndex(0);
        final JTeachingGradeBean.DataBean.GradeListBean.BooksListBean bookBean = wrappedBean.getGradeList().get(wrappedBean.getGradeIndex()).getBooksList().get(wrappedBean.getBookIndex());
        // Indexes are captured now so the reply can tell whether the selection moved while the
        // request was in flight.
        final int gradeIndex = wrappedBean.getGradeIndex(), bookIndex = wrappedBean.getBookIndex();

        List<JTeachingTitleBean.DataBean.MaterialListBean> titleList = bookBean.getTitleList();
        if (titleList != null) {//这里是每一个章节做数据缓存
            mView.hideTitleLoading();
            if (titleList.size() == 0) {
                mView.showTitleEmpty();
            } else {
                mView.hideTitleEmpty();
                mView.updateTitleData();
            }
            return;
        }

        // These arguments resolve the same grade and book as bookBean above.
        mModel.fetchTeachingTitle(
                mView.getRxActivity(),
                wrappedBean.getGradeList().get(wrappedBean.getGradeIndex()).getGradeID(),
                wrappedBean.getGradeList().get(wrappedBean.getGradeIndex()).getBooksList().get(wrappedBean.getBookIndex()).getBooksCode(),
                subjectCode,
                sectionCode,
                new BaseModel.OnRequestStateListener<JTeachingTitleBean>() {
                    @Override
                    public void onRequestStart(String... message) {
                        mView.showTitleLoading();
                        // Any empty state left from a previously shown book is hidden while
                        // loading.
                        mView.hideTitleEmpty();
                    }

                    @Override
                    public void onRequestComplete(JTeachingTitleBean response) {
                        List<JTeachingTitleBean.DataBean.MaterialListBean> list = response.getData().getMaterialList();
                        // A missing list is stored as an empty one, so the book counts as loaded
                        // and later calls take the cached branch instead of requesting again.
                        if (list == null) {
                            list = Lists.newArrayList();
                        }
                        // The list is stored on the book that was selected when the request was sent.
                        bookBean.setTitleList(list);
                        // A reply for a book that is no longer selected is only cached; the
                        // selected book's own request updates the titles.
                        if (wrappedBean.getGradeIndex() != gradeIndex || wrappedBean.getBookIndex() != bookIndex) {
                            return;
                        }
                        mView.hideTitleLoading();

                        if (list.size() == 0) {
                            mView.showTitleEmpty();
                        } else {
                            mView.updateTitleData();
                        }
                    }

                    @Override
                    public void onRequestFailed() {
                        // Nothing is stored on failure, so the book's list stays null and the next
                        // call for it requests again.
                        mView.hideTitleLoading();
                    }
                });
    }

}
