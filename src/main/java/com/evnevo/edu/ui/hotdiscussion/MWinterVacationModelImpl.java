/*
 * Runs the searchHolidaySpt call from JRetrofitHelper and turns its stream into listener
 * callbacks. It reports start on subscribe, passes the response's data on success, and signals a
 * plain failure on error.
 */
package com.evnevo.edu.ui.hotdiscussion;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.module.bean.HotDiscussionBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.BaseModel;
import com.evnevo.edu.utils.JRxUtils;

import rx.functions.Action0;
import rx.functions.Action1;

class MWinterVacationModelImpl implements MWinterVacationModel {
    @Override
    public void searchHolidaySpt(RxAppCompatActivity activity, final BaseModel.OnRequestStateListener listener) {
        JRetrofitHelper.searchHolidaySpt()
                .compose(JRxUtils.rxRetrofitHelper(activity, "数据加载失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listener.onRequestStart();
                    }
                })
                .subscribe(new Action1<HotDiscussionBean>() {
                    @Override
                    public void call(HotDiscussionBean hotDiscussionBean) {
                        // Only the data part is forwarded, and it may be null; the presenter
                        // treats null as an empty result.
                        listener.onRequestComplete(hotDiscussionBean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable is dropped, so the listener only learns that the request
                        // failed.
                        listener.onRequestFailed();
                    }
                });
    }
}
