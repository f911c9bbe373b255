/*
 * Presenter contract requesting one page of a topic's resources.
 */
package com.evnevo.edu.ui.studyreversion.specialtopics;

import com.evnevo.edu.ui.base.BasePresenter;

public interface SpecialTopicsPresenter extends BasePresenter {
    void getResourcesBySpt(String sptID, int pageIndex);
}
