/*
 * Shows the profile of another user, fetched from the server by employee, unit and user type.
 * onCreate sets a fixed title, reads the intent extras into fields and then calls initUI. initUI
 * sets the send button and its divider lines by mode, shows the byname extra at once and starts
 * the request. On success the first returned record fills five label/value rows, with a layout
 * chosen by its userType: "3", "4" or anything else. A failed request is only logged, so the
 * screen keeps the byname text and its layout defaults.
 */
package com.evnevo.edu.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.OtherUserInfoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;

import rx.functions.Action1;

//通用的用户信息展示界面
public class UserInfoNewActivity extends JBaseHeaderActivity {

    /**
     * Log tag, used only by the request's error handler.
     */
    private static final String TAG = UserInfoNewActivity.class.getSimpleName();

    /**
     * These are the values of the "mode" intent extra.
     */
    public static int USERINFO_MODE_NORMAL = 0;
    public static int USERINFO_MODE_GROUP = 1;

    /**
     * Row containers for the five label/value rows. Only mLayout5 is changed, and it is hidden
     * when the user type is "4".
     */
    @BindView(R.id.layout_1)
    LinearLayout mLayout1;

    @BindView(R.id.layout_2)
    LinearLayout mLayout2;

    @BindView(R.id.layout_3)
    LinearLayout mLayout3;

    @BindView(R.id.layout_4)
    LinearLayout mLayout4;

    @BindView(R.id.layout_5)
    LinearLayout mLayout5;

    /**
     * Row captions. They are rewritten only for user types "3" and "4". Otherwise they keep the
     * layout's text.
     */
    @BindView(R.id.title_1)
    TextView mTitle1;

    @BindView(R.id.title_2)
    TextView mTitle2;

    @BindView(R.id.title_3)
    TextView mTitle3;

    @BindView(R.id.title_4)
    TextView mTitle4;

    @BindView(R.id.title_5)
    TextView mTitle5;

    /**
     * Row dividers. Only mLine1 is changed, and it is hidden for user type "4".
     */
    @BindView(R.id.line_1)
    View mLine1;

    @BindView(R.id.line_2)
    View mLine2;

    @BindView(R.id.line_3)
    View mLine3;

    @BindView(R.id.line_4)
    View mLine4;

    @BindView(R.id.line_5)
    View mLine5;

    /**
     * The portrait image and its name text are always passed together to
     * RedPointUtils.setPortrait.
     */
    @BindView(R.id.head_portrait)
    ImageView mHeadPortrait;

    @BindView(R.id.head_portrait_name)
    TextView mHeadPortraitNamw;

    @BindView(R.id.name)
    TextView mTvName;

    @BindView(R.id.unitName)
    TextView mTvUnitName;

    /**
     * Value cells of rows one to five in order, matching mTitle1 to mTitle5. Their names follow
     * the default layout, not every user type.
     */
    @BindView(R.id.text_Professor)
    TextView mTvProfessor;

    @BindView(R.id.text_phone)
    TextView mTvPhone;

    @BindView(R.id.text_small_phone)
    TextView mTvSmallPhone;

    @BindView(R.id.text_office_call)
    TextView mTvOfficeCall;

    @BindView(R.id.text_mail_address)
    TextView mTvMailAddress;

    /**
     * Shown with mLineTop and mLineBottom only in group mode.
     */
    @BindView(R.id.btn_send)
    TextView mBtnSend;

    @BindView(R.id.line_bottom)
    View mLineBottom;

    @BindView(R.id.line_top)
    View mLineTop;

