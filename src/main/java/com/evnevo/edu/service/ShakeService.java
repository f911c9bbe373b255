/*
 * Runs a shake detector while the service exists. On each shake it vibrates in a fixed pattern and
 * broadcasts INTENT_DIALOG so a receiver can react. onCreate wires the listener through shakeApp,
 * which also fetches the Vibrator that startVibrato later uses, so shakeApp must run before any
 * vibration. A static accessor hands out a lazily created instance, and a private helper builds a
 * bottom-sheet dialog whose buttons dismiss it.
 */
package com.evnevo.edu.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.ShakeListenter;

/**
 * 摇一摇服务
 */

public class ShakeService extends Service {
    /**
     * Action string of the broadcast sent on each shake; a receiver must register for exactly this
     * value to hear it.
     */
    public static final String INTENT_DIALOG = "com.service.ShakeService.FROM_SETTING_PLAYER_DIALOG";
    private ShakeListenter mShakeListener = null;

    private Vibrator vibrator;
    private static ShakeService instance = null;

    /**
     * Returns the same static object on every call, creating it with new on the first one.
     */
    public static ShakeService getSingleInstance() {
        if (instance == null) {
            instance = new ShakeService();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        shakeApp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void shakeApp() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Built with the application context, so the listener is not tied to any activity.
        mShakeListener = new ShakeListenter(getApplication());//创建一个摇一摇的监听对象
        mShakeListener.setOnShakeListener(new ShakeListenter.OnShakeListener() {

            @Override
            public void onShake() {// 摇动手机后，再伴随震动提示~~
                // Vibrates first, then sends the broadcast, once per detected shake.
                startAnim();
                Intent intent = new Intent(INTENT_DIALOG);
                sendBroadcast(intent);

                return;
            }
        });

    }

    /**
     * Always returns true; the vibration is its only effect.
     */
    public boolean startAnim() {   // 定义摇一摇动画动画
        startVibrato();//调用震动
        return true;
    }

    public void startVibrato() {   //定义震动
        // Pattern trace: wait 500 ms, vibrate 200 ms, pause 500 ms, vibrate 200 ms, about 1.4 s in
        // all, played once.
        vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);   //第一个参数是节奏数组，第二个参数-1为不重复，非-1为从pattern的指定下标开始重复
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    BottomSheetDialog dialog;

    /**
     * Hides the collect button, shows the cancel-collect button and wires it and the cancel button
     * to dismiss the same dialog; each button carries the dialog as its tag.
     */
    private void findCheckBoxes() {
        dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_collect, null);
        View view = ButterKnife.findById(contentView, R.id.btn_collect);
        view.setTag(dialog);
        //选择收藏夹
        view.setVisibility(View.GONE);
        view = ButterKnife.findById(contentView, R.id.btn_qxcollect);
        view.setTag(dialog);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        view = ButterKnife.findById(contentView, R.id.btn_cancel);
        view.setTag(dialog);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        // The content view must be set before show, or the sheet opens empty.
        dialog.setContentView(contentView);

        dialog.show();
    }
}
