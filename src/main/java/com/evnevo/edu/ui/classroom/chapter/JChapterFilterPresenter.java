/*
 * Presenter contract for the chapter filter screen, adding nothing to BasePresenter.
 */
package com.evnevo.edu.ui.classroom.chapter;

import com.evnevo.edu.ui.base.BasePresenter;

interface JChapterFilterPresenter extends BasePresenter {
}
