/*
 * Lets the user type feedback, optionally with a screenshot handed in through the intent, and
 * posts it to the server. onCreate binds the views, shows the attachment preview and wires a
 * character counter and the submit button; submit() then uploads the attachment if there is one,
 * turns the upload results into a bean via buildFeedBack(), serialises it with Gson and sends it
 * with JRetrofitHelper.submitOpinion(). mDialog and the button's enabled state are shared between
 * submit() and hideDialog(), which both result callbacks call.
 */
package com.evnevo.edu.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.MFeedBackBean;
import com.evnevo.edu.module.bean.base.DynamicFeedbackDetailBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.NumberUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 意见反馈。打开方式：我的-关于、摇一摇提示、截图分享（"attch" 带上截图 JPhotoBean）、扫码。
 * 有截图时先上传，再把内容和附件作为 MFeedBackBean 的 JSON 提交。
 */
public class MFeedBackActivity extends JBaseHeaderActivity {

    private static final String TAG = "MFeedBackActivity";
    /**
     * Only used as the denominator of the counter text; typing 12 characters shows "12/500".
     */
    private static final int MAX_LENGTH = 500;

    EditText mEditContent;
    TextView mTvCount;
    ImageView mIvAttach;
    TextView mBtnSubmit;

    /**
     * 截图附件，可为 null。
     */
    private JPhotoBean mAttach;
    /**
     * Set by each submit() and dismissed by hideDialog().
     */
    private Dialog mDialog;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        mEditContent = (EditText) findViewById(R.id.edit_feedback_content);
        mTvCount = (TextView) findViewById(R.id.tv_feedback_count);
        mIvAttach = (ImageView) findViewById(R.id.iv_feedback_attach);
        mBtnSubmit = (TextView) findViewById(R.id.btn_feedback_submit);

        // The extra key is exactly "attch"; without that extra this is null and nothing is
        // previewed or uploaded.
        mAttach = getIntent().getParcelableExtra("attch");
        // The same null-and-empty-path check in submit() decides whether an upload happens, so the
        // preview and the upload stay in step.
        if (mAttach != null && !TextUtils.isEmpty(mAttach.path)) {
            mIvAttach.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(mAttach.path)).into(mIvAttach);
        }

        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters including spaces, while submit() trims, so "  ok " shows 5
                // here but is sent as "ok".
                mTvCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 内容为空只提示；有截图时上传后把地址放进 files。
     */
    void submit() {
        // Trimming makes whitespace-only input count as empty.
        final String content = mEditContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            JToastUtils.show("请输入反馈内容");
            return;
        }
        JSystemUtils.hideSoftwareKeyboard(this);
        mDialog = JDialogUtils.showLoadDialog(this, "正在提交，请稍后...");
        // Disabled so repeated taps can't start parallel submissions; hideDialog() enables it
        // again on either outcome.
        mBtnSubmit.setEnabled(false);

        Observable<List<JUploadUtils.UploadResult>> uploads;
        if (mAttach != null && !TextUtils.isEmpty(mAttach.path)) {
            // toList() gathers every upload result into one list, so the flatMap below runs once
            // with all files rather than once per file.
            uploads = JUploadUtils.upload(Lists.newArrayList(new File(mAttach.path))).toList();
        } else {
            // With no attachment an empty list is emitted, so the same submit path runs with zero
            // files.
            uploads = Observable.just(Lists.<JUploadUtils.UploadResult>newArrayList());
        }
        uploads.flatMap(new Func1<List<JUploadUtils.UploadResult>, Observable<DynamicFeedbackDetailBean>>() {
            @Override
            public Observable<DynamicFeedbackDetailBean> call(List<JUploadUtils.UploadResult> results) {
                String json = new Gson().toJson(buildFeedBack(content, results));
                JLogUtils.i(TAG, "paramJson = " + json);
                return JRetrofitHelper.submitOpinion(json);
            }
        })
                .compose(JRxUtils.rxRetrofitHelper(this, "提交失败"))
                .subscribe(new Action1<DynamicFeedbackDetailBean>() {
                    @Override
                    public void call(DynamicFeedbackDetailBean bean) {
                        hideDialog();
                        JToastUtils.show("提交成功，感谢您的反馈");
                        // The screen closes only on success, so after a failure the typed text
                        // stays for a retry.
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // No message is shown here; the failure text was given to rxRetrofitHelper
                        // above, and this only resets the dialog and button.
                        hideDialog();
                    }
                });
    }

    /**
     * Fills the sender fields from RoleUtils and adds one file entry per upload result in upload
     * order, so sortCode equals the result's index: the first result gets sortCode 0 and the
     * number 1 in its name.
     */
    private MFeedBackBean buildFeedBack(String content, List<JUploadUtils.UploadResult> results) {
        MFeedBackBean bean = new MFeedBackBean();
        bean.setUserID(RoleUtils.getUserId());
        bean.setUnitID(RoleUtils.getEdunitID());
        bean.setUnitName(RoleUtils.getEdunitName());
        bean.setEmpName(RoleUtils.getEmpName());
        bean.setFdContent(content);
        List<MFeedBackBean.ResourceFilesBean> files = Lists.newArrayList();
        for (int i = 0; i < results.size(); i++) {
            JUploadUtils.UploadResult result = results.get(i);
            MFeedBackBean.ResourceFilesBean file = new MFeedBackBean.ResourceFilesBean();
            file.setFileFormat(".jpg");
            String fileName = "意见反馈" + YTimeUtils.getTimeStrForUploadFile() + NumberUtils.digit2Str(i + 1) + file.getFileFormat();
            file.setFileName(fileName);
            file.setCustomFileName(fileName);
            file.setDirectoryPath(result.url);
            // The size is the local file's byte length as text, for example "20480" for a 20 KB
            // file.
            file.setFileSize(String.valueOf(result.file.length()));
            file.setTimeLength("");
            file.setSortCode(i);
            file.setMd5code(result.md5);
            files.add(file);
        }
        bean.setFiles(files);
        return bean;
    }

    private void hideDialog() {
        // The isShowing check keeps an already closed dialog from being dismissed again.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mBtnSubmit.setEnabled(true);
    }
}
