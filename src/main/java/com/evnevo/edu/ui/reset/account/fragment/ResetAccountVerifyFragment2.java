/*
 * A two-mode identity check for account reset, picked by the "key_word" argument. In teacher mode
 * it downloads every school once and filters that list as the user types, matching the name, its
 * pinyin or its initials after a 300 ms pause. Picking or exactly matching a school sets
 * schoolDataMsg, which the next button needs before it verifies the typed name against that
 * school's unit ID. In parent mode the next button works in two stages: first it checks the head
 * teacher's phone number and stores parentID, then it shows the child-name row and verifies with
 * that ID. Several matching identities open a chooser dialog; a single match goes straight to
 * ResetAccountResetActivity.
 */
package com.evnevo.edu.ui.reset.account.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.zallalin.demo.schoolletter.activity.tools.GetPinyin;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.LoginActivity;
import com.evnevo.edu.ui.reset.account.ResetAccountResetActivity;
import com.evnevo.edu.ui.reset.account.adapter.ChildrenIdentifyAdapter;
import com.evnevo.edu.ui.reset.account.adapter.SchoolDataAdapter;
import com.evnevo.edu.ui.reset.account.bean.SchoolDataBean;
import com.evnevo.edu.ui.reset.account.bean.VerifyIdentifyBean;
import com.evnevo.edu.ui.reset.account.bean.VerifyMobileBean;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JPatternUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.ui.reset.account.ResetAccountActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

public class ResetAccountVerifyFragment2 extends RxFragment {
    @BindView(R.id.icon1) ImageView icon1;
    @BindView(R.id.icon2) ImageView icon2;
    @BindView(R.id.edit_account) EditText mEditAccount;
    @BindView(R.id.rcl_school_msg_list) public RecyclerView mSchoolMsgList;
    @BindView(R.id.layout_account_children) LinearLayout mLayoutAccountChildren;
    @BindView(R.id.edit_account_children) EditText mEditAccountChildren;
    @BindView(R.id.btn_next) TextView btnNext;
    @BindView(R.id.school_line) View mSchoolLine;
    @BindView(R.id.image_school_success) ImageView mSchoolSuccess;
    /**
     * accountStr is refreshed by PhoneTextWatcher on every edit of the first field; parentID is
     * the teacher ID returned by the phone check and is sent by the second parent-mode step.
     */
    String accountStr, accountStrChildren, parentID;
    boolean isVerifyPass = false;
    private Unbinder mUnbinder;
    /**
     * Comes from the fragment arguments, falling back to MODE_TEACHER, and picks the layout in
     * initUI, the validation in onNext and the request branch in verifyIdentify.
     */
    private int mode;

    private SchoolDataAdapter mAdapter;
    /**
     * Starts empty, so filtering before the download finishes gives no matches; a successful
     * download replaces the whole list.
     */
    private List<SchoolDataBean.DataBean> schoolDataList = Lists.newArrayList();
    /**
     * The school the user has committed to. onNext in teacher mode refuses to continue while it is
     * null. It is set by a list click or by an exact single match, and cleared once the field text
     * no longer equals its unit name.
     */
    private SchoolDataBean.DataBean schoolDataMsg;
    /**
     * Set by a list click so the filter pass caused by that click's own setText closes the list
     * instead of reopening it; that pass resets it to false.
     */
    private boolean clickItem;

