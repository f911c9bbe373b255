/*
 * View contract implemented by SpecialTopicsActivity, which receives loading, result, error and
 * empty-state calls from the presenter.
 */
package com.evnevo.edu.ui.studyreversion.specialtopics;

import com.evnevo.edu.module.bean.SpecialTopicsBean;
import com.evnevo.edu.ui.base.BaseView;

import java.util.List;

public interface SpecialTopicsView extends BaseView {
    void showLoadingView();
    void showSpecialTopicView(List<SpecialTopicsBean.DataBean> list);
    void showErrorView();
    void showEmptyView(boolean isEmpty);
}
