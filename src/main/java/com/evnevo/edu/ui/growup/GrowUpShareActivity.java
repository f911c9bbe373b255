/*
 * Shows a saved growth record as a round portrait, the height in CM and the weight in KG, and
 * shares it as an image. Each share action draws shareView into a bitmap with view2Bitmap and
 * writes it as a JPEG with bitmap2File. It then either opens the publish screen with a one-photo
 * list, or passes the file to ShareUtils for WeChat, Moments or QQ. A successful publish, seen in
 * onActivityResult, or a social share result, seen in onResult, finishes the screen.
 */
package com.evnevo.edu.ui.growup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallalin.demo.view.CircleTransform;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.ui.JPublishEduMomentActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.ShareUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class GrowUpShareActivity extends JBaseHeaderActivity implements UMShareListener {


    LinearLayout shareView;
    ImageView ivPortrait;
    TextView tvHeight;
    TextView tvWeight;

    @Override
    protected int requestLayout() {
        return R.layout.activity_grow_up_share;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three extras are set by launch; photo must be a local file path, since it is loaded
        // as a File.
        String photo = getIntent().getStringExtra("photo");
        String height = getIntent().getStringExtra("height");
        String weight = getIntent().getStringExtra("weight");
        Glide.with(this)
                .load(new File(photo))
                .bitmapTransform(new CircleTransform(this))
                .into(ivPortrait);
        // Values are shown exactly as entered, with the units appended.
        tvHeight.setText(height + "CM");
        tvWeight.setText(weight + "KG");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_PUBLISH_EDU_MEMORY is the publish screen. Only a successful publish closes this
        // screen.
        if (requestCode == JConstants.REQUEST_PUBLISH_EDU_MEMORY && resultCode == RESULT_OK) {
            JToastUtils.show("分享成功");
            finish();
        }
    }

    void shareToEduMoment() {
        Observable.just(shareView)
                .map(new Func1<LinearLayout, Bitmap>() {
                    @Override
                    public Bitmap call(LinearLayout linearLayout) {
                        return view2Bitmap(linearLayout);
                    }
                })
                .map(new Func1<Bitmap, JPhotoBean>() {
                    @Override
                    public JPhotoBean call(Bitmap bitmap) {
                        File imageFile = bitmap2File(bitmap);
                        JPhotoBean photoBean = new JPhotoBean();
                        // The id is the hash of the absolute path, so the same file always gets
                        // the same id.
                        photoBean.id = String.valueOf(imageFile.getAbsoluteFile().hashCode());
                        photoBean.size = imageFile.length();
                        photoBean.width = bitmap.getWidth();
                        photoBean.height = bitmap.getHeight();
                        photoBean.path = imageFile.getAbsolutePath();
                        return photoBean;
                    }
                })
                .toList()
                .compose(JRxUtils.<List<JPhotoBean>>rxIOSchedulerHelper())
                .subscribe(new Action1<List<JPhotoBean>>() {
                    @Override
                    public void call(List<JPhotoBean> photoBeen) {
                        Intent intent = new Intent(GrowUpShareActivity.this, JPublishEduMomentActivity.class);
                        // The cast holds only if the list built by toList is an ArrayList.
                        intent.putParcelableArrayListExtra("items", (ArrayList<? extends Parcelable>) photoBeen);
                        startActivityForResult(intent, JConstants.REQUEST_PUBLISH_EDU_MEMORY);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JToastUtils.show("分享失败，请稍后再试!");
                    }
                });
    }

    void shareToCircle() {
        shareToSocialize(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    void shareToWechat() {
        shareToSocialize(SHARE_MEDIA.WEIXIN);
    }

    void shareToQQ() {
        shareToSocialize(SHARE_MEDIA.QQ);
    }

    /**
     * Renders the same image as shareToEduMoment. The outcome of the share itself comes back
     * through this activity's UMShareListener methods.
     */
    private void shareToSocialize(final SHARE_MEDIA shareMedia) {
        Observable.just(shareView)
                .map(new Func1<LinearLayout, Bitmap>() {
                    @Override
                    public Bitmap call(LinearLayout linearLayout) {
                        return view2Bitmap(linearLayout);
                    }
                })
                .map(new Func1<Bitmap, DiskFileBean>() {
                    @Override
                    public DiskFileBean call(Bitmap bitmap) {
                        DiskFileBean diskFile = new DiskFileBean();
                        File file = bitmap2File(bitmap);
                        diskFile.setFilePath(file.getAbsolutePath());
                        return diskFile;
                    }
                })
                .compose(JRxUtils.<DiskFileBean>rxIOSchedulerHelper())
                .subscribe(new Action1<DiskFileBean>() {
                    @Override
                    public void call(DiskFileBean diskFileBean) {
                        ShareUtils.shareDiskFileToSocialize(GrowUpShareActivity.this, diskFileBean, shareMedia, GrowUpShareActivity.this);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Covers only rendering and file errors; failures of the share itself
                        // arrive in onError.
                        JToastUtils.show("分享失败，请稍后再试!");
                    }
                });
    }

    /**
     * Width comes from the whole view, but height comes from its fl_share_content child, so the
     * bitmap holds only the top part of that height. For example, a 720-pixel-wide view with a
     * 900-tall content child gives a 720 by 900 ARGB_8888 bitmap of 2,592,000 bytes. A view not
     * yet laid out has zero size, which createBitmap rejects.
     */
    public static Bitmap view2Bitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.findViewById(R.id.fl_share_content).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Undoes the scroll offset so the visible content lands at the bitmap's origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    public static File bitmap2File(Bitmap bitmap) {
        File dirFile = new File(JConstants.TEMP_FILE_DIR);
        //检测目录是否存在
        if (!dirFile.exists()) {
            dirFile.mkdirs();// 目录不存在，则创建目录
        }

        // The name is the current time string with spaces, dashes and colons removed. Two saves
        // within the same time string reuse one name; createNewFile then leaves the file in place,
        // and the stream overwrites it.
        File myCaptureFile = new File(dirFile, YTimeUtils.getCurrentStringTime().replace(" ", "").replace("-", "").replace(":", "") + ".jpg");
        try {
            myCaptureFile.createNewFile();

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                    myCaptureFile));
            // 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown unchecked so that, inside the Rx map steps, it reaches the error callback
            // that shows the failure toast.
            throw new RuntimeException(e);
        }
        return myCaptureFile;
    }

    /**
     * onCreate reads the extras back under the same keys; the caller receives the result under
     * requestCode.
     */
    public static void launch(Activity activity, String photo, String height, String weight, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, GrowUpShareActivity.class);
        intent.putExtra("photo", photo);
        intent.putExtra("height", height);
        intent.putExtra("weight", weight);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Only a completed social share closes the screen; start, error and cancel leave it open.
        JToastUtils.show("分享成功");
        finish();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
