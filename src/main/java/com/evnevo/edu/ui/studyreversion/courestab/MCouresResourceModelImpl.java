/*
 * Runs the resource search through JRetrofitHelper with PAGE_SIZE and the caller's start value,
 * applying the same rxRetrofitHelper transformer with a load-failure message. The first method
 * subscribes itself and reports start, result and failure to the listener. The second returns the
 * unsubscribed Observable, so the caller controls subscription and cancellation.
 */
package com.evnevo.edu.ui.studyreversion.courestab;

import com.evnevo.edu.module.bean.MStudyResourceBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.BaseModel;
import com.evnevo.edu.utils.JRxUtils;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

class MCouresResourceModelImpl implements MCouresResourceModel  {

    @Override
    public void searchResourceByKeyword(String keywordId,String resourceStr, String gradeId, String gradeName, int start, final BaseModel.OnRequestStateListener onRequestStateListener) {
        JRetrofitHelper.searchResourceByKeyword(keywordId,resourceStr,gradeId,gradeName,PAGE_SIZE,start)
                .compose(JRxUtils.rxRetrofitHelper("数据加载失败"))
                // 开始网路请求
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Fires when the subscription begins, which happens right away in this
                        // method, so the presenter shows the spinner.
                        onRequestStateListener.onRequestStart();
                    }
                })
                .subscribe(new Action1<MStudyResourceBean>() {
                               @Override
                               public void call(MStudyResourceBean mStudyResourceBean) {
                                   onRequestStateListener.onRequestComplete(mStudyResourceBean);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any error ends this request, and the listener gets no details
                                // about it.
                                onRequestStateListener.onRequestFailed();
                            }
                        });
    }

    @Override
    public Observable<MStudyResourceBean> searchResourceByKeyword2(String keywordId, String resourceStr, String gradeId, String gradeName, int start, final BaseModel.OnRequestStateListener onRequestStateListener) {
        // Nothing is sent until the caller subscribes. The listener is not called on this path, so
        // results and errors go only to that subscriber.
        return JRetrofitHelper.searchResourceByKeyword(keywordId,resourceStr,gradeId,gradeName,PAGE_SIZE,start)
                .compose(JRxUtils.rxRetrofitHelper("数据加载失败"));
    }
}
