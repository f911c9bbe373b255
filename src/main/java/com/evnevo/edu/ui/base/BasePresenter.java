package com.evnevo.edu.ui.base;

/**
 * Base of the MVP presenters. The screen calls attachView once its view is ready and detachView
 * when it goes away.
 */
public interface BasePresenter {
    void attachView();

    void detachView();
}
