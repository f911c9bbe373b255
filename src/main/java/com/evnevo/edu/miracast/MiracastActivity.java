/*
 * Searches the network for UPnP media renderers through a bound service, lists them, and once one
 * is tapped sends the video URL from the launching intent to it and controls playback (play/pause,
 * seek, volume). Control requests go through ClingPlayControl, whose callbacks post message codes
 * to InnerHandler. Transport-state broadcasts post the same codes, so every state change is
 * handled on the main thread in one switch. The flags isPause and hasStop, together with the
 * control's numeric current state, decide whether play resumes or starts the URL anew. A repeating
 * timer polls the position, and leaving the control panel stops playback and returns the shown
 * time as the activity result.
 */
package com.evnevo.edu.miracast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.miracast.adapter.ScreenTVAdapter;
import com.evnevo.edu.miracast.control.ClingPlayControl;
import com.evnevo.edu.miracast.control.callback.ControlCallback;
import com.evnevo.edu.miracast.control.callback.ControlReceiveCallback;
import com.evnevo.edu.miracast.entify.ClingDevice;
import com.evnevo.edu.miracast.entify.ClingDeviceList;
import com.evnevo.edu.miracast.entify.IDevice;
import com.evnevo.edu.miracast.entify.IResponse;
import com.evnevo.edu.miracast.listener.BrowseRegistryListener;
import com.evnevo.edu.miracast.listener.DeviceListChangedListener;
import com.evnevo.edu.miracast.service.ClingUpnpService;
import com.evnevo.edu.miracast.service.manager.ClingManager;
import com.evnevo.edu.miracast.service.manager.DeviceManager;
import com.evnevo.edu.miracast.utils.TimeCount;
import com.evnevo.edu.miracast.utils.Utils;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.GetViewUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JSDKUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.view.VerticalSeekBar;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * 投屏：副屏幕控制中心
 */
public class MiracastActivity extends JBaseHeaderActivity {
    private static final String TAG = "MiracastActivity_show";

    /**
     * Milliseconds used twice: as the first delay of the progress timer and as the sleep step
     * inside the timer task while paused.
     */
    private static int delay = 800;
    private static final int ACTION_REFRESH = 1;        // 刷新投屏设备菜单

    ImageView ivScreenLoading;                          //投屏设备是否在加载
    LinearLayout llScreenLoad;
    RecyclerView rclScreenLoad;
    LinearLayout mScreenSearch;                         //搜索界面
    RelativeLayout mScreenControl;
    TextView mTxtScreenCurrent;
    TextView mTxtScreenTotal;
    AppCompatSeekBar mProgressScreen;
    ImageView mScreenPlayPause;
    ImageView mImgScreenFullscreen;
    VerticalSeekBar mVerticalSeekBar;

    private ScreenTVAdapter mAdapter;                   //设备列表adapter
    private Animation operatingAnim;
    private ClingManager clingUpnpServiceManager;       // 对UpnpService的管理类
    private String mUrl = "";                           //视频播放的url
    private ClingPlayControl mClingPlayControl = new ClingPlayControl();
    /**
     * Taken from every transport broadcast and cleared after a successful seek; when true,
     * PLAY_ACTION asks the device for its position at once instead of waiting for the next poll.
     */
    private boolean hasTVSeekPosition;
    /**
     * Control callbacks, broadcasts and the timer thread all post here, so every UI and flag
     * update runs on the main thread.
     */
    private Handler mHandler = new InnerHandler(this);
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Total duration from the intent; the seek bar's fraction of its max is multiplied by this to
     * get the time text.
     */
    private int mTotalTime;
    /**
     * True between a pause report and the next play report; the timer task keeps sleeping while it
     * is set, so polling stops during a pause.
     */
    private boolean isPause = false;
    /**
     * Set by stop and error reports and by a poll that reports track 0; stopProgressTimer only
     * resets the progress and icon when it is set.
     */
    private boolean hasStop;
    /**
     * Becomes true on the first added device; the refresh menu and the 10 second count both branch
     * on it.
     */
    private boolean hasShowScreenTv;                   //是否搜索到了设备
    private View mEmptyView;
    private TimeCount timeCount;
    /**
     * Records whether bindService succeeded, so onDestroy unbinds only a connection that exists.
     */
    private boolean mServiceBound;
    /**
     * 注册设备监听,用于扫描设备列表
     */
    private BrowseRegistryListener mBrowseRegistryListener = new BrowseRegistryListener();
    /**
     * 视频播放服务链接事件
     */
    private ServiceConnection mUpnpServiceConnection = new ServiceConnection() {

        // The listener is attached before the registry is read, so devices found later are also
        // delivered; devices the registry already holds are replayed into the listener so they
        // appear in the list, and a fresh search is then started.
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.e(TAG, "mUpnpServiceConnection onServiceConnected");
            // 获得ClingUpnpService实例
            ClingUpnpService mUpnpService = ((ClingUpnpService.LocalBinder) service).getService();
            clingUpnpServiceManager = ClingManager.getInstance();
            clingUpnpServiceManager.setUpnpService(mUpnpService);
            clingUpnpServiceManager.setDeviceManager(new DeviceManager());

            clingUpnpServiceManager.getRegister().addListener(mBrowseRegistryListener);
            // 将已注册的设备加入列表
            for (Device device : clingUpnpServiceManager.getRegister().getDevices()) {
                // Called once per known device; with an empty registry the loading panel stays
                // until a device arrives or the 10 second count ends.
                stopLoading();
                mBrowseRegistryListener.deviceAdded(device);
            }
            /**搜索设备*/
            clingUpnpServiceManager.searchDevices();
        }

