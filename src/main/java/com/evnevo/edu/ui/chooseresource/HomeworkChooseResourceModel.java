package com.evnevo.edu.ui.chooseresource;

import com.evnevo.edu.module.bean.HomeworkResourceCategory;
import com.evnevo.edu.ui.base.BaseModel;

import java.util.List;

/**
 * <b>功能描述：</b>作业选择资源Model <br/>
 */
interface HomeworkChooseResourceModel extends BaseModel {
    void fetchRelated(OnRequestStateListener listener, String period, String subjectId);

    void fetchChapter(String subjectId, String version, OnRequestStateListener listener);

    /**
     * When fresh is true, paging restarts at the first page. Otherwise the next page after the
     * last request is loaded.
     */
    void fetchResource(boolean fresh, String subjectId, String version, String classId, String type, String sort, int resourceType, String searchKey, OnRequestStateListener listener);

    void fetchResourceCategory(OnRequestStateListener listener);

    /**
     * Returns a fixed local list. No request is made.
     */
    List<HomeworkResourceCategory.DataBean> fetchSort();
}
