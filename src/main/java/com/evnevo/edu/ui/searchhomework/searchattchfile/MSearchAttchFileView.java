/*
 * Callbacks the presenter drives from request results: the spinner, replacing or appending rows,
 * the empty view, the load-more flag and the error state.
 */
package com.evnevo.edu.ui.searchhomework.searchattchfile;

import com.evnevo.edu.module.bean.MSearchAttchResourceBean;
import com.evnevo.edu.ui.base.BaseView;

import java.util.List;

public interface MSearchAttchFileView extends BaseView {
    void showLoading(boolean isShow);

    void showSetResultView(List<MSearchAttchResourceBean.DataBean> data);

    void showAddResultView(List<MSearchAttchResourceBean.DataBean> data);

    void showEmptyView(boolean isShow);

    void setCanLoadmore(boolean canLoadmore);

    void showErrorView();
}
