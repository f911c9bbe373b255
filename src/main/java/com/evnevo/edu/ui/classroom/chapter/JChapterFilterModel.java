/*
 * Declares the one request the chapter filter screen can make: fetching teaching chapters for a
 * wrapped selection, tied to an activity, with progress reported through a listener.
 */
package com.evnevo.edu.ui.classroom.chapter;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.ui.base.BaseModel;

interface JChapterFilterModel extends BaseModel {
    void fetchTeachingChapter(RxAppCompatActivity context,
                              JTeachingWrappedBean wrappedBean,
                              OnRequestStateListener listener);
}
