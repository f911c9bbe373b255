/*
 * Runs the network-disk screen: a ViewPager of DiskFileListFragment pages plus a bottom management
 * bar that acts on whichever list is being operated on. There are four tabbed root pages, or a
 * single keyword-rooted page when the "key_word" extra is set. Bar actions read the selection
 * through getOperateFragment, which resolves to a folder opened inside the current page when there
 * is one, and then download, move, share, delete or restore. Move and recycle-bin results come
 * back through onActivityResult, and moves or deletes made on search screens arrive through
 * EventUtils; both then update or reload the lists whose parent directory id matches. A cursor
 * loader over transfer tasks and the share-to-me count drive two badges, and getDistInfo fills the
 * capacity bar and stores the remaining space in shared preferences.
 */
package com.evnevo.edu.ui.networkdisk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.ui.schoolmessage.notify.activity.NotifyGroupActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskDirFileBean;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.DiskFileMoveResultBean;
import com.evnevo.edu.module.bean.DiskInfoBean;
import com.evnevo.edu.module.bean.MSendDiskShareBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.provider.DiskTaskUtils;
import com.evnevo.edu.provider.DiskTasks;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.networkdisk.dirpicker.DiskDirPickerActivity;
import com.evnevo.edu.ui.networkdisk.nav.EventUtils;
import com.evnevo.edu.utils.DiskShareToMeUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.VerticalCenterDrawableTextView;
import com.evnevo.edu.view.ZzHorizontalProgressBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts as the listener for pager changes (home mode only), search move and delete events, the
 * task-count loader with id 0, and share-to-me changes through changedRed. The EventUtils and
 * DiskShareToMeUtils registrations made in onCreate are undone in onDestroy.
 */
