/*
 * Loads one student's record by the userId extra, fills an editable form with it, and lets the
 * user pick gender from a bottom sheet and guardian relation from a list dialog. It then validates
 * the edited values and uploads them. Two requests start together in onCreate: getInfo fills the
 * form and keeps two copies of the record, while getguaInfo fetches the relation types. Whichever
 * of the two arrives second maps the shown relation name to relationTypeID. submit writes the form
 * back into stuInfoBean, compares it with the untouched copy to detect no change, then sends each
 * field separately and closes the screen on success.
 */
package com.evnevo.edu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.RelationAdapter;
import com.evnevo.edu.module.bean.GetRelationTypeBean;
import com.evnevo.edu.module.bean.StudentInfoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.exceptions.Exceptions;
import rx.functions.Action1;

/**
 * 学生信息编辑
 * <p>
 */
public class StudentInfoReviseActivity extends JBaseHeaderActivity {
    private static final String TAG = "StudentInfoReviseActivity";

    @BindView(R.id.txt_username)
    EditText txt_username;
    @BindView(R.id.txt_usersex)
    TextView txt_usersex;
    @BindView(R.id.txt_stustaus)
    EditText txt_stustaus;
    @BindView(R.id.txt_bannestaus)
    EditText txt_bannestaus;
    @BindView(R.id.txt_guardian)
    EditText txt_guardian;
    @BindView(R.id.txt_guarelation)
    TextView txt_guarelation;
    @BindView(R.id.txt_phonenumber)
    EditText txt_phonenumber;
    @BindView(R.id.txt_ha)
    EditText txt_ha;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    private String userId;
    /**
     * Rebuilt on every showSortDialog call; the cancel and item listeners dismiss whichever dialog
     * this holds at that moment.
     */
    private Dialog relationDialog;  //监护人关系

    //选择监护人关系字段
    private String relationTypeName;   //名字
    /**
     * Sent with the save request. It is set by a pick in the relation dialog or by matching the
     * loaded relation name, and stays null if neither happens.
     */
    private String relationTypeID;     //ID
    /**
     * Starts empty and is replaced, not filled, when getguaInfo's response arrives, so a dialog
     * opened before then has no choices.
     */
    private List<GetRelationTypeBean.DataBean> typeBeans = Lists.newArrayList();
    /**
     * The loaded record; submit overwrites its fields with the form values before comparing and
     * sending.
     */
    StudentInfoBean.DataBean stuInfoBean;
    /**
     * Separate copy of the loaded record, used only as the unchanged baseline in submit's
     * comparison.
     */
    StudentInfoBean.DataBean infoBean;

    @Override
    protected int requestLayout() {
        return R.layout.activity_revise_studinfo;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come first, since every later step reads or writes the bound view fields.
        ButterKnife.bind(this);
        setTitle("个人信息");
        // userId must be read from the Intent before getInfo passes it to the request.
        initview();
        // These two requests are not ordered; both callbacks try the relation-name lookup, so the
        // ID is found whichever finishes last.
        getInfo();
        getguaInfo();
    }

