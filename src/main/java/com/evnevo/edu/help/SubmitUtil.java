/*
 * Static helpers that send requests through JRetrofitHelper and act on the results: saving
 * notification settings into RoleUtils, showing reminder toasts with operation logging, and
 * fetching contacts before opening CommunicationActivity. Each request is composed with
 * JRxUtils.rxRetrofitHelper and a failure message. A loading dialog or refresh spinner shows while
 * the request runs and is hidden when it terminates. Each subscribe passes an empty error handler,
 * so nothing on the error path is done here beyond hiding the progress. Two parallel arrays pair
 * subject titles with icon resources, and IconAdd turns them into a map.
 */
package com.evnevo.edu.help;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.zallalin.demo.activity.CommunicationActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.YContactUserMailBean;
import com.evnevo.edu.module.bean.YMailListBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MContactsUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;

import java.util.Map;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 功能：处理点击事件的工具类
 */

public class SubmitUtil {
    /**
     * 为每个科目设置对应的图片
     */
    public static int[] allSubjectIcon = new int[]{
            com.evnevo.edu.R.mipmap.chinese,
            com.evnevo.edu.R.mipmap.mathematics,
            com.evnevo.edu.R.mipmap.history,
            com.evnevo.edu.R.mipmap.science,
            com.evnevo.edu.R.mipmap.finearts,
            com.evnevo.edu.R.mipmap.english,
            com.evnevo.edu.R.mipmap.geography,
            com.evnevo.edu.R.mipmap.chemistry,
            com.evnevo.edu.R.mipmap.labour_and_tech_nology,
            com.evnevo.edu.R.mipmap.moral_and_social,
            com.evnevo.edu.R.mipmap.morality_and_life,
            com.evnevo.edu.R.mipmap.biology,
            com.evnevo.edu.R.mipmap.morality_and_thought,
            com.evnevo.edu.R.mipmap.physical_education_and_health,
            com.evnevo.edu.R.mipmap.general_technology,
            com.evnevo.edu.R.mipmap.physics,
            com.evnevo.edu.R.mipmap.information_technology,
            com.evnevo.edu.R.mipmap.art,
            com.evnevo.edu.R.mipmap.music,
            com.evnevo.edu.R.mipmap.politics,
            com.evnevo.edu.R.mipmap.default_subject

    };
    /**
     * Parallel to allSubjectIcon: IconAdd pairs entries by index, so both arrays hold 21 items in
     * matching order. A new subject must go at the same position in both arrays, or names and
     * icons shift against each other.
     */
    public static String[] allSujectTitle = new String[]{
            "语文",
            "数学",
            "历史",
            "科学",
            "美术",
            "英语",
            "地理",
            "化学",
            "劳动与技术",
            "品德与社会",
            "品德与生活",
            "生物",
            "品德与思想",
            "体育",
            "通用技术",
            "物理",
            "信息技术",
            "艺术",
            "音乐",
            "政治",
            "默认"

    };

    /**
     * 更新工作时间提醒及免打扰设置，成功后保存非空的设置项
     *
     * @param activity           所在页面
     * @param workTimeRemind     工作时间提醒设置
     * @param nodisturb          免打扰设置
     * @param nodisturbStart     免打扰开始时间
     * @param nodisturbEnd       免打扰结束时间
     * @param litterHelperNotice 小助手提醒设置
     */

