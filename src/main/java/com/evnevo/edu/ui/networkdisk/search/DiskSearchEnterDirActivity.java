/*
 * Shows the contents of one directory opened from a disk search. A single-page ViewPager holds one
 * DiskFileListFragment, and the bottom manage bar (select, delete, download, move, share) is
 * always visible. Each action reads the selection from getOperateFragment(), which prefers a
 * fragment nested in the page's fl_next_container over the page fragment itself. Moving takes two
 * steps: onMoveToClick launches the dir picker with the selection in a bundle, then
 * onActivityResult sends the move request and applies the result. The activity registers with
 * EventUtils in onCreate and unregisters in onDestroy, so deletions reported through
 * onSearchFileDelete reach the operated fragment while it lives.
 */
package com.evnevo.edu.ui.networkdisk.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.ui.schoolmessage.notify.activity.NotifyGroupActivity;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskDirFileBean;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.DiskFileMoveResultBean;
import com.evnevo.edu.module.bean.DiskFileWrappedBean;
import com.evnevo.edu.module.bean.MSendDiskShareBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.provider.DiskTaskUtils;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.networkdisk.DiskFileListFragment;
import com.evnevo.edu.ui.networkdisk.NetServerTransportEnumActivity;
import com.evnevo.edu.ui.networkdisk.dirpicker.DiskDirPickerActivity;
import com.evnevo.edu.ui.networkdisk.nav.EventUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * <p>描述：搜索目录</p>
 */
public class DiskSearchEnterDirActivity extends JBaseHeaderActivity implements ViewPager.OnPageChangeListener, EventUtils.DiskSearchFileDeleteListener {
    private static final String TAG = "DiskSearchEnterDirActivity";
    @BindView(R.id.disk_tab)
    LinearLayout tab;
    @BindView(R.id.disk_my_file_ctv)
    CheckedTextView myFileCT;
    @BindView(R.id.disk_school_file_ctv)
    CheckedTextView schoolFileCT;
    @BindView(R.id.disk_public_file_ctv)
    CheckedTextView publicFileCT;
    @BindView(R.id.disk_other_disk_ctv)
    CheckedTextView otherDiskCT;
    @BindView(R.id.frameLayout_bg)
    FrameLayout tabLayout;
    @BindView(R.id.disk_vp)
    ViewPager mViewPager;
    //管理状态下
    @BindView(R.id.manage_tab)
    LinearLayout manageTab;
    @BindView(R.id.disk_manage_checkall_tv)
    TextView checkAllTv;
    @BindView(R.id.disk_manage_delete_tv)
    TextView deleteTv;
    @BindView(R.id.disk_manage_download_tv)
    TextView downloadTv;
    @BindView(R.id.disk_manage_moveTo_tv)
    TextView moveToTv;
    @BindView(R.id.disk_manage_share_tv)
    TextView shareTv;

    /**
     * Read from the key_word extra and passed as the third argument to
     * DiskFileListFragment.newInstance.
     */
    String networkID;
    /**
     * The directory whose contents are shown. Its name becomes the title, and it is the source
     * directory reported to EventUtils after a move.
     */
    DiskFileBean dir;
    /**
     * Passed through to the list fragment unchanged; it is null when the intent has no
     * wrapped_dirs extra.
     */
    private List<DiskFileWrappedBean> parentWrappedDirs;
    /**
     * Holds exactly one fragment, created in initUI. getCurrentFragment indexes it by the pager's
     * current item, which can only be 0.
     */
    private List<Fragment> mFragments;
    private FragmentStatePagerAdapter adapter;


