/*
 * Screen operations the vacation presenter drives: the empty, content and error states, plus the
 * activity that model requests run against.
 */
package com.evnevo.edu.ui.hotdiscussion;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.module.bean.HotDiscussionBean;
import com.evnevo.edu.ui.base.BaseView;

import java.util.List;

interface MWinterVacationView extends BaseView {

    void showEmptyView(boolean isInit);

    void showContentView(List<HotDiscussionBean.DataBean.SpecialTopicBean> specialTopic, List<HotDiscussionBean.DataBean.AdhodBean> adList);

    void showErrorView();

    RxAppCompatActivity getRxActivity();
}
