package com.evnevo.edu.ui.base;

/**
 * Base of the MVP models. A model runs the requests and reports their state to the presenter
 * through an OnRequestStateListener.
 */
public interface BaseModel {

    /**
     * Request state callbacks: start before the request, then either complete with the data or
     * failed.
     */
    interface OnRequestStateListener<T> {
        void onRequestStart(String... msg);

        void onRequestComplete(T data);

        void onRequestFailed();
    }
}
