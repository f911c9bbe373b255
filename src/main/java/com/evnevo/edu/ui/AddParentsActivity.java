/*
 * Lets the user add a parent record, or edit one passed in under the "change_parent" extra, and
 * saves it through JRetrofitHelper.fetchSaveGuardian. Text watchers on the name, mobile, code and
 * relation fields all funnel into changeNextStepEnabled. That method reads the shared form state
 * (photoPath, relationTypeID, isReceiveSMS) and, when editing, compares it with oldItemBean. The
 * get-code button starts a 60-second TimeCount before requesting an SMS code, and a failed request
 * cancels it. The relation picker and the photo upload write the same shared state, which the
 * submit branch sends with a code flag of 0 or 1.
 */
package com.evnevo.edu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.adapter.MaxLengthWatcher;
import com.evnevo.edu.adapter.RelationAdapter;
import com.evnevo.edu.module.bean.GetRelationTypeBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.MVerificationResultBean;
import com.evnevo.edu.module.bean.SearchParentsBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JPatternUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 功能:添加家长
 */
public class AddParentsActivity extends JBaseHeaderActivity {

    @Bind(R.id.edit_add_parent_name)
    EditText editAddParentName;
    @Bind(R.id.edit_add_parents_mobile)
    EditText editAddParentsMobile;
    @Bind(R.id.edit_add_parent_code)
    EditText editAddParentCode;
    @Bind(R.id.tv_add_parent_get_code)
    TextView tvAddParentGetCode;
    @Bind(R.id.iv_add_parent_head)
    ImageView ivAddParentHead;
    @Bind(R.id.tv_add_parent_relation)
    TextView tvAddParentRelation;
    @Bind(R.id.next_step)
    TextView nextStep;
    @Bind(R.id.m_note)
    CheckBox mNote;
    /**
     * Countdown that locks the get-code button; created in onCreate, cancelled when the code
     * request fails and in onDestroy.
     */
    private TimeCount time;
    /**
     * 1 when the SMS checkbox is ticked, 0 otherwise; sent with the save and compared with the
     * original record's value in edit mode.
     */
    private int isReceiveSMS = 0;
    /**
     * Starts empty for a new parent, takes the original path in edit mode, and is replaced by the
     * URL returned from the avatar upload.
     */
    private String photoPath = "";
    /**
     * Set from the original record or from a tap in the relation dialog; change detection compares
     * this ID, while the "not modified" check on submit compares relationTypeName.
     */
    private String relationTypeID;
    private String relationTypeName;
    /**
     * Non-null means edit mode; nearly every branch in this class switches on it.
     */
    private SearchParentsBean.DataBean oldItemBean;
    /**
     * Kept so the relation-type fetch callback can skip opening a second dialog while one is
     * already showing.
     */
    private Dialog relationDialog;
    /**
     * Cache of relation types; an empty list makes a relation tap fetch from the server, and a
     * filled one is reused without a request.
     */
    private List<GetRelationTypeBean.DataBean> typeBeans = Lists.newArrayList();

