/*
 * Shows another user's profile. The user id, unit id, user type and display name come from the
 * launching Intent, and a missing unit id falls back to the current role's unit. The profile
 * request fills the header and the four detail rows, sets the portrait, stores byUserId and then
 * asks for the favourite state. That second request sets the checkbox and stores contactsID.
 * Tapping the checkbox sends byUserId and contactsID back in a save request, so both hold useful
 * values only after the earlier responses arrive. The eye icon shows or hides the detail layout,
 * tracked by flage.
 */
package com.evnevo.edu.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.app.GroupListAdapter;
import com.evnevo.edu.module.bean.DepartmentBean;
import com.evnevo.edu.module.bean.DeviceLinkBean;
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

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;

public class UserInfoActivity extends JBaseHeaderActivity {
    @Override
    protected int requestLayout() {
        // Layout resource handed to the base header activity, which inflates it.
        return R.layout.activity_info_view;
    }

    private static final String TAG = "DepartmentActivity";
    @Override
    protected boolean requestNavigationIcon() {
        // Asks the base class for a navigation icon, but onCreate later calls clearNavigationIcon,
        // and the back action comes from the iv_left click handler instead.
        return true;
    }

    @BindView(R.id.txt_telephone)
    TextView txt_telephone;
    @BindView(R.id.txt_fixedtelephone)
    TextView txt_fixedtelephone;
    @BindView(R.id.txt_exm)
    TextView txt_exm;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_dep_name)
    TextView tv_dep_name;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.img_head_text)
    TextView img_head_text;
    @BindView(R.id.txt_addrslist)
    TextView txt_addrslist;
    @BindView(R.id.img_title)
    ImageView img_title;
    @BindView(R.id.layout_view)
    LinearLayout layout_view;

//被查看人信息
    private String employeeID;
    /**
     * These fields are set in initUI from the Intent; unitID is replaced by the role's unit id
     * when the extra is missing or empty.
     */
    private String unitID;
    private String userType;
    /**
     * Filled from the first profile record, and used by both the favourite-state and save
     * requests; null until the profile response arrives.
     */
    private String byUserId;
    private String byname;
    /**
     * Id returned by the favourite-state and save responses; it is sent back on the next save, and
     * is null until one of them succeeds.
     */
    private String contactsID;

/**
 * Reassigned on every non-empty profile response and only used as left icons for the four detail
 * rows.
 */
private Drawable drawableLeft1;
private Drawable drawableLeft2;
private Drawable drawableLeft3;
private Drawable drawableLeft4;
    @BindView(R.id.cb_checkin)
    CheckBox cb_checkin;
    @BindView(R.id.image_eye)
    ImageView image_eye;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the toolbar and action bar calls below act on a set-up base activity.
        super.onCreate(savedInstanceState);
        //去掉title
        getToolbar().setVisibility(View.GONE);
        setTitleArrowVisible(false);
        setTitleClickListener(null);
        // The action bar is set visible and then hidden a few lines later; the later call wins, so
        // it ends hidden.
        setActionBarVisible(true);
        clearNavigationIcon();
        setActionBarVisible(false);
        initUI();
    }

    private void initUI() {

        // A missing extra gives null here, and that null is passed on as the user id of the
        // profile request.
        employeeID = getIntent().getStringExtra("employeeID");
        unitID = getIntent().getStringExtra("unitID");
        // For example, an Intent without "unitID" gives null, and an empty string also qualifies;
        // either way the current role's unit id is used for all later requests.
        if (unitID == null || unitID .equals("")){
            unitID = RoleUtils.getEdunitID();
        }
        userType = getIntent().getStringExtra("userType");
        byname = getIntent().getStringExtra("byname");
        // The name from the Intent is shown at once, before any network reply, and stays if the
        // profile request fails.
        tv_user_name.setText(byname);

        // userType is passed as the third argument, which getheadList names query.
        getheadList(employeeID, unitID,userType);

        // Starts visible, which matches flage's starting value of 1, so the first eye tap hides
        // the layout.
        layout_view.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.image_eye)
    void eyelick(){
        // Trace: flage starts at 1, so the first tap takes the else branch, hides the layout,
        // shows the view icon and sets flage to 0; the next tap shows the layout again and sets
        // flage back to 1.
        if (flage == 0){
            layout_view.setVisibility(View.VISIBLE);
            image_eye.setImageResource(R.drawable.icon_xzl_detail_no);
            flage = 1;
        }else {
            image_eye.setImageResource(R.drawable.icon_xzl_detail_view);
            layout_view.setVisibility(View.GONE);
            flage = 0;
        }
    }
