/*
 * Shows the photo taken by AttendanceCameraActivity, with its watermark bitmap drawn over it when
 * one exists, and on confirmation saves the result to a file and posts a JPhotoBean describing it
 * on JRxBus. onStart reads the static fields picImage and waterMakerBit of
 * AttendanceCameraActivity, so the camera screen must fill them before this activity becomes
 * visible. The composite is kept in bitmap and reused by onConfirm. The generated view binding
 * sets mImageview and routes the cancel and confirm clicks to onCancel and onConfirm.
 */
package com.evnevo.edu.ui.workattendance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.ImageView;

import com.zallalin.demo.schoolletter.activity.manager.SystemBarTintManager;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JPhotoUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JSDKUtils;

import java.io.File;

public class AttendancePicPreviewActivity extends JBaseHeaderActivity {
    /**
     * Set by AttendancePicPreviewActivity_ViewBinding from R.id.imageviwe; it is null before
     * binding and after unbind.
     */
    ImageView mImageview;

    /**
     * Set in onStart, so onConfirm saves whatever onStart last built.
     */
    Bitmap bitmap;

    /**
     * Both paints are fields, so colour, size and stroke settings made in addTimeFlag carry over
     * to later calls.
     */
    Paint textPaint = new Paint();
    Paint paint = new Paint();
    String name;
    /**
     * addTimeFlag calls time.length() and date.length(), so both must be non-null before it runs.
     */
    String time;
    String date;
    String localtion;

    @Override
    protected int requestLayout() {
        return R.layout.dialog_picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the base header and makes the bar backgrounds transparent so the preview fills the
        // screen.
        setActionBarBackgroundAlpha(0);
        setStatusBarBackgroundAlpha(0);
        setActionBarVisible(false);

        // Lollipop and above colour the status bar through the window; KitKat uses a
        // SystemBarTintManager tint instead; older versions keep the default.
        if (JSDKUtils.hasLollipop()) {
            getWindow().setStatusBarColor(Color.BLACK);
        } else if (JSDKUtils.hasKitkat()) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.BLACK);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so returning to it rebuilds the composite
        // from the current static camera fields, passing offsets 0, 0.
        if (AttendanceCameraActivity.waterMakerBit != null) {
            bitmap = JPhotoUtils.createWaterMaskBitmap(AttendanceCameraActivity.picImage,
                    AttendanceCameraActivity.waterMakerBit, 0, 0);
        } else {
            // Without a watermark, the camera bitmap object itself is shown and later saved.
            bitmap = AttendanceCameraActivity.picImage;
        }
        mImageview.setImageBitmap(bitmap);
    }

    void onCancel() {
        finish();
    }

    void onConfirm() {
        // Subscribers on JRxBus receive the bean only after the file has been written; the preview
        // then closes.
        File saveImage = JPhotoUtils.saveImage(bitmap);
        JPhotoBean bean = new JPhotoBean();
        // The id is the bean's own hashCode written as decimal text.
        bean.id = String.valueOf(bean.hashCode());
        bean.mimeType = "image/jpeg";
        bean.path = saveImage.getAbsolutePath();
        JRxBus.getInstance().post(bean);
        finish();
    }



    private Bitmap addTimeFlag(Bitmap map) {
        // Draws into a new bitmap of the same size and config, so the input bitmap is not changed.
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(),map.getHeight(),map.getConfig());
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(map,0,0,null);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp2));
        // Vertical line at x = dp15, running from y = dp15 down to y = dp176.
        canvas.drawLine(getResources().getDimensionPixelSize(R.dimen.dp15)
                ,getResources().getDimensionPixelSize(R.dimen.dp15)
                ,getResources().getDimensionPixelSize(R.dimen.dp15)
                ,getResources().getDimensionPixelSize(R.dimen.dp176),paint);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp36));

        Rect rect1 = new Rect();
        textPaint.getTextBounds(time,0,time.length(),rect1);
        int canvasLeftDPadding = getResources().getDimensionPixelSize(R.dimen.dp25);
        // The baseline is dp15 plus the measured text height, so the top of the time text sits
        // about dp15 below the canvas top.
        int leftDpadding = getResources().getDimensionPixelSize(R.dimen.dp15)+rect1.height();
        canvas.drawText(time,canvasLeftDPadding,leftDpadding,textPaint);

        // The date starts dp8 to the right of the time text, for example dp25 = 50px, time width
        // 200px and dp8 = 16px give left = 266.
        int left = canvasLeftDPadding+rect1.width()+getResources().getDimensionPixelSize(R.dimen.dp8);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp36));
        Rect rect2 = new Rect();
        textPaint.getTextBounds(date,0,date.length(),rect2);
        canvas.drawText(date,left,leftDpadding,textPaint);


        canvas.save();
        canvas.restore();
        return bitmap;
    }
    /**
     * Stores the arguments under these keys: name under "index", addr under "attch", location
     * under "address" and index under "name".
     */
    public static void launch(Activity activity, byte[] data, String name, String addr, String location, String index) {
        Intent intent = new Intent(activity, AttendancePicPreviewActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("index", name);
        intent.putExtra("attch", addr);
        intent.putExtra("address", location);
        intent.putExtra("name", index);
        activity.startActivity(intent);
    }
    /**
     * Puts the path as a String under "data", the same key the byte-array overload uses.
     */
    public static void launch(Activity activity, String path) {
        Intent intent = new Intent(activity, AttendancePicPreviewActivity.class);
        intent.putExtra("data", path);
        activity.startActivity(intent);
    }
    /**
     * Starts the activity with no extras, so the image comes only from AttendanceCameraActivity's
     * static fields.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AttendancePicPreviewActivity.class);
        activity.startActivity(intent);
    }
}
