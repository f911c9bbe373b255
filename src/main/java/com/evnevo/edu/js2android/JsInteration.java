/*
 * Bridges JavaScript in a WebView to native actions: each @JavascriptInterface method turns the
 * page's call into an intent, a dialog or a network request on the host activity. JSON arguments
 * are parsed with Gson into beans and then copied into the intent extras that the target screens
 * read. Sharing takes two steps: share() stores the path and md5 in fields and shows a dialog, and
 * the click listener reads those fields later, so a second share() before a click replaces what
 * gets shared. The publish flows first fetch label data through Retrofit/Rx and then start the
 * publish screen with startActivityForResult, so results come back to the host activity.
 */
package com.evnevo.edu.js2android;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;
import com.tencent.tauth.Tencent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.evnevo.edu.App;
import com.evnevo.edu.UIHelper;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.js2android.bean.SendMsgDateBean;
import com.evnevo.edu.js2android.bean.SendNoticeDateBean;
import com.evnevo.edu.module.bean.JFriendsLabelBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.MNoticeAttchBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.AudioPlayerActivity;
import com.evnevo.edu.ui.AudioRecordActivity;
import com.evnevo.edu.ui.JPublishEduMomentActivity;
import com.evnevo.edu.ui.MFeedBackActivity;
import com.evnevo.edu.ui.networkdisk.filepicker.DiskFilePickerActivity;
import com.evnevo.edu.ui.resourcepush.bean.StuReceivedRsBean;
import com.evnevo.edu.ui.schoolmessage.notify.NotifyHelpBean;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.ShareUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * js 与原生交互
 */

public class JsInteration {
    /**
     * Host activity, set once in the constructor. Every launch, dialog, finish() and Rx lifecycle
     * binding in this class goes through it.
     */
    RxAppCompatActivity activity;
    /**
     * Shared by the PendingIntent and the IntentFilter in sendSMS. The two must use the same
     * action or the receiver never hears send results.
     */
    String SENT_SMS_ACTION = "SENT_SMS_ACTION";

    public JsInteration(RxAppCompatActivity activity) {
        this.activity = activity;
    }


    /**
     * Builds an explicit launcher intent for the WeChat package's launcher activity. If the app is
     * missing, startActivity throws, and the catch turns that into a toast instead of a crash.
     */
    @JavascriptInterface
    public void startWechat() {
        try {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            activity.startActivity(intent);
        } catch (Exception e) {
            JToastUtils.show("请先安装微信");
        }
    }

    @JavascriptInterface
    public void startQQ(String qq) {
    }

