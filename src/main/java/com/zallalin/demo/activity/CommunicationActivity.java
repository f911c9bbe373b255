/*
 * Shows one person's profile from a directory entry passed in the intent, and offers calls, text
 * messages, an in-app chat, a photo preview and, for student entries, a location lookup. onCreate
 * first copies the parcelable entry into plain fields through getStudentInfo. It then sets
 * role-dependent row visibility and click handlers in initView, fills labels and images from those
 * fields in initData, and finally asks the server whether the current account may edit the entry
 * in getStuRevise. The same rows are relabelled by userType: types 1 and 2 show department,
 * mobile, short number and email, and other types show class, guardian, mobile and home address.
 * After a successful edit the returned data is written back into userInfo, and the fields and
 * texts are rebuilt from it.
 */
package com.zallalin.demo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.UIHelper;
import com.evnevo.edu.module.bean.AddressByGeoBean;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.StudentInfoBean;
import com.evnevo.edu.module.bean.StudentLocationBean;
import com.evnevo.edu.module.bean.YMailListBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JEduMomentPhotoPreviewActivity;
import com.evnevo.edu.ui.StudentInfoReviseActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.location.StudentLocationActivity;
import com.evnevo.edu.ui.moudle_im.ConversationActivity;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.ConversationCacheBean;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MIMDBUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.MarqueeTextView;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * View fields without initializers are assigned by CommunicationActivity_ViewBinding. The call and
 * SMS handlers read numbers back from the TextViews, not from the string fields, so the text on
 * screen is what gets dialled.
 */
public class CommunicationActivity extends JBaseHeaderActivity implements View.OnClickListener {
    ImageView imgHeaderBackground;
    ImageView imgPortrait;
    TextView txtEmptyName;
    TextView txtName;
    ImageView imgSex;

    TextView communication_class_name;
    TextView communication_class;  //班级名称

    TextView communication_text_guardian_name;  //监护人- 标签

    /**
     * Holds the mobile number for userType 1 or 2, but the guardian name and relationship for
     * other entries; its call and SMS icons are hidden in the second case.
     */
    TextView communication_text_guardian; //手机号

    LinearLayout communication_line_grardian_photo;  //监护人 电话
    ImageView communication_grardian_message_pic; //监护人短信

    TextView communication_line_mobile_phone_name;   //手机号-标签;
    LinearLayout communication_line_mobile_phone_layout;

    /**
     * Shows the short number (conner) for userType 1 or 2 and the mobile for other entries; its
     * phone and SMS icons act on whichever is shown.
     */
    TextView communication_text_mobile_phone_number;  //监护电话


    TextView communication_home_text_address_name;  //  家庭地址    标签
    LinearLayout communication_line_home_address_layout;  //  家庭地址    布局

    TextView communication_text_home_address; //    家庭地址  内容;

    MarqueeTextView txt_revise;

    View addressLine;   // 家庭地址分割线
    View photoLine;   // 监护人电话分割线
    View guardianLine;   // 监护人分割线
    LinearLayout guardianLayout;  // 监护人 姓名 布局
    Button btnViewCurrentLocation;

    /**
     * Entry read from the "mail_list" extra and the source of the string fields below. It is
     * updated in place after an edit, so getStudentInfo must run again before those fields reflect
     * the change.
     */
    private YMailListBean.GroupListBean.UserListBean userInfo;
    private String userType;    //   "userType": "1" ,  1代表家长，2代表老师，3学生
    private String userPhoto;  // 头像地址
    private String employeeName;    // 姓名
    private String departName;
    private String genderName;
    private String conner;
    private String guardian; // 监护人姓名
    private String relationship;
    private String addres;   //   地址
    private String mobile; // 监护人电话
    private String email;
    /**
     * Read only by initView, and only when the viewer is a student account; 1 shows the address,
     * phone and guardian rows.
     */
    private int isAppFamilyDetailShow; // 是否显示监护信息

