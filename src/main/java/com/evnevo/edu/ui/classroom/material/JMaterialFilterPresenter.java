/*
 * Presenter contract that adds a title fetch for the selected grade and book.
 */
package com.evnevo.edu.ui.classroom.material;

import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.ui.base.BasePresenter;

interface JMaterialFilterPresenter extends BasePresenter {

    void doFetchTeachingTitle(JTeachingWrappedBean wrappedBean, String subjectCode, String sectionCode);

}
