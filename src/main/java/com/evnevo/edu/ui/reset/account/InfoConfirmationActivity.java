/*
 * Shows a student's details for confirmation and lets the user edit the name, gender, birthday and
 * each guardian's relation and mobile before posting the result. onCreate reads the
 * InfoConfirmationBean from the intent, keeps a Gson deep copy of its data as a snapshot and fills
 * the views. Most edits go straight into the original bean's data, but the name and gender are
 * written only at submit. submit compares the edited data with the snapshot to set stateType,
 * sends it as JSON and finishes on success. Relation types are fetched on demand and cached in
 * typeBeans for later guardian rows.
 */
package com.evnevo.edu.ui.reset.account;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.RelationAdapter;
import com.evnevo.edu.module.bean.GetRelationTypeBean;
import com.evnevo.edu.module.bean.InfoConfirmationBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.Calendar;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class InfoConfirmationActivity extends JBaseHeaderActivity {

    /**
     * These view fields are assigned by InfoConfirmationActivity_ViewBinding and set to null on
     * unbind.
     */
    EditText mEtName;
    EditText mEtBirthday;
    CheckBox mCbMan;
    CheckBox mCbFeman;
    LinearLayout mLayoutContacts;
    /**
     * The last relation picked in the dialog; the choice is also copied into the guardian entry
     * the dialog was opened for.
     */
    private String relationTypeID, relationTypeName;
    private Dialog relationDialog;
    /**
     * Relation types cached after a successful fetch; while this list is empty, each guardian
     * click fetches again.
     */
    private List<GetRelationTypeBean.DataBean> typeBeans = Lists.newArrayList();

    /**
     * The bean from the intent, whose data collects every edit, and the untouched copy taken in
     * onCreate for change detection.
     */
    InfoConfirmationBean infoConfirmationBean;
    InfoConfirmationBean.DataBean empInfoConfirmationBean;

    /**
     * Puts the bean under the "data" extra that onCreate requires.
     */
    public static void launch(Fragment fragment, InfoConfirmationBean infoConfirmationBean) {
        Intent intent = new Intent(fragment.getActivity(), InfoConfirmationActivity.class);
        intent.putExtra("data", infoConfirmationBean);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setActionBarBackgroundAlpha(0);
        setStatusBarBackgroundAlpha(0);

        // onCreate needs the "data" extra set by launch(), because the bean is dereferenced right
        // away.
        infoConfirmationBean = getIntent().getParcelableExtra("data");
        //clone
        Gson gson = new Gson();
        // Serializing and parsing back yields an independent DataBean, so later edits to the
        // original data, including its guardian list, leave this snapshot as it was loaded.
        empInfoConfirmationBean = gson.fromJson(gson.toJson(infoConfirmationBean.getData()), InfoConfirmationBean.DataBean.class);
        initView();
    }

    /**
     * Rejects an empty name with a toast, then writes the name and gender into the data. Gender
     * maps man to 1, female to 2 and neither box checked to 0, the same codes initView reads. The
     * birthday, relations and mobiles were already written by their own handlers, so they take
     * part in the comparison below.
     */
    private void submit() {
        if (TextUtils.isEmpty(mEtName.getText())) {
            JToastUtils.show("学生姓名不能为空");
            return;
        }
        infoConfirmationBean.getData().setEmpName(mEtName.getText().toString());
        if (mCbMan.isChecked()) {
            infoConfirmationBean.getData().setGender(1);
        } else if (mCbFeman.isChecked()) {
            infoConfirmationBean.getData().setGender(2);
        } else {
            infoConfirmationBean.getData().setGender(0);
        }
        // stateType becomes 0 when the data equals the snapshot according to DataBean.equals, and
        // 1 otherwise.
        Gson gson = new Gson();
        //跟之前信息对比，判断有没有修改信息
        if (infoConfirmationBean.getData().equals(empInfoConfirmationBean)) {
            //没修改
            infoConfirmationBean.getData().setStateType(0);
        } else {
            //修改了
            infoConfirmationBean.getData().setStateType(1);
        }
        String json = gson.toJson(infoConfirmationBean.getData());

        JLogUtils.i("InfoConfirmationActivity", "confirmStuData json = " + json);

        // The success handler shows a toast and calls the only finish() in this class; errors are
        // just logged here, with the failure text handed to rxRetrofitHelper.
        JRetrofitHelper.confirmStuData(json)
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(this, "信息提交失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean jSimpleResultBean) {
                        JToastUtils.show("信息提交成功");
                        InfoConfirmationActivity.this.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i("InfoConfirmationActivity", JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    void onConfirmClick() {
        submit();
    }

    /**
     * Keeps the selection exclusive. The box has already toggled itself when this runs, so it is
     * set checked again, and tapping a box that is already checked leaves it checked.
     */
    void onManClick() {
        mCbFeman.setChecked(false);
        mCbMan.setChecked(true);
    }

    void onFemanClick() {
        mCbMan.setChecked(false);
        mCbFeman.setChecked(true);
    }

    /**
     * Only the birthday field is handled, and the picker opens at today's date rather than the
     * stored birthday. DatePicker's zero-based month goes straight into Calendar.set, which also
     * counts months from 0, so picking 5 March 2010 gives month 2 and the text 2010-03-05.
     */
    void onEditClick(View v) {
        if (v.getId() == R.id.editText_birthday) {
            final Calendar ca = Calendar.getInstance();
            int mYear = ca.get(Calendar.YEAR);
            int mMonth = ca.get(Calendar.MONTH);
            int mDay = ca.get(Calendar.DAY_OF_MONTH);
            new DatePickerDialog(InfoConfirmationActivity.this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                    ca.set(year, month, dayOfMonth);
                    String str = YTimeUtils.getTimeByDate(ca.getTime(), "yyyy-MM-dd");
                    infoConfirmationBean.getData().setBirthDay(str);
                    mEtBirthday.setText(str);
                }
            }, mYear, mMonth, mDay).show();
        }
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_info_confirmation;
    }

    /**
     * Adds one contacts row per guardian and passes its list index, so relation choices are
     * written back to the right entry. It then mirrors gender codes 1 and 2 onto the boxes and
     * leaves both unchecked for any other value.
     */
    private void initView() {
        mEtName.setText(infoConfirmationBean.getData().getEmpName());
        mEtBirthday.setText(infoConfirmationBean.getData().getBirthDay());
        //监护人
        for (int i = 0; i < infoConfirmationBean.getData().getGuardianList().size(); i++) {
            mLayoutContacts.addView(createContactsView(i, infoConfirmationBean.getData().getGuardianList().get(i)));
        }

        switch (infoConfirmationBean.getData().getGender()) {
            case 1:
                mCbFeman.setChecked(false);
                mCbMan.setChecked(true);
                break;
            case 2:
                mCbFeman.setChecked(true);
                mCbMan.setChecked(false);
                break;
            default:
                mCbFeman.setChecked(false);
                mCbMan.setChecked(false);
                break;
        }
    }

    /**
     * Builds a fresh bottom dialog on each call and stores it in relationDialog, which the fetch
     * callback checks before opening another. A tap records the chosen id and name, shows the name
     * in the row's field, writes both into the guardian at index and closes the dialog.
     */
    private void showSortDialog(List<GetRelationTypeBean.DataBean> typeBeans, final int index, final EditText mEtGuardian) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_manage_sort, null);
        relationDialog = new AlertDialog.Builder(this, R.style.BottomDialog)
                .setView(view)
                .create();
        ((TextView) ButterKnife.findById(view, R.id.title)).setText("与孩子关系");
        RecyclerView recyclerView = ButterKnife.findById(view, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                .setDividerColor(getResources().getColor(R.color.line))
                .setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .setPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .hideLastDivider(true));
        RelationAdapter adapter = new RelationAdapter(R.layout.item_disk_sortdialog, typeBeans);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                relationTypeID = ((GetRelationTypeBean.DataBean) adapter.getItem(position)).getId();
                relationTypeName = ((GetRelationTypeBean.DataBean) adapter.getItem(position)).getName();
                mEtGuardian.setText(relationTypeName);
                infoConfirmationBean.getData().getGuardianList().get(index).setRelationTypeID(relationTypeID);
                infoConfirmationBean.getData().getGuardianList().get(index).setRelationTypeName(relationTypeName);
                relationDialog.dismiss();
            }
        });
        relationDialog.show();
        JDialogUtils.setBottomDialogParams(relationDialog);
    }


    /**
     * Inflates one guardian row. When the guardian's login name matches the current user from
     * RoleUtils, both fields lose focus and the relation click returns early, so that guardian's
     * own entry cannot be edited here.
     */
    private View createContactsView(final int index, final InfoConfirmationBean.DataBean.GuardianListBean guardianListBean) {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_contacts_info, null);
        final EditText mEtGuardian = view.findViewById(R.id.editText_guardian_1);
        EditText mobileEt = view.findViewById(R.id.editText_mobile_1);
        if (TextUtils.equals(RoleUtils.getFaUserName(), guardianListBean.getLoginName())) {
            //当前登录的监护人不可修改
            mEtGuardian.setFocusable(false);
            mobileEt.setFocusable(false);
        }

        mEtGuardian.setText(guardianListBean.getRelationTypeName());
        mEtGuardian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(RoleUtils.getFaUserName(), guardianListBean.getLoginName())) {
                    return;
                }
                // Cached types open the dialog at once; otherwise a loading dialog is shown while
                // the types are fetched.
                if (typeBeans.size() > 0) {
                    showSortDialog(typeBeans, index, mEtGuardian);
                } else {
                    final Dialog loadingDdialog = JDialogUtils.showLoadDialog(InfoConfirmationActivity.this, "正在获取中...");
                    JRetrofitHelper.fetchGetRelationType()
                            .compose(JRxUtils.<GetRelationTypeBean>rxRetrofitHelper(InfoConfirmationActivity.this, "获取失败"))
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    loadingDdialog.show();
                                }
                            })
                            .subscribe(new Action1<GetRelationTypeBean>() {
                                @Override
                                public void call(GetRelationTypeBean relationTypeBean) {
                                    loadingDdialog.dismiss();
                                    // Skips opening the list when a relation dialog is already
                                    // showing, such as one opened by an earlier click; the fetched
                                    // types are cached only when the list is opened.
                                    if (relationDialog == null || !relationDialog.isShowing()) {
                                        typeBeans = relationTypeBean.getData();
                                        showSortDialog(typeBeans, index, mEtGuardian);
                                    }

                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On failure only the loading dialog closes, and typeBeans
                                    // stays empty so the next click retries.
                                    loadingDdialog.dismiss();
                                }
                            });
                }

            }
        });

        // The text is set before the watcher is attached, so filling the row does not write back.
        // After that, every change is stored in the guardian bean at once.
        mobileEt.setText(guardianListBean.getMobile());
        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                guardianListBean.setMobile(s.toString());
            }
        });
        return view;
    }
}
