/*
 * Contract for loading one user's moment timeline a page at a time, reporting start, success,
 * first-page failure and later failures to a listener.
 */
package com.evnevo.edu.ui.edu;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

interface JEduMomentInfoModel {
    interface OnFetchListener<T> {
        void onFetchStart();
        void onFetchSucceed(T data);
        void onFetchFirstFailed();
        void onFetchFailed(String error);
    }

    void fetchUserEduInfo(RxAppCompatActivity context, String id, OnFetchListener listener);
}
