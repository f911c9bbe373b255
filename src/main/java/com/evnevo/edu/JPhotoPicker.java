package com.evnevo.edu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JSDKUtils;
import com.evnevo.edu.view.JCropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The one photo picker of the app: the settings a screen sets before opening the photo grid
 * (JPhotoGridActivity reads them), the pictures selected so far, and taking a picture with the
 * camera app. The instance is shared, so settings stay as the last screen left them.
 */
public class JPhotoPicker {

    private static final String TAG = "JPhotoPicker";

    /**
     * FileProvider authority of the app (see the other FileProvider users).
     */
    private static final String AUTHORITY = "com.evnevo.edu";

    private static JPhotoPicker instance;

    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean crop = true;
    private boolean showCamera = true;
    private int outPutX = 800;
    private int outPutY = 800;

    private File takeImageFile;
    private final ArrayList<JPhotoBean> selectedImages = new ArrayList<>();

    private JPhotoPicker() {
    }

    public static synchronized JPhotoPicker getInstance() {
        if (instance == null) {
            instance = new JPhotoPicker();
        }
        return instance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    /*
     * The grid crops the middle of the picture to the output size, with no focus frame to size or
     * shape, so these four settings are not kept.
     */

    public void setSaveRectangle(boolean saveRectangle) {
    }

    public void setFocusWidth(int focusWidth) {
    }

    public void setFocusHeight(int focusHeight) {
    }

    public void setStyle(JCropImageView.Style style) {
    }

    /**
     * The file the last takePicture asked the camera app to write.
     */
    public File getTakeImageFile() {
        return takeImageFile;
    }

    /**
     * The selection itself, not a copy.
     */
    public ArrayList<JPhotoBean> getSelectedImages() {
        return selectedImages;
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    /**
     * isAdd adds item to the selection, otherwise removes it (JPhotoBean compares by path).
     * position is the item's place in the caller's list and isn't kept.
     */
    public void addSelectedImageItem(int position, JPhotoBean item, boolean isAdd) {
        if (isAdd) {
            selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
    }

    /**
     * Starts the camera app to take one picture into a new file under the public Pictures folder;
     * the result comes back to activity with requestCode, and the file is getTakeImageFile.
     */
    public void takePicture(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        takeImageFile = new File(dir, "IMG_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg");
        Uri uri;
        if (JSDKUtils.hasN()) {
            // From Android 7 a file:// uri can't leave the app: the camera app gets a content uri
            // it may write to.
            uri = FileProvider.getUriForFile(activity, AUTHORITY, takeImageFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(takeImageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            JLogUtils.e(TAG, "no camera app", e);
        }
    }

    /**
     * Tells the media scanner about file so it shows in the gallery.
     */
    public static void galleryAddPic(Context context, File file) {
        if (file == null) {
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(mediaScanIntent);
    }
}
