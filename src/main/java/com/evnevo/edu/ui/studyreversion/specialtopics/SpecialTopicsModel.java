/*
 * Model contract fetching one page of a topic's resources, PAGE_SIZE items per page.
 */
package com.evnevo.edu.ui.studyreversion.specialtopics;

import com.evnevo.edu.ui.base.BaseModel;

public interface SpecialTopicsModel extends BaseModel {
    /**
     * Also used by the activity: a shorter page means no more pages.
     */
    int PAGE_SIZE = 20;

    void getResourcesBySpt(String sptID, int pageIndex, OnRequestStateListener listener);
}
