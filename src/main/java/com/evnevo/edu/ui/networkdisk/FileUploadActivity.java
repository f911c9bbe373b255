/*
 * Lets the user choose an upload type and turns the picked files into upload tasks. launch first
 * requests WRITE_EXTERNAL_STORAGE through RxPermissions. On grant it starts this activity with the
 * target dir and wrapped_dirs extras; on denial it shows a toast instead. Each upload button
 * forwards those same extras to a picker under REQUEST_CODE. When the picker returns OK,
 * onActivityResult creates one upload task per picked file in the returned directory. It then
 * opens the transport list on the upload tab and closes this screen.
 */
package com.evnevo.edu.ui.networkdisk;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.DiskFileWrappedBean;
import com.evnevo.edu.provider.DiskTaskUtils;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.filepicker.OfficeFilePickerActivity;
import com.evnevo.edu.ui.media.MediaBean;
import com.evnevo.edu.ui.media.MediaPickerActivity;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;

import droidninja.filepicker.PickerManager;

import java.util.ArrayList;
import java.util.List;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

public class FileUploadActivity extends JBaseHeaderActivity {

    /**
     * Assigned by FileUploadActivity_ViewBinding.
     */
    TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarVisible(false);
        title.setText("上传");
    }

    /**
     * Tapping the empty space and the back text both close the screen without setting a result.
     */
    void onSpaceCLick() {
        finish();
    }

    void backClick() {
        finish();
    }

    /**
     * Forwards this activity's extras, which carry dir and wrapped_dirs from launch, so the picker
     * receives the same context.
     */
    void uploadVideoClick() {
        // 到视频选择界面
        MediaPickerActivity.launch(FileUploadActivity.this,
                true, 2,
                false, -1, getIntent().getExtras(),
                REQUEST_CODE);

    }

    void uploadPhotoClick() {
        // 到图片选择界面
        MediaPickerActivity.launch(FileUploadActivity.this,
                true, 1,
                false, -1, getIntent().getExtras(),
                REQUEST_CODE);
    }

    void uploadOfficeClick() {
        // 到office选择界面
        PickerManager.getInstance().setProviderAuthorities(getApplicationContext().getPackageName()+".droidninja.filepicker.provider");

        OfficeFilePickerActivity.launch(this, getIntent().getExtras(), REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results fall through, leaving this screen open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            DiskFileBean dir = data.getParcelableExtra("result_dir");
            // 创建上传任务
            for (MediaBean media: data.<MediaBean>getParcelableArrayListExtra("data")) {
                DiskTaskUtils.newUpload(this, media.getPath(), dir.getId(), dir.getFileDataSource());
            }
            Intent intent = new Intent();
            intent.setClass(this, NetServerTransportEnumActivity.class);
            // A select type of 1 makes the transport list open on its upload tab.
            intent.putExtra(NetServerTransportEnumActivity.EXTRA_SELECT_TYPE, 1);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 0x89 (137) tags picker results here and is distinct from the 134 that launch uses for this
     * activity's own result to the fragment.
     */
    private static final int REQUEST_CODE = 0x89;

    public static void launch(final Fragment fragment, final DiskFileBean dir, final List<DiskFileWrappedBean> wrappedDirs) {

        new RxPermissions(fragment.getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        if (!aBoolean) {
                            // Exceptions.propagate wraps the Throwable in a RuntimeException, so a
                            // denial skips the start action and reaches the error action, which
                            // toasts the message.
                            throw Exceptions.propagate(new Throwable("权限被拒绝，无法上传文件！"));
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Intent intent = new Intent(fragment.getContext(), FileUploadActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("dir", dir);
                        // The cast only succeeds if the caller passes an ArrayList; any other List
                        // type throws ClassCastException here.
                        bundle.putParcelableArrayList("wrapped_dirs", (ArrayList<DiskFileWrappedBean>) wrappedDirs);

                        intent.putExtras(bundle);

                        // The result comes back to the fragment's onActivityResult with request
                        // code 134.
                        fragment.startActivityForResult(intent, 134);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JToastUtils.show(JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_disk_upload;
    }
}