    /**
     * Read from the "groupid" extra in initData and sent with the edit-permission request, so
     * initData must run before getStuRevise.
     */
    private String groupId; // 当前班级id.
    /**
     * Set inside the location chain before the reverse-geocode request and read again in its
     * success callback to open the map screen.
     */
    private LatLng latLng;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }




    @Override
    protected boolean requestActionBarPadding() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_communication;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initView and initData read the fields that bundles fills, and
        // getStuRevise sends the groupId that initData reads. The title and both bar alphas are
        // cleared so the blurred header image shows behind them.
        super.onCreate(savedInstanceState);
        this.setTitle("");
        this.setStatusBarBackgroundAlpha(0.0F);
        this.setActionBarBackgroundAlpha(0.0F);
        bundles();
        initView();
        initData();
        getStuRevise();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one txt_revise uses to start StudentInfoReviseActivity; a
        // cancelled edit or a result without data leaves the page unchanged.
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (data == null) {
                return;
            }
            StudentInfoBean.DataBean dataBean = (StudentInfoBean.DataBean) data.getSerializableExtra("change_data");
            userInfo.setAddres(dataBean.getHomeAddress());
            userInfo.setEmployeeName(dataBean.getStudentName());
            userInfo.setGuardian(dataBean.getGuardian());
            userInfo.setRelationship(dataBean.getGuardianRelation());
            userInfo.setMobile(dataBean.getGuardianMobile());
            // Gender codes are mapped to the characters initData searches for: 0 gives 女 and the
            // female icon, 1 gives 男 and the male icon, and any other code gives an empty name,
            // which hides the icon.
            switch (dataBean.getGender()) {
                case 0:
                    userInfo.setGenderName("女");
                    break;
                case 1:
                    userInfo.setGenderName("男");
                    break;
                default:
                    userInfo.setGenderName("");
                    break;
            }
            // Other bus subscribers are told to reload. The fields are copied again from userInfo
            // before initData runs, because initData reads the fields, not userInfo. initView is
            // not run again, so row visibility stays as it was set in onCreate.
            JRxBus.getInstance().post("userInfo refresh");
            getStudentInfo();
            initData();
            // Reports RESULT_OK to the screen that opened this one, so that screen also learns the
            // entry changed.
            setResult(RESULT_OK);
        }
    }

    /**
     * Later methods call userInfo directly, so the "mail_list" extra is required.
     */
    private void bundles() {
        Intent intent = getIntent();
        userInfo = intent.getParcelableExtra("mail_list");
        getStudentInfo();
    }


    /**
     * guardian, relationship and addres are displayed only for entries whose userType is not 1 or
     * 2; conner and email are displayed only for types 1 and 2.
     */
    private void getStudentInfo() {
        userType = userInfo.getUserType();
        userPhoto = userInfo.getUserPhoto();
        departName = userInfo.getDepartName();
        mobile = userInfo.getMobile();
        email = userInfo.getEmail();
        employeeName = userInfo.getEmployeeName();
        genderName = userInfo.getGenderName();
        conner = userInfo.getConner();
        guardian = userInfo.getGuardian();
        relationship = userInfo.getRelationship();
        addres = userInfo.getAddres();
        isAppFamilyDetailShow = userInfo.getIsAppFamilyDetailShow();
    }

    private void initView() {

        // Visibility is changed only for student accounts; for other viewers the layout's own
        // visibility stays. With the flag at 1 all family rows are shown. Otherwise the address
        // and phone rows and their dividers are hidden, and the guardian row is hidden as well
        // when the entry's userType is "2".
        if (RoleUtils.isStudentAccount()) {
            if (isAppFamilyDetailShow == 1) {
                communication_line_home_address_layout.setVisibility(View.VISIBLE);
                communication_line_mobile_phone_layout.setVisibility(View.VISIBLE);
                addressLine.setVisibility(View.VISIBLE);
                photoLine.setVisibility(View.VISIBLE);
                guardianLine.setVisibility(View.VISIBLE);
                guardianLayout.setVisibility(View.VISIBLE);
            } else {
                communication_line_home_address_layout.setVisibility(View.GONE);
                communication_line_mobile_phone_layout.setVisibility(View.GONE);
                addressLine.setVisibility(View.GONE);
                photoLine.setVisibility(View.GONE);
                if (TextUtils.equals(userType, "2")) {
                    guardianLayout.setVisibility(View.GONE);
                    guardianLine.setVisibility(View.GONE);
                } else {
                    guardianLine.setVisibility(View.VISIBLE);
                    guardianLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // These three icons are looked up here because the binding class does not bind them; all
        // four icons are routed to onClick below.
        ImageView communication_grardian_phone_pic = (ImageView) findViewById(R.id.communication_grardian_phone_pic); //监护人电话
        ImageView communication_image_mobile_phone_pic = (ImageView) findViewById(R.id.communication_image_mobile_phone_pic);
        ImageView communication_image_message_pic = (ImageView) findViewById(R.id.communication_image_message_pic);


        communication_grardian_phone_pic.setOnClickListener(this);
        communication_grardian_message_pic.setOnClickListener(this);
        communication_image_message_pic.setOnClickListener(this);
        communication_image_mobile_phone_pic.setOnClickListener(this);

        txt_revise = (MarqueeTextView) findViewById(R.id.txt_revise);
        // Opens the edit screen with request code 0, which onActivityResult matches.
        txt_revise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunicationActivity.this, StudentInfoReviseActivity.class);
                intent.putExtra("userId", userInfo.getUserID());
                startActivityForResult(intent, 0);
            }
        });
    }

    private void initData() {
        // The icon is chosen by substring, so a value such as "男性" still shows the male icon; a
        // value with neither character hides it.
        if (TextUtils.isEmpty(genderName)) {
            imgSex.setVisibility(View.GONE);
        } else {
            if (genderName.contains("男")) {
                imgSex.setVisibility(View.VISIBLE);
                imgSex.setImageResource(R.mipmap.male);
            } else if (genderName.contains("女")) {
                imgSex.setVisibility(View.VISIBLE);
                imgSex.setImageResource(R.mipmap.female);
            } else {
                imgSex.setVisibility(View.GONE);
            }
        }

        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupid");

        txtName.setText(employeeName);
        communication_class.setText(departName);
        // userType 1 or 2 gets department, mobile, short number and email, with call and SMS icons
        // on the mobile row. Every other type gets class, guardian with relationship, mobile and
        // home address, and the guardian icons are hidden because that row then holds a name.
        if ("1".equals(userType) || "2".equals(userType)) {
            communication_class_name.setText("部门");
            communication_text_guardian.setText(mobile);
            communication_text_guardian_name.setText("手机");
            communication_line_grardian_photo.setVisibility(View.VISIBLE);
            communication_grardian_message_pic.setVisibility(View.VISIBLE);
            // The literal text "null" from the entry is shown as "-".
            if (mobile.equals("null")) {
                communication_text_guardian.setText("-");
            } else {
                communication_text_guardian.setText(mobile);
            }
            communication_line_mobile_phone_name.setText("短号");
            communication_text_mobile_phone_number.setText(conner);
            communication_home_text_address_name.setText("邮箱");
            communication_text_home_address.setText(email);//邮箱

            // For these types the labels are left-aligned, and the values are left-aligned with a
            // 15dp left margin.
            initTextGravity();
        } else {
            communication_class_name.setText("班级");
            communication_text_guardian_name.setText("监护人");
            communication_line_grardian_photo.setVisibility(View.GONE);
            communication_grardian_message_pic.setVisibility(View.GONE);

            communication_line_mobile_phone_name.setText("手机");
            communication_home_text_address_name.setText("家庭地址");
            // Two spaces separate the parts: for example, guardian "X" and relationship "mother"
            // display as "X  mother".
            communication_text_guardian.setText(guardian + "  " + relationship);
            communication_text_mobile_phone_number.setText(mobile);
            communication_text_home_address.setText(addres);

        }


        // The header background is the same photo blurred with radius 200; without a photo URL the
        // layout's own background stays.
        if (!TextUtils.isEmpty(userPhoto)) {
            Glide.with(this)
                    .load(userPhoto)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .bitmapTransform(new BlurTransformation(this, 200))
                    .placeholder(R.mipmap.personal_background)
                    .error(R.mipmap.personal_background)
                    .into(imgHeaderBackground);
        }

        // The portrait is requested as a thumbnail URL sized 70dp by 70dp in pixels; employeeName
        // is trimmed here, so it must be non-null.
        RedPointUtils.setPortrait(this, MStringUtils.createThumbOSSUrl(userPhoto, getResources().getDimensionPixelSize(R.dimen.dp70), getResources().getDimensionPixelSize(R.dimen.dp70)), employeeName.trim(), imgPortrait, txtEmptyName);
        // The location button is shown only when the viewer is not a student account and the entry
        // is of userType "3".
        btnViewCurrentLocation.setVisibility(!RoleUtils.isStudentAccount() && TextUtils.equals(userType, "3") ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps the single photo URL in a one-item list of the moment-resource type, so the shared
     * photo preview can show it at index 0.
     */
    void protraitClick() {
        ArrayList<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean> items = Lists.newArrayList();
        JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean temp = new JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean();
        temp.setCoverPath(userPhoto);
        items.add(temp);
        Intent it = new Intent(this, JEduMomentPhotoPreviewActivity.class);
        it.putParcelableArrayListExtra("items", items);
        it.putExtra("index", 0);
        startActivity(it);
    }

    /**
     * Two LayoutParams objects are built: one with no margin, shared by the four label views, and
     * one with a 15dp left margin, shared by the four value views. Because each object is shared,
     * changing one later would change every view that holds it.
     */
    private void initTextGravity() {
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        communication_text_guardian_name.setLayoutParams(textParams);
        communication_home_text_address_name.setLayoutParams(textParams);
        communication_line_mobile_phone_name.setLayoutParams(textParams);
        communication_class_name.setLayoutParams(textParams);

        LinearLayout.LayoutParams textPar = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textPar.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        textPar.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp15);
        communication_text_home_address.setLayoutParams(textPar);
        communication_class.setLayoutParams(textPar);
        communication_text_guardian.setLayoutParams(textPar);
        communication_text_mobile_phone_number.setLayoutParams(textPar);

    }


    @Override
    public void onClick(View view) {
        // Call and SMS icons use the displayed text, which is trimmed only for the emptiness
        // check; the untrimmed text is passed on. Ids not handled here go to the base class
        // handler.
        switch (view.getId()) {
            case R.id.communication_grardian_message_pic: //监护人短信
                if (!TextUtils.isEmpty(communication_text_guardian.getText().toString().trim())) {
                    UIHelper.toSendSMS(this, communication_text_guardian.getText().toString());
                }
                break;
            case R.id.communication_image_message_pic:
                if (!TextUtils.isEmpty(communication_text_mobile_phone_number.getText().toString().trim())) {
                    UIHelper.toSendSMS(this, communication_text_mobile_phone_number.getText().toString());
                }
                break;

            case R.id.communication_grardian_phone_pic:
                if (!TextUtils.isEmpty(communication_text_guardian.getText().toString().trim())) {
                    UIHelper.toTelephone(this, communication_text_guardian.getText()
                            .toString());
                }
                break;
            case R.id.communication_image_mobile_phone_pic:
                if (!TextUtils.isEmpty(communication_text_mobile_phone_number.getText().toString().trim())) {
                    UIHelper.toTelephone(this, communication_text_mobile_phone_number.getText()
                            .toString());
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Two requests in sequence: the student's coordinates, then reverse geocoding of those
     * coordinates. The loading dialog is dismissed on both the success and the error path.
     * rxRetrofitHelper reports the first request's errors; the later ones get a toast here.
     */
    void viewStudentLocation() {
        final Dialog dialog = JDialogUtils.showLoadDialog(this, "正在查询，请稍后...");
        // A one-element array lets the anonymous functions set the flag. It becomes true once the
        // location request yields a result, and only then does the error handler show its own
        // toast.
        final boolean[] located = {false};
        JRetrofitHelper.fetchStudentLocation(userInfo.getUserID())
                .compose(JRxUtils.<StudentLocationBean>rxRetrofitHelper(this, "查询失败，请稍后再试！"))
                .map(new Func1<StudentLocationBean, StudentLocationBean.DataBean>() {
                    @Override
                    public StudentLocationBean.DataBean call(StudentLocationBean raw) {
                        located[0] = true;
                        return raw.getData();
                    }
                })
                .flatMap(new Func1<StudentLocationBean.DataBean, Observable<AddressByGeoBean>>() {
                    @Override
                    public Observable<AddressByGeoBean> call(StudentLocationBean.DataBean temp) {
                        latLng = new LatLng(temp.getLatitude(), temp.getLongitude());
                        return JRetrofitHelper.fetchAddressByGeo(latLng).compose(JRxUtils.<AddressByGeoBean>rxIOSchedulerHelper());
                    }
                }).map(new Func1<AddressByGeoBean, String>() {
            @Override
            public String call(AddressByGeoBean raw) {
                // Status "1" is treated as success; any other status becomes an error carrying the
                // info text, which the error handler then shows as a toast.
                if (!TextUtils.equals(raw.getStatus(), "1")) {
                    throw Exceptions.propagate(new Throwable(raw.getInfo()));
                }

                return raw.getRegeocode().getFormatted_address();
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String address) {
                dialog.dismiss();
                StudentLocationActivity.launch(CommunicationActivity.this, latLng, address, userInfo.getUserPhoto());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dialog.dismiss();
                if (located[0]) {
                    String message = JThrowableUtils.toMessage(throwable);
                    JToastUtils.show(TextUtils.isEmpty(message) ? "查询失败，请稍后再试！" : message);
                }
            }
        });
    }

    /**
     * A local conversation record of type 1 is created only when none exists for this user id, so
     * the chat screen has a title and portrait; an existing record is left as it is.
     */
    void sendIMMessage() {
        String targetId = userInfo.getUserID();
        if (MIMDBUtils.getConversationByTargetID(targetId) == null) {
            ConversationCacheBean cache = new ConversationCacheBean();
            cache.setTargetId(targetId);
            cache.setConversationTitle(userInfo.getEmployeeName());
            cache.setPortraitUrl(userInfo.getUserPhoto());
            cache.setConversationType(1);
            cache.setAdminUserId("");
            cache.setAdminUserIdName("");
            cache.setGroupUsers("");
            MIMDBUtils.addNewConversation(userInfo.getUserID(), cache);
        }
        ConversationActivity.launch(this, true, userInfo.getUserID());
    }

    /**
     * The response body is parsed as JSON. When error is 0, a hasRight of "1" shows txt_revise and
     * any other value hides it. A nonzero error also hides it, and the thrown message is caught by
     * the surrounding catch and rethrown with the same text.
     */
    public void getStuRevise() {
        JRetrofitHelper.getStudentRevise(RoleUtils.getEmpID(), groupId).compose(JRxUtils.<ResponseBody>rxRetrofitHelper(this, null, "请求失败"))
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody raw) {
                        try {
                            JSONObject obj = new JSONObject(raw.string());
                            int error = obj.getInt("error");
                            if (error == 0) {
                                String hasRight = obj.getString("hasRight");
                                if (hasRight.equals("1")) {
                                    txt_revise.setVisibility(View.VISIBLE);
                                } else {
                                    txt_revise.setVisibility(View.GONE);
                                }
                            } else {
                                txt_revise.setVisibility(View.GONE);
                                throw Exceptions.propagate(new Throwable(obj.getString("message")));
                            }
                        } catch (Exception e) {
                            throw Exceptions.propagate(new Throwable(e.getMessage()));
                        }
                    }
                }, new Action1<Throwable>() {
                    // Failures leave txt_revise in its current state.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