    /**
     * Maps the checkbox to 1/0 and re-checks next step with the same rules as the other fields.
     */
    void hasReceiveSMSChecked(boolean isChecked) {
        if (isChecked) {
            isReceiveSMS = 1;
        } else {
            isReceiveSMS = 0;
        }
        changeNextStepEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A missing extra leaves oldItemBean null, which puts the screen in add mode.
        oldItemBean = getIntent().getParcelableExtra("change_parent");
        if (oldItemBean != null) {
            setTitle("编辑家长信息");
            nextStep.setText("修改");
            // The portrait is only loaded when the stored path is non-empty, so the layout's
            // default image stays otherwise.
            if (oldItemBean.getPhotoPath() != null && oldItemBean.getPhotoPath().length() > 0) {
                RedPointUtils.setPortraitHead(this, oldItemBean.getPhotoPath(), ivAddParentHead);
            }
            editAddParentsMobile.setText(oldItemBean.getMobile());
            editAddParentName.setText(oldItemBean.getName());
            // The 15-character limit with a toast is registered only inside this edit branch.
            MaxLengthWatcher maxLengthWatcher = new MaxLengthWatcher(15, editAddParentName);
            maxLengthWatcher.setShouldShowToast(true);
            editAddParentName.addTextChangedListener(maxLengthWatcher);
            tvAddParentRelation.setText(oldItemBean.getRelation());
            // The form state is copied from the record so that getChangeMsgHasChanged starts out
            // false. The fields are filled before the watchers below are added, so no enablement
            // check runs at this point.
            isReceiveSMS = oldItemBean.getIsReceiveSMS();
            relationTypeID = oldItemBean.getRelationTypeID();
            relationTypeName = oldItemBean.getRelation();
            photoPath = oldItemBean.getPhotoPath();
            mNote.setChecked(oldItemBean.getIsReceiveSMS() == 1);
        }
        // 60000 ms in 1000 ms ticks; onTick shows whole seconds left, so the label counts down
        // from about 60s to 1s.
        time = new TimeCount(60000, 1000);
        tvAddParentRelation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeNextStepEnabled();
            }
        });
        editAddParentsMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The get-code button is enabled only for an 11-character number that passes the
                // pattern. In edit mode the unchanged original number also keeps it disabled,
                // because keeping the same number is saved without a code.
                if (charSequence.length() == 11 && JPatternUtils.isMobileNO(charSequence.toString())) {
                    if (oldItemBean != null) {
                        if (TextUtils.equals(charSequence.toString(), oldItemBean.getMobile())) {
                            tvAddParentGetCode.setEnabled(false);
                        } else {
                            tvAddParentGetCode.setEnabled(true);
                        }
                    } else {
                        tvAddParentGetCode.setEnabled(true);
                    }
                } else {
                    tvAddParentGetCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after the text has been committed, so changeNextStepEnabled sees the new
                // mobile value.
                changeNextStepEnabled();

            }
        });
        editAddParentCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeNextStepEnabled();
            }
        });
        editAddParentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeNextStepEnabled();
            }
        });
    }

    /**
     * Recomputes whether the submit button can be pressed. In add mode, name, mobile, code and
     * relation must all be non-empty and the mobile must pass JPatternUtils.isMobileNO; the code
     * is only checked for presence. In edit mode, at least one field must differ from the
     * original. Example: changing only the name enables it, while changing the mobile with an
     * empty code disables it.
     */
    private void changeNextStepEnabled() {
        if (oldItemBean == null) {
            if (!TextUtils.isEmpty(editAddParentName.getText())
                    && !TextUtils.isEmpty(editAddParentsMobile.getText())
                    && !TextUtils.isEmpty(editAddParentCode.getText())
                    && !TextUtils.isEmpty(tvAddParentRelation.getText())
                    && JPatternUtils.isMobileNO(editAddParentsMobile.getText().toString())) {
                nextStep.setEnabled(true);
            } else {
                nextStep.setEnabled(false);
            }
        } else {
            if (getChangeMsgHasChanged()) {
                nextStep.setEnabled(true);
                // A changed mobile needs a new verification code, so it overrides the enable set
                // just above.
                if (!TextUtils.equals(oldItemBean.getMobile(), editAddParentsMobile.getText().toString())) {
                    if (!TextUtils.isEmpty(editAddParentCode.getText().toString())) {
                        nextStep.setEnabled(true);
                    } else {
                        nextStep.setEnabled(false);
                    }
                }
            } else {
                nextStep.setEnabled(false);
            }
        }
    }

    /**
     * Precondition: oldItemBean must be non-null, because every comparison dereferences it.
     * Returns true as soon as any one of mobile, photo path, name, relation ID or SMS flag differs
     * from the original.
     */
    private boolean getChangeMsgHasChanged() {
        if (!TextUtils.equals(oldItemBean.getMobile(), editAddParentsMobile.getText().toString())
                || !TextUtils.equals(oldItemBean.getPhotoPath(), photoPath)
                ||
                !TextUtils.equals(oldItemBean.getName(), editAddParentName.getText().toString())
                ||
                !TextUtils.equals(oldItemBean.getRelationTypeID(), relationTypeID)
                || oldItemBean.getIsReceiveSMS() != isReceiveSMS) {
            return true;
        }
        return false;
    }


    @Override
    protected int requestLayout() {
        return R.layout.activity_add_parents;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * Handles taps on four views: get code, avatar, submit and relation.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_parent_get_code:
                // Validation runs in this order: empty, shorter than 11 characters, then the
                // pattern. The first failure shows a toast and sends no request.
                String mobile = editAddParentsMobile.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    JToastUtils.show(getString(R.string.findPass_no_mobile));
                    return;
                } else if (mobile.length() < 11) {
                    JToastUtils.show(getString(R.string.findPass_short_mobile));
                    return;
                } else if (!JPatternUtils.isMobileNO(mobile)) {
                    JToastUtils.show("请输入正确的手机号");
                    return;
                }
                // The timer starts before the request so the button is locked at once;
                // getVerifiableCode undoes this if the request fails.
                time.start();
                getVerifiableCode(mobile);
                break;
            case R.id.rl_add_parents_head:
                SaveOperationLogUtils.addOperationLogData("my003");
                // Configures the shared picker for a single 480x480 cropped image; the result
                // comes back through onActivityResult under REQUEST_PHOTO_PICKER.
                JPhotoPicker photoPicker = JPhotoPicker.getInstance();
                photoPicker.setShowCamera(true);
                photoPicker.setCrop(true);
                photoPicker.setSaveRectangle(false);
                photoPicker.setSelectLimit(1);
                photoPicker.setMultiMode(false);
                photoPicker.setFocusWidth(480);
                photoPicker.setFocusHeight(480);
                photoPicker.setOutPutX(480);
                photoPicker.setOutPutY(480);
                Intent intent = new Intent(this, JPhotoGridActivity.class);
                intent.putExtra("user_info", "from_user_info");
                startActivityForResult(intent, JConstants.REQUEST_PHOTO_PICKER);
                break;
            case R.id.next_step:
                String tempMobile = editAddParentsMobile.getText().toString();
                // Edit with the same mobile: the record is updated without a code, so the code
                // argument is "" and the flag is 0.
                if (oldItemBean != null && TextUtils.equals(tempMobile, oldItemBean.getMobile())) {
                    //只是修改信息
                    if (TextUtils.equals(oldItemBean.getRelation(), relationTypeName)
                            && TextUtils.equals(oldItemBean.getPhotoPath(), photoPath)
                            && TextUtils.equals(oldItemBean.getName(), editAddParentName.getText())
                            && oldItemBean.getIsReceiveSMS() == isReceiveSMS) {
                        //没有修改信息
                        JToastUtils.show("信息未修改");
                        return;
                    }
                    // The loading dialog is dismissed in both the success and the error callback,
                    // so it never stays open.
                    final Dialog addDialog = JDialogUtils.showLoadDialog(this, "正在加载中...");
                    JRetrofitHelper.fetchSaveGuardian(oldItemBean.getId(), tempMobile, relationTypeID,
                            relationTypeName, photoPath, isReceiveSMS, editAddParentName.getText().toString(), "", 0)
                            .compose(JRxUtils.rxRetrofitHelper(this, "修改家长信息失败"))
                            .subscribe(new Action1<JRetrofitBaseBean>() {
                                @Override
                                public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                                    addDialog.dismiss();
                                    JToastUtils.show("修改家长信息成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    addDialog.dismiss();
                                }
                            });
                } else {
                    // Also checked here so a save is never sent without a code.
                    if (TextUtils.isEmpty(editAddParentCode.getText())) {
                        JToastUtils.show("请输入验证码");
                        return;
                    }
                    final Dialog addDialog = JDialogUtils.showLoadDialog(this, "正在加载中...");
                    JRetrofitHelper.fetchSaveGuardian(oldItemBean == null ? "" : oldItemBean.getId(),
                            tempMobile, relationTypeID,
                            relationTypeName,
                            photoPath,
                            isReceiveSMS,
                            editAddParentName.getText().toString(),
                            editAddParentCode.getText().toString(),
                            1
                    )
                            .compose(JRxUtils.rxRetrofitHelper(this, "请求失败"))
                            .subscribe(new Action1<JRetrofitBaseBean>() {
                                @Override
                                public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                                    addDialog.dismiss();
                                    // The toast wording depends only on whether the screen was
                                    // opened for editing.
                                    if (oldItemBean == null) {
                                        JToastUtils.show("新增家长信息成功");
                                    } else {
                                        JToastUtils.show("修改家长信息成功");
                                    }
                                    // RESULT_OK lets the caller know a save happened before this
                                    // screen closes.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    addDialog.dismiss();
                                }
                            });
                }
                break;
            case R.id.tv_add_parent_relation:
                // The cached list avoids a second network fetch on later taps.
                if (typeBeans.size() > 0) {
                    showSortDialog(typeBeans);
                } else {
                    final Dialog dialog = JDialogUtils.showLoadDialog(this, "正在获取中...");
                    JRetrofitHelper.fetchGetRelationType()
                            .compose(JRxUtils.rxRetrofitHelper(this, "获取失败"))
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    dialog.show();
                                }
                            })
                            .subscribe(new Action1<GetRelationTypeBean>() {
                                @Override
                                public void call(GetRelationTypeBean getRelationTypeBean) {
                                    dialog.dismiss();
                                    // If a dialog is already open, the response is dropped and
                                    // typeBeans is left unchanged.
                                    if (relationDialog == null || !relationDialog.isShowing()) {
                                        typeBeans = getRelationTypeBean.getData();
                                        showSortDialog(typeBeans);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Builds a new bottom dialog on each call and stores it in relationDialog.
     */
    private void showSortDialog(List<GetRelationTypeBean.DataBean> list) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_manage_sort, null);
        relationDialog = new AlertDialog.Builder(this, R.style.BottomDialog)
                .setView(view)
                .create();
        TextView title = ButterKnife.findById(view, R.id.title);
        title.setText("与家长关系");
        RecyclerView recyclerView = ButterKnife.findById(view, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                .setDividerColor(getResources().getColor(R.color.line))
                .setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .setPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .hideLastDivider(true));
        RelationAdapter adapter = new RelationAdapter(R.layout.item_disk_sortdialog, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Both the ID and the name are taken from the tapped item. Setting the label text
                // fires its watcher, which reruns changeNextStepEnabled.
                relationTypeID = ((GetRelationTypeBean.DataBean) baseQuickAdapter.getItem(i)).getId();
                relationTypeName = ((GetRelationTypeBean.DataBean) baseQuickAdapter.getItem(i)).getName();
                tvAddParentRelation.setText(relationTypeName);
                relationDialog.dismiss();
            }
        });
        // The bottom-dialog parameters are applied after show().
        relationDialog.show();
        JDialogUtils.setBottomDialogParams(relationDialog);
    }

    /**
     * 获取验证码
     */
    private void getVerifiableCode(String mobile) {
        // Requests an SMS code for the given mobile.
        JRetrofitHelper.getVerCodeForGuardian(mobile, 1)
                .compose(JRxUtils.<MVerificationResultBean>rxRetrofitHelper(this, "验证码获取失败"))
                .subscribe(new Action1<MVerificationResultBean>() {
                    @Override
                    public void call(MVerificationResultBean verResultBean) {
                        JToastUtils.show(getString(R.string.getVerificateCodeSueedss));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // cancel() does not call onFinish, so the label and enabled state are
                        // restored here by hand to allow a retry.
                        time.cancel();
                        tvAddParentGetCode.setText(R.string.getVerificateCode);
                        tvAddParentGetCode.setEnabled(true);
                    }
                });
    }

    /**
     * Drives the get-code label during the lockout; onTick keeps the button disabled and onFinish
     * restores the text and re-enables it.
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvAddParentGetCode.setText(R.string.getVerificateCode);
            tvAddParentGetCode.setEnabled(true);//重新获得
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvAddParentGetCode.setEnabled(false);
            // Integer division truncates the time left, e.g. 45600 ms shows "45s".
            tvAddParentGetCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the photo picker is handled; any other result goes
        // straight to super.
        if (resultCode == RESULT_OK && requestCode == JConstants.REQUEST_PHOTO_PICKER) {
            final Dialog uploadHeadDialog = JDialogUtils.showLoadDialog(this, "正在上传头像...");
            // Each picked photo path becomes a File, the Files are collected into one list, and
            // that list is passed to JUploadUtils.upload in a single call.
            Observable.from(data.<JPhotoBean>getParcelableArrayListExtra("extra_result_items"))
                    .map(new Func1<JPhotoBean, File>() {
                        @Override
                        public File call(JPhotoBean jPhotoBean) {
                            return new File(jPhotoBean.path);
                        }
                    })
                    .toList()
                    .flatMap(new Func1<List<File>, Observable<JUploadUtils.UploadResult>>() {
                        @Override
                        public Observable<JUploadUtils.UploadResult> call(List<File> files) {
                            return JUploadUtils.upload(files);
                        }
                    })
                    .compose(JRxUtils.<JUploadUtils.UploadResult>rxRetrofitHelper(this, "操作失败", ""))
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            uploadHeadDialog.show();
                        }
                    })
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            uploadHeadDialog.dismiss();
                        }
                    })
                    .subscribe(new Action1<JUploadUtils.UploadResult>() {
                        @Override
                        public void call(JUploadUtils.UploadResult uploadResult) {
                            // The uploaded URL becomes photoPath, which the next save sends and
                            // the change check compares.
                            photoPath = uploadResult.url;
                            RedPointUtils.setPortraitHead(AddParentsActivity.this, uploadResult.url, ivAddParentHead);
                            // In add mode the photo is not part of the enablement rule, so only
                            // edit mode re-evaluates the submit button here.
                            if (oldItemBean != null) {
                                if (getChangeMsgHasChanged()) {
                                    nextStep.setEnabled(true);
                                } else {
                                    nextStep.setEnabled(false);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
        // super is called whether or not the result was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they do not update the label after the activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