    private void initview() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
    }

    /**
     * Called by the submit button's click binding.
     */
    void btnClick() {
        submit();
    }

    //监护人关系选择
    void relationClick(){
        // Opens with the relation list as it stands now, which is empty until getguaInfo succeeds.
        showSortDialog(typeBeans);
    }

    //性别更换
    void showSexChangeDialog(){
        // Reuses an image-picker layout: the video row is hidden, the voice row shown, and three
        // buttons relabelled as male, female and secret.
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_image_picker, null);
        View takeVideo = ButterKnife.findById(view, R.id.ll_take_video);
        // Every button carries the dialog in its tag so the one shared listener can dismiss it.
        takeVideo.setTag(dialog);
        takeVideo.setVisibility(View.GONE);

        TextView takePhotoButton = ButterKnife.findById(view, R.id.btn_take_photo);
        takePhotoButton.setTag(dialog);
        takePhotoButton.setText("男");
        takePhotoButton.setOnClickListener(clickListenersex);

        View takeVoice = ButterKnife.findById(view, R.id.ll_take_voice);
        takeVoice.setVisibility(View.VISIBLE);
        TextView takevoiceButton = ButterKnife.findById(view, R.id.btn_take_voice);
        takevoiceButton.setTag(dialog);
        takevoiceButton.setText("女");
        takevoiceButton.setOnClickListener(clickListenersex);

        TextView pickFromLocalButton = ButterKnife.findById(view, R.id.btn_pick_from_album);
        pickFromLocalButton.setTag(dialog);
        pickFromLocalButton.setText("保密");
        pickFromLocalButton.setOnClickListener(clickListenersex);

        View cancelButton = ButterKnife.findById(view, R.id.btn_cancel);
        cancelButton.setTag(dialog);
        // The cancel button's id matches no case in the listener, so clicking it only closes the
        // sheet.
        cancelButton.setOnClickListener(clickListenersex);

        dialog.setContentView(view);
        dialog.show();
    }
    private View.OnClickListener clickListenersex = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses first, then logs an operation code and sets the label for the clicked id.
            Dialog dialog = (Dialog) v.getTag();
            dialog.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:   //男
                    SaveOperationLogUtils.addOperationLogData("my004");
                    txt_usersex.setText("男");
                    break;
                case R.id.btn_take_voice:  //女
                    SaveOperationLogUtils.addOperationLogData("my005");
                    txt_usersex.setText("女");
                    break;
                case R.id.btn_pick_from_album:  //保密
                    SaveOperationLogUtils.addOperationLogData("my006");
                    txt_usersex.setText("保密");
                    break;
                default:

                    break;
            }
        }
    };

    //获取数据
    private void getInfo(){
        // 请求数据
        JRetrofitHelper.getStudInfo(userId)
                .compose(JRxUtils.rxRetrofitHelper(this, null, "请求失败"))
                .subscribe(new Action1<StudentInfoBean>() {
                    @Override
                    public void call(StudentInfoBean studentInfoBean) {
                        stuInfoBean = studentInfoBean.getData();
                        Gson gson = new Gson();
                        // Serialising to JSON and parsing back through Gson gives a separate
                        // object, so later edits to stuInfoBean leave this baseline unchanged.
                        infoBean = gson.fromJson(gson.toJson(studentInfoBean.getData()), StudentInfoBean.DataBean.class);
                        if(studentInfoBean.equals("") || studentInfoBean == null){
                        }else{
                            txt_username.setText(studentInfoBean.getData().getStudentName());
                            // Any gender code other than 1 is shown as female, e.g. 0 displays
                            // "女".
                            if (studentInfoBean.getData().getGender() == 1) {
                                txt_usersex.setText("男");
                            } else {
                                txt_usersex.setText("女");
                            }
                            txt_stustaus.setText(studentInfoBean.getData().getUnitiveCode());
                            txt_bannestaus.setText(studentInfoBean.getData().getStudentCode());
                            txt_guardian.setText(studentInfoBean.getData().getGuardian());
                            txt_guarelation.setText(studentInfoBean.getData().getGuardianRelation());
                            // Looks up the relation ID by the displayed name. This only matches if
                            // the relation list has already arrived. Otherwise getguaInfo
                            // matches it when the list arrives.
                            for(int i = 0; i < typeBeans.size(); i++){
                                if(txt_guarelation.getText().toString().equals(typeBeans.get(i).getName())){
                                    relationTypeID = typeBeans.get(i).getId();
                                    break;
                                }
                            }

                            txt_phonenumber.setText(studentInfoBean.getData().getGuardianMobile());
                            txt_ha.setText(studentInfoBean.getData().getHomeAddress());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged, so stuInfoBean stays null and submit stops at
                        // its record check even if the user fills every field.
                        JLogUtils.i(TAG, "信息获取失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    //获取监护人关系类型
    public void getguaInfo() {
        JRetrofitHelper.getrelation()
                .compose(JRxUtils.rxRetrofitHelper(this, null, "请求失败"))
                .subscribe(new Action1<GetRelationTypeBean>() {
                    @Override
                    public void call(GetRelationTypeBean getRelationTypeBean) {
                        if(getRelationTypeBean.equals("") || getRelationTypeBean == null){
                        }else{
                            // Replaces the list reference; a relation dialog built after this
                            // point shows the new list.
                            typeBeans = getRelationTypeBean.getData();
                            // Skips the lookup when getInfo has already matched an ID.
                            if (relationTypeID == null) {
                                for (int i = 0; i < typeBeans.size(); i++) {
                                    if (txt_guarelation.getText().toString().equals(typeBeans.get(i).getName())) {
                                        relationTypeID = typeBeans.get(i).getId();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    //打开显示
    private void showSortDialog(List<GetRelationTypeBean.DataBean> typeBeans) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_manage_sort, null);
        relationDialog = new AlertDialog.Builder(this, R.style.BottomDialog).setView(view).create();

        TextView title = ButterKnife.findById(view, R.id.title);
        title.setText("监护人关系");
        TextView txt_cancel = ButterKnife.findById(view, R.id.txt_cancel);
        txt_cancel.setText("取消");
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relationDialog.dismiss();
            }
        });
        RecyclerView recyclerView = ButterKnife.findById(view, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL).setDividerColor(getResources().getColor(R.color.line)).setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp10)).setPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp10)).hideLastDivider(true));

        // The parameter shadows the field, so the adapter shows exactly the list passed in.
        RelationAdapter relationAdapter = new RelationAdapter(R.layout.item_disk_sortdialog, typeBeans);
        recyclerView.setAdapter(relationAdapter);
        relationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A pick sets both the ID sent on save and the name that is shown, validated and
                // stored.
                relationTypeID = ((GetRelationTypeBean.DataBean) adapter.getItem(position)).getId();
                relationTypeName = ((GetRelationTypeBean.DataBean) adapter.getItem(position)).getName();
                txt_guarelation.setText(relationTypeName);
                relationDialog.dismiss();
            }
        });
        relationDialog.show();
        JDialogUtils.setBottomDialogParams(relationDialog);
    }

    ///其他显示框
    private void showCollectDialog(String groupId, String appID) {
        // Bottom sheet holding the relation list layout; the list view's tag keeps the dialog.
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_relation_list, null);
        RecyclerView list_relation = ButterKnife.findById(view, R.id.list_relation);
        list_relation.setTag(dialog);
        dialog.setContentView(view);
        dialog.show();
    }

    private void submit(){
        // Fields are checked in order, and the first empty one shows its own toast and stops; the
        // home address field is not required.
        if(TextUtils.isEmpty(txt_username.getText())){
            JToastUtils.show("学生姓名不能为空");
            return;
        } else if(TextUtils.isEmpty(txt_usersex.getText())){
            JToastUtils.show("性别不能为空");
            return;
        } else if(TextUtils.isEmpty(txt_stustaus.getText())){
            JToastUtils.show("学籍号不能为空");
            return;
        }  else if(TextUtils.isEmpty(txt_bannestaus.getText())){
            JToastUtils.show("班内编号不能为空");
            return;
        } else if(TextUtils.isEmpty(txt_guardian.getText())){
            JToastUtils.show("监护人不能为空");
            return;
        } else if(TextUtils.isEmpty(txt_guarelation.getText())){
            JToastUtils.show("监护人关系不能为空");
            return;
        } else if(TextUtils.isEmpty(txt_phonenumber.getText())){
            JToastUtils.show("手机号不能为空");
            return;
        }

        // Both copies exist only after getInfo has succeeded.
        if (stuInfoBean == null || infoBean == null) {
            JToastUtils.show("请求失败");
            return;
        }

        stuInfoBean.setStudentName(txt_username.getText().toString());
        String gender = "";
        // Only "男" maps to 1; "女" and "保密" both map to 0, so picking 保密 stores gender 0.
        if(txt_usersex.getText().toString().equals("男")){
            stuInfoBean.setGender(1);
            gender = "1";
        }else{
            stuInfoBean.setGender(0);
            gender = "0";
        }
        stuInfoBean.setUnitiveCode(txt_stustaus.getText().toString());
        stuInfoBean.setStudentCode(txt_bannestaus.getText().toString());
        stuInfoBean.setGuardian(txt_guardian.getText().toString());
        stuInfoBean.setGuardianRelation(txt_guarelation.getText().toString());
        stuInfoBean.setGuardianMobile(txt_phonenumber.getText().toString());
        stuInfoBean.setHomeAddress(txt_ha.getText().toString());

        // The no-change check rests on DataBean.toString() returning equal text for the edited
        // record and the baseline.
        if(stuInfoBean.toString().equals(infoBean.toString())){
            JToastUtils.show("未修改信息");
            return;
        }

        // Passes the form texts directly, with gender as "1" or "0"; relationTypeID may be null if
        // no relation was matched or picked.
        JRetrofitHelper.setStudInfo(String.valueOf(gender), txt_guardian.getText().toString(), stuInfoBean.getUserID(), txt_phonenumber.getText().toString(),
                                                            txt_guarelation.getText().toString(), txt_ha.getText().toString(), txt_bannestaus.getText().toString(),
                                                            txt_username.getText().toString(), txt_stustaus.getText().toString(), relationTypeID)
        .compose(JRxUtils.rxRetrofitHelper(this, null, "请求失败"))
        .subscribe(new Action1<ResponseBody>() {
            @Override
            public void call(ResponseBody responseBody) {
                try {
                    // The body is read as JSON; a non-zero "error" field means the save failed,
                    // and "message" carries the reason.
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if(jsonObject.getInt("error") != 0){
                        JToastUtils.show("保存失败");
                        // The catch below also catches this and rewraps it keeping only its
                        // message; JSON parse failures take the same path, without the failure
                        // toast.
                        throw Exceptions.propagate(new Throwable(jsonObject.getString("message")));
                    }else{
                        JToastUtils.show("保存成功");
                        finish();
                    }
                } catch (Exception e) {
                    throw Exceptions.propagate(new Throwable(e.getMessage()));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                JLogUtils.i("InfoConfirmationActivity", JThrowableUtils.toMessage(throwable));
            }
        });
    }


}
