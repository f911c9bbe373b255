/*
 * Callbacks the presenter uses to update the search result screen: list content, empty state,
 * loading spinner, paging flag and delete progress dialog.
 */
package com.evnevo.edu.ui.searchhomework.detail;

import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.ui.base.BaseView;

import java.util.List;

interface SearchHomeworkDetailView extends BaseView {
    void resetHomeworkResult(List<JHomeWorkBean.JHomeWorkItemBean> homeWorks);

    void addHomeworkResult(List<JHomeWorkBean.JHomeWorkItemBean> homeWorks);

    void removeHomework(int position, String homeworkId);

    void showEmptyView(boolean show);

    void setRefresh(boolean refresh);

    /**
     * Controls whether reaching the bottom of the list requests another page.
     */
    void setCanLoadMore(boolean canLoadMore);

    void showDeleteDialog();

    void hideDeleteDialog();
}
