/*
 * Edits one teacher attendance rule and posts it to the server as JSON. When the screen is
 * launched with a non-empty ruleId extra, it fetches that rule and spreads it over the form:
 * teacher names, office address, radius, tolerance and auto sign window labels, and weekday cycles
 * rebuilt from flat rows. Wheel dialogs, the teacher picker broadcast, the cycle editor result
 * (request 666) and the map search result (999) then change the form. Most settings live only in
 * label text until savejson parses them back into numbers. Saving goes through a today/tomorrow
 * dialog, and a successful save broadcasts CHECK_UseFragment and closes the screen.
 */
package com.evnevo.edu.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.evnevo.edu.R;
import com.evnevo.edu.dialog.WheelViewDialog;
import com.evnevo.edu.module.bean.CycleBean;
import com.evnevo.edu.module.bean.SaveRuleBean;
import com.evnevo.edu.module.bean.TeacherBean;
import com.evnevo.edu.module.bean.WeekTimeBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.amap.PoiSearchActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;

public class CheckinSetKeepActivity extends JBaseHeaderActivity {


    @BindView(R.id.list_cycle)
    LinearLayout list_cycle;

    @BindView(R.id.add_cycle)
    LinearLayout add_cycle;

    @BindView(R.id.txt_keep)
    TextView txt_keep;

    @BindView(R.id.begin_time)
    LinearLayout begin_time;

    @BindView(R.id.end_time)
    LinearLayout end_time;

    @BindView(R.id.sginout_begin)
    LinearLayout sginout_begin;

    @BindView(R.id.assign_teach)
    LinearLayout assign_teach;

    @BindView(R.id.add_adress)
    LinearLayout add_adress;

    @BindView(R.id.signout_endtime)
    LinearLayout signout_endtime;

    /**
     * Neither this list nor photoUrls is read or written anywhere in this class.
     */
    private List<Integer> integerArrayList = new ArrayList<>();
    private List<String> photoUrls = new ArrayList<>();


    @BindView(R.id.txt_late_time)
    TextView txt_late_time;

    @BindView(R.id.txt_early_time)
    TextView txt_early_time;

    @BindView(R.id.txt_begintime)
    TextView txt_begintime;

    @BindView(R.id.txt_endtime)
    TextView txt_endtime;

    @BindView(R.id.txt_range)
    TextView txt_range;

    @BindView(R.id.txt_officeadd)
    TextView txt_officeadd;

    @BindView(R.id.txt_addsite)
    TextView txt_addsite;

    @BindView(R.id.txt_officealter)
    TextView txt_officealter;

    @BindView(R.id.txt_adrss)
    TextView txt_adrss;

    @BindView(R.id.txt_assignteacher)
    TextView txt_assignteacher;

    @BindView(R.id.txt_teacher)
    TextView txt_teacher;

    @BindView(R.id.txt_alter)
    TextView txt_alter;

    @BindView(R.id.txt_addpersonnel)
    TextView txt_addpersonnel;

    @BindView(R.id.txt_outbegin_time)
    TextView txt_outbegin_time;

    @BindView(R.id.txt_outendtime)
    TextView txt_outendtime;

    @BindView(R.id.txt_username)
    EditText txt_username;

    /**
     * Holds the id of the rule being edited, or an empty string; onCreate replaces null with "" so
     * savejson always sends a non-null id.
     */
    private String ruleId;


    /**
     * Action of the broadcast sent by saveRule after the server accepts the rule, before this
     * screen finishes.
     */
    public final static String CHECK_UseFragment = "com.evnevo.edu.ui.CheckinSetKeepActivity.CHECK_UseFragment";


    /**
     * Last cycle returned by CheckCycleActivity under request 666; onActivityResult inserts it
     * into cycleBeans.
     */
    private CycleBean cycleBean = new CycleBean();

    /**
     * Cycles as the UI shows them, with weekday names such as 星期一 and one or more sign-in/sign-out
     * pairs each. viewnumber draws this list, and savejson reads it back when saving.
     */
    private ArrayList<CycleBean> cycleBeans = new ArrayList<>();


    /**
     * Rows in the server's shape: one sign-in/sign-out pair plus weekday codes "0".."6". A loaded
     * rule fills this list, and savejson rebuilds it from cycleBeans.
     */
    private List<SaveRuleBean.DataBean.RuleDetailList> ruleDetailLists = new ArrayList<>();


    /**
     * Groups of loaded rows that share the same weekday list, built by weekTime as a step toward
     * cycleBeans.
     */
    private List<WeekTimeBean> weekBean2 = new ArrayList<>();


    /**
     * Teachers currently chosen. The picker broadcast or a loaded rule fills it, it is passed back
     * to TeacherListActivity as the preselection, and savejson copies it into teacherDetailList.
     */
    private ArrayList<TeacherBean.DataBean> dataBeans = new ArrayList<>();


