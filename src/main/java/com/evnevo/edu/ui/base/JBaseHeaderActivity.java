/*
 * Base activity that installs a custom toolbar and title, colours the status bar, and adds two
 * app-wide popups: a share sheet after a screenshot and a help dialog after a shake. onCreate
 * inflates the subclass layout, then builds the toolbar, status bar and colours, then starts the
 * screenshot and shake listeners. onResume, onPause and onDestroy start, pause and stop those
 * listeners. Subclasses opt into toolbar features by overriding the request* hooks. The screenshot
 * dialog and its click listener share the image path, and the shake prompt is controlled by an int
 * kept in the "type" preferences file.
 */
package com.evnevo.edu.ui.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.manager.SystemBarTintManager;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.evnevo.edu.R;
import com.evnevo.edu.ShakeListenter;
import com.evnevo.edu.UIHelper;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JFriendsLabelBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.screenshot.ScreenShotListenManager;
import com.evnevo.edu.ui.JPublishEduMomentActivity;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.MFeedBackActivity;
import com.evnevo.edu.ui.resourcepush.bean.StuReceivedRsBean;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSDKUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.utils.ShareUtils;

import java.util.ArrayList;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * @disc Activity的基类，绑定Toolbar，需要自定义Activity的actionBar请继承此Activity
 */