    /**
     * With type 0 it first tries the chat URI scheme. If that throws, it opens the QQ home screen,
     * and if that also fails it shows a toast. Any other type value goes through the Tencent SDK
     * conversation instead.
     */
    @JavascriptInterface
    public void startQQ(String qq, int type) {
        if (type == 0) {
            try {
                // The qq value is concatenated into the query as it is, so the page has to pass a
                // value that is already valid inside a URI.
                String url = "mqqwpa://im/chat?chat_type=crm&uin=" + qq + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.HomeActivity");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cn);
                    activity.startActivityForResult(intent, 0);
                } catch (Exception e1) {
                    JToastUtils.show("请先安装QQ");
                }
            }
        } else {
            // JavaScript interface methods are called on a WebView background thread, so the SDK
            // call is posted to the UI thread before it touches the activity.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.getApp());
                    mTencent.startWPAConversation(activity, qq, "");
                }
            });
        }
    }


    @JavascriptInterface
    public void startFeedback() {
        activity.startActivity(new Intent(activity, MFeedBackActivity.class));
    }

    @JavascriptInterface
    public void openTelephone(String phoneNumber) {
        UIHelper.toTelephone(activity, phoneNumber);
    }

    @JavascriptInterface
    public void openNetDisk() {
        // The picked files come back to the host activity's onActivityResult under
        // REQUEST_DISK_FILE_PICKER, not to this class.
        DiskFilePickerActivity.launch(activity, JConstants.REQUEST_DISK_FILE_PICKER, 9);
    }


    /**
     * The page's data string is passed on unchanged as the "data" extra, but only after a
     * non-empty label list has been fetched.
     */
    @JavascriptInterface
    public void openMemorySendPage(String data) {
        fetchFriendsLabels(data);
    }


    /**
     * Finishes the whole host activity, not just the WebView.
     */
    @JavascriptInterface
    public void closeWebview() {
        activity.finish();
    }


    /**
     * Opens the default SMS app with the recipients and the body already filled in. Nothing is
     * sent until the user confirms there.
     */
    @JavascriptInterface
    public void sendMsg(String bean) {
        SendMsgDateBean sendMsgDateBean = new Gson().fromJson(bean, SendMsgDateBean.class);
        JLogUtils.i("JS2ANDROID", "bean = " + bean.toString());
        StringBuilder recievers = new StringBuilder();
        // Appends ";" after every recipient except the last. For example, ["138","139"] gives
        // "smsto:138;139" and a single "138" gives "smsto:138". An empty array leaves "smsto:"
        // with no recipients.
        for (int i = 0; i < sendMsgDateBean.getRecievers().length; i++) {
            if (i == sendMsgDateBean.getRecievers().length - 1) {
                recievers.append(sendMsgDateBean.getRecievers()[i]);
            } else {
                recievers.append(sendMsgDateBean.getRecievers()[i]).append(";");
            }
        }
        Intent smsintent = new Intent(Intent.ACTION_SENDTO);
        smsintent.setData(Uri.parse("smsto:" + recievers.toString()));
        smsintent.putExtra("sms_body", sendMsgDateBean.getContent());
        activity.startActivity(smsintent);
    }

    /**
     * Converts the page's JSON into the extras that SendNotifiActivity reads. The "id" extra holds
     * one NotifyHelpBean per user, class, Dep, Cus and Dis entry, in that order. The content goes
     * into "data" and the file list goes into "attch".
     */
    @JavascriptInterface
    public void sendNotice(String bean) {
        SendNoticeDateBean sendNoticeDateBean = new Gson().fromJson(bean, SendNoticeDateBean.class);
        Intent intent = new Intent(App.getApp(), SendNotifiActivity.class);
        intent.putExtra("data", sendNoticeDateBean.getContent());
        List<NotifyHelpBean> list = Lists.newArrayList();
        for (SendNoticeDateBean.UserListBean user : sendNoticeDateBean.getUserList()) {
            NotifyHelpBean helpBean = new NotifyHelpBean();
            // Individual users are marked with typeFlag 1. Group entries use typeFlag 0 and carry
            // a groupType tag ("Cls", "Dep", "Cus" or "Dis") plus a user count, which is how the
            // receiving screen can tell the kinds apart.
            helpBean.setTypeFlag(1);
            helpBean.setId(user.getUserID());
            helpBean.setEmpName(user.getEmpName());
            helpBean.setPhotoPath(user.getPhotoPath());
            helpBean.setCompareFatherID(false);
            list.add(helpBean);
        }
        for (SendNoticeDateBean.ClassListBean clazz : sendNoticeDateBean.getClassList()) {
            NotifyHelpBean helpBean = new NotifyHelpBean();
            helpBean.setTypeFlag(0);
            helpBean.setId(clazz.getId());
            helpBean.setGroupName(clazz.getName());
            helpBean.setCompareFatherID(false);
            helpBean.setGroupType("Cls");
            helpBean.setUserCount(clazz.getUserCount());
            list.add(helpBean);
        }

        for (SendNoticeDateBean.DepListBean dep : sendNoticeDateBean.getDepList()) {
            NotifyHelpBean helpBean = new NotifyHelpBean();
            helpBean.setTypeFlag(0);
            helpBean.setId(dep.getId());
            helpBean.setGroupName(dep.getName());
            helpBean.setUserCount(dep.getUserCount());
            helpBean.setCompareFatherID(false);
            helpBean.setGroupType("Dep");
            list.add(helpBean);
        }


        for (SendNoticeDateBean.CusListBean cus : sendNoticeDateBean.getCusList()) {
            NotifyHelpBean helpBean = new NotifyHelpBean();
            helpBean.setTypeFlag(0);
            helpBean.setId(cus.getId());
            helpBean.setGroupType("Cus");
            helpBean.setGroupName(cus.getName());
            helpBean.setCompareFatherID(false);
            helpBean.setUserCount(cus.getUserCount());
            list.add(helpBean);
        }


        for (SendNoticeDateBean.DisListBean dis : sendNoticeDateBean.getDisList()) {
            NotifyHelpBean helpBean = new NotifyHelpBean();
            helpBean.setGroupType("Dis");
            helpBean.setTypeFlag(0);
            helpBean.setId(dis.getId());
            helpBean.setGroupName(dis.getName());
            helpBean.setUserCount(dis.getUserCount());
            helpBean.setCompareFatherID(false);
            list.add(helpBean);
        }

        MNoticeAttchBean mNoticeAttchBean = new MNoticeAttchBean();
        mNoticeAttchBean.setContent(sendNoticeDateBean.getContent());
        List<MNoticeAttchBean.AttachBean> attchs = Lists.newArrayList();

        for (SendNoticeDateBean.FilesBean filesBean : sendNoticeDateBean.getFiles()) {
            MNoticeAttchBean.AttachBean attachBean = new MNoticeAttchBean.AttachBean();
            // The directory path serves as both the preview and the file path of the attachment.
            attachBean.setFilePreview(filesBean.getDirectoryPath());
            attachBean.setFilePath(filesBean.getDirectoryPath());
            attachBean.setHtxName(filesBean.getFileFormat());
            attachBean.setSortCode(filesBean.getSortCode());
            attachBean.setTimeLength(filesBean.getTimeLength());
            attachBean.setFilename(filesBean.getFileName());
            attachBean.setMd5code(filesBean.getMd5code());
            attchs.add(attachBean);
        }
        mNoticeAttchBean.setAttach(attchs);
        intent.putExtra("attch", mNoticeAttchBean);
        // Lists.newArrayList returns an ArrayList, which is Serializable. The cast selects the
        // Serializable overload of putExtra.
        intent.putExtra("id", (Serializable) list);
        activity.startActivity(intent);
        JLogUtils.i("JS2ANDROID", "SendNoticeDateBean = " + bean.toString());
    }

    /**
     * Written by share() and read later by viewClickListener. They hold the most recent share()
     * call's values until the next call.
     */
    String sharePath;
    String shareImgMd5;


    /**
     * Shows a bottom-style share dialog for one file. The divider and the feedback option are
     * always hidden. The class option appears only when JAttachUtils.isPhoto accepts the path, so
     * only photos can be published to the moments screen.
     */
    @JavascriptInterface
    public void share(String path, String md5) {
        JLogUtils.i("JS2ANDROID", "path = " + path + " , md5 = " + md5);
        sharePath = path;
        shareImgMd5 = md5;
        View shareView = LayoutInflater.from(activity).inflate(com.evnevo.edu.R.layout.dialog_share_screenshot, null);
        shareDialog = new AlertDialog.Builder(activity, com.evnevo.edu.R.style.BottomDialog)
                .setView(shareView)
                .create();

        ButterKnife.findById(shareView, com.evnevo.edu.R.id.line).setVisibility(View.GONE);
        TextView tvShareClass = (TextView) shareView.findViewById(com.evnevo.edu.R.id.tv_share_class);
        if (JAttachUtils.isPhoto(sharePath)) {
            tvShareClass.setVisibility(View.VISIBLE);
            tvShareClass.setOnClickListener(viewClickListener);
        } else {
            tvShareClass.setVisibility(View.GONE);
        }
        shareView.findViewById(com.evnevo.edu.R.id.tv_share_wei_xin_circle).setOnClickListener(viewClickListener);
        shareView.findViewById(com.evnevo.edu.R.id.tv_share_wei_xin).setOnClickListener(viewClickListener);
        shareView.findViewById(com.evnevo.edu.R.id.tv_share_qq).setOnClickListener(viewClickListener);
        shareView.findViewById(com.evnevo.edu.R.id.tv_share_feedback).setVisibility(View.GONE);
        shareDialog.show();
        JDialogUtils.setCenterDialogParams(shareDialog);
    }

    /**
     * Kept as a field so the shared click listener can dismiss the dialog after any option.
     */
    AlertDialog shareDialog;
    /**
     * One listener serves every option in the share dialog. If sharePath is empty it returns
     * before dismissing, so the dialog stays open. Social shares receive an RsBean that carries
     * only the file path.
     */
    View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (TextUtils.isEmpty(sharePath)) {
                return;
            }
            StuReceivedRsBean.DataBean.RsBean rsBean = new StuReceivedRsBean.DataBean.RsBean();
            rsBean.setFilePath(sharePath);
            switch (v.getId()) {
                case com.evnevo.edu.R.id.tv_share_class: {
                    // Without an md5, the image is first downloaded through Glide at its original
                    // size. The local file's path goes into "items", labels are fetched next, and
                    // the publish screen opens last.
                    if (TextUtils.isEmpty(shareImgMd5)) {
                        // 无 md5 时先下载图片到本地再发布
                        Intent intent = new Intent(activity, JPublishEduMomentActivity.class);
                        Observable.just(sharePath)
                                .map(new Func1<String, File>() {
                                    @Override
                                    public File call(String s) {
                                        FutureTarget<File> target = Glide.with(activity)
                                                .load(sharePath)
                                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                                        try {
                                            File file = target.get();
                                            JLogUtils.i("JS2ANDROID", "img path ：" + file.getAbsolutePath());
                                            // The same intent object receives "items" here and
                                            // "labels" in the subscriber, so both extras are
                                            // present when it is started.
                                            intent.putParcelableArrayListExtra("items", Lists.newArrayList(new JPhotoBean(file.getAbsolutePath())));
                                            return file;
                                        } catch (Exception e) {
                                            // Exceptions.propagate wraps the failure as an
                                            // unchecked exception. That way it reaches the error
                                            // action below, which logs it, instead of escaping
                                            // map().
                                            throw Exceptions.propagate(new Throwable(e.getMessage()));
                                        }
                                    }
                                })
                                .flatMap(new Func1<File, Observable<JFriendsLabelBean>>() {
                                    @Override
                                    public Observable<JFriendsLabelBean> call(File file) {
                                        // The downloaded file is ignored here because its path is
                                        // already in the intent. This step only chains the label
                                        // request after the download.
                                        return JRetrofitHelper.fetchEduMemoryLabels()
                                                .compose(JRxUtils.rxRetrofitHelper(activity, "数据加载失败"));
                                    }
                                })
                                .subscribe(new Action1<JFriendsLabelBean>() {
                                    @Override
                                    public void call(JFriendsLabelBean data) {
                                        // Stores the fetched labels in the local database before
                                        // the publish screen opens.
                                        JDBUtils.save(JDBUtils.getEduMemoryLabels(), data);
                                        intent.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) data.getData().getSelectItem());
                                        activity.startActivityForResult(intent, JConstants.REQUEST_PUBLISH_EDU_MEMORY);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        JLogUtils.e("JS2ANDROID", "错误：" + JThrowableUtils.toMessage(throwable));
                                    }
                                });

                    } else {
                        // With an md5 there is no download: the remote path and md5 are sent as
                        // they are in a JPhotoBean. Any failure, including an empty label list,
                        // goes to the empty error action, so the screen just does not open.
                        JRetrofitHelper.fetchEduMemoryLabels()
                                .compose(JRxUtils.rxRetrofitHelper(activity, "数据加载失败"))
                                .map(new Func1<JFriendsLabelBean, JFriendsLabelBean>() {
                                    @Override
                                    public JFriendsLabelBean call(JFriendsLabelBean jFriendsLabelBean) {
                                        // An empty label list is turned into an error so the
                                        // publish screen is never started without labels to choose
                                        // from.
                                        if (jFriendsLabelBean.getData().getSelectItem().size() == 0) {
                                            throw Exceptions.propagate(new Throwable("No available labels"));
                                        }
                                        return jFriendsLabelBean;
                                    }
                                })
                                .subscribe(new Action1<JFriendsLabelBean>() {
                                    @Override
                                    public void call(JFriendsLabelBean data) {
                                        JDBUtils.save(JDBUtils.getEduMemoryLabels(), data);
                                        Intent intent = new Intent(activity, JPublishEduMomentActivity.class);
                                        intent.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) data.getData().getSelectItem());
                                        intent.putParcelableArrayListExtra("items", Lists.newArrayList(new JPhotoBean(sharePath, shareImgMd5)));
                                        activity.startActivityForResult(intent, JConstants.REQUEST_PUBLISH_EDU_MEMORY);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                    }
                    break;
                }
                case com.evnevo.edu.R.id.tv_share_wei_xin_circle:
                    // The last argument is passed as null for all three social targets.
                    ShareUtils.sharePushedReourceToSocialize(activity, rsBean, SHARE_MEDIA.WEIXIN_CIRCLE, null);
                    break;
                case com.evnevo.edu.R.id.tv_share_wei_xin:
                    ShareUtils.sharePushedReourceToSocialize(activity, rsBean, SHARE_MEDIA.WEIXIN, null);
                    break;
                case com.evnevo.edu.R.id.tv_share_qq:
                    ShareUtils.sharePushedReourceToSocialize(activity, rsBean, SHARE_MEDIA.QQ, null);

                    break;
            }
            // Runs after every option. In the class path it runs while the download or label
            // request is still in flight, since those finish asynchronously.
            if (shareDialog!= null && shareDialog.isShowing()){
              shareDialog.dismiss();
            }

        }
    };

    /**
     * The same label fetch as the md5 branch of the share listener, but it opens the publish
     * screen with no photos and with the page's data string attached.
     */
    private void fetchFriendsLabels(final String data) {
        JRetrofitHelper.fetchEduMemoryLabels()
                .compose(JRxUtils.rxRetrofitHelper(activity, "数据加载失败"))
                .map(new Func1<JFriendsLabelBean, JFriendsLabelBean>() {
                    @Override
                    public JFriendsLabelBean call(JFriendsLabelBean jFriendsLabelBean) {
                        // When no labels come back, the error action receives the exception and
                        // ignores it, so nothing opens and nothing is shown.
                        if (jFriendsLabelBean.getData().getSelectItem().size() == 0) {
                            throw Exceptions.propagate(new Throwable("No available labels"));
                        }
                        return jFriendsLabelBean;
                    }
                })
                .subscribe(new Action1<JFriendsLabelBean>() {
                    @Override
                    public void call(JFriendsLabelBean labelBean) {
                        JDBUtils.save(JDBUtils.getEduMemoryLabels(), labelBean);
                        Intent intent = new Intent(activity, JPublishEduMomentActivity.class);
                        intent.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) labelBean.getData().getSelectItem());
                        // An empty "items" list starts the publish screen without any preselected
                        // photos.
                        intent.putParcelableArrayListExtra("items", Lists.newArrayList());
                        intent.putExtra("data", data);
                        activity.startActivityForResult(intent, JConstants.REQUEST_PUBLISH_EDU_MEMORY);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Sends the SMS directly through SmsManager, with no user confirmation. divideMessage splits
     * long text into parts, and each part is sent to the same number, so a message longer than one
     * SMS goes out as several sends.
     */
    public void sendSMS(String smsNumber, String smsText) {
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // Request code 0 and flags 0 give one PendingIntent that is shared by every part. Each
        // part's result therefore arrives as a SENT_SMS_ACTION broadcast.
        PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0,
                sentIntent, 0);
        SmsManager smsManager = SmsManager.getDefault();
        List<String> divideContents = smsManager.divideMessage(smsText);
        for (String text : divideContents) {
            smsManager.sendTextMessage(smsNumber, null, text, sentPI, null);
        }
        //注册短信发送监听广播
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        //短信发送成功
                        JLogUtils.e("JS2ANDROID", "js调用发送短信成功");
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        JLogUtils.e("JS2ANDROID", "js调用发送短信 - RESULT_ERROR_GENERIC_FAILURE");
                        //短信发送失败
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:

                        JLogUtils.e("JS2ANDROID", "js调用发送短信 - RESULT_ERROR_RADIO_OFF");
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        JLogUtils.e("JS2ANDROID", "js调用发送短信 - RESULT_ERROR_NULL_PDU");
                        break;
                }
            }
        }, new IntentFilter(SENT_SMS_ACTION));
    }

    /**
     * auto_upload tells the recorder to upload the recording itself. The result comes back to the
     * host activity under REQUEST_WEB_UPLOAD_AUDIO.
     */
    @JavascriptInterface
    public void sendAudio() {
        Intent intent = new Intent(activity, AudioRecordActivity.class);
        intent.putExtra("auto_upload", true);
        activity.startActivityForResult(intent, JConstants.REQUEST_WEB_UPLOAD_AUDIO);
    }

    /**
     * Like closeWebview, but it checks the activity for null before finishing it.
     */
    @JavascriptInterface
    public void webPageClose() {
        if (activity != null) {
            activity.finish();
        }
    }


    /**
     * The URL is handed over as it is in the "audio_url" extra. The player's result returns under
     * REQUEST_WEB_AUDIO_PLAYER.
     */
    @JavascriptInterface
    public void playAudio(String audioUrl) {
        Intent intent = new Intent(activity, AudioPlayerActivity.class);
        intent.putExtra("audio_url", audioUrl);
        activity.startActivityForResult(intent, JConstants.REQUEST_WEB_AUDIO_PLAYER);
    }

}