        public void onServiceDisconnected(ComponentName className) {
            Log.e(TAG, "mUpnpServiceConnection onServiceDisconnected");
            stopLoading();
        }
    };

    @Override
    protected int requestLayout() {
        return R.layout.activity_screen_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The URL is only sent to the renderer when play() takes the playNew branch.
        mUrl = getIntent().getStringExtra("url");
        mTotalTime = getIntent().getIntExtra("put_screen_total_time", 0);
        mTxtScreenTotal.setText(YTimeUtils.stringForTime(mTotalTime));
        mTxtScreenCurrent.setText(YTimeUtils.stringForTime(0));
        int maxTime = getIntent().getIntExtra("put_screen_max_time", 0);
        // Progress counts seconds: the release handler multiplies it by 1000 for seek, and
        // position reports are divided by 1000 before setProgress.
        mProgressScreen.setMax(maxTime);
        mProgressScreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With max 300, progress 150 and mTotalTime 600000, p is 0.5 and the text shows
                // stringForTime(300000).
                float p = progress * 1.0f / mProgressScreen.getMax();
                mTxtScreenCurrent.setText(YTimeUtils.stringForTime((int) (p * mTotalTime)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only on release; progress 90 becomes seek(90000).
                int time = seekBar.getProgress() * 1000;
                seekPosition(time);
            }
        });
        // 初始化动画
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.screen_loading);
        operatingAnim.setInterpolator(new OvershootInterpolator());
        mAdapter = new ScreenTVAdapter();
        mEmptyView = GetViewUtils.getEmptyTextView(this, "暂未发现支持投屏的设备", R.dimen.dp45);
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll by
        // itself.
        rclScreenLoad.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rclScreenLoad.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                .setDividerSize(getResources().getDimensionPixelSize(R.dimen.dp1))
                .hideLastDivider(true));
        rclScreenLoad.setAdapter(mAdapter);
        // Constructed with 10000 and 1000; when it finishes without any device shown, loading is
        // hidden and the empty text is set as the list's empty view.
        timeCount = new TimeCount(10000, 1000, new TimeCount.onTimeCountCallBack() {
            @Override
            public void loading(long millisUntilFinished) {
            }

            @Override
            public void loadFinish() {
                if (!hasShowScreenTv) {
                    stopLoading();
                    mAdapter.setEmptyView(mEmptyView);
                }
            }
        });

        // Volume runs 0 to 100 and is sent to the renderer only when the finger is lifted, not
        // while dragging.
        mVerticalSeekBar.setMax(100);
        mVerticalSeekBar.setOnSeekBarFinishListener(new VerticalSeekBar.OnSeekBarFinishListener() {
            @Override
            public void onChangeTouch(SeekBar seekBar, int i) {

            }

            @Override
            public void onStopTouch(SeekBar seekBar) {
                int vol = seekBar.getProgress();
                mClingPlayControl.setVolume(vol, new ControlCallback() {
                    @Override
                    public void success(IResponse response) {
                        Log.e(TAG, "volume success");
                    }

                    @Override
                    public void fail(IResponse response) {
                        Log.e(TAG, "volume fail");
                    }
                });
            }
        });

        // Listeners are set before bindServices, whose delayed refresh may bind the service and
        // start delivering devices.
        initListeners();
        bindServices();
        // 注册广播接收者
        registerReceivers();
    }

    private BroadcastReceiver mTransportStateBroadcastReceiver;

    private void registerReceivers() {
        // 状态改变的广播
        mTransportStateBroadcastReceiver = new TransportStateBroadcastReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.zane.androidupnpdemo.action.playing");
        mIntentFilter.addAction("com.zane.androidupnpdemo.action.paused_playback");
        mIntentFilter.addAction("com.zane.androidupnpdemo.action.stopped");
        mIntentFilter.addAction("com.zane.androidupnpdemo.action.transitioning");

        mIntentFilter.addAction("com.zane.androidupnpdemo.action.volume_callback");
        mIntentFilter.addAction("com.zane.androidupnpdemo.action.position_callback");
        registerReceiver(mTransportStateBroadcastReceiver, mIntentFilter);
    }

    private class TransportStateBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            JLogUtils.e(TAG, "Receive playback intent:" + action);
            // Read from every broadcast before dispatch, so the most recent broadcast decides
            // whether PLAY_ACTION fetches the position.
            hasTVSeekPosition = intent.getBooleanExtra("has_TV_Seek_Position", false);
            if ("com.zane.androidupnpdemo.action.playing".equals(action)) {
                // Only four of the registered actions are turned into handler messages here.
                mHandler.sendEmptyMessage(PLAY_ACTION);
            } else if ("com.zane.androidupnpdemo.action.paused_playback".equals(action)) {
                mHandler.sendEmptyMessage(PAUSE_ACTION);
            } else if ("com.zane.androidupnpdemo.action.stopped".equals(action)) {
                mHandler.sendEmptyMessage(STOP_ACTION);
            } else if ("com.zane.androidupnpdemo.action.transitioning".equals(action)) {
                mHandler.sendEmptyMessage(TRANSITIONING_ACTION);
            }
        }
    }

    /**
     * Message codes shared by the broadcast receiver and the control callbacks.
     */
    private static final int PLAY_ACTION = 0xa1;
    private static final int PAUSE_ACTION = 0xa2;
    private static final int STOP_ACTION = 0xa3;
    private static final int TRANSITIONING_ACTION = 0xa4;
    private static final int ERROR_ACTION = 0xa6;
    private static final int PROGRESS_SET = 0xa7;

    /**
     * Static, with a weak reference to the activity, so queued messages do not hold the activity
     * itself.
     */
    private static final class InnerHandler extends Handler {
        WeakReference<MiracastActivity> mActivity;

        InnerHandler(MiracastActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MiracastActivity activity = mActivity.get();
            switch (msg.what) {
                case PLAY_ACTION:
                    JLogUtils.i(TAG, "Execute PLAY_ACTION");
                    // State codes set in this switch: 1 playing, 2 paused, 3 stopped, 5 error;
                    // play() and onScreenClick compare against them.
                    activity.mClingPlayControl.setCurrentState(1);
                    activity.mScreenPlayPause.setImageResource(R.drawable.ic_media_pause);
                    if (activity.hasTVSeekPosition) {
                        activity.mClingPlayControl.getPositionInfo(new ControlReceiveCallback() {
                            @Override
                            public void success(IResponse response) {
                            }

                            @Override
                            public void fail(IResponse response) {
                            }

                            @Override
                            public void receive(IResponse response) {
                                PositionInfo positionInfo = (PositionInfo) response.getResponse();
                                // The position is divided by 1000 for the seek bar, matching the
                                // seconds scale the bar uses for seeking.
                                int currPosit = Utils.getIntTime(positionInfo.getRelTime());
                                activity.mProgressScreen.setProgress(currPosit / 1000);
                                activity.mTxtScreenCurrent.setText(YTimeUtils.stringForTime(currPosit));
                            }
                        });
                    }

                    activity.isPause = false;
                    activity.hasStop = false;
                    // Stopping before starting leaves a single task polling even when play reports
                    // arrive repeatedly.
                    activity.stopProgressTimer();
                    activity.startProgressTimer();
                    break;
                case PAUSE_ACTION:
                    JLogUtils.i(TAG, "Execute PAUSE_ACTION");
                    activity.mClingPlayControl.setCurrentState(2);
                    activity.mScreenPlayPause.setImageResource(R.drawable.ic_media_play);
                    activity.hasStop = false;
                    activity.isPause = true;
                    break;
                case STOP_ACTION:
                    JLogUtils.i(TAG, "Execute STOP_ACTION");
                    activity.mClingPlayControl.setCurrentState(3);
                    activity.hasStop = true;
                    // A stop reported by the TV leaves the screen through the same path as the
                    // back key. A screen already finishing has sent its stop, so a further stop
                    // report does not send another.
                    if (!activity.isFinishing()) {
                        activity.onBackPressed();
                    }
                    break;
                case TRANSITIONING_ACTION:
                    JLogUtils.i(TAG, "Execute TRANSITIONING_ACTION");
                    break;
                case ERROR_ACTION:
                    JLogUtils.i(TAG, "Execute ERROR_ACTION");
                    activity.mClingPlayControl.setCurrentState(5);
                    activity.hasStop = true;
                    // hasStop is set first, so stopProgressTimer also resets progress to zero and
                    // shows the play icon.
                    activity.stopProgressTimer();
                    break;
                case PROGRESS_SET:
                    JLogUtils.i(TAG, "PROGRESS_SET");
                    // Posted by the timer task about once a second; the answer updates the bar and
                    // time text.
                    activity.mClingPlayControl.getPositionInfo(new ControlReceiveCallback() {
                        @Override
                        public void success(IResponse response) {
                            JLogUtils.i(TAG, "success = " + response.toString());
                        }

                        @Override
                        public void fail(IResponse response) {
                            JLogUtils.i(TAG, "fail = " + response.toString());
                        }

                        @Override
                        public void receive(IResponse response) {
                            PositionInfo positionInfo = (PositionInfo) response.getResponse();
                            int currPosit = Utils.getIntTime(positionInfo.getRelTime());
                            activity.mProgressScreen.setProgress(currPosit / 1000);
                            activity.mTxtScreenCurrent.setText(YTimeUtils.stringForTime(currPosit));
                            // A reported track of 0 is taken as the end of playback: the screen is
                            // marked stopped and polling ends.
                            if (TextUtils.equals("0", "" + positionInfo.getTrack())) {
                                activity.hasStop = true;
                                activity.stopProgressTimer();
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected boolean requestActionBarPadding() {
        return true;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    private void initListeners() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The device is stored as the selection before its UPnP device is checked, so a
                // later null check returns with the selection already changed.
                ClingDevice device = mAdapter.getData().get(position);
                if (Utils.isNull(device)) {
                    return;
                }
                ClingManager.getInstance().setSelectedDevice(device);
                Device upnpDevice = device.getDevice();
                if (Utils.isNull(upnpDevice)) {
                    return;
                }
                JLogUtils.d(TAG, "selectedDeviceName: " + upnpDevice.getDetails().getFriendlyName());
                setViewVisible();
                play();
                // Choosing a device from portrait switches to landscape; from landscape the
                // orientation stays as is.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        mBrowseRegistryListener.setOnDeviceListChangedListener(new DeviceListChangedListener() {
            @Override
            public void onDeviceAdded(final IDevice device) {
                // Device events can arrive off the main thread, so list changes are moved onto it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hasShowScreenTv = true;
                        // Cancelling the count keeps its finish callback from replacing the list
                        // with the empty view.
                        timeCount.cancel();
                        stopLoading();
                        mAdapter.addData((ClingDevice) device);
                    }
                });
            }

            @Override
            public void onDeviceRemoved(final IDevice device) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeCount.cancel();
                        stopLoading();
                        List<ClingDevice> shownDevices = mAdapter.getData();
                        // Every equal entry is removed; i-- undoes the shift after a removal. With
                        // [A, B, B] and B removed, removing index 1 makes i 0, the loop raises it
                        // to 1 and finds the second B.
                        for (int i = 0; i < shownDevices.size(); i++) {
                            if (device.equals(shownDevices.get(i))) {
                                mAdapter.remove(i);
                                i--;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 绑定服务
     */
    private void bindServices() {
        // Bind UPnP service
        startLoading();
        // No service is bound here directly; refreshDeviceList binds only when the manager returns
        // no device collection.
        refreshDeviceList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, ACTION_REFRESH, Menu.NONE, "重新搜索设备")
                .setIcon(R.mipmap.icon_screen_refresh)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ACTION_REFRESH:
                onDoRefresh();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 重新搜索设备
     */
    public void onDoRefresh() {
        // A refresh is ignored while the loading panel is showing.
        if (llScreenLoad.getVisibility() != View.VISIBLE) {
            // Once devices have been seen, only the list is reloaded; otherwise the full bind path
            // runs again.
            if (hasShowScreenTv) {
                startLoading();
                rclScreenLoad.setEnabled(false);
                refreshDeviceList();
                rclScreenLoad.setEnabled(true);
            } else {
                bindServices();
            }
        }
    }

    private void refreshDeviceList() {
        // The collection is read now and stored in ClingDeviceList, but applied to the list only
        // after the 2 second delay.
        final Collection<ClingDevice> devices = ClingManager.getInstance().getDmrDevices();
        ClingDeviceList.getInstance().setClingDeviceList(devices);
        // 延时刷新设备列表
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /**更新列表*/
                if (devices != null) {
                    stopLoading();
                    mAdapter.getData().clear();
                    mAdapter.addData(devices);
                } else {
                    mAdapter.getData().clear();
                    // 启动定时器
                    timeCount.start();
                    // 重新绑定ClingUPnP服务
                    mServiceBound = bindService(new Intent(MiracastActivity.this,
                                    ClingUpnpService.class),
                            mUpnpServiceConnection, Context.BIND_AUTO_CREATE);
                }
            }
        }, 2 * 1000);
    }

    @Override
    protected void onDestroy() {
        // Timers are stopped, the service unbound and the listener and receiver removed before the
        // managers are destroyed.
        timeCount.cancel();
        stopProgressTimer();
        stopLoading();
        if (mServiceBound) {
            unbindService(mUpnpServiceConnection);
            mServiceBound = false;
        }

        if (clingUpnpServiceManager != null) {
            clingUpnpServiceManager.getRegister().removeListener(mBrowseRegistryListener);
        }

        unregisterReceiver(mTransportStateBroadcastReceiver);
        // Dropping queued messages and runnables keeps delayed refreshes and control replies from
        // reaching the destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        ClingManager.getInstance().destroy();
        ClingDeviceList.getInstance().destroy();
        super.onDestroy();
    }

    private void startLoading() {
        // The animation is loaded in onCreate; until then no loading panel is shown.
        if (operatingAnim != null) {
            llScreenLoad.setVisibility(View.VISIBLE);
            ivScreenLoading.startAnimation(operatingAnim);
        }
    }

    private void stopLoading() {
        llScreenLoad.setVisibility(View.GONE);
        ivScreenLoading.clearAnimation();
    }

    void onScreenClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
            case R.id.tv_screen_return:
                onBackPressed();
                break;
            case R.id.img_screen_playPause:
                // Any state other than 1 plays; in state 1 it plays only when not paused but
                // marked stopped, and pauses otherwise.
                int state = mClingPlayControl.getCurrentState();
                if (state != 1) {
                    play();
                } else {
                    if (!isPause && hasStop) {
                        play();
                    } else {
                        pause();
                    }
                }
                break;
            case R.id.img_screen_fullscreen:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        mImgScreenFullscreen.setImageResource(isPortrait ? R.drawable.ic_video_fullscreen : R.drawable.ic_video_fullscreen_exit);
        // Portrait clears all flags; landscape hides navigation, adds fullscreen from Jelly Bean
        // on and sticky immersive mode from KitKat on.
        int visibility = isPortrait ? 0 : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        visibility = !isPortrait && JSDKUtils.hasJellyBean() ? visibility | View.SYSTEM_UI_FLAG_FULLSCREEN : visibility;
        visibility = !isPortrait && JSDKUtils.hasKitkat() ? visibility | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : visibility;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    // 播放
    private void play() {
        int state = mClingPlayControl.getCurrentState();
        JLogUtils.e(TAG, "state = " + state);
        // Resume with play() unless state is 3, or state is 1 while not paused and marked stopped;
        // those cases send mUrl again with playNew. State 2 resumes; state 3 reloads the URL.
        if (state != 3 && (state != 1 || isPause || !hasStop)) {
            mClingPlayControl.play(new ControlCallback() {
                @Override
                public void success(IResponse response) {
                    JLogUtils.d(TAG, "play success");
                    mHandler.sendEmptyMessage(PLAY_ACTION);
                }

                @Override
                public void fail(IResponse response) {
                    JLogUtils.e(TAG, "play fail");
                    mHandler.sendEmptyMessage(ERROR_ACTION);
                }
            });
        } else {
            mClingPlayControl.playNew(mUrl, new ControlCallback() {
                @Override
                public void success(IResponse response) {
                    JLogUtils.d(TAG, "play success url>:" + mUrl);
                    mHandler.sendEmptyMessage(PLAY_ACTION);
                    // Event registrations happen only after a new playback starts, not after a
                    // plain resume.
                    ClingManager.getInstance().registerAVTransport(MiracastActivity.this);
                    ClingManager.getInstance().registerRenderingControl(MiracastActivity.this);
                }

                @Override
                public void fail(IResponse response) {
                    JToastUtils.show("投屏出错了，请重新尝试");
                    JLogUtils.e(TAG, "play fail");
                    mHandler.sendEmptyMessage(ERROR_ACTION);
                }
            });
        }
    }

    private void pause() {
        mClingPlayControl.pause(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.e(TAG, "pause success");
                mHandler.sendEmptyMessage(PAUSE_ACTION);
            }

            @Override
            public void fail(IResponse response) {
                Log.e(TAG, "pause fail");
                mHandler.sendEmptyMessage(ERROR_ACTION);
            }
        });
    }

    private void stop() {
        mClingPlayControl.stop(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.e(TAG, "stop success");
                mHandler.sendEmptyMessage(STOP_ACTION);

            }

            @Override
            public void fail(IResponse response) {
                Log.e(TAG, "stop fail");
                mHandler.sendEmptyMessage(ERROR_ACTION);
            }
        });
    }


    private void seekPosition(int position) {
        mClingPlayControl.seek(position, new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.e(TAG, "seek success");
                // Cleared so the PLAY_ACTION posted next skips the immediate position request; the
                // restarted timer polls instead.
                hasTVSeekPosition = false;
                mHandler.sendEmptyMessage(PLAY_ACTION);
            }

            @Override
            public void fail(IResponse response) {
                Log.e(TAG, "seek fail");
                mHandler.sendEmptyMessage(ERROR_ACTION);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only the control panel stops playback and returns a result; from the device list, back
        // uses the default behaviour.
        if (mScreenControl.getVisibility() == View.VISIBLE) {
            stop();
            Intent intent = new Intent();
            // The result carries the time text parsed back by getIntTime, so it is whatever the
            // last poll or seek bar change displayed.
            intent.putExtra("video_Seek_Position", Utils.getIntTime(mTxtScreenCurrent.getText().toString()));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * First run after 800 ms, then again 1000 ms after each run ends; each run posts one poll and
     * then sleeps in 800 ms steps while paused.
     */
    private void startProgressTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(PROGRESS_SET);
                    do {
                        try {
                            Thread.sleep(delay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (isPause);
                }
            };
        }

        mTimer.schedule(mTimerTask, delay, 1000);
    }

    /**
     * Both the timer and its task are dropped, so the next start creates fresh ones.
     */
    private void stopProgressTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // Only a stop or error resets the display; a pause keeps the last position shown.
        if (hasStop) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mScreenPlayPause.setImageResource(R.drawable.ic_media_play);
                }
            });
            mProgressScreen.setProgress(0);
            mTxtScreenCurrent.setText(YTimeUtils.stringForTime(0));
        }
    }

    /**
     * Swaps the search view for the control panel; onBackPressed checks this visibility to decide
     * whether to stop playback.
     */
    private void setViewVisible() {
        mScreenSearch.setVisibility(View.GONE);
        mScreenControl.setVisibility(View.VISIBLE);
    }
}
