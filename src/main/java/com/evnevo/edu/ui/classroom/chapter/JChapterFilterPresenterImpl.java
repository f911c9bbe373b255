/*
 * Connects the chapter filter view to its model. Attaching sets up the UI and asks the model to
 * load chapters for the view's current bean, with this presenter as the listener. The callbacks
 * toggle loading, show the empty state when the selected title has no chapters, and hand the bean
 * back to the view.
 */
package com.evnevo.edu.ui.classroom.chapter;

import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.ui.base.BaseModel;

class JChapterFilterPresenterImpl implements JChapterFilterPresenter,
        BaseModel.OnRequestStateListener<JTeachingWrappedBean> {

    private JChapterFilterView mView;
    private JChapterFilterModel mModel;

    JChapterFilterPresenterImpl(JChapterFilterView mView) {
        this.mView = mView;
        this.mModel = new JChapterFilterModelImpl();
    }

    @Override
    public void onRequestStart(String... message) {
        mView.showLoad();
    }

    @Override
    public void onRequestComplete(JTeachingWrappedBean data) {
        mView.hideLoad();

        // Reads the path the model filled, where both model paths leave a non-null list. For
        // example, a response without chapters is stored as an empty list, so size() is 0 and the
        // empty state shows.
        if (0 == data.getGradeList()
                .get(data.getGradeIndex())
                .getBooksList()
                .get(data.getBookIndex())
                .getTitleList()
                .get(data.getTitleIndex())
                .getChapterList()
                .size()) {
            mView.showEmpty();
        }

        // Runs even when the list is empty, so the view still receives the bean.
        mView.setData(data);
    }

    @Override
    public void onRequestFailed() {
        // On failure only the loader is hidden, and no error or empty state is shown.
        mView.hideLoad();
    }

    @Override
    public void attachView() {
        mView.initUI();
        // initUI runs first so the view is set up before onRequestStart calls showLoad.
        mModel.fetchTeachingChapter(mView.getRxActivity(), mView.getData(), this);
    }

    @Override
    public void detachView() {
        mView.releaseUI();
    }
}
