/*
 * Keeps three unread counts in static fields and, after every change, pushes a combined total to
 * the launcher icon badge and then to the server. Each kind of count has a set, an add and a
 * subtract method, and every one of them ends by calling updateBadger. updateBadger chooses which
 * pair of counts to sum from the account role.
 */
package com.evnevo.edu.utils;

import com.evnevo.edu.App;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import rx.functions.Action1;

public class ShortcutBadgerUtils {

    /**
     * Nothing clamps these counts, so subtracting more than was set leaves a negative value that
     * goes straight into the next total.
     */
    static int schoolMsgCount;//消息-平台公告-数量+消息-首页-阅信息通知公告数量
    static int appMsgCount;//消息-首页-用户端推送消息数量
    static int homeworkCount;//作业-数量

    public static void schoolMsgChange(int i) {

        schoolMsgCount = i;
        updateBadger();
    }

    public static void schoolMsgAdd(int i) {
        schoolMsgCount += i;
        updateBadger();
    }

    public static void schoolMsgSub(int i) {
        schoolMsgCount -= i;
        updateBadger();
    }


    public static void appMsgChange(int i) {
        appMsgCount = i;
        updateBadger();
    }

    public static void appMsgAdd(int i) {
        appMsgCount += i;
        updateBadger();
    }

    public static void appMsgSub(int i) {
        appMsgCount -= i;
        updateBadger();
    }

    public static void homeworkMsgChange(int i) {
        homeworkCount = i;
        updateBadger();
    }

    public static void homeworkMsgAdd(int i) {
        homeworkCount += i;
        updateBadger();
    }

    public static void homeworkMsgSub(int i) {
        homeworkCount -= i;
        updateBadger();
    }

    private static void updateBadger() {
        try {
            int i;
            // Students get the school count plus the homework count; every other role gets the
            // school count plus the app count. For example, with school 2, homework 3 and app 5, a
            // student badge shows 5 and any other role's badge shows 7.
            if (RoleUtils.isStudentAccount()) {
                i = schoolMsgCount + homeworkCount;
            } else {
                i = schoolMsgCount + appMsgCount;
            }

            // If the launcher rejects the badge, the exception skips the server update below. The
            // server therefore receives a count only after the local badge has been set.
            ShortcutBadger.applyCountOrThrow(App.getApp(), i);
            // The server reply is ignored on success, and a failure is only logged, so a failed
            // update is not retried.
            JRetrofitHelper.updateBadge(i)
                    .compose(JRxUtils.rxRetrofitHelper(""))
                    .subscribe(new Action1<JRetrofitBaseBean>() {
                        @Override
                        public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            JLogUtils.i("BADGE", "ERROR : " + JThrowableUtils.toMessage(throwable));
                        }
                    });
        } catch (ShortcutBadgeException e) {
            JLogUtils.i("BadgerUtils", "错误：" + e.getMessage());
        }
    }
}