    /**
     * The key is stored under "key_word" and read back in onCreateView.
     */
    public static ResetAccountVerifyFragment2 newInstance(int key) {
        Bundle args = new Bundle();
        args.putInt("key_word", key);
        ResetAccountVerifyFragment2 fragment = new ResetAccountVerifyFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_account_verify, container, false);
        // getArguments() is read without a null check, so the fragment should be built through
        // newInstance.
        mode = getArguments().getInt("key_word", ResetAccountActivity.MODE_TEACHER);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * initUI runs here rather than in onCreateView; by now ButterKnife has bound every view field
     * that it touches.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI(mode);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields can no longer be used, so stream callbacks that
        // run later must not reach them.
        mUnbinder.unbind();
    }

    /**
     * @param mode 0 按学校和本人姓名验证  1 按班主任手机号和孩子姓名验证
     */
    private void initUI(int mode) {
        // Both fields get a ChildrenTextWatcher, so the button is enabled only while both the
        // school text and the name are non-empty.
        if (mode == ResetAccountActivity.MODE_TEACHER) {
            icon1.setImageResource(R.mipmap.ic_reset_account_school);
            icon2.setImageResource(R.mipmap.ic_reset_account_name);
            mEditAccount.setHint("请输入所在学校");

            mEditAccountChildren.setHint("请输入您的姓名");
            mEditAccountChildren.setVisibility(View.VISIBLE);
            mLayoutAccountChildren.setVisibility(View.VISIBLE);
            mEditAccountChildren.addTextChangedListener(new ChildrenTextWatcher());
            mEditAccount.addTextChangedListener(new ChildrenTextWatcher());

            mSchoolMsgList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mSchoolMsgList.setAdapter(mAdapter = new SchoolDataAdapter());
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    clickItem = true;
                    // The clicked row is read from the adapter's current filtered data, not from
                    // schoolDataList, so the position matches what is on screen.
                    schoolDataMsg = mAdapter.getData().get(position);
                    mEditAccount.setText(schoolDataMsg.getUnitName());
                    mSchoolSuccess.setVisibility(View.VISIBLE);
                    // Also hides the soft keyboard and clears the adapter once the list is
                    // visible.
                    hideSchoolDataList();
                }
            });
            btnNext.setText("验证身份");
            //从服务器获取学校数据
            fetchSearchAllSchool();

            //监听输入框
            RxTextView
                    .textChangeEvents(mEditAccount)
                    .debounce(300, TimeUnit.MILLISECONDS)// default Scheduler is Computation
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<TextViewTextChangeEvent, List<SchoolDataBean.DataBean>>() {
                        @Override
                        public List<SchoolDataBean.DataBean> call(TextViewTextChangeEvent textViewTextChangeEvent) {
                            // Drops the selection as soon as the user edits the text away from the
                            // chosen school's name, so a stale unit ID cannot be submitted.
                            if (schoolDataMsg != null) {
                                if (!TextUtils.equals(mEditAccount.getText().toString(), schoolDataMsg.getUnitName())) {
                                    schoolDataMsg = null;
                                }
                            }
                            // A school matches when its name contains the raw input, or when its
                            // full pinyin or its initials from GetPinyin contain the lowercased
                            // input. Empty input matches every school, because contains("") is
                            // always true.
                            List<SchoolDataBean.DataBean> matchedSchools = Lists.newArrayList();
                            for (int i = 0; i < schoolDataList.size(); i++) {
                                String schoolName = schoolDataList.get(i).getUnitName();
                                String pinyinHead = GetPinyin.getPinYinHeadChar(schoolName);
                                String pinyin = GetPinyin.getPingYin(schoolName);
                                String inputSchoolName = textViewTextChangeEvent.text().toString();
                                if (schoolName.contains(inputSchoolName)
                                        || pinyin.contains(inputSchoolName.toLowerCase())
                                        || pinyinHead.contains(inputSchoolName.toLowerCase())) {
                                    matchedSchools.add(schoolDataList.get(i));
                                }
                            }

                            return matchedSchools;
                        }
                    })
                    .subscribe(new Action1<List<SchoolDataBean.DataBean>>() {
                        @Override
                        public void call(List<SchoolDataBean.DataBean> dataBeen) {
                            // The adapter is refreshed before the visibility checks, so hidden
                            // rows still hold the latest matches.
                            mAdapter.setNewData(dataBeen);
                            // No matches, or the pass that follows a click, closes the list. The
                            // success icon stays only if a school is still selected. For example,
                            // after a click the text equals the chosen name, so schoolDataMsg
                            // survives map and the icon remains.
                            if (dataBeen.size() <= 0 || clickItem) {
                                clickItem = false;
                                if (schoolDataMsg == null) {
                                    mSchoolSuccess.setVisibility(View.GONE);
                                }
                                mSchoolLine.setVisibility(View.GONE);
                                mSchoolMsgList.setVisibility(View.GONE);
                            } else {
                                mSchoolLine.setVisibility(View.VISIBLE);
                                mSchoolMsgList.setVisibility(View.VISIBLE);
                                // A single match whose name equals the full typed text is selected
                                // automatically, as if it were clicked. A single partial match
                                // only clears the icon.
                                if (dataBeen.size() == 1) {
                                    if (TextUtils.equals(mEditAccount.getText().toString(), dataBeen.get(0).getUnitName())) {
                                        schoolDataMsg = dataBeen.get(0);
                                        mSchoolSuccess.setVisibility(View.VISIBLE);
                                    } else {
                                        mSchoolSuccess.setVisibility(View.GONE);
                                    }
                                } else {
                                    mSchoolSuccess.setVisibility(View.GONE);
                                }

                                // The height is capped at four rows of dp35. For example, seven
                                // matches show four rows and scroll, while three matches wrap
                                // their content.
                                if (dataBeen.size() > 4) {
                                    ViewGroup.LayoutParams layoutParams = mSchoolMsgList.getLayoutParams();
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp35) * 4;
                                    mSchoolMsgList.setLayoutParams(layoutParams);
                                } else {
                                    ViewGroup.LayoutParams layoutParams = mSchoolMsgList.getLayoutParams();
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    mSchoolMsgList.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Without this error action, RxJava 1 would rethrow a stream error as
                        // OnErrorNotImplementedException.
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        } else if (mode == ResetAccountActivity.MODE_PARENT) {
            // The first field takes the phone watcher and the second the children watcher. The
            // child row stays hidden until onNext has checked the phone number.
            mEditAccount.addTextChangedListener(new PhoneTextWatcher());
            mEditAccountChildren.addTextChangedListener(new ChildrenTextWatcher());
            icon1.setImageResource(R.mipmap.ic_reset_account_phone);
            icon2.setImageResource(R.mipmap.ic_reset_account_children);
            mEditAccount.setHint("请输入班主任手机号码");
            mEditAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            mLayoutAccountChildren.setVisibility(View.GONE);
            mEditAccountChildren.setHint("请输入您孩子的姓名");
            btnNext.setText("下一步");
        }
    }

    /**
     * 获取所有学校数据
     */
    private void fetchSearchAllSchool() {
        // The loading dialog is dismissed in both the success and the error callback.
        final Dialog dialog = JDialogUtils.showLoadDialog(getActivity(), "正在获取学校信息...");
        JRetrofitHelper
                .fetchSearchAllSchool()
                .compose(JRxUtils.<SchoolDataBean>rxRetrofitHelper(this, "获取学校信息出错啦"))
                .subscribe(new Action1<SchoolDataBean>() {
                    @Override public void call(SchoolDataBean schoolDataBean) {
                        dialog.dismiss();
                        // Typing after this point filters the new list; text already in the field
                        // is not filtered again until it changes.
                        schoolDataList = schoolDataBean.getData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        // Any error dismisses the dialog and asks the user whether to start the
                        // request again. A new loading dialog is shown for each attempt.
                        new AlertDialog.Builder(getActivity())
                                .setMessage("获取学校信息失败，是否重试？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface d, int which) {
                                        // Each retry calls this method again, which shows a fresh
                                        // loading dialog and a fresh retry prompt if it fails
                                        // again.
                                        fetchSearchAllSchool();
                                    }
                                })
                                .show();
                    }
                });
    }

    /**
     * 关闭学校列表信息
     */
    public void hideSchoolDataList() {
        // The keyboard is hidden on every call; the list, divider, focus and adapter data change
        // only while the list is visible.
        JSystemUtils.hideSoftwareKeyboard(getActivity());
        if (mSchoolMsgList.getVisibility() == View.VISIBLE) {
            mSchoolLine.setVisibility(View.GONE);
            mSchoolMsgList.setVisibility(View.GONE);
            mEditAccount.clearFocus();
            mAdapter.setNewData(null);
        }
    }


    /**
     * 验证身份
     */
    private void verifyIdentify(int userType, String name, String id) {
        // The loading dialog opened here is dismissed in the success or error callback of
        // whichever branch runs.
        final Dialog dialog = JDialogUtils.showLoadDialog(getActivity(), "正在进行身份验证...");
        switch (mode) {
            case 0:
                // Branch 0 checks the response code itself: error 2 shows the verify-failed dialog
                // and then fails the stream, and any other non-zero code fails it without a
                // dialog. A zero code passes the bean on.
                JRetrofitHelper
                        .fetchVerifyIdentify(userType, id, name)
                        .compose(JRxUtils.<VerifyIdentifyBean>rxRetrofitHelper(this, "", ""))
                        .map(new Func1<VerifyIdentifyBean, VerifyIdentifyBean>() {
                            @Override
                            public VerifyIdentifyBean call(VerifyIdentifyBean verifyIdentifyBean) {
                                if (verifyIdentifyBean.getError() == 2) {
                                    JDialogUtils.showVerifyFailedDialog(getActivity(), new LoginActivity.onLoginForUnUser() {
                                        @Override
                                        public void onUnUser() {
                                            mEditAccountChildren.requestFocus();
                                        }
                                    });
                                    // Exceptions.propagate wraps the checked Throwable in a
                                    // RuntimeException so it can leave a Func1 and reach the error
                                    // action, which only dismisses the loading dialog.
                                    throw Exceptions.propagate(new Throwable(verifyIdentifyBean.getMessage()));
                                } else if (verifyIdentifyBean.getError() != 0) {
                                    throw Exceptions.propagate(new Throwable(verifyIdentifyBean.getMessage()));
                                }
                                return verifyIdentifyBean;
                            }
                        })
                        .subscribe(new Action1<VerifyIdentifyBean>() {
                            @Override
                            public void call(VerifyIdentifyBean verifyIdentifyBean) {
                                dialog.dismiss();
                                // Several identities let the user choose with isAllUser true and
                                // the title "请选择您的身份". Exactly one opens the reset screen
                                // directly. An empty list shows the same failed dialog as error 2.
                                if (verifyIdentifyBean.getData().size() > 1) {
                                    showCheckInformationDialog(getActivity(), verifyIdentifyBean.getData(), true);
                                } else if (verifyIdentifyBean.getData().size() == 1) {
                                    Intent intent = new Intent(getActivity(), ResetAccountResetActivity.class);
                                    // The reset screen gets the chosen user ID under "id" and the
                                    // current mode under "key_word".
                                    intent.putExtra("id", verifyIdentifyBean.getData().get(0).getUserID());
                                    intent.putExtra("key_word", mode);
                                    startActivity(intent);
                                } else {
                                    JDialogUtils.showVerifyFailedDialog(getActivity(), new LoginActivity.onLoginForUnUser() {
                                        @Override
                                        public void onUnUser() {
                                            mEditAccountChildren.requestFocus();
                                        }
                                    });
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dialog.dismiss();
                            }
                        });

                break;
            case 1:
                // Branch 1 sends the child name from the second field as an extra argument and
                // skips branch 0's error-code mapping.
                JRetrofitHelper
                        .fetchVerifyIdentify(userType, id, name, mEditAccountChildren.getText().toString())
                        .compose(JRxUtils.<VerifyIdentifyBean>rxRetrofitHelper(this, "验证身份出错，请重新验证"))
                        .subscribe(new Action1<VerifyIdentifyBean>() {
                            @Override public void call(VerifyIdentifyBean verifyIdentifyBean) {
                                dialog.dismiss();
                                if (verifyIdentifyBean.getData().size() > 1) {
                                    JToastUtils.show("孩子有多个");
                                    // isAllUser false makes the chooser title ask for the child.
                                    showCheckInformationDialog(getActivity(), verifyIdentifyBean.getData(), false);
                                } else if (verifyIdentifyBean.getData().size() == 1) {
                                    Intent intent = new Intent(getActivity(), ResetAccountResetActivity.class);
                                    intent.putExtra("id", verifyIdentifyBean.getData().get(0).getUserID());
                                    intent.putExtra("key_word", mode);
                                    startActivity(intent);
                                } else {
                                    // An empty result only shows a toast; the user stays on this
                                    // screen to correct the input.
                                    JToastUtils.show("当前没有该学生角色的信息，请检查后重新验证");
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    /**
     * 选择告知的用户信息
     */
    @SuppressLint("InflateParams") public void showCheckInformationDialog(Context context, List<VerifyIdentifyBean.DataBean> data, boolean isAllUser) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.JDialog_Transparent);
        View dialogAccount = LayoutInflater.from(context).inflate(R.layout.dialog_reset_account_check_information, null);
        TextView title = (TextView) dialogAccount.findViewById(R.id.title);
        title.setText(isAllUser ? "请选择您的身份" : "请选择您的孩子");
        // The dialog is created before the listeners are wired, so the close, service and next
        // handlers can dismiss it.
        final AlertDialog dialog = builder.create();
        RecyclerView recycleView = (RecyclerView) dialogAccount.findViewById(R.id.rcl_check_information_list);

        // With no data the list is hidden and none of the button listeners below are attached.
        if (data.size() > 0) {
            recycleView.setVisibility(View.VISIBLE);
            // A one-element array lets the anonymous click listener update the selected index. It
            // starts at 0 to match the preselected first row.
            final int[] lastPosition = {0};
            recycleView.setLayoutManager(new LinearLayoutManager(context));
            // This flag is set on the caller's list entry itself, and the adapter is built from
            // that same list.
            data.get(0).setHasSelected(true);
            final ChildrenIdentifyAdapter mAdapter = new ChildrenIdentifyAdapter(data, isAllUser);
            recycleView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on the selected row does nothing. Otherwise the flags swap. For
                    // example, moving from row 0 to row 2 clears row 0, sets row 2, stores 2 and
                    // redraws all rows.
                    if (position != lastPosition[0]) {
                        VerifyIdentifyBean.DataBean lastData = mAdapter.getData().get(lastPosition[0]);
                        VerifyIdentifyBean.DataBean nowData = mAdapter.getData().get(position);
                        lastData.setHasSelected(false);
                        nowData.setHasSelected(true);
                        lastPosition[0] = position;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
            dialogAccount.findViewById(R.id.iv_reset_account_check_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialogAccount.findViewById(R.id.tv_check_reset_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    JDialogUtils.showContactCustomerService(getActivity());
                }
            });

            dialogAccount.findViewById(R.id.btn_reset_check_information_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(getActivity(), ResetAccountResetActivity.class);
                    // Uses whichever row is selected when the button is pressed, which is the
                    // first row if the user never tapped another.
                    intent.putExtra("id", mAdapter.getData().get(lastPosition[0]).getUserID());
                    intent.putExtra("key_word", mode);
                    startActivity(intent);
                }
            });
        } else {
            recycleView.setVisibility(View.GONE);
        }

        // setContentView comes after show(): AlertDialog installs its own layout when it is first
        // shown, and that would replace this view. The window is then centred and sized to dp280
        // by dp400.
        dialog.show();
        dialog.setContentView(dialogAccount);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = context.getResources().getDimensionPixelSize(R.dimen.dp280);
            lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp400);
            dialogWindow.setAttributes(lp);
        }
    }


    @OnClick(R.id.btn_next)
    void onNext(View view) {
        if (mode == ResetAccountActivity.MODE_TEACHER) {
            // A typed school name alone is not enough; the user must have clicked a school or
            // typed one that matched exactly.
            if (schoolDataMsg == null) {
                JToastUtils.show("请选择学校");
                return;
            }
            // User type 2 is sent with the typed name and the selected school's unit ID.
            verifyIdentify(2, mEditAccountChildren.getText().toString(), schoolDataMsg.getUnitID());
        } else if (mode == ResetAccountActivity.MODE_PARENT) {
            // While the child row is hidden, a press only checks the phone number. Once the row is
            // visible, the same button runs the identity check.
            if (mLayoutAccountChildren.getVisibility() != View.VISIBLE) {
                final Dialog dialog = JDialogUtils.showLoadDialog(getActivity(), "正在验证手机号...");
                JRetrofitHelper
                        .fetchVerifyMobile(mEditAccount.getText().toString())
                        .compose(JRxUtils.<VerifyMobileBean>rxRetrofitHelper(this, "验证手机号出错"))
                        .subscribe(new Action1<VerifyMobileBean>() {
                            @Override public void call(VerifyMobileBean verifyMobileBean) {
                                // The returned teacher ID is kept for the second step.
                                parentID = verifyMobileBean.getData().getTeacherID();
                                dialog.dismiss();
                                mLayoutAccountChildren.setVisibility(View.VISIBLE);
                                mSchoolSuccess.setVisibility(View.VISIBLE);
                                // The phone field is locked so the number cannot change after it
                                // has been checked.
                                mEditAccount.setFocusable(false);
                                mEditAccount.setFocusableInTouchMode(false);
                                // The button stays disabled until the child-name field's watcher
                                // sees a valid phone number and a non-empty name.
                                btnNext.setEnabled(false);
                                btnNext.setText("验证身份");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dialog.dismiss();
                            }
                        });
            } else {
                // The input is checked again before sending, because the enabled state only
                // reflects the last text change.
                String text = mEditAccount.getText().toString();
                if (TextUtils.isEmpty(text) || !JPatternUtils.isMobileNO(text) || TextUtils.isEmpty(mEditAccountChildren.getText().toString())) {
                    JToastUtils.show("请输入完整信息");
                    return;
                }
                // User type 0 is sent with an empty name and the stored teacher ID;
                // verifyIdentify's branch 1 adds the child name.
                verifyIdentify(0, "", parentID);
            }
        }
    }

    @OnClick({R.id.contact_customer_service})
    void onService() {
        JDialogUtils.showContactCustomerService(getActivity());
    }

    /**
     * Recomputes the button state after every edit. Teacher mode needs both fields to be
     * non-empty; parent mode also needs the first field to pass JPatternUtils.isMobileNO.
     */
    private class ChildrenTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String account = mEditAccount.getText().toString();
            if (mode == ResetAccountActivity.MODE_TEACHER) {
                btnNext.setEnabled(!(TextUtils.isEmpty(account) || TextUtils.isEmpty(mEditAccountChildren.getText().toString())));
            } else if (mode == ResetAccountActivity.MODE_PARENT) {
                btnNext.setEnabled(!(TextUtils.isEmpty(account) || !JPatternUtils.isMobileNO(account) || TextUtils.isEmpty(mEditAccountChildren.getText().toString())));
            }
        }
    }

    /**
     * Before the child row appears, only a valid phone number is needed; after that, the child
     * name must also be non-empty.
     */
    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            accountStr = editable.toString();
            String account = mEditAccount.getText().toString();
            if (mLayoutAccountChildren.getVisibility() == View.VISIBLE) {
                btnNext.setEnabled(!(TextUtils.isEmpty(account) || !JPatternUtils.isMobileNO(account) || TextUtils.isEmpty(mEditAccountChildren.getText().toString())));
            } else {
                btnNext.setEnabled(!(TextUtils.isEmpty(account) || !JPatternUtils.isMobileNO(account)));
            }
        }
    }
}
