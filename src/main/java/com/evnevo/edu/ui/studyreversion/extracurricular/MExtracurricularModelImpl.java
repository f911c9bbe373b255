/*
 * Loads the extracurricular page through the Retrofit helper, applying a shared transformer that
 * carries a load-failure message. It reports start, success and failure to the listener that was
 * passed in.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular;

import com.evnevo.edu.module.bean.MExtracurricularBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.BaseModel;
import com.evnevo.edu.utils.JRxUtils;

import rx.functions.Action0;
import rx.functions.Action1;

class MExtracurricularModelImpl implements MExtracurricularModel
{
    @Override
    public void getResourcesPage(final BaseModel.OnRequestStateListener listener)
    {
        JRetrofitHelper.getResourcesPage()
                .compose(JRxUtils.<MExtracurricularBean>rxRetrofitHelper("数据加载失败"))
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        // Runs at subscription, before any result, so the listener's start
                        // callback always comes before completion or failure.
                        listener.onRequestStart();
                    }
                })
                .subscribe(new Action1<MExtracurricularBean>()
                {
                    @Override
                    public void call(MExtracurricularBean mExtracurricularBean)
                    {
                        // Passes the bean on as an Object; the listener has to cast it back.
                        listener.onRequestComplete(mExtracurricularBean);
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // The throwable is not passed on; the listener only learns that the
                        // request failed.
                        listener.onRequestFailed();
                    }
                });
    }
}
