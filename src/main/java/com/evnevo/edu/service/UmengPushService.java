/*
 * Turns each Umeng push message into a local notification whose tap target depends on the server's
 * type code and on the account role, and updates in-app unread counters and the launcher badge
 * along the way. onMessage parses the JSON body, picks sound and vibration defaults, sets the
 * badge, builds the tap Intent in one if-else chain, posts the notification under a fresh id, then
 * queues a counter refresh on the main thread. Two types return early with no notification. Last,
 * it reports the message to Umeng tracking and may start or stop UmengPushNotificationService by a
 * topic in the custom payload.
 */
package com.evnevo.edu.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zallalin.demo.schoolletter.activity.LittleHelperActivity;
import com.zallalin.demo.schoolletter.activity.StudentLetterOfReditActivity;
import com.zallalin.demo.task.activity.YTeacherJobDetailsActivity;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.LogoffAlertActivity;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.StudentHomeWorkDetailsActivity;
import com.evnevo.edu.ui.bulletin.ReceiptListActivity;
import com.evnevo.edu.ui.bulletin.StudentClassBulletinListActivity;
import com.evnevo.edu.ui.checkingin.CheckingInActivity;
import com.evnevo.edu.ui.dynamicfeedback.DynamicFeedbackActivity;
import com.evnevo.edu.ui.homework_submit.HomeworkDetailActivity;
import com.evnevo.edu.ui.location.StudentLocationExtActivity;
import com.evnevo.edu.ui.networkdisk.DiskActivity;
import com.evnevo.edu.ui.networkdisk.nav.EventUtils;
import com.evnevo.edu.ui.office.workapp.appweb.MAppWebViewActivity;
import com.evnevo.edu.ui.schooltop.MOperationActivity;
import com.evnevo.edu.ui.workattendance.WorkAttendanceApprovalActivity;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.RoleUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

import rx.functions.Action1;

public class UmengPushService extends UmengMessageService {

    private static final String TAG = "UmengPushService";

    //消息推送类型 對應服務器type
    private static final String TYPE_NOTIFICATION = "1";             //成长报告
    /**
     * Type codes are compared with the "type" entry of msg.extra through TextUtils.equals, so a
     * null or unknown type matches no branch and leaves the tap Intent without a target class.
     */
    private static final String TYPE_HOMEWORK = "2";                     //作业
    private static final String TYPE_ASSISTANT = "3";                      //小助手
    private static final String TYPE_CIRCLE = "4";                             //=实时通讯
    private static final String TYPE_STUDY_INFO = "5";                   //==学习动态
    private static final String TYPE_ATTENDANCE = "6";                    //=考勤
    private static final String TYPE_DISK_SHARE_TO_ME = "7";    //电子档案
    private static final String TYPE_SCHOOL_LETTER = "8";           //==校信
    private static final String TYPE_CLASS_ANNOUNCEMENTS = "9"; //通知公告
    private static final String TYPE_RECEIPT = "10";                    //家校沟通---回执
    private static final String TYPE_ELECTRIC_FENCE = "11";           //==电子围栏
    private static final String TYPE_SCHOOL_TOP = "12";               //==校务管理
    private static final String TYPE_FEEDBACK = "15";                    //反馈
    private static final String TYPE_SINGLE_DEVICE = "16";            //==单设备登录
    private static final String TYPE_ERROR_REQUEST = "17";          //错误上报
    private static final String TYPE_WORK_ATTENDANCE = "18";       //工作考勤
    private static final String TYPE_WORK_ATTENDANCE_APPROVAL = "19";    //工作考勤审批
    private static final String TYPE_WORK_ATTENDANCE_APPLY = "20";           //工作考勤申请
    private static final String TYPE_HW_STU_FEEDBACK = "21";           //作业反馈（学生端）
    private static final String TYPE_HW_TEA_APPROVAL = "22";           //作业审批（教师端）

    /**
     * Incremented before each use, so the first notification gets id 2. The same value serves as
     * the PendingIntent request code and as the notification id, which gives each push its own
     * PendingIntent and its own notification slot rather than replacing the last one. Being
     * static, it keeps counting across messages while the process lives.
     */
    private static int sNotificationId = 1;