//收藏或取消收藏
    @OnClick(R.id.cb_checkin)
    void check(){
        // By the time this click handler runs the CheckBox has already toggled itself, so
        // isChecked gives the new state; the branch only picks which success text is toasted, and
        // the server's reply sets the final check state.
        if (cb_checkin.isChecked()) {
            cb_checkin.setChecked(true);
            // If tapped before the profile and favourite-state replies arrive, byUserId and
            // contactsID are sent as null.
            saveContactsUser(contactsID,unitID,byUserId,userType,byname,"收藏成功");
        } else {
            cb_checkin.setChecked(false);
            saveContactsUser(contactsID,unitID,byUserId,userType,byname,"取消收藏成功");
        }
    }

    @OnClick(R.id.iv_left)
    void left(){
        onBackPressed();
    }
//查询被查看人信息
    private void getheadList(String userID,String unitID,String query) {
        // Fetches the profile and, on success, fills the view from the first record only; failures
        // are logged and leave the screen as it was.
        JRetrofitHelper.getOtherUserInfo(userID, unitID,query).
                compose(JRxUtils.<OtherUserInfoBean>rxRetrofitHelper(this, "")).
                doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                }).
                subscribe(new Action1<OtherUserInfoBean>() {
                    @Override
                    public void call(OtherUserInfoBean bean) {

                        // An empty data list takes the else branch below, which clears every row.
                        if (bean.getData().size()>0) {
                            // Each userType picks a header image, four row icons and which record
                            // fields go into the rows; type "2" shows mobile, short number, office
                            // phone and email.
                            if (bean.getData().get(0).getUserType().equals("2")) {
                                img_title.setImageResource(R.drawable.icon_xzl_office_title);
                                drawableLeft1 = getResources().getDrawable(R.drawable.icon_xzl_phone);
                                drawableLeft2 = getResources().getDrawable(R.drawable.icon_xzl_office_telphone_dh);
                                drawableLeft3 = getResources().getDrawable(R.drawable.icon_xzl_office_telphone);
                                drawableLeft4 = getResources().getDrawable(R.drawable.icon_xzl_em);
                                txt_phone.setCompoundDrawablesWithIntrinsicBounds(drawableLeft1, null, null, null);
                                txt_telephone.setCompoundDrawablesWithIntrinsicBounds(drawableLeft2, null, null, null);
                                txt_fixedtelephone.setCompoundDrawablesWithIntrinsicBounds(drawableLeft3, null, null, null);
                                txt_exm.setCompoundDrawablesWithIntrinsicBounds(drawableLeft4, null, null, null);
                                txt_phone.setText(bean.getData().get(0).getMobile());
                                txt_telephone.setText(bean.getData().get(0).getCornet());
                                txt_fixedtelephone.setText(bean.getData().get(0).getOfficePhone());
                                txt_exm.setText(bean.getData().get(0).getEmail());
                                // Shows the unit name alone when the department is null, otherwise
                                // unit and department joined by a space, e.g. unit "A" and
                                // department "B" give "A B".
                                txt_addrslist.setText(bean.getData().get(0).getDepartmentName() == null ? bean.getData().get(0).getUnitName() : bean.getData().get(0).getUnitName() + " " + bean.getData().get(0).getDepartmentName());
                                tv_dep_name.setText(bean.getData().get(0).getUnitName());

                            } else if (bean.getData().get(0).getUserType().equals("4")) {
                                img_title.setImageResource(R.drawable.icon_info_jhr);
                                drawableLeft1 = getResources().getDrawable(R.drawable.icon_xzl_phone);
                                drawableLeft2 = getResources().getDrawable(R.drawable.icon_xzl_office_telphone_dh);
                                drawableLeft3 = getResources().getDrawable(R.drawable.icon_info_gx);
                                drawableLeft4 = getResources().getDrawable(R.drawable.icon_info_addrelist);
                                txt_phone.setCompoundDrawablesWithIntrinsicBounds(drawableLeft1, null, null, null);
                                txt_telephone.setCompoundDrawablesWithIntrinsicBounds(drawableLeft2, null, null, null);
                                txt_fixedtelephone.setCompoundDrawablesWithIntrinsicBounds(drawableLeft3, null, null, null);
                                txt_exm.setCompoundDrawablesWithIntrinsicBounds(drawableLeft4, null, null, null);
                                txt_addrslist.setText(bean.getData().get(0).getName());
                                txt_phone.setText(bean.getData().get(0).getLinkTel());
                                txt_telephone.setText(bean.getData().get(0).getEmergencyTel());
                                txt_fixedtelephone.setText(bean.getData().get(0).getRelation());
                                txt_exm.setText(bean.getData().get(0).getAddress());
                                tv_dep_name.setText("");
                            }else if (bean.getData().get(0).getUserType().equals("1")){
                                img_title.setImageResource(R.drawable.icon_xzl_office_title);
                                drawableLeft1 = getResources().getDrawable(R.drawable.icon_xzl_phone);
                                drawableLeft2 = getResources().getDrawable(R.drawable.icon_xzl_office_telphone_dh);
                                drawableLeft3 = getResources().getDrawable(R.drawable.icon_xzl_office_telphone);
                                drawableLeft4 = getResources().getDrawable(R.drawable.icon_xzl_em);
                                txt_phone.setCompoundDrawablesWithIntrinsicBounds(drawableLeft1, null, null, null);
                                txt_telephone.setCompoundDrawablesWithIntrinsicBounds(drawableLeft2, null, null, null);
                                txt_fixedtelephone.setCompoundDrawablesWithIntrinsicBounds(drawableLeft3, null, null, null);
                                txt_exm.setCompoundDrawablesWithIntrinsicBounds(drawableLeft4, null, null, null);
                                if (bean.getData().get(0).getAddress() != null) {
                                    txt_addrslist.setText(bean.getData().get(0).getName());
                                    txt_phone.setText(bean.getData().get(0).getGuardianMobile());
                                    txt_telephone.setText(bean.getData().get(0).getClassName());
                                    txt_fixedtelephone.setText(bean.getData().get(0).getBirthDay());
                                    txt_exm.setText(bean.getData().get(0).getGuardianRelation());
                                    tv_dep_name.setText("");
                                }
                            }else {
                                img_title.setImageResource(R.drawable.icon_info_jhr);
                                drawableLeft1 = getResources().getDrawable(R.drawable.icon_xzl_phone);
                                drawableLeft2 = getResources().getDrawable(R.drawable.icon_info_class);
                                drawableLeft3 = getResources().getDrawable(R.drawable.icon_info_birthday);
                                drawableLeft4 = getResources().getDrawable(R.drawable.icon_info_gx);
                                txt_phone.setCompoundDrawablesWithIntrinsicBounds(drawableLeft1, null, null, null);
                                txt_telephone.setCompoundDrawablesWithIntrinsicBounds(drawableLeft2, null, null, null);
                                txt_fixedtelephone.setCompoundDrawablesWithIntrinsicBounds(drawableLeft3, null, null, null);
                                txt_exm.setCompoundDrawablesWithIntrinsicBounds(drawableLeft4, null, null, null);
                                if (bean.getData().get(0).getAddress() != null) {
                                    txt_addrslist.setText(bean.getData().get(0).getName());
                                    txt_phone.setText(bean.getData().get(0).getGuardianMobile());
                                    txt_telephone.setText(bean.getData().get(0).getClassName());
                                    txt_fixedtelephone.setText(bean.getData().get(0).getBirthDay());
                                    txt_exm.setText(bean.getData().get(0).getGuardianRelation());
                                    tv_dep_name.setText("");
                                }
                            }
                            // Kept for the favourite-state request below and for later save
                            // requests.
                            byUserId = bean.getData().get(0).getUserID();

                            // The portrait URL is a thumbnail of the record's path, sized 80dp by
                            // 80dp in pixels; byname and both head views go to setPortrait as
                            // well.
                            RedPointUtils.setPortrait(UserInfoActivity.this, MStringUtils.createThumbOSSUrl(bean.getData().get(0).getPath(), getResources().getDimensionPixelSize(R.dimen.dp80)
                                    , getResources().getDimensionPixelSize(R.dimen.dp80)), byname
                                    , img_head, img_head_text);
                            // The favourite state is only requested after a non-empty profile, so
                            // with no record the checkbox keeps its layout default.
                            getCollectstate(unitID,byUserId);
                        } else {
                            // No record: every row and the department line are blanked, and the
                            // portrait is built from an empty path.
                            txt_phone.setText("");
                            txt_telephone.setText("");
                            txt_fixedtelephone.setText("");
                            txt_exm.setText("");
                            txt_addrslist.setText("");
                            tv_dep_name.setText("");
                            RedPointUtils.setPortrait(UserInfoActivity.this, MStringUtils.createThumbOSSUrl("", getResources().getDimensionPixelSize(R.dimen.dp80)
                                    , getResources().getDimensionPixelSize(R.dimen.dp80)),byname
                                    , img_head, img_head_text);

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error is only logged; no toast is shown and the Intent name stays on
                        // screen.
                        JLogUtils.i(TAG, "信息获取失败2：" + JThrowableUtils.toMessage(throwable));

                    }
                });

    }
