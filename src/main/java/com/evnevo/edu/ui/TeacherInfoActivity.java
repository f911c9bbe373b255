/*
 * Shows another user's profile: the name and job come from the launching Intent, and the rest is
 * fetched with getOtherUserInfo using the employee ID, unit ID and user type extras. When the unit
 * ID extra is null or empty, the current role's unit ID is used instead. The first record of the
 * response fills phone, short number, office phone, email and workplace only when its user type is
 * "2", while the portrait is set for any non-empty response. Empty contact values display as "暂无".
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.OtherUserInfoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 教师信息
 * <p>
 */
public class TeacherInfoActivity extends JBaseHeaderActivity {
    private static final String TAG = "TeacherInfoActivity";

    //头像
    @BindView(R.id.img_head)
    ImageView img_head;
    //头像文字
    @BindView(R.id.img_head_text)
    TextView img_head_text;
    //设置大标题
    @BindView(R.id.txt_title)
    TextView txt_title;
    //用户名称
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    //职称级别
    @BindView(R.id.txt_teahcertitle)
    TextView txt_teahcertitle;
    //用户电话
    @BindView(R.id.txt_phone)
    TextView txt_phone;

    //短号
    @BindView(R.id.txt_cornet)
    TextView txt_cornet;
    //办公电话
    @BindView(R.id.txt_workphone)
    TextView txt_workphone;
    //邮箱
    @BindView(R.id.txt_email)
    TextView txt_email;
    //工作单位
    @BindView(R.id.txt_workplace)
    TextView txt_workplace;
    //单位名称
    @BindView(R.id.tv_dep_name)
    TextView tv_dep_name;

    /**
     * Display name from the Intent, also handed to the portrait helper.
     */
    private String byname;
    private String employeeID;  //ID
    private String jobs;
    private String unitID;
    private String userType;



    @Override
    protected int requestLayout() {
        return R.layout.activity_teacher_info;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default toolbar is hidden; the layout's own txt_title serves as the heading instead.
        getToolbar().setVisibility(View.GONE);

        setTitleArrowVisible(false);
        setTitleClickListener(null);
        setActionBarVisible(true);
        clearNavigationIcon();
        setActionBarVisible(false);
        txt_title.setText("详细资料");
        initUI();
    }

    //返回按钮
    void returnclick(){
            finish();
    }

    private void initUI() {
        Intent intent = getIntent();
        employeeID = intent.getStringExtra("employeeID");
        unitID = intent.getStringExtra("unitID");
        // Null or empty falls back to the logged-in role's unit.
        if(unitID == null || unitID.equals("")){
            unitID = RoleUtils.getEdunitID();
        }
        userType = intent.getStringExtra("userType");
        byname = intent.getStringExtra("byname");
        jobs = intent.getStringExtra("jobs");
        // The name and job are shown at once from the Intent, before the request returns.
        txt_teahcertitle.setText(jobs);
        tv_user_name.setText(byname);

        getheadList(employeeID, unitID, userType);
    }

    //加载其他用户信息
    private void getheadList(String employeeID, String unitID, String userType) {
        JRetrofitHelper.getOtherUserInfo(employeeID, unitID, userType)
                .compose(JRxUtils.rxRetrofitHelper(this, ""))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Action1<OtherUserInfoBean>() {
                    @Override
                    public void call(OtherUserInfoBean otherUserInfoBean) {
                        // With empty data, only the name and job from the Intent are shown.
                        if(otherUserInfoBean.getData().size() > 0){
                            if(otherUserInfoBean.getData().get(0).getUserType().equals("2")){
                                txt_phone.setText(otherUserInfoBean.getData().get(0).getMobile().equals("") ? "暂无" :
                                                      otherUserInfoBean.getData().get(0).getMobile());
                                txt_cornet.setText(otherUserInfoBean.getData().get(0).getCornet().equals("") ? "暂无" :
                                                       otherUserInfoBean.getData().get(0).getCornet());
                                txt_workphone.setText(otherUserInfoBean.getData().get(0).getOfficePhone().equals("") ? "暂无" :
                                                              otherUserInfoBean.getData().get(0).getOfficePhone());
                                txt_email.setText(!otherUserInfoBean.getData().get(0).getEmail().equals("") ?
                                                          otherUserInfoBean.getData().get(0).getEmail() : "暂无");
                                // A null department shows the unit name alone; otherwise the two
                                // are joined with no separator, e.g. unit "A" and department "B"
                                // give "AB".
                                txt_workplace.setText(otherUserInfoBean.getData().get(0).getDepartmentName() == null ?
                                                              otherUserInfoBean.getData().get(0).getUnitName() :
                                                              otherUserInfoBean.getData().get(0).getUnitName() + otherUserInfoBean.getData().get(0).getDepartmentName());
                                tv_dep_name.setText(otherUserInfoBean.getData().get(0).getUnitName());
                            }
                            // Builds a thumbnail URL sized to 80dp square in pixels and passes it,
                            // the name, and both the image and text views to the helper.
                            RedPointUtils.setPortrait(TeacherInfoActivity.this,
                                                      MStringUtils.createThumbOSSUrl(otherUserInfoBean.getData().get(0).getPath(), getResources().getDimensionPixelSize(R.dimen.dp80), getResources().getDimensionPixelSize(R.dimen.dp80)),
                                                      byname, img_head, img_head_text);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure is logged and a toast shown; the fields keep whatever the Intent
                        // supplied.
                        JLogUtils.i("TeacherInfoActivity", "信息获取失败2：" + JThrowableUtils.toMessage(throwable));
                        JToastUtils.show("信息获取失败");
                    }
                });
    }
}