public class DiskActivity extends JBaseHeaderActivity implements ViewPager.OnPageChangeListener,
        EventUtils.DiskSearchFileMovedListener, LoaderManager.LoaderCallbacks<Cursor>, EventUtils.DiskSearchFileDeleteListener,
        DiskShareToMeUtils.DiskShareToMeChangedListener {
    private static final String TAG = "DiskActivity";
    @BindView(R.id.tab_layout)
    FrameLayout tabLayout;
    @BindView(R.id.fl_quick_access)
    public FrameLayout mOuickAccess;
    @BindView(R.id.tv_my_file)
    CheckedTextView   myFileCT;
    @BindView(R.id.tv_school_file)
    CheckedTextView   schoolFileCT;
    @BindView(R.id.tv_public_file)
    CheckedTextView   publicFileCT;
    @BindView(R.id.tv_other_disk)
    CheckedTextView   otherDiskCT;
    @BindView(R.id.file_tab_layout)
    LinearLayout           tab;
    @BindView(R.id.manage_tab_layout)
    LinearLayout           manageTab;
    @BindView(R.id.view_pager)
    ViewPager              mViewPager;
    @BindView(R.id.tv_recycle_bin_check_all)
    VerticalCenterDrawableTextView mRclBinCheckAll;
    @BindView(R.id.recycle_tab_layout)
    RelativeLayout mRclBinManageTab;
    /**
     * Built by initHomeTab or initQuickAccessTab and serves pages straight from mFragments, so the
     * list order is the page order.
     */
    private FragmentStatePagerAdapter adapter;
    /**
     * Page instances by position. In home mode index 0 is my files, 1 school files, 2 shared to me
     * and 3 history; setTab and onActivityResult rely on these positions. In keyword mode it holds
     * one page.
     */
    private List<Fragment>            mFragments;
    @BindView(R.id.btn_check_all)
    VerticalCenterDrawableTextView    checkAllTv;
    @BindView(R.id.btn_delete)
    VerticalCenterDrawableTextView    deleteTv;
    @BindView(R.id.btn_download)
    VerticalCenterDrawableTextView    downloadTv;
    @BindView(R.id.btn_move_to)
    VerticalCenterDrawableTextView    moveToTv;
    @BindView(R.id.btn_share)
    VerticalCenterDrawableTextView    shareTv;
    @BindView(R.id.tv_notice_number)
    TextView                       tvNoticeNumber;
    @BindView(R.id.tv_share_new_number)
    TextView                       tvNewShareNumber;

    // 当任何一个目录的恢复行为发生后，该属性设为true
    // 当恢复我的文件到原始路径时 hasRecycleBinRestoreMyFile==true
    // 当恢复校本文件到原始路径时 hasRecycleBinRestoreSchoolFile=true
    public boolean hasRecycleBinRestoreMyFile     = false;
    /**
     * Both flags are filled from the recycle-bin search result in onActivityResult and handed back
     * to the caller by popBackStack when this screen closes on the recycle-bin list.
     */
    public boolean hasRecycleBinRestoreSchoolFile = false;

    //默认定位的页面
    private int defaultPageIndex = 0;
    /**
     * Capacity bar and its three labels, written by the success callback of getDistInfo.
     */
    ZzHorizontalProgressBar pb_capacity;

    TextView txt_total;
    TextView txt_used;
    TextView txt_progress;
    /**
     * Holds the capacity bar's layout params after a capacity response; getDistInfo sets their
     * weight to 50.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Name of the SharedPreferences file shared by saveDiskinfo and getDiskinfo for the
     * remaining-space value.
     */
    private static final String CONFIG = "total";
    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_disk;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the delete and the moved listeners are registered here. onDestroy unregisters both.
        EventUtils.getIntences().registDiskSearchFileDeleteListener(DiskActivity.this);
        EventUtils.getIntences().registDiskSearchFileMovedListener(DiskActivity.this);
        setNavigationIcon(R.mipmap.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The "index" extra picks the start page in home mode. In keyword mode the same key is
        // read again as a string and becomes the root keyword of the single page.
        defaultPageIndex = getIntent().getIntExtra("index", 0);
        if (getIntent().getBooleanExtra("key_word", false)) {
            tab.setVisibility(View.GONE);
            initQuickAccessTab(getIntent().getStringExtra("index"));
        } else {
            tab.setVisibility(View.VISIBLE);
            initHomeTab();
        }
        // Must run after the pages are built. With false, it hides the whole tab layout in keyword
        // mode, or in home mode it swaps the manage bar out for the tab row.
        showManageLayout(false);
        // 开启数据的监听事件
        getSupportLoaderManager().initLoader(0, null, this);
        // 注册分享数值的改变的事件
        DiskShareToMeUtils.getInstance().registerDiskShareToMeListener(this);
        // The capacity request also runs in onStart, so a fresh launch sends it twice.
        getDistInfo();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations from onCreate so the shared singletons stop calling back into a
        // destroyed activity.
        EventUtils.getIntences().unregistDiskSearchFileMovedListener(DiskActivity.this);
        EventUtils.getIntences().unregistDiskSearchFileDeleteListener(DiskActivity.this);
        DiskShareToMeUtils.getInstance().unregisterDiskShareToMeListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request codes are handled. Any other code, or a result other than RESULT_OK,
        // leaves the screen unchanged.
        switch (requestCode) {
            case JConstants.REQUEST_DISK_MORE_MENU:
                if (resultCode == Activity.RESULT_OK) {
                    // Restores made from the quick-access screen are reported as two flags. Pages
                    // 0 and 1 are refreshed by index; in the home layout these are the my-file and
                    // school-file pages.
                    boolean restoreMyFile = data.getBooleanExtra("return_search_recycle_bin_restore_my_file", false);
                    boolean restoreSchoolFile = data.getBooleanExtra("return_search_recycle_bin_restore_school_file", false);
                    if (restoreMyFile) {
                        ((DiskFileListFragment) mFragments.get(0)).refreshFileList();
                        JLogUtils.d("DiskActivity Restore", "Refresh MyFile");
                    }
                    if (restoreSchoolFile) {
                        ((DiskFileListFragment) mFragments.get(1)).refreshFileList();
                        JLogUtils.d("DiskActivity Restore", "Refresh SchoolFile");
                    }
                }
                break;
            case JConstants.REQUEST_DIR_PICKER_FOR_MOVE:
                if (resultCode == Activity.RESULT_OK) {
                    // 获取移动的目标目录及待移动的文件
                    final DiskFileBean moveToDir = data.getParcelableExtra("dir");
                    Bundle bundle = data.getExtras();
                    final List<DiskFileBean> movingFiles = bundle.getParcelableArrayList("moving_files");
                    // Splits the selection into two comma-joined id lists by type: type 0 goes to
                    // dirIds, any other type to fileIds. For folders d1 and d2 and file f1 the
                    // request gets "d1,d2" and "f1"; an empty list is sent as an empty string.
                    StringBuilder dirIds = new StringBuilder();
                    StringBuilder fileIds = new StringBuilder();
                    for (DiskFileBean movingFile : movingFiles) {
                        if (movingFile.getType() == 0) {
                            if (!TextUtils.isEmpty(dirIds.toString())) {
                                dirIds.append(",");
                            }
                            dirIds.append(movingFile.getId());
                        } else {
                            if (!TextUtils.isEmpty(fileIds.toString())) {
                                fileIds.append(",");
                            }
                            fileIds.append(movingFile.getId());
                        }
                    }
                    // Created here but shown in doOnSubscribe, so it appears when the request
                    // starts; the success and error callbacks both dismiss it.
                    final Dialog loadingDialog = JDialogUtils.showLoadDialog(this, "正在移动，请稍后...");
                    // The source data source is taken from the first moving file alone, so
                    // movingFiles must not be empty. onMoveToClick checks the selection size
                    // before the picker is opened.
                    JRetrofitHelper.moveFiles(moveToDir.getId(),
                            dirIds.toString(), fileIds.toString(),
                            moveToDir.getFileDataSource(), movingFiles.get(0).getFileDataSource(),
                            "", "")
                            .compose(JRxUtils.<DiskFileMoveResultBean>rxRetrofitHelper(this, "文件移动失败"))
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    loadingDialog.show();
                                }
                            })
                            .subscribe(new Action1<DiskFileMoveResultBean>() {
                                @Override
                                public void call(DiskFileMoveResultBean diskFileMoveResultBean) {
                                    loadingDialog.dismiss();
                                    // 删除未在重名列表中的数据项
                                    List<DiskFileBean> cloneMovingFiles = Lists.newArrayList(movingFiles);
                                    // The response data lists the items whose names clash in the
                                    // target folder; a null list means there was no clash.
                                    List<DiskFileBean> conflictFiles = diskFileMoveResultBean.getData();
                                    // 用原始文件的信息补全重名文件项
                                    for (int i = 0; conflictFiles != null && i < conflictFiles.size(); i++) {
                                        // Each conflict entry is matched to a moving file with
                                        // equals and then overwritten field by field from that
                                        // file, so the duplicate-name dialog gets complete beans.
                                        // An entry with no match keeps the fields the server sent.
                                        DiskFileBean conflictFile = conflictFiles.get(i);
                                        int k;
                                        for (k = 0; k < cloneMovingFiles.size(); k++) {
                                            if (!conflictFile.equals(cloneMovingFiles.get(k))) {
                                                continue;
                                            }
                                            conflictFile.setId(cloneMovingFiles.get(k).getId());
                                            conflictFile.setName(cloneMovingFiles.get(k).getName());
                                            conflictFile.setSize(cloneMovingFiles.get(k).getSize());
                                            conflictFile.setCreateDate(cloneMovingFiles.get(k).getCreateDate());
                                            conflictFile.setDirectoryPath(cloneMovingFiles.get(k).getDirectoryPath());
                                            conflictFile.setLableID(cloneMovingFiles.get(k).getLableID());
                                            conflictFile.setType(cloneMovingFiles.get(k).getType());
                                            conflictFile.setFormat(cloneMovingFiles.get(k).getFormat());
                                            conflictFile.setFilePath(cloneMovingFiles.get(k).getFilePath());
                                            conflictFile.setResourcesType(cloneMovingFiles.get(k).getResourcesType());
                                            conflictFile.setMd5(cloneMovingFiles.get(k).getMd5());
                                            conflictFile.setIsSystem(cloneMovingFiles.get(k).getIsSystem());
                                            conflictFile.setFileDataSource(cloneMovingFiles.get(k).getFileDataSource());
                                            conflictFile.setIsConverted(cloneMovingFiles.get(k).getIsConverted());
                                            conflictFile.setRightCode(cloneMovingFiles.get(k).getRightCode());
                                            conflictFile.setFilePreview(cloneMovingFiles.get(k).getFilePreview());
                                            conflictFile.setImagePath(cloneMovingFiles.get(k).getImagePath());
                                            break;
                                        }
                                    }
                                    // Taking the conflicts out of the copy leaves only the items
                                    // that really moved, while movingFiles itself stays whole.
                                    // This removal also relies on equals.
                                    for (int i = 0; conflictFiles != null && i < conflictFiles.size(); i++) {
                                        DiskFileBean fileBean = conflictFiles.get(i);
                                        cloneMovingFiles.remove(fileBean);
                                    }
                                    // 移动保存在当前资源
                                    if (movingFiles.get(0).getFileDataSource() == moveToDir.getFileDataSource()) {
                                        // Moved items leave the open list only when the source and
                                        // target data sources are equal; a move across data
                                        // sources leaves the open list as it was.
                                        getOperateFragment().removeFiles(cloneMovingFiles);
                                    }
                                    // 弹出是否重新命名文件的提示框
                                    if (conflictFiles != null && conflictFiles.size() > 0) {
                                        // Conflicting items are offered for renaming in the target
                                        // folder through the operated list's dialog.
                                        getOperateFragment().showDuplicateFilenameWhileMovingDialog(moveToDir, conflictFiles);
                                    }
                                    // 刷新目标目录
                                    refreshOldFragmentFile(moveToDir);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On failure only the dialog is closed; no list changes.
                                    loadingDialog.dismiss();
                                }
                            });
                }
                break;
            case JConstants.REQUEST_DISK_RECYCLE_BIN_SEARCH:
                if (resultCode == Activity.RESULT_OK) {
                    // Files restored or deleted during the recycle-bin search come back as a list
                    // and are dropped from the list being operated on. The restore flags are kept
                    // so that popBackStack can return them.
                    List<DiskFileBean> diskFileBeen = data.getParcelableArrayListExtra("return_search_recycle_bin");
                    hasRecycleBinRestoreMyFile = data.getBooleanExtra("return_search_recycle_bin_restore_my_file", false);
                    hasRecycleBinRestoreSchoolFile = data.getBooleanExtra("return_search_recycle_bin_restore_school_file", false);
                    if (diskFileBeen != null && diskFileBeen.size() > 0) {
                        getOperateFragment().adapter.removeFiles(diskFileBeen);
                    }
                }
                break;
        }
    }



    void ouickAccessClick() {
        // Opens the quick-access screen under REQUEST_DISK_MORE_MENU, and onActivityResult reads
        // its restore flags when it returns.
        Intent intent = new Intent(this, OuickAccessActivity.class);
        startActivityForResult(intent, JConstants.REQUEST_DISK_MORE_MENU);
    }


    /**
     * Selected files are queued for download at once. Each selected folder is listed with
     * searchFilesInDir, and every file it contains is queued. The transfer list screen opens once
     * the chain ends, whether it succeeded or failed.
     */
    void onDownloadClick() {
        // 下载文件
        if (getOperateFragment().getSelectedFilesList().size() <= 0) {
            JToastUtils.show("请选择文件");
            return;
        }
        // The selection is copied at the tap: setAllSelected(true) below changes the list itself
        // before a permission asked for here is answered.
        final List<DiskFileBean> selectedFiles = Lists.newArrayList(getOperateFragment().getSelectedFilesList());
        // 遍历文件，并将其转移给任务去执行
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        if (!aBoolean) {
                            throw Exceptions.propagate(new Throwable("权限被拒绝，无法下载文件！"));
                        }
                        return true;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<DiskFileBean>>() {
                    @Override
                    public Observable<DiskFileBean> call(Boolean aBoolean) {
                        return Observable.from(selectedFiles);
                    }
                })
                .filter(new Func1<DiskFileBean, Boolean>() {
                    @Override
                    public Boolean call(DiskFileBean diskFileBean) {
                        // Type 1 items are queued here as a side effect and then filtered out.
                        // Type 0 folders go on to the listing step, and any other type is dropped
                        // without notice.
                        if (diskFileBean.getType() == 1) {
                            //文件
                            DiskTaskUtils.newDownload(DiskActivity.this, diskFileBean);
                            return false;
                        }

                        return diskFileBean.getType() == 0;
                    }
                })
                .flatMap(new Func1<DiskFileBean, Observable<DiskDirFileBean>>() {
                    @Override
                    public Observable<DiskDirFileBean> call(DiskFileBean diskFileBean) {
                        // One listing request per folder. flatMap merges the results, so they can
                        // arrive in any order.
                        return JRetrofitHelper.searchFilesInDir(diskFileBean.getId(),
                                diskFileBean.getFileDataSource())
                                .compose(JRxUtils.<DiskDirFileBean>rxRetrofitHelper("文件下载失败"));
                    }
                })
                .filter(new Func1<DiskDirFileBean, Boolean>() {
                    @Override
                    public Boolean call(DiskDirFileBean diskDirFileBean) {
                        // A listing whose error code is not 0 shows its message and is dropped,
                        // while the other folders still download.
                        if (diskDirFileBean.getError() != 0) {
                            JToastUtils.show(diskDirFileBean.getMessage());
                            return false;
                        }
                        return true;
                    }
                })
                .toList()
                .doAfterTerminate(new Action0() {
                    // doAfterTerminate runs after both completion and error, including a denied
                    // permission, so the transfer screen opens in either case.
                    @Override
                    public void call() {
                        startActivity(new Intent(DiskActivity.this, NetServerTransportEnumActivity.class));
                    }
                })
                .subscribe(new Action1<List<DiskDirFileBean>>() {
                    @Override
                    public void call(List<DiskDirFileBean> diskDirFileBeen) {
                        // toList emits one list even when no folder was selected. The list is then
                        // empty and nothing more is queued.
                        for (int i = 0; i < diskDirFileBeen.size(); i++) {
                            DiskDirFileBean diskDirFileBean = diskDirFileBeen.get(i);
                            List<DiskFileBean> diskFileBeen = diskDirFileBean.getData();
                            for (DiskFileBean diskFileBean : diskFileBeen) {
                                DiskTaskUtils.newDownload(DiskActivity.this, diskFileBean);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JToastUtils.show(JThrowableUtils.toMessage(throwable));
                    }
                });
        // This is the same call onBackPressed uses to leave a non-normal mode.
        getOperateFragment().setAllSelected(true);
    }

    /**
     * The recycle-bin check-all button below makes the same call on the operated list.
     */
    void onCheckAllClick() {
        getOperateFragment().setAllSelected(false);
    }

    void onRclBinCheckAllClick() {
        getOperateFragment().setAllSelected(false);
    }

    /**
     * Observable.from over a list with no scheduler runs synchronously. The picker is therefore
     * launched, and the selection read into the bundle, before the setAllSelected(true) call at
     * the end.
     */
    void onMoveToClick() {
        if (getOperateFragment().getSelectedFilesList().size() <= 0) {
            JToastUtils.show("请选择文件");
            return;
        }
        // 选择需要移动到的目标文件夹
        // 只保留选中项中的文件夹
        Observable.from(getOperateFragment().getSelectedFilesList())
                .filter(new Func1<DiskFileBean, Boolean>() {
                    @Override
                    public Boolean call(DiskFileBean diskFileBean) {
                        // Only folders pass to the picker's folder argument; the full selection
                        // travels separately in the bundle.
                        return diskFileBean.getType() == 0;
                    }
                })
                .toList()
                .subscribe(new Action1<List<DiskFileBean>>() {
                    @Override
                    public void call(List<DiskFileBean> diskFileBeen) {
                        Bundle bundle = new Bundle();
                        // The picker receives only the selected directories, while the bundle
                        // carries every selected item. That bundle comes back in the
                        // REQUEST_DIR_PICKER_FOR_MOVE result.
                        bundle.putParcelableArrayList("moving_files", (ArrayList<? extends Parcelable>) getOperateFragment().getSelectedFilesList());
                        DiskDirPickerActivity.launch(DiskActivity.this,
                                getResources().getString(R.string.move_to),
                                getOperateFragment().getCurrentAbsoluteWrappedDirs(),
                                diskFileBeen, bundle, JConstants.REQUEST_DIR_PICKER_FOR_MOVE);
                    }
                });
        getOperateFragment().setAllSelected(true);
    }

    void onShareClick() {
        if (getOperateFragment().getSelectedFilesList().size() <= 0) {
            JToastUtils.show("请选择文件");
            return;
        }
        // 分享到待跳转的页面，需要附带当前分享集合的数据内容
        MSendDiskShareBean bean = new MSendDiskShareBean();
        // The share bean carries the user id, access type 3, and one entry per selected item with
        // its data source, type and id. NotifyGroupActivity receives it under "data" together with
        // index 1.
        bean.setUserID(RoleUtils.getUserId());
        bean.setAccessType(3);
        List<MSendDiskShareBean.RsFileBean> fileBeans = Lists.newArrayList();
        for (DiskFileBean diskFileBean : getOperateFragment().getSelectedFilesList()) {
            MSendDiskShareBean.RsFileBean fileBean = new MSendDiskShareBean.RsFileBean();
            fileBean.setFileDataSource(diskFileBean.getFileDataSource());
            fileBean.setType(diskFileBean.getType());
            fileBean.setID(diskFileBean.getId());
            fileBeans.add(fileBean);
        }
        bean.setFiles(fileBeans);
        Intent intent = new Intent(this, NotifyGroupActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("index", 1);
        startActivity(intent);
        // The selection is reset right after the share screen is launched, because the bean
        // already holds the items.
        getOperateFragment().setAllSelected(true);
    }


    void onRclBinRestoreAllClick() {
        if (getOperateFragment().getSelectedFilesList().size() <= 0) {
            JToastUtils.show("请选择文件");
            return;
        }
        // The restore and delete dialogs belong to the operated list; here the activity only
        // checks that something is selected.
        getOperateFragment().showRestoreFileDialog(getOperateFragment().getSelectedFilesList());

    }

    void onRclBinDeleteAllClick() {
        if (getOperateFragment().getSelectedFilesList().size() <= 0) {
            JToastUtils.show("请选择文件");
            return;
        }
        // Deleting from the recycle bin opens the same dialog as the normal delete below.
        getOperateFragment().showDeleteSingleFileDialog(getOperateFragment().getSelectedFilesList());
    }

    void onDeleteClick() {
        if (getOperateFragment().getSelectedFilesList().size() <= 0) {
            JToastUtils.show("请选择文件");
            return;
        }
        getOperateFragment().showDeleteSingleFileDialog(getOperateFragment().getSelectedFilesList());
    }

    /**
     * The tab clicks call onPageSelected directly, which moves the pager without animation and
     * updates the tab highlight and title.
     */
    void myFileClicked() {
        onPageSelected(0);
    }

    void schoolFileClicked() {
        onPageSelected(1);
    }

    void publicFileClicked() {
        onPageSelected(2);
    }

    void otherDiskClicked() {
        onPageSelected(3);
    }


    /**
     * 当为快捷入口时，仅需要创建一个viewPager的分级管理即可，不需要创建其他页卡
     */
    private void initQuickAccessTab(String keyWord) {
        // Keyword mode builds one page rooted at the keyword, so getOperateFragment and setTab
        // both work with position 0. No page-change listener is added in this mode.
        mFragments = Lists.newArrayList();
        mFragments.add(DiskFileListFragment.newInstance(
                DiskFileListFragment.newRootDiskDir(keyWord),
                null,
                keyWord,
                "",
                ""));
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(adapter);
        // For position 0 in keyword mode, setTab takes the title from the "title" extra.
        onPageSelected(0);
    }

    private void initHomeTab() {
        // The order here fixes what the positions mean elsewhere: setTab chooses titles by index,
        // and onActivityResult refreshes pages 0 and 1.
        mFragments = Lists.newArrayList();
        // 我的文件页卡
        mFragments.add(DiskFileListFragment.newInstance(
                DiskFileListFragment.newRootDiskDir(DiskFileListFragment.ID_MY),
                null,
                DiskFileListFragment.ID_MY,
                "",
                ""));
        // 学校文件页卡
        mFragments.add(DiskFileListFragment.newInstance(
                DiskFileListFragment.newRootDiskDir(DiskFileListFragment.ID_SCHOOL),
                null,
                DiskFileListFragment.ID_SCHOOL,
                "",
                ""));
        // 分享给我的页卡
        mFragments.add(DiskFileListFragment.newInstance(
                DiskFileListFragment.newRootDiskDir(DiskFileListFragment.ID_SHARE2ME),
                null,
                DiskFileListFragment.ID_SHARE2ME,
                "",
                ""));
        // 浏览记录的页卡
        mFragments.add(DiskFileListFragment.newInstance(
                DiskFileListFragment.newRootDiskDir(DiskFileListFragment.ID_HISTORY),
                null,
                DiskFileListFragment.ID_HISTORY,
                "",
                ""));
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        // With four pages, a limit of 4 keeps every page's fragment alive, so removals and
        // refreshes also reach lists that are off screen.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(adapter);
        // Only home mode listens for swipes, which drive onPageSelected and
        // onPageScrollStateChanged.
        mViewPager.addOnPageChangeListener(this);
        // 定位到默认页面
        onPageSelected(defaultPageIndex);
    }

    @Override
    public void onPageSelected(int position) {
        // Jumps without animation. This method also serves as the handler for tab clicks, not only
        // as the pager callback.
        mViewPager.setCurrentItem(position, false);
        setTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    //ViewPager滑动切换页面时，清除管理业务
    @Override
    public void onPageScrollStateChanged(int state) {
        // Any scroll state change while the manage bar is showing ends the management mode on the
        // operated list and brings the tab row back.
        if (manageTab.getVisibility() == View.VISIBLE) {
            //重置状态
            getOperateFragment().resetMode();
            showManageLayout(false);
        }
    }

    private void resetImg() {
        myFileCT.setChecked(false);
        schoolFileCT.setChecked(false);
        publicFileCT.setChecked(false);
        otherDiskCT.setChecked(false);
    }

    /**
     * 页首导航栏切换执行事件
     *
     * @param index 下标
     */
    private void setTab(int index) {
        // All four highlights are cleared first, so for indexes 0 to 3 exactly one stays checked.
        // Any other index leaves none checked and the title unchanged.
        resetImg();
        switch (index) {
            case 0:
                myFileCT.setChecked(true);
                // In keyword mode the first page takes its title from the caller's "title" extra
                // instead of the fixed label.
                if (getIntent().getBooleanExtra("key_word", false)) {
                    setTitle(getIntent().getStringExtra("title"));
                } else {
                    setTitle("我的文件");
                }
                break;
            case 1:
                schoolFileCT.setChecked(true);
                setTitle("学校文件");
                break;
            case 2:
                publicFileCT.setChecked(true);
                setTitle("分享给我");
                break;
            case 3:
                otherDiskCT.setChecked(true);
                setTitle("浏览记录");
                break;
        }
    }

    public void popBackStack() {
        // A folder opened inside the current page is closed first. The activity finishes only when
        // that page is back at its root.
        if (getCurrentFragment().getChildFragmentManager().getBackStackEntryCount() > 0) {
            getCurrentFragment().getChildFragmentManager().popBackStack();
        } else {
            // Closing on the recycle-bin list returns which kinds of file were restored, so the
            // caller can refresh them.
            if (TextUtils.equals(getOperateFragment().networkID, DiskFileListFragment.ID_RECYCLE_BIN)) {
                // These extra keys are the same ones the REQUEST_DISK_MORE_MENU branch of
                // onActivityResult reads.
                Intent intent = new Intent();
                intent.putExtra("return_search_recycle_bin_restore_my_file", hasRecycleBinRestoreMyFile);
                intent.putExtra("return_search_recycle_bin_restore_school_file", hasRecycleBinRestoreSchoolFile);
                setResult(Activity.RESULT_OK, intent);
            } else {
                // Closing on any other list returns a plain RESULT_OK with no extras.
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // In selection mode, Back leaves that mode through setAllSelected(true) instead of
        // navigating.
        if (getOperateFragment().getCurrentMode() != DiskFileListFragment.MODE_NORMAL) {
            getOperateFragment().setAllSelected(true);
        } else {
            popBackStack();
        }
    }

    public Fragment getCurrentFragment() {
        // Uses the pager position, so this returns the top-level page even while a nested folder
        // is shown.
        return mFragments.get(getCurrentFragmentPosition());
    }


    public int getCurrentFragmentPosition() {
        return mViewPager.getCurrentItem();
    }

    private DiskFileListFragment getOperateFragment() {
        // 获取第一个子页卡
        DiskFileListFragment fragment = (DiskFileListFragment) getCurrentFragment();
        // A page that is not added has no usable child manager, so its own instance is used.
        // Otherwise a folder list in fl_next_container takes its place, and a null lookup keeps
        // the page. Both branches start from the current page.
        if (fragment.isAdded()) {
            // 获取下一个子页卡
            DiskFileListFragment nextFragment = (DiskFileListFragment) fragment
                    .getChildFragmentManager().findFragmentById(R.id.fl_next_container);
            if (nextFragment != null) {
                fragment = nextFragment;
            }
        } else {
            fragment = (DiskFileListFragment) getCurrentFragment();
        }
        return fragment;
    }

    /**
     * 更改view的可见性
     *
     * @param visibility 是否展示管理栏
     */
    public void showManageLayout(boolean visibility) {
        // The tab layout is made visible first and hidden again only in keyword mode with
        // visibility false.
        tabLayout.setVisibility(View.VISIBLE);
        if (getIntent().getBooleanExtra("key_word", false)) {
            if (visibility) {
                // In keyword mode the recycle-bin list gets its own restore and delete bar instead
                // of the general manage bar.
                if (TextUtils.equals(getOperateFragment().networkID, DiskFileListFragment.ID_RECYCLE_BIN)) {
                    // 回收站业务
                    manageTab.setVisibility(View.GONE);
                    mRclBinManageTab.setVisibility(View.VISIBLE);

                } else {
                    manageTab.setVisibility(View.VISIBLE);
                    mRclBinManageTab.setVisibility(View.GONE);

                }
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        } else {
            if (visibility) {
                manageTab.setVisibility(View.VISIBLE);
                tab.setVisibility(View.GONE);
            } else {
                manageTab.setVisibility(View.GONE);
                tab.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 重置全部状态为设定状态
     *
     * @param status 状态
     */
    private void resetManageTabTo(boolean status) {
        // Turns all five bar buttons on or off together. setBottomManagerRights starts from false
        // and then turns buttons back on according to the rights.
        checkAllTv.setEnabled(status);
        deleteTv.setEnabled(status);
        downloadTv.setEnabled(status);
        moveToTv.setEnabled(status);
        shareTv.setEnabled(status);
    }

    /**
     * 更新旧目录中的数据
     *
     * @param moveToDir 移入的目录
     */
    private void refreshOldFragmentFile(final DiskFileBean moveToDir) {
        // The candidates are all top-level pages plus the fragments in the current page's child
        // manager; nested lists of other pages are not searched. Each DiskFileListFragment whose
        // parent directory id equals the target id reloads its list.
        List<Fragment> allChildFragments = Lists.newArrayList(mFragments);
        if (getCurrentFragment().getChildFragmentManager().getFragments() != null) {
            allChildFragments.addAll(getCurrentFragment().getChildFragmentManager().getFragments());
        }
        Observable.from(allChildFragments)
                .filter(new Func1<Fragment, Boolean>() {
                    @Override
                    public Boolean call(Fragment fragment) {
                        return fragment instanceof DiskFileListFragment;
                    }
                })
                .map(new Func1<Fragment, DiskFileListFragment>() {
                    @Override
                    public DiskFileListFragment call(Fragment fragment) {
                        return (DiskFileListFragment) fragment;
                    }
                })
                .filter(new Func1<DiskFileListFragment, Boolean>() {
                    @Override
                    public Boolean call(DiskFileListFragment diskFileListFragment) {
                        // The ids are compared with TextUtils.equals, so two null ids count as
                        // equal.
                        return TextUtils.equals(moveToDir.getId(), diskFileListFragment.getParentDir().getId());
                    }
                })
                .subscribe(new Action1<DiskFileListFragment>() {
                    @Override
                    public void call(DiskFileListFragment diskFileListFragment) {
                        diskFileListFragment.refreshFileList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error in the chain is logged with TAG and ends the stream, so the
                        // remaining candidates are skipped.
                        JLogUtils.i(TAG, JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    @Override
    public void onSearchFileMoved(final List<DiskFileBean> movedFiles, final DiskFileBean fromDir, final DiskFileBean toDir) {
        // 从所有显示来源目录的页卡中移除已移动的文件
        List<Fragment> allChildFragments = Lists.newArrayList(mFragments);
        // Uses the same set of candidates as refreshOldFragmentFile: the top-level pages plus the
        // current page's children.
        if (getCurrentFragment().getChildFragmentManager().getFragments() != null) {
            allChildFragments.addAll(getCurrentFragment().getChildFragmentManager().getFragments());
        }
        Observable.from(allChildFragments)
                .filter(new Func1<Fragment, Boolean>() {
                    @Override
                    public Boolean call(Fragment fragment) {
                        return fragment instanceof DiskFileListFragment;
                    }
                })
                .map(new Func1<Fragment, DiskFileListFragment>() {
                    @Override
                    public DiskFileListFragment call(Fragment fragment) {
                        return (DiskFileListFragment) fragment;
                    }
                })
                .filter(new Func1<DiskFileListFragment, Boolean>() {
                    @Override
                    public Boolean call(DiskFileListFragment diskFileListFragment) {
                        // Lists that show the source folder drop the moved files locally instead
                        // of reloading.
                        return TextUtils.equals(fromDir.getId(), diskFileListFragment.getParentDir().getId());
                    }
                })
                .subscribe(new Action1<DiskFileListFragment>() {
                    @Override
                    public void call(DiskFileListFragment diskFileListFragment) {
                        diskFileListFragment.removeFiles(movedFiles);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i(TAG, JThrowableUtils.toMessage(throwable));
                    }
                });
        // Then the lists that show the target folder reload, so the moved files appear there.
        refreshOldFragmentFile(toDir);
    }

    /**
     * true shows the cancel-all text and icon, false shows select-all. The recycle-bin button and
     * the general check-all button are updated together so they match whichever bar is visible.
     */
    public void notifyCheckAllText(boolean flagAll) {
        Drawable drawable;
        if (flagAll) {
            mRclBinCheckAll.setText("取消全选");
            drawable = getResources().getDrawable((R.mipmap.icon_selected_all_cancel));
            mRclBinCheckAll.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            checkAllTv.setText("取消全选");
            drawable = getResources().getDrawable((R.mipmap.icon_selected_all_cancel));
            checkAllTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            mRclBinCheckAll.setText("全选");
            drawable = getResources().getDrawable((R.drawable.manage_all_selector));
            mRclBinCheckAll.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            checkAllTv.setText("全选");
            drawable = getResources().getDrawable((R.drawable.manage_all_selector));
            checkAllTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Counts this user's transfer tasks with a status from 100 to 199. The user id is
        // concatenated straight into the selection string.
        return new CursorLoader(this, DiskTasks.CONTENT_URI, null, "userid = " + RoleUtils.getUserId() + " AND status >= 100 AND status < 200", null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor counts as zero, which hides the badge. Counts 1 to 99 are shown as they
        // are, and 100 or more shows "99+", so 150 tasks read "99+".
        int size = data == null ? 0 : data.getCount();
        if (size == 0) {
            tvNoticeNumber.setVisibility(View.GONE);
        } else {
            String str = size < 100 ? String.valueOf(size) : "99+";
            tvNoticeNumber.setText(str);
            tvNoticeNumber.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Negative counts are clamped to 0, which hides the badge, and counts above 99 read "99+". The
     * real number is kept in the view's tag for the decrement methods below.
     */
    public void notifyNewShareToMeNum(int newNum) {
        if (newNum < 0) {
            newNum = 0;
        }
        if (newNum == 0) {
            tvNewShareNumber.setVisibility(View.GONE);
        } else {
            tvNewShareNumber.setText(newNum > 99 ? "99+" : String.valueOf(newNum));
            tvNewShareNumber.setVisibility(View.VISIBLE);
        }
        tvNewShareNumber.setTag(newNum);
    }

    public void notifyOneShareToMeFileBrowsered() {
        // Reads the stored count back from the tag, so a count of 3 becomes 2. The tag has to be
        // set by notifyNewShareToMeNum first, or the cast to int fails.
        notifyNewShareToMeNum(((int) tvNewShareNumber.getTag()) - 1);
    }

    public void notifyOneShareToMeFileBrowsered(int num) {
        // Subtracts num in one step; a result below zero is clamped to 0 by notifyNewShareToMeNum.
        notifyNewShareToMeNum(((int) tvNewShareNumber.getTag()) - num);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the previous page when the new intent has no "index". The key_word mode chosen in
        // onCreate is not evaluated again.
        defaultPageIndex = intent.getIntExtra("index", defaultPageIndex);
        onPageSelected(defaultPageIndex);
    }
    /**
     * Starts with every button off except check-all, then turns on one button per right code: 0
     * all, 8 share, 7 move, 6 delete, 5 download; other codes are ignored. The two overrides run
     * after the loop, so they win even over code 0. For codes 5 and 8 with onlyBrowse true,
     * check-all and share end up enabled and download is off again.
     */
    public void setBottomManagerRights(List<Integer> rightCode, boolean onlyBrowse) {
        resetManageTabTo(false);
        checkAllTv.setEnabled(true);
        for (Integer rcode : rightCode) {
            switch (rcode) {
                case 0:
                    resetManageTabTo(true);
                    break;
                case 8:
                    shareTv.setEnabled(true);
                    break;
                case 7:
                    moveToTv.setEnabled(true);
                    break;
                case 6:
                    deleteTv.setEnabled(true);
                    break;
                case 5:
                    downloadTv.setEnabled(true);
                    break;
            }
        }
        // 特殊项不可删除和移动
        if (getOperateFragment().isSpecialOpreate4MyDisk()) {
            // Items marked special in my disk keep delete and move off, whatever rights were
            // granted.
            deleteTv.setEnabled(false);
            moveToTv.setEnabled(false);
        }
        // 仅允许浏览时禁用下载
        if (onlyBrowse) {
            downloadTv.setEnabled(false);
        }
    }

    @Override
    public void onSearchFileDelete(List<DiskFileBean> previousFileList) {
        // Deletes reported by a search screen are applied to the operated list, not matched by
        // directory as moves are.
        getOperateFragment().updateDeleteFile(previousFileList);
    }

    /**
     * type is passed unchanged to the clear request. On success the operated list's adapter gets
     * null data, which empties it without a reload; on failure only the dialog closes.
     */
    public void clearRecycleRecords(int type) {
        final Dialog dialog = JDialogUtils.showLoadDialog(this, "数据清除中，请稍后...");
        JRetrofitHelper.clearRecords(type)
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(this, "清空失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        dialog.show();
                    }
                })
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                        dialog.dismiss();
                        getOperateFragment().adapter.setNewData(null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                    }
                });
    }
    @Override
    public void changedRed(final int position, String shareId) {
        // Records on the server that a shared item was opened. Only after success is the item at
        // position marked as browsed and the badge lowered by one. position indexes the current
        // top-level page's adapter data, so that page must still hold the same list when the
        // response arrives.
        JRetrofitHelper.addShareToMeRecord(shareId)
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(this, null))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                        if (getCurrentFragment() instanceof DiskFileListFragment) {
                            DiskFileListFragment fragment = (DiskFileListFragment) getCurrentFragment();
                            fragment.adapter.getData().get(position).setIsBrowse(1);
                            fragment.adapter.notifyItemChanged(position);
                            notifyOneShareToMeFileBrowsered();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
    // 获取网盘容量并更新横向进度条
    public void getDistInfo() {
        // Errors are ignored, so the previous capacity texts stay. A response with null data
        // changes nothing.
        JRetrofitHelper.getDistUserInfo().compose(JRxUtils.<DiskInfoBean>rxRetrofitHelper(this, null, "收藏请求失败"))
                .subscribe(new Action1<DiskInfoBean>() {
                    @Override
                    public void call(DiskInfoBean diskInfoBean) {
                        if (diskInfoBean.getData() != null) {
                            sizeFormatNum2String(diskInfoBean.getData().getTotal());
                        // Zero usage is written as "0/" directly. Otherwise every "B" is removed
                        // from the formatFileSize output, so a value such as "1.5 GB" shows as
                        // "1.5 G/".
                        if (diskInfoBean.getData().getUsed()==0){
                            txt_used.setText("0/");
                        }else {
                            //获取已使用的容量大小
                            sizeFormatNum2String(diskInfoBean.getData().getUsed());
                            txt_used.setText(Formatter.formatFileSize(DiskActivity.this, diskInfoBean.getData().getUsed()).replace("B","")+"/");
                        }
                            txt_total.setText( Formatter.formatFileSize(DiskActivity.this, diskInfoBean.getData().getTotal()).replace("B", ""));
                            // The ratio and the saved remaining space are computed only for a
                            // positive total, which also keeps the division away from zero.
                            if (diskInfoBean.getData().getTotal()>0){
                                // 因为传进来的变量是long型，所以必须保证其中一个数被转换成浮点型来计算
                                float rate = Float.parseFloat(String.valueOf(diskInfoBean.getData().getUsed())) * 1.0f / Float.parseFloat(String.valueOf(diskInfoBean.getData().getTotal()));
                                layoutParams = (LinearLayout.LayoutParams) pb_capacity.getLayoutParams();
                                layoutParams.weight = 50;
                                if (rate==0){
                                    txt_progress.setText("0%");
                                }else {
                                    //四舍五入
                                    BigDecimal b  =  new BigDecimal(rate);
                                    // Rounds the ratio to three decimals half-up, then turns it
                                    // into a one-decimal percent. With 1 GB used of 3 GB, the
                                    // ratio 0.3333 becomes 0.333 and the label reads "33.3%". With
                                    // 256 MB used of 1 GB the label reads "25.0%".
                                    rate  = b.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
                                    float percent = Math.round(rate * 100 *1000)/1000f ;
                                    JLogUtils.e("百分比",percent+"");
                                    txt_progress.setText(String.valueOf(percent) + "%");
                                }
                                // The bar takes the truncated whole percent (33 for 0.333). Then
                                // total minus used is saved for later reads through getDiskinfo.
                                pb_capacity.setProgress((int) (rate * 100));
                                //保存剩余空间
                                saveDiskinfo(DiskActivity.this,(diskInfoBean.getData().getTotal()-diskInfoBean.getData().getUsed()));
                            }else {
                                txt_progress.setText("0%");
                            }


                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * commit writes synchronously on the calling thread. The value sits under "diskToal" in the
     * CONFIG file, and in this class it is written from getDistInfo.
     */
    public static void saveDiskinfo(Context mContext,long disktotal) {
        SharedPreferences userInfo = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putLong("diskToal", disktotal);
        editor.commit();
    }
    public static long getDiskinfo(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Returns 0 when nothing has been saved yet.
        return sharedPreferences.getLong("diskToal", 0);
    }

    /**
     * Picks the largest unit the size reaches and prints one decimal in the default locale: 1536
     * gives "1.5KB" and 5,242,880 gives "5.0MB". Sizes under 1024 bytes, including 0 and negative
     * values, give "0KB". The 1024³ constant still fits in an int, so the comparisons do not
     * overflow.
     */
    public String sizeFormatNum2String(long fileS) {
        String fileSizeString = "";
        if (fileS >= 1024 * 1024 * 1024) {
            fileSizeString = String.format("%.1f", (double) fileS / (1024 * 1024 * 1024)) + "GB";
        } else if (fileS >= 1024 * 1024) {
            fileSizeString = String.format("%.1f", (double) fileS / (1024 * 1024)) + "MB";
        } else if (fileS >= 1024) {
            fileSizeString = String.format("%.1f", (double) fileS / 1024) + "KB";
        } else {
            fileSizeString = "0KB";
        }
        return fileSizeString;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the capacity each time the screen returns to the foreground, so usage changed
        // on other screens shows up here.
        getDistInfo();
    }
}
