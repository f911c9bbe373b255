/*
 * Runs the sign-in screen. It blocks login until the policy checkbox is ticked and both fields are
 * filled, fetches the account for the typed name and password, then routes by the account's role
 * list: identity choice, a single-role login, or a toast. A first login with the initial password
 * shows a change-password dialog before routing. The static login method finishes sign-in for one
 * role: it stores the unit ID, requests the role, saves it, cleans up after an earlier user, sends
 * a kick push, initialises app config and jumps to the guide or main screen. connectToIM, the
 * static handler and connect chain an IM token fetch into a main-process RongIMClient connection.
 */
package com.evnevo.edu.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.App;
import com.evnevo.edu.Findpassword;
import com.evnevo.edu.R;
import com.evnevo.edu.UIHelper;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.AccountBean;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.bean.imbean.MIMTokenBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.provider.DiskTaskUtils;
import com.evnevo.edu.provider.SystemFacade;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.moudle_im.nav.IMConnectionStatusListener;
import com.evnevo.edu.ui.moudle_im.nav.IMReceiveMessageListener;
import com.evnevo.edu.ui.reset.account.FindbackAccountActivity;
import com.evnevo.edu.utils.JConfigurationUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JPushUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MIMDBUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.ClearEditText;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Date;
import java.util.List;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Views are bound by ButterKnife only when no user is already logged in, so the bound fields stay
 * null on the early-exit path in onCreate.
 */
public class LoginActivity extends JBaseHeaderActivity {
    /**
     * Means the user name does not exist; fetchAccountInfo throws the same text for error code 2.
     */
    public static final String LOGIN_ERROR = "用户名不存在";

  @BindView(R.id.edit_usr) ClearEditText mEditUsr;
  @BindView(R.id.edit_pwd) ClearEditText mEditPwd;
  @BindView(R.id.btn_login) TextView btnLogin;
    /**
     * Agreement and privacy checkbox; fetchAccountInfo refuses to continue while it is unchecked.
     */
    @BindView(R.id.policy) CheckedTextView mXieYiTextview;

    @Override protected int requestLayout() {
        return R.layout.activity_login;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the navigation icon and makes the status and action bars transparent and hidden,
        // so the login layout fills the screen.
        clearNavigationIcon();
        setStatusBarBackgroundAlpha(0);
        setActionBarBackgroundAlpha(0);
        setActionBarVisible(false);

        //已登录则直接进入首页
        if (RoleUtils.isLogged()) {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            // finish() removes this screen, so Back from MainActivity does not return to login.
            finish();
        } else {
            // Push alias and tags are removed each time the screen opens without a logged-in user.
            JPushUtils.removeAliasAndTags();
            // Binding happens only in this branch, so every use of the bound fields below depends
            // on this line running first.
            ButterKnife.bind(LoginActivity.this);
            // Pre-fills the last saved user name and puts the cursor after it; the length check
            // skips setSelection for an empty name.
            mEditUsr.setText(JSharedPreferenceUtils.getUsername());
            if (mEditUsr.getText().length() >0){
                mEditUsr.setSelection(mEditUsr.getText().length());
            }
            mEditUsr.addTextChangedListener(new CodeTextWatch());//注册一个用户名输入框监听
            // Each field gets its own watcher instance, but both run the same enable/disable
            // check.
            mEditPwd.addTextChangedListener(new CodeTextWatch());//注册一个密码输入框监听
            //监听点击软键盘的登陆
            mEditPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Submits on the IME Done action or on a hardware Enter key-down. event is
                    // null for most IME actions, hence the null check. Returning true consumes the
                    // event; other actions fall through to default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null
                            && event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        fetchAccountInfo();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // Enabled even when a field is empty; fetchAccountInfo's toasts catch empty fields
            // later.
            btnLogin.setEnabled(true);




            setYinSiView();
        }
    }

