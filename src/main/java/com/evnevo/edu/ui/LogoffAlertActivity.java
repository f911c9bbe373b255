/*
 * Shows a dialog-style screen after the account has been logged off. On creation it displays the
 * passed message, wipes the local database, pauses the user's disk tasks and cancels
 * notifications. The user then either leaves, which finishes every tracked activity and opens
 * login, or recovers the password through Findpassword, or logs in again with the stored password.
 * Re-login fetches account info, keeps only responses whose error code is 0 or 2, saves the
 * account and routes by how many roles it lists. The isReLogin flag keeps a departure during
 * re-login from also running the logout path.
 */
package com.evnevo.edu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.App;
import com.evnevo.edu.Findpassword;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.AccountBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.provider.DiskTaskUtils;
import com.evnevo.edu.provider.SystemFacade;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

public class LogoffAlertActivity extends RxAppCompatActivity {
    /**
     * Filled in by the view binding during ButterKnife.bind, so it can be used from initUI onward.
     */
    TextView alertTimeTv;
    String alertStr;
    String loginName,pass;
    String userId;
    /**
     * Set by relogin. While it is true, onUserLeaveHint no longer forces the logout path.
     */
    boolean isReLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logoff);
        ButterKnife.bind(this);
        // Touching outside does not close the screen, so the user has to pick one of the offered
        // actions.
        setFinishOnTouchOutside(false);
        // The login name arrives in the "attch" extra and the alert text in "data", the keys
        // launch writes.
        loginName=getIntent().getStringExtra("attch");
        alertStr=getIntent().getStringExtra("data");
        userId= RoleUtils.getUserId();
        pass= RoleUtils.getFaPassword();
        initUI();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Pressing Home or otherwise leaving without choosing re-login is treated as Back, so the
        // app does not stay open in the logged-off state.
        if(!isReLogin)
            onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Instead local data is cleared again, every tracked
        // activity is finished and login starts in a new task.
        JDBUtils.clear();
        DiskTaskUtils.pauseAllTaskForUser(this, userId);
        new SystemFacade(this).cancelAllNotifications();
        for (int i=0;i<App.getApp().getActivities().size();i++){
            App.getApp().getActivities().get(i).finish();
        }
        Intent i = new Intent(this, LoginActivity.class);
        // NEW_TASK is set because the activities around it are finished in the loop above.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void initUI() {
        alertTimeTv.setText(alertStr);
        JDBUtils.clear();
        DiskTaskUtils.pauseAllTaskForUser(this, userId);
        new SystemFacade(this).cancelAllNotifications();

    }

    void retrievePass() {
        for (int i=0;i<App.getApp().getActivities().size();i++){
            App.getApp().getActivities().get(i).finish();
        }
        Intent findpwd=new Intent();
        findpwd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        findpwd.putExtra("user",loginName);
        findpwd.putExtra("attch","logoff");
        findpwd.setClass(this, Findpassword.class);
        startActivity(findpwd);
    }

    void relogin() {
        isReLogin=true;
        // The loop stops one short of the list's end, so the last tracked activity is not finished
        // here.
        for (int i=0;i<App.getApp().getActivities().size()-1;i++){
            App.getApp().getActivities().get(i).finish();
        }
        fetchAccountInfo(pass);
    }

    private void fetchAccountInfo(String password)  {
        JRetrofitHelper.fetchAccountInfo(loginName,password).map(new Func1<AccountBean, AccountBean>() {
            @Override
            public AccountBean call(AccountBean bean) {
                // Codes 0 and 2 pass through. Any other code becomes an error carrying the server
                // message, or a fixed unknown-error text when that message is empty, and the error
                // goes to the failure action below.
                if (bean.getError()==0 || bean.getError()==2) {
                    return bean;
                } else {
                    Throwable t = new Throwable("请求失败:" + (TextUtils.isEmpty(bean.getMessage()) ? "未知错误" : bean.getMessage()));
                    throw Exceptions.propagate(t);
                }
            }
        }).compose(JRxUtils.<AccountBean>rxRetrofitHelper(this,"登录失败","")).subscribe(new Action1<AccountBean>() {
            @Override
            public void call(AccountBean bean) {
                if (bean!=null){
                    JDBUtils.save(JDBUtils.getAccount(),  bean);
                    JSharedPreferenceUtils.setLoginNametoList(JSharedPreferenceUtils.getUsername());
                    // The role count picks the route. Two or more roles open identity selection,
                    // exactly one logs in directly with that role's user and unit IDs, and zero
                    // shows a toast.
                    if (bean.getMutilRoleList().size()>1){
                        Intent chooseroleIntent = new Intent(LogoffAlertActivity.this, ChooseIdentityActivity.class);
                        chooseroleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(chooseroleIntent);
                    }else if(bean.getMutilRoleList().size()==1){
                        LoginActivity.login(LogoffAlertActivity.this,bean.getMutilRoleList().get(0).getUserID(),bean.getMutilRoleList().get(0).getUnitID(),new LoginActivity.OnLoginTerminateCallback(){

                            @Override
                            public void onTerminate() {

                            }
                        });
                    }else{
                        JToastUtils.show("暂无角色用户，请联系管理员！");
                         }
                }

               // Reached after every success, including a null bean, so the alert always closes.
               LogoffAlertActivity.this.finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // On any failure the user goes back to the login screen, the message is logged and
                // the alert closes.
                Intent i = new Intent(LogoffAlertActivity.this, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                JLogUtils.i(LogoffAlertActivity.class.getSimpleName(), "登录失败 ：" + JThrowableUtils.toMessage(e));
                LogoffAlertActivity.this.finish();
            }
        });
    }
    public static void launch(Context context, String attch, String data) {
        Intent i = new Intent(context, LogoffAlertActivity.class);
        i.putExtra("attch", attch);
        i.putExtra("data",data);
        context.startActivity(i);
    }

}
