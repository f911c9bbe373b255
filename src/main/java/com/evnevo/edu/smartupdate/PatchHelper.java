/*
 * Rebuilds a new APK on a worker thread by applying a bsdiff patch file to an old APK through the
 * native bspatch call. The result is reported back on the Handler's thread. createAPK stores the
 * three paths in fields, and BsPatchRunnable reads them. The worker never touches the UI itself:
 * toast and post put a string and a code in arg1 into a Message for mHandler. handleMessage then
 * shows a Toast or forwards the string as an event.
 */
package com.evnevo.edu.smartupdate;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.skywds.android.bsdiffpatch.JniApi;
import com.evnevo.edu.App;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JSystemUtils;

import java.io.File;

/**
 * Help to patch or complex
 * diff   old new output
 */
public class PatchHelper
{

    private String mNewAPKPAth;
    private String mPatchPath;
    private String mOldAPKPath;

    /**
     * Returns once the thread starts. The outcome arrives later as the event "create new APK
     * success" or "create new APK failed" through post.
     */
    public void createAPK(String pathToPatch, String oldApkPath, String newAPKSavePath)
    {
        mNewAPKPAth = newAPKSavePath;
        mPatchPath = pathToPatch;
        mOldAPKPath = oldApkPath;
        new Thread(new BsPatchRunnable()).start();
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this PatchHelper. That thread must have a Looper, and messages from the worker are
     * handled there.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Dispatch uses arg1, not what: 4387 is the code set by toast and 4388 the code set by
            // post, and any other value is ignored.
            switch (msg.arg1)
            {
                // 显示提示
                case 4387:
                    Toast.makeText(App.getApp() , "" + msg.obj.toString() , Toast.LENGTH_SHORT).show();
                    break;
                // 发送事件
                case 4388:
                    // The event is posted only while the download screen or MainActivity is in
                    // front. Otherwise a new APK is offered by the update dialog, as a downloaded
                    // one is, and a failure is dropped.
                    if (JSystemUtils.isActivityForeground(App.getApp() , APKDownloadActivity.class.getCanonicalName())||JSystemUtils.isActivityForeground(App.getApp() , MainActivity.class.getCanonicalName()))
                    JRxBus.getInstance().post(msg.obj);
                    else if ("create new APK success".equals(msg.obj))
                    ApkUpdateUtils.openUpdateDialog(App.getApp() , JDBUtils.get(JDBUtils.getApkUpdate() , UpdataInfoBean.class));
                    break;
            }
        }
    };

    public class BsPatchRunnable implements Runnable
    {

        @Override
        public void run()
        {
            // Patching runs only while external storage is mounted; otherwise a toast is shown and
            // no event is posted.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            {
                File oldFile = new File(mOldAPKPath);
                if (oldFile.exists() && oldFile.canRead())
                {
                    JLogUtils.w("ApkUpdate", "文件可以读取");
                    String oldAPKPath = oldFile.getAbsolutePath();

                    File newAPKFile = new File(mNewAPKPAth);
                    newAPKFile.getParentFile().mkdirs();
                    File patchFile = new File(mPatchPath);
                    // A missing patch file ends the run with only a log line, so listeners get
                    // neither the success event nor the failure event.
                    if (!patchFile.exists())
                    {
                        JLogUtils.w("ApkUpdate", "增量更新文件不存在");
                        return;
                    }

                    try
                    {
                        // Arguments are in the order old file, output file, patch file. A result
                        // of 0 means the new APK was written, and any other value is posted as
                        // failure.
                        int result = JniApi.bspatch(oldAPKPath, mNewAPKPAth, mPatchPath);
                        // 生成APK补丁包完毕
                        if (result == 0)
                        {
                            JLogUtils.w("ApkUpdate", "补丁包处理完毕, 开始安装新版本");
                            // 需要尝试进行版本更新了
                            post("create new APK success");
                        } else
                        {
                            JLogUtils.w("ApkUpdate", "补丁包处理失败");
                            post("create new APK failed");
                        }
                    } catch (Exception e)
                    {
                        // An exception here is only logged, and no event is posted.
                        JLogUtils.w("ApkUpdate", e.getMessage());
                    }
                } else
                {
                    // Reached when the old APK is missing or unreadable; the cause is logged and
                    // no event is posted.
                    if (!oldFile.exists())
                    {
                        JLogUtils.w("ApkUpdate", "文件不存在");
                    } else if (!oldFile.canRead())
                    {
                        JLogUtils.w("ApkUpdate", " 文件无法读取");
                    } else
                    {
                        JLogUtils.w("ApkUpdate", " 未知错误");
                    }
                }
            } else
            {
                toast("未检测到外部存储设备，无法导出文件");
            }
        }
    }

    public void toast(String message)
    {
        Message msg = Message.obtain();
        msg.arg1 = 4387;
        msg.obj = message;
        mHandler.sendMessage(msg);
    }

    /**
     * Event strings must match the literal compared in handleMessage, or a success received in the
     * background will not open the update dialog.
     */
    private void post(String event)
    {
        Message msg = Message.obtain();
        msg.arg1 = 4388;
        msg.obj = event;
        mHandler.sendMessage(msg);
    }
}
