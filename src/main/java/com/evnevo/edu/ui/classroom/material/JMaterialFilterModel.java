/*
 * Contract for loading the title list of one grade and book for a subject and section.
 */
package com.evnevo.edu.ui.classroom.material;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.ui.base.BaseModel;

interface JMaterialFilterModel extends BaseModel {

    void fetchTeachingTitle(RxAppCompatActivity activity, String gradeId, String booksCode, String subjectCode, String sectionCode, OnRequestStateListener listener);

}
