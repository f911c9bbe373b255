/*
 * Keeps the page counter for paged attachment search and reports each request's start, result or
 * failure to the given listener.
 */
package com.evnevo.edu.ui.searchhomework.searchattchfile;

import com.evnevo.edu.module.bean.MSearchAttchResourceBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JRxUtils;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * @Description: 搜索作业附件实现
 */

public class MSearchAttchFileModelImpl implements MSearchAttchFileModel {

    /**
     * Counts from 1. A reset sets it back to 1; every other call moves it forward by one before
     * requesting.
     */
    private int pageIndex = 1;

    @Override
    public void searchAttchResource(boolean reset, String content, OnRequestStateListener listener) {
        if (reset)
            pageIndex = 1;
        else
            pageIndex++;
        // Captured so the error handler can tell whether a later call has already moved the
        // counter.
        final int requestedPage = pageIndex;

        JRetrofitHelper.searchAllHomeworkAttchResource(content, requestedPage, pageSize)
                .compose(JRxUtils.rxRetrofitHelper("数据加载失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listener.onRequestStart();
                    }
                })
                .subscribe(new Action1<MSearchAttchResourceBean>() {
                    @Override
                    public void call(MSearchAttchResourceBean data) {
                        listener.onRequestComplete(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed follow-on page steps the counter back, so the next scroll
                        // retries that page; for example, if page 3 fails the counter returns to
                        // 2.
                        if (!reset && pageIndex == requestedPage)
                            pageIndex--;
                        listener.onRequestFailed();
                    }
                });
    }
}
