/*
 * Presenter contract for the classroom screen, adding a request for the resources of one child
 * chapter.
 */
package com.evnevo.edu.ui.classroom;

import com.evnevo.edu.module.bean.JTeachingContentBean;
import com.evnevo.edu.ui.base.BasePresenter;

interface JClassroomPresenter extends BasePresenter {

    /**
     * 拉取授课资源
     */
    void doFetchResource(JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean childChapter);

}