    public static void classBeginsAaronLi(final RxAppCompatActivity activity, final String workTimeRemind, final String nodisturb,
                                          final String nodisturbStart, final String nodisturbEnd, final String litterHelperNotice) {
        // The dialog is shown before the request starts and dismissed in doOnTerminate, which runs
        // on both completion and error.
        final Dialog dialog = JDialogUtils.showLoadDialog(activity, "正在更新中...");
        JRetrofitHelper.fetchWorkTimeRemind(workTimeRemind, nodisturb, nodisturbStart, nodisturbEnd, litterHelperNotice)
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(activity, "操作失败"))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // The isShowing check keeps an already dismissed dialog from being
                        // dismissed again.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                })
                .subscribe(new Action1<JRetrofitBaseBean>() {
                               @Override
                               public void call(JRetrofitBaseBean result) {
                                   // Only non-empty arguments are written to RoleUtils. If the
                                   // call passes only nodisturb and leaves the others null or
                                   // empty, only the stored nodisturb value changes after success.
                                   if (!TextUtils.isEmpty(workTimeRemind)) {
                                       RoleUtils.setWorkTimeRemind(workTimeRemind);
                                   }
                                   if (!TextUtils.isEmpty(nodisturb)) {
                                       RoleUtils.setNodisturb(nodisturb);
                                   }
                                   if (!TextUtils.isEmpty(nodisturbStart)) {
                                       RoleUtils.setNodisturbStart(nodisturbStart);
                                   }
                                   if (!TextUtils.isEmpty(nodisturbEnd)) {
                                       RoleUtils.setNodisturbEnd(nodisturbEnd);
                                   }
                                   if (!TextUtils.isEmpty(litterHelperNotice)) {
                                       RoleUtils.setLitterHelperNotice(litterHelperNotice);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               // Supplying an error handler stops RxJava from rethrowing a failure
                               // as OnErrorNotImplementedException. On failure nothing is saved,
                               // and the stored settings stay as they were.
                               @Override
                               public void call(Throwable throwable) {
                               }
                           }
                );
    }

    /**
     * 一键提醒,
     *
     * @param activity     所在的页面
     * @param resourceId   资源ID
     * @param resourceType 资源类型
     * @param name         被提醒人姓名，为空时提示提醒人数
     */
    public static void aKeyReminder(final RxAppCompatActivity activity,
                                    String resourceId,
                                    String resourceType,
                                    final String name) {
        final Dialog dialog = JDialogUtils.showLoadDialog(activity, "正在加载中...");
        JRetrofitHelper.fetchRemind(resourceId, resourceType)
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(activity, "提醒失败"))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                })
                .subscribe(new Action1<JSimpleResultBean>() {
                               @Override
                               public void call(JSimpleResultBean jSimpleResultBean) {
                                   // When name is empty, the toast reports the count from the
                                   // response, for example 3 becomes 成功提醒3人, and hw009 is logged.
                                   // Otherwise the toast names the person and hw008 is logged.
                                   if (TextUtils.isEmpty(name)) {
                                       SaveOperationLogUtils.addOperationLogData("hw009");
                                       JToastUtils.show( "成功提醒" + jSimpleResultBean.getRemindCount() + "人");
                                   } else {
                                       SaveOperationLogUtils.addOperationLogData("hw008");
                                       JToastUtils.show("成功提醒" + name);
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
    }

    /**
     * 一键提醒,
     *
     * @param activity       所在的页面
     * @param resourceId     资源ID
     * @param resourceType   资源类型
     * @param name           被提醒人姓名，为空时提示提醒人数
     * @param userPermission 提醒方式
     */
    public static void aKeyReminder(final RxAppCompatActivity activity,
                                    String resourceId,
                                    String resourceType,
                                    final String name, int userPermission) {
        final Dialog dialog = JDialogUtils.showLoadDialog(activity, "正在加载中...");
        // Differs from the other overload only in passing userPermission to fetchRemind. The
        // loading dialog, toasts and log codes are handled the same way.
        JRetrofitHelper.fetchRemind(resourceId, resourceType, userPermission)
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(activity, "提醒失败"))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                })
                .subscribe(new Action1<JSimpleResultBean>() {
                               @Override
                               public void call(JSimpleResultBean jSimpleResultBean) {
                                   if (TextUtils.isEmpty(name)) {
                                       SaveOperationLogUtils.addOperationLogData("hw009");
                                       JToastUtils.show( "成功提醒" + jSimpleResultBean.getRemindCount() + "人");
                                   } else {
                                       SaveOperationLogUtils.addOperationLogData("hw008");
                                       JToastUtils.show( "成功提醒" + name);
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
    }




    /**
     * 获取通讯录列表基础数据并保存，然后转跳聊天
     *
     * @param activity 所在的页面
     */
    public static void obtainMailList(final RxAppCompatActivity activity, final String sendUserId, final SuperSwipeRefreshLayout refreshLayout) {
        // refreshLayout must be non-null. Its spinner is turned on before the request and off in
        // doAfterTerminate.
        refreshLayout.setRefreshing(true);
        JRetrofitHelper.fetchAddressList()
                .compose(JRxUtils.<YMailListBean>rxRetrofitHelper(activity, "数据加载失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(false);
                    }
                }).subscribe(new Action1<YMailListBean>() {
            @Override
            public void call(YMailListBean yMailListBean) {
                // The fetched list is saved under JDBUtils.getAddressList() before the chat is
                // opened. A null result saves nothing and opens nothing.
                if (yMailListBean != null) {
                    JDBUtils.save(JDBUtils.getAddressList(), yMailListBean);
                    gotoCommunicationActivity(activity, sendUserId, refreshLayout);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * 转跳聊天
     *
     * @param context       所在的页面
     * @param sendUserId    接受者的ID
     * @param refreshLayout 查询接受者时显示加载状态的刷新控件
     */
    public static void gotoCommunicationActivity(final Context context, final String sendUserId, final SuperSwipeRefreshLayout refreshLayout) {
        // The user is looked up locally first. A network search happens only when getMailUser
        // returns null; otherwise the chat opens at once.
        final YMailListBean.GroupListBean.UserListBean mailUser = MContactsUtils.getMailUser(sendUserId);
        if (mailUser == null) {
            refreshLayout.setRefreshing(true);
            JRetrofitHelper.fetchSearchContactUser(sendUserId)
                    .compose(JRxUtils.<YContactUserMailBean>rxRetrofitHelper("数据加载失败"))
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            refreshLayout.setRefreshing(false);
                        }
                    })
                    .map(new Func1<YContactUserMailBean, YMailListBean.GroupListBean.UserListBean>() {
                        @Override
                        public YMailListBean.GroupListBean.UserListBean call(YContactUserMailBean yContactUserMailBean) {
                            // A response with no data shows a toast and then throws.
                            // Exceptions.propagate wraps the Throwable in an unchecked exception,
                            // which moves the stream to onError, so gotoCommunication is not
                            // called.
                            if (yContactUserMailBean.getData() == null) {
                                JToastUtils.show("查无此人");
                                throw Exceptions.propagate(new Throwable("查无此人"));
                            }
                            return yContactUserMailBean.getData();
                        }
                    })
                    .subscribe(new Action1<YMailListBean.GroupListBean.UserListBean>() {
                        @Override
                        public void call(YMailListBean.GroupListBean.UserListBean userListBean) {
                            gotoCommunication(context, userListBean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        } else {
            gotoCommunication(context, mailUser);
        }
    }

    /**
     * 根据收件人转跳页面
     *
     * @param context  所在的页面
     * @param userList 收件人
     */
    private static void gotoCommunication(Context context, YMailListBean.GroupListBean.UserListBean userList) {
        // No new-task flag is added, so context should be an Activity for startActivity to
        // succeed.
        Intent intent = new Intent();
        intent.setClass(context, CommunicationActivity.class);
        // The user bean travels as an Intent extra under the key mail_list, so the bean type has
        // to be one that putExtra accepts.
        intent.putExtra("mail_list", userList);
        context.startActivity(intent);
    }



    /**
     * Builds a new HashMap on each call, mapping each title to the icon at the same index. For
     * example, 数学 maps to mathematics and 默认 maps to default_subject. Looking up a name that is
     * not in allSujectTitle returns null.
     */
    public static Map<String,Integer> IconAdd(){
        Map<String,Integer> IconMap= Maps.newHashMap();
        for(int i=0;i<allSubjectIcon.length;i++){
            IconMap.put(allSujectTitle[i],allSubjectIcon[i]);
        }
        return IconMap;
    }
}
