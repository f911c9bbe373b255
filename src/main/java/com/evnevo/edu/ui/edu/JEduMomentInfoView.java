/*
 * Operations the presenter drives on the timeline screen: setup and teardown, the activity and
 * user id used for requests, loading and error states, and adding each fetched page.
 */
package com.evnevo.edu.ui.edu;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;

interface JEduMomentInfoView {
    void initUI();
    void release();

    RxAppCompatActivity getRxActivity();
    String getTimelineUserId();

    void showLoadView();
    void hideLoadView();
    void showErrorView();
    void hideErrorView();
    void showErrorToast(String error);

    void addData(JFriendsMemoryBean data);
    void setTitleName(String name);
}
