package com.evnevo.edu.ui.classroom;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.module.bean.JTeachingResourceBean;
import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.ui.base.BaseView;

import java.util.List;

/**
 * Contract the classroom presenter drives. Loading and empty states cover the whole screen, while
 * the resource states cover only the tab area.
 */
interface JClassroomView extends BaseView {
    /**
     * Get subjectCode(specialtyCode)
     *
     * @return the code of selected subject.
     */
    String getSubjectCode();

    /**
     * Get sectionCode(dataType)
     *
     * @return the code of selected section.
     */
    String getSectionCode();

    /**
     * Show state of waiting for server response.
     * This state is running on Center of entire screen.
     */
    void showLoading();

    /**
     * Hide waiting state of loading
     */
    void hideLoading();

    /**
     * Show state of is empty
     * This state is running on Center of entire screen.
     */
    void showEmpty();

    /**
     * Show container of data
     */
    void showContainer();

    /**
     * Show state of waiting for server response of resources.
     */
    void showResourceLoading();

    /**
     * Hide empty state
     */
    void hideResourceEmpty();

    /**
     * Hide waiting state of loading
     */
    void hideResourceLoading();

    /**
     * Show state of empty resources
     */
    void showResourceEmpty();

    /**
     * Display possible error to user
     *
     * @param message the message of reason of error
     */
    void showError(String message);

    /**
     * Get instance of RxAppCompatActivity
     *
     * @return RxAppCompatActivity
     */
    RxAppCompatActivity getRxActivity();


    /**
     * Gets the preview data once the first fetch completes. The presenter calls showContainer
     * right after this.
     */
    void setWrappedData(JTeachingWrappedBean result);

    /**
     * The presenter calls this only with a non-null, non-empty list. Empty results go to
     * showResourceEmpty instead.
     */
    void setResourceData(List<JTeachingResourceBean.DataBean.ChaptRsListBean> list);
}
