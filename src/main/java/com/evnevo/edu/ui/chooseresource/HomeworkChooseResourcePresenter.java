/*
 * Actions the view triggers: loading related book info for a grade and subject, and loading a
 * fresh or next page of resources.
 */
package com.evnevo.edu.ui.chooseresource;

import com.evnevo.edu.ui.base.BasePresenter;

/**
 * <b>功能描述：</b>作业选择资源presenter描述 <br/>
 */
interface HomeworkChooseResourcePresenter extends BasePresenter {
    void doFetchRelated(String grade, String subject);

    void doFetchResource(boolean fresh, String subjectCode, String booksCode, String courseCatalogId, String category,
                         String sortFieldIndex, int isBSCatalog, String isMenu);
}
