package com.evnevo.edu.ui.base;

/**
 * Base of the MVP views. The presenter calls initUI from attachView and releaseUI from
 * detachView.
 */
public interface BaseView {
    void initUI();

    void releaseUI();
}
