/*
 * Contract for the paged homework search and homework deletion requests, each reported through a
 * state listener.
 */
package com.evnevo.edu.ui.searchhomework.detail;

import com.evnevo.edu.ui.base.BaseModel;

interface SearchHomeworkDetailModel extends BaseModel {

    void searchHomework(boolean reset, String content, String start, String end, OnRequestStateListener listener);

    void deleteHomework(int position, String homeworkId, OnRequestStateListener listener);

}
