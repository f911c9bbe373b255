/*
 * Shows a permission guide with five rows, one per runtime permission, plus a next button and a
 * not-agree button, and uses SoulPermission to check and request those permissions. onCreate sends
 * the user straight to WelcomeActivity when the stored flag says the guide has already been shown.
 * That flag is set only after onNext sees all five permissions granted, and onNext then also moves
 * on to WelcomeActivity. Each row handler asks for its single permission and rewrites its own row
 * text to allowed or not allowed. The not-agree button closes the screen without setting the flag,
 * so the guide appears again on the next start.
 */
package com.evnevo.edu.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JToastUtils;

/**
 * Screen state lives only in the five row TextViews and the shared-preference flag; nothing else
 * records which permissions were granted.
 */
public class PermissionGuideActivity extends JBaseHeaderActivity {
    /**
     * Rows btn1 to btn5 stand for READ_PHONE_STATE, ACCESS_FINE_LOCATION, CAMERA, RECORD_AUDIO and
     * WRITE_EXTERNAL_STORAGE in that order, as the switches below map them; the binding class
     * fills these fields and routes each row's click to the matching onBtn method.
     */
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.btn3)
    TextView btn3;
    @BindView(R.id.btn4)
    TextView btn4;
    @BindView(R.id.btn5)
    TextView btn5;

    /**
     * The layout must contain btn1 to btn5, btn_next and btn_notagree, because the binding looks
     * each one up as a required view and fails if any is missing.
     */
    @Override
    protected int requestLayout() {
        return R.layout.activity_permission_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning users skip the guide. The flag is set only in onNext once every permission is
        // granted, so a visit that ends through quit or with any denial shows the guide again next
        // time.
        if (JSharedPreferenceUtils.hasShowedPermissions()) {
            startActivity(new Intent(PermissionGuideActivity.this, WelcomeActivity.class));
            finish();
        }
    }

    @Override
    protected boolean requestActionBarPadding() {
        return true;
    }

    /**
     * Requests all five permissions in one batch; permissions already granted are reported without
     * a prompt. The library calls onAllPermissionOk only when every one is granted, and
     * onPermissionDenied otherwise.
     */
    @OnClick(R.id.btn_next)
    public void onNext() {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_PHONE_STATE
                        , Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.CAMERA
                        , Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                , new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        // Marks each granted row as allowed (已允许); with all five granted, every
                        // row is updated before the screen leaves.
                        for (Permission permission : allPermissions) {
                            switch (permission.permissionName) {
                                case Manifest.permission.READ_PHONE_STATE:
                                    btn1.setText("已允许");
                                    break;
                                case Manifest.permission.ACCESS_FINE_LOCATION:
                                    btn2.setText("已允许");
                                    break;
                                case Manifest.permission.CAMERA:
                                    btn3.setText("已允许");
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    btn4.setText("已允许");
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    btn5.setText("已允许");
                                    break;
                            }
                        }
                        // The flag is saved before starting WelcomeActivity so onCreate skips this
                        // screen on later launches, and finish removes the guide from the back
                        // stack.
                        JSharedPreferenceUtils.setHasShowedPermissions();
                        Intent intent = new Intent(PermissionGuideActivity.this,WelcomeActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        // A denial shows one toast per refused permission, naming it by its raw
                        // permission string, for example android.permission.CAMERA followed by
                        // 授权被拒绝. The flag stays unset and the screen stays open, so the user can
                        // retry with next or with a single row.
                        for (Permission permission:refusedPermissions) {
                            JToastUtils.show(permission.permissionName + "授权被拒绝");
                        }
                    }
                });
    }

    /**
     * Closes the guide without requesting anything or setting the flag.
     */
    @OnClick(R.id.btn_notagree)
    public void quit() {
        finish();
    }

    /**
     * Requests only READ_PHONE_STATE. The switch is the same as in onNext and maps any granted
     * permission to its row, so with this single request only btn1 turns to allowed. A refusal
     * writes not allowed (未允许) to btn1. Row handlers never set the flag or leave the screen; only
     * onNext does.
     */
    @OnClick(R.id.btn1)
    public void onBtn1() {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_PHONE_STATE
                )
                , new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        for (Permission permission : allPermissions) {
                            switch (permission.permissionName) {
                                case Manifest.permission.READ_PHONE_STATE:
                                    btn1.setText("已允许");
                                    break;
                                case Manifest.permission.ACCESS_FINE_LOCATION:
                                    btn2.setText("已允许");
                                    break;
                                case Manifest.permission.CAMERA:
                                    btn3.setText("已允许");
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    btn4.setText("已允许");
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    btn5.setText("已允许");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        // The row keeps this text until a later grant through this row or through
                        // next rewrites it.
                        btn1.setText("未允许");
                    }
                });
    }

    /**
     * Same pattern as onBtn1, for ACCESS_FINE_LOCATION and row btn2.
     */
    @OnClick(R.id.btn2)
    public void onBtn2() {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.ACCESS_FINE_LOCATION)
                , new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        for (Permission permission : allPermissions) {
                            switch (permission.permissionName) {
                                case Manifest.permission.READ_PHONE_STATE:
                                    btn1.setText("已允许");
                                    break;
                                case Manifest.permission.ACCESS_FINE_LOCATION:
                                    btn2.setText("已允许");
                                    break;
                                case Manifest.permission.CAMERA:
                                    btn3.setText("已允许");
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    btn4.setText("已允许");
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    btn5.setText("已允许");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        btn2.setText("未允许");
                    }
                });
    }

    /**
     * Same pattern, for CAMERA and row btn3.
     */
    @OnClick(R.id.btn3)
    public void onBtn3() {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.CAMERA
                )
                , new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        for (Permission permission : allPermissions) {
                            switch (permission.permissionName) {
                                case Manifest.permission.READ_PHONE_STATE:
                                    btn1.setText("已允许");
                                    break;
                                case Manifest.permission.ACCESS_FINE_LOCATION:
                                    btn2.setText("已允许");
                                    break;
                                case Manifest.permission.CAMERA:
                                    btn3.setText("已允许");
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    btn4.setText("已允许");
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    btn5.setText("已允许");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        btn3.setText("未允许");
                    }
                });
    }

    /**
     * Same pattern, for RECORD_AUDIO and row btn4.
     */
    @OnClick(R.id.btn4)
    public void onBtn4() {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.RECORD_AUDIO
                )
                , new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        for (Permission permission : allPermissions) {
                            switch (permission.permissionName) {
                                case Manifest.permission.READ_PHONE_STATE:
                                    btn1.setText("已允许");
                                    break;
                                case Manifest.permission.ACCESS_FINE_LOCATION:
                                    btn2.setText("已允许");
                                    break;
                                case Manifest.permission.CAMERA:
                                    btn3.setText("已允许");
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    btn4.setText("已允许");
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    btn5.setText("已允许");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        btn4.setText("未允许");
                    }
                });
    }

    /**
     * Same pattern, for WRITE_EXTERNAL_STORAGE and row btn5.
     */
    @OnClick(R.id.btn5)
    public void onBtn5() {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                , new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        for (Permission permission : allPermissions) {
                            switch (permission.permissionName) {
                                case Manifest.permission.READ_PHONE_STATE:
                                    btn1.setText("已允许");
                                    break;
                                case Manifest.permission.ACCESS_FINE_LOCATION:
                                    btn2.setText("已允许");
                                    break;
                                case Manifest.permission.CAMERA:
                                    btn3.setText("已允许");
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    btn4.setText("已允许");
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    btn5.setText("已允许");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        btn5.setText("未允许");
                    }
                });
    }

}
