/*
 * Retrofit interface for reverse geocoding: fetchAddressByGeo sends a key and a location as query
 * parameters and emits the parsed AddressByGeoBean through an RxJava Observable.
 */
package com.evnevo.edu.module.http;

import com.evnevo.edu.module.bean.AddressByGeoBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 高德地图接口：逆地址编码
 */
interface AMapApis {

    String HOST = "http://restapi.amap.com/v3/";


    //// 逆地址编码方法 --- 返回位置的中文地址描述
    @GET("geocode/regeo")
    Observable<AddressByGeoBean> fetchAddressByGeo(@Query("key") String key,
                                                   @Query("location") String location);

}
