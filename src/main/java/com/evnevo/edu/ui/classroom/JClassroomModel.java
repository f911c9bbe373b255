/*
 * Declares the two requests the classroom screen makes; each is tied to an RxAppCompatActivity and
 * reports its progress through an OnRequestStateListener.
 */
package com.evnevo.edu.ui.classroom;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.ui.base.BaseModel;

interface JClassroomModel extends BaseModel {

    /**
     * 拉取授课资源过滤信息
     */
    void fetchPreviewData(RxAppCompatActivity activity, String subjectCode, String sectionCode, OnRequestStateListener listener);

    /**
     * 拉取教学资源
     */
    void fetchResource(RxAppCompatActivity activity, String catalogId, String type, OnRequestStateListener listener);

}
