/*
 * Collects the phone number, SMS code and new password, plus the contact's name and relation in
 * parent mode, then submits an account reset for the user ID from the arguments. Create it with
 * newInstance, because onCreate and onActivityCreated read the id and the mode from the arguments
 * bundle. Text watchers on every input re-run hasAllMsgEnter to enable the confirm button. The
 * phone watcher and the TimeCount countdown share hasGetCode to control the send-code button.
 * Relation types are fetched once and cached, and a successful reset opens
 * ResetAccountSuccessActivity with the phone and password.
 */
package com.evnevo.edu.ui.reset.account.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.MaxLengthWatcher;
import com.evnevo.edu.adapter.RelationAdapter;
import com.evnevo.edu.module.bean.GetRelationTypeBean;
import com.evnevo.edu.module.bean.MVerificationResultBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.reset.account.ResetAccountSuccessActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JPatternUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.ClearEditText;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.ui.reset.account.ResetAccountActivity;

import java.util.List;

import rx.functions.Action1;

/**
 * Description: 账号重置
 * Use : <p>
 *          密码6-12
 *          手机号校验
 *      </p>
 */
@SuppressLint("NonConstantResourceId")
public class ResetAccountResetFragment extends RxFragment {

    @BindView(R.id.edit_reset_account_reset_name)
    ClearEditText editResetAccountResetName;
    @BindView(R.id.edit_reset_account_reset_phone)
    ClearEditText editResetAccountResetPhone;
    @BindView(R.id.tv_add_parent_get_code)
    TextView tvAddParentGetCode;
    @BindView(R.id.edit_reset_account_reset_code)
    ClearEditText editResetAccountResetCode;
    @BindView(R.id.edit_reset_account_reset_pwd)
    ClearEditText editResetAccountResetPwd;
    @BindView(R.id.tv_is_enabled)
    TextView mTvNext;
    @BindView(R.id.edit_reset_account_reset_pwd_again)
    ClearEditText editResetAccountResetPwdAgain;
    @BindView(R.id.tv_reset_account_reset_relation)
    TextView tvResetAccountResetRelation;
    @BindView(R.id.ll_reset_name)
    LinearLayout mLlResetName;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_reset_relation)
    LinearLayout mLLResetRelation;
    /**
     * Label put back on the send-code button when the countdown finishes or is stopped.
     */
    private static final String GET_CODE = "发送验证码";

    /**
     * Created in onActivityCreated. stopTime cancels it in onDestroyView.
     */
    private TimeCount timeCount;
    /**
     * Read from the id argument in onCreate and sent as the first argument of fetchReset.
     */
    private String stuUserID;
    /**
     * Set only when a relation is picked in the dialog. In teacher mode the relation row is
     * hidden, so this and the name stay null, yet both are still passed to fetchReset.
     */
    private String relationTypeID;
    private String relationTypeName;
    /**
     * Last dialog built by showSortDialog. The fetch callback checks it so that a second dialog is
     * not opened over one that is already visible.
     */
    private Dialog relationDialog;
    /**
     * Cache of relation types. It is empty until the first successful fetch; after that, tapping
     * the relation row reuses it without a request.
     */
    private List<GetRelationTypeBean.DataBean> typeBeans = Lists.newArrayList();
    private Unbinder unbinder;
    /**
     * Set true on every countdown tick and false on finish, so it reflects a running countdown.
     * The phone watcher reads it to keep the send button disabled.
     */
    private boolean hasGetCode;  // 是否发送了验证码

    /**
     * Either ResetAccountActivity.MODE_PARENT or MODE_TEACHER. It decides which rows show, which
     * fields are required and the last argument of fetchReset.
     */
    int mode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定id用于重置
        stuUserID = getArguments().getString("id");



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_account_reset, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to MODE_PARENT when no key_word argument exists, which keeps the name and
        // relation rows visible and required.
        mode = getArguments().getInt("key_word",ResetAccountActivity.MODE_PARENT);
        mTvNext.setText("确认");
        // 验证码倒计时
        timeCount = new TimeCount(60000, 1000);
        // 输入框限制15
        MaxLengthWatcher watcher = new MaxLengthWatcher(15 ,  editResetAccountResetName);
        // Turns on toast output for the 15-character name limit set above.
        watcher.setShouldShowToast(true);
        editResetAccountResetName.addTextChangedListener(watcher);
        // Phone edits go to PhoneTextWatcher, which also updates the send-code button. The other
        // inputs only re-evaluate the confirm button.
        editResetAccountResetPhone.addTextChangedListener(new PhoneTextWatcher());
        editResetAccountResetCode.addTextChangedListener(new ResetOtherTextWatcher());
        editResetAccountResetPwd.addTextChangedListener(new ResetOtherTextWatcher());
        editResetAccountResetPwdAgain.addTextChangedListener(new ResetOtherTextWatcher());
        editResetAccountResetName.addTextChangedListener(new ResetOtherTextWatcher());
        // The relation TextView is watched because picking a relation in the dialog changes its
        // text, and that must re-run hasAllMsgEnter.
        tvResetAccountResetRelation.addTextChangedListener(new ResetOtherTextWatcher());

        // mode 为 0 时不需要填写关系和姓名
        if (mode == ResetAccountActivity.MODE_TEACHER) {
            // Hiding these rows matches hasAllMsgEnter, which requires the name and relation only
            // in parent mode.
            mLlResetName.setVisibility(View.GONE);
            mLLResetRelation.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_reset_account_reset_relation, R.id.tv_add_parent_get_code, R.id.tv_is_enabled, R.id.tv_reset_service, R.id.tv_reset_account_reset_code_problem})
    public void onViewClicked(View view) {
        // Runs for every handled click, before the branch for the tapped view.
        JSystemUtils.hideSoftwareKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.tv_reset_account_reset_relation:
                // 选择关系
                if (typeBeans.size() > 0) {
                    showSortDialog(typeBeans);
                    return;
                }
                final Dialog dialog = JDialogUtils.showLoadDialog(getActivity(), "正在获取中...");
                JRetrofitHelper.fetchGetRelationType().compose(JRxUtils.rxRetrofitHelper(this, "获取关系列表失败，请重新获取"))
                        .subscribe(new Action1<GetRelationTypeBean>() {
                            @Override
                            public void call(GetRelationTypeBean bean) {
                                dialog.dismiss();
                                // If a dialog from an earlier tap is still showing, the fetched
                                // list is dropped rather than stacking a second dialog on top.
                                if (relationDialog == null || !relationDialog.isShowing()) {
                                    typeBeans = bean.getData();
                                    showSortDialog(typeBeans);
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Only the loading dialog is dismissed, and the cache stays empty,
                                // so the next tap tries again.
                                dialog.dismiss();
                            }
                        });


                break;
            case R.id.tv_add_parent_get_code:
                // 获取验证码
                String phone = editResetAccountResetPhone.getText().toString();
                // The phone is sent as typed. PhoneTextWatcher enables this button only when
                // isMobileNO accepts the number and no countdown is running.
                final Dialog getCodeDialog = JDialogUtils.showLoadDialog(getActivity(), "正在获取中...");
                JRetrofitHelper.getVerificateCode(phone, "2").compose(JRxUtils.rxRetrofitHelper(this, "验证码发送失败"))
                        .subscribe(new Action1<MVerificationResultBean>() {
                            @Override
                            public void call(MVerificationResultBean bean) {
                                getCodeDialog.dismiss();
                                // The countdown starts only after a successful response, so a
                                // failed request leaves the button usable.
                                timeCount.start();
                                JToastUtils.show(getResources().getString(R.string.getVerificateCodeSueedss));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                getCodeDialog.dismiss();
                            }
                        });


                break;
            case R.id.tv_is_enabled:
                // 修改孩子账号
                if (!TextUtils.equals(editResetAccountResetPwd.getText().toString(), editResetAccountResetPwdAgain.getText().toString())) {
                    JToastUtils.show("两次输入的密码不一致，请重新输入");
                    return;
                }
                // Rejects passwords shorter than 6 characters; for example, a 5-character entry
                // stops here with the 6-12 hint. The match check runs first, so a mismatch is
                // reported before length.
                if (editResetAccountResetPwd.getText().toString().length() < 6) {
                    JToastUtils.show("请输入6-12位密码");
                    return;
                }
                final Dialog resetDialog = JDialogUtils.showLoadDialog(getActivity(), "帐号重置中，请稍后...");

                // Name, relation name and relation ID are sent in both modes. The final argument
                // is 1 for MODE_TEACHER and 0 otherwise.
                JRetrofitHelper.fetchReset(stuUserID, editResetAccountResetName.getText().toString(),
                        relationTypeName,
                        relationTypeID,
                        editResetAccountResetPhone.getText().toString(),
                        editResetAccountResetPwd.getText().toString(),
                        editResetAccountResetCode.getText().toString(),
                        (mode == ResetAccountActivity.MODE_TEACHER) ? 1 : 0)
                        .compose(JRxUtils.rxRetrofitHelper(this, "重置账号失败了，请重新尝试"))
                        .subscribe(new Action1<JRetrofitBaseBean>() {
                            @Override
                            public void call(JRetrofitBaseBean bean) {
                                resetDialog.dismiss();

                                Intent intent = new Intent(getActivity(), ResetAccountSuccessActivity.class);
                                // The success screen receives the phone as the login name and the
                                // new password, both read from the fields when the response
                                // arrives.
                                intent.putExtra("reset_login_name", editResetAccountResetPhone.getText().toString());
                                intent.putExtra("reset_login_pwd", editResetAccountResetPwd.getText().toString());
                                getActivity().startActivity(intent);

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                resetDialog.dismiss();
                            }
                        });


                break;
            // Both the service link and the code-problem link open the same customer-service
            // dialog.
            case R.id.tv_reset_service:
            case R.id.tv_reset_account_reset_code_problem:
                // 联系客服
                JDialogUtils.showContactCustomerService(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Re-checks after every phone edit. The send-code button needs a non-empty number accepted by
     * isMobileNO and no running countdown, so editing the number mid-countdown keeps it disabled.
     */
    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = s.toString();
            tvAddParentGetCode.setEnabled(!TextUtils.isEmpty(phone) && JPatternUtils.isMobileNO(phone) && !hasGetCode);

            // The phone is one of the required fields, so the confirm button is re-evaluated here
            // too.
            mTvNext.setEnabled(hasAllMsgEnter());


        }
    }


    /**
     * Shared by the code field, both password fields, the name field and the relation TextView.
     * Each edit only refreshes the confirm button.
     */
    private class ResetOtherTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mTvNext.setEnabled(hasAllMsgEnter());

        }
    }

    /**
     * Builds a new bottom dialog on each call and stores it in relationDialog, replacing any
     * earlier reference. Picking a row stores its id and name and writes the name into the
     * relation TextView, which triggers ResetOtherTextWatcher. It then closes the dialog.
     */
    private void showSortDialog(List<GetRelationTypeBean.DataBean> typeBeans) {
        // 与家长关系的Dialog
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_manage_sort, null);
        relationDialog = new AlertDialog.Builder(getActivity(), R.style.BottomDialog).setView(dialogView)
                .create();
        TextView textView = ButterKnife.findById(dialogView, R.id.title);
        textView.setText("与家长关系");

        RecyclerView recyclerView = ButterKnife.findById(dialogView, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL)
                .setDividerColor(getResources().getColor(R.color.line))
                .setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .setPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .hideLastDivider(true));

        RelationAdapter relationAdapter = new RelationAdapter(R.layout.item_disk_sortdialog, typeBeans);
        recyclerView.setAdapter(relationAdapter);
        relationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped item in the adapter's data by its position.
                GetRelationTypeBean.DataBean item = relationAdapter.getData().get(position);
                relationTypeID = item.getId();
                relationTypeName = item.getName();
                tvResetAccountResetRelation.setText(relationTypeName);
                relationDialog.dismiss();


            }
        });

        relationDialog.show();
        // Called after show, so the bottom-dialog parameters act on the dialog that is already
        // displayed.
        JDialogUtils.setBottomDialogParams(relationDialog);
    }

    /**
     * 定义一个倒计时的内部类
     */
    private class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Clearing the flag lets the next phone edit enable the button again through
            // PhoneTextWatcher.
            hasGetCode = false;
            tvAddParentGetCode.setText(GET_CODE);
            // Re-enables the button only for a valid number. Otherwise it stays disabled until the
            // phone is corrected.
            if(JPatternUtils.isMobileNO((editResetAccountResetPhone.getText().toString()))){
                tvAddParentGetCode.setEnabled(true);

            }

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            hasGetCode = true;
            // Integer division floors the remaining time; for example, 45,300 ms shows as 45s.
            tvAddParentGetCode.setText(String.valueOf(millisUntilFinished / 1000 + "s"));
            // Disabled on every tick, so the button turns off again even if something enabled it
            // between ticks.
            tvAddParentGetCode.setEnabled(false);
        }
    }

    /**
     * 停止计时
     */

    private void stopTime(){
        // Cancelling a CountDownTimer does not call onFinish, so the label and enabled state are
        // reset here directly, without checking the phone number.
        timeCount.cancel();
        tvAddParentGetCode.setText(GET_CODE);
        tvAddParentGetCode.setEnabled(true);
    }

    /**
     * True when the phone, code and both password fields are non-empty. In MODE_PARENT the name
     * and the relation text must also be non-empty. A teacher, whose rows are hidden, needs only
     * the four fields.
     */
    private boolean hasAllMsgEnter() {
        return !TextUtils.isEmpty(editResetAccountResetPhone.getText().toString()) &&
                !TextUtils.isEmpty(editResetAccountResetCode.getText().toString()) &&
                !TextUtils.isEmpty(editResetAccountResetPwd.getText().toString()) &&
                !TextUtils.isEmpty(editResetAccountResetPwdAgain.getText().toString()) && (mode != ResetAccountActivity.MODE_PARENT || (!TextUtils.isEmpty(editResetAccountResetName.getText().toString())
                        && !TextUtils.isEmpty(tvResetAccountResetRelation.getText().toString())));
    }

    @Override
    public void onDestroyView() {
        // Cancelling before unbind stops onTick from touching views after ButterKnife has released
        // them.
        stopTime();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Stores the id and mode under the keys read back in onCreate and onActivityCreated. A
     * fragment created without these arguments has a null getArguments() there.
     */
    public static ResetAccountResetFragment newInstance(String id,int mode) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("key_word",mode);
        ResetAccountResetFragment fragment = new ResetAccountResetFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