    /**
     * All of these are filled from intent extras in getIntentData before initUI reads them.
     */
    private String employeeID;
    private String userType;
    private String unitID;
    private int activityMode;
    private String byname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("\u8be6\u7ec6\u8d44\u6599");
        // Must run before initUI, which depends on activityMode, byname and the three request ids.
        getIntentData();
        initUI();

    }

    private void getIntentData() {
        // A missing "mode" extra counts as the normal mode.
        activityMode = getIntent().getIntExtra("mode", USERINFO_MODE_NORMAL);
        employeeID = getIntent().getStringExtra("employeeID");
        unitID = getIntent().getStringExtra("unitID");
        // A missing or empty unitID falls back to the value from RoleUtils.getEdunitID().
        if (unitID == null || unitID.equals("")) {
            unitID = RoleUtils.getEdunitID();
        }
        userType = getIntent().getStringExtra("userType");
        byname = getIntent().getStringExtra("byname");

    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    private void initUI() {
        // Only the two known modes change visibility. Any other value leaves the send button and
        // lines as the layout declares them.
        if (activityMode == USERINFO_MODE_GROUP) {//群组中进来
            mBtnSend.setVisibility(View.VISIBLE);
            mLineTop.setVisibility(View.VISIBLE);
            mLineBottom.setVisibility(View.VISIBLE);
        } else if (activityMode == USERINFO_MODE_NORMAL) {

            mBtnSend.setVisibility(View.GONE);
            mLineTop.setVisibility(View.GONE);
            mLineBottom.setVisibility(View.GONE);
        }

        // The name from the intent shows while the request is loading. Each success branch then
        // replaces it with the server's name.
        mTvName.setText(byname);
        // The ids are passed as arguments, but the values are the fields set in getIntentData.
        getInfo(employeeID, unitID, userType);
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_info_new_view;
    }

    private void getInfo(String employeeID, String unitID, String userType) {
        // The request is transformed by JRxUtils.rxRetrofitHelper and then given separate success
        // and error actions.
        JRetrofitHelper.getOtherUserInfo(employeeID, unitID, userType)
                .compose(JRxUtils.rxRetrofitHelper(this, ""))
                .subscribe(new Action1<OtherUserInfoBean>() {
                    @Override
                    public void call(OtherUserInfoBean otherUserInfoBean) {
                        // Only the first record is used. An empty list leaves the screen with the
                        // byname text and the layout defaults.
                        if (otherUserInfoBean.getData().size() > 0) {
                            OtherUserInfoBean.DataBean dataBean = otherUserInfoBean.getData().get(0);
                            if (dataBean != null) {
                                // For user type "3", every row gets a new caption, and the unit
                                // line shows the class name.
                                if (TextUtils.equals("3", dataBean.getUserType())) {
                                    mTvName.setText(dataBean.getName());
                                    mTvUnitName.setText(dataBean.getClassName());

                                    mTitle1.setText("\u6027\u522b");
                                    // Sex has no empty-value fallback, so an empty value shows as
                                    // blank. The other rows in this branch show the fixed fallback
                                    // string instead.
                                    mTvProfessor.setText(dataBean.getSex());

                                    mTitle2.setText("\u751f\u65e5");
                                    // For example, a null or "" birthday makes TextUtils.isEmpty
                                    // true, so the fallback string is shown in place of the date.
                                    mTvPhone.setText(TextUtils.isEmpty(dataBean.getBirthDay()) ? "\u6682\u65e0" : dataBean.getBirthDay());

                                    mTitle3.setText("\u76d1\u62a4\u4eba\u7535\u8bdd");
                                    mTvSmallPhone.setText(TextUtils.isEmpty(dataBean.getGuardianMobile()) ? "\u6682\u65e0" : dataBean.getGuardianMobile());

                                    mTitle4.setText("\u76d1\u62a4\u4eba\u5173\u7cfb");
                                    mTvOfficeCall.setText(TextUtils.isEmpty(dataBean.getGuardianRelation()) ? "\u6682\u65e0" : dataBean.getGuardianRelation());

                                    mTitle5.setText("\u5bb6\u5ead\u4f4f\u5740");
                                    mTvMailAddress.setText(!TextUtils.isEmpty(dataBean.getAddress()) ? dataBean.getAddress() : "\u6682\u65e0");

                                    // The thumbnail URL is built from the record's path, at a
                                    // square size of dp54 in pixels. get(0) here is the same
                                    // record as dataBean.
                                    String createThumbOSSUrl = MStringUtils.createThumbOSSUrl(otherUserInfoBean.getData().get(0).getPath(),getResources().getDimensionPixelSize(R.dimen.dp54),getResources().getDimensionPixelSize(R.dimen.dp54));
                                    // Passes byname from the intent, not the server's name, along
                                    // with both portrait views.
                                    RedPointUtils.setPortrait(UserInfoNewActivity.this, createThumbOSSUrl, byname, mHeadPortrait, mHeadPortraitNamw);

                                } else if (TextUtils.equals("4", dataBean.getUserType())) {
                                    mTvName.setText(dataBean.getName());
                                    // Student name and relation are joined with no separator, so
                                    // "A" and "B" give "AB". A null part becomes the text "null".
                                    mTvUnitName.setText(dataBean.getStudentName() + dataBean.getRelation());

                                    mTitle1.setText("\u6027\u522b");
                                    mTvProfessor.setText(dataBean.getSex());

                                    mTitle2.setText("\u8054\u7cfb\u7535\u8bdd");
                                    mTvPhone.setText(TextUtils.isEmpty(dataBean.getLinkTel()) ? "\u6682\u65e0" : dataBean.getLinkTel());

                                    mTitle3.setText("\u7d27\u6025\u7535\u8bdd");
                                    mTvSmallPhone.setText(TextUtils.isEmpty(dataBean.getEmergencyTel()) ? "\u6682\u65e0" : dataBean.getEmergencyTel());

                                    mTitle4.setText("\u5bb6\u5ead\u4f4f\u5740");
                                    mTvOfficeCall.setText(!TextUtils.isEmpty(dataBean.getAddress()) ? dataBean.getAddress() : "\u6682\u65e0");

                                    mLayout5.setVisibility(View.GONE);
                                    mLine1.setVisibility(View.GONE);
                                    String createThumbOSSUrl = MStringUtils.createThumbOSSUrl(otherUserInfoBean.getData().get(0).getPath(),getResources().getDimensionPixelSize(R.dimen.dp54),getResources().getDimensionPixelSize(R.dimen.dp54));
                                    RedPointUtils.setPortrait(UserInfoNewActivity.this, createThumbOSSUrl, byname, mHeadPortrait, mHeadPortraitNamw);

                                } else {
                                    mTvName.setText(dataBean.getName());
                                    mTvUnitName.setText(dataBean.getUnitName());
                                    mTvProfessor.setText(TextUtils.isEmpty(dataBean.getDepartmentName()) ? "\u6682\u65e0" : dataBean.getDepartmentName());
                                    mTvPhone.setText(TextUtils.isEmpty(dataBean.getMobile()) ? "\u6682\u65e0" : dataBean.getMobile());
                                    mTvSmallPhone.setText(TextUtils.isEmpty(dataBean.getCornet()) ? "\u6682\u65e0" : dataBean.getCornet());
                                    mTvOfficeCall.setText(TextUtils.isEmpty(dataBean.getOfficePhone()) ? "\u6682\u65e0" : dataBean.getOfficePhone());
                                    mTvMailAddress.setText(!TextUtils.isEmpty(dataBean.getEmail()) ? dataBean.getEmail() : "\u6682\u65e0");

                                    String createThumbOSSUrl = MStringUtils.createThumbOSSUrl(otherUserInfoBean.getData().get(0).getPath(),getResources().getDimensionPixelSize(R.dimen.dp54),getResources().getDimensionPixelSize(R.dimen.dp54));
                                    RedPointUtils.setPortrait(UserInfoNewActivity.this, createThumbOSSUrl, byname, mHeadPortrait, mHeadPortraitNamw);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // The failure is only logged, and nothing on screen changes.
                        JLogUtils.i(TAG, "\u4fe1\u606f\u83b7\u53d6\u5931\u8d252\uff1a" + JThrowableUtils.toMessage(throwable));
                    }
                });

    }
}
