/*
 * Screen for entering a new growth record: height, weight and a portrait photo, shown with today's
 * date. The photo path comes from the launch intent, or from the picker's result after takePhoto.
 * The OK button is enabled only while both number fields have text. saveNewRecord uploads the
 * photo, saves the record with the returned url and opens the share screen. When that screen
 * returns, this one finishes with RESULT_OK. GrowUpNewActivity_ViewBinding assigns the view fields
 * and routes clicks and text changes to takePhoto, saveNewRecord and onInfoChanged.
 */
package com.evnevo.edu.ui.growup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallalin.demo.view.CircleTransform;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JPhotoGridActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class GrowUpNewActivity extends JBaseHeaderActivity {


    /**
     * onCreate uses these views right after super.onCreate, so they must be bound by then.
     */
    ImageView ivPortrait;
    TextView tvDate;
    EditText etHeight;
    EditText etWeight;
    Button btnOk;

    /**
     * Local path of the chosen portrait; while empty, saveNewRecord refuses to save.
     */
    private String photoPath;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_grow_up_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty "url" extra from launch is loaded as a local file, not fetched over the
        // network.
        photoPath = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(photoPath)) {
            // With no photo, a placeholder is chosen by sex: "2" gives the female image, any other
            // value the male one.
            ivPortrait.setImageResource(
                    TextUtils.equals(RoleUtils.getSex(), "2") ? R.mipmap.ic_grow_up_female : R.mipmap.ic_grow_up_male);
        } else {
            Glide.with(this)
                    .load(new File(photoPath))
                    .bitmapTransform(new CircleTransform(this))
                    .into(ivPortrait);
        }
        // Keeps only the text before the first space of the current time string.
        tvDate.setText(YTimeUtils.getCurrentStringTime().split(" ")[0]);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The guide appears once: the flag is set right after it starts, so later visits skip it.
        if (!JSharedPreferenceUtils.hasShowedGrowUpNewGuide()) {
            startActivity(new Intent(this , GrowUpNewGuideActivity.class));
            JSharedPreferenceUtils.setGrowUpNewGuideShowed(true);
        }
    }

    void takePhoto() {
        // The picker is configured before the grid screen starts; the chosen photo comes back in
        // onActivityResult under REQUEST_PHOTO_PICKER.
        JPhotoPicker picker = JPhotoPicker.getInstance();
        picker.setShowCamera(true);//显示拍照按钮
        picker.setCrop(true);
        picker.setSaveRectangle(false);//是否按矩形区域保存
        picker.setSelectLimit(1);//最大选择图片数量
        picker.setMultiMode(false);//单选模式
        picker.setFocusWidth(480);//裁剪框的宽度。单位像素
        picker.setFocusHeight(480);//裁剪框的高度。单位像素
        picker.setOutPutX(480);//保存文件的宽度。单位像素
        picker.setOutPutY(480);//保存文件的高度。单位像素

        Intent intent = new Intent(this, JPhotoGridActivity.class);
        startActivityForResult(intent, JConstants.REQUEST_PHOTO_PICKER);
    }

    void onInfoChanged() {
        // Only emptiness is checked, so any non-empty text enables the button.
        btnOk.setEnabled(
                !TextUtils.isEmpty(etHeight.getText().toString()) &&
                !TextUtils.isEmpty(etWeight.getText().toString())
        );
    }

    void saveNewRecord() {
        // The button can be enabled before any photo is chosen, so a missing photo is caught here.
        if (TextUtils.isEmpty(photoPath)) {
            JToastUtils.show("请先设置新的头像！");
            return;
        }

        final Dialog dialog = JDialogUtils.showLoadDialog(this, "正在保存，请稍后...");
        // The single path is wrapped in a one-item file list because JUploadUtils.upload takes a
        // list; the upload result's url is then saved together with the height and weight.
        Observable.just(photoPath)
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String s) {
                        return new File(s);
                    }
                })
                .toList()
                .flatMap(new Func1<List<File>, Observable<JUploadUtils.UploadResult>>() {
                    @Override
                    public Observable<JUploadUtils.UploadResult> call(List<File> files) {
                        return JUploadUtils.upload(files);
                    }
                })
                .flatMap(new Func1<JUploadUtils.UploadResult, Observable<JRetrofitBaseBean>>() {
                    @Override
                    public Observable<JRetrofitBaseBean> call(JUploadUtils.UploadResult uploadResult) {
                        // The fields are read when the upload finishes, not when save was tapped,
                        // so edits made during the upload are what get saved.
                        return JRetrofitHelper.fetchSaveGrowUpRecord(etHeight.getText().toString(), etWeight.getText().toString(), uploadResult.url);
                    }
                })
                .compose(JRxUtils.rxRetrofitHelper(this, "记录保存失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean baseBean) {
                        // The share screen is started with REQUEST_SHARE_GROW_UP, and its return
                        // is handled in onActivityResult.
                        dialog.dismiss();
                        JToastUtils.show("保存成功");
                        GrowUpShareActivity.launch(GrowUpNewActivity.this, GrowUpNewActivity.this.photoPath,
                                GrowUpNewActivity.this.etHeight.getText().toString(), GrowUpNewActivity.this.etWeight.getText().toString(), JConstants.REQUEST_SHARE_GROW_UP);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == JConstants.REQUEST_PHOTO_PICKER && resultCode == RESULT_OK) {
            // Only the first returned item is used as the new portrait.
            List<JPhotoBean> photoBeen = data.getParcelableArrayListExtra("extra_result_items");
            photoPath = photoBeen.get(0).path;
            Glide.with(this)
                    .load(new File(photoPath))
                    .bitmapTransform(new CircleTransform(this))
                    .into(ivPortrait);
            onInfoChanged();
        } else if (requestCode == JConstants.REQUEST_SHARE_GROW_UP) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * photoUrl travels as the "url" extra that onCreate reads; the caller gets the result under
     * requestCode.
     */
    public static void launch(Activity activity, String photoUrl, int requestCode) {
        Intent intent = new Intent(activity, GrowUpNewActivity.class);
        intent.putExtra("url", photoUrl);
        activity.startActivityForResult(intent, requestCode);
    }
}
