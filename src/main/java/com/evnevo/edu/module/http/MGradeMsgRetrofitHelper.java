/*
 * Sends grade notices through a separate Retrofit service that reuses JRetrofitHelper's data host
 * and shared client, but with read and write timeouts raised to 120 seconds. sendGradeNotice calls
 * init the first time it is used. After that the service is kept, so a later host change takes
 * effect only when init is called again.
 */
package com.evnevo.edu.module.http;

import com.evnevo.edu.module.bean.JSimpleResultBean;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 成绩通知（校信）发送：通知内容可能很大，服务器处理较慢，所以用单独的、超时更长的连接，
 * 地址与 JRetrofitHelper 当前的数据接口地址相同。
 */
public class MGradeMsgRetrofitHelper {

    private static final int TIMEOUT_SECONDS = 120;

    private static JRetrofitApi service;

    /**
     * 按 JRetrofitHelper 当前的数据地址建立连接，在发送前调用。
     */
    public static void init() {
        service = JRetrofitHelper.createService(JRetrofitHelper.getDataApiHost(), JRetrofitApi.class,
                JRetrofitHelper.getClient().newBuilder()
                        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .build());
    }

    /**
     * 发送成绩通知，paramJson 为整条通知的 JSON。
     */
    public static Observable<JSimpleResultBean> sendGradeNotice(String paramJson) {
        if (service == null) {
            init();
        }
        return service.sendGradeNotice(paramJson);
    }
}