    /**
     * Wrapper whose data is set to savedata; only getData() is serialized, so the wrapper itself
     * never reaches the server.
     */
    private SaveRuleBean saveRuleBean = new SaveRuleBean();


    /**
     * Single payload object reused across saves; savejson overwrites every field it sends each
     * time.
     */
    private SaveRuleBean.DataBean savedata = new SaveRuleBean.DataBean();


    /**
     * Office coordinates stay 0 until a map search result or a loaded rule with positive
     * coordinates sets them; both are sent as they stand.
     */
    private double latitude;


    private List<SaveRuleBean.DataBean.TeacherDetail> teacherDetailList = new ArrayList<>();


    private double longitude;

    /**
     * Sent back unchanged on save; a loaded rule may overwrite it, and "1" hides the teacher
     * assignment row.
     */
    private String isDefault = "0";


    @Override
    protected int requestLayout() {
        return R.layout.activity_checkinset_keep;
    }


    /**
     * Receives the teacher selection from TeacherListActivity while this screen is alive, since
     * checkTeach starts the picker without waiting for a result.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.evnevo.edu.ui.TeacherListActivity.CHECK_TEACHER")) {
                // Replaces the whole selection with the serializable "checkList" extra rather than
                // merging it.
                dataBeans = (ArrayList<TeacherBean.DataBean>) intent.getSerializableExtra("checkList");
                List<String> cartNum = new ArrayList<>();
                for (int i = 0; i < dataBeans.size(); i++) {
                    cartNum.add(dataBeans.get(i).getEmpName());
                }

                txt_teacher.setVisibility(View.VISIBLE);

                // List.toString gives "[A, B]", so stripping the brackets shows "A, B".
                txt_teacher.setText(cartNum.toString().replace("[", "").replace("]", ""));
                txt_teacher.setTextColor(getResources().getColor(R.color.black));

                // Swaps the empty-state prompts for the names plus an edit link, the same switch
                // getRuleDeatil makes for a loaded rule.
                txt_alter.setVisibility(View.VISIBLE);
                txt_addpersonnel.setVisibility(View.GONE);
                txt_assignteacher.setVisibility(View.GONE);

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("教师考勤设置");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver();
        Intent intent = getIntent();
        ruleId = intent.getStringExtra("ruleId");
        // A non-empty id means an existing rule is edited and must be loaded; otherwise the form
        // keeps its layout defaults.
        if (ruleId != null && !ruleId.equals("")) {
            getRuleDeatil(ruleId);
        } else {
            ruleId = "";
        }

    }

    /**
     * 广播监听是否选择老师
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.evnevo.edu.ui.TeacherListActivity.CHECK_TEACHER");
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }


    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @OnClick(R.id.add_adress)
    void checkAdress() {
        initOnClick();
    }

    /**
     * Opens the cycle editor in add mode (status 0); the new cycle comes back through
     * onActivityResult under request code 666.
     */
    @OnClick(R.id.add_cycle)
    void addcycle() {
        Intent intent = new Intent(this, CheckCycleActivity.class);
        intent.putExtra("cycleBeans", cycleBeans);
        intent.putExtra("status", 0);
        startActivityForResult(intent, 666);
    }


    /**
     * Both the add button and the edit link open the same picker, preloaded with the current
     * selection.
     */
    @OnClick({R.id.add_assteach, R.id.txt_alter})
    void checkTeach() {
        Intent intent = new Intent(this, TeacherListActivity.class);
        intent.putExtra("dataBeans", dataBeans);
        startActivity(intent);
    }



    /*截至打卡时间*/
    @OnClick(R.id.sginout_begin)
    void beginout() {
        signTime(1);
    }

    /*签到开始时间*/

    @OnClick(R.id.begin_time)
    void begin() {
        signTime(0);
    }

    /*截至签到时间*/

    @OnClick(R.id.end_time)
    void signendtime() {
        signendTime(0);
    }

    /*截至签到时间*/

    @OnClick(R.id.signout_endtime)
    void signoutendtime() {
        signendTime(1);
    }


    @OnClick(R.id.txt_early_time)
    void erarlytime() {
        showTime(1);
    }


    @OnClick(R.id.txt_late_time)
    void latetime() {
        showTime(0);
    }

    @OnClick(R.id.add_range)
    void range() {
        checkrange();
    }