    /**
     * Empty by default, but onCreate overwrites it with the specal_opreate extra, which is null
     * when the intent lacks it.
     */
    String specalOpreate = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventUtils.getIntences().registDiskSearchFileDeleteListener(this);
        dir = getIntent().getParcelableExtra("data");
        parentWrappedDirs = getIntent().getParcelableArrayListExtra("wrapped_dirs");
        networkID = getIntent().getStringExtra("key_word");
        specalOpreate = getIntent().getStringExtra("specal_opreate");
        // initUI reads dir, so the extras must be read first. A missing data extra makes
        // setTitle(dir.getName()) throw a NullPointerException.
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.getIntences().unregistDiskSearchFileDeleteListener(this);
    }

    private void initUI() {
        // Only the manage bar is visible on this screen. The tab row and its background stay
        // hidden unless showManageLayout(true) shows the background again.
        tabLayout.setVisibility(View.GONE);
        tab.setVisibility(View.GONE);
        manageTab.setVisibility(View.VISIBLE);
        setTitle(dir.getName());
        mFragments = Lists.newArrayList();
        // Every argument comes from the intent except the empty last one.
        mFragments.add(DiskFileListFragment.newInstance(dir, parentWrappedDirs, networkID, specalOpreate, ""));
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
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // Calls the listener directly so the pager sits on page 0, without animation, before any
        // user input.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        // Jumps without smooth scrolling. Because this is also the pager's own selection callback,
        // it re-sets the item the pager already shows.
        mViewPager.setCurrentItem(position,false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Downloads the selection. Type 1 items start downloading at once. Each type 0 item is
     * expanded by asking the server for its contents, and every returned entry is then downloaded.
     * Items of any other type are dropped.
     */
    @OnClick(R.id.disk_manage_download_tv)
    void onDownloadClick() {
        if (getOperateFragment().getSelectedFilesList().size() <= 0) {
            JToastUtils.show("请选择文件");
            return;
        }
        Observable.from(getOperateFragment().getSelectedFilesList())
                .filter(new Func1<DiskFileBean, Boolean>() {
                    @Override
                    public Boolean call(DiskFileBean fileBean) {
                        // This filter has a side effect: the download is queued here, then the
                        // item is filtered out so it is not requested again below.
                        if (fileBean.getType() == 1) {
                            DiskTaskUtils.newDownload(DiskSearchEnterDirActivity.this, fileBean);
                            return false;
                        } else {
                            return fileBean.getType() == 0;
                        }
                    }
                })
                .flatMap(new Func1<DiskFileBean, Observable<DiskDirFileBean>>() {
                    @Override
                    public Observable<DiskDirFileBean> call(DiskFileBean diskFileBean) {
                        // One request per type 0 item, using its id and data source. The helper is
                        // given the failure text to use when the request fails.
                        return JRetrofitHelper
                                .searchFilesInDir(diskFileBean.getId(), diskFileBean.getFileDataSource())
                                .compose(JRxUtils.<DiskDirFileBean>rxRetrofitHelper("操作失败"));
                    }

                })
                .filter(new Func1<DiskDirFileBean, Boolean>() {
                    @Override
                    public Boolean call(DiskDirFileBean diskDirFileBean) {
                        // A non-zero error code shows the server's message and drops only that
                        // listing, so the other listings still download.
                        if (diskDirFileBean.getError() != 0) {
                            JToastUtils.show(diskDirFileBean.getMessage());
                            return false;
                        }
                        return true;
                    }
                })
                .toList()
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        startActivity(new Intent(DiskSearchEnterDirActivity.this,
                                NetServerTransportEnumActivity.class));
                    }
                })
                .subscribe(new Action1<List<DiskDirFileBean>>() {
                    @Override
                    public void call(List<DiskDirFileBean> beans) {
                        // toList has gathered every listing that passed the filter. Each entry in
                        // each listing is queued with newDownload, whatever its type.
                        for (DiskDirFileBean dirFileBean : beans) {
                            for (DiskFileBean diskFileBean : dirFileBean.getData()) {
                                DiskTaskUtils.newDownload(DiskSearchEnterDirActivity.this, diskFileBean);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the failure is only logged; downloads already queued by the
                        // first filter stay queued.
                        JLogUtils.i(TAG, JThrowableUtils.toMessage(throwable));
                    }
                });
        // Called as soon as subscribe returns. It is the same call onBackPressed makes when the
        // fragment is not in MODE_NORMAL.
        getOperateFragment().setAllSelected(true);
    }

    @OnClick(R.id.disk_manage_checkall_tv)
    void onCheckAllClick() {
        // Passes false, the opposite of the call each action makes when it finishes; what the flag
        // does is decided inside the fragment.
        getOperateFragment().setAllSelected(false);
    }

    /**
     * Only type 0 items go to the picker as its list argument, while the bundle carries the full
     * selection under moving_files. onActivityResult expects moving_files back in the result
     * extras, so both types are moved.
     */
    @OnClick(R.id.disk_manage_moveTo_tv)
    void onMoveToClick() {
        if (getOperateFragment().getSelectedFilesList().size() <= 0) {
            JToastUtils.show("请选择文件");
            return;
        }
        Observable.from(getOperateFragment().getSelectedFilesList())
                .filter(new Func1<DiskFileBean, Boolean>() {
                    @Override
                    public Boolean call(DiskFileBean diskFileBean) {
                        return diskFileBean.getType() == 0;
                    }
                })
                .toList()
                .subscribe(new Action1<List<DiskFileBean>>() {
                    @Override
                    public void call(List<DiskFileBean> diskFileBeanList) {
                        Bundle bundle = new Bundle();
                        // The cast requires getSelectedFilesList to return an ArrayList; any other
                        // List type would throw ClassCastException here.
                        bundle.putParcelableArrayList("moving_files", (ArrayList<? extends Parcelable>) getOperateFragment().getSelectedFilesList());
                        DiskDirPickerActivity.launch(DiskSearchEnterDirActivity.this,
                                getResources().getString(R.string.move_to),
                                getOperateFragment().getCurrentAbsoluteWrappedDirs(),
                                diskFileBeanList,
                                bundle, JConstants.REQUEST_DIR_PICKER_FOR_MOVE);
                    }
                });
        getOperateFragment().setAllSelected(true);
    }

    @OnClick(R.id.disk_manage_share_tv)
    void onShareClick() {
        if (getOperateFragment().getSelectedFilesList().size() <= 0) {
            JToastUtils.show("请选择文件");
            return;
        }
        MSendDiskShareBean postBean = new MSendDiskShareBean();
        postBean.setUserID(RoleUtils.getUserId());
        // Builds a share request from the selection's data source, type and id, then hands it to
        // NotifyGroupActivity under data with index 1. Nothing is sent from this activity, and
        // access type 3 is fixed for every share made here.
        postBean.setAccessType(3);
        List<MSendDiskShareBean.RsFileBean> fileBeanList = Lists.newArrayList();
        for (DiskFileBean diskFileBean : getOperateFragment().getSelectedFilesList()) {
            MSendDiskShareBean.RsFileBean fileBean = new MSendDiskShareBean.RsFileBean();
            fileBean.setFileDataSource(diskFileBean.getFileDataSource());
            fileBean.setType(diskFileBean.getType());
            fileBean.setID(diskFileBean.getId());
            fileBeanList.add(fileBean);
        }
        postBean.setFiles(fileBeanList);

        Intent intent = new Intent(this, NotifyGroupActivity.class);
        intent.putExtra("data", postBean);
        intent.putExtra("index", 1);
        startActivity(intent);
        getOperateFragment().setAllSelected(true);
    }

    @OnClick(R.id.disk_manage_delete_tv)
    void onDeleteClick() {
        if (getOperateFragment().getSelectedFilesList().size() <= 0) {
            JToastUtils.show("请选择文件");
            return;
        }
        // Deletion and its confirmation are left to the fragment. Unlike the other actions, the
        // selection is not reset here.
        getOperateFragment().showDeleteSingleFileDialog(getOperateFragment().getSelectedFilesList());
    }

    /**
     * Handles only a successful move-picker result. Selected ids are split into comma-joined
     * strings by type: moving A (type 0, id 3), B (type 1, id 7) and C (type 2, id 9) gives dirIds
     * "3" and fileIds "7,9", since every non-zero type goes to fileIds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == JConstants.REQUEST_DIR_PICKER_FOR_MOVE) {
            final DiskFileBean targetDir = data.getParcelableExtra("dir");
            Bundle bundle = data.getExtras();
            final List<DiskFileBean> movingFiles = bundle.getParcelableArrayList("moving_files");
            StringBuilder dirIds = new StringBuilder();
            StringBuilder fileIds = new StringBuilder();
            for (DiskFileBean fileBean : movingFiles) {
                if (fileBean.getType() == 0) {
                    // A comma is added only before an id that is not the first, so neither string
                    // starts or ends with one.
                    if (!TextUtils.isEmpty(dirIds.toString())) {
                        dirIds.append(',');
                    }
                    dirIds.append(fileBean.getId());
                } else {
                    if (!TextUtils.isEmpty(fileIds.toString())) {
                        fileIds.append(',');
                    }
                    fileIds.append(fileBean.getId());
                }
            }
            // Created before the request but shown only in doOnSubscribe; both the success and the
            // error path dismiss it.
            final Dialog loadingDialog = JDialogUtils.showLoadDialog(DiskSearchEnterDirActivity.this, "正在移动，请稍后...");
            // The source data source is taken from the first moving file, so an empty moving_files
            // list throws here.
            JRetrofitHelper.moveFiles(targetDir.getId(), dirIds.toString(), fileIds.toString(),
                    targetDir.getFileDataSource(), movingFiles.get(0).getFileDataSource(), "", "")
                    .compose(JRxUtils.<DiskFileMoveResultBean>rxRetrofitHelper(DiskSearchEnterDirActivity.this, "移动失败"))
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            loadingDialog.show();
                        }
                    })
                    .subscribe(new Action1<DiskFileMoveResultBean>() {
                        @Override
                        public void call(DiskFileMoveResultBean bean) {
                            loadingDialog.dismiss();
                            // Starts as a copy of every moving file; the files the server reports
                            // as not moved are removed from it below.
                            final List<DiskFileBean> movedFiles = Lists.newArrayList(movingFiles);
                            // Files the server reports as not moved; a null value is treated as
                            // none.
                            final List<DiskFileBean> notOverrideFiles = bean.getData();
                            if (notOverrideFiles != null) {
                                for (int i = 0; i < notOverrideFiles.size(); i++) {
                                    DiskFileBean fileRemoteBean = notOverrideFiles.get(i);
                                    for (int j = 0; j < movingFiles.size(); j++) {
                                        // Matched by equals. The server's entry is then
                                        // overwritten field by field with the local bean's values,
                                        // including its id, and the inner loop stops at the first
                                        // match.
                                        if (fileRemoteBean.equals(movingFiles.get(j))) {
                                            //二次复制出来的文件的id的值
                                            fileRemoteBean.setId(movingFiles.get(j).getId());
                                            fileRemoteBean.setName(movingFiles.get(j).getName());
                                            fileRemoteBean.setSize(movingFiles.get(j).getSize());
                                            fileRemoteBean.setCreateDate(movingFiles.get(j).getCreateDate());
                                            fileRemoteBean.setDirectoryPath(movingFiles.get(j).getDirectoryPath());
                                            fileRemoteBean.setLableID(movingFiles.get(j).getLableID());
                                            fileRemoteBean.setType(movingFiles.get(j).getType());
                                            fileRemoteBean.setFormat(movingFiles.get(j).getFormat());
                                            fileRemoteBean.setFilePath(movingFiles.get(j).getFilePath());
                                            fileRemoteBean.setResourcesType(movingFiles.get(j).getResourcesType());
                                            fileRemoteBean.setMd5(movingFiles.get(j).getMd5());
                                            fileRemoteBean.setIsSystem(movingFiles.get(j).getIsSystem());
                                            fileRemoteBean.setFileDataSource(movingFiles.get(j).getFileDataSource());
                                            fileRemoteBean.setIsConverted(movingFiles.get(j).getIsConverted());
                                            fileRemoteBean.setRightCode(movingFiles.get(j).getRightCode());
                                            fileRemoteBean.setFilePreview(movingFiles.get(j).getFilePreview());
                                            fileRemoteBean.setImagePath(movingFiles.get(j).getImagePath());
                                            break;
                                        }
                                    }
                                }
                            }

                            //删除掉不能移动的文件
                            for (int i = 0; notOverrideFiles != null && i < notOverrideFiles.size(); i++) {
                                DiskFileBean fileRemoteBean = notOverrideFiles.get(i);
                                // remove also matches by equals and drops only the first equal
                                // element, so each returned entry removes one copy from
                                // movedFiles.
                                movedFiles.remove(fileRemoteBean);
                            }

                            if (movingFiles.get(0).getFileDataSource() == targetDir.getFileDataSource()) {
                                /*
                                 * 在同一个磁盘时，从当前列表中删除
                                 * */
                                getOperateFragment().removeFiles(movedFiles);
                            }
                            // Files that were not moved go to the fragment's duplicate-name dialog
                            // together with the target directory.
                            if (notOverrideFiles != null && notOverrideFiles.size() > 0) {
                                getOperateFragment().showDuplicateFilenameWhileMovingDialog(targetDir, notOverrideFiles);
                            }
                            // Reported even when nothing moved, with dir as the source and
                            // targetDir as the destination.
                            EventUtils.getIntences().onSearchFileMoved(movedFiles, dir, targetDir);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors only close the loading dialog here.
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    //子fragment的弹出处理
    public void popBackStack() {
        // Back first pops the page fragment's child back stack; the activity finishes only when
        // that stack is empty.
        if (getCurrentFragment().getChildFragmentManager().getBackStackEntryCount() > 0) {
            getCurrentFragment().getChildFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When the operated fragment is outside MODE_NORMAL, back calls setAllSelected(true)
        // instead of navigating.
        if (getOperateFragment().getCurrentMode() != DiskFileListFragment.MODE_NORMAL) {
            getOperateFragment().setAllSelected(true);
        } else {
            popBackStack();
        }
    }

    public Fragment getCurrentFragment() {
        return mFragments.get(getCurrentFragmentPosition());
    }


    public int getCurrentFragmentPosition() {
        return mViewPager.getCurrentItem();
    }

    private DiskFileListFragment getOperateFragment() {
        // A nested list in fl_next_container takes precedence over the page fragment. The cast
        // throws if that container holds a fragment of another type.
        DiskFileListFragment fragment = (DiskFileListFragment) getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.fl_next_container);
        return fragment == null ? (DiskFileListFragment) getCurrentFragment() : fragment;
    }

    public void showManageLayout(boolean show) {
        if (show) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void resetManageTabTo(boolean enable) {
        checkAllTv.setEnabled(enable);
        deleteTv.setEnabled(enable);
        downloadTv.setEnabled(enable);
        moveToTv.setEnabled(enable);
        shareTv.setEnabled(enable);
    }

    /**
     * Starts with every button disabled except select-all, then enables buttons by rights code: 5
     * enables download, 6 delete, 8 share, 7 move and 0 all; other codes do nothing. The checks
     * after the loop win over it: special mode disables delete and move, and isOnlyFilesSelected
     * disables download. For example, rights [5, 7] with isOnlyFilesSelected true leave only
     * select-all and move enabled.
     */
    public void setBottomManagerRights(List<Integer> rights, boolean isOnlyFilesSelected) {
        resetManageTabTo(false);
        checkAllTv.setEnabled(true);
        for (int right : rights) {
            switch (right) {
                case 5:
                    downloadTv.setEnabled(true);
                    break;
                case 6:
                    deleteTv.setEnabled(true);
                    break;
                case 8:
                    shareTv.setEnabled(true);
                    break;
                case 7:
                    moveToTv.setEnabled(true);
                    break;
                case 0:
                    // Order in the list does not matter, because every case only enables buttons;
                    // the overrides below still apply afterwards.
                    resetManageTabTo(true);
                    break;
            }
        }
        if (getOperateFragment().isSpecialOpreate4MyDisk()) {
            deleteTv.setEnabled(false);
            moveToTv.setEnabled(false);
        }
        if (isOnlyFilesSelected) {
            downloadTv.setEnabled(false);
        }
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_disk;
    }


    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * Arrives through EventUtils while the activity is registered. It goes to whichever fragment
     * getOperateFragment picks at that moment.
     */
    @Override
    public void onSearchFileDelete(List<DiskFileBean> diskFileBeans) {
        getOperateFragment().updateDeleteFile(diskFileBeans);
    }
}
