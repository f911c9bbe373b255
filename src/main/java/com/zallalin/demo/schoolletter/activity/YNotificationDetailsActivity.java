/*
 * Loads one notice by the "id" intent extra and shows its text, sender and time, recipients, an
 * optional attachment grid, and tabbed fragments built from the same data. The toolbar offers
 * delete, after a confirm dialog, and revoke, which needs a non-empty reason; a successful delete
 * or revoke returns RESULT_OK with the id and finishes. A single lazily created MediaPlayer is
 * shared by all audio attachments and released in onDestroy. A fragment opens the reply bar
 * through showReplyContainer, and submitReply passes the typed text and the tagged reply to the
 * fragment at page 0. A tap outside the bar or the back key hides it, and page changes show or
 * hide the bottom bar, whose height is reported to the current tab.
 */
package com.zallalin.demo.schoolletter.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.adapter.YTabViewAdapter;
import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;
import com.zallalin.demo.schoolletter.activity.fragment.ReplysFragment;
import com.zallalin.demo.schoolletter.activity.fragment.TabBaseFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.help.SubmitUtil;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JHomeWorkAttachGridView3;
import com.evnevo.edu.view.YAudioImage;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The activity is its own text watcher, focus and key listener for the comment box, and its own
 * page listener for the pager, so all reply-bar and bottom-bar state is handled in this one class.
 */
