/*
 * Callbacks the presenter and activity use to show loading, results, an empty state or a failure
 * in the resource list.
 */
package com.evnevo.edu.ui.studyreversion.courestab;

import com.evnevo.edu.module.bean.MStudyResourceBean;
import com.evnevo.edu.ui.base.BaseView;

import java.util.List;

public interface MCouresResourceView extends BaseView {
    void showEmptyView(boolean isEmpty);
    void showErrorView();
    void showLoadingView();
    void showResource(List<MStudyResourceBean.DataBean> data);
}
