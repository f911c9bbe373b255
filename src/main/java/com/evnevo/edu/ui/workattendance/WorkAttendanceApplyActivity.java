/*
 * Builds and submits an attendance application (abnormal attendance, make-up punch or leaving
 * early) with a reason text, up to nine image attachments and a chosen approver. Intent extras
 * written by the launch methods decide the mode, the title and which bean backs the request. The
 * attachment grid is a RsAdapter whose data always ends with the "ADD" tile while fewer than nine
 * photos are held; camera, album and delete actions insert or remove around that tile. On send,
 * submitApply uploads only attachments without an md5Code, merges their results with
 * already-stored files, posts one JSON request, then broadcasts a refresh over JRxBus and
 * finishes.
 */
package com.evnevo.edu.ui.workattendance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.MaxLengthWatcher;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.AttAdminUserListBean;
import com.evnevo.edu.module.bean.AttApprovalSubmitBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.WorkAttendanceApprovalApplyBean;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JPhotoGridActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.NumberUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JCircleImageView;
import com.evnevo.edu.view.JCropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Owns the whole apply screen and is its own child-click listener for the grid and its own
 * camera-permission callback.
 */
public class WorkAttendanceApplyActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemChildClickListener, CameraPermissionCompatUtils.OnCameraPermissionListener {
    @BindView(R.id.tv_approval_name)
    TextView mTvApprovalName;
    @BindView(R.id.iv_approval_icon)
    JCircleImageView mIvApprovalIcon;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Three-column grid for the attachment tiles, set up in initView.
     */
    GridLayoutManager layoutManager;
    RsAdapter mAdapter;

    /**
     * Reason box inflated as the adapter's header view; send and submitApply read it, and
     * getDefaultList pre-fills it when re-applying.
     */
    EditText mEdittext;

    /**
     * Approver the request is sent to: the first entry of attAdminUserListBean by default,
     * replaced by the selector's result in onActivityResult.
     */
    AttAdminUserListBean.UserListBean currentAdminUser;

    /**
     * Maximum number of real attachments; the "ADD" tile is not counted.
     */
    private static final int LIMIT_MAX = 9;

    /**
     * Mode codes taken from the "index" extra and sent unchanged as the submit bean's type.
     */
    public static final int TYPE_UNUSUAL = 0;//异常
    public static final int TYPE_DENFICIENCY = 1;//补卡
    public static final int TYPE_LEFT = 2;//早退
    /**
     * Mode of this screen; any value outside the three constants only gets a generic title and no
     * validation in send.
     */
    int currentType = 0;
    /**
     * Set only for a first application; it supplies the id and attendance type used by
     * submitApply.
     */
    WorkAttendanceConfigBean.DataBean.TimeDatasBean timeDataBean;

    /**
     * True when re-submitting an existing application; then approvalApplyBean is set instead of
     * timeDataBean.
     */
    boolean isReApply;
    WorkAttendanceApprovalApplyBean.DataBean approvalApplyBean;