public class YNotificationDetailsActivity extends JBaseHeaderActivity implements TextWatcher, View.OnFocusChangeListener, View.OnKeyListener, ViewPager.OnPageChangeListener {


    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.notification_details_content)
    TextView mContent;
    @BindView(R.id.notification_details_name_time)
    TextView mNameTime;
    @BindView(R.id.notification_details_inform_people)
    TextView mInformPeople;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.ll_notice_detail_bottom)
    public LinearLayout mBottom;
    @BindView(R.id.lyt_edt_comment)
    LinearLayout llReplyContainer;
    @BindView(R.id.edt_comment)
    AppCompatEditText edtComment;
    @BindView(R.id.btn_comment)
    Button btnComment;

    /**
     * Created on the first audio click in startVoicePlay, reused for later clips, and set back to
     * null by stopVoicePlay.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept from the intent so that remind, revoke, delete and reply all use the same notice id.
     */
    private String id;
    /**
     * Filled in by initUI from the loaded data; it stays 0 until then and is passed to the
     * reminder call.
     */
    private int type;
    /**
     * Assigned only in initUI, after the detail request succeeds.
     */
    YTabViewAdapter mAdapter;
    private Dialog revokeDialog;
    /**
     * These values are used as menu item ids and are matched again in onOptionsItemSelected.
     */
    private static final int ACTION_REVOKE = 0;
    private static final int ACTION_DELETE = 1;
    /**
     * Registered in onPageSelected each time the bottom bar is made visible. On every layout pass
     * it gives the bar's pixel height to the current tab fragment.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // When the bar is hidden, nothing is reported.
            if (mBottom.getVisibility() == View.VISIBLE) {
                // An adapter with no pages has no current fragment to update.
                if (mAdapter.getCount() > 0) {
                    Fragment item = mAdapter.getItem( viewPager.getCurrentItem() );
                    if (item instanceof TabBaseFragment) {
                        ((TabBaseFragment) item).updateListUI( mBottom.getHeight() );
                    }
                }
            }
        }
    };

    @Override
    protected int requestLayout() {
        return R.layout.notification_details;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // This is the only wiring for the comment box. Focus opens the keyboard, text changes
        // enable the send button, and keys are handled in onKey.
        edtComment.addTextChangedListener( this );
        edtComment.setOnFocusChangeListener( this );
        edtComment.setOnKeyListener( this );
        String id = getIntent().getStringExtra( "id" );
        this.id = id;
        loadNoticeDetail( id );
    }

    private void loadNoticeDetail(String id) {
        // The helper composed in here gets the failure message. The response is unwrapped to its
        // data bean before initUI builds the screen from it.
        JRetrofitHelper.fetchNoticeDetails( id ).compose( JRxUtils.rxRetrofitHelper( this, "数据加载失败" ) ).map( new Func1<YNoticeDetails, YNoticeDetails.DataBean>() {
            @Override
            public YNoticeDetails.DataBean call(YNoticeDetails yNoticeDetails) {
                return yNoticeDetails.getData();
            }
        } ).subscribe( new Action1<YNoticeDetails.DataBean>() {
            @Override
            public void call(YNoticeDetails.DataBean dataBean) {
                initUI( dataBean );
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        } );
    }

    /**
     * Must run once the data is loaded, because it creates the adapter and the tabs that the other
     * handlers read.
     */
    private void initUI(YNoticeDetails.DataBean dataBean) {
        type = dataBean.getType();
        mContent.setText( dataBean.getContents() );
        mNameTime.setText( dataBean.getEmpName() + " " + YTimeUtils.getTimeUtils( dataBean.getCreateDate() ) );
        mInformPeople.setText( "通知:" + dataBean.getRecUserName() );
        // A null or empty attachment list adds neither the divider nor the grid.
        if (dataBean.getRsList() != null && dataBean.getRsList().size() > 0) {
            final JHomeWorkAttachGridView3 jHomeWorkAttachGridView3 = new JHomeWorkAttachGridView3( this );
            List<JHomeWorkDetailsBean.DataBean.RsListBean> rsListBeanArrayList = Lists.newArrayList();
            // Each attachment is copied field by field into the homework bean type, because that
            // is the type the grid view's setData takes.
            for (YNoticeDetails.DataBean.RsListBean rsListBean : dataBean.getRsList()) {
                JHomeWorkDetailsBean.DataBean.RsListBean rs = new JHomeWorkDetailsBean.DataBean.RsListBean();
                rs.setId( rsListBean.getId() );
                rs.setFileName( rsListBean.getFileName() );
                rs.setFilePreview( rsListBean.getFilePreview() );
                rs.setFormat( rsListBean.getFormat() );
                // Concatenating with "" turns the value into the String that this setter takes.
                rs.setIsConverted( rsListBean.getIsConverted() + "" );
                rs.setTimeLength( rsListBean.getTimeLength() );
                rs.setPhysicalFileName( rsListBean.getPhysicalFileName() );
                rs.setPath( rsListBean.getPath() );
                rs.setSize( rsListBean.getSize() );
                rsListBeanArrayList.add( rs );
            }
            jHomeWorkAttachGridView3.setData( rsListBeanArrayList );
            jHomeWorkAttachGridView3.setOnItemClickListenter( new JHomeWorkAttachGridView3.OnItemClickListenter() {
                @Override
                public void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> urls, ImageView imgVoiceLoading, int position, boolean hasOtherVoicePlayer) {
                    JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = urls.get( position );
                    JLogUtils.i( "StudentLetterOfReditActivity", "onAttachClicked:" + rsListBean.toString() );
                    // Audio is paused and the grid animation stopped before a document preview
                    // opens, so nothing keeps playing behind it.
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    jHomeWorkAttachGridView3.stopVoiceAnimotion();
                    FilePreviewUtils.preview( YNotificationDetailsActivity.this, rsListBean.getPath(), rsListBean.getFormat(), rsListBean.getFilePreview(), rsListBean.getIsConverted(), null, rsListBean.getFileName(), null );
                }

                @Override
                public void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> urls, ImageView imgVoiceLoading, int position, boolean hasOtherVoicePlayer, int currentVoicePlayPosition) {
                    JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = urls.get( position );
                    jHomeWorkAttachGridView3.stopVoiceAnimotion();
                    // Tapping the item that is playing pauses it, and any other tap starts that
                    // clip. For example, with clip 2 playing, tapping 2 pauses it and tapping 3
                    // calls startVoicePlay for clip 3.
                    if (position == currentVoicePlayPosition && mediaPlayer != null && mediaPlayer.isPlaying()) {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                    } else {
                        startVoicePlay( rsListBean.getPath(), imgVoiceLoading );
                    }
                }

                @Override
                public void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> urls, ImageView imageView, int position, boolean hasVoicePlaying) {
                    FilePreviewUtils.photoPreview( YNotificationDetailsActivity.this, urls, position );
                }
            } );
            // Gives the grid full width with 10dp side margins and 4dp vertical margins.
            LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
            checkParams.leftMargin = getResources().getDimensionPixelOffset( R.dimen.dp10 );
            checkParams.rightMargin = getResources().getDimensionPixelOffset( R.dimen.dp10 );
            checkParams.bottomMargin = getResources().getDimensionPixelOffset( R.dimen.dp4 );
            checkParams.topMargin = getResources().getDimensionPixelOffset( R.dimen.dp4 );
            jHomeWorkAttachGridView3.setLayoutParams( checkParams );

            // A 1dp line-colored divider is added before the grid, so it sits between the notice
            // text and the attachments.
            View view = new View( this );
            view.setBackgroundColor( getResources().getColor( R.color.line ) );
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset( R.dimen.dp1 ) );
            params.leftMargin = getResources().getDimensionPixelOffset( R.dimen.dp10 );
            params.rightMargin = getResources().getDimensionPixelOffset( R.dimen.dp10 );
            params.bottomMargin = getResources().getDimensionPixelOffset( R.dimen.dp2 );
            params.topMargin = getResources().getDimensionPixelOffset( R.dimen.dp2 );
            view.setLayoutParams( params );
            mContentLayout.addView( view );
            mContentLayout.addView( jHomeWorkAttachGridView3 );
        }
        // The adapter receives the whole data bean. TabLayout is linked after setAdapter so that
        // its tabs come from the adapter's pages.
        mAdapter = new YTabViewAdapter( getSupportFragmentManager(), dataBean );
        viewPager.setAdapter( mAdapter );
        tabLayout.setupWithViewPager( viewPager );
        // Added here, after the adapter exists, because onPageSelected reads mAdapter.
        viewPager.addOnPageChangeListener( this );
    }

    @OnClick(R.id.btn_a_key_remind)
    void keyRemindClick() {
        // The two middle arguments are passed as empty strings. The notice type comes from initUI.
        SubmitUtil.aKeyReminder( this, id, "", "", type );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The order of adding fixes the order of the two icons in the toolbar.
        menu.add( 0, ACTION_DELETE, 0, "删除" ).setIcon( R.mipmap.notifi_delete_icon ).setShowAsAction( MenuItem.SHOW_AS_ACTION_IF_ROOM );
        menu.add( 0, ACTION_REVOKE, 0, "撤销" ).setIcon( R.drawable.icon_revoke ).setShowAsAction( MenuItem.SHOW_AS_ACTION_IF_ROOM );
        return super.onCreateOptionsMenu( menu );
    }

    /**
     * Each call inflates and creates a new dialog. It is stored in revokeDialog so that the button
     * listeners can dismiss it.
     */
    private void showRevokeDialog() {
        View view = LayoutInflater.from( this ).inflate( R.layout.dialog_revoke, null );
        revokeDialog = new AlertDialog.Builder( this, R.style.JDialog_Transparent ).setView( view ).create();
        EditText txt_revoke = ButterKnife.findById( view, R.id.et_revoke );
        Button revoke_cancel = ButterKnife.findById( view, R.id.bt_canel );
        Button revoke_confirm = ButterKnife.findById( view, R.id.btn_confirm );
        revoke_cancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                revokeDialog.dismiss();
            }
        } );
        revoke_confirm.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the reason is checked, so an empty reason closes
                // it with a toast and the user must open the menu again.
                revokeDialog.dismiss();
                if (TextUtils.isEmpty( txt_revoke.getText().toString() )) {
                    JToastUtils.show( "原因不能为空" );
                } else {
                    // Sends the notice id together with the reason text.
                    JRetrofitHelper.subRevoke( id, txt_revoke.getText().toString() ).compose( JRxUtils.rxRetrofitHelper( YNotificationDetailsActivity.this, null, "请求失败" ) ).subscribe( new Action1<ResponseBody>() {
                        @Override
                        public void call(ResponseBody responseBody) {
                            try {
                                JSONObject jsonObject = new JSONObject( responseBody.string() );
                                // An "error" value of 0 counts as success; any other value shows a
                                // failure toast.
                                if (jsonObject.getInt( "error" ) == 0) {
                                    JToastUtils.show( "撤销成功" );
                                    Intent intent = new Intent();
                                    intent.putExtra( "id", id );
                                    setResult( RESULT_OK, intent );
                                    finish();
                                } else {
                                    JToastUtils.show( "撤销失败" );
                                    // This throw is inside the try, so the catch below wraps it
                                    // again. A JSON parse error or a failure reading the body
                                    // takes the same path, and RxJava routes what is thrown from
                                    // the success action to the error action, which only logs it.
                                    throw Exceptions.propagate( new Throwable( jsonObject.getString( "message" ) ) );
                                }
                            } catch (Exception e) {
                                throw Exceptions.propagate( new Throwable( e.getMessage() ) );
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            JLogUtils.i( "InfoConfirmationActivity", JThrowableUtils.toMessage( throwable ) );
                        }
                    } );
                }
            }
        } );
        revokeDialog.show();
        JDialogUtils.setCenterDialogParams( revokeDialog );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the two custom items as handled. Other ids, such as navigation,
        // fall through to the superclass.
        switch (item.getItemId()) {
            case ACTION_REVOKE:
                showRevokeDialog();
                return true;
            case ACTION_DELETE:
                // The operation log entry is written before the confirm dialog, so it is recorded
                // even if the user then cancels.
                SaveOperationLogUtils.addOperationLogData( "fp007" );
                new AlertDialog.Builder( this ).setMessage( "确认删除通知？" ).setPositiveButton( "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the field id that was read from the intent in onCreate.
                        loadDeleteNotice( YNotificationDetailsActivity.this.id );
                    }
                } ).setNegativeButton( "取消", null ).create().show();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected( item );
    }

    private void loadDeleteNotice(String id) {
        // On success the id is returned with RESULT_OK so that the caller can act on the deleted
        // notice.
        JRetrofitHelper.fetchDeleteNoticeDetails( id ).compose( JRxUtils.rxRetrofitHelper( this, "删除失败" ) ).subscribe( new Action1<JRetrofitBaseBean>() {
            @Override
            public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                JToastUtils.show( "删除成功" );
                Intent intent = new Intent();
                intent.putExtra( "id", id );
                setResult( RESULT_OK, intent );
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        } );
    }

    /**
     * Reuses the single player: reset() clears the previous source so that setDataSource can be
     * called again. Preparation is asynchronous, and playback begins in onPrepared from position
     * 0.
     */
    private void startVoicePlay(String url, final ImageView imageView) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ((YAudioImage) imageView).startAudio( false );
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource( this, Uri.parse( url ) );
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener( new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Rewinds to 0 before start, so each clip plays from the beginning.
                    mp.seekTo( 0 );
                    mp.start();
                    ((YAudioImage) imageView).startAudio( true );
                }
            } );

            mediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ((YAudioImage) imageView).startAudio( false );
                }
            } );

            mediaPlayer.setOnErrorListener( new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    JToastUtils.show( "播放失败" );
                    // Returning false makes MediaPlayer then call the completion listener, which
                    // turns the icon animation off.
                    return false;
                }
            } );
        } catch (IOException e) {
            JLogUtils.e( "StudentLetterOfReditActivity", "StudentLetterOfReditActivity--MediaError:" + e.getMessage() );
            JToastUtils.show( "播放失败" );
        }
    }

    /**
     * Stops the player only if it is playing, then releases it and sets the field to null, so the
     * next startVoicePlay creates a new player.
     */
    private void stopVoicePlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released whether or not audio was ever played; with a null field this does
        // nothing.
        stopVoicePlay();
    }

    @Override
    public void onPageSelected(int position) {
        Fragment item = mAdapter.getItem( position );
        if (item instanceof TabBaseFragment) {
            boolean viewEmpty = ((TabBaseFragment) item).isViewEmpty();
            if (!viewEmpty) {
                mBottom.setVisibility( View.VISIBLE );
                mBottom.getViewTreeObserver().addOnGlobalLayoutListener( onGlobalLayoutListener );
            } else {
                mBottom.setVisibility( View.GONE );
            }
        } else {
            mBottom.setVisibility( View.GONE );
        }
    }

    /**
     * The tag stores which reply is being answered, for submitReply to read. requestFocus triggers
     * onFocusChange, which opens the keyboard.
     */
    public void showReplyContainer(YNoticeDetails.DataBean.ReplysBean replysBean) {
        btnComment.setTag( replysBean );
        llReplyContainer.setVisibility( View.VISIBLE );
        edtComment.requestFocus();
    }

    /**
     * Clearing the text also disables the send button through onTextChanged.
     */
    public void hideReplyContainer() {
        llReplyContainer.setVisibility( View.GONE );
        edtComment.setText( "" );
        JSystemUtils.hideSoftwareKeyboard( this );
    }

    /**
     * On ACTION_DOWN, a touch outside the visible reply bar hides it, and the event is still
     * dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideSoftware( ev )) {
                hideReplyContainer();
            }
            return super.dispatchTouchEvent( ev );
        }

        // Other actions go to the window first and then to onTouchEvent if the window did not
        // consume them.
        return getWindow().superDispatchTouchEvent( ev ) || onTouchEvent( ev );
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showSoftware( v );
        }
    }

    /**
     * The keyboard request is posted 100 ms after focus arrives, not made at once.
     */
    private void showSoftware(final View v) {
        v.postDelayed( new Runnable() {
            @Override
            public void run() {
                JSystemUtils.showSoftwareKeyboard( v );
            }
        }, 100 );
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hideReplyContainer();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (btnComment.isEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares the touch point with the bar's rectangle in window coordinates. For example, a bar
     * at left 0, top 1500, 1080 wide and 120 high contains a point only if 0<x<1080 and
     * 1500<y<1620, so a touch at y=800 returns true. The inequalities are strict, so a touch on
     * the edge counts as outside.
     */
    private boolean isShouldHideSoftware(MotionEvent event) {
        if (llReplyContainer.getVisibility() == View.VISIBLE) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            llReplyContainer.getLocationInWindow( leftTop );
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + llReplyContainer.getHeight();
            int right = left + llReplyContainer.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // When the bar is hidden, nothing needs hiding.
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The send button is enabled only while the box holds at least one character.
        btnComment.setEnabled( !TextUtils.isEmpty( s ) );
    }

    @OnClick(R.id.btn_comment)
    void submitReply() {
        // Reads the reply tagged by the last showReplyContainer call.
        YNoticeDetails.DataBean.ReplysBean replysBean = (YNoticeDetails.DataBean.ReplysBean) btnComment.getTag();
        // The text must be read before hideReplyContainer, because hiding clears the box.
        String content = edtComment.getText().toString();
        // The reply is sent through the fragment at adapter position 0, which is cast to
        // ReplysFragment.
        hideReplyContainer();
        ((ReplysFragment) mAdapter.getItem( 0 )).reply( this.id, content, replysBean );
    }

    /**
     * The remaining pager and text-watcher callbacks are left empty; only onPageSelected and
     * onTextChanged are used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


}
