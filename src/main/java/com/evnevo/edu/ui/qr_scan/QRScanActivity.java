/*
 * Hosts a QR camera fragment and routes each decoded text by its content. The feedback string
 * opens feedback, a LoginCode link opens authorization, and an openPage link opens the web view.
 * Other valid URLs are resolved through the server, and any other text goes back to the caller.
 * After a successful decode the activity always finishes with RESULT_OK, and only plain text is
 * put under "data". getQRUrl asks the server about the URL and opens the returned address once
 * replaceParam has filled in the user's values.
 */
package com.evnevo.edu.ui.qr_scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.MAccreditActivity;
import com.evnevo.edu.ui.MFeedBackActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RoleUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class QRScanActivity extends JBaseHeaderActivity {
    private String url;

    /**
     * The boolean goes into the "data" extra; when a result is wanted the request code is
     * JConstants.REQUEST_SCAN.
     */
    public static void launch(Fragment fragment, boolean isForResult, boolean isAnalyze) {
        Intent intent = new Intent(fragment.getActivity(), QRScanActivity.class);
        intent.putExtra("data", isAnalyze);
        if (isForResult) {
            fragment.startActivityForResult(intent, JConstants.REQUEST_SCAN);
        } else {
            fragment.startActivity(intent);
        }
    }

    public static void launch(Activity activity, boolean isForResult, boolean isAnalyze) {
        Intent intent = new Intent(activity, QRScanActivity.class);
        intent.putExtra("data", isAnalyze);
        if (isForResult) {
            activity.startActivityForResult(intent, JConstants.REQUEST_SCAN);
        } else {
            activity.startActivity(intent);
        }
    }


    @Override
    protected int requestLayout() {
        return R.layout.activity_qr_scan;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.richscan));

        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // analyzeCallback is a field initialised when the activity object is built, so it is
        // already set when handed over here.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }


    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            JLogUtils.i("MQRCodeActivity", "result = " + result);
            Intent resultIntent = new Intent();

            // Branches are tried in order and the first match wins, so a text containing both
            // LoginCode= and openPage goes to authorization.
            if (!TextUtils.isEmpty(result)) {
                if (TextUtils.equals(result, "IPTV problem feedback")) {
                    //意见反馈
                    Intent intent=new Intent(QRScanActivity.this,MFeedBackActivity.class);
                    startActivity(intent);
                } else if (result.contains("LoginCode=")) {//授权登录二维码
                    // Split drops trailing empty pieces, so "x?LoginCode=" yields one piece and
                    // opens nothing, while "x?LoginCode=AB" yields loginCode "AB".
                    String[] dataString = result.split("LoginCode=");
                    if (dataString.length >= 2) {
                        String loginCode = dataString[1];
                        Intent intent = new Intent(QRScanActivity.this,MAccreditActivity.class);
                        intent.putExtra("loginCode",loginCode);
                        startActivity(intent);
                    }
                } else if (result.contains("openPage")) {
                    String openPage = MStringUtils.getUrlParams(result, "openPage");
                    Intent urlIntent = new Intent(QRScanActivity.this, JWebViewActivity.class);
                    // The user id is appended, base64-encoded and followed by an extra "=", only
                    // when the decoded openPage equals "danmu". A missing or undecodable value
                    // makes decodePage return null, and the URL passes unchanged.
                    if (TextUtils.equals("danmu", decodePage(openPage))) {
                        urlIntent.putExtra("url", result + "&userID=" + Base64.encodeToString(RoleUtils.getUserId().getBytes(), Base64.DEFAULT) + "=");
                    } else {
                        urlIntent.putExtra("url", result);
                    }
                    startActivity(urlIntent);
                } else if (MStringUtils.checkUrl(result)) {//跳到网页显示
                    getQRUrl(result);
                } else {
                    resultIntent.putExtra("data", result);
                }
            } else {
                JToastUtils.show("信息错误，无法识别");
            }
            // Every decode ends here, including the empty one and the branches that started
            // another screen.
            QRScanActivity.this.setResult(RESULT_OK, resultIntent);
            QRScanActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode only shows a toast; the activity stays open.
            JToastUtils.show("onAnalyzeFailed ");
        }
    };

    private void getQRUrl(String qrUrl) {
        JRetrofitHelper.getQrUrl(qrUrl).compose(JRxUtils.<ResponseBody>rxRetrofitHelper(this, null, "请求失败")).subscribe(new Action1<ResponseBody>() {
            @Override
            public void call(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    JSONObject jsonObject = new JSONObject(result);
                    // The reply must be JSON with an integer "error" field. With 0, the "url"
                    // field is opened after substitution; any other code only shows a toast.
                    if (jsonObject.getInt("error") == 0) {
                        Intent webIntent = new Intent(QRScanActivity.this, JWebViewActivity.class);
                        webIntent.putExtra("url", replaceParam(jsonObject.getString("url")));
                        startActivity(webIntent);
                    } else {
                        JToastUtils.show("请求失败");
                    }
                } catch (Exception e) {
                    JToastUtils.show("错误：" + e.getMessage());
                    // Rethrowing from the success action makes RxJava deliver the error to the
                    // error action below, which logs it after the toast.
                    throw Exceptions.propagate(new Throwable(e.getMessage()));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                JLogUtils.i("UserInfoActivity", "请求失败：" + JThrowableUtils.toMessage(e));
            }
        });

    }

    private static String decodePage(String page) {
        // Returns null for a missing parameter or invalid base64, so the comparison with "danmu"
        // is then simply false.
        if (page == null) {
            return null;
        }
        try {
            return new String(Base64.decode(page.getBytes(), Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private String replaceParam(String url) {
        //如果没有?，为url加上?
        if (!url.contains("?")) {
            url += "?";
        }
        //把userID替换
        if (url.contains("@userID")) {
            url = url.replace("@userID", RoleUtils.getUserId());
        }
        //把unitID替换
        if (url.contains("@unitID")) {
            url = url.replace("@unitID", RoleUtils.getEdunitID());
        }
        //把身份替换
        if (url.contains("@type")) {
            url = url.replace("@type", RoleUtils.getUserType());
        }
        //把手机号替换
        if (url.contains("@mobile")) {
            url = url.replace("@mobile", RoleUtils.getMobile());
        }
        //把token替换
        if (url.contains("@token")) {
            url = url.replace("@token", RoleUtils.getToken());
        }
        // @nohead always becomes 1 and @notop always becomes 0, whoever the user is.
        if (url.contains("@nohead")) {
            url = url.replace("@nohead", "1");
        }
        if (url.contains("@notop")) {
            url = url.replace("@notop", "0");
        }
        //无token时添加token
        if (!url.contains("&token") && !url.contains("token")) {
            if (url.substring(url.length() - 1, url.length()).equals("?")) {
                url += "token=" + RoleUtils.getToken();
            } else {
                url += "&token=" + RoleUtils.getToken();
            }
        }
        return url;
    }

}