    private void setYinSiView() {
      // Indices: the first bracketed title spans positions 8..13 and the second spans 15..20, with
      // the joining character at 14 left unstyled.
      SpannableString spannableString = new SpannableString("我已经阅读并同意《用户协议》和《隐私政策》");

       // Each range needs its own span object, which is why the color and size spans come in
       // pairs.
       ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.bottomtab_press));
        ForegroundColorSpan colorSpan2= new ForegroundColorSpan(getResources().getColor(R.color.bottomtab_press));
        // Size 13 with dip set to true means 13 dp.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(13,true);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(13,true);


        // End indices are exclusive, so 8 to 14 styles positions 8..13 and 15 to 21 styles
        // positions 15..20.
        spannableString.setSpan(colorSpan,8, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan2,15,21,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sizeSpan,8,14,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sizeSpan2,15,21,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);




        // Opens the user agreement in JWebViewActivity through the "url" extra. The current time
        // in milliseconds is appended as a query value, so each open requests a distinct address.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(LoginActivity.this, JWebViewActivity.class);
                Date date= new Date();
                String url = "https://api.eduapp.example/Api/AgreeMent/User.html?v="+date.getTime();
                intent.putExtra("url",url);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {


                // Drops the default underline. super.updateDrawState is not called, so the default
                // link color is not applied either; the color comes from colorSpan.
                textPaint.setUnderlineText(false);

            }
        };

       // Same as the first span, but for the privacy page and the second range.
       ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(LoginActivity.this, JWebViewActivity.class);
                Date date= new Date();
                String url = "https://api.eduapp.example/Api/AgreeMent/Privacy.html?v="+date.getTime();
                intent.putExtra("url",url);
                startActivity(intent);

            }

           @Override
           public void updateDrawState(TextPaint ds) {
               ds.setUnderlineText(false);
           }
        };


        // The clickable spans cover the same ranges as the color and size spans, so exactly the
        // styled titles respond to taps.
        spannableString.setSpan(clickableSpan,8,14,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2,15,21,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);



        // A transparent highlight stops the tapped range from showing a background color on press.
        mXieYiTextview.setHighlightColor(Color.TRANSPARENT);



     //设置可点击文字

        mXieYiTextview.setMovementMethod(LinkMovementMethod.getInstance());

        // setText comes after the movement method is set; without LinkMovementMethod the spans
        // would draw but ignore taps.
        mXieYiTextview.setText(spannableString);


        // Restores the checkbox from preferences. It is written true only after a successful
        // account fetch, so a returning user sees it checked.
        boolean check= JSharedPreferenceUtils.getCheckPolicyStr();

        mXieYiTextview.setChecked(check);

    }

    @OnClick(R.id.custom)
    void customClick(){
        // Opens the contact page in the same web view screen, using the "url" extra key that the
        // policy links use.
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, JWebViewActivity.class);
        String url="https://api.eduapp.example/Api/ContactUs/index.html?type=1";
        intent.putExtra("url",url);
        startActivity(intent);
    }

  @OnClick(R.id.forget_loginname)
  void forgetLoginName(){
    // Opens FindbackAccountActivity to recover a forgotten login name.
    Intent intent = new Intent();
    intent.setClass(LoginActivity.this, FindbackAccountActivity.class);
    startActivity(intent);
  }


    @OnClick(R.id.policy)
    void policyClick(){
      // Toggles the checkbox on each tap.
      mXieYiTextview.setChecked(!mXieYiTextview.isChecked());
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Re-enables the button each time the screen becomes visible again, for example after
        // returning from another screen, in case a loading dialog left it disabled.
        btnLogin.setEnabled(true);
    }

    @OnClick(R.id.forget_loginname)
    void hideSoftware() {
        // Hides the soft keyboard.
        JSystemUtils.hideSoftwareKeyboard(this);
    }

    @OnClick(R.id.forget_pwd)
    void forgetPwd() {
        Intent intent = new Intent();
        // Passes the current user-name text, which may be empty, as the "user" extra.
        intent.putExtra("user", mEditUsr.getText().toString());
        intent.setClass(LoginActivity.this, Findpassword.class);
        startActivity(intent);
    }

  @OnClick(R.id.btn_login)
  void fetchAccountInfo() {
        // Checks run in order: policy, user name, password, network. The first failure shows a
        // toast and stops.
        final String username = mEditUsr.getText().toString();
        final String password = mEditPwd.getText().toString();

        if (!mXieYiTextview.isChecked()){

            JToastUtils.show("请阅读并同意用户协议和隐私政策后才可登录");
            return;

        }

        if (TextUtils.isEmpty(username)) {
            JToastUtils.show(getString(R.string.login_no_username));
        } else if (TextUtils.isEmpty(password)) {
            JToastUtils.show(getString(R.string.login_no_passward));
        } else if (!JSystemUtils.isNetworkConnected()) {
            JToastUtils.show("网络不给力");
        } else {
            showDialog();
            // Saved before the request, so the static login later reads this name through
            // getUsername. It stays saved even if this attempt fails.
            JSharedPreferenceUtils.setUsername(username);

            JRetrofitHelper.fetchAccountInfo(username, password)
                .map(new Func1<AccountBean, AccountBean>() {
                    @Override
                    public AccountBean call(AccountBean accountBean) {
                        // Error codes 0 and 2 pass; any other code becomes an error carrying the
                        // server message, or "未知错误" when that message is empty. Example: code 1
                        // with no message throws "请求失败:未知错误".
                        if(2 != accountBean.getError() && 0 != accountBean.getError()) {
                            throw Exceptions.propagate(
                              new Throwable(
                                "请求失败:" + (TextUtils.isEmpty(accountBean.getMessage()) ? "未知错误" : accountBean.getMessage()) ));
                        } else {
                            return accountBean;
                        }
                    }
                }).compose(JRxUtils.rxRetrofitHelper(LoginActivity.this, "登录失败", ""))

                .map(new Func1<AccountBean, AccountBean>() {
                    @Override
                    public AccountBean call(AccountBean accountBean) {

                        // Code 2 means the name was not found. The error dialog is shown with a
                        // callback that refocuses the user-name field, and the chain ends with an
                        // error, so the success branch never runs.
                        if (2 == accountBean.getError()){

                            JDialogUtils.showLoginErrorDialog(LoginActivity.this, new onLoginForUnUser() {
                                @Override
                                public void onUnUser() {
                                    mEditUsr.requestFocus();
                                }
                            });
                            throw Exceptions.propagate(
                                    new Throwable("用户名不存在"));

                        }else{
                            return accountBean;
                        }
                    }
                })
                .subscribe(new Action1<AccountBean>() {
                    @Override public void call(AccountBean bean) {

                        // Acceptance of the policy is persisted only here, after the server
                        // accepted the credentials.
                        if (bean != null) {//当用户正常登陆
                            JSharedPreferenceUtils.setCheckPolicyStr(true);

                            //存储账户信息
                            JDBUtils.save(JDBUtils.getAccount(), bean);

                            //隐藏软键盘
                            JSystemUtils.hideSoftwareKeyboard(LoginActivity.this);
                            // Uses the name and password captured at submit time, not the current
                            // field text.
                            final boolean isFirstLogin = MStringUtils.isInitialPass(username, password);
                            // Adds the submitted name to the saved list of login names.
                            JSharedPreferenceUtils.setLoginNametoList(mEditUsr.getText().toString());
                            // This hides the dialog and re-enables the login button. Later
                            // hideDialog calls then find it not showing and do nothing.
                            hideDialog();
                            // A first login with the initial password stops here; role routing
                            // then happens from the change-password dialog.
                            if (isFirstLogin) {
                                showChangePassDialog(bean);
                            } else {
                                // More than one role opens ChooseIdentityActivity. Exactly one
                                // role logs in with that role's user and unit IDs. No role shows a
                                // toast asking the user to contact the administrator. The same
                                // three-way split is repeated in the dialog's cancel path and in
                                // changePass.
                                if (bean.getMutilRoleList().size() > 1) {
                                    hideDialog();
                                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, ChooseIdentityActivity.class));
                                } else if (bean.getMutilRoleList().size() == 1) {
                                    login(LoginActivity.this, bean.getMutilRoleList().get(0).getUserID(), bean.getMutilRoleList().get(0).getUnitID(),
                                            new OnLoginTerminateCallback() {
                                                @Override
                                                public void onTerminate() {
                                                    hideDialog();
                                                }
                                            });
                                } else {
                                    hideDialog();
                                    JToastUtils.show("暂无角色用户，请联系管理员！");
                                }
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {



                        // This handler only closes the loading dialog; it shows no message itself.
                        hideDialog();
                    }
                });
        }
    }

    /**
     * Completes sign-in for one chosen role. callback, when non-null, is told on success and on
     * failure, so callers can close their progress UI.
     */
    public static void login(final RxAppCompatActivity activity, final String userID
          , final String unitID, final OnLoginTerminateCallback callback) {

    //存储请求头使用的单位 ID
    JDBUtils.save(JDBUtils.getUnitIDForHeader(), unitID);
        // The unit ID is stored before the request is made. The request pairs the chosen user ID
        // with the saved login name.
        JRetrofitHelper.login(userID, JSharedPreferenceUtils.getUsername())
            .compose(JRxUtils.rxRetrofitHelper(activity, "登录失败"))
            .subscribe(new Action1<RoleBean>() {
                @Override
                public void call(RoleBean roleBean) {

                    // The callback runs before any saving or navigation.
                    if (null != callback) callback.onTerminate();

                    //判断是否有切换用户操作
                    final String prevUserId = RoleUtils.getUserId();

                    //进入首页面前，缓存个人信息
                    JDBUtils.save(JDBUtils.getRole(), roleBean);

                    // prevUserId is read before the new role is saved, so this cleanup targets
                    // that earlier user ID: its disk tasks are paused and all notifications
                    // cancelled.
                    if (!TextUtils.isEmpty(prevUserId)) {
                        DiskTaskUtils.pauseAllTaskForUser(activity, prevUserId);
                        // 取消一切通知
                        new SystemFacade(activity).cancelAllNotifications();
                    }

                    // Runs without waiting; its result is only logged.
                    sendKickPush();

                    //初始化
                    App.getApp().initBaseDataApiHost();
                    // Host, configuration and app state are set up after the role is saved. The
                    // jump and finish come last.
                    JConfigurationUtils.init(App.getApp());// 获取自定义配置
                    App.getApp().keepCurrentActivity();
                    App.setAppStatus(false);
                  // Goes to the guide screen on first use for the role type, otherwise to the main
                  // screen; the passed activity is then finished.
                  if(isShowGuide()) {
                    UIHelper.jump(activity, MGuideActivity.class, true);
                  }else {
                    UIHelper.jump(activity, MainActivity.class, true);
                  }
                    activity.finish();
                }
            }, new Action1<Throwable>() {
                  @Override public void call(Throwable throwable) {
                      // On failure, only the callback runs; nothing is saved and no navigation
                      // happens.
                      if (null != callback) callback.onTerminate();
                  }
              });
    }

  /**
   * Picks the first-use flag by role type: education bureau, student (using the parent flag), or
   * anyone else (using the teacher flag). Example: a student account with the parent first-use
   * flag true returns true.
   */
  public static boolean isShowGuide(){
    return ( RoleUtils.isEducationBureau() && JSharedPreferenceUtils.getEducationBureauFirstUse())
        || ( RoleUtils.isStudentAccount() && JSharedPreferenceUtils.getParentFirstUse())
        || (!RoleUtils.isStudentAccount() && !RoleUtils.isEducationBureau() &&  JSharedPreferenceUtils.getTeacherFirstUse());
  }

  /**
   * The handler parameter shadows the static field of the same name, so the caller chooses who
   * receives the token. The token is stored per user name and posted as message 0 only when it is
   * non-empty. Errors are only logged.
   */
  public static void connectToIM( Handler handler, final String userName) {

    JRetrofitHelper.getIMToken(userName).compose(JRxUtils.rxRetrofitHelper("服务连接失败"))
        .subscribe(new Action1<MIMTokenBean>() {
            @Override public void call(MIMTokenBean bean) {
                JLogUtils.i("RONGIM",userName + "注册IM服务成功 :token= " + bean.getToken());

                if (!TextUtils.isEmpty(bean.getToken())) {

                    JSharedPreferenceUtils.setIMToken(userName,bean.getToken());

                    Message message = handler.obtainMessage(0, bean.getToken());
                    handler.sendMessage(message);
                }
            }
        }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
                JLogUtils.i("RONGIM","error = " + JThrowableUtils.toMessage(throwable));
            }
        });
  }
  /**
   * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
   * initialises this class. Message 0 carries a token string and starts the IM connection with the
   * application context.
   */
  static  Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0){

                connect(App.getApp(), (String) msg.obj);
            }
        }
    };


  /**
   * Returning false leaves the long click unconsumed.
   */
  @OnLongClick(R.id.btn_login_change_host) boolean onChangeHost() {
    return false;
  }

  /**
   * Enables the button only while both the user name and the password are non-empty. Example:
   * clearing the password disables it, and typing one character re-enables it.
   */
  private class CodeTextWatch implements TextWatcher {
    //监听EditText内容改变时
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {

      if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mEditUsr.getText()) && !TextUtils.isEmpty(mEditPwd.getText())) {
        btnLogin.setEnabled(true);
      } else {
        btnLogin.setEnabled(false);
      }
    }
  }

    /**
     * Loading dialog. showDialog and hideDialog pair its visibility with the button: disabled
     * while it is shown, enabled once it is dismissed.
     */
    private Dialog mDialog;
  private void showDialog() {
      // A call while the dialog is already showing does nothing, so repeated taps don't stack
      // dialogs.
      if (null == mDialog|| !mDialog.isShowing()) {
          mDialog = JDialogUtils.showLoadDialog(this, "正在登陆，请稍后...");
          btnLogin.setEnabled(false);
      }
  }

  private void hideDialog() {
      // Does nothing if the dialog is absent or already dismissed, so repeated calls are harmless.
      if (null != mDialog && mDialog.isShowing()) {
          mDialog.dismiss();
          btnLogin.setEnabled(true);
      }
  }

  public static void connect(final Context context, String token) {
    // 仅在主进程中建立与融云服务器的连接
    if (context.getApplicationInfo().packageName.equals(JSystemUtils.getCurProcessName(context.getApplicationContext()))) {
      RongIMClient.setOnReceiveMessageListener(new IMReceiveMessageListener());
      RongIMClient.setConnectionStatusListener(new IMConnectionStatusListener());
      RongIMClient.connect(token, new RongIMClient.ConnectCallback() {

        @Override
        public void onTokenIncorrect() {
          // Only logged; no retry or token refresh happens here.
          JLogUtils.e("RONGIM","onTokenIncorrect = ");
        }

        /*
        * 连接融云成功
        * @param userid 当前 token 对应的用户 id
        */
        @Override
        public void onSuccess(String userid) {
          JLogUtils.e("RONGIM","onSuccess = " + userid);
            // The conversation list is only logged, entry by entry; a null list logs nothing.
            // initIMInfo is called right after this request is issued, not from its callback.
            RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override public void onSuccess(List<Conversation> conversations) {

                  if (null != conversations){

                    for(Conversation m: conversations){
                      JLogUtils.w("RONGIM","从融云获取会话列表 ： " + m.getTargetId() + " ，类型 =" + m.getConversationType() + " ，名称 =" + m.getConversationTitle());
                    }
                  }
                }

                @Override public void onError(RongIMClient.ErrorCode errorCode) {

                  JLogUtils.w("RONGIM","从融云获取会话列表失败 :" + errorCode);
                }
            });

              //把相关的数据放入数据库中
              MIMDBUtils.initIMInfo();
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
          // Connection errors are only logged.
          JLogUtils.w("RONGIM","onError = " + e);
        }
      });
    }
  }

  /**
   * Sends the saved device token and login name; both outcomes are only logged.
   */
  private static void sendKickPush(){

        JRetrofitHelper.sendKickPush(JSharedPreferenceUtils.getDeviceToken(), JSharedPreferenceUtils.getUsername())
                .compose(JRxUtils.rxRetrofitHelper("")).subscribe(new Action1<JRetrofitBaseBean>() {
            @Override
            public void call(JRetrofitBaseBean jRetrofitBaseBean) {

                JLogUtils.i("LONGIN", "发起踢人成功");

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                JLogUtils.i("LONGIN", "发起踢人失败 ：" + JThrowableUtils.toMessage(throwable));

            }
        });
  }

    /**
     * Called from login on both success and failure; the implementations in this file use it to
     * hide the loading dialog.
     */
    public interface OnLoginTerminateCallback {
        void onTerminate();
    }

    /**
     * Passed to the name-not-found dialog; the implementation in this file refocuses the user-name
     * field.
     */
    public interface onLoginForUnUser{
        void onUnUser();
    }

    //首次登录修改密码弹窗
    private void showChangePassDialog(AccountBean bean) {
        // Inflated with a null parent because setContentView makes the dialog its container.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_pass_login, null);
        final Dialog dialog = new Dialog(this,R.style.CornerDialog);

        EditText tvPass = ButterKnife.findById(view,R.id.password);
        EditText tvConfirmPass = ButterKnife.findById(view,R.id.confirm_password);
        ImageView finishView = ButterKnife.findById(view, R.id.finish);
        TextView cancelView = ButterKnife.findById(view, R.id.cancel);
        TextView confirmView = ButterKnife.findById(view, R.id.confirm);

        // The close icon only dismisses the dialog; it neither changes the password nor continues
        // to role routing.
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping the change sets the home-page alert flag to true, then routes by role
                // as a normal login does.
                JSharedPreferenceUtils.setAlertOnHomePage(true);
                dialog.dismiss();

                if (bean.getMutilRoleList().size() > 1) {
                    hideDialog();
                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, ChooseIdentityActivity.class));
                } else if (bean.getMutilRoleList().size() == 1) {
                    login(LoginActivity.this, bean.getMutilRoleList().get(0).getUserID(), bean.getMutilRoleList().get(0).getUnitID(),
                            new OnLoginTerminateCallback() {
                                @Override
                                public void onTerminate() {
                                    hideDialog();
                                }
                            });
                } else {
                    hideDialog();
                    JToastUtils.show("暂无角色用户，请联系管理员！");
                }

            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass = tvPass.getText().toString();
                String confirmPass = tvConfirmPass.getText().toString();
                // Checks run in order: empty, mismatch, initial password. Each failure shows a
                // toast and leaves the dialog open.
                if (TextUtils.isEmpty(pass)) {
                    JToastUtils.show(getString(R.string.login_no_passward));

                    return;
                }
                if (!TextUtils.equals(pass, confirmPass)) {
                    JToastUtils.show("密码输入不一致");

                    return;
                }
                // A new password equal to INITIAL_PASSWORD is refused, with a toast saying it
                // matches the initial password.
                if (TextUtils.equals(pass, JConstants.INITIAL_PASSWORD)) {
                    JToastUtils.show("新密码不能与初始密码一致");

                    return;
                }
                // Uses the current user-name field text, and closes the dialog at once, before the
                // request finishes.
                changePass(bean, mEditUsr.getText().toString(), pass);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        dialog.show();
        

    }

    /**
     * On success, clears the home-page alert flag and routes by role. The error subscriber does
     * nothing itself.
     */
    private void changePass(AccountBean bean, String loginName, String pass) {
        JRetrofitHelper.updatePasswordByLoginName(loginName, pass)
                .compose(JRxUtils.rxRetrofitHelper(LoginActivity.this, "密码修改失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean baseBean) {
                        JSharedPreferenceUtils.setAlertOnHomePage(false);
                        if (bean.getMutilRoleList().size() > 1) {
                            hideDialog();
                            LoginActivity.this.startActivity(new Intent(LoginActivity.this, ChooseIdentityActivity.class));
                        } else if (bean.getMutilRoleList().size() == 1) {
                            login(LoginActivity.this, bean.getMutilRoleList().get(0).getUserID(), bean.getMutilRoleList().get(0).getUnitID(),
                                    new OnLoginTerminateCallback() {
                                        @Override
                                        public void onTerminate() {
                                            hideDialog();
                                        }
                                    });
                        } else {
                            hideDialog();
                            JToastUtils.show("暂无角色用户，请联系管理员！");
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

}