    /**
     * The single "ADD" placeholder instance; onItemChildClick re-adds this same object after a
     * delete, so it is never replaced.
     */
    JPhotoBean defaultJphoto = new JPhotoBean();
    /**
     * Approver candidates passed in under "attch"; null or empty leaves currentAdminUser unset.
     */
    AttAdminUserListBean attAdminUserListBean;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_workattendance_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All extras are read before initView, because initView and getDefaultList depend on
        // currentType, isReApply and the beans.
        currentType = getIntent().getIntExtra("index", 0);
        isReApply = getIntent().getBooleanExtra("key_word", false);
        if (isReApply) {
            //重申请
            approvalApplyBean = getIntent().getParcelableExtra("data");
        } else {
            timeDataBean = getIntent().getParcelableExtra("data");
        }
        // Read for both modes, unlike "data", whose type depends on isReApply.
        attAdminUserListBean = getIntent().getParcelableExtra("attch");
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so data is non-null in every branch below.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case JConstants.REQUEST_PHOTO_PICKER:
                //相册
                List<JPhotoBean> selImagePath = data.getParcelableArrayListExtra("extra_result_items");
                //存在最后添加一条插入到最后一条之前
                mAdapter.addData(mAdapter.getItemCount() - 2, selImagePath);
                // The header row is counted in getItemCount, so getItemCount()-2 is the data index
                // of the trailing "ADD" tile and new photos land just before it. Once the grid
                // holds header, nine photos and the tile (11 > 10), the tile at the last data
                // index is removed so no more can be added.
                if (mAdapter.getItemCount() > LIMIT_MAX + 1) {
                    mAdapter.remove(mAdapter.getItemCount() - 2);
                }
                // Scrolls to the new last data index, showing the latest photo or, when the tile
                // remains, the area before it.
                mRecyclerview.smoothScrollToPosition(mAdapter.getItemCount() - 2);
                break;
            case JConstants.REQUEST_ATTENDANCE_CAMERA:
                // The camera screen returns one photo, inserted and capped the same way as album
                // results.
                JPhotoBean jPhotoBean = data.getParcelableExtra("data");
                //存在最后添加一条插入到最后一条之前
                mAdapter.addData(mAdapter.getItemCount() - 2, jPhotoBean);
                if (mAdapter.getItemCount() > LIMIT_MAX + 1) {
                    mAdapter.remove(mAdapter.getItemCount() - 2);
                }
                mRecyclerview.smoothScrollToPosition(mAdapter.getItemCount() - 2);
                break;
            case JConstants.REQUEST_SELECTED_AUDITOR:
                //选择审批人
                currentAdminUser = data.getParcelableExtra("data");
                // Approver picked in the selector replaces the default chosen in
                // initAuditorLayout.
                mTvApprovalName.setText(currentAdminUser.getEmpName());
                // Requests a 45dp thumbnail of the approver photo; the placeholder shows while
                // loading and is set again if loading fails.
                Glide.with(this).load(MStringUtils.createThumbOSSUrl(currentAdminUser.getPhotoPath(), getResources().getDimensionPixelSize(R.dimen.dp45), getResources().getDimensionPixelSize(R.dimen.dp45)))
                        .placeholder(R.mipmap.icon_auditor)
                        .into(new GlideDrawableImageViewTarget(mIvApprovalIcon) {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                mIvApprovalIcon.setImageResource(R.mipmap.icon_auditor);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                mIvApprovalIcon.setImageDrawable(resource);
                            }
                        });
                break;
        }
    }

    private void initView() {
        // TYPE_UNUSUAL and TYPE_LEFT share the same abnormal-attendance title; only make-up punch
        // differs.
        if (currentType == TYPE_DENFICIENCY) {
            setTitle("补卡申请");
        } else if (currentType == TYPE_UNUSUAL) {
            setTitle("考勤异常申请");
        } else if (currentType == TYPE_LEFT) {
            setTitle("考勤异常申请");
        } else {
            setTitle("学之路");
        }
        initAuditorLayout();
        // Inflated before getDefaultList runs, because the re-apply branch there writes the
        // earlier reason into mEdittext.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_edittext, null);
        mEdittext = (EditText) headerView.findViewById(R.id.editText);
        // MaxLengthWatcher is given a limit of 200 for the reason text.
        mEdittext.addTextChangedListener(new MaxLengthWatcher(200, mEdittext));
        layoutManager = new GridLayoutManager(this, 3);
        mRecyclerview.setLayoutManager(layoutManager);
        defaultJphoto.id = "ADD";
        defaultJphoto.path = "";
        defaultJphoto.addTime = System.currentTimeMillis();
        // Starts with any re-applied attachments followed by the "ADD" tile.
        mAdapter = new RsAdapter(getDefaultList());
        mRecyclerview.setAdapter(mAdapter);
        // Adding the header shifts adapter positions by one, which the -2 arithmetic in
        // onActivityResult and the itemCount check in send rely on.
        mAdapter.addHeaderView(headerView);
        mAdapter.setOnItemChildClickListener(this);
    }

    private void initAuditorLayout() {
        // Without candidates the approver row keeps its layout defaults and currentAdminUser stays
        // null.
        if (attAdminUserListBean != null && attAdminUserListBean.getUserList() != null && attAdminUserListBean.getUserList().size() > 0) {
            //先默认取第一个审批人
            currentAdminUser = attAdminUserListBean.getUserList().get(0);
            mTvApprovalName.setText(currentAdminUser.getEmpName());

            Glide.with(this).load(MStringUtils.createThumbOSSUrl(currentAdminUser.getPhotoPath(), getResources().getDimensionPixelSize(R.dimen.dp45), getResources().getDimensionPixelSize(R.dimen.dp45)))
                    .placeholder(R.mipmap.icon_auditor)
                    .into(new GlideDrawableImageViewTarget(mIvApprovalIcon) {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            mIvApprovalIcon.setImageResource(R.mipmap.icon_auditor);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                            mIvApprovalIcon.setImageDrawable(resource);

                        }
                    });
        }
    }


    /**
     * Grid adapter for attachment tiles; an item whose id is "ADD" renders as the add button,
     * every other item as a deletable image.
     */
    public static class RsAdapter extends BaseQuickAdapter<JPhotoBean, BaseViewHolder> {

        public RsAdapter(List<JPhotoBean> data) {
            super(R.layout.publish_job_item, data);
        }

        /**
         * Returns the real attachments without the "ADD" tile, e.g. four photos plus tile gives
         * four; callers use it to compute how many slots remain.
         */
        public List<JPhotoBean> getRsData() {
            List<JPhotoBean> rsList = Lists.newArrayList();
            for (JPhotoBean rsBean : getData()) {
                if (!TextUtils.equals("ADD", rsBean.id)) {
                    rsList.add(rsBean);
                }
            }
            return rsList;
        }

        @Override
        protected void convert(BaseViewHolder helper, JPhotoBean item) {
            // Both the delete badge and the tile body report clicks through onItemChildClick.
            helper.addOnClickListener(R.id.publish_job_delete).addOnClickListener(R.id.content);
            final ImageView imageView = helper.getView(R.id.publish_job_bg);
            // The add tile hides its delete badge so it cannot be removed from the grid.
            if (TextUtils.equals(item.id, "ADD")) {
                helper.setVisible(R.id.publish_job_delete, false);
                imageView.setImageResource(R.mipmap.ic_add_attachment);
            } else {
                helper.setVisible(R.id.publish_job_delete, true);
                // Clears the time and voice views this shared item layout also carries, then loads
                // the image path with center-crop once ready.
                String url = item.path;
                helper.setText(R.id.publish_time, "");
                helper.setImageResource(R.id.publish_voice, R.drawable.nothing);
                Glide.with(mContext).load(url).placeholder(R.mipmap.ic_edu_moment_nine_photo_default).into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        imageView.setImageDrawable(resource);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            }
        }

    }

    /**
     * Builds the initial grid data: on re-apply, one JPhotoBean per stored file with its md5Code
     * kept, then the "ADD" tile last.
     */
    private List<JPhotoBean> getDefaultList() {
        List<JPhotoBean> list = Lists.newArrayList();
        defaultJphoto.id = "ADD";
        defaultJphoto.path = "";
        defaultJphoto.addTime = System.currentTimeMillis();
        // approvalApplyBean is only set when isReApply is true, so this branch is the only one
        // that reads it.
        if (isReApply) {
            if (!TextUtils.isEmpty(approvalApplyBean.getContent())) {
                mEdittext.setText(approvalApplyBean.getContent());
            }
            for (WorkAttendanceApprovalApplyBean.DataBean.RsListBean rs : approvalApplyBean.getRsList()) {
                JPhotoBean photoBean = new JPhotoBean();
                photoBean.id = rs.getId();
                // A non-empty md5Code marks the photo as already uploaded, so submitApply sends it
                // again without uploading.
                photoBean.md5Code = rs.getMd5Code();
                photoBean.path = rs.getFilePath();
                photoBean.mimeType = rs.getFileFormat();
                photoBean.filePreview = rs.getFilePreview();
                photoBean.name = rs.getFileName();
                // The size string is parsed as a double and truncated, e.g. "1536.7" becomes 1536.
                photoBean.size = (long) Double.parseDouble(rs.getFileSize());
                list.add(photoBean);
            }
        }
        // The tile is always appended last, which the insert-before-tile arithmetic depends on.
        list.add(defaultJphoto);
        return list;
    }


    @OnClick({R.id.rl_approval_user})
    void selectAuditor() {
        // Opens the approver selector only when candidates exist; the pick comes back as
        // REQUEST_SELECTED_AUDITOR in onActivityResult.
        if (attAdminUserListBean != null && attAdminUserListBean.getUserList().size() > 0) {
            SelectAuditorActivity.launch(this, (ArrayList<AttAdminUserListBean.UserListBean>) attAdminUserListBean.getUserList());
        }
    }


    Dialog loadingDiaolog;

    @OnClick({R.id.publish_job_send})
    void send() {
        // Make-up punch and leaving early require a reason; abnormal attendance requires a photo
        // instead.
        if (currentType == TYPE_DENFICIENCY || currentType == TYPE_LEFT) {
            if (TextUtils.isEmpty(mEdittext.getText())) {
                JToastUtils.show("申请理由不能为空");
                return;
            }
        } else {
            if (currentType == TYPE_UNUSUAL) {
                // Header plus "ADD" tile make two rows, so fewer than three means no photo has
                // been added.
                if (mAdapter.getItemCount() < 3) {
                    JToastUtils.show("图片不能为空");
                    return;
                }
            }
        }
        submitApply();
    }


    private void submitApply() {
        // The loading dialog is dismissed in both the success and error callbacks below.
        loadingDiaolog = JDialogUtils.showLoadDialog(this, "申请提交中...");
        // Collects attachments that already carry an md5Code; filled as a side effect of the
        // filter, and complete before the final flatMap runs because toList waits for the whole
        // source.
        final List<JPhotoBean> noNeedList = Lists.newArrayList();
        // Pipeline: pick photos needing upload, turn their paths into files, upload the list,
        // gather results, then build and post one submit request.
        Observable.from(mAdapter.getData()).filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                if (o instanceof JPhotoBean) {
                    JPhotoBean jPhotoBean = (JPhotoBean) o;
                    // The "ADD" tile is skipped; an empty md5Code means a newly added local photo
                    // that must be uploaded.
                    if (!TextUtils.equals("ADD", jPhotoBean.id)) {//跳过添加按钮
                        if (TextUtils.isEmpty(jPhotoBean.md5Code)) {//md5Code为空的是新添加的，需要上传
                            return true;
                        } else {
                            noNeedList.add(jPhotoBean);
                        }
                    }
                }
                return false;
            }
        }).map(new Func1<Object, JPhotoBean>() {
            @Override
            public JPhotoBean call(Object o) {
                return (JPhotoBean) o;
            }
        }).map(new Func1<JPhotoBean, File>() {
            @Override
            public File call(JPhotoBean jPhotoBean) {
                return new File(jPhotoBean.path);
            }
        }).toList().flatMap(new Func1<List<File>, Observable<JUploadUtils.UploadResult>>() {
            @Override
            public Observable<JUploadUtils.UploadResult> call(List<File> files) {
                return JUploadUtils.upload(files);
            }
        }).toList().flatMap(new Func1<List<JUploadUtils.UploadResult>, Observable<JSimpleResultBean>>() {
            @Override
            public Observable<JSimpleResultBean> call(List<JUploadUtils.UploadResult> uploadResults) {
                AttApprovalSubmitBean submitBean = new AttApprovalSubmitBean();
                // currentAdminUser is read here, so an approver must have been set before sending.
                submitBean.setAdminUserID(currentAdminUser.getUserID());
                submitBean.setUserID(RoleUtils.getUserId());
                submitBean.setUnitID(RoleUtils.getEdunitID());
                submitBean.setResaon(mEdittext.getText().toString());
                // launch stores "address" as a String, so this int lookup falls back to 0; it is
                // set to 1 below when a history date is present.
                submitBean.setIsHistory(getIntent().getIntExtra("address", 0));
                // A re-apply sends submitType 1 with the earlier application's id; a new one sends
                // 0 with the time slot's id and attendance type.
                if (isReApply) {
                    submitBean.setSubmitType(1);
                    submitBean.setId(approvalApplyBean.getId());
                } else {
                    submitBean.setSubmitType(0);
                    submitBean.setId(timeDataBean.getId());
                    submitBean.setAttType(timeDataBean.getType());
                }
                submitBean.setType(currentType);
                // A non-empty date string means the application is for a past day; only then is
                // the date taken from the extra and no time is set.
                String historyDate = getIntent().getStringExtra("address");
                if (TextUtils.isEmpty(historyDate)) {
                    //当前时间拆成日期和时分（去掉秒）
                    String currentTime = YTimeUtils.getCurrentStringTime();
                    // Splits the current time at its space into a date part and a time part.
                    String[] dateAndTime = currentTime.split(" ");
                    submitBean.setDate(dateAndTime[0]);
                    // Drops the seconds by cutting at the last colon, e.g. "08:30:15" becomes
                    // "08:30".
                    submitBean.setTime(dateAndTime[1].substring(0, dateAndTime[1].lastIndexOf(":")));
                } else {
                    submitBean.setIsHistory(1);
                    submitBean.setDate(historyDate);
                }
                // Already-uploaded files come first, then new uploads, so attachment numbering
                // follows that order.
                List<AttApprovalSubmitBean.FilesBean> files = Lists.newArrayList();
                // Each kept file is numbered by its position in noNeedList plus one, passed
                // through NumberUtils.digit2Str; a type outside the three modes leaves the name
                // unset.
                for (JPhotoBean jPhotoBean : noNeedList) {
                    AttApprovalSubmitBean.FilesBean fileBean = new AttApprovalSubmitBean.FilesBean();
                    fileBean.setFileFormat(".jpg");
                    if (currentType == TYPE_DENFICIENCY) {
                        // Name is the week label of now, the mode's label, the number and the
                        // ".jpg" format.
                        fileBean.setFileName(YTimeUtils.getPublishJobWeek(YTimeUtils.getCurrentStringTime()) + "补卡申请" + NumberUtils.digit2Str(noNeedList.indexOf(jPhotoBean) + 1) + fileBean.getFileFormat());
                    } else if (currentType == TYPE_UNUSUAL) {
                        fileBean.setFileName(YTimeUtils.getPublishJobWeek(YTimeUtils.getCurrentStringTime()) + "考勤异常申请" + NumberUtils.digit2Str(noNeedList.indexOf(jPhotoBean) + 1) + fileBean.getFileFormat());
                    } else if (currentType == TYPE_LEFT) {
                        fileBean.setFileName(YTimeUtils.getPublishJobWeek(YTimeUtils.getCurrentStringTime()) + "早退申请" + NumberUtils.digit2Str(noNeedList.indexOf(jPhotoBean) + 1) + fileBean.getFileFormat());
                    }
                    fileBean.setFilePath(jPhotoBean.path);
                    fileBean.setTimeLength("0");
                    fileBean.setMd5code(jPhotoBean.md5Code);
                    fileBean.setFileSize(String.valueOf(jPhotoBean.size));
                    files.add(fileBean);
                }
                // New uploads continue the numbering after kept files, e.g. with two kept files
                // the first upload gets i + 1 + 2 = 3.
                for (int i = 0; i < uploadResults.size(); i++) {
                    AttApprovalSubmitBean.FilesBean fileBean = new AttApprovalSubmitBean.FilesBean();
                    JUploadUtils.UploadResult uploadResult = uploadResults.get(i);
                    fileBean.setFileFormat(".jpg");
                    if (currentType == TYPE_DENFICIENCY) {
                        fileBean.setFileName(YTimeUtils.getPublishJobWeek(YTimeUtils.getCurrentStringTime()) + "补卡申请" + NumberUtils.digit2Str(i + 1 + noNeedList.size()) + fileBean.getFileFormat());
                    } else if (currentType == TYPE_UNUSUAL) {
                        fileBean.setFileName(YTimeUtils.getPublishJobWeek(YTimeUtils.getCurrentStringTime()) + "考勤异常申请" + NumberUtils.digit2Str(i + 1 + noNeedList.size()) + fileBean.getFileFormat());
                    } else if (currentType == TYPE_LEFT) {
                        fileBean.setFileName(YTimeUtils.getPublishJobWeek(YTimeUtils.getCurrentStringTime()) + "早退申请" + NumberUtils.digit2Str(i + 1 + noNeedList.size()) + fileBean.getFileFormat());
                    }
                    fileBean.setFilePath(uploadResult.url);
                    fileBean.setTimeLength("0");
                    fileBean.setMd5code(uploadResult.md5);
                    // Size comes from the local file that was uploaded, while path and md5 come
                    // from the upload result.
                    fileBean.setFileSize(String.valueOf(uploadResult.file.length()));
                    files.add(fileBean);
                }
                submitBean.setFiles(files);

                // The whole bean is serialized to JSON and logged before posting.
                String json = new Gson().toJson(submitBean);
                JLogUtils.i(WorkAttendanceApplyActivity.class.getSimpleName(), "考勤申请提交：" + json);
                // The inner request gets the same Retrofit helper and failure text as the outer
                // chain.
                return JRetrofitHelper.submitAttApproval(json).compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(WorkAttendanceApplyActivity.this, "申请提交失败"));
            }
        }).compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(this, "申请提交失败")).subscribe(new Action1<JSimpleResultBean>() {
            @Override
            public void call(JSimpleResultBean s) {
                // On success the dialog closes, a toast shows, "APP refresh" is posted on JRxBus
                // for listening screens, and the screen finishes.
                loadingDiaolog.dismiss();
                JToastUtils.show("提交成功");
                JRxBus.getInstance().post("APP refresh");
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors close the dialog and are logged; the form stays open so the user can send
                // again.
                loadingDiaolog.dismiss();
                JLogUtils.i(WorkAttendanceApplyActivity.class.getSimpleName(), "错误：" + JThrowableUtils.toMessage(throwable));
            }
        });
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.publish_job_delete:
                // After removal the "ADD" tile is appended again if it had been taken away at the
                // nine-photo cap.
                adapter.remove(position);
                if (!adapter.getData().contains(defaultJphoto)) {
                    adapter.addData(defaultJphoto);
                }
                break;
            case R.id.content:
                JPhotoBean jphotoBean = (JPhotoBean) adapter.getItem(position);
                // Tapping the add tile first checks camera permission; onGrantResult continues the
                // flow.
                if (TextUtils.equals(jphotoBean.id, "ADD")) {
                    CameraPermissionCompatUtils.checkCameraPermission(this, this);
                } else {
                    // Other tiles open a preview of the attachment by path, preview path and name.
                    FilePreviewUtils.getIntence(this).preview(jphotoBean.path, "", jphotoBean.filePreview, jphotoBean.isConverted, "", jphotoBean.name);
                }
                break;
        }
    }

    @Override
    public void onGrantResult(boolean hasCameraPermission) {
        if (hasCameraPermission) {
            // Make-up punch and leaving early offer a camera-or-album sheet; any other mode opens
            // the attendance camera directly.
            if (currentType == TYPE_DENFICIENCY || currentType == TYPE_LEFT) {
                showImagePickerDialog();
            } else {
                // The last argument tells the camera screen whether this is the
                // abnormal-attendance mode.
                AttendanceCameraActivity.launch(this, "", RoleUtils.getEmpName(), currentType == TYPE_UNUSUAL);
            }
        } else {
            JToastUtils.show("无法获取相机数据，请允许使用相机后重试");
        }
    }


    private void showImagePickerDialog() {
        // Bottom sheet with take-photo, album and cancel buttons; the video row is hidden.
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_image_picker, null);
        View takeVideoLayout = ButterKnife.findById(rootView, R.id.ll_take_video);
        // Each button carries the dialog as its tag so the shared listener can dismiss it without
        // holding a field.
        takeVideoLayout.setTag(dialog);
        takeVideoLayout.setVisibility(View.GONE);
        View btnTakePhoto = ButterKnife.findById(rootView, R.id.btn_take_photo);
        btnTakePhoto.setTag(dialog);
        btnTakePhoto.setOnClickListener(imagePickerBtnListener);
        View btnPickFromAlbum = ButterKnife.findById(rootView, R.id.btn_pick_from_album);
        btnPickFromAlbum.setTag(dialog);
        btnPickFromAlbum.setOnClickListener(imagePickerBtnListener);
        View btnCancel = ButterKnife.findById(rootView, R.id.btn_cancel);
        btnCancel.setTag(dialog);
        btnCancel.setOnClickListener(imagePickerBtnListener);
        dialog.setContentView(rootView);
        dialog.show();
    }

    private View.OnClickListener imagePickerBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Dialog dialog = (Dialog) v.getTag();
            dialog.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // Slots left are LIMIT_MAX minus real attachments, e.g. nine photos leave 0
                    // and the camera is not opened.
                    int canAddImageCount = LIMIT_MAX - mAdapter.getRsData().size();
                    if (canAddImageCount == 0) {
                        JToastUtils.show("最多只能上传九个附件");
                        return;
                    }
                    AttendanceCameraActivity.launch(WorkAttendanceApplyActivity.this, "", RoleUtils.getEmpName(), currentType == TYPE_UNUSUAL);
                    break;
                case R.id.btn_pick_from_album:
                    // Same slot check as the camera branch, done before configuring the picker.
                    int canAddCount = LIMIT_MAX - mAdapter.getRsData().size();
                    if (canAddCount == 0) {
                        JToastUtils.show("最多只能上传九个附件");
                        return;
                    }
                    JPhotoPicker jPhotoPicker = JPhotoPicker.getInstance();
                    jPhotoPicker.setShowCamera(false);
                    jPhotoPicker.setCrop(false);
                    jPhotoPicker.setSaveRectangle(true);
                    jPhotoPicker.setMultiMode(true);
                    // Limits the album selection to the free slots, e.g. six photos allow three
                    // more.
                    jPhotoPicker.setSelectLimit(LIMIT_MAX - mAdapter.getRsData().size());
                    jPhotoPicker.setStyle(JCropImageView.Style.RECTANGLE);
                    // Crop is off here, so focus and output sizes only apply if the picker crops
                    // in its own flow.
                    jPhotoPicker.setFocusWidth(800);
                    jPhotoPicker.setFocusHeight(800);
                    jPhotoPicker.setOutPutX(1000);
                    jPhotoPicker.setOutPutY(1000);
                    Intent intent = new Intent(WorkAttendanceApplyActivity.this, JPhotoGridActivity.class);
                    // REQUEST_PHOTO_PICKER is handled as the album result in onActivityResult.
                    startActivityForResult(intent, JConstants.REQUEST_PHOTO_PICKER);
                    break;
                case R.id.btn_cancel:
                    break;
            }
        }
    };


    /**
     * Starts the screen from a fragment; "data" is a time slot for a new application or the
     * earlier application when isReapply is true, and address is an optional history date.
     */
    public static void launch(Fragment fragment, Parcelable bean, AttAdminUserListBean attAdminUserListBean, int index, boolean isReapply, String address) {
        Intent intent = new Intent(fragment.getActivity(), WorkAttendanceApplyActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("attch", attAdminUserListBean);
        intent.putExtra("index", index);
        intent.putExtra("key_word", isReapply);
        intent.putExtra("address", address);
        fragment.startActivity(intent);
    }

    /**
     * Same extras as the fragment overload, started from an activity.
     */
    public static void launch(Activity activity, Parcelable bean, AttAdminUserListBean attAdminUserListBean, int index, boolean isReapply, String address) {
        Intent intent = new Intent(activity, WorkAttendanceApplyActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("index", index);
        intent.putExtra("attch", attAdminUserListBean);
        intent.putExtra("key_word", isReapply);
        intent.putExtra("address", address);
        activity.startActivity(intent);
    }
}
