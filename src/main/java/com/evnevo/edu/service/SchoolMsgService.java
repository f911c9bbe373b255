/*
 * Sends a grade notice in the background and shows a toast on success. Each start passes the JSON
 * from the "data" extra to MGradeMsgRetrofitHelper, and the service stops itself once that request
 * has finished, whether it succeeded or failed.
 */
package com.evnevo.edu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.MGradeMsgRetrofitHelper;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 校信发送（成绩通知）后台弹toast
 */

public class SchoolMsgService extends Service {

    /**
     * Holds only the payload of the latest start; each onStartCommand overwrites it.
     */
    private String jsonString;

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper is initialized once per service creation, before any start request can send
        // through it.
        MGradeMsgRetrofitHelper.init();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no payload, so the service stops at once and asks not to be
        // restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        jsonString = intent.getStringExtra("data");
        JLogUtils.i("GradeNotice", "sendGradeNotify json = " + jsonString);

        MGradeMsgRetrofitHelper
                .sendGradeNotice(jsonString)
                .compose(JRxUtils.rxRetrofitHelper("校信发送失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        SchoolMsgService.this.stopSelf();
                    }
                })
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean jRetrofitHttpBaseBean) {
                        JToastUtils.show("校信发送成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        // The request runs asynchronously, so this returns the default start mode before the
        // notice is sent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
