/*
 * Starts a WeChat app payment through the OpenSDK. It takes the order fields, signs them with an
 * MD5 digest over a parameter string that ends with the API key, fills a PayReq and sends it with
 * an IWXAPI made for the context.
 */
package com.evnevo.edu.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evnevo.edu.utils.MD5Util;

public class WxUtil
{
    private static final String TAG = "WxUtil";
    //微信
    public static final String appId = "YOUR_WX_APP_ID";
    private static String Key = "YOUR_WX_API_KEY";
    private static IWXAPI wxApi;
    private static String stringBuilder;

    public static void wxAppPay(Context context, String partnerid, String prepayid, String nonceStr,String packageValue, String sign,String extData) {
        PayReq payReq = new PayReq();
        // The timestamp is in seconds since the epoch, and the same value goes into both the
        // signed string and the request so the two match.
        String timeStamp = Long.toString(System.currentTimeMillis() / 1000);
        // The parameters are joined in alphabetical key order with the key appended last, using
        // the same values that are later set on payReq.
        String par = "appid=" + "YOUR_WX_APP_ID" + "&noncestr=" + nonceStr + "&package=Sign=WXPay"+ "&partnerid=" + partnerid + "&prepayid=" + prepayid+ "&timestamp=" + timeStamp + "&key=" + Key;
        sign = MD5Util.MD5Encode(par, "UTF-8");
        // The digest is upper-cased before it becomes the request's sign.
        sign = sign.toUpperCase();
        // The third argument, true, turns on the SDK's signature check for this API instance.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID",true);
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = sign;
        payReq.extData = extData;
        api.sendReq(payReq);
    }
}
