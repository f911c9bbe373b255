/*
 * Requests the title list over Retrofit, composes it with a helper given the activity and a
 * failure message, and reports start, success or failure to the listener.
 */
package com.evnevo.edu.ui.classroom.material;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.module.bean.JTeachingTitleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.BaseModel;
import com.evnevo.edu.utils.JRxUtils;

import rx.functions.Action0;
import rx.functions.Action1;

class JMaterialFilterModelImpl implements JMaterialFilterModel {

    @Override
    public void fetchTeachingTitle(RxAppCompatActivity activity, String gradeId, String booksCode, String subjectCode, String sectionCode, final OnRequestStateListener listener) {
        JRetrofitHelper.fetchTeachingTitle(gradeId, booksCode, subjectCode, sectionCode)
                .compose(JRxUtils.rxRetrofitHelper(activity, "数据加载失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listener.onRequestStart();
                    }
                })
                .subscribe(new Action1<JTeachingTitleBean>() {
                    @Override
                    public void call(JTeachingTitleBean s) {
                        listener.onRequestComplete(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onRequestFailed();
                    }
                });
    }

}
