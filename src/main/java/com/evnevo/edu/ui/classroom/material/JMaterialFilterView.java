/*
 * Screen contract the presenter drives: error messages, title loading and empty states, a refresh
 * signal, and the activity used for requests.
 */
package com.evnevo.edu.ui.classroom.material;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.ui.base.BaseView;

interface JMaterialFilterView extends BaseView {

    void showError(String message);

    void showTitleLoading();

    void hideTitleLoading();

    void showTitleEmpty();

    void hideTitleEmpty();

    void updateTitleData();

    RxAppCompatActivity getRxActivity();

}
