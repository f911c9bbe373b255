/*
 * Screen contract driven by the presenter: the screen supplies the lifecycle-bound activity and
 * the shared teaching bean, and it receives loading, error and empty-state toggles plus the loaded
 * bean.
 */
package com.evnevo.edu.ui.classroom.chapter;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.ui.base.BaseView;

interface JChapterFilterView extends BaseView {

    RxAppCompatActivity getRxActivity();

    void showLoad();

    void hideLoad();

    void showError(String msgError);

    void showEmpty();

    void hideEmpty();

    void setData(JTeachingWrappedBean data);

    JTeachingWrappedBean getData();
}