public class JBaseHeaderActivity extends RxAppCompatActivity implements View.OnClickListener {
    /**
     * Read by setupToolbar and the alpha setters straight after setContentView, so it must already
     * be set by the time ButterKnife.bind returns.
     */
    Toolbar toolbar;
    private Vibrator vibrator;
    TextView txtTitle;
    /**
     * Makes the finish-button layout check pad the title only once: the global layout listener
     * fires on every layout pass, and this is cleared after the first adjustment.
     */
    boolean flag = true;
    private int record = 0;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction().equals("com.service.ShakeService.FROM_SETTING_PLAYER_DIALOG");
        }
    };

    /**
     * Called by the optional "关闭" toolbar button; subclasses can override it to do something other
     * than closing.
     */
    protected void onFinishBtnClick() {
        finish();
    }
    /**
     * The order matters: the layout must be inflated and bound before setupToolbar touches toolbar
     * and txtTitle. The status bar must be prepared before its colour is set. The shake listener
     * must exist before onResume calls start on it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        setContentView(requestLayout());
        ButterKnife.bind(this);
        setupToolbar();
        setupStatusBar();
        // An alpha of 1 gives 1 * 255 = 255, so both bars start in the fully opaque theme primary
        // colour; subclasses can later fade them with smaller values.
        setStatusBarBackgroundAlpha(1);
        setActionBarBackgroundAlpha(1);
        // Each instance registers its own screenshot listener, and onDestroy stops it, so only
        // live activities react to screenshots.
        screenShotListenManager = ScreenShotListenManager.newInstance(this);
        // 设置监听
        screenShotListenManager.setListener(
                new ScreenShotListenManager.OnScreenShotListener() {
                    @Override
                    public void onShot(final String imagePath) {
                        JLogUtils.d("ScreenShoot","imagePath = " + imagePath);
                        // A second screenshot while the sheet is open replaces the old dialog
                        // instead of stacking a new one on top of it.
                        if (screenShotDialog != null && screenShotDialog.isShowing()) {
                            screenShotDialog.dismiss();
                        }
                        screenShotImagePath = imagePath;

                        // The thumbnail is sized from the real screen size, not from the window
                        // size.
                        final Point screenDisplay = screenShotListenManager.getRealScreenSize();
                        View dialogView = LayoutInflater.from(JBaseHeaderActivity.this).inflate(R.layout.dialog_share_screenshot, null);
                        screenShotDialog = new AlertDialog.Builder(JBaseHeaderActivity.this, R.style.BottomDialog).setView(dialogView).create();
                        final ImageView imageView = (ImageView) dialogView.findViewById(R.id.iv);
                        // A preview at 30% of each screen dimension keeps the screen's aspect
                        // ratio; for example, a 1080x1920 screen gives a 324x576 px image.
                        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams((int)(0.3 * screenDisplay.x), (int)(0.3 * screenDisplay.y));
                        imgParams.gravity = Gravity.CENTER_HORIZONTAL;
                        imgParams.topMargin = JBaseHeaderActivity.this.getResources().getDimensionPixelSize(R.dimen.dp20);
                        imageView.setLayoutParams(imgParams);
                        // Storage permission is requested before Glide reads the file. If it is
                        // denied, the doOnNext step throws and the error action only logs, so the
                        // sheet still opens with an empty preview.
                        new RxPermissions(JBaseHeaderActivity.this)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .doOnNext(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean authenticated) {
                                        if (!authenticated) throw Exceptions.propagate(new Throwable("权限被拒绝，无法加载图片"));
                                    }
                                })
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean authenticated) {
                                        Glide.with(JBaseHeaderActivity.this).load(imagePath).into(imageView);
                                    }
                                },new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        JLogUtils.d("ScreenShoot","RxPermissions subscribe :" + JThrowableUtils.toMessage(throwable));
                                    }
                                });

                       // All five share targets use the same viewClickListener, which picks the
                       // target by view id and reads the path stored in screenShotImagePath.
                       dialogView.findViewById(R.id.tv_share_class).setOnClickListener(viewClickListener);
                       dialogView.findViewById(R.id.tv_share_wei_xin_circle).setOnClickListener(viewClickListener);
                       dialogView.findViewById(R.id.tv_share_wei_xin).setOnClickListener(viewClickListener);
                       dialogView.findViewById(R.id.tv_share_qq).setOnClickListener(viewClickListener);
                       dialogView.findViewById(R.id.tv_share_feedback).setOnClickListener(viewClickListener);

                       // The centred layout params are applied after show(), once the dialog
                       // window exists.
                       screenShotDialog.show();
                       JDialogUtils.setCenterDialogParams(screenShotDialog);
                    }
                }
        );
        // 开始监听
        screenShotListenManager.startListen();
        // The vibrator is fetched here because every accepted shake calls startVibrato through
        // startAnim.
        mShakeListener = new ShakeListenter(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        mShakeListener.setOnShakeListener(new ShakeListenter.OnShakeListener() {
            @Override
            public void onShake() {
                // A stored value of 0, which is also the default when nothing has been saved,
                // keeps the shake prompt on. Any other value, such as the 1 saved by the dialog's
                // close option, stops the listener on the next shake.
                int type = getScoreType(JBaseHeaderActivity.this);
                if (type == 0) {
                    mShakeListener.start();
                    startAnim(); //开始 振动提示
                    // The static time is shared by every instance and set by showShakeDialog. For
                    // example, after a dialog at t=10000 ms, a shake at 11500 only vibrates, while
                    // a shake at 12100 opens a new dialog.
                    if (System.currentTimeMillis() - time > 2000) {
                        showShakeDialog();
                    }
                } else {
                    // onResume starts the listener again, so with a non-zero type each resume
                    // allows one more detected shake, which just stops it again.
                    mShakeListener.stop();
                }
            }
        });
    }
    private  ShakeListenter mShakeListener = null;
    /**
     * The name of the SharedPreferences file that holds the "scoreType" key, which saveScoreType
     * and getScoreType share.
     */
    private static final String CONFIG = "type";
    /**
     * commit() writes synchronously and its return value is ignored. A later getScoreType in the
     * same process sees the new value.
     */
    public static void saveScoreType(Context context, int type) {
        SharedPreferences preferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("scoreType", type);
        editor.commit();
    }
    /**
     * Static, so the 2000 ms cooldown between shake dialogs applies across all activities, not per
     * instance.
     */
    private static long time;
    public static int getScoreType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return preferences.getInt("scoreType", 0);
    }


    public boolean startAnim() {
        startVibrato();
        return true;
    }

    public void startVibrato() {
        // The pattern alternates wait and vibrate times in milliseconds: wait 500, vibrate 200,
        // wait 500, vibrate 200. A repeat index of -1 plays it once.
        vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);     //第一个｛｝里是节奏数组， 第二个参数是开始重复的下标，-1为不重复
    }
    /**
     * The title is shown in the custom txtTitle and the toolbar's own title is blanked, so the two
     * titles never appear together.
     */
    private void setupToolbar() {
        toolbar.setTitle("");
        txtTitle.setText(getTitle());
        setSupportActionBar(toolbar);

        // 返回键
        if (requestNavigationIcon()) {
            // The theme's up-arrow drawable is used as the navigation icon, and clicks go to this
            // activity's onClick, which finishes it.
            TypedArray ta = getTheme().obtainStyledAttributes(new int[] { R.attr.homeAsUpIndicator });
            toolbar.setNavigationIcon(ta.getDrawable(0));
            toolbar.setNavigationOnClickListener(this);
            ta.recycle();
        }
        // toolbar是否需要从状态栏下开始
        if (requestActionBarPadding() && JSDKUtils.hasKitkat()) {
            toolbar.post(new Runnable() {

                @Override
                public void run() {
                    int statusBar = JSystemUtils.getStatusHeight(JBaseHeaderActivity.this);
                    int toolbarHeight = toolbar.getMeasuredHeight() + statusBar;
                    ViewGroup.LayoutParams params = toolbar.getLayoutParams();
                    params.height = toolbarHeight;
                    toolbar.setLayoutParams(params);
                    toolbar.setPadding(0, statusBar, 0, 0);
                }
            });
        }
        // 关闭按钮
        if (requestFinishBtn()) {
            // The close button is built in code and appended as a toolbar child, with id
            // R.id.finish, a width of dp35 and the theme's selectable ripple or selector
            // background.
            final TextView btnFinish = new TextView(this);
            btnFinish.setId(R.id.finish);
            btnFinish.setLayoutParams(new LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp35), LayoutParams.WRAP_CONTENT));
            btnFinish.setTextColor(getResources().getColor(R.color.white));
            btnFinish.setText("关闭");
            btnFinish.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.sp16));
            btnFinish.setSingleLine(true);
            btnFinish.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            // Resolving selectableItemBackground gives a resource id, and reading it back yields
            // the Drawable. The API check picks setBackground or the older setBackgroundDrawable.
            TypedValue tv = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
            int[] attribute = new int[] { android.R.attr.selectableItemBackground };
            TypedArray array = getTheme().obtainStyledAttributes(tv.resourceId, attribute);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnFinish.setBackground(array.getDrawable(0));

            } else {
                btnFinish.setBackgroundDrawable(array.getDrawable(0));
            }
            array.recycle();

            toolbar.addView(btnFinish);
            btnFinish.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onFinishBtnClick();
                }
            });
            // If the title starts at or before the close button's right edge, it gets dp8 of left
            // padding so the two don't touch.
            btnFinish.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(txtTitle.getLeft() <= btnFinish.getRight()&& flag){
                        txtTitle.setPadding(getResources().getDimensionPixelSize(R.dimen.dp8),0,0,0);
                        flag= false;
                    }
                }
            });

        }

    }

    /**
     * On Lollipop and later, the content is laid out behind a transparent status bar. On KitKat,
     * the translucent-status flag is set on the window attributes. The real colour is applied
     * afterwards by setStatusBarBackgroundAlpha.
     */
    private void setupStatusBar() {
        if (JSDKUtils.hasLollipop()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else if (JSDKUtils.hasKitkat()) {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * Stops the screenshot and shake listeners so that a destroyed activity no longer receives
     * their callbacks. Both are null-checked because they are only created in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != screenShotListenManager) {
            screenShotListenManager.stopListen();
        }
        if (null != mShakeListener) {
            mShakeListener.stop();
        }
    }
    /**
     * 设置导航图标及其点击监听
     * @param resId
     * @param listener
     */
    public void setNavigationIcon(int resId, OnClickListener listener) {
        toolbar.setNavigationIcon(resId);
        toolbar.setNavigationOnClickListener(listener);
    }
    /**
     * 设置导航图标及其点击监听
     * @param drawable
     * @param listener
     */
    public void setNavigationIcon(Drawable drawable, OnClickListener listener) {
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(listener);
    }

    public void clearNavigationIcon() {
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationOnClickListener(null);
    }


    public void setTitle(CharSequence string) {
        txtTitle.setText(string);
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public void setTitleClickListener(OnClickListener onClickListener) {
        txtTitle.setOnClickListener(onClickListener);
    }

    public void setTitleArrowVisible(boolean visible) {
        if (visible) {
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_down, 0);
        } else {
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * -1 means the primary colour has not been read yet. An opaque white primary also equals -1,
     * so it is simply fetched from the theme again on each call.
     */
    private int colorPrimary = -1;

    /**
     * Keeps the theme primary RGB and replaces only its alpha. A value of 0 makes the toolbar
     * fully transparent and 1 makes it opaque.
     */
    public void setActionBarBackgroundAlpha(float alpha) {
        if (colorPrimary == -1) {
            colorPrimary = JThemeUtils.getPrimaryColor(this);
        }

        // The masks pull out the red, green and blue bytes. For example, 0xFF3F51B5 with alpha 0.5
        // becomes argb(127, 0x3F, 0x51, 0xB5), because (int)(0.5 * 255) = 127.
        toolbar.setBackgroundColor(Color.argb((int)(alpha * 255), (0x00FF0000 & colorPrimary) >> 16,
                (0x0000FF00 & colorPrimary) >> 8, 0x000000FF & colorPrimary));
    }

    /**
     * Uses the same colour calculation as setActionBarBackgroundAlpha, applied to the status bar
     * instead.
     */
    public void setStatusBarBackgroundAlpha(float alpha) {
        if (colorPrimary == -1) {
            colorPrimary = JThemeUtils.getPrimaryColor(this);
        }

        int statusBarColor = Color.argb((int)(alpha * 255), (0x00FF0000 & colorPrimary) >> 16,
                (0x0000FF00 & colorPrimary) >> 8, 0x000000FF & colorPrimary);

        // Lollipop and later can colour the status bar directly. KitKat needs a tint view from
        // SystemBarTintManager, and a new manager is created on each call. Older versions are left
        // unchanged.
        if (JSDKUtils.hasLollipop()) {
            getWindow().setStatusBarColor(statusBarColor); // 状态栏颜色透明度

        } else if (JSDKUtils.hasKitkat()) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(statusBarColor);
        }
    }
    public void setActionBarVisible(boolean visible) {
        toolbar.setVisibility(visible? View.VISIBLE:View.GONE);
    }

    /**
     * When a subclass returns true, setupToolbar makes the toolbar taller and pads it to sit under
     * the status bar, on KitKat and later.
     */
    protected boolean requestActionBarPadding() {
        return false;
    }

    protected boolean requestFinishBtn() {
        return false;
    }

    protected boolean requestNavigationIcon() {
        return false;
    }

    /**
     * Passed straight to setContentView in onCreate, so a subclass must return a layout resource
     * that contains the toolbar and title views.
     */
    protected int requestLayout() {
        return -1;
    }

    protected void onTitleClicked() {

    }

    /**
     * Only reached through the default navigation icon set up in setupToolbar; setNavigationIcon
     * and clearNavigationIcon replace or remove this handler.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
    /**
     * @disc 截图拿到的图片路径
     */
    String screenShotImagePath;
    /**
     * @disc 截图监听管理类
     */
    public ScreenShotListenManager screenShotListenManager;
    /**
     * @disc 截屏后的分享界面，如果要修改或者所有页面都不想要该界面则，清空截图监听器监听器，无需停止[mark] screenShotListenManager.setListener(null)
     */
    AlertDialog screenShotDialog;
    /**
     * Handles every button on the screenshot sheet. Each button wraps the screenshot path for its
     * share target, and the sheet is dismissed after any button except when there is no path.
     */
    View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without a saved path there is nothing to share, so the click is ignored and the
            // sheet stays open.
            if (TextUtils.isEmpty(screenShotImagePath))return;
            StuReceivedRsBean.DataBean.RsBean linkPublicInfoData = new StuReceivedRsBean.DataBean.RsBean();
            linkPublicInfoData.setFilePath(screenShotImagePath);

            switch (view.getId()) {

                case R.id.tv_share_wei_xin:
                ShareUtils.sharePushedReourceToSocialize(JBaseHeaderActivity.this, linkPublicInfoData, SHARE_MEDIA.WEIXIN, null);
                break;

                case R.id.tv_share_wei_xin_circle:
                ShareUtils.sharePushedReourceToSocialize(JBaseHeaderActivity.this, linkPublicInfoData, SHARE_MEDIA.WEIXIN_CIRCLE, null);
                break;

                case R.id.tv_share_qq:
                ShareUtils.sharePushedReourceToSocialize(JBaseHeaderActivity.this, linkPublicInfoData, SHARE_MEDIA.QQ, null);
                break;

                // The class share loads the available labels first. On success it caches them and
                // opens the publish screen with those labels and the screenshot as the only photo.
                case R.id.tv_share_class:
                JRetrofitHelper.fetchEduMemoryLabels()
                        .compose(JRxUtils.<JFriendsLabelBean> rxRetrofitHelper(JBaseHeaderActivity.this, "数据加载失败"))
                        .map(new Func1<JFriendsLabelBean, JFriendsLabelBean>() {
                            @Override
                            public JFriendsLabelBean call(JFriendsLabelBean jFriendsLabelBean) {
                                // An empty label list is turned into an error so the publish
                                // screen is never opened without labels.
                                if (jFriendsLabelBean.getData().getSelectItem().size() == 0) {
                                    throw Exceptions.propagate(new Throwable("No available labels"));
                                }
                                return jFriendsLabelBean;
                            }
                        })
                        .subscribe(new Action1<JFriendsLabelBean>() {
                            @Override
                            public void call(final JFriendsLabelBean jFriendsLabelBean) {
                                // The label response is stored before the publish screen opens.
                                JDBUtils.save(JDBUtils.getEduMemoryLabels(), jFriendsLabelBean);

                                //直接启动
                                Intent intent = new Intent(JBaseHeaderActivity.this, JPublishEduMomentActivity.class);
                                intent.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>)
                                        jFriendsLabelBean.getData().getSelectItem());
                                intent.putParcelableArrayListExtra("items", Lists.newArrayList(new JPhotoBean(screenShotImagePath)));
                                // REQUEST_PUBLISH_EDU_MEMORY is the request code that comes back in
                                // onActivityResult.
                                startActivityForResult(intent, JConstants.REQUEST_PUBLISH_EDU_MEMORY);
                            }
                        }, new Action1<Throwable>() {
                            // Errors from the label request, including the empty-label case, are
                            // handled silently here; any message the rxRetrofitHelper transformer
                            // shows is the only feedback.
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });

                    break;
                case R.id.tv_share_feedback:
                    Intent intent = new Intent(JBaseHeaderActivity.this, MFeedBackActivity.class);
                    JPhotoBean photoBean = new JPhotoBean(screenShotImagePath);
                    intent.putExtra("attch", photoBean);
                    startActivity(intent);
                    break;
            }
            // The dialog is dismissed right away; the class-share request started above goes on in
            // the background.
            if (screenShotDialog != null && screenShotDialog.isShowing()) {
                screenShotDialog.dismiss();
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // mShakeListener is created in onCreate, so the shake listener runs whenever the activity
        // is in the foreground.
        mShakeListener.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Pauses the shake listener while the activity is in the background; onResume starts it
        // again.
        mShakeListener.onPause();
    }

    /**
     * Shows the help dialog with four choices: feedback, a help page, turning the shake prompt
     * off, and dismiss.
     */
    public void showShakeDialog() {
        // The timestamp is taken first, so every shake within the next 2000 ms is blocked even
        // while this dialog is still being built.
        time = System.currentTimeMillis();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.JDialog_Transparent);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_shake_view, null);
        // The custom view is set only after show(), so the builder creates the dialog without
        // content.
        final AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        dialogView.findViewById(R.id.txt_opinion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SaveOperationLogUtils.addOperationLogData("my024");
                UIHelper.jump(JBaseHeaderActivity.this, MFeedBackActivity.class);
            }
        });
        dialogView.findViewById(R.id.txt_problem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(JBaseHeaderActivity.this, JWebViewActivity.class);
                String url = "http://10.10.1.210:9005/Api/helpcenter/HelpCenter.html";
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        dialogView.findViewById(R.id.txt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Saving 1 makes getScoreType non-zero, so from then on shakes stop the listener
                // instead of prompting.
                saveScoreType(JBaseHeaderActivity.this, 1);
            }
        });
        dialogView.findViewById(R.id.txt_nothing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // setContentView and the window attributes are applied after show(), so the fixed dp270 by
        // dp250 size and centred gravity replace the dialog's default window layout.
        dialog.show();
        dialog.setContentView(dialogView);
        final Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp250);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp270);
            window.setAttributes(layoutParams);
        }

    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