//查看收藏状态
private void getCollectstate(String unitID,String byuserID) {
    // The reply is read as JSON: with "error" 0, "state" "1" checks the box and any other state
    // unchecks it, and "contactsID" is stored for later saves.
    JRetrofitHelper.getCollectstate(unitID,byuserID).
            compose(JRxUtils.<ResponseBody>rxRetrofitHelper(this, null, "请求失败")).
            subscribe(new Action1<ResponseBody>() {
                @Override
                public void call(ResponseBody responseBody) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        // getInt and getString throw on missing keys; that exception is caught
                        // below.
                        if (jsonObject.getInt("error") == 0) {
                            if ((jsonObject.getString("state")).equals("1")) {

                                cb_checkin.setChecked(true);
                            }else {
                                cb_checkin.setChecked(false);
                            }
                            contactsID = jsonObject.getString("contactsID");
                            throw Exceptions.propagate(new Throwable(jsonObject.getString("message")));
                        } else {
                            // A non-zero error code only toasts a generic failure, leaving the
                            // checkbox and contactsID unchanged.
                            JToastUtils.show("请求失败");
                        }
                    } catch (Exception e) {
                        // Parse and read failures are rethrown wrapped, and RxJava passes them to
                        // the error Action1 below, which logs them.
                        throw Exceptions.propagate(new Throwable(e.getMessage()));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Errors are only logged here, so the checkbox keeps whatever state it had.
                    JLogUtils.i("UserInfoActivity", "请求失败：" + JThrowableUtils.toMessage(throwable));
                }
            });

}
    private final int TYPE_GROUP = 64001;// 分组
    /**
     * Derived from TYPE_GROUP, so it is 64002.
     */
    private final int TYPE_CHILD = TYPE_GROUP + 1;// 子项
    private GroupListAdapter groupListAdapter;

