/*
 * Contract through which the activity asks for a search page or a homework deletion.
 */
package com.evnevo.edu.ui.searchhomework.detail;

import com.evnevo.edu.ui.base.BasePresenter;

interface SearchHomeworkDetailPresenter extends BasePresenter {
    void doSearchHomework(boolean reset, String content, String start, String end);

    void doDeleteHomework(int position, String homeworkId);
}
