/*
 * Shows a QR code for the app download link stored in the local update record, and offers to share
 * or save it. onCreate reads that record once and encodes its apk URL, with the launcher icon,
 * into a QR bitmap sized by the dp256 dimension. When no URL exists, it shows a fixed QR image
 * instead. Tapping the image opens a bottom dialog: its share action sends the link with a copy of
 * the displayed bitmap, and its save action writes that copy to storage through an Rx pipeline.
 * Activity results are forwarded to UMShareAPI so the share SDK can finish its flows.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JPhotoUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.QRUtils;
import com.evnevo.edu.utils.ShareUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

public class QRDownLoadActivity extends JBaseHeaderActivity {
    private static final String TAG = "QRDownLoadActivity";
    private static final int ACTION_SAVE = 1;
    private static final int ACTION_SHARE = 2;

    @BindView(R.id.qr_icon)
    AppCompatImageView icon;
    @Override
    protected int requestLayout() {
        return R.layout.activity_qr_download;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerForContextMenu(icon);
        // Enables the drawing cache so getDrawingCache in the dialog handlers returns the image
        // currently shown, whether it is the QR code or the fallback.
        icon.setDrawingCacheEnabled(true);

        // JDBUtils.get runs as soon as this line executes, before any subscription. With no
        // subscribeOn or observeOn, the map and both callbacks run synchronously here on the main
        // thread.
        Observable.just(JDBUtils.get(JDBUtils.getApkUpdate(), UpdataInfoBean.class))
                .map(bean -> {
                    // A missing record or an empty URL becomes an error, so the error handler
                    // shows the fallback logo instead of encoding an empty string.
                    if (bean == null || TextUtils.isEmpty(bean.getData().getApkurl()))
                        throw Exceptions.propagate(new Throwable("no Apkurl"));
                    return bean.getData().getApkurl();}
                )
                .subscribe(s -> {
                    icon.setImageBitmap(QRUtils.createQRImage(s
                            , getResources().getDimensionPixelOffset(R.dimen.dp256)
                            , getResources().getDimensionPixelOffset(R.dimen.dp256)
                            , BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)));
                }, throwable -> {
                    // Errors are only logged at debug level; the user just sees the fallback
                    // image.
                    JLogUtils.d(TAG, throwable.getMessage());
                    icon.setImageResource(R.mipmap.qr_logo);
                });
    }

    @OnClick(R.id.qr_icon)
    void imageClick(){
        // A new dialog is inflated on each tap, and both actions dismiss it before doing their
        // work.
        View view = LayoutInflater.from(QRDownLoadActivity.this).inflate(R.layout.dialog_qr_operation, null);
        AlertDialog dialog = new AlertDialog.Builder(QRDownLoadActivity.this, R.style.BottomDialog).setView(view).create();
        ButterKnife.findById(view, R.id.btn_share).setOnClickListener(v ->{
            dialog.dismiss();
            // The record is read again at share time. When it is absent, a fixed download link and
            // title are used in place of the stored URL and description.
            UpdataInfoBean bean = JDBUtils.get(JDBUtils.getApkUpdate(), UpdataInfoBean.class);
            ShareUtils.showLinkUrlShareChooser(QRDownLoadActivity.this,
                    bean == null ? "http://app.example/api/AppDown/index.html" : bean.getData().getApkurl(),
                    bean == null ? "学之路下载" : bean.getData().getDescription(),
                    "我正在使用学之路APP，觉得不错，分享给你，一起来用吧！",
                    Bitmap.createBitmap(icon.getDrawingCache()));
        });

        ButterKnife.findById(view, R.id.btn_save).setOnClickListener(v -> {
            dialog.dismiss();
            // The bitmap is copied from the view's cache here in the click handler, before the
            // Observable starts.
            final Bitmap bitmap = Bitmap.createBitmap(icon.getDrawingCache());

            Observable.create(new Observable.OnSubscribe<File>() {
                @Override
                public void call(Subscriber<? super File> subscriber) {
                    // The file is saved inside the Observable, so it runs on whatever schedulers
                    // rxIOSchedulerHelper applies, not directly in the click handler. A null file
                    // (not written) goes to the error handler, not to the saved message.
                    File file = JPhotoUtils.saveImage(bitmap);
                    if (file == null) throw Exceptions.propagate(new Throwable("image not written"));
                    subscriber.onNext(file);
                    subscriber.onCompleted();
                }
            })
                    .compose(JRxUtils.rxIOSchedulerHelper())
                    .subscribe(file -> {
                        JToastUtils.show("图片已存放至存储盘根目录ZdyEdu文件夹下");
                    }, throwable -> {
                        // Failures are only logged and no toast is shown, so the user gets no
                        // message when saving fails.
                        JLogUtils.e(TAG,"图片保存失败： " + JThrowableUtils.toMessage(throwable));
                    });
        });

        dialog.show();
        JDialogUtils.setBottomDialogParams(dialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
