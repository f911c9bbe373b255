/*
 * Lets a user prove who they are before resetting an account, by one of two routes: a head-teacher
 * mobile number plus the student's name, or school, class and student name. In the school route,
 * the full school list is fetched from the server and filtered on the device as the user types.
 * Picking a school allows its classes to be fetched into a two-level grade/class picker. Both
 * routes end in VerifyIdentify, which opens ResetAccountResetActivity, offers a choice dialog, or
 * shows a toast, depending on how many matches come back. The flag showPhone selects the route,
 * and most handlers read it together with mTeacherID, schoolDataMsg, mClassBaseID and the picker
 * lists. The views bound in onCreateView must exist before onActivityCreated attaches the watchers
 * and the RecyclerView.
 */
package com.evnevo.edu.ui.reset.account.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.zallalin.demo.schoolletter.activity.tools.GetPinyin;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.reset.account.ResetAccountResetActivity;
import com.evnevo.edu.ui.reset.account.adapter.ChildrenIdentifyAdapter;
import com.evnevo.edu.ui.reset.account.adapter.SchoolDataAdapter;
import com.evnevo.edu.ui.reset.account.bean.ClassPickerBean;
import com.evnevo.edu.ui.reset.account.bean.SchoolClassBean;
import com.evnevo.edu.ui.reset.account.bean.SchoolDataBean;
import com.evnevo.edu.ui.reset.account.bean.VerifyIdentifyBean;
import com.evnevo.edu.ui.reset.account.bean.VerifyMobileBean;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JPatternUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.ClearEditText;
import com.evnevo.edu.view.JItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The view fields are bound by ButterKnife in onCreateView, and both routes share the same set of
 * views. showPhone decides which rows setEditVisible shows and which rule the text watchers use to
 * enable the Next button.
 */
public class ResetAccountVerifyFragment extends RxFragment {

    public LinearLayout mLResetSchool;//学校
    ClearEditText editResetAccountSchool;//学校
    LinearLayout mLResetClass;//班级
    TextView mResetAccountClass;//班级
    public LinearLayout mLResetPhone;//手机号
    public ClearEditText editResetAccountPhone;//手机号
    public LinearLayout mLResetChildren;//学生姓名
    ClearEditText editResetContentChildren;//学生姓名
    public ImageView mIVPhone;
    CheckedTextView mCheckTeacher;//班主任身份
    CheckedTextView mCheckDetail;//学生详情
    /***
     * 下一步按钮
     */
    TextView mTvNext;
    /**
     * Check mark shown only once the school text names a known school exactly, either by tapping a
     * suggestion or by typing a name that is the single match.
     */
    ImageView mSchoolSuccess;
    View mSchoolLine;
    /**
     * Suggestion list, always shown or hidden together with mSchoolLine.
     */
    public RecyclerView mSchoolMsgList;//学校列表
    /**
     * True means the teacher-phone route. It starts true, so a fragment created with a non-zero
     * argument opens in that mode.
     */
    private boolean showPhone = true;
    private Unbinder unbinder;
    /**
     * Limits the school-list fetch triggered by the detail tab to its first tap.
     */
    private boolean firstClickDetail = true;
    /**
     * Last text seen in the phone field, written back by setEditVisible when the user returns to
     * the phone route.
     */
    private String mPhone = "";
    /**
     * Last class text, written back by setEditVisible when the user returns to the school route.
     */
    private String mClass = "";
    /**
     * Set only by the class picker, and sent as the class key in the school-route VerifyIdentify
     * call.
     */
    private String mClassBaseID;
    /**
     * Full server school list. It is empty until a fetch succeeds, so any filtering before that
     * produces no suggestions.
     */
    private List<SchoolDataBean.DataBean> schoolDataList = Lists.newArrayList();
    private SchoolDataAdapter mAdapter;
    /**
     * Teacher ID returned by the mobile check. While it is set, the student-name row stays visible
     * when the user returns to the phone route.
     */
    private String mTeacherID;
    /**
     * Set when a suggestion is tapped. The next filtered result then hides the list instead of
     * reopening it, and clears the flag.
     */
    private boolean clickItem;

