/*
 * Shows one user's moment timeline as a paged list under a header that fades in as the list
 * scrolls, and lets the user publish new moments from picked photos or a recorded video. onCreate
 * restores the user fields, then the presenter calls initUI and requests the first page. Its
 * callbacks drive the spinner, the title and addData. The scroll listener asks for more pages
 * until a short page arrives. Publishing chains a bottom sheet, a permission request, the picker
 * or recorder and the publish screen, all returning through onActivityResult. The static starters
 * fill in blank profile data when the timeline is the signed-in user's own.
 */
package com.evnevo.edu.ui.edu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.socialize.UMShareAPI;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JEduMomentUserInfoBean;
import com.evnevo.edu.module.bean.JFriendsLabelBean;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.ui.JEduMomentRecordActivity;
import com.evnevo.edu.ui.JPublishEduMomentActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.edu.adapter.JEduMomentInfoAdapter;
import com.evnevo.edu.ui.media.MediaBean;
import com.evnevo.edu.ui.media.MediaPickerActivity;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class JEduMomentInfoActivity extends JBaseHeaderActivity implements JEduMomentInfoView {
    /**
     * Request code checked in onActivityResult; the taken image is read back from the JPhotoPicker
     * singleton rather than from the result intent.
     */
    private static final int REQUEST_TAKE_PHOTO = 110;
    /**
     * Request code for the video recorder; its result carries a "video_path" extra that is
     * forwarded to the publish screen.
     */
    private static final int REQUEST_TAKE_VIDEO = 107;
    /**
     * This is also the code used for the storage permission request, and it is passed on to the
     * media picker, so picker results arrive under this constant.
     */
    private static final int REQUEST_PICK_PHOTO = 129;
    /**
     * Request code for the publish screen; its result carries the new "memory", which goes to the
     * top of the list.
     */
    private static final int REQUEST_PUBLISH_MOMENT = 97;
    /**
     * Public request code; a RESULT_OK under it carries a "memory" extra, which is removed from
     * the list.
     */
    public static final int REQUEST_LOCAL_CHANGE = 125;

    /**
     * Package-private and non-final because JEduMomentInfoActivity_ViewBinding assigns these three
     * views directly.
     */
    SuperSwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    TextView mTxtPinnedYear;

    private JEduMomentInfoPresenter mPresenter;
    private JEduMomentInfoAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private String mUserId;
    private String mUserName;
    private String mUserProfileUrl;
    private String mUserEduMomentBgUrl;

    /**
     * Set once a moment is published or removed here, so onBackPressed can tell the caller to
     * reload.
     */
    private boolean mEduMomentHasRefresh = false;
    /**
     * Becomes true when a page returns fewer than 20 moments, and from then on stops the scroll
     * listener from calling fetchMore.
     */
    private boolean mLoadComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved-state keys match the intent extra keys, so a recreated activity shows the same
        // user without relying on the original intent.
        if (savedInstanceState == null) {
            mUserId = getIntent().getStringExtra("id");
            mUserName = getIntent().getStringExtra("name");
            mUserProfileUrl = getIntent().getStringExtra("profile");
            mUserEduMomentBgUrl = getIntent().getStringExtra("edu_moment_bg");
        } else {
            mUserId = savedInstanceState.getString("id");
            mUserName = savedInstanceState.getString("name");
            mUserProfileUrl = savedInstanceState.getString("profile");
            mUserEduMomentBgUrl = savedInstanceState.getString("edu_moment_bg");
        }
        // attachView calls initUI before the first fetch, so the adapter and listeners exist
        // before any addData call; the bound views must therefore be set by the time
        // super.onCreate returns.
        mPresenter = new JEduMomentInfoPresenterImpl(this);
        mPresenter.attachView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", mUserId);
        outState.putString("name", mUserName);
        outState.putString("profile", mUserProfileUrl);
        outState.putString("edu_moment_bg", mUserEduMomentBgUrl);
    }

    @Override
    protected void onDestroy() {
        // detachView calls release, which removes the scroll listener while the RecyclerView
        // reference is still set.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_edu_moment_info;
    }

    @Override
    protected boolean requestActionBarPadding() {
        return true;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    public void initUI() {
        setTitleName(mUserName);

        // Both bars start fully transparent; mScrollListener raises the action bar alpha as the
        // first item scrolls away.
        setStatusBarBackgroundAlpha(0.0f);
        setActionBarBackgroundAlpha(0.0f);

        // The adapter receives the user's id, name, photo and background so the list can show them
        // before any page has loaded.
        mRecyclerView.setAdapter(mAdapter = new JEduMomentInfoAdapter(this, mUserId, mUserName, mUserProfileUrl, mUserEduMomentBgUrl));
        mRecyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new JItemDecoration(this, GridLayoutManager.VERTICAL)
                .setDividerColor(Color.TRANSPARENT).setDividerSize(getResources().getDimensionPixelSize(R.dimen.dp4)));
        mRecyclerView.addOnScrollListener(mScrollListener);

        // Pull-to-refresh is turned off, so the layout serves only as a spinner, toggled through
        // showLoadView and hideLoadView.
        mRefreshLayout.setEnabled(false);
        // The spinner's end position adds the status bar height to 120dp, because the status bar
        // is transparent over the content.
        mRefreshLayout.setProgressViewEndTarget(getResources().getDimensionPixelSize(R.dimen.dp120) + JSystemUtils.getStatusHeight(this));
        mRefreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
    }

    @Override
    public void release() {
        mRecyclerView.removeOnScrollListener(mScrollListener);
    }

    @Override
    public RxAppCompatActivity getRxActivity() {
        return this;
    }

    @Override
    public String getTimelineUserId() {
        return mUserId;
    }

    @Override
    public void showLoadView() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoadView() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void hideErrorView() {

    }

    @Override
    public void showErrorToast(String message) {
        JToastUtils.show(message);
    }

    @Override
    public void addData(JFriendsMemoryBean bean) {
        mAdapter.addData(bean);
        // A null moment list counts as 0. Since the model asks for 20 per page, a page of 12 marks
        // the end. A full page of 20 allows one more fetch, and if that one comes back empty, 0 <
        // 20 ends the paging.
        if ((bean.getData().getDtMemory() == null ? 0 : bean.getData().getDtMemory().size()) < 20) {
            mLoadComplete = true;
        }
    }

    @Override
    public void setTitleName(String userName) {
        setTitle(userName);
    }

    /*点击发布朋友圈*/
    public void onPublishClicked() {
        // Each of the three option views keeps the dialog in its tag, so the one shared listener
        // can dismiss it whichever option is tapped.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_publish_via, null);
        View txtPhoto = ButterKnife.findById(view, R.id.tv_photo);
        txtPhoto.setTag(bottomSheetDialog);
        txtPhoto.setOnClickListener(requestPublishMemoryClickListener);
        View txtVideo = ButterKnife.findById(view, R.id.tv_video);
        txtVideo.setTag(bottomSheetDialog);
        txtVideo.setOnClickListener(requestPublishMemoryClickListener);
        View btnCancel = ButterKnife.findById(view, R.id.btn_cancel);
        btnCancel.setTag(bottomSheetDialog);
        btnCancel.setOnClickListener(requestPublishMemoryClickListener);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    private final View.OnClickListener requestPublishMemoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is cast to a Dialog, so any view given this listener must carry its dialog
            // as the tag; the cancel button matches neither case and only dismisses.
            Dialog dialog = (Dialog) v.getTag();
            dialog.dismiss();
            switch (v.getId()) {
                case R.id.tv_photo:
                    // onRequestPermissionsResult forwards REQUEST_PICK_PHOTO to the picker.
                    ActivityCompat.requestPermissions(JEduMomentInfoActivity.this,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_PICK_PHOTO);
                    break;
                case R.id.tv_video:
                    // Video needs the camera, storage and microphone. The camera check runs
                    // through the helper's callback before the other two are requested.
                    CameraPermissionCompatUtils.checkCameraPermission(JEduMomentInfoActivity.this,
                            new CameraPermissionCompatUtils.OnCameraPermissionListener() {
                                @Override
                                public void onGrantResult(boolean granted) {
                                    if (granted) {
                                        // Camera permission is settled first. Storage and audio
                                        // are then requested under REQUEST_PERMISSION_VIDEO,
                                        // which is handled in onRequestPermissionsResult.
                                        ActivityCompat.requestPermissions(JEduMomentInfoActivity.this,
                                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                                        "android.permission.RECORD_AUDIO"}, JConstants.REQUEST_PERMISSION_VIDEO);
                                    } else {
                                        JToastUtils.show("权限被禁止，无法开启小视频");
                                    }
                                }
                            });
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // For both codes, any denied entry shows a toast and stops. An empty grantResults array
        // holds no denied entry, so the flow goes on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == JConstants.REQUEST_PERMISSION_VIDEO) {
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    JToastUtils.show("权限被禁止，无法开启小视频");
                    return;
                }
            }
            // The recorder returns under REQUEST_TAKE_VIDEO, and its path is then sent on to the
            // publish screen.
            startActivityForResult(new Intent(this, JEduMomentRecordActivity.class), REQUEST_TAKE_VIDEO);
        } else if (requestCode == REQUEST_PICK_PHOTO) {
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    JToastUtils.show("权限被禁止，无法选择本地图片");
                    return;
                }
            }
            MediaPickerActivity.launch(this, false, 1, true, 9, null, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK sees every result, including cancelled ones, because this call comes
        // before the RESULT_OK check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Every branch below reads extras from data, so each one runs only for a successful
        // result.
        if (resultCode != RESULT_OK) return;
        // The moment labels cached in the local store are loaded for every result and passed to
        // the publish screen. If nothing is cached, labels stays null and the "labels" extra is
        // null.
        JFriendsLabelBean labelBean = JDBUtils.get(JDBUtils.getEduMemoryLabels(), JFriendsLabelBean.class);
        List<JFriendsLabelBean.DataBean.SelectItemBean> labels = null;
        if (labelBean != null) {
            labels = labelBean.getData().getSelectItem();
        }
        switch (requestCode) {
            case REQUEST_LOCAL_CHANGE:
                // Removing a moment changes what the caller showed, so the caller is flagged to
                // reload.
                mEduMomentHasRefresh = true;
                JFriendsMemoryBean.DataBean.DtMemoryBean dtMemoryBean = data.getParcelableExtra("memory");
                mAdapter.removeMemory(dtMemoryBean);
                break;
            case REQUEST_TAKE_VIDEO:
                String videoPath = data.getStringExtra("video_path");
                Intent video = new Intent(this, JPublishEduMomentActivity.class);
                // The cast needs the cached label list to be an ArrayList at runtime; a null list
                // passes through the cast unchanged.
                video.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) labels);
                video.putExtra("video_path", videoPath);
                startActivityForResult(video, REQUEST_PUBLISH_MOMENT);
                break;
            case REQUEST_PICK_PHOTO:
                // The copy is effectively final, so the anonymous subscriber below can capture it.
                final List<JFriendsLabelBean.DataBean.SelectItemBean> finalLabels = labels;
                // Each picked MediaBean becomes a JPhotoBean holding its id as a string and its
                // path. toList gathers them into one list that is emitted once, so the publish
                // screen is opened once with all the images.
                Observable.from(data.<MediaBean>getParcelableArrayListExtra("data"))
                        .map(new Func1<MediaBean, JPhotoBean>() {
                            @Override
                            public JPhotoBean call(MediaBean mediaBean) {
                                JPhotoBean jPhotoBean = new JPhotoBean();
                                jPhotoBean.id = String.valueOf(mediaBean.getId());
                                jPhotoBean.path = mediaBean.getPath();
                                return jPhotoBean;
                            }
                        })
                        .toList()
                        .subscribe(new Action1<List<JPhotoBean>>() {
                            @Override
                            public void call(List<JPhotoBean> jPhotoBeen) {
                                Intent intent = new Intent(JEduMomentInfoActivity.this, JPublishEduMomentActivity.class);
                                intent.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) finalLabels);
                                intent.putParcelableArrayListExtra("items", (ArrayList<? extends Parcelable>) jPhotoBeen);
                                startActivityForResult(intent, REQUEST_PUBLISH_MOMENT);
                            }
                        });
                break;
            case REQUEST_TAKE_PHOTO:
                // The singleton picker holds the current selection. Clearing it before adding the
                // new photo means only that photo reaches the publish screen.
                JPhotoPicker photoPicker = JPhotoPicker.getInstance();
                // 把拍照得到的图片保存进系统中
                JPhotoPicker.galleryAddPic(this, photoPicker.getTakeImageFile());
                // 添加到已选择的图片中
                JPhotoBean image = new JPhotoBean();
                image.path = photoPicker.getTakeImageFile().getAbsolutePath();
                photoPicker.clearSelectedImages();
                photoPicker.addSelectedImageItem(0, image, true);
                Intent intent = new Intent(this, JPublishEduMomentActivity.class);
                intent.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) labels);
                intent.putParcelableArrayListExtra("items", photoPicker.getSelectedImages());
                startActivityForResult(intent, REQUEST_PUBLISH_MOMENT);
                break;
            case REQUEST_PUBLISH_MOMENT:
                // A published moment is inserted at the top of the list, and the caller is flagged
                // to reload.
                mEduMomentHasRefresh = true;
                JFriendsMemoryBean.DataBean.DtMemoryBean memoryBean = data.getParcelableExtra("memory");
                mAdapter.addLatestMemory(memoryBean);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when a moment was added or removed; otherwise the caller gets the
        // default result. This matters only to callers that came in through startWithUserInfo.
        if (mEduMomentHasRefresh) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks reported here go through the same result handling as the back key.
        onBackPressed();
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Alpha stays 1 once the first item has scrolled fully out of view. While it is
            // visible, alpha is |y × 1.6| / height, capped at 1. With a 400px item at y = -100,
            // that gives 160/400 = 0.4; from y = -250 on, it is 1.
            float alpha = 1.0f;
            int position = mLayoutManager.findFirstVisibleItemPosition();
            if (position == 0) {
                View view = mLayoutManager.findViewByPosition(0);
                int top = view.getHeight();
                alpha = Math.min(1.f, Math.abs(view.getY() * 1.6f) / top);
            }
            setActionBarBackgroundAlpha(alpha);
            mTxtPinnedYear.setText(mAdapter.getMemoryYear(mLayoutManager.findFirstCompletelyVisibleItemPosition()));
            // The pinned year label shows only once the header is fully opaque, and its text is
            // the year of the first completely visible item.
            mTxtPinnedYear.setVisibility(alpha == 1.0f ? View.VISIBLE : View.GONE);
            // The next page is requested when the last item is completely visible. isRefreshing
            // acts as an in-flight guard, because onFetchStart turns the spinner on when each
            // fetch is subscribed.
            boolean loadFlag = mLayoutManager.findLastCompletelyVisibleItemPosition() >= mAdapter.getItemCount() - 1;
            if (loadFlag && !mRefreshLayout.isRefreshing() && !mLoadComplete) {
                mPresenter.fetchMore();
            }
        }
    };

    /**
     * The starters below read different bean fields for the same four extras: the comment's
     * author, the user replied to, the user who praised, or a user-info bean.
     */
    public static void startWithCommentOwner(Context context, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean data) {
        startActivity(context, data.getUserID(), data.getEmployeeName(), data.getEmployeePhoto(), data.getMemoryBgUrl());
    }

    public static void startWithCommentReply(Context context, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean data) {
        startActivity(context, data.getToEmpUserID(), data.getToEmpName(), data.getToEmpPhoto(), data.getToEmpMemoryBgUrl());
    }

    public static void startWithPraiseOwner(Activity context, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean data) {
        startActivity(context, data.getUserID(), data.getPraiseName(), data.getPhotoPath(), data.getMemoryBgUrl());
    }

    public static void startWithUserInfo(Activity context, JEduMomentUserInfoBean data) {
        // Only this starter waits for a result, under JConstants.REQUEST_EDU_MOMENT_INFO, so its
        // caller receives the RESULT_OK set in onBackPressed.
        startActivityForResult(context, data.getId(), data.getName(), data.getProfileUrl(), data.getEduMomentBgUrl());
    }

    private static void startActivity(Context context, String employeeID, String employeeName, String employeePhoto, String memoryBgUrl) {
        String _employeeID = employeeID;
        String _employeeName = employeeName;
        String _employeePhoto = employeePhoto;
        String _memoryBgUrl = memoryBgUrl;
        // Only for the signed-in user's own id are blank name and photo filled from RoleUtils and
        // a blank background filled from the cached memory data. Other users' values pass through
        // unchanged, blanks included.
        if (TextUtils.equals(_employeeID, RoleUtils.getUserId())) {
            if (TextUtils.isEmpty(_employeeName)) _employeeName = RoleUtils.getEmpName();
            if (TextUtils.isEmpty(_employeePhoto)) _employeePhoto = RoleUtils.getPhotoLarge();
            JFriendsMemoryBean eduMemory = JDBUtils.get(JDBUtils.getEduMemory(), JFriendsMemoryBean.class);
            if (eduMemory != null && TextUtils.isEmpty(_memoryBgUrl)) {
                _memoryBgUrl = eduMemory.getData().getMemoryBgUrl();
            }
        }
        Intent intent = new Intent();
        intent.setClass(context, JEduMomentInfoActivity.class);
        intent.putExtra("id", _employeeID);
        intent.putExtra("name", _employeeName);
        intent.putExtra("profile", _employeePhoto);
        intent.putExtra("edu_moment_bg", _memoryBgUrl);
        context.startActivity(intent);
    }

    private static void startActivityForResult(Activity context, String employeeID, String employeeName, String employeePhoto, String memoryBgUrl) {
        String _employeeID = employeeID;
        String _employeeName = employeeName;
        String _employeePhoto = employeePhoto;
        String _memoryBgUrl = memoryBgUrl;
        if (TextUtils.equals(_employeeID, RoleUtils.getUserId())) {

            // The operation log entry is written only when the signed-in user opens their own
            // timeline.
            SaveOperationLogUtils.addOperationLogData("cg005");
            if (TextUtils.isEmpty(_employeeName)) _employeeName = RoleUtils.getEmpName();
            if (TextUtils.isEmpty(_employeePhoto)) _employeePhoto = RoleUtils.getPhotoLarge();
            JFriendsMemoryBean eduMemory = JDBUtils.get(JDBUtils.getEduMemory(), JFriendsMemoryBean.class);
            if (eduMemory != null && TextUtils.isEmpty(_memoryBgUrl)) {
                _memoryBgUrl = eduMemory.getData().getMemoryBgUrl();
            }
        }
        Intent intent = new Intent();
        intent.setClass(context, JEduMomentInfoActivity.class);
        intent.putExtra("id", _employeeID);
        intent.putExtra("name", _employeeName);
        intent.putExtra("profile", _employeePhoto);
        intent.putExtra("edu_moment_bg", _memoryBgUrl);
        context.startActivityForResult(intent, JConstants.REQUEST_EDU_MOMENT_INFO);
    }
}