    /**
     * Posts the JSON payload. The response body must be a JSON object with an int "error": 0 means
     * success, and any other value carries a "message" that is shown in a dialog.
     */
    private void saveRule(String json) {
        JRetrofitHelper.saveRule(json)
                .compose(JRxUtils.<ResponseBody>rxRetrofitHelper(this, null, "保存请求失败"))
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            int error = json.getInt("error");
                            if (error == 0) {
                                JToastUtils.show("保存成功");
                                Intent intent = new Intent(CHECK_UseFragment);
                                // Announces the save to other screens listening for
                                // CHECK_UseFragment, then closes this one.
                                sendBroadcast(intent);
                                finish();
                            } else {
                                String msg = json.getString("message");
                                showLoginErrorDialog(msg);
                                // Rethrown, like any JSON or IO failure caught below, as an Rx
                                // exception so the subscription's error action, which only logs,
                                // handles it.
                                throw Exceptions.propagate(new Throwable(json.getString("message")));
                            }
                        } catch (Exception e) {
                            throw Exceptions.propagate(new Throwable(e.getMessage()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i("CheckinSetKeepActivity", "保存规则请求失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }


    /*保存数据*/

    @OnClick(R.id.saveout)
    void save() {
        TakeeffectDialog();
    }


    /**
     * Builds the payload from the form and posts it; isToday is "1" or "0" and is sent as the
     * take-effect-today flag.
     */
    private void savejson(String isToday) {
        if (dataBeans != null && !dataBeans.equals("")) {
            teacherDetailList.clear();
            // Rebuilt from dataBeans on every save, so the payload always mirrors the current
            // selection.
            for (int i = 0; i < dataBeans.size(); i++) {
                SaveRuleBean.DataBean.TeacherDetail teacherDetail = new SaveRuleBean.DataBean.TeacherDetail();
                teacherDetail.setEmpName(dataBeans.get(i).getEmpName());
                teacherDetail.setUserID(dataBeans.get(i).getUserID());
                teacherDetailList.add(teacherDetail);
            }

        }
        if (cycleBeans != null && !cycleBeans.equals("")) {
            ruleDetailLists.clear();
            // Flattens each cycle into one row per time pair, each carrying that cycle's weekdays.
            // For example, a cycle on 星期一 and 星期二 with two pairs gives two rows, both with week
            // ["1","2"]; weekTime performs the reverse grouping.
            for (int i = 0; i < cycleBeans.size(); i++) {
                for (int j = 0; j < cycleBeans.get(i).getChecktime().size(); j++) {
                    SaveRuleBean.DataBean.RuleDetailList ruleDetailList = new SaveRuleBean.DataBean.RuleDetailList();
                    ruleDetailList.setSignInTime(cycleBeans.get(i).getChecktime().get(j).getSignInTime());
                    ruleDetailList.setSignOutTime(cycleBeans.get(i).getChecktime().get(j).getSignOutTime());
                    ruleDetailList.setWeek(getWeekList(cycleBeans.get(i).getWeekList()));
                    ruleDetailLists.add(ruleDetailList);
                }
            }
        }
        savedata.setName(txt_username.getText().toString());
        savedata.setAddress(txt_addsite.getText().toString());
        // Tolerance labels look like "30分钟", so removing the unit leaves "30". Any other text
        // makes parseInt throw.
        savedata.setAllowLate(Integer.parseInt(txt_late_time.getText().toString().replace("分钟", "")));
        savedata.setAllowLeaveEarly(Integer.parseInt(txt_early_time.getText().toString().replace("分钟", "")));
        // "不启用" is checked first because parseNumber would strip it to an empty string and fail.
        // Other labels look like "结束时间：延后1.5小时"; the fullwidth colon is removed here because
        // parseNumber strips only CJK ideographs, giving 1.5 hours, which textint turns into 90
        // minutes.
        if (txt_endtime.getText().toString().equals("不启用"))
            savedata.setAutoSignInEndMinute(0);
        else
            savedata.setAutoSignInEndMinute(textint(txt_endtime.getText().toString().replace("：", "")));
        if (txt_begintime.getText().toString().equals("不启用"))
            savedata.setAutoSignInStartMinute(0);
        else
            savedata.setAutoSignInStartMinute(textint(txt_begintime.getText().toString().replace("：", "")));

        if (txt_outbegin_time.getText().toString().equals("不启用"))
            savedata.setAutoSignOutStartMinute(0);
        else
            savedata.setAutoSignOutStartMinute(textint(txt_outbegin_time.getText().toString().replace("：", "")));
        if (txt_outendtime.getText().toString().equals("不启用"))
            savedata.setAutoSignOutEndMinute(0);
        else
            savedata.setAutoSignOutEndMinute(textint(txt_outendtime.getText().toString().replace("：", "")));

        // Radius labels come from checkrange or getRuleDeatil in the form "500米", which becomes
        // 500.
        savedata.setRadius(Integer.parseInt(txt_range.getText().toString().replace("米", "")));
        savedata.setTeacherDetail(teacherDetailList);
        savedata.setRuleDetailList(ruleDetailLists);
        savedata.setLatitude(latitude);
        savedata.setLongitude(longitude);
        savedata.setIsDefault(isDefault);
        // Both of these values are sent as fixed zeros; the form has no control for them.
        savedata.setEarliestMinute(0);
        savedata.setLatestMinute("0");
        savedata.setId(ruleId);
        savedata.setUserID(RoleUtils.getUserId());
        savedata.setUnitID(RoleUtils.getEdunitID());
        savedata.setTakeEffectTody(isToday);
        saveRuleBean.setData(savedata);
        // Serializes only savedata, the object getData() returns, and not the SaveRuleBean
        // wrapper.
        Gson gson = new Gson();
        saveRule(gson.toJson(saveRuleBean.getData()));
    }


    /**
     * Loads an existing rule and fills the form. Fields the server returns as zero or empty leave
     * the layout defaults in place, so they also save back as whatever those defaults parse to.
     */
    public void getRuleDeatil(String ruleId) {
        JRetrofitHelper.getRuleDeatil(ruleId).compose(JRxUtils.<SaveRuleBean>rxRetrofitHelper(this, "数据加载失败")).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).doOnTerminate(new Action0() {
            @Override
            public void call() {

            }
        }).subscribe(new Action1<SaveRuleBean>() {
            @Override
            public void call(SaveRuleBean saveRuleBean) {
                if (saveRuleBean != null) {
                    txt_username.setText(saveRuleBean.getData().getName());
                    if (saveRuleBean.getData().getTeacherDetail() != null && saveRuleBean.getData().getTeacherDetail().size() > 0) {
                        // Keeps the server's teacher list and mirrors it into dataBeans as
                        // TeacherBean entries. This lets the picker show the current selection and
                        // lets savejson rebuild it unchanged.
                        teacherDetailList = saveRuleBean.getData().getTeacherDetail();
                        List<String> cartNum = new ArrayList<>();
                        for (int i = 0; i < saveRuleBean.getData().getTeacherDetail().size(); i++) {
                            cartNum.add(saveRuleBean.getData().getTeacherDetail().get(i).getEmpName());
                        }
                        txt_teacher.setText(cartNum.toString().replace("[", "").replace("]", ""));
                        txt_teacher.setVisibility(View.VISIBLE);

                        txt_teacher.setText(cartNum.toString().replace("[", "").replace("]", ""));
                        txt_teacher.setTextColor(getResources().getColor(R.color.black));
                        txt_alter.setVisibility(View.VISIBLE);
                        txt_addpersonnel.setVisibility(View.GONE);
                        txt_assignteacher.setVisibility(View.GONE);
                        dataBeans.clear();
                        for (int i = 0; i < teacherDetailList.size(); i++) {
                            TeacherBean.DataBean dataBean = new TeacherBean.DataBean();
                            dataBean.setUserID(teacherDetailList.get(i).getUserID());
                            dataBean.setEmpName(teacherDetailList.get(i).getEmpName());
                            dataBeans.add(dataBean);
                        }
                    }
                    if (saveRuleBean.getData().getAddress() != null && !saveRuleBean.getData().getAddress().equals("")) {
                        txt_officeadd.setVisibility(View.GONE);
                        txt_adrss.setVisibility(View.GONE);
                        txt_addsite.setVisibility(View.VISIBLE);
                        txt_addsite.setText(saveRuleBean.getData().getAddress());
                        txt_addsite.setTextColor(getResources().getColor(R.color.black));
                    }

                    isDefault = saveRuleBean.getData().getIsDefault();
                    // A rule with isDefault "1" hides teacher assignment entirely.
                    if (isDefault.equals("1")) {
                        assign_teach.setVisibility(View.GONE);
                    } else {
                        assign_teach.setVisibility(View.VISIBLE);
                    }
                    // Rows sharing one weekday list are regrouped into display cycles by weekTime.
                    if (saveRuleBean.getData().getRuleDetailList().size() > 0) {
                        ruleDetailLists = saveRuleBean.getData().getRuleDetailList();
                        weekTime();
                    }
                    if (saveRuleBean.getData().getRadius() > 0)
                        txt_range.setText(String.valueOf(saveRuleBean.getData().getRadius()) + "米");
                    // Coordinates are adopted only when both are positive; otherwise the current
                    // values, 0 on a fresh screen, are kept.
                    if (saveRuleBean.getData().getLatitude() > 0 && saveRuleBean.getData().getLongitude() > 0) {
                        latitude = saveRuleBean.getData().getLatitude();
                        longitude = saveRuleBean.getData().getLongitude();
                    }
                    if (saveRuleBean.getData().getAllowLate() > 0) {
                        txt_late_time.setText(String.valueOf(saveRuleBean.getData().getAllowLate()) + "分钟");
                    }
                    if (saveRuleBean.getData().getAllowLeaveEarly() > 0) {
                        txt_early_time.setText(String.valueOf(saveRuleBean.getData().getAllowLeaveEarly()) + "分钟");
                    }
                    if (saveRuleBean.getData().getAutoSignInStartMinute() > 0) {
                        // Stored minutes become hours for the label, for example 90 gives 1.5 and
                        // the text "结束时间：提前1.5小时", which savejson parses back to 90. Whole hours
                        // display as "1.0".
                        float currentTime = parseNumber(String.valueOf(saveRuleBean.getData().getAutoSignInStartMinute())) / 60;
                        txt_begintime.setText("结束时间：提前" + String.valueOf(currentTime) + "小时");
                    }
                    if (saveRuleBean.getData().getAutoSignInEndMinute() > 0) {
                        float currentTime = parseNumber(String.valueOf(saveRuleBean.getData().getAutoSignInEndMinute())) / 60;
                        txt_endtime.setText("结束时间：延后" + String.valueOf(currentTime) + "小时");
                    }
                    if (saveRuleBean.getData().getAutoSignOutStartMinute() > 0) {
                        float currentTime = parseNumber(String.valueOf(saveRuleBean.getData().getAutoSignOutStartMinute())) / 60;
                        txt_outbegin_time.setText("结束时间：提前" + String.valueOf(currentTime) + "小时");
                    }
                    if (saveRuleBean.getData().getAutoSignOutEndMinute() > 0) {
                        float currentTime = parseNumber(String.valueOf(saveRuleBean.getData().getAutoSignOutEndMinute())) / 60;
                        txt_outendtime.setText("结束时间：延后" + String.valueOf(currentTime) + "小时");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }


    /**
     * Rebuilds cycleBeans from ruleDetailLists. Rows whose weekday lists print identically are
     * grouped, and each group becomes one cycle named by its size: 3 rows, 2 rows, or anything
     * else.
     */
    private void weekTime() {
        StringBuffer buffer = new StringBuffer();
        // 筛选相同星期几的规则放在一起
        for (int i = 0; i < ruleDetailLists.size(); i++) {
            // buffer records indices already placed in an earlier group as "'j'" markers. The
            // quotes stop index 1 from matching inside "'11'". For example, rows with weeks [1,2],
            // [1,2], [3] give groups {0,1} and {2}, with index 1 skipped as a start.
            if (!buffer.toString().contains("'" + i + "'")) {
                WeekTimeBean timeBean = new WeekTimeBean();
                List<SaveRuleBean.DataBean.RuleDetailList> weeklist = new ArrayList<>();
                weeklist.add(ruleDetailLists.get(i));
                for (int j = i + 1; j < ruleDetailLists.size(); j++) {
                    if (ruleDetailLists.get(i).getWeekList().toString().equals(ruleDetailLists.get(j).getWeekList().toString())) {
                        weeklist.add(ruleDetailLists.get(j));
                        buffer.append("'" + j + "'");
                    }
                }
                timeBean.setLists(weeklist);
                weekBean2.add(timeBean);
            }
        }

        for (int i = 0; i < weekBean2.size(); i++) {
            CycleBean cycleBean = new CycleBean();
            // Every row in a group has the same weekday list, so the first row's list stands for
            // the whole cycle.
            List<String> weekList = weekBean2.get(i).getLists().get(0).getWeekList();
            if (weekBean2.get(i).getLists().size() == 3) {
                cycleBean.setCycle("一天三次上下班");
                cycleBean.setWeekList(setWeekBean2(weekList));
                cycleBean.setChecktime(setTime(weekBean2.get(i).getLists()));
                cycleBeans.add(cycleBean);
            } else if (weekBean2.get(i).getLists().size() == 2) {
                cycleBean.setCycle("一天两次上下班");
                cycleBean.setWeekList(setWeekBean2(weekList));
                cycleBean.setChecktime(setTime(weekBean2.get(i).getLists()));
                cycleBeans.add(cycleBean);
            } else {
                cycleBean.setCycle("一天一次上下班");
                cycleBean.setWeekList(setWeekBean2(weekList));
                cycleBean.setChecktime(setTime(weekBean2.get(i).getLists()));
                cycleBeans.add(cycleBean);
            }
        }
        viewnumber(cycleBeans);
    }


    /**
     * Copies the time pairs of one group in order, dropping the weekday data that the cycle holds
     * once.
     */
    private List<CycleBean.TimeBean> setTime(List<SaveRuleBean.DataBean.RuleDetailList> lists) {
        List<CycleBean.TimeBean> timeBeans = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            CycleBean.TimeBean time = new CycleBean.TimeBean();
            time.setSignInTime(lists.get(i).getSignInTime());
            time.setSignOutTime(lists.get(i).getSignOutTime());
            timeBeans.add(time);
        }
        return timeBeans;

    }


    /**
     * Turns server weekday codes into display names, "0" being 星期日 through "6" being 星期六. Any
     * other code is dropped silently, so the result can be shorter than the input.
     */
    private List<String> setWeekBean2(List<String> strings) {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).equals("0")) {
                stringList.add("星期日");
            } else if (strings.get(i).equals("1")) {
                stringList.add("星期一");
            } else if (strings.get(i).equals("2")) {
                stringList.add("星期二");
            } else if (strings.get(i).equals("3")) {
                stringList.add("星期三");
            } else if (strings.get(i).equals("4")) {
                stringList.add("星期四");
            } else if (strings.get(i).equals("5")) {
                stringList.add("星期五");
            } else if (strings.get(i).equals("6")) {
                stringList.add("星期六");
            }
        }
        return stringList;
    }

    /**
     * 转换为提交json
     *
     * @param strings
     * @return
     */
    private List<String> getWeekList(List<String> strings) {
        // This is the inverse of setWeekBean2 and also drops unknown names.
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).equals("星期日")) {
                stringList.add("0");
            } else if (strings.get(i).equals("星期一")) {
                stringList.add("1");
            } else if (strings.get(i).equals("星期二")) {
                stringList.add("2");
            } else if (strings.get(i).equals("星期三")) {
                stringList.add("3");
            } else if (strings.get(i).equals("星期四")) {
                stringList.add("4");
            } else if (strings.get(i).equals("星期五")) {
                stringList.add("5");
            } else if (strings.get(i).equals("星期六")) {
                stringList.add("6");
            }
        }
        return stringList;
    }

    /**
     * status 0 sets the late tolerance and any other value sets the early-leave tolerance; the
     * label is always written in minutes so savejson can parse it.
     */
    public void showTime(final int status) {
        WheelViewDialog.Builder builder = new WheelViewDialog.Builder(this);
        // "不允许" maps to 0 minutes. Other entries are converted with parseNumber, so "1.5小时" is stored
        // as "90分钟".
        String[] staff_routines = {"不允许", "0.5小时", "1小时", "1.5小时", "2小时", "3小时", "4小时", "5小时", "6小时"};
        List<String> list = Arrays.asList(staff_routines);
        builder.setUnit("小时")
                .setData(list)
                .setSelection(1).setTitle("")
                .setOnDataSelectedListener(new WheelViewDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String item) {
                        int minutes = 0;
                        if (!item.equals("不允许"))
                            minutes = (int) (60 * parseNumber(item));
                        if (status == 0) {
                            txt_late_time.setText(String.valueOf(minutes) + "分钟");
                        } else {
                            txt_early_time.setText(String.valueOf(minutes) + "分钟");
                        }
                    }
                })
                .create().show();
    }


    /**
     * Picks how far ahead the auto sign window opens. status 0 writes the sign-in label and 1
     * writes the sign-out label. "不启用" is stored bare, which savejson maps to 0.
     */
    public void signTime(final int status) {
        WheelViewDialog.Builder builder = new WheelViewDialog.Builder(this);
        String[] staff_routines = {"不启用", "提前0.5小时", "提前1小时", "提前1.5小时", "提前2小时", "提前3小时", "提前4小时", "提前5小时", "提前6小时"};
        List<String> list = Arrays.asList(staff_routines);
        builder.setUnit("小时")
                .setData(list)
                .setSelection(1).setTitle("")
                .setOnDataSelectedListener(new WheelViewDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String item) {
                        if (status == 0) {
                            if (!item.equals("不启用"))
                                txt_begintime.setText("结束时间：" + item);
                            else
                                txt_begintime.setText(item);
                        } else {
                            if (!item.equals("不启用"))
                                txt_outbegin_time.setText("结束时间：" + item);
                            else
                                txt_outbegin_time.setText(item);
                        }
                    }
                })
                .create().show();
    }


    /**
     * Same shape as signTime, but with "延后" offsets written to the end labels, which feed the
     * EndMinute fields.
     */
    public void signendTime(final int status) {
        WheelViewDialog.Builder builder = new WheelViewDialog.Builder(this);
        String[] staff_routines = {"不启用", "延后0.5小时", "延后1小时", "延后1.5小时", "延后2小时", "延后3小时", "延后4小时", "延后5小时", "延后6小时"};
        List<String> list = Arrays.asList(staff_routines);
        builder.setUnit("小时")
                .setData(list)
                .setSelection(1).setTitle("")
                .setOnDataSelectedListener(new WheelViewDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String item) {
                        if (status == 0) {
                            if (!item.equals("不启用"))
                                txt_endtime.setText("结束时间：" + item);
                            else
                                txt_endtime.setText(item);
                        } else {
                            if (!item.equals("不启用")) {
                                txt_outendtime.setText("结束时间：" + item);
                            } else {
                                txt_outendtime.setText(item);
                            }
                        }

                    }
                })
                .create().show();
    }


    /**
     * Offers 100 to 1000 metres in steps of 100, then 2000 and 3000, giving 12 entries. The chosen
     * text such as "300米" is stored in the label as it is.
     */
    private void checkrange() {
        WheelViewDialog.Builder builder = new WheelViewDialog.Builder(this);
        List<String> data = new ArrayList<>();
        for (int i = 100; i < 1001; i = i + 100) {
            data.add(String.valueOf(i) + "米");
        }
        data.add("2000米");
        data.add("3000米");
        builder.setUnit("小时")
                .setData(data)
                .setSelection(1).setTitle("")
                .setOnDataSelectedListener(new WheelViewDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String item) {
                        txt_range.setText(item);
                    }
                })
                .create().show();
    }


    /**
     * Clears and redraws one row per cycle, so it must run after every change to cycleBeans to
     * keep rows and list indices aligned.
     */
    private void viewnumber(ArrayList<CycleBean> cycleBeans) {
        list_cycle.removeAllViews();
        for (int i = 0; i < cycleBeans.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_layout_cycle, null);
            TextView txt_week = (TextView) view.findViewById(R.id.txt_week);
            TextView txt_shift = (TextView) view.findViewById(R.id.txt_shift);
            txt_week.setText(cycleBeans.get(i).getWeekList().toString().replace("[", "").replace("]", ""));
            txt_shift.setText(cycleBeans.get(i).getCycle());
            list_cycle.addView(view);
            // Each row captures its own index, which is sent as "pos" together with status 1. The
            // editor's result can then replace that entry in onActivityResult.
            int pos = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CheckinSetKeepActivity.this, CheckCycleActivity.class);
                    intent.putExtra("itme", (Serializable) cycleBeans.get(pos));
                    intent.putExtra("status", 1);
                    intent.putExtra("pos", pos);
                    intent.putExtra("cycleBeans", cycleBeans);
                    startActivityForResult(intent, 666);
                }
            });
        }
    }

    /**
     * Matches one CJK unified ideograph in U+4E00 to U+9FA5. Latin digits, dots and the fullwidth
     * colon fall outside this range.
     */
    private static String REGEX_CHINESE = "[\u4e00-\u9fa5]";

    private LocationManager mManager;

    private Location mLocation;


    /**
     * Requests both location permissions before choosing an office location. A denial throws
     * inside doOnNext, so only a granted result reaches getGPSInfo and a denial ends in the log.
     */
    private void initOnClick() {
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            throw Exceptions.propagate(new Throwable("权限被拒绝"));
                        }
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        getGPSInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.d("ScreenShoot", "RxPermissions subscribe :" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    public void getGPSInfo() {
        /*开始定位*/
        initGPS();// 初始化GPS
    }


    /**
     * If the GPS provider is off, offers the system location settings under request 1000, which
     * onActivityResult does not handle. Otherwise opens the map search, centred on the current
     * coordinates, for a result under request 999.
     */
    public void initGPS() {
        /*第一步、检测GPS是否打开*/
        boolean isGpsEnabled = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGpsEnabled) {
            // 第一步、创建对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // 第二步、设置对话框标题
            builder.setTitle("温馨提示");
            // 第三步、设置对话框显示内容
            builder.setMessage("APP尝试获取您的位置信息，检测到您尚未开启GPS定位设置，是否打开GPS?");
            // 第四步、创建确定按钮，并设置点击时间
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // 第一步、创建 Intent 对象
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 1000);//requestCode 是自定义的常量

                }
            });
            // 第四步、创建取消按钮，并设置点击时间
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            // 第五步、启动对话框
            builder.show();
        } else {

            Intent intent = new Intent(this, PoiSearchActivity.class);
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            startActivityForResult(intent, 999);

        }
    }

    LocationListener locationListener = new LocationListener() {

        // 状态改变，一定会调用这个方法
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        // Provider 被enable的时候，调用这个方法
        @Override
        public void onProviderEnabled(String provider) {
            // Reads the last known location only when at least one location permission is granted,
            // since that call requires it.
            if (ActivityCompat.checkSelfPermission(CheckinSetKeepActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(CheckinSetKeepActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            updateGPSInfo(mManager.getLastKnownLocation(provider));
        }

        // Provider 被disable的时候，调用这个方法
        @Override
        public void onProviderDisabled(String provider) {
        }

        // 位置发生改变的时候，调用这个方法 当第一次定位到位置的时候 会调用这个方法
        @Override
        public void onLocationChanged(Location location) {
            updateGPSInfo(location);
        }
    };

    /**
     * Ignores null fixes and fixes whose longitude is exactly 0, keeping the previous coordinates.
     */
    private void updateGPSInfo(Location location) {
        if (location != null && location.getLongitude() != 0) {

            mLocation = location;

            longitude = mLocation.getLongitude();
            latitude = mLocation.getLatitude();

        }
    }

    /**
     * Shown after a map result so the user can type the office address text. The coordinates come
     * from the map result, and only this text becomes the visible address.
     */
    private void showelocationDialog() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_office_location, null);
        final android.support.v7.app.AlertDialog relationDialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.JDialog_Transparent)
                .setView(view)
                .create();
        final EditText txt_revoke = (EditText) ButterKnife.findById(view, R.id.et_location);

        final Button button = (Button) ButterKnife.findById(view, R.id.btn_confirm);
        Button bt_canel = (Button) ButterKnife.findById(view, R.id.bt_canel);

        bt_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relationDialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {// 确定
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so empty input just shows a toast and keeps
                // the earlier address.
                relationDialog.dismiss();
                if (TextUtils.isEmpty(txt_revoke.getText().toString())) {
                    JToastUtils.show("填写内容不能为空");
                } else {
                    txt_officeadd.setVisibility(View.GONE);
                    txt_adrss.setVisibility(View.GONE);
                    txt_addsite.setVisibility(View.VISIBLE);
                    txt_addsite.setTextColor(getResources().getColor(R.color.black));
                    txt_addsite.setText(txt_revoke.getText().toString());
                }
            }
        });
        relationDialog.show();
        // Window size is set after show(), once the dialog's window has been created.
        Window win = relationDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        params.width = relationDialog.getContext().getResources().getDimensionPixelSize(R.dimen.dp240);
        params.height = relationDialog.getContext().getResources().getDimensionPixelSize(R.dimen.dp168);
        win.setAttributes(params);
    }


    /**
     * Strips every ideograph and parses what remains, for example "提前1.5小时" gives 1.5. Input that
     * leaves a non-number, such as "不启用" leaving "", throws NumberFormatException, so callers must
     * filter such labels first.
     */
    public float parseNumber(String outTime) {
        Pattern pattern = Pattern.compile(REGEX_CHINESE);
        Matcher matcher = pattern.matcher(outTime);
        String times = matcher.replaceAll("");
        return Float.parseFloat(times);

    }

    /**
     * Converts an hour label to whole minutes, truncating: "延后0.5小时" gives 30.
     */
    private int textint(String outTime) {
        return (int) (60 * parseNumber(outTime));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A map search result shows the address dialog and takes the picked coordinates. A missing
        // coordinate reads as 0.
        if (requestCode == 999 && data != null) {
            showelocationDialog();
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);


        } else if (requestCode == 666 && data != null) {
            cycleBean = (CycleBean) data.getSerializableExtra("cycleBean");
            int pos = data.getIntExtra("pos", 0);
            int sign = data.getIntExtra("sign", 0);
            // With sign 1 the entry at pos is replaced and the list size stays the same. With any
            // other sign the loop adds the new cycle once and breaks on its first pass, so the
            // cycle is appended. An empty list is simply appended to.
            if (cycleBeans != null && !cycleBeans.equals("") && cycleBeans.size() > 0) {
                for (int i = 0; i < cycleBeans.size(); i++) {
                    if (sign == 1) {
                        if (pos == i) {
                            cycleBeans.remove(i);
                            cycleBeans.add(pos, cycleBean);
                        }
                    } else {
                        //添加
                        cycleBeans.add(cycleBean);
                        break;
                    }
                }
            } else {
                cycleBeans.add(cycleBean);
            }

            viewnumber(cycleBeans);
        }
    }


    /**
     * Shows the server's rejection message in a custom dialog with a single dismiss action.
     */
    public void showLoginErrorDialog(String msg) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.JDialog_Transparent);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_show_checkrule, null);

        final android.support.v7.app.AlertDialog dialog = builder.create();

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });


        TextView btnCollect = (TextView) view.findViewById(R.id.btn_collect);

        btnCollect.setText(msg);

        view.findViewById(R.id.txt_nothing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();
        // The custom view is set after show(); setting it then swaps the custom view in for the
        // dialog's built-in content.
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp231);
            window.setAttributes(layoutParams);
        }
    }


    /**
     * Asks whether the saved rule takes effect today or tomorrow, and checks the form before
     * saving.
     */
    public void TakeeffectDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.JDialog_Transparent);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_show_taskeffect, null);

        final android.support.v7.app.AlertDialog dialog = builder.create();

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.txt_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (TextUtils.isEmpty(txt_username.getText())) {
                    JToastUtils.show("请输入相关信息");
                } else if (txt_range.getText().toString().equals("0米")) {
                    JToastUtils.show("请选择考勤半径");
                } else if (txt_addsite.getText().toString().equals("添加办公地点")) {
                    JToastUtils.show("请选择考勤定位");
                } else {
                    // "1" marks the rule as taking effect today; the tomorrow button below sends
                    // "0" and checks only the name.
                    savejson("1");
                }

            }
        });


        view.findViewById(R.id.txt_tomrrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (TextUtils.isEmpty(txt_username.getText())) {
                    JToastUtils.show("请输入相关信息");
                } else {
                    savejson("0");
                }

            }
        });
        view.findViewById(R.id.txt_call0ff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp180);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp240);
            window.setAttributes(layoutParams);
        }
    }
}
