/*
 * Calls the activity makes on its presenter: setup, teardown and the next page.
 */
package com.evnevo.edu.ui.edu;

interface JEduMomentInfoPresenter {
    void attachView();
    void detachView();

    void fetchMore();
}
