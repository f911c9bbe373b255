/*
 * Fetches one page of a special topic's resources and reports the request's stages to the
 * listener. onRequestStart fires on subscription, then either onRequestComplete with the response
 * bean or onRequestFailed on any error.
 */
package com.evnevo.edu.ui.studyreversion.specialtopics;

import com.evnevo.edu.module.bean.SpecialTopicsBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JRxUtils;

import rx.functions.Action0;
import rx.functions.Action1;

class SpecialTopicsModelImpl implements SpecialTopicsModel {
    @Override
    public void getResourcesBySpt(String sptID, int pageIndex, final OnRequestStateListener listener) {
        // Always asks for PAGE_SIZE items, so the activity can compare the returned count against
        // the same constant.
        JRetrofitHelper.getResourcesBySpt(sptID,pageIndex,PAGE_SIZE)
                .compose(JRxUtils.rxRetrofitHelper("数据加载失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listener.onRequestStart();
                    }
                })
                .subscribe(new Action1<SpecialTopicsBean>() {
                    @Override
                    public void call(SpecialTopicsBean thematicActicvitiesBean) {
                        listener.onRequestComplete(thematicActicvitiesBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onRequestFailed();
                    }
                });
    }
}
