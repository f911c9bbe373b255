/*
 * Contract for loading the homework resource picker's data: related book info, chapters, paged
 * resources and categories arrive asynchronously through a listener, while sort options are
 * returned directly.
 */
package com.evnevo.edu.ui.chooseresource;

import com.evnevo.edu.module.bean.HomeworkResourceCategory;
import com.evnevo.edu.ui.base.BaseModel;

import java.util.List;

/**
 * <b>功能描述：</b>作业选择资源Model <br/>
 */
interface HomeworkChooseResourceModel extends BaseModel {
    void fetchRelated(OnRequestStateListener listener, String bsGradeId, String bsSubjectId);

    void fetchChapter(String subjectCode, String booksCode, OnRequestStateListener listener);

    /**
     * When fresh is false, the implementation requests the page after its last one, so a fresh
     * call should come first.
     */
    void fetchResource(boolean fresh, String subjectCode, String booksCode, String courseCatalogId, String category, String sortFieldIndex, int isBSCatalog, String isMenu, OnRequestStateListener listener);

    void fetchResourceCategory(OnRequestStateListener listener);

    List<HomeworkResourceCategory.DataBean> fetchSort();
}
