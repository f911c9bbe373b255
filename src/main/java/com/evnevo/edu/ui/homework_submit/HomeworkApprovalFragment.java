/*
 * Shows one student's submitted homework items to a teacher and lets the teacher attach a text or
 * voice comment to a chosen item. onActivityCreated reads the homework id and student from the
 * arguments. initView wires up the comment editor and the list, then lazyLoad sends the check
 * request when the student is not yet approved and fetches the item list into the adapter. The
 * edit icon's position is kept in currentApprovalPiso, which the comment box, both submit paths
 * and the attachment names all read. Voice comments return from a recording screen through
 * onActivityResult, are uploaded one file at a time and sent as JSON attachments; a success
 * reloads the whole list.
 */
package com.evnevo.edu.ui.homework_submit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.JPublishHomeWorkBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.AudioRecordActivity;
import com.evnevo.edu.ui.homework_submit.nav.ApprovalHWDetailBean;
import com.evnevo.edu.ui.homework_submit.nav.HomeworkDetailBean;
import com.evnevo.edu.ui.homework_submit.nav.HomeworkDetailListAdater;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.NumberUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.swipeMenuView.HWSlidingOptMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class HomeworkApprovalFragment extends JBaseTabFragment
        implements TextWatcher,
        View.OnFocusChangeListener,
        View.OnKeyListener,
        BaseQuickAdapter.OnItemChildClickListener,
        HWSlidingOptMenu.OnActionClickedListener,
        View.OnLayoutChangeListener {
    RecyclerView mRecyclerview;
    ImageView mImgHead;
    TextView mImgHeadText;
    TextView mStuName;
    RelativeLayout mLayoutRoot;
    LinearLayout mETLayout;
    AppCompatEditText mETComment;
    Button mBtnComment;

    HomeworkDetailListAdater mAdapter;
    JHomeWorkDetailsBean.DataBean.UserListBean stuInfo;

    /**
     * Adapter position of the item being commented on; -1 until an item's edit icon is tapped in
     * onItemChildClick.
     */
    int currentApprovalPiso = -1;
    /**
     * Bottom edge of the chosen item's view when the comment box opened; onLayoutChange uses it to
     * work out how far to scroll.
     */
    private int mCommentViewBottom = -1;
    /**
     * Last text seen by onTextChanged. hideSoftware calls setText(""), which runs onTextChanged
     * again and so resets this to "".
     */
    private String draftText;
    /**
     * Set at the end of initView; lazyLoad does nothing before then because the views and adapter
     * are not ready.
     */
    boolean isPrepare;

    /**
     * Registered with the host activity in initView, so a touch anywhere outside the visible
     * comment box closes it.
     */
    private HomeworkApprovalActivity.MyOnTouchListener mTouchListener = new HomeworkApprovalActivity.MyOnTouchListener() {
        @Override
        public boolean onTouch(MotionEvent ev) {
            if (isShouldHideSoftware(ev)) hideSoftware();
            return true;
        }
    };
    /**
     * Set after a successful load or by updateParentActivityHeader; once true, lazyLoad never
     * fetches again.
     */
    private boolean mHasLoadedOnce;
    LinearLayoutManager layoutManager;
    String hwID;

    /**
     * The "id" and "data" keys are read back in onActivityCreated, so both must match there.
     */
    public static HomeworkApprovalFragment newInstance(String homework_id, JHomeWorkDetailsBean.DataBean.UserListBean userBean) {
        Bundle args = new Bundle();
        args.putString("id", homework_id);
        args.putParcelable("data", userBean);
        HomeworkApprovalFragment fragment = new HomeworkApprovalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; ButterKnife.bind then fills the view fields and the comment
        // button's click handler.
        View view = inflater.inflate(R.layout.fragment_homework_approval, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read before initView because initView needs stuInfo for the portrait and
        // name.
        hwID = getArguments().getString("id");
        stuInfo = getArguments().getParcelable("data");
        initView();
        lazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any comment audio the adapter is playing so it does not keep running after the
        // fragment is gone.
        if (mAdapter != null) mAdapter.stopVoicePlay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // REQUEST_TEA_HOMEWORK_CORRECT reloads the whole detail list from the server.
                case JConstants.REQUEST_TEA_HOMEWORK_CORRECT:
                    loadStuHomeworkDetail();
                    break;
                // REQUEST_RECORDINF_AUDIO is the one onVoiceClicked starts with; "data" holds the
                // recordings, and an empty list sends nothing.
                case JConstants.REQUEST_RECORDINF_AUDIO:
                    List<JPhotoBean> recordings = data.getParcelableArrayListExtra("data");
                    if (recordings != null && recordings.size() > 0) moddifyHWComments(recordings);
                    break;
            }
        }
    }

    /**
     * Casts the host to HomeworkApprovalActivity to register the touch listener, so any other host
     * activity throws ClassCastException. The layout manager is kept in a field because
     * onCommentClicked looks up item views through it.
     */
    private void initView() {
        ((HomeworkApprovalActivity) getActivity()).registerMyOnTouchListener(mTouchListener);
        setupCommentWidget();
        RedPointUtils.setPortrait(getActivity(), stuInfo.getPhotoPath(), stuInfo.getEmpName(),
                mImgHead, mImgHeadText);
        mStuName.setText(stuInfo.getEmpName());
        mAdapter = new HomeworkDetailListAdater();
        mRecyclerview.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false; //默认为true，改为false,RecyclerView就不可以滑动了
            }
        });
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerview);
        mAdapter.setOnItemChildClickListener(this);
        isPrepare = true;
    }

    @Override
    protected void lazyLoad() {
        // Example: if the fragment is prepared and visible and mHasLoadedOnce is false, it
        // continues; if any of these checks fails, it returns at once.
        if (!isPrepare || !isVisible || mHasLoadedOnce) return;
        // Any value other than 1, such as 0, sends the check request; it runs alongside the list
        // fetch, not before it.
        if (stuInfo.getIsApproved() != 1) {
            readOver();
        }
        loadStuHomeworkDetail();
    }

    @Override
    public void updateParentActivityHeader() {
        mHasLoadedOnce = true;
    }

    Dialog dialog;

    private void loadStuHomeworkDetail() {
        // The dialog is kept in the shared field, so a later request that shows its own dialog
        // replaces the reference this one dismisses.
        dialog = JDialogUtils.showLoadDialog(getActivity(), "加载中...");

        // The numeric user id becomes a string by concatenating it with "".
        JRetrofitHelper.finishHomeWorkFd2(hwID, stuInfo.getUserID() + "")
                .compose(JRxUtils.rxRetrofitHelper("数据读取失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs on success and on failure alike, closing the comment box and
                        // clearing its text after every reload.
                        hideSoftware();
                    }
                })
                .subscribe(new Action1<ApprovalHWDetailBean>() {
                    @Override
                    public void call(ApprovalHWDetailBean dataBean) {
                        // Only a successful load sets this, so after a failure lazyLoad can try
                        // again.
                        mHasLoadedOnce = true;
                        dialog.dismiss();
                        // setNewData replaces the whole list rather than merging it with existing
                        // items.
                        mAdapter.setNewData(dataBean.getFdList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        JLogUtils.d("HomeworkApprovalActivity", "查询作业失败 ：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    private void readOver() { //批阅结果
        JRetrofitHelper.checkHomeWork(hwID, stuInfo.getUserID() + "")
                .compose(JRxUtils.rxRetrofitHelper(this, "批阅失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean jRetrofitBaseBean) {
                        JLogUtils.d(HomeworkApprovalFragment.class.getSimpleName(), "批阅成功");
                        // Posts the student bean on the bus so other subscribers can react to the
                        // completed check.
                        JRxBus.getInstance().post(stuInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Turns each recording into a File and records AMR files for later deletion, then uploads
     * them. Each upload URL is paired with the recording's original timeLength and the local file
     * size, the attachment list is serialised with Gson, and it is sent as the comment with empty
     * text.
     */
    private void moddifyHWComments(List<JPhotoBean> infos) { //发布语音点评
        dialog = JDialogUtils.showLoadDialog(getActivity(), "正在添加点评...");
        final List<File> removedAudioFiles = Lists.newArrayList();

        Observable.from(infos)
                .concatMap(new Func1<JPhotoBean, Observable<JPhotoBean>>() {
                    @Override
                    public Observable<JPhotoBean> call(final JPhotoBean jPhotoBean) {
                        // Each file uploads on its own, one after another; concatMap keeps the
                        // results, and the sortCode below, in the recording order.
                        return Observable.just(jPhotoBean)
                                .map(new Func1<JPhotoBean, File>() {
                                    @Override
                                    public File call(JPhotoBean recording) {
                                        File file = new File(recording.path);
                                        // AMR recordings are treated as local temporary files and
                                        // are deleted in doOnTerminate once the request ends, on
                                        // success or failure.
                                        if (JAttachUtils.isAMR(recording.path))
                                            removedAudioFiles.add(file);
                                        return file;
                                    }
                                })
                                .toList()
                                .flatMap(new Func1<List<File>, Observable<JUploadUtils.UploadResult>>() {
                                    @Override
                                    public Observable<JUploadUtils.UploadResult> call(List<File> fileList) {
                                        return JUploadUtils.upload(fileList);
                                    }
                                })
                                .map(new Func1<JUploadUtils.UploadResult, JPhotoBean>() {
                                    @Override
                                    public JPhotoBean call(JUploadUtils.UploadResult result) {
                                        JPhotoBean photoBean = new JPhotoBean();
                                        photoBean.path = result.url;
                                        photoBean.timeLength = jPhotoBean.timeLength;
                                        // The size is read from the local file held in the upload
                                        // result, not from the server.
                                        photoBean.size = result.file.length();
                                        return photoBean;
                                    }
                                });
                    }
                })
                .toList()
                .flatMap(new Func1<List<JPhotoBean>, Observable<JSimpleResultBean>>() {
                    @Override
                    public Observable<JSimpleResultBean> call(List<JPhotoBean> attachPaths) {
                        List<JPublishHomeWorkBean.FilesBean> fileArray = new ArrayList<JPublishHomeWorkBean.FilesBean>();
                        for (int i = 0; i < attachPaths.size(); i++) {
                            JPhotoBean uploaded = attachPaths.get(i);
                            JPublishHomeWorkBean.FilesBean mFilesBean = new JPublishHomeWorkBean.FilesBean();
                            // Numbering follows the recording order, from 0.
                            mFilesBean.setSortCode(i);
                            //后缀名
                            if (JAttachUtils.isAudio(uploaded.path))
                                mFilesBean.setFileFormat(".amr");
                            else if (JAttachUtils.isVideo(uploaded.path))
                                mFilesBean.setFileFormat(".mp4");
                            else if (JAttachUtils.isPhoto(uploaded.path))
                                mFilesBean.setFileFormat(".jpg");
                            //设置展示名称和原始名称
                            String fileName = getAttchFileName(i + 1,  mFilesBean.getFileFormat());
                            // The name uses i + 1, so the first file has sortCode 0 but is
                            // numbered 1 in its name; the display name and the original name are
                            // the same string.
                            mFilesBean.setFileName(fileName);
                            mFilesBean.setCustomFileName(fileName);
                            //设置文件大小
                            mFilesBean.setFileSize(String.valueOf(uploaded.size));
                            //设置文件时长
                            String lengthT = TextUtils.isEmpty(uploaded.timeLength) ? "" : uploaded.timeLength;
                            // A null or empty timeLength is sent as "".
                            mFilesBean.setTimeLength(lengthT);
                            //添加到目录 -- 源文件加载路径
                            mFilesBean.setDirectoryPath(uploaded.path);
                            //添加附件数据
                            fileArray.add(mFilesBean);
                        }
                        //设置附件集合数据
                        String fileExtends = new Gson().toJson(fileArray);
                        // The item is looked up at currentApprovalPiso when the uploads finish,
                        // not when recording started.
                        HomeworkDetailBean.DataBean.FdListBean item = mAdapter.getItem(currentApprovalPiso);
                        // Sends an empty text argument and the JSON attachment list; the text path
                        // does the reverse.
                        return JRetrofitHelper.moddifyHWComments(hwID, item.getId(), String.valueOf(stuInfo.getUserID()), "", fileExtends)
                                .compose(JRxUtils.rxRetrofitHelper(HomeworkApprovalFragment.this, "点评失败"));
                    }
                })
                .compose(JRxUtils.rxRetrofitHelper(HomeworkApprovalFragment.this, "点评失败"))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        for (File removedAudioFile : removedAudioFiles) {
                            removedAudioFile.delete();
                        }
                    }
                })
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean jSimpleResultBean) {
                        dialog.dismiss();
                        // A voice comment reloads the full list from the server, while a text
                        // comment is only added to the adapter locally.
                        loadStuHomeworkDetail();
                        JToastUtils.show("点评成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        JLogUtils.e(HomeworkApprovalActivity.class.getSimpleName(), "发布语音点评失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * 附件名称规范
     *
     * @param index      循环的角标
     * @param fileFormat 附件后缀
     * @return
     */
    private String getAttchFileName(int index, String fileFormat) {
        // Joins the teacher's name, a week label for the current time, the chosen item's title, a
        // fixed label, the formatted index and the suffix. Example: index 2 with ".amr" ends in
        // digit2Str(2) followed by ".amr".
        StringBuilder sb = new StringBuilder();
        sb.append(RoleUtils.getEmpName());
        sb.append(YTimeUtils.getPublishJobWeek(YTimeUtils.getCurrentStringTime()));
        sb.append(mAdapter.getIndexTitle(currentApprovalPiso));
        sb.append("学生作业语音点评");
        sb.append(NumberUtils.digit2Str(index));
        sb.append(fileFormat);
        return sb.toString();
    }

    /**
     * Sends commentStr with an empty attachment list. On success the adapter adds the text to the
     * item at currentApprovalPiso. On failure the text goes back into the editor so it is not
     * lost.
     */
    private void moddifyHWComments(final String commentStr) { //发布文字点评
        dialog = JDialogUtils.showLoadDialog(getActivity(), "正在添加点评...");
        JRetrofitHelper.moddifyHWComments(hwID,mAdapter.getItem(currentApprovalPiso).getId(),
                String.valueOf(stuInfo.getUserID()),commentStr,"")
        .compose(JRxUtils.rxRetrofitHelper(this,"点评失败"))
        .doOnCompleted(new Action0() {
            @Override
            public void call() {
                hideSoftware();
            }
        })
        .subscribe(new Action1<JRetrofitBaseBean>() {
            @Override
            public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                dialog.dismiss();
                mAdapter.addApprovalInfo(currentApprovalPiso, null, commentStr);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dialog.dismiss();
                mETComment.setText(commentStr);
                JLogUtils.e(HomeworkApprovalActivity.class.getSimpleName(), "发布文字点评失败："+JThrowableUtils.toMessage(throwable));
            }
        });
    }

    /**
     * 审批回复
     */
    void onCommentSubmit() {
        // Empty input stops with a toast. Otherwise the editor is cleared before sending, and a
        // failure puts the text back.
        String commentStr = mETComment.getText().toString();
        if (TextUtils.isEmpty(commentStr)) {
            JToastUtils.show("请输入点评内容");
            return;
        }
        mETComment.setText("");
        moddifyHWComments(commentStr);
    }

    /**
     * Returns true only while the comment box is visible and the touch falls outside it. Example:
     * with the box at top 800 and 100 px high, a touch at y 850 keeps it and y 700 closes it. The
     * edges count as outside because the comparisons are strict.
     */
    private boolean isShouldHideSoftware(MotionEvent event) {
        boolean hideSoftware = false;
        if (mETLayout.getVisibility() == View.VISIBLE) {
            int[] location = {0, 0};
            mETLayout.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + mETLayout.getHeight(),
                    right = left + mETLayout.getWidth();
            if (!((event.getX() > left) && (event.getX() < right) && (event.getY() > top)
                    && event.getY() < bottom))
                hideSoftware = true;
        }
        return hideSoftware;
    }

    private void setupCommentWidget() {
        mETComment.addTextChangedListener(HomeworkApprovalFragment.this);
        mETComment.setOnFocusChangeListener(HomeworkApprovalFragment.this);
        mETComment.setOnKeyListener(HomeworkApprovalFragment.this);
    }

    /**
     * Waits 100 ms before showing the keyboard, which gives the view time to take focus first.
     */
    private void showSoftware(final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                JSystemUtils.showSoftwareKeyboard(v);
            }
        }, 100);
    }

    /**
     * Clears the text, which also resets draftText and disables the button through onTextChanged,
     * then hides the box and the keyboard.
     */
    private void hideSoftware() {
        mETComment.setText("");
        mETLayout.setVisibility(View.GONE);
        JSystemUtils.hideSoftwareKeyboard(getActivity());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled only when there is text, and onKey checks this before Enter can
        // submit.
        mBtnComment.setEnabled(!TextUtils.isEmpty(s));
        this.draftText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus matters here; losing focus does nothing.
        if (hasFocus) showSoftware(v);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_UP is handled, so each key press acts once. Back closes the box, and Enter
        // submits only when the button is enabled. Other keys return false so the editor handles
        // them normally.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
                hideSoftware();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER && mBtnComment.isEnabled()) {
                onCommentSubmit();
                return true;
            }
        }
        return false;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof HomeworkDetailListAdater) {
            // Only the edit icon is handled. It records the position that the comment handlers
            // later read and opens the correction screen with that item's id, title and existing
            // comments.
            if (view.getId() == R.id.editIcon) {//编辑
                currentApprovalPiso = position;
                HomeworkDetailBean.DataBean.FdListBean item = ((HomeworkDetailListAdater) adapter).getItem(position);
                HomeworkCorrectActivity.launcher(this, hwID, mAdapter.getItem(currentApprovalPiso).getId(),
                        mAdapter.getIndexTitle(currentApprovalPiso), stuInfo,
                        item.getComments(),
                        item.getCommentRs());
            }
        }
    }

    @Override
    public void onVoiceClicked() {
        // The recording comes back through onActivityResult under REQUEST_RECORDINF_AUDIO.
        startActivityForResult(new Intent(getActivity(), AudioRecordActivity.class),
                JConstants.REQUEST_RECORDINF_AUDIO);
    }

    @Override
    public void onCommentClicked() {
        mETLayout.setVisibility(View.VISIBLE);
        mCommentViewBottom = layoutManager.findViewByPosition(currentApprovalPiso).getBottom();
        mETLayout.addOnLayoutChangeListener(this);
        if (TextUtils.isEmpty(draftText))
            mETComment.setHint("请输入点评内容");
        else
            mETComment.setText(draftText);
        mETComment.requestFocus();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Acts once the window's visible bottom lies above the box's bottom, meaning the keyboard
        // covers it, and removes itself so the scroll happens only once. Example: item bottom
        // 1200, visible bottom 900, action bar 112, status bar 48 and a dp50 of 150 scroll by 300
        // + 112 + 48 + 150 = 610.
        Rect outRect = new Rect();
        mLayoutRoot.getWindowVisibleDisplayFrame(outRect);
        if (outRect.bottom < bottom) {
            mETLayout.removeOnLayoutChangeListener(this);
            int nearBottom = mCommentViewBottom - outRect.bottom;
            int actionBarHeight = JThemeUtils.getActionBarSize(getActivity());
            int statusBarHeight = JThemeUtils.getStatusBarHeight(getActivity());
            int topHeight = getResources().getDimensionPixelOffset(R.dimen.dp50);
            mRecyclerview.scrollBy(0, nearBottom + actionBarHeight + statusBarHeight + topHeight);
        }
    }
}