    @Override
    public void onMessage(final Context context, Intent intent) {

        final PendingIntent pendingIntent;
        NotificationCompat.Builder builder;
        NotificationManager manger;
        final Notification notification;

        // Any exception here, such as a missing body, bad JSON or a failure in a branch, is caught
        // at the bottom and only logged, so that message shows nothing further.
        try {
            //取得消息体
            String message = intent.getStringExtra("body");

            // Fields read below (custom, title, text, extra, play_sound, play_vibrate, sound) all
            // come from this parsed body.
            UMessage msg = new UMessage(new JSONObject(message));

            JLogUtils.d(TAG, "message=" + message);    //消息体
            JLogUtils.d(TAG, "custom=" + msg.custom);  //自定义消息的内容
            JLogUtils.d(TAG, "title=" + msg.title);    //通知标题
            JLogUtils.d(TAG, "text=" + msg.text);      //通知内容
            JLogUtils.d(TAG, "extra=" + msg.extra);

            builder = new NotificationCompat.Builder(context);
            // sound
            if (msg.play_sound) {
                // Only the sound name clock.wav gets the custom sound URI; any other sound, or
                // play_sound false, falls back to the system default sound.
                if (TextUtils.equals(msg.sound, "clock.wav")) {
                    builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131558401"));
                } else {
                    builder.setDefaults(Notification.DEFAULT_SOUND);
                }
            } else {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }

            //是否震动
            if (msg.play_vibrate) {
                // setDefaults replaces the earlier defaults instead of adding to them. With the
                // custom clock sound it sets vibration only, so the URI from setSound stays in
                // effect; otherwise it sets default sound plus vibration. Example: play_sound
                // true, sound clock.wav, play_vibrate true gives DEFAULT_VIBRATE with the custom
                // URI.
                builder.setDefaults(msg.play_sound && TextUtils.equals(msg.sound, "clock.wav") ? Notification.DEFAULT_VIBRATE : Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            }


            //intent
            final String type;
            // Without extra there is no type, so no badge, notification or counter update happens;
            // the method still goes on to tracking and the topic check.
            if (msg.extra != null) {
                type = msg.extra.get("type");
                //1.成长报告、2.作业 3.小助手、4.>>实时通讯、5.学习情况、6.>>考勤、
                //7.电子档案、8.校信、9.通知公告、10.家校沟通——回执、11.电子围栏、12.校务管理
                final String buid = msg.extra.get("buid");
                final String url = msg.extra.get("url");
                final String title = msg.extra.get("title");
                final String content = msg.extra.get("message");
                final String badge = msg.extra.get("badge");
                // The single-device type clears the badge to 0; otherwise the badge string is
                // parsed, so "5" shows 5. A null or non-numeric badge, or a launcher
                // ShortcutBadger cannot drive, throws and the badge is removed instead.
                try {
                    if (TextUtils.equals(type, TYPE_SINGLE_DEVICE)) {
                        ShortcutBadger.applyCountOrThrow(getApplicationContext(), 0);
                    } else {
                        int i = Integer.parseInt(badge);
                        ShortcutBadger.applyCountOrThrow(getApplicationContext(), i);
                    }
                } catch (Exception e) {
                    ShortcutBadger.removeCount(getApplicationContext());
                }

                //点击查看详情
                JLogUtils.d(TAG, "type=" + type);
                // Starts with no target; branches that set no class (single device, an unknown
                // type, a role mismatch in the role-gated branches) still post a notification
                // carrying this empty Intent.
                final Intent intent1 = new Intent();
                if (TextUtils.equals(type, TYPE_NOTIFICATION)) {
                    intent1.setClass(context, StudentLetterOfReditActivity.class);
                    intent1.putExtra("id", buid);
                    // NEW_TASK is needed because this starts from a service. CLEAR_TOP here,
                    // unlike SINGLE_TOP in later branches, clears activities above an existing
                    // instance of the target.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if (TextUtils.equals(type, TYPE_HOMEWORK)) {
                    // Students get the student detail screen and every other role the teacher
                    // screen; both are keyed by buid.
                    if (RoleUtils.isStudentAccount()) {
                        intent1.setClass(context, StudentHomeWorkDetailsActivity.class);
                    } else {
                        intent1.setClass(context, YTeacherJobDetailsActivity.class);
                    }
                    intent1.putExtra("id", buid);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if (TextUtils.equals(type, TYPE_ASSISTANT)) {
                    // With no url the helper list opens; with a url the web view loads it, with
                    // index 1.
                    if (TextUtils.isEmpty(url)) {
                        intent1.setClass(context, LittleHelperActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        intent1.setClass(context, MAppWebViewActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.putExtra("url", url);
                        intent1.putExtra("index", 1);
                    }
                } else if (TextUtils.equals(type, TYPE_CIRCLE)) {
                    // Real-time messaging only bumps the unread counter and a stored flag on the
                    // main thread, then returns before any notification, Umeng tracking or topic
                    // check.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            EduMsgUtils.getIntences().addCount();
                            JSharedPreferenceUtils.setEDUNewCount("1");
                        }
                    });
                    return;
                } else if (TextUtils.equals(type, TYPE_ERROR_REQUEST)) {
                    // Error reports likewise only bump the counter and return early.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            EduMsgUtils.getIntences().addCount();
                        }
                    });
                    return;
                } else if (TextUtils.equals(type, TYPE_ATTENDANCE)) {
                    intent1.setClass(context, CheckingInActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (TextUtils.equals(type, TYPE_DISK_SHARE_TO_ME)) {
                    // Disk listeners are told at once, on arrival; the tap then opens the disk
                    // screen at index 2.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            EventUtils.getIntences().notifyDiskShareToMe();
                        }
                    });
                    intent1.setClass(context, DiskActivity.class);
                    intent1.putExtra("index", 2);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (TextUtils.equals(type, TYPE_SCHOOL_LETTER)) {
                    intent1.setClass(context, MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (TextUtils.equals(type, TYPE_CLASS_ANNOUNCEMENTS)) {
                    intent1.setClass(context, StudentClassBulletinListActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (TextUtils.equals(type, TYPE_RECEIPT)) {
                    intent1.setClass(context, ReceiptListActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (TextUtils.equals(type, TYPE_ELECTRIC_FENCE)) {
                    intent1.setClass(context, StudentLocationExtActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (TextUtils.equals(type, TYPE_SCHOOL_TOP)) {
                    intent1.setClass(context, MOperationActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (TextUtils.equals(type, TYPE_FEEDBACK)) {
                    intent1.setClass(context, DynamicFeedbackActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (TextUtils.equals(type, TYPE_WORK_ATTENDANCE_APPROVAL)) {
                    // Approval and apply share one screen and differ only in the index extra, 0 or
                    // 1.
                    intent1.setClass(context, WorkAttendanceApprovalActivity.class);
                    intent1.putExtra("index", 0);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (TextUtils.equals(type, TYPE_WORK_ATTENDANCE_APPLY)) {
                    intent1.setClass(context, WorkAttendanceApprovalActivity.class);
                    intent1.putExtra("index", 1);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (TextUtils.equals(type, TYPE_SINGLE_DEVICE)) {
                    String loginName = msg.extra.get("loginName");
                    String userId = msg.extra.get("userID");

                    // Acts only when the pushed login name and user id both match the logged-in
                    // account. The device token is deleted in the background, and the logoff alert
                    // is launched right away from the last entry of the app's activity list, while
                    // the notification below still gets posted.
                    if (RoleUtils.isLogged() && TextUtils.equals(loginName, RoleUtils.getFaUserName()) && TextUtils.equals(userId, RoleUtils.getUserId())) {
                        JRetrofitHelper
                                .deleteDeviceToken()
                                .compose(JRxUtils.rxRetrofitHelper(""))
                                .subscribe(new Action1<JRetrofitBaseBean>() {
                                    @Override
                                    public void call(JRetrofitBaseBean jRetrofitHttpBaseBean) {

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        JLogUtils.i("SINGLE", JThrowableUtils.toMessage(throwable));
                                    }
                                });
                        LogoffAlertActivity.launch(App.getApp().getActivities().get(App.getApp().getActivities().size() - 1), loginName, msg.text);
                    }
                } else if (TextUtils.equals(type, TYPE_WORK_ATTENDANCE)) {
                    intent1.setClass(context, MainActivity.class);
                    // HOME_DEFAULT_PAGE is set when the push arrives, not when the notification is
                    // tapped.
                    JConstants.HOME_DEFAULT_PAGE = 1;
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (TextUtils.equals(type, TYPE_STUDY_INFO) && RoleUtils.isStudentAccount()) {
                    intent1.setClass(context, MainActivity.class);
                    intent1.putExtra("show_study_info", true);
                    JConstants.HOME_DEFAULT_PAGE = 1;
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (TextUtils.equals(type, TYPE_HW_STU_FEEDBACK) && (!RoleUtils.isStudentAccount()) && (!RoleUtils.isEducationBureau())) {
                    String[] hwIds = buid.split(",");
                    if (hwIds.length > 0) {
                        intent1.setClass(context, YTeacherJobDetailsActivity.class);
                        intent1.putExtra("id", hwIds[0]);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                } else if (TextUtils.equals(type, TYPE_HW_TEA_APPROVAL) && RoleUtils.isStudentAccount()) {
                    String[] hwIds = buid.split(",");
                    if (hwIds.length > 0) {
                        intent1.setClass(context, HomeworkDetailActivity.class);
                        intent1.putExtra("id", hwIds[0]);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                }

                // The pre-incremented counter is used here and reused as the notification id at
                // notify, so this order must stay.
                pendingIntent = PendingIntent.getActivity(context, ++sNotificationId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

                // Title and text come from extra's title and message, not msg.title or msg.text.
                // The group is the type code, so pushes of one type bundle together, and
                // auto-cancel removes the notification when tapped.
                builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).setAutoCancel(true).setGroup(type);

                notification = builder.build();

                manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manger.notify(sNotificationId, notification);

                // Counter updates run on the main thread after posting. Attendance, school letter,
                // and for students class announcements and receipts refresh attendance messages;
                // work-attendance apply posts "APP refresh" on the bus; fence, disk share, single
                // device and approval change nothing; any other type, role-mismatched ones
                // included, adds to the notice count, with homework adding 1 to its unread count
                // and the assistant adding an office count for its url.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(type, TYPE_ATTENDANCE) || TextUtils.equals(type, TYPE_SCHOOL_LETTER) || (RoleUtils.isStudentAccount() && TextUtils.equals(type, TYPE_CLASS_ANNOUNCEMENTS)) || (RoleUtils.isStudentAccount() && TextUtils.equals(type, TYPE_RECEIPT))) {
                            EduMsgUtils.getIntences()
                                    .regreshAttendanceMsg();
                        } else if (TextUtils.equals(type, TYPE_WORK_ATTENDANCE_APPLY)) {
                            JRxBus.getInstance().post("APP refresh");
                        } else if (TextUtils.equals(type, TYPE_ELECTRIC_FENCE) || TextUtils.equals(type, TYPE_DISK_SHARE_TO_ME) || TextUtils.equals(type, TYPE_SINGLE_DEVICE) || TextUtils.equals(type, TYPE_WORK_ATTENDANCE_APPROVAL)) {
                            //ignore
                        } else {
                            //未读数更新
                            EduMsgUtils.getIntences()
                                    .addNoticeCount();
                            if (TextUtils.equals(type, TYPE_HOMEWORK)) {//作业
                                EduMsgUtils.getIntences()
                                        .homeworkUnreadCountChange(1, null);
                            } else if (TextUtils.equals(type, TYPE_ASSISTANT)) {//小助手
                                EduMsgUtils.getIntences()
                                        .addOfficeCount(url);
                            }
                        }
                    }
                });
            }

            //Umeng 事件统计
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);

            // Click tracking has run for every message that reaches here, on arrival rather than
            // on tap. The custom payload must be JSON with a "topic" key: getString throws when it
            // is missing, and the outer catch logs that.
            JSONObject object = new JSONObject(msg.custom);
            String topic = object.getString("topic");
            JLogUtils.d(TAG, "topic=" + topic);
            //通过topic进行的一些设置
            if (topic != null && topic.equals("appName:startService")) {
                if (JSystemUtils.isServiceRunning(context, UmengPushNotificationService.class.getName())) {
                    return;
                }
                Intent i = new Intent();
                i.setClass(context, UmengPushNotificationService.class);
                context.startService(i);
            } else if (topic != null && topic.equals("appName:stopService")) {
                if (!JSystemUtils.isServiceRunning(context, UmengPushNotificationService.class.getName())) {
                    return;
                }
                Intent i = new Intent();
                i.setClass(context, UmengPushNotificationService.class);
                context.stopService(i);
            }
        } catch (Exception e) {
            JLogUtils.e(TAG, "推送出错 ：" + e.getMessage());
        }
    }

}