//保存收藏
private void saveContactsUser(String contactsID,String unitID,String byuserID,String userType,String name,String successMessage) {
    // Sends the current contact id, unit, viewed user, type and name; the reply, not the local
    // tap, decides the final checkbox state.
    JRetrofitHelper.saveContactsUser(contactsID,unitID,byuserID,userType,name).
            compose(JRxUtils.<ResponseBody>rxRetrofitHelper(this, null, "请求失败")).
            subscribe(new Action1<ResponseBody>() {
                @Override
                public void call(ResponseBody responseBody) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        // Same reply shape as the favourite-state request: "error", "state" and
                        // "contactsID".
                        if (jsonObject.getInt("error") == 0) {

                            // Server state "1" means checked; any other value unchecks the box,
                            // even if the user had just checked it.
                            if ((jsonObject.getString("state")).equals("1")) {

                                cb_checkin.setChecked(true);
                            }else {
                                cb_checkin.setChecked(false);
                            }
                            // Qualified with UserInfoActivity.this because the method parameter
                            // contactsID shadows the field; the stored id is sent with the next
                            // toggle.
                            UserInfoActivity.this.contactsID = jsonObject.getString("contactsID");
                            // The text was picked in check() from the checkbox state at tap time.
                            JToastUtils.show(successMessage);
                        } else {
                            // On a non-zero error the checkbox keeps the state the tap gave it.
                            JToastUtils.show("请求失败");
                        }
                    } catch (Exception e) {
                        // Wrapped and rethrown like in getCollectstate, so the error Action1 logs
                        // it.
                        throw Exceptions.propagate(new Throwable(e.getMessage()));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    JLogUtils.i("UserInfoActivity", "请求失败：" + JThrowableUtils.toMessage(throwable));
                }
            });

}

    private LinkedList<DeviceLinkBean> chats = new LinkedList<>();
    private LinearLayoutManager layoutManagerteach;
    private DepartmentActivity.RecyclerViewAdapter mAdapter;
    private List<DeviceLinkBean> mInventories;

    /**
     * Read and flipped only by the eye click handler: 1 while the detail layout is visible, 0
     * while it is hidden.
     */
    private int flage=1;

    private List<DepartmentBean.DataBean> departmentBeans = new ArrayList<>();
}