    /**
     * School currently chosen. It is null until one is tapped or typed as the single exact match,
     * and reset once the text no longer equals its name.
     */
    private SchoolDataBean.DataBean schoolDataMsg;

    /**
     * Grades for the picker, in server order.
     */
    private ArrayList<ClassPickerBean> options1Items = new ArrayList<>();
    /**
     * Parallel to options1Items: the list at index i holds the classes of the grade at index i.
     */
    private ArrayList<ArrayList<ClassPickerBean.ClassBean>> options2Items = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without being attached, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_reset_account_verify, container, false);
        // Binds the view fields and the @OnClick handler. The Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * @param showPhone 0：按学校班级信息验证  其他：按班主任手机号验证
     */
    public static ResetAccountVerifyFragment newInstance(int showPhone) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putInt("key_word", showPhone);
        ResetAccountVerifyFragment fragment = new ResetAccountVerifyFragment();
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        if (getArguments().getInt("key_word", 0) == 0) {
            // The loading dialog is dismissed on both success and error, so it cannot stay on
            // screen after the request ends.
            final Dialog dialog = JDialogUtils.showLoadDialog(getActivity(), "正在获取学校信息...");
            JRetrofitHelper.fetchSearchAllSchool()
                    .compose(JRxUtils.rxRetrofitHelper(this, "获取学校信息出错啦"))
                    .subscribe(new Action1<SchoolDataBean>() {
                        @Override
                        public void call(SchoolDataBean dataBean) {
                            dialog.dismiss();
                            // Replaces the whole list. The filter stream reads this field again on
                            // each new text event.
                            schoolDataList = dataBean.getData();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dialog.dismiss();
                        }
                    });
            // Switches to the school route at start-up. setEditVisible then hides the phone row
            // and shows the school and class rows.
            showPhone = false;
            setEditVisible();
        }
        mTvNext.setText("下一步");
        // Phone edits only update the phone-route Next rule and remember the phone text.
        editResetAccountPhone.addTextChangedListener(new PhoneTextWatcher());
        // The same watcher type serves the school, class and student fields, so an edit to any of
        // them re-checks whether Next can be enabled.
        editResetAccountSchool.addTextChangedListener(new ChildrenTextWatcher());
        mResetAccountClass.addTextChangedListener(new ChildrenTextWatcher());
        editResetContentChildren.addTextChangedListener(new ChildrenTextWatcher());

        mSchoolMsgList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSchoolMsgList.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL)
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.mail_list_line))
                .hideLastDivider(true));
        mSchoolMsgList.setAdapter(mAdapter = new SchoolDataAdapter());
        // A tap fills the school field and marks it as confirmed.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Must be set before setText, because setText raises the text event that would
                // otherwise reopen the list.
                clickItem = true;
                schoolDataMsg = mAdapter.getData().get(position);
                editResetAccountSchool.setText(schoolDataMsg.getUnitName());
                mSchoolSuccess.setVisibility(View.VISIBLE);
                hideSchoolDataList();
            }
        });
        // Debounce waits for 300 ms without typing, so three quick keystrokes produce a single
        // filter pass. observeOn moves the work back to the main thread, because the map step
        // touches views and debounce emits on a background scheduler by default.
        RxTextView.textChangeEvents(editResetAccountSchool)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())//这行最主要的用于指定Observable要发送的事件在哪个线程
                .map(new Func1<TextViewTextChangeEvent, List<SchoolDataBean.DataBean>>() {
                    @Override
                    public List<SchoolDataBean.DataBean> call(TextViewTextChangeEvent t) {
                        // Once the text drifts from the chosen school, the school, both picker
                        // lists and the class text are dropped. Clearing the class text fires its
                        // watcher, which disables Next, and the student row is hidden.
                        if (schoolDataMsg != null && !TextUtils.equals(editResetAccountSchool.getText().toString(), schoolDataMsg.getUnitName())) {
                            schoolDataMsg = null;
                            options1Items.clear();
                            options2Items.clear();
                            mResetAccountClass.setText("");
                            mLResetChildren.setVisibility(View.INVISIBLE);
                        }
                        List<SchoolDataBean.DataBean> selSchool = Lists.newArrayList();
                        // Linear scan over every school. Each one is matched against the keyword,
                        // the pinyin from getPingYin and the initials from getPinYinHeadChar.
                        for (int i = 0; i < schoolDataList.size(); i++) {
                            String text = schoolDataList.get(i).getUnitName();
                            String pinyin = GetPinyin.getPinYinHeadChar(text);
                            String pinyinSchool = GetPinyin.getPingYin(text);
                            String keyword = t.text().toString();
                            // The keyword is lowercased only for the pinyin checks; the name check
                            // uses it as typed. An empty keyword is contained in every string, so
                            // clearing the field lists all schools.
                            if (text.contains(keyword) || pinyinSchool.contains(keyword.toLowerCase()) || pinyin.contains(keyword.toLowerCase())) {
                                selSchool.add(schoolDataList.get(i));
                            }
                        }
                        return selSchool;
                    }
                })
                .subscribe(new Action1<List<SchoolDataBean.DataBean>>() {
                    @Override
                    public void call(List<SchoolDataBean.DataBean> schools) {
                        // The adapter always receives the new result, even when the list is about
                        // to be hidden.
                        mAdapter.setNewData(schools);
                        // Results are shown only when some schools match and the event did not
                        // come from tapping a suggestion.
                        if (schools.size() > 0 && !clickItem) {
                            mSchoolLine.setVisibility(View.VISIBLE);
                            mSchoolMsgList.setVisibility(View.VISIBLE);
                            // The school counts as chosen without a tap only when exactly one
                            // school matches and the text equals its full name. One partial match,
                            // or several matches, hides the check mark.
                            if (schools.size() == 1) {
                                if (TextUtils.equals(editResetAccountSchool.getText().toString(), schools.get(0).getUnitName())) {
                                    schoolDataMsg = schools.get(0);
                                    mSchoolSuccess.setVisibility(View.VISIBLE);
                                } else {
                                    mSchoolSuccess.setVisibility(View.GONE);
                                }
                            } else {
                                mSchoolSuccess.setVisibility(View.GONE);
                            }
                            // The list height is capped at four dp35 rows. For example, 7 matches
                            // gives a height of 4 × dp35, and the list scrolls; 3 matches wrap to
                            // their content.
                            if (schools.size() > 4) {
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
                        } else {
                            // Reached when nothing matches or after a suggestion tap. In both
                            // cases the list closes and the tap flag is consumed.
                            clickItem = false;
                            mSchoolLine.setVisibility(View.GONE);
                            mSchoolMsgList.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @OnClick({R.id.tv_verify_service, R.id.tv_is_enabled, R.id.ll_reset_account_class, R.id.check_reset_account_teacher, R.id.check_reset_account_detail})
    public void onViewClicked(View view) {
        JSystemUtils.hideSoftwareKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.check_reset_account_detail:
                // The school list is fetched only on the first tap of the detail tab. Later taps
                // just switch the route.
                if (firstClickDetail) {
                    firstClickDetail = false;
                    final Dialog dialog = JDialogUtils.showLoadDialog(getActivity(), "正在获取学校信息...");
                    JRetrofitHelper.fetchSearchAllSchool()
                            .compose(JRxUtils.rxRetrofitHelper(this, "获取学校信息出错啦"))
                            .subscribe(new Action1<SchoolDataBean>() {
                                @Override
                                public void call(SchoolDataBean dataBean) {
                                    dialog.dismiss();
                                    schoolDataList = dataBean.getData();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    dialog.dismiss();
                                }
                            });
                }
                showPhone = false;
                setEditVisible();
                break;
            case R.id.check_reset_account_teacher:
                showPhone = true;
                setEditVisible();
                break;
            case R.id.tv_is_enabled:
                // The phone route takes two taps. The first verifies the mobile number and reveals
                // the student row; the second verifies the identity.
                if (showPhone) {
                    // A visible student row means the mobile check has succeeded, either in this
                    // step or through mTeacherID in setEditVisible.
                    if (mLResetChildren.getVisibility() == View.VISIBLE) {
                        String phone = editResetAccountPhone.getText().toString();

                        if (!TextUtils.isEmpty(phone) && JPatternUtils.isMobileNO(phone) && !TextUtils.isEmpty(editResetContentChildren.getText().toString())) {
                            // Type 0 sends the teacher ID with an empty class key.
                            VerifyIdentify(0, "", mTeacherID);
                        } else {
                            JToastUtils.show("请输入完整信息");
                        }
                    } else {
                        final Dialog dialog = JDialogUtils.showLoadDialog(getActivity(), "正在验证班主任手机号...");
                        // The raw field text is sent. PhoneTextWatcher only enables Next once the
                        // text passes isMobileNO.
                        JRetrofitHelper.fetchVerifyMobile(editResetAccountPhone.getText().toString())
                                .compose(JRxUtils.rxRetrofitHelper(this, "验证手机号出错"))
                                .subscribe(new Action1<VerifyMobileBean>() {
                                    @Override
                                    public void call(VerifyMobileBean verifyMobileBean) {
                                        // Keeps the teacher ID for the identity step, shows the
                                        // student row and the phone check icon, and locks the
                                        // phone field against focus so the verified number cannot
                                        // be edited. Next stays disabled until a student name is
                                        // typed.
                                        mTeacherID = verifyMobileBean.getData().getTeacherID();
                                        dialog.dismiss();
                                        mLResetChildren.setVisibility(View.VISIBLE);
                                        mIVPhone.setVisibility(View.VISIBLE);
                                        editResetAccountPhone.setFocusable(false);
                                        editResetAccountPhone.setFocusableInTouchMode(false);
                                        mTvNext.setEnabled(false);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                } else {
                    // The school route checks only that the three texts are non-empty. The class
                    // key sent is the one stored by the picker.
                    if (!TextUtils.isEmpty(editResetAccountSchool.getText().toString()) && !TextUtils.isEmpty(mResetAccountClass.getText().toString()) && !TextUtils.isEmpty(editResetContentChildren.getText().toString())) {
                        VerifyIdentify(1, mClassBaseID, "");
                    } else {
                        JToastUtils.show("请输入完整信息");
                    }
                }
                break;
            case R.id.ll_reset_account_class:
                // The suggestion list is closed and focus taken from the school field before the
                // class picker opens over them.
                hideSchoolDataList();
                editResetAccountSchool.clearFocus();
                // Classes can only be requested for a chosen school. Typed text that matches no
                // school falls through to the toast below.
                if (schoolDataMsg != null && !TextUtils.isEmpty(schoolDataMsg.getUnitName())) {
                    final Dialog loadDialog = JDialogUtils.showLoadDialog(getActivity(), "正在获取班级信息...");
                    JRetrofitHelper.fetchSearchClassData(schoolDataMsg.getUnitID())
                            .compose(JRxUtils.rxRetrofitHelper(this, "获取班级信息出错"))
                            .map(new Func1<SchoolClassBean, List<ClassPickerBean>>() {
                                @Override
                                public List<ClassPickerBean> call(SchoolClassBean schoolClassBean) {
                                    // An empty or missing class list shows a toast and then
                                    // throws. The error goes to the onError action, which
                                    // dismisses the loading dialog.
                                    if (schoolClassBean.getData() == null || schoolClassBean.getData().size() == 0) {
                                        JToastUtils.show("暂时没有该学校的班级信息");
                                        throw Exceptions.propagate(new Throwable("请求失败:暂时没有该学校的班级信息"));
                                    }
                                    // Creates one grade entry from the first row, then a new entry
                                    // each time the GradeBaseID differs from the row before it.
                                    // Rows A, A, B therefore give grades A and B, so the grouping
                                    // relies on rows arriving ordered by grade.
                                    List<ClassPickerBean> pickerList = Lists.newArrayList();
                                    ClassPickerBean classPickerBean = new ClassPickerBean();
                                    classPickerBean.setGradeBaseID(schoolClassBean.getData().get(0).getGradeBaseID());
                                    classPickerBean.setGradeName(schoolClassBean.getData().get(0).getGradeName());
                                    classPickerBean.setClassBeen(Lists.<ClassPickerBean.ClassBean>newArrayList());
                                    pickerList.add(classPickerBean);
                                    for (int i = 1; i < schoolClassBean.getData().size(); i++) {
                                        if (!TextUtils.equals(schoolClassBean.getData().get(i).getGradeBaseID(), schoolClassBean.getData().get(i - 1).getGradeBaseID())) {
                                            ClassPickerBean sameClassPickerBean = new ClassPickerBean();
                                            sameClassPickerBean.setGradeBaseID(schoolClassBean.getData().get(i).getGradeBaseID());
                                            sameClassPickerBean.setGradeName(schoolClassBean.getData().get(i).getGradeName());
                                            sameClassPickerBean.setClassBeen(Lists.<ClassPickerBean.ClassBean>newArrayList());
                                            pickerList.add(sameClassPickerBean);
                                        }
                                    }

                                    // Each class row is added to every grade entry with the same
                                    // GradeBaseID. This costs rows × grades comparisons.
                                    for (int i = 0; i < schoolClassBean.getData().size(); i++) {
                                        for (int j = 0; j < pickerList.size(); j++) {
                                            if (TextUtils.equals(schoolClassBean.getData().get(i).getGradeBaseID(), pickerList.get(j).getGradeBaseID())) {
                                                ClassPickerBean.ClassBean classBean = new ClassPickerBean.ClassBean();
                                                classBean.setClassBaseID(schoolClassBean.getData().get(i).getClassBaseID());
                                                classBean.setClassName(schoolClassBean.getData().get(i).getClassName());
                                                pickerList.get(j).getClassBeen().add(classBean);
                                            }
                                        }
                                    }
                                    return pickerList;
                                }
                            })
                            .subscribe(new Action1<List<ClassPickerBean>>() {
                                @Override
                                public void call(List<ClassPickerBean> schoolClassBean) {
                                    loadDialog.dismiss();
                                    // The cast holds because Guava's Lists.newArrayList returns a
                                    // java.util.ArrayList.
                                    options1Items = (ArrayList<ClassPickerBean>) schoolClassBean;
                                    // Copies each grade's classes into the second-level list,
                                    // keeping the same index as the grade in options1Items.
                                    for (int i = 0; i < schoolClassBean.size(); i++) {//遍历年级组
                                        ArrayList<ClassPickerBean.ClassBean> classList = new ArrayList<>();//班级集合
                                        for (int c = 0; c < schoolClassBean.get(i).getClassBeen().size(); c++) {//遍历该年级组的所有班级
                                            ClassPickerBean.ClassBean classBean = schoolClassBean.get(i).getClassBeen().get(c);
                                            classList.add(classBean);
                                        }
                                        options2Items.add(classList);
                                    }
                                    ShowPickerView();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    loadDialog.dismiss();
                                }
                            });
                } else {
                    JToastUtils.show("暂时没有该学校的班级信息");
                }
                break;
            case R.id.tv_verify_service:
                JDialogUtils.showContactCustomerService(getActivity());
                break;
        }
    }

    /**
     * Type 0 is the teacher route (teacher ID, blank class key); type 1 is the school route (class
     * key, blank teacher ID). Both send the student name from the field. The number of returned
     * matches decides what happens next.
     */
    private void VerifyIdentify(int type, String ClassBaseID, String TeacherID) {
        final Dialog dialog = JDialogUtils.showLoadDialog(getActivity(), "正在进行身份验证...");
        JRetrofitHelper.fetchVerifyIdentify(type, TeacherID, ClassBaseID, editResetContentChildren.getText().toString())
                .compose(JRxUtils.rxRetrofitHelper(this, "验证身份出错，请重新验证"))
                .subscribe(new Action1<VerifyIdentifyBean>() {
                    @Override
                    public void call(VerifyIdentifyBean verifyIdentifyBean) {
                        dialog.dismiss();
                        // Several matches open a chooser dialog. Exactly one opens the reset
                        // screen directly. None shows a toast.
                        if (verifyIdentifyBean.getData().size() > 1) {
                            showCheckInformationDialog(getActivity(), verifyIdentifyBean.getData());
                        } else if (verifyIdentifyBean.getData().size() == 1) {
                            Intent intent = new Intent(getActivity(), ResetAccountResetActivity.class);
                            // The matched user ID is passed under "id" to
                            // ResetAccountResetActivity.
                            intent.putExtra("id", verifyIdentifyBean.getData().get(0).getUserID());
                            startActivity(intent);
                        } else {
                            JToastUtils.show("当前没有该学生角色的信息，请检查后重新验证");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 选择班级
     */
    private void ShowPickerView() {
        // Two-level picker over options1Items and options2Items. On selection, the label is the
        // grade name followed by the class text: picking options1 = 1, option2 = 0 shows the
        // second grade's name joined to its first class.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getGradeName()
                        + options2Items.get(options1).get(option2).getPickerViewText();
                // Stores the class key for VerifyIdentify. Setting the class text then fires
                // ChildrenTextWatcher, which saves mClass and re-checks Next.
                mClassBaseID = options2Items.get(options1).get(option2).getClassBaseID();
                mResetAccountClass.setText(tx);
                mLResetChildren.setVisibility(View.VISIBLE);
            }
        })
                .setTitleText("班级")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setDividerColor(Color.LTGRAY)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * 输入框根据两种验证方式显示不同的输入框
     */
    @SuppressLint("ResourceAsColor")
    public void setEditVisible() {
        JSystemUtils.hideSoftwareKeyboard(getActivity());
        if (showPhone) {
            mLResetPhone.setVisibility(View.VISIBLE);
            // The student row is shown in the phone route only after a successful mobile check.
            if (TextUtils.isEmpty(mTeacherID)) {
                mLResetChildren.setVisibility(View.INVISIBLE);
            } else {
                mLResetChildren.setVisibility(View.VISIBLE);
            }
            mLResetClass.setVisibility(View.GONE);
            mLResetSchool.setVisibility(View.GONE);
            // Restoring the phone text fires PhoneTextWatcher, so Next is re-evaluated for this
            // route.
            editResetAccountPhone.setText(mPhone);
            mCheckTeacher.setChecked(true);
            // The selected tab is checked and highlighted, and the other one is cleared to
            // transparent.
            mCheckTeacher.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_17a7e6));
            mCheckDetail.setChecked(false);
            mCheckDetail.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        } else {
            hideSchoolDataList();
            mLResetPhone.setVisibility(View.INVISIBLE);
            // In the school route, the student row is shown only once a class has been picked.
            if (TextUtils.isEmpty(mResetAccountClass.getText().toString())) {
                mLResetChildren.setVisibility(View.INVISIBLE);
            } else {
                mLResetChildren.setVisibility(View.VISIBLE);
            }
            mLResetClass.setVisibility(View.VISIBLE);
            mLResetSchool.setVisibility(View.VISIBLE);
            // Restoring the class text fires ChildrenTextWatcher, so Next is re-evaluated using
            // the school-route rule.
            mResetAccountClass.setText(mClass);
            mCheckDetail.setChecked(true);
            mCheckDetail.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_17a7e6));
            mCheckTeacher.setChecked(false);
            mCheckTeacher.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

        }
    }

    /**
     * Hides the keyboard every time, but only changes the list when it is visible. It then clears
     * the list data and takes focus from the school field.
     */
    public void hideSchoolDataList() {
        JSystemUtils.hideSoftwareKeyboard(getActivity());
        if (mSchoolMsgList.getVisibility() == View.VISIBLE) {
            mSchoolLine.setVisibility(View.GONE);
            mSchoolMsgList.setVisibility(View.GONE);
            editResetAccountSchool.clearFocus();
            mAdapter.setNewData(null);
        }
    }

    //验证身份结果
    public void showCheckInformationDialog(Context context, List<VerifyIdentifyBean.DataBean> data) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.JDialog_Transparent);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_reset_account_check_information, null);
        final AlertDialog dialog = builder.create();
        RecyclerView rclCheckInformation = (RecyclerView) rootView.findViewById(R.id.rcl_check_information_list);
        if (data.size() > 0) {
            rclCheckInformation.setVisibility(View.VISIBLE);
            // A one-element array so the anonymous listeners can change the selected index, since
            // captured locals must be effectively final.
            final int[] lastPosition = {0};
            rclCheckInformation.setLayoutManager(new LinearLayoutManager(context));
            // Preselecting the first item means the Next button always has a selection to read.
            data.get(0).setHasSelected(true);
            final ChildrenIdentifyAdapter mAdapter = new ChildrenIdentifyAdapter(data, false);
            rclCheckInformation.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping the item that is already selected does nothing. Any other tap moves
                    // the selected flag and redraws the list.
                    if (position != lastPosition[0]) {
                        VerifyIdentifyBean.DataBean lastInfo = mAdapter.getData().get(lastPosition[0]);
                        VerifyIdentifyBean.DataBean presentInfo = mAdapter.getData().get(position);
                        lastInfo.setHasSelected(false);
                        presentInfo.setHasSelected(true);
                        lastPosition[0] = position;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

            rootView.findViewById(R.id.iv_reset_account_check_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            rootView.findViewById(R.id.tv_check_reset_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    JDialogUtils.showContactCustomerService(getActivity());
                }
            });

            // Uses the index tracked by the item listener to pick the user ID passed under "id".
            rootView.findViewById(R.id.btn_reset_check_information_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(getActivity(), ResetAccountResetActivity.class);
                    intent.putExtra("id", mAdapter.getData().get(lastPosition[0]).getUserID());
                    startActivity(intent);
                }
            });
        } else {
            rclCheckInformation.setVisibility(View.GONE);
        }
        // show comes before setContentView, because AlertDialog installs its own layout when first
        // shown; setting the content afterwards replaces it. The size is applied once the window
        // exists.
        dialog.show();
        dialog.setContentView(rootView);
        final Window window = dialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // The window is fixed to the dp280 × dp400 dimension resources, centred.
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp280);
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp400);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, because the views are destroyed while the fragment
        // instance may live on.
        unbinder.unbind();
    }

    /**
     * Remembers the phone text and enables Next only for a non-empty number that passes
     * isMobileNO. Once the student row is visible, a non-empty student name is also required.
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
            mPhone = s.toString();
            String phone = editResetAccountPhone.getText().toString();
            if (mLResetChildren.getVisibility() == View.VISIBLE) {
                mTvNext.setEnabled(TextUtils.isEmpty(phone) || !JPatternUtils.isMobileNO(phone) || TextUtils.isEmpty(editResetContentChildren.getText().toString()) ? false : true);
            } else {
                mTvNext.setEnabled(TextUtils.isEmpty(phone) || !JPatternUtils.isMobileNO(phone) ? false : true);
            }

        }
    }

    /**
     * Records the class text and recomputes Next for the current route. The phone route needs a
     * valid mobile number and a student name; the school route needs school, class and student
     * texts to be non-empty.
     */
    private class ChildrenTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mClass = mResetAccountClass.getText().toString();
            String phone = editResetAccountPhone.getText().toString();
            if (showPhone) {
                // The same rule PhoneTextWatcher applies when the student row is visible, so a
                // student-name edit in the phone route gives the same result as a phone edit.
                mTvNext.setEnabled(TextUtils.isEmpty(phone) || !JPatternUtils.isMobileNO(phone) || TextUtils.isEmpty(editResetContentChildren.getText().toString()) ? false : true);
            } else {
                mTvNext.setEnabled(TextUtils.isEmpty(editResetAccountSchool.getText().toString())
                        || TextUtils.isEmpty(mResetAccountClass.getText().toString())
                        || TextUtils.isEmpty(editResetContentChildren.getText().toString()) ? false : true);
            }
        }
    }
}
