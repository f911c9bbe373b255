/*
 * Retrofit interface for login. Both calls send form-encoded fields by POST and return an RxJava
 * Observable of the parsed response. getAccountInfo sends a login name and password and returns
 * account data. CheckTokenIsValid sends the token together with unit, user, role, app and device
 * details and returns whether the token holds.
 */
package com.evnevo.edu.module.http;

import com.evnevo.edu.module.bean.AccountBean;
import com.evnevo.edu.module.bean.MTokenIsValidBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * CheckTokenIsValid's path starts with a slash, so Retrofit resolves it from the host root of the
 * base URL; getAccountInfo's relative path keeps any path segments the base URL has.
 */
interface LoginApi {


    /**
     * 请求登录服务器获取用户信息
     */
    @FormUrlEncoded
    @POST("api/ApiLoginSys/LoginGetMutilRole")
    Observable<AccountBean> getAccountInfo(@Field("loginName") String loginName,
                                           @Field("passWord") String passWord);

    /**
     * 校验Token
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginSys/CheckTokenIsValid4")
    Observable<MTokenIsValidBean> CheckTokenIsValid(
            @Field("unitID") String unitID,
            @Field("userID") String userID,
            @Field("employeeID") String employeeID,
            @Field("loginName") String loginName,
            @Field("empName") String empName,
            @Field("loginType") String loginType,
            @Field("token") String token,
            @Field("fatherID") String fatherID,
            @Field("appState") int appState,
            @Field("appVersion") String appVersion,
            @Field("clientModel") String clientModel,
            @Field("clientVersion") String clientVersion,
            @Field("jsonString") String jsonString,
            @Field("deviceCode") String deviceCode);
}
