/*
 * Shows one directory level of a network disk as a paged list, and runs the actions the user picks
 * on its entries: open, preview, download, delete, rename, move, share and restore. onCreate reads
 * dir, networkID, specalOpreate and sortType from the arguments. onViewCreated binds the views,
 * builds the adapter and starts the first refresh. onActivityCreated then applies the top-bar
 * rights and subscribes to the bus, so the views must already be bound by then. listFiles picks a
 * request by networkID and writes each page into the adapter. Opening a folder stacks a new
 * instance of this fragment in the root fragment's container, passing on the ancestor chain. Moves
 * go through the directory picker and come back in onActivityResult; name conflicts lead through
 * dialogs to renameAndMove.
 */
package com.evnevo.edu.ui.networkdisk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.DiskDirFileBean;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.DiskFileMoveResultBean;
import com.evnevo.edu.module.bean.DiskFileWrappedBean;
import com.evnevo.edu.module.bean.DiskShareBean;
import com.evnevo.edu.module.bean.NewDirResultBean;
import com.evnevo.edu.module.bean.SortConditionBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.provider.DiskTaskUtils;
import com.evnevo.edu.ui.networkdisk.dirpicker.DiskDirPickerActivity;
import com.evnevo.edu.ui.networkdisk.nav.DiskFileListAdapter;
import com.evnevo.edu.ui.networkdisk.nav.EventUtils;
import com.evnevo.edu.ui.networkdisk.nav.SortDialogAdapter;
import com.evnevo.edu.ui.networkdisk.search.DiskSearchActivity;
import com.evnevo.edu.ui.networkdisk.search.DiskSearchEnterDirActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.ShareUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.CloudHeader;
import com.evnevo.edu.view.JItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts as its adapter's child-click listener, the sort dialog's item listener and a share-to-me
 * listener. Extending RxFragment lets bindUntilEvent and JRxUtils.rxRetrofitHelper tie
 * subscriptions to this fragment's lifecycle.
 */
public class DiskFileListFragment extends RxFragment implements BaseQuickAdapter.OnItemChildClickListener, SortDialogAdapter.SortItemCLickLisetner, EventUtils.DiskShareToMeListener {
    /**
     * ACTION_SEARCH and ACTION_RECYCLE_CLEAR are menu item ids added in onCreateOptionsMenu and
     * matched in onOptionsItemSelected.
     */
    private static final int ACTION_SEARCH = 1;
    /**
     * The ID_ constants are compared with networkID, the "index" argument, to decide which list
     * request runs, which menu items appear and which delete path is taken. newRootDiskDir also
     * uses them as the id of a root directory bean.
     */
    public static final String ID_MY = "2";
    public static final String ID_SCHOOL = "8";
    public static final String ID_COMMON = "3";
    public static final String ID_OTHERS = "4";
    public static final String ID_CELLOTION = "11";
    public static final String ID_CONTRIBUTE = "12";
    public static final String ID_MYSHARE = "13";
    public static final String ID_SHARE2ME = "15";
    public static final String ID_UPLOADLIST = "14";
    public static final String ID_RECYCLE_BIN = "17";
    public static final String ID_HISTORY = "16";
    private static final int ACTION_RECYCLE_CLEAR = 2;
    /**
     * When specalOpreate equals this value: the ID_MY listing queries with the directory's own
     * user id and flag 1, the new-folder and upload icons are forced off, and delete goes through
     * the record-deletion path.
     */
    public static final String SPECIAL_OPREATE_FOR_MYDISK = "001";

    /**
     * manageClick switches between these two modes. In MODE_CHECK a tap on a row toggles its
     * checkbox instead of opening the entry.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_CHECK = 1;
    /**
     * Mirrored into the adapter through setMode each time it changes. resetMode puts it back to
     * MODE_NORMAL.
     */
    public int currentMode = MODE_NORMAL;
    /**
     * Replaced in onCreate by the "index" argument and never reassigned afterwards, so the "1"
     * default holds only before onCreate.
     */
    public String networkID = "1";
    /**
     * The directory whose contents are listed. Its id filters bus events and is sent as the parent
     * key on list, create and delete requests.
     */
    private DiskFileBean dir;
    public DiskFileListAdapter adapter;
    private TextView tvEmpty;
    /**
     * Ancestor directories, each paired with its children. getCurrentAbsoluteWrappedDirs appends
     * this level to a copy of it before handing the chain to child fragments and pickers.
     */
    private List<DiskFileWrappedBean> parentWrappedDirs;
    /**
     * Comes from the arguments, and diskFileClicked also sets it to SPECIAL_OPREATE_FOR_MYDISK
     * when a folder is opened from the share lists. After that it stays set for the rest of this
     * fragment's life.
     */
    private String specalOpreate = "";
    /**
     * Sent with every list request. onSortItemClick replaces it, and enterDir passes it on so
     * child levels keep the same order.
     */
    private String sortType;

    /**
     * Bound by ButterKnife in onViewCreated. setTopManagerRights in onActivityCreated toggles the
     * four icons, so it depends on this binding having run first.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.manageFuncIcon)
    ImageView manageFuncIcon;
    @BindView(R.id.newfileFuncIcon)
    ImageView newfileFuncIcon;
    @BindView(R.id.uploadFuncIcon)
    ImageView uploadFuncIcon;
    @BindView(R.id.sortFuncIcon)
    ImageView sortFuncIcon;
    /**
     * Holds only the sort dialog, so onSortItemClick can dismiss it. The other dialogs use locals
     * with the same name that shadow this field.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);

        // The arguments must be present, as set by newInstance. The keys read here match the keys
        // newInstance writes.
        dir = getArguments().getParcelable("dir");
        parentWrappedDirs = getArguments().getParcelableArrayList("wrapped_dirs");
        networkID = getArguments().getString("index");
        specalOpreate = getArguments().getString("specal_opreate");
        sortType = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disk_file_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The adapter gets the fragment and networkID, and is wired for child clicks before being
        // attached to the list.
        adapter = new DiskFileListAdapter(this, networkID);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new CloudHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-down reloads page 1 and replaces the list. Load-more asks for itemCount / PAGE_SIZE
        // + 1 in integer division, so 40 loaded rows request page 3 and 45 rows also request page
        // 3.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                listFiles(adapter.getItemCount() / PAGE_SIZE + 1, dir);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                listFiles(1, dir);
            }
        });

        // The empty view is attached but switched off. Each list request's doOnTerminate switches
        // it on, so the empty text only appears once a first response or error has arrived.
        tvEmpty = (TextView) View.inflate(getContext(),R.layout.view_empty,null);
        adapter.setEmptyView(tvEmpty);
        adapter.isUseEmpty(false);
        // ID_COMMON and ID_OTHERS make no request: both pull gestures are disabled and the
        // placeholder text shows at once. Every other id starts autoRefresh, which calls onRefresh
        // and so listFiles(1, dir).
        if (TextUtils.equals(networkID, ID_COMMON) || TextUtils.equals(networkID, ID_OTHERS)) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);
            tvEmpty.setText("敬请期待");
            adapter.isUseEmpty(true);
        } else {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by the host or other fragments, so only the items below
        // remain. If the host is not DiskActivity the menu stays empty.
        menu.clear();
        if (getActivity() instanceof DiskActivity) {
            if (TextUtils.equals(networkID, ID_RECYCLE_BIN)) {  // 回收站
                // The recycle bin and the history list share the ACTION_RECYCLE_CLEAR id.
                // onOptionsItemSelected tells them apart again by networkID.
                menu.add(0, ACTION_RECYCLE_CLEAR, 0, "清空回收站").setIcon(R.mipmap.menu_recycle_clear).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
            } else if (TextUtils.equals(networkID, ID_HISTORY)) {//历史
                menu.add(0, ACTION_RECYCLE_CLEAR, 0, "清空历史记录").setIcon(R.mipmap.menu_recycle_clear).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
            }
            menu.add(0, ACTION_SEARCH, 0, "搜索").setIcon(R.mipmap.disk_menu_search).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ACTION_SEARCH:
                // The search screen receives networkID under "key_word" and the current directory
                // under "data".
                Intent intent = new Intent(getActivity(), DiskSearchActivity.class)
                        .putExtra("key_word", networkID)
                        .putExtra("data", getParentDir());
                // Only the recycle bin opens search for a result, with
                // REQUEST_DISK_RECYCLE_BIN_SEARCH.
                if (TextUtils.equals(networkID, ID_RECYCLE_BIN)) {
                    startActivityForResult(intent, JConstants.REQUEST_DISK_RECYCLE_BIN_SEARCH);  // 回收站
                } else {
                    startActivity(intent);
                }
                // The cast to DiskActivity holds because the search item is only added to the menu
                // when the host is a DiskActivity.
                EventUtils.getIntences().registDiskSearchFileMovedListener((DiskActivity) getActivity());
                return true;
            case ACTION_RECYCLE_CLEAR:
                new android.app.AlertDialog.Builder(getActivity())
                        .setMessage(TextUtils.equals(networkID, ID_HISTORY) ? "是否清空历史记录" : "是否清空回收站？")
                        .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // getItemCount minus the empty-view count gives the real row
                                // count. With zero rows only a toast is shown; otherwise the host
                                // clears records with 2 for history and 3 for any other list.
                                if (adapter.getItemCount() - adapter.getEmptyViewCount() > 0) {
                                    ((DiskActivity) getActivity()).clearRecycleRecords(TextUtils.equals(networkID, ID_HISTORY) ? 2 : 3);
                                } else {
                                    JToastUtils.show("暂无可清除的数据");
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so the icons are bound. The directory's right codes must be
        // non-null because the loop iterates them.
        setTopManagerRights(dir.getRightCodes());

        // Each DiskFileBean posted on the bus whose parentID equals this directory's id is added
        // to this list. Other nested levels receive the same event but ignore it because their ids
        // differ. The subscription ends at DESTROY. The addFiles flag is true for every entry
        // whose type is not 0.
        JRxBus.getInstance().toObservable()
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .ofType(DiskFileBean.class)
                .filter(new Func1<DiskFileBean, Boolean>() {
                    @Override
                    public Boolean call(DiskFileBean diskFileBean) {
                        return TextUtils.equals(dir.getId(), diskFileBean.getParentID());
                    }
                })
                .compose(JRxUtils.rxIOSchedulerHelper())
                .subscribe(new Action1<DiskFileBean>() {
                    @Override
                    public void call(DiskFileBean diskFileBean) {
                        adapter.addFiles(Lists.newArrayList(diskFileBean), diskFileBean.getType() != 0);
                    }
                });

        // Registered only for the share-to-me list. onDestroy unregisters under the same test, and
        // networkID does not change after onCreate, so the two calls always pair.
        if (TextUtils.equals(networkID, ID_SHARE2ME)) {
            EventUtils.getIntences().registerDiskShareToMeListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onActivityCreated, so the listener is dropped before the
        // fragment is destroyed.
        if (TextUtils.equals(networkID, ID_SHARE2ME)) {
            EventUtils.getIntences().unregisterDiskShareToMeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled picker, are ignored for every request
        // code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Paths under "items" go to the directory picker, which comes back under
                // REQUEST_DIR_PICKER_FOR_UPLOAD.
                case 134:
                    // Assumes data is non-null and carries the picked local paths.
                    ArrayList<String> paths = data.getStringArrayListExtra("items");
                    selectDiskDir(paths);
                    break;
                case JConstants.REQUEST_DIR_PICKER_FOR_UPLOAD:
                    // Each picked path becomes one upload task into the chosen directory's id and
                    // data source. The transport list then opens with select_type 1.
                    final List<String> uploadFilePaths = data.getExtras().getStringArrayList("upload_file_paths");
                    final DiskFileBean targetDir = data.getParcelableExtra("dir");
                    for (String path : uploadFilePaths) {
                        DiskTaskUtils.newUpload(getContext(), path, targetDir.getId(), targetDir.getFileDataSource());
                    }
                    Intent intent = new Intent();
                    intent.setClass(getContext(), NetServerTransportEnumActivity.class);
                    intent.putExtra("select_type", 1);
                    startActivity(intent);
                    break;
                case JConstants.REQUEST_DIR_PICKER_FOR_MOVE:
                    // The picker returns the destination under "dir", and under "moving_files" the
                    // bundle passed in by diskFileMoveTo. This code assumes that list holds at
                    // least one entry.
                    final DiskFileBean dirMovedTo = data.getParcelableExtra("dir");
                    final List<DiskFileBean> movingFiles = data.getParcelableArrayListExtra("moving_files");
                    // Ids are split by type into a folder list and a file list, each comma-joined
                    // with no trailing comma. Example: types [0,1,0] with ids a,b,c give dirIds
                    // "a,c" and fileIds "b".
                    final StringBuilder dirIds = new StringBuilder();
                    final StringBuilder fileIds = new StringBuilder();
                    for (DiskFileBean diskFile : movingFiles) {
                        if (diskFile.getType() == 0) {
                            if (!TextUtils.isEmpty(dirIds.toString())) dirIds.append(",");
                            dirIds.append(diskFile.getId());
                        } else {
                            if (!TextUtils.isEmpty(fileIds.toString())) fileIds.append(",");
                            fileIds.append(diskFile.getId());
                        }
                    }
                    // The loading dialog is shown in doOnSubscribe and dismissed by hand in both
                    // the success and error handlers, because this chain has no doOnTerminate.
                    final Dialog loadingDialog = JDialogUtils.showLoadDialog(getContext(), "正在移动，请稍后...");
                    // The source data source is taken from the first moving entry. The two
                    // trailing empty strings are the new folder and file names, which only
                    // renameAndMove fills in.
                    JRetrofitHelper.moveFiles(dirMovedTo.getId(), dirIds.toString(), fileIds.toString(), dirMovedTo.getFileDataSource(), movingFiles.get(0).getFileDataSource(), "", "")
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
                                    // The response data lists the entries the server reported as
                                    // name conflicts. Each one is matched by equals to a local
                                    // moving entry and gets the local fields copied onto it, so
                                    // the conflict list carries full records for the rename
                                    // dialog. Example: moving a, b, c where the server returns b
                                    // leaves a and c as moved and b as the single conflict.
                                    List<DiskFileBean> moveSuccessedFiles = Lists.newArrayList(movingFiles);
                                    List<DiskFileBean> repeatedFiles = diskFileMoveResultBean.getData();
                                    for (int i = 0; repeatedFiles != null && i < repeatedFiles.size(); i++) {
                                        for (int j = 0; j < moveSuccessedFiles.size(); j++) {
                                            if (repeatedFiles.get(i).equals(moveSuccessedFiles.get(j))) {
                                                repeatedFiles.get(i).setId(moveSuccessedFiles.get(j).getId());
                                                repeatedFiles.get(i).setName(moveSuccessedFiles.get(j).getName());
                                                repeatedFiles.get(i).setSize(moveSuccessedFiles.get(j).getSize());
                                                repeatedFiles.get(i).setCreateDate(moveSuccessedFiles.get(j).getCreateDate());
                                                repeatedFiles.get(i).setDirectoryPath(moveSuccessedFiles.get(j).getDirectoryPath());
                                                repeatedFiles.get(i).setLableID(moveSuccessedFiles.get(j).getLableID());
                                                repeatedFiles.get(i).setType(moveSuccessedFiles.get(j).getType());
                                                repeatedFiles.get(i).setFormat(moveSuccessedFiles.get(j).getFormat());
                                                repeatedFiles.get(i).setFilePath(moveSuccessedFiles.get(j).getFilePath());
                                                repeatedFiles.get(i).setResourcesType(moveSuccessedFiles.get(j).getResourcesType());
                                                repeatedFiles.get(i).setMd5(moveSuccessedFiles.get(j).getMd5());
                                                repeatedFiles.get(i).setIsSystem(moveSuccessedFiles.get(j).getIsSystem());
                                                repeatedFiles.get(i).setFileDataSource(moveSuccessedFiles.get(j).getFileDataSource());
                                                repeatedFiles.get(i).setIsConverted(moveSuccessedFiles.get(j).getIsConverted());
                                                repeatedFiles.get(i).setRightCode(moveSuccessedFiles.get(j).getRightCode());
                                                repeatedFiles.get(i).setFilePreview(moveSuccessedFiles.get(j).getFilePreview());
                                                repeatedFiles.get(i).setImagePath(moveSuccessedFiles.get(j).getImagePath());

                                                break;
                                            }
                                        }
                                    }
                                    // Conflicting entries are taken out of the moved set; a null
                                    // data list leaves every entry counted as moved.
                                    for (int i = 0; repeatedFiles != null && i < repeatedFiles.size(); i++) {
                                        moveSuccessedFiles.remove(repeatedFiles.get(i));
                                    }
                                    // Rows are removed from this list only when the current
                                    // directory and the destination share a data source.
                                    if (dir.getFileDataSource() == dirMovedTo.getFileDataSource()) {
                                        adapter.removeFiles(moveSuccessedFiles);
                                    }
                                    // With at least one conflict,
                                    // showDuplicateFilenameWhileMovingDialog offers either a
                                    // notice or a rename-and-retry.
                                    if (repeatedFiles != null && repeatedFiles.size() > 0) {
                                        showDuplicateFilenameWhileMovingDialog(dirMovedTo, repeatedFiles);
                                    }
                                    // Search listeners are told about the moved entries even when
                                    // the data sources differ and no rows were removed here.
                                    EventUtils.getIntences().onSearchFileMoved(moveSuccessedFiles, dir, dirMovedTo);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    loadingDialog.dismiss();
                                }
                            });
                    break;
            }
        }
    }

    /**
     * Each branch pages the same way. Page 1 replaces the list through setFiles and later pages
     * append through addFiles, then the matching refresh or load-more spinner stops. Load-more
     * stays enabled only while a page comes back full: 20 rows keep it on, 13 turn it off.
     * doOnTerminate enables the empty view and redraws after both success and error. ID_CELLOTION,
     * ID_CONTRIBUTE, ID_UPLOADLIST and any unlisted id have no branch here.
     */
    private void listFiles(final int currentPage, final DiskFileBean dir) {
        switch (networkID) {
            case ID_MY:
                // In the special mode the request carries the directory's own user id and flag 1;
                // otherwise it carries the signed-in user from RoleUtils and flag 0.
                JRetrofitHelper.searchMyFiles(TextUtils.equals(specalOpreate, SPECIAL_OPREATE_FOR_MYDISK) ? dir.getUserID() : RoleUtils.getUserId(), dir.getId(), "", sortType, currentPage, PAGE_SIZE, TextUtils.equals(specalOpreate, SPECIAL_OPREATE_FOR_MYDISK) ? 1 : 0)
                        .compose(JRxUtils.<DiskDirFileBean>rxRetrofitHelper(this, "数据加载失败"))
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                adapter.isUseEmpty(true);
                                adapter.notifyDataSetChanged();
                            }
                        })
                        .subscribe(new Action1<DiskDirFileBean>() {
                            @Override
                            public void call(DiskDirFileBean diskDirFileBean) {
                                if (currentPage > 1) {
                                    adapter.addFiles(diskDirFileBean.getData(), true);
                                } else {
                                    adapter.setFiles(diskDirFileBean.getData());
                                }
                                if (currentPage > 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                                refreshLayout.setEnableLoadmore(diskDirFileBean.getData() != null && diskDirFileBean.getData().size() >= PAGE_SIZE);

                                // The real row count excludes the empty view. When it is below 1,
                                // the empty text switches to the no-data message.
                                if (adapter.getItemCount()-adapter.getEmptyViewCount() < 1){
                                    tvEmpty.setText("暂无数据");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (currentPage > 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                            }
                        });
                break;
            case ID_SCHOOL:
                // The school listing also sends the directory's data source, and this branch logs
                // the error message before stopping the spinner.
                JRetrofitHelper.searchSchoolFiles(dir.getId(), dir.getFileDataSource(), "", sortType, currentPage, PAGE_SIZE)
                        .compose(JRxUtils.<DiskDirFileBean>rxRetrofitHelper(this, "数据加载失败"))
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                adapter.isUseEmpty(true);
                                adapter.notifyDataSetChanged();
                            }
                        })
                        .subscribe(new Action1<DiskDirFileBean>() {
                            @Override
                            public void call(DiskDirFileBean diskDirFileBean) {
                                if (currentPage > 1) {
                                    adapter.addFiles(diskDirFileBean.getData(), true);
                                } else {
                                    adapter.setFiles(diskDirFileBean.getData());
                                }
                                if (currentPage > 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                                refreshLayout.setEnableLoadmore(diskDirFileBean.getData() != null && diskDirFileBean.getData().size() >= PAGE_SIZE);

                                if (adapter.getItemCount()-adapter.getEmptyViewCount() < 1){
                                    tvEmpty.setText("暂无数据");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                JLogUtils.i("APP网盘", "APP网盘：" + JThrowableUtils.toMessage(throwable));
                                if (currentPage > 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                            }
                        });
                break;
            case ID_COMMON:
                // ID_COMMON and ID_OTHERS only turn on the empty view that onViewCreated already
                // filled with placeholder text.
                adapter.isUseEmpty(true);
                adapter.notifyDataSetChanged();
                break;
            case ID_OTHERS:
                adapter.isUseEmpty(true);
                adapter.notifyDataSetChanged();
                break;
            case ID_MYSHARE:
                JRetrofitHelper.searchMyShare("", sortType, currentPage, PAGE_SIZE)
                        .compose(JRxUtils.<DiskDirFileBean>rxRetrofitHelper(this, "数据加载失败"))
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                adapter.isUseEmpty(true);
                                adapter.notifyDataSetChanged();
                            }
                        })
                        .subscribe(new Action1<DiskDirFileBean>() {
                            @Override
                            public void call(DiskDirFileBean diskDirFileBean) {
                                if (currentPage > 1) {
                                    adapter.addFiles(diskDirFileBean.getData(), true);
                                } else {
                                    adapter.setFiles(diskDirFileBean.getData());
                                }
                                if (currentPage > 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                                refreshLayout.setEnableLoadmore(diskDirFileBean.getData() != null && diskDirFileBean.getData().size() >= PAGE_SIZE);

                                if (adapter.getItemCount()-adapter.getEmptyViewCount() < 1){
                                    tvEmpty.setText("暂无数据");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (currentPage > 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                            }
                        });
                break;
            case ID_SHARE2ME:
                // The share-to-me response is unwrapped to its DataBean, whose getShareFiles list
                // feeds the adapter instead of getData.
                JRetrofitHelper.searchShareToMe("", sortType, currentPage, PAGE_SIZE)
                        .compose(JRxUtils.<DiskShareBean>rxRetrofitHelper(this, "数据加载失败"))
                        .map(new Func1<DiskShareBean, DiskShareBean.DataBean>() {
                            @Override
                            public DiskShareBean.DataBean call(DiskShareBean diskShareBean) {
                                return diskShareBean.getData();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                adapter.isUseEmpty(true);
                                adapter.notifyDataSetChanged();
                            }
                        })
                        .subscribe(new Action1<DiskShareBean.DataBean>() {
                            @Override
                            public void call(DiskShareBean.DataBean diskDirFileBean) {
                                // The new-item count is handed to a DiskActivity host before the
                                // list is updated; other hosts skip it.
                                if (getActivity() != null && getActivity() instanceof DiskActivity) {
                                    ((DiskActivity) getActivity()).notifyNewShareToMeNum(diskDirFileBean.getNewCount());
                                }
                                if (currentPage > 1) {
                                    adapter.addFiles(diskDirFileBean.getShareFiles(), true);
                                } else {
                                    adapter.setFiles(diskDirFileBean.getShareFiles());
                                }
                                if (currentPage > 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                                refreshLayout.setEnableLoadmore(diskDirFileBean.getShareFiles() != null && diskDirFileBean.getShareFiles().size() >= PAGE_SIZE);

                                if (adapter.getItemCount()-adapter.getEmptyViewCount() < 1){
                                    tvEmpty.setText("暂无数据");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (currentPage > 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                            }
                        });
                break;
            case ID_HISTORY:
                JRetrofitHelper.searchMyBrowseRecord("", sortType, currentPage, PAGE_SIZE)
                        .compose(JRxUtils.<DiskDirFileBean>rxRetrofitHelper(this, "数据加载失败"))
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                adapter.isUseEmpty(true);
                                adapter.notifyDataSetChanged();
                            }
                        })
                        .subscribe(new Action1<DiskDirFileBean>() {
                            @Override
                            public void call(DiskDirFileBean diskDirFileBean) {
                                if (currentPage > 1) {
                                    adapter.addFiles(diskDirFileBean.getData(), true);
                                } else {
                                    adapter.setFiles(diskDirFileBean.getData());
                                }
                                if (currentPage > 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                                refreshLayout.setEnableLoadmore(diskDirFileBean.getData() != null && diskDirFileBean.getData().size() >= PAGE_SIZE);

                                if (adapter.getItemCount()-adapter.getEmptyViewCount() < 1){
                                    tvEmpty.setText("暂无数据");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (currentPage > 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                            }
                        });
                break;
            case ID_RECYCLE_BIN:
                JRetrofitHelper.fetchSearchRecycleBin("", sortType, currentPage, PAGE_SIZE)
                        .compose(JRxUtils.<DiskDirFileBean>rxRetrofitHelper(this, "数据加载失败"))
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                adapter.isUseEmpty(true);
                                adapter.notifyDataSetChanged();
                            }
                        })
                        .subscribe(new Action1<DiskDirFileBean>() {
                            @Override
                            public void call(DiskDirFileBean diskDirFileBean) {
                                if (currentPage > 1) {
                                    adapter.addFiles(diskDirFileBean.getData(), true);
                                } else {
                                    adapter.setFiles(diskDirFileBean.getData());
                                }
                                if (currentPage > 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                                refreshLayout.setEnableLoadmore(diskDirFileBean.getData() != null && diskDirFileBean.getData().size() >= PAGE_SIZE);

                                if (adapter.getItemCount() -adapter.getEmptyViewCount()< 1){
                                    tvEmpty.setText("暂无数据");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (currentPage > 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Forwards to whichever of the two known host types is present; any other host gets no call.
     */
    private void checkActivity2ShowManageLayout(boolean isShow) {
        if (getActivity() instanceof DiskActivity) {
            ((DiskActivity) getActivity()).showManageLayout(isShow);
        } else if (getActivity() instanceof DiskSearchEnterDirActivity) {
            ((DiskSearchEnterDirActivity) getActivity()).showManageLayout(isShow);
        }
    }

    /**
     * The new-folder, upload and sort handlers first hide the manage layout and return to normal
     * mode, so no selection survives into the dialog they open.
     */
    @OnClick(R.id.newfileFuncIcon)
    void createNewDir() {
        checkActivity2ShowManageLayout(false);
        resetMode();
        showCreateNewDirDialog();
    }

    @OnClick(R.id.uploadFuncIcon)
    void uploadClick() {
        checkActivity2ShowManageLayout(false);
        resetMode();
        showFilePickerDialog();
    }

    /**
     * Entering check mode also disables pull-to-refresh and load-more, so paging cannot change the
     * rows while they are being selected. Leaving check mode through this icon does not turn them
     * back on.
     */
    @OnClick(R.id.manageFuncIcon)
    void manageClick() {
        if (currentMode == MODE_NORMAL) {
            setRefreshEnable(false);
            currentMode = MODE_CHECK;
            checkActivity2ShowManageLayout(true);
        } else if (currentMode == MODE_CHECK) {
            currentMode = MODE_NORMAL;
            checkActivity2ShowManageLayout(false);
        }
        adapter.setMode(currentMode);
    }

    @OnClick(R.id.sortFuncIcon)
    void sortClick() {
        checkActivity2ShowManageLayout(false);
        resetMode();
        loadSortType();
    }

    /**
     * Sort conditions are fetched again on every sort tap. Failures get no extra handling beyond
     * what rxRetrofitHelper does with its message.
     */
    private void loadSortType() {
        JRetrofitHelper.getSortCondition()
                .compose(JRxUtils.<SortConditionBean>rxRetrofitHelper(this, "数据加载失败"))
                .subscribe(new Action1<SortConditionBean>() {
                    @Override
                    public void call(SortConditionBean sortConditionBean) {
                        showSortDialog(sortConditionBean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Public and callable before onViewCreated has created the adapter, hence the null check.
     */
    public void resetMode() {
        currentMode = MODE_NORMAL;
        if (adapter != null) {
            adapter.setMode(currentMode);
        }
    }

    public int getCurrentMode() {
        return currentMode;
    }

    /**
     * Climbs parent fragments recursively until it reaches one with no parent, and returns that
     * one.
     */
    private static Fragment getRootFragment(Fragment fragment) {
        if (fragment.getParentFragment() != null) {
            return getRootFragment(fragment.getParentFragment());
        }
        return fragment;
    }

    /**
     * Copies the ancestor list, leaving the argument list unchanged, then appends this directory
     * paired with the adapter's current children.
     */
    public List<DiskFileWrappedBean> getCurrentAbsoluteWrappedDirs() {
        List<DiskFileWrappedBean> ret = Lists.newArrayList(parentWrappedDirs);
        ret.add(new DiskFileWrappedBean(dir, adapter.getChildFiles()));
        return ret;
    }

    /**
     * The child level is added on top, not replaced, in the root fragment's fl_next_container and
     * pushed on the back stack, so back returns to this level. It inherits networkID and sortType,
     * and the clicked folder becomes its dir. commitAllowingStateLoss lets the commit go through
     * even after the state has been saved.
     */
    private void enterDir(DiskFileBean dir, String specialOperate) {
        getRootFragment(this).getChildFragmentManager().beginTransaction()
                .add(R.id.fl_next_container, newInstance(dir, getCurrentAbsoluteWrappedDirs(), networkID, specialOperate, sortType))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * The OK button creates a folder under this directory using its id, data source, lable id,
     * path and name. A non-zero error code becomes a stream error. On success the new folder is
     * added to the list and search listeners are told of it.
     */
    private void showCreateNewDirDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_new_dir, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.BottomDialog)
                .setView(view)
                .create();

        ButterKnife.findById(view, R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final View btnOk = ButterKnife.findById(view, R.id.confim);
        final EditText etDirName = (EditText) ButterKnife.findById(view, R.id.editText);

        // RxTextView.textChanges emits the current text on subscribe, so OK starts disabled while
        // the field is empty.
        RxTextView.textChanges(etDirName)
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        return !TextUtils.isEmpty(charSequence);
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean enable) {
                        btnOk.setEnabled(enable);
                    }
                });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final Dialog loadingDialog = JDialogUtils.showLoadDialog(getContext(), "正在创建文件夹，请稍后...");
                loadingDialog.setCancelable(false);
                JRetrofitHelper.createNewDir(etDirName.getText().toString(), dir.getId(), dir.getFileDataSource(), dir.getLableID(), dir.getDirectoryPath(), dir.getName())
                        .compose(JRxUtils.<NewDirResultBean>rxRetrofitHelper(DiskFileListFragment.this, "文件夹创建失败"))
                        .map(new Func1<NewDirResultBean, DiskFileBean>() {
                            @Override
                            public DiskFileBean call(NewDirResultBean newDirResultBean) {
                                // A reply with a non-zero error is turned into an error, so the
                                // success handler only sees a created folder.
                                if (newDirResultBean.getError() != 0) {
                                    throw Exceptions.propagate(new Throwable(newDirResultBean.getMessage()));
                                }
                                return newDirResultBean.getData();
                            }
                        })
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                loadingDialog.show();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                loadingDialog.dismiss();
                            }
                        })
                        .subscribe(new Action1<DiskFileBean>() {
                            @Override
                            public void call(DiskFileBean diskFileBean) {
                                // The flag is false here, while the bus handler passes true for
                                // non-folders.
                                adapter.addFiles(Lists.newArrayList(diskFileBean), false);
                                EventUtils.getIntences().onSearchFileCreated(dir, diskFileBean);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
        });

        dialog.show();
        JDialogUtils.setBottomDialogParams(dialog);
    }

    /**
     * Two delete paths, chosen when the user confirms. The builders are created outside the click
     * handler and filled inside it. In both paths every id is followed by a comma, so ids a and b
     * give "a,b,".
     */
    public void showDeleteSingleFileDialog(final List<DiskFileBean> files) {
        final StringBuilder fileIds = new StringBuilder();
        final StringBuilder dirIds = new StringBuilder();
        new AlertDialog.Builder(getActivity())
                .setMessage("是否删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        final Dialog loadingDialog = JDialogUtils.showLoadDialog(getContext(), "正在删除，请稍后...");
                        loadingDialog.setCancelable(false);
                        // Ordinary ID_MY and ID_SCHOOL lists delete by entry id, with files (type
                        // 1) and folders (type 0) sent separately. Entries of any other type go in
                        // neither string.
                        if (!isSpecialOpreate4MyDisk() && (TextUtils.equals(networkID, ID_MY) || TextUtils.equals(networkID, ID_SCHOOL))) {
                            for (DiskFileBean file : files) {
                                if (file.getType() == 1) {
                                    fileIds.append(file.getId()).append(",");
                                } else if (file.getType() == 0) {
                                    dirIds.append(file.getId()).append(",");
                                }
                            }
                            JRetrofitHelper.deleteFile(fileIds.toString(), dirIds.toString(), dir.getFileDataSource())
                                    .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(DiskFileListFragment.this, "删除失败"))
                                    .map(new Func1<JRetrofitBaseBean, Void>() {
                                        @Override
                                        public Void call(JRetrofitBaseBean diskDeleteBean) {
                                            if (diskDeleteBean.getError() != 0) {
                                                throw Exceptions.propagate(new Throwable(diskDeleteBean.getMessage()));
                                            }
                                            return null;
                                        }
                                    })
                                    .doOnSubscribe(new Action0() {
                                        @Override
                                        public void call() {
                                            loadingDialog.show();
                                        }
                                    })
                                    .doOnTerminate(new Action0() {
                                        @Override
                                        public void call() {
                                            loadingDialog.dismiss();
                                        }
                                    })
                                    .subscribe(new Action1<Void>() {
                                        @Override
                                        public void call(Void aVoid) {
                                            // This path does not remove rows here; it notifies
                                            // search listeners and asks the DiskActivity host,
                                            // which the cast assumes, to refresh its disk info.
                                            EventUtils.getIntences().onSearchFileDelete(files);
                                            ((DiskActivity) getActivity()).getDistInfo();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {

                                        }
                                    });
                        } else if (isSpecialOpreate4MyDisk() || TextUtils.equals(networkID, ID_SHARE2ME) || TextUtils.equals(networkID, ID_MYSHARE) || TextUtils.equals(networkID, ID_HISTORY) || TextUtils.equals(networkID, ID_RECYCLE_BIN)) {
                            // Record lists delete by record id. The record type sent is the one
                            // from the last entry, or -1 when the list is empty.
                            int recourdType = -1;
                            for (DiskFileBean file : files) {
                                fileIds.append(file.getRecordID()).append(",");
                                recourdType = file.getRecordType();
                            }
                            JRetrofitHelper.deleteRecords(fileIds.toString(), recourdType)
                                    .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(DiskFileListFragment.this, "删除失败"))
                                    .map(new Func1<JRetrofitBaseBean, Void>() {
                                        @Override
                                        public Void call(JRetrofitBaseBean o) {
                                            if (o.getError() != 0) {
                                                throw Exceptions.propagate(new Throwable(o.getMessage()));
                                            }
                                            return null;
                                        }
                                    })
                                    .doOnSubscribe(new Action0() {
                                        @Override
                                        public void call() {
                                            loadingDialog.show();
                                        }
                                    })
                                    .doOnTerminate(new Action0() {
                                        @Override
                                        public void call() {
                                            loadingDialog.dismiss();
                                        }
                                    })
                                    .subscribe(new Action1<Void>() {
                                        @Override
                                        public void call(Void aVoid) {
                                            // Counts the deleted entries not yet browsed (isBrowse
                                            // 0) so the host can lower its unread count by that
                                            // number.
                                            if (TextUtils.equals(networkID, ID_SHARE2ME) && getActivity() != null && getActivity() instanceof DiskActivity) {
                                                int unread = 0;
                                                for (DiskFileBean diskFile : files) {
                                                    if (diskFile.getIsBrowse() == 0) unread++;
                                                }
                                                ((DiskActivity) getActivity()).notifyOneShareToMeFileBrowsered(unread);
                                            }
                                            List<DiskFileBean> list = Lists.newArrayList();
                                            // Each file is round-tripped through JSON into a new
                                            // DiskFileBean, and those new objects, not the
                                            // originals, go to removeFiles and onSearchFileDelete.
                                            Gson gson = new Gson();
                                            for (DiskFileBean diskFile : files) {
                                                list.add(gson.fromJson(gson.toJson(diskFile), DiskFileBean.class));
                                            }
                                            adapter.removeFiles(list);
                                            EventUtils.getIntences().onSearchFileDelete(list);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {

                                        }
                                    });
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * The local adapter shadows the list adapter field. SortDialogAdapter gets this fragment as
     * its click listener, which routes taps to onSortItemClick.
     */
    private void showSortDialog(List<SortConditionBean.DataBean> sortList) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_manage_sort, null);
        dialog = new AlertDialog.Builder(getActivity(), R.style.BottomDialog)
                .setView(view)
                .create();

        RecyclerView recyclerView = (RecyclerView) ButterKnife.findById(view, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new JItemDecoration(getContext(), OrientationHelper.VERTICAL)
                .setDividerColor(getResources().getColor(R.color.line))
                .setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .setPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .hideLastDivider(true));
        SortDialogAdapter adapter = new SortDialogAdapter(this, sortList);
        recyclerView.setAdapter(adapter);
        dialog.show();
        JDialogUtils.setBottomDialogParams(dialog);
    }

    private void showFilePickerDialog() {
        // Passes the current directory and the full ancestor chain to the upload screen.
        FileUploadActivity.launch(this, dir, getCurrentAbsoluteWrappedDirs());
    }

    /**
     * The field is prefilled with the current name and the cursor sits at its end. On success only
     * the local name changes and the list redraws; nothing is reloaded.
     */
    private void showRenameDialog(final DiskFileBean file) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rename_file, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.BottomDialog)
                .setView(view)
                .create();

        final EditText etName = (EditText) ButterKnife.findById(view, R.id.et_name);
        etName.setText(file.getName());
        etName.setSelection(file.getName().length());

        ButterKnife.findById(view, R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final View btnOk = ButterKnife.findById(view, R.id.confim);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final Dialog loadingDialog = JDialogUtils.showLoadDialog(getContext(), "正在重命名，请稍后...");
                loadingDialog.setCancelable(false);

                // Sends single-entry lists: the file and the typed name at matching positions.
                JRetrofitHelper.renameFiles(Lists.newArrayList(file), Lists.newArrayList(etName.getText().toString()))
                        .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(DiskFileListFragment.this, "文件重命名失败"))
                        .map(new Func1<JRetrofitBaseBean, Void>() {
                            @Override
                            public Void call(JRetrofitBaseBean diskRenameBean) {
                                if (diskRenameBean.getError() != 0) {
                                    throw Exceptions.propagate(new Throwable(diskRenameBean.getMessage()));
                                }
                                return null;
                            }
                        })
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                loadingDialog.show();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                loadingDialog.dismiss();
                            }
                        })
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                file.setName(etName.getText().toString());
                                adapter.notifyDataSetChanged();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
        });

        // The first emission is the prefilled name, which equals the current name, so OK starts
        // disabled until the text is changed to a non-empty different value.
        RxTextView.textChanges(etName)
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        return !TextUtils.isEmpty(charSequence) && !TextUtils.equals(charSequence, file.getName());
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean enable) {
                        btnOk.setEnabled(enable);
                    }
                });

        dialog.show();
        JDialogUtils.setBottomDialogParams(dialog);
    }

    /**
     * Builds a root directory bean whose id is the index. ID_MY, ID_SCHOOL and ID_SHARE2ME get
     * their own names; any other index gets the browse-history name.
     */
    public static DiskFileBean newRootDiskDir(String index) {
        DiskFileBean dir = new DiskFileBean();
        dir.setId(index);
        if (TextUtils.equals(index, ID_MY)) {
            dir.setName("我的桌面");
        } else if (TextUtils.equals(index, ID_SCHOOL)) {
            dir.setName("学校文件");
        } else if(TextUtils.equals(index,ID_SHARE2ME)){
            dir.setName("分享给我");
        } else{
            dir.setName("浏览记录");
        }
        dir.setSize(0L);
        dir.setCreateDate("");
        dir.setDirectoryPath("");
        dir.setLableID("");
        dir.setType(0);
        dir.setFormat("");
        dir.setResourcesType(-1);
        dir.setMd5("");
        dir.setIsSystem(1);
        // ID_MY gets data source 0 and every other index gets 2.
        dir.setFileDataSource(TextUtils.equals(index, ID_MY) ? 0 : 2);
        dir.setIsConverted(0);
        dir.setFilePreview("");
        dir.setImagePath("");
        dir.setRightCode(-1);
        // ID_MY and ID_SCHOOL get rights [2, 3], which in setTopManagerRights turn on the upload
        // and new-folder icons. Every other index gets an empty list, which leaves all four icons
        // off.
        if (TextUtils.equals(index, ID_MY) || TextUtils.equals(index, ID_SCHOOL)) {
            dir.setRightCodes(Lists.newArrayList(2, 3));
        } else if(TextUtils.equals(index,ID_SHARE2ME) || TextUtils.equals(index, ID_MYSHARE) || TextUtils.equals(index, ID_HISTORY)){
            dir.setRightCodes(Lists.<Integer>newArrayList());
        } else {
            dir.setRightCodes(Lists.<Integer>newArrayList());
        }
        return dir;
    }

    /**
     * Set to a fresh layer each time startDownloadAnim runs.
     */
    private ViewGroup anim_mask_layout;//动画层

    /**
     * 创建一个动画层
     */
    private ViewGroup createAnimLayout() {
        // The layer is added to the window's decor view, so the flying icon can cross the whole
        // window above the fragment's content.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 设置view在动画层上的位置
     *
     * @param vg   动画层
     * @param view 要放置的view
     * @param loc  坐标
     */
    private View addViewToAnimLayout(ViewGroup vg, View view, int[] loc) {
        // The layer fills the window from the decor origin, so using window coordinates as margins
        // puts the copy exactly over the original icon.
        int x = loc[0];
        int y = loc[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * Copies the tapped row's icon from its drawing cache, puts the copy on a full-window layer at
     * the same spot, then shrinks it while moving it toward the target.
     */
    private void startDownloadAnim(ImageView iconView) {
        int[] loc = new int[2];
        iconView.getLocationInWindow(loc);
        iconView.setDrawingCacheEnabled(true);
        Bitmap cache = iconView.getDrawingCache();
        final ImageView ballImg = new ImageView(getActivity());
        ballImg.setImageBitmap(cache);

        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(ballImg);
        View animView = addViewToAnimLayout(anim_mask_layout, ballImg, loc);

        // The target is the host's quick-access view when the host is DiskActivity. A zero x or y
        // is treated as not laid out, and the fallback is the bottom centre of the screen.
        int[] endLoc = new int[2];
        if (getActivity() instanceof DiskActivity) {
            ((DiskActivity) getActivity()).mOuickAccess.getLocationInWindow(endLoc);
        }
        if (endLoc[0] == 0 || endLoc[1] == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Example: a 1080 by 1920 screen and a 90 px bitmap give an end point of (540 - 30,
            // 1920) = (510, 1920).
            endLoc[0] = width / 2 - cache.getWidth() / 3;
            endLoc[1] = height;
        }

        // Translations are relative to the start point. Example: start (100, 400) and end (510,
        // 1920) give endX 410 and endY 1520.
        int endX = endLoc[0] - loc[0];
        int endY = endLoc[1] - loc[1];

        // X moves linearly while Y accelerates, which bends the path. The scale goes to 30% around
        // the view's centre.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationY.setFillAfter(true);

        ScaleAnimation scaleAnim = new ScaleAnimation(1, 0.3f, 1, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.setRepeatCount(0);
        scaleAnim.setFillAfter(true);

        // false keeps each child's own interpolator. setDuration on the set applies 700 ms to all
        // three children.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnim);
        set.addAnimation(translateAnimationX);
        set.addAnimation(translateAnimationY);
        set.setDuration(700);

        animView.startAnimation(set);
        // The copy is hidden when the animation ends, because fillAfter would otherwise leave it
        // showing at the end point.
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ballImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ballImg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void selectDiskDir(List<String> paths) {
        // The cast expects an ArrayList, which getStringArrayListExtra in onActivityResult
        // supplies. The paths ride in the bundle so they come back with the picker's result.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("upload_file_paths", (ArrayList) paths);
        // The picker returns its result under REQUEST_DIR_PICKER_FOR_UPLOAD with the chosen dir and
        // these paths.
        DiskDirPickerActivity.launch(this, getString(R.string.upload_to), getCurrentAbsoluteWrappedDirs(), null, bundle, JConstants.REQUEST_DIR_PICKER_FOR_UPLOAD);
    }

    /**
     * Lists the folder's entries and starts one download task per entry, then opens the transport
     * list. A reply with a non-zero error becomes a stream error and is dropped silently.
     */
    private void searchFilesInDirAndDownload(final DiskFileBean dir) {
        JRetrofitHelper.searchFilesInDir(dir.getId(), dir.getFileDataSource())
                .compose(JRxUtils.<DiskDirFileBean>rxRetrofitHelper(this, "数据加载失败"))
                .map(new Func1<DiskDirFileBean, DiskDirFileBean>() {
                    @Override
                    public DiskDirFileBean call(DiskDirFileBean diskDirFileBean) {
                        if (diskDirFileBean.getError() != 0) {
                            throw Exceptions.propagate(new Throwable(diskDirFileBean.getMessage()));
                        }
                        return diskDirFileBean;
                    }
                })
                .subscribe(new Action1<DiskDirFileBean>() {
                    @Override
                    public void call(DiskDirFileBean diskDirFileBean) {
                        for (DiskFileBean file : diskDirFileBean.getData()) {
                            DiskTaskUtils.newDownload(getContext(), file);
                        }
                        startActivity(new Intent(getContext(), NetServerTransportEnumActivity.class));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    public void addDiskBrowseRecord(DiskFileBean diskFile) {
        // Records a view with the current time. The null message and empty handlers make this
        // fire-and-forget.
        JRetrofitHelper.addDiskBrowseRecord(diskFile.getFileDataSource(), diskFile.getType(), diskFile.getId(), YTimeUtils.getCurrentStringTime(), "")
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(this, null))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean diskAddHistoryBean) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Selecting all first returns to normal mode and hides the manage layout; deselecting only
     * clears the adapter's selection.
     */
    public void setAllSelected(boolean isSelect) {
        if (isSelect) {
            resetMode();
            checkActivity2ShowManageLayout(false);
        }
        adapter.setAllSelected(isSelect);
    }

    public List<DiskFileBean> getSelectedFilesList() {
        return adapter.getSelectedItemList();
    }

    /**
     * All four icons start disabled, and manage and sort stay disabled here; changedRightByAdapter
     * enables those two. The rights act as a union: [0] or [2, 3] enable both new-folder and
     * upload, while [2] enables upload only. The special mode then forces both off.
     */
    public void setTopManagerRights(List<Integer> rights) {
        manageFuncIcon.setEnabled(false);
        sortFuncIcon.setEnabled(false);
        newfileFuncIcon.setEnabled(false);
        uploadFuncIcon.setEnabled(false);
        for (int right : rights) {
            switch (right) {
                case 0:
                    newfileFuncIcon.setEnabled(true);
                    uploadFuncIcon.setEnabled(true);
                    break;
                case 2:
                    uploadFuncIcon.setEnabled(true);
                    break;
                case 3:
                    newfileFuncIcon.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
        if (isSpecialOpreate4MyDisk()) {  // 特殊操作模式下不能创建和上传
            uploadFuncIcon.setEnabled(false);
            newfileFuncIcon.setEnabled(false);
        }
    }

    /**
     * Computes the right codes shared by every selected entry. Example: [0, 2, 3] and [2, 3, 5]
     * leave [2, 3]. Any type-0 entry sets hasFolder. An empty selection yields no rights and
     * hasFolder false.
     */
    public void setBottomManagerRights(List<DiskFileBean> diskFiles) {
        List<Integer> commonRights = Lists.newArrayList();
        boolean hasFolder = false;
        for (int i = 0; i < diskFiles.size(); i++) {
            if (i == 0) {
                commonRights.addAll(diskFiles.get(i).getRightCodes());
            } else {
                commonRights.retainAll(diskFiles.get(i).getRightCodes());
            }
            if (diskFiles.get(i).getType() == 0) hasFolder = true;
        }
        if (getActivity() instanceof DiskActivity) {
            ((DiskActivity) getActivity()).setBottomManagerRights(commonRights, hasFolder);
        } else if (getActivity() instanceof DiskSearchEnterDirActivity) {
            ((DiskSearchEnterDirActivity) getActivity()).setBottomManagerRights(commonRights, hasFolder);
        }
    }

    @Override
    public void onSortItemClick(View v, int pos, SortConditionBean.DataBean item) {
        // The chosen type becomes the sort order and page 1 reloads with it.
        sortType = String.valueOf(item.getType());
        listFiles(1, dir);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The rename dialog has exactly three rows, so more than three conflicts get a notice-only
     * dialog. Three or fewer get a confirm button that leads to the rename dialog.
     */
    public void showDuplicateFilenameWhileMovingDialog(final DiskFileBean dirMovedTo, final List<DiskFileBean> repeatedFiles) {
        if (repeatedFiles.size() > 3) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_move_failed_due_to_much_duplicate_filename, null);
            final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.BottomDialog)
                    .setView(view)
                    .create();
            ButterKnife.findById(view, R.id.confim)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
            JDialogUtils.setBottomDialogParams(dialog);
        } else {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_move_failed_due_to_duplicate_filename, null);
            final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.BottomDialog)
                    .setView(view)
                    .create();
            ButterKnife.findById(view, R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ButterKnife.findById(view, R.id.confim).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showRenameDuplicateFilenameDialog(dirMovedTo, repeatedFiles);
                }
            });
            dialog.show();
            JDialogUtils.setBottomDialogParams(dialog);
        }
    }

    private void showRenameDuplicateFilenameDialog(final DiskFileBean dirMovedTo, final List<DiskFileBean> repeatedFiles) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rename_duplcaite_filename, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.BottomDialog)
                .setView(view)
                .create();
        // Parallel arrays for the three rows: index i of each array belongs to row i, and each
        // divider i sits between rows i and i + 1.
        final RelativeLayout[] renameContainers = new RelativeLayout[]{(RelativeLayout) ButterKnife.findById(view, R.id.rl_rename1), (RelativeLayout) ButterKnife.findById(view, R.id.rl_rename2), (RelativeLayout) ButterKnife.findById(view, R.id.rl_rename3)};
        final ImageView[] icons = new ImageView[]{(ImageView) ButterKnife.findById(view, R.id.iv_rename_icon1), (ImageView) ButterKnife.findById(view, R.id.iv_rename_icon2), (ImageView) ButterKnife.findById(view, R.id.iv_rename_icon3)};
        final EditText[] renameFilenames = new EditText[]{(EditText) ButterKnife.findById(view, R.id.et_rename_filename1), (EditText) ButterKnife.findById(view, R.id.et_rename_filename2), (EditText) ButterKnife.findById(view, R.id.et_rename_filename3)};
        final View[] dividers = new View[]{ButterKnife.findById(view, R.id.v_divider1), ButterKnife.findById(view, R.id.v_divider2)};

        ButterKnife.findById(view, R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final TextView btnConfirm = (TextView) ButterKnife.findById(view, R.id.confim);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Names are collected from visible rows in row order, which is the order of
                // repeatedFiles, so renameAndMove can pair them by index.
                List<String> newFilenames = Lists.newArrayList();
                for (int i = 0; i < renameFilenames.length; i++) {
                    if (renameContainers[i].getVisibility() == View.VISIBLE) {
                        newFilenames.add(renameFilenames[i].getText().toString());
                    }
                }
                renameAndMove(dirMovedTo, repeatedFiles, newFilenames);
            }
        });

        // One row is shown per conflict. Folders (type 0) get the folder icon and files get their
        // preview. The old name appears as the hint. Example: 2 conflicts show rows 1 and 2 and
        // divider 1 only.
        for (int i = 0, count = repeatedFiles.size(); i < count; i++) {
            DiskFileBean repeatedDiskFile = repeatedFiles.get(i);
            if (repeatedDiskFile.getType() == 0) { // dir
                icons[i].setImageResource(R.mipmap.icon_dirc);
            } else {
                FilePreviewUtils.fileImageLoader(getContext(), repeatedDiskFile.getFilePreview(), repeatedDiskFile.getImagePath(), icons[i]);
            }
            renameFilenames[i].setHint(repeatedDiskFile.getName());
            renameContainers[i].setVisibility(View.VISIBLE);

            if (i < count - 1) {
                dividers[i].setVisibility(View.VISIBLE);
            }
        }

        // Enables confirm only when every visible row has text that differs from its hint, which
        // is the old name. The scan stops at the first row that fails. Example: a row whose text
        // equals its old name disables confirm.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int count, int after) {
                boolean enableConfirmButton = true;
                for (int j = 0; j < renameFilenames.length; j++) {
                    EditText renameFilenameInput = renameFilenames[j];
                    if (renameContainers[j].getVisibility() == View.VISIBLE) {
                        String renameFilename = renameFilenameInput.getText().toString();
                        enableConfirmButton = !TextUtils.isEmpty(renameFilename) && !TextUtils.equals(renameFilename, renameFilenameInput.getHint());
                        if (!enableConfirmButton) break;
                    }
                }
                btnConfirm.setEnabled(enableConfirmButton);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // Attached to all three fields; hidden rows are skipped by the visibility check inside the
        // watcher.
        for (int i = 0; i < 3; i++) {
            renameFilenames[i].addTextChangedListener(textWatcher);
        }

        dialog.show();
        JDialogUtils.setBottomDialogParams(dialog);
    }

    private void renameAndMove(final DiskFileBean dirMovedTo, final List<DiskFileBean> repeatedFiles, final List<String> newFilenames) {
        final Dialog loadingDialog = JDialogUtils.showLoadDialog(getContext(), "正在重命名并移动，请稍后...");
        // Names and ids are built in two passes over repeatedFiles in the same order, so the k-th
        // name in dirNames belongs to the k-th id in dirIds, and the same holds for fileNames and fileIds.
        // Example: types [1,0], names x,y, ids a,b give fileIds "a", fileNames "x", dirIds "b", dirNames
        // "y".
        StringBuilder dirNames = new StringBuilder();
        StringBuilder fileNames = new StringBuilder();
        for (int i = 0; i < repeatedFiles.size(); i++) {
            if (repeatedFiles.get(i).getType() == 0) {
                if (!TextUtils.isEmpty(dirNames.toString())) dirNames.append(",");
                dirNames.append(newFilenames.get(i));
            } else {
                if (!TextUtils.isEmpty(fileNames.toString())) fileNames.append(",");
                fileNames.append(newFilenames.get(i));
            }
        }
        final StringBuilder dirIds = new StringBuilder();
        final StringBuilder fileIds = new StringBuilder();
        for (DiskFileBean diskFile : repeatedFiles) {
            if (diskFile.getType() == 0) {
                if (!TextUtils.isEmpty(dirIds.toString())) dirIds.append(",");
                dirIds.append(diskFile.getId());
            } else {
                if (!TextUtils.isEmpty(fileIds.toString())) fileIds.append(",");
                fileIds.append(diskFile.getId());
            }
        }

        // Same move call as onActivityResult, but with the new folder and file names filled in.
        JRetrofitHelper.moveFiles(dirMovedTo.getId(), dirIds.toString(), fileIds.toString(), dirMovedTo.getFileDataSource(), repeatedFiles.get(0).getFileDataSource(), dirNames.toString(), fileNames.toString())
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
                        // New names are written onto the entries before matching, so any conflict
                        // copies below carry the names just tried.
                        for (int i = 0; i < repeatedFiles.size(); i++) {
                            repeatedFiles.get(i).setName(newFilenames.get(i));
                        }
                        List<DiskFileBean> moveSuccessedFiles = Lists.newArrayList(repeatedFiles);
                        List<DiskFileBean> repeatedFiles2 = diskFileMoveResultBean.getData();
                        for (int i = 0; repeatedFiles2 != null && i < repeatedFiles2.size(); i++) {
                            for (int j = 0; j < moveSuccessedFiles.size(); j++) {
                                if (repeatedFiles2.get(i).equals(moveSuccessedFiles.get(j))) {
                                    repeatedFiles2.get(i).setId(moveSuccessedFiles.get(j).getId());
                                    repeatedFiles2.get(i).setName(moveSuccessedFiles.get(j).getName());
                                    repeatedFiles2.get(i).setSize(moveSuccessedFiles.get(j).getSize());
                                    repeatedFiles2.get(i).setCreateDate(moveSuccessedFiles.get(j).getCreateDate());
                                    repeatedFiles2.get(i).setDirectoryPath(moveSuccessedFiles.get(j).getDirectoryPath());
                                    repeatedFiles2.get(i).setLableID(moveSuccessedFiles.get(j).getLableID());
                                    repeatedFiles2.get(i).setType(moveSuccessedFiles.get(j).getType());
                                    repeatedFiles2.get(i).setFormat(moveSuccessedFiles.get(j).getFormat());
                                    repeatedFiles2.get(i).setFilePath(moveSuccessedFiles.get(j).getFilePath());
                                    repeatedFiles2.get(i).setResourcesType(moveSuccessedFiles.get(j).getResourcesType());
                                    repeatedFiles2.get(i).setMd5(moveSuccessedFiles.get(j).getMd5());
                                    repeatedFiles2.get(i).setIsSystem(moveSuccessedFiles.get(j).getIsSystem());
                                    repeatedFiles2.get(i).setFileDataSource(moveSuccessedFiles.get(j).getFileDataSource());
                                    repeatedFiles2.get(i).setIsConverted(moveSuccessedFiles.get(j).getIsConverted());
                                    repeatedFiles2.get(i).setRightCode(moveSuccessedFiles.get(j).getRightCode());
                                    repeatedFiles2.get(i).setFilePreview(moveSuccessedFiles.get(j).getFilePreview());
                                    repeatedFiles2.get(i).setImagePath(moveSuccessedFiles.get(j).getImagePath());

                                    break;
                                }
                            }
                        }
                        // As in the first move, conflicts are taken out of the moved set, and the
                        // same data-source test decides whether rows leave this list.
                        for (int i = 0; repeatedFiles2 != null && i < repeatedFiles2.size(); i++) {
                            moveSuccessedFiles.remove(repeatedFiles2.get(i));
                        }
                        if (dir.getFileDataSource() == dirMovedTo.getFileDataSource()) {
                            adapter.removeFiles(moveSuccessedFiles);
                        }
                        // Conflicts that remain reopen the dialog sequence, so the user can retry
                        // with other names.
                        if (repeatedFiles2 != null && repeatedFiles2.size() > 0) {
                            showDuplicateFilenameWhileMovingDialog(dirMovedTo, repeatedFiles2);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingDialog.dismiss();
                    }
                });
    }

    public void removeFiles(List<DiskFileBean> files) {
        adapter.removeFiles(files);
    }

    public DiskFileBean getParentDir() {
        return dir;
    }

    /**
     * Reloads from page 1, replacing the current rows.
     */
    public void refreshFileList() {
        listFiles(1, dir);
    }

    public boolean isSpecialOpreate4MyDisk() {
        return TextUtils.equals(specalOpreate, SPECIAL_OPREATE_FOR_MYDISK);
    }

    /**
     * Manage and sort are enabled exactly when the given list is non-empty.
     */
    public void changedRightByAdapter(List<DiskFileBean> files) {
        if (files.size() <= 0) {
            manageFuncIcon.setEnabled(false);
            sortFuncIcon.setEnabled(false);
        } else {
            manageFuncIcon.setEnabled(true);
            sortFuncIcon.setEnabled(true);
        }
    }

    /**
     * The adapter parameter shadows the field and is cast to DiskFileListAdapter for selection
     * calls. The entry is read by position before the switch on the tapped view's id.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final DiskFileBean diskFile = (DiskFileBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.statu_arrow:
                ((DiskFileListAdapter) adapter).arrawClicked(position);
                break;
            case R.id.checkbox:
                // By the time this runs the checkbox shows its new state, which decides whether
                // the entry joins or leaves the selection. The bottom bar rights are then
                // recomputed from the whole selection.
                boolean isChecked = ((CheckBox) adapter.getViewByPosition(recyclerView, position, R.id.checkbox)).isChecked();
                if (isChecked) {
                    ((DiskFileListAdapter) adapter).addSelectedFiles(diskFile);
                } else {
                    ((DiskFileListAdapter) adapter).removeSelectedFiles(diskFile);
                }
                ((DiskFileListAdapter) adapter).notifyCheckAllText();
                setBottomManagerRights(((DiskFileListAdapter) adapter).getSelectedItemList());
                break;
            case R.id.function_download:
                diskFileDownload(view, diskFile);
                break;
            case R.id.function_delete:
            case R.id.recycle_bin_delete:
                diskFileDelete(diskFile);
                break;
            case R.id.function_rename:
                diskFileRename(diskFile);
                break;
            case R.id.function_moveto:
                diskFileMoveTo(diskFile);
                break;
            case R.id.function_share:
                diskFileShare(diskFile);
                break;
            case R.id.content_layout:
                if (currentMode == MODE_CHECK) {
                    // In check mode a tap on the row flips the checkbox by code and then updates
                    // the selection exactly as a direct checkbox tap does.
                    final CheckBox checkBox = (CheckBox) adapter.getViewByPosition(recyclerView, position, R.id.checkbox);
                    checkBox.setChecked(!checkBox.isChecked());
                    if (checkBox.isChecked()) {
                        ((DiskFileListAdapter) adapter).addSelectedFiles(diskFile);
                    } else {
                        ((DiskFileListAdapter) adapter).removeSelectedFiles(diskFile);
                    }
                    ((DiskFileListAdapter) adapter).notifyCheckAllText();
                    setBottomManagerRights(((DiskFileListAdapter) adapter).getSelectedItemList());
                } else {
                    diskFileClicked(diskFile, position);
                }
                break;
            case R.id.recycle_bin_restore:
                diskFileRestore(diskFile);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for storage write access first; a refusal becomes an error and shows the
     * download-failed toast. A folder (type 0) downloads all its entries. A file starts one task
     * and animates the row's icon, found in the tapped view's grandparent.
     */
    private void diskFileDownload(final View v, final DiskFileBean diskFile) {
        RxPermissions permission = new RxPermissions(getActivity());
        permission
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean granted) {
                        if (!granted) {
                            throw Exceptions.propagate(new Throwable("权限被拒绝，无法上传文件！"));
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (diskFile.getType() == 0) {
                            searchFilesInDirAndDownload(diskFile);
                        } else {
                            DiskTaskUtils.newDownload(getContext(), diskFile);
                            if (v.getParent() != null && v.getParent().getParent() != null) {
                                ImageView icon = (ImageView) ((View) v.getParent().getParent()).findViewById(R.id.icon);
                                startDownloadAnim(icon);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JToastUtils.show("下载失败");
                    }
                });
    }

    /**
     * In the recycle bin a row tap is forwarded as an arrow tap. Elsewhere the entry must carry
     * right 0 or 1, or only a no-permission toast is shown.
     */
    private void diskFileClicked(final DiskFileBean diskFile, final int currentPos) {
        if (TextUtils.equals(networkID, ID_RECYCLE_BIN)) {
            onItemChildClick(adapter, adapter.getViewByPosition(recyclerView, currentPos, R.id.statu_arrow), currentPos);
        } else {
            if (diskFile.getRightCodes() != null && (diskFile.getRightCodes().contains(0) || diskFile.getRightCodes().contains(1))) {
                // A browse record is added unless this is the history list or the entry is a
                // photo.
                if (!TextUtils.equals(networkID, ID_HISTORY) && !JAttachUtils.isPhoto(diskFile.getFormat())) {
                    addDiskBrowseRecord(diskFile);
                }
                if (TextUtils.equals(networkID, ID_SHARE2ME) || TextUtils.equals(networkID, ID_MYSHARE)) { // 来自 '分享给我' 和 '我的分享'
                    if (diskFile.getType() == 0) {
                        specalOpreate = SPECIAL_OPREATE_FOR_MYDISK;
                        // Data source 0 gives "1", 1 or 2 give ID_SCHOOL, and any other value
                        // gives "1".
                        String keyWord = diskFile.getFileDataSource() == 0 ? "1" : (diskFile.getFileDataSource() == 1 || diskFile.getFileDataSource() == 2) ? ID_SCHOOL : "1";
                        startActivity(new Intent(getActivity(), DiskSearchEnterDirActivity.class)
                                .putExtra("key_word", keyWord)
                                .putExtra("specal_opreate", specalOpreate)
                                .putParcelableArrayListExtra("wrapped_dirs", (ArrayList<? extends Parcelable>) getCurrentAbsoluteWrappedDirs())
                                .putExtra("data", diskFile));
                    } else {
                        if (JAttachUtils.isPhoto(diskFile.getFormat())) {
                            FilePreviewUtils.photoPreview(getActivity(), adapter.getPhotoList(), adapter.getPhotoPosition(diskFile), "disk_share_to_me");
                        } else {
                            FilePreviewUtils.getIntence(getActivity())
                                    .preview(diskFile.getFilePath(),
                                            diskFile.getFormat(),
                                            diskFile.getFilePreview(),
                                            String.valueOf(diskFile.getIsConverted()),
                                            diskFile.getImagePath(),
                                            diskFile.getName());
                        }
                    }
                } else { // 来自其他网盘
                    if (diskFile.getType() == 0) {
                        enterDir(diskFile, specalOpreate);
                    } else {
                        if (JAttachUtils.isPhoto(diskFile.getFormat())) {
                            FilePreviewUtils.photoPreview(getActivity(), adapter.getPhotoList(), adapter.getPhotoPosition(diskFile), "disk");
                        } else {
                            FilePreviewUtils.getIntence(getActivity())
                                    .preview(diskFile.getFilePath(),
                                            diskFile.getFormat(),
                                            diskFile.getFilePreview(),
                                            String.valueOf(diskFile.getIsConverted()),
                                            diskFile.getImagePath(),
                                            diskFile.getName());
                        }
                    }
                }
                // An unbrowsed, non-photo share-to-me entry is marked browsed once the server
                // accepts the record. The row redraws and a DiskActivity host updates its unread
                // count.
                if (TextUtils.equals(networkID, ID_SHARE2ME) && diskFile.getIsBrowse() == 0 && !JAttachUtils.isPhoto(diskFile.getFormat())) {
                    JRetrofitHelper.addShareToMeRecord(diskFile.getRecordID())
                            .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(this, null))
                            .subscribe(new Action1<JRetrofitBaseBean>() {
                                @Override
                                public void call(JRetrofitBaseBean diskAddShareToMeRecordResultBean) {
                                    diskFile.setIsBrowse(1);
                                    adapter.notifyItemChanged(currentPos);

                                    if (getActivity() != null && getActivity() instanceof DiskActivity) {
                                        ((DiskActivity) getActivity()).notifyOneShareToMeFileBrowsered();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            });
                }
            } else {
                JToastUtils.show("抱歉！暂无浏览权限");
            }
        }
    }

    private void diskFileDelete(DiskFileBean diskFile) {
        showDeleteSingleFileDialog(Lists.newArrayList(diskFile));
    }

    private void diskFileRename(DiskFileBean diskFile) {
        showRenameDialog(diskFile);
    }

    private void diskFileMoveTo(final DiskFileBean diskFile) {
        // areadyMoved holds the entry itself when it is a folder and is empty for a file. The
        // picker returns under REQUEST_DIR_PICKER_FOR_MOVE.
        Observable.just(diskFile)
                .filter(new Func1<DiskFileBean, Boolean>() {
                    @Override
                    public Boolean call(DiskFileBean diskFile) {
                        return diskFile.getType() == 0;
                    }
                })
                .toList()
                .subscribe(new Action1<List<DiskFileBean>>() {
                    @Override
                    public void call(List<DiskFileBean> areadyMoved) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("moving_files", Lists.newArrayList(diskFile));
                        DiskDirPickerActivity.launch(DiskFileListFragment.this, getResources().getString(R.string.move_to), getCurrentAbsoluteWrappedDirs(), areadyMoved, bundle, JConstants.REQUEST_DIR_PICKER_FOR_MOVE);
                    }
                });
    }

    private void diskFileRestore(DiskFileBean diskFile) {
        showRestoreFileDialog(Lists.newArrayList(diskFile));
    }

    private void diskFileShare(DiskFileBean diskFile) {
        ShareUtils.showDiskFileShareChooser(getActivity(), diskFile);
    }

    /**
     * Builds an empty-state layout whose message and top drawable depend on networkId. Any id
     * other than ID_MYSHARE, ID_OTHERS and ID_COMMON gets the generic message.
     */
    private View getEmptyView(@NonNull String networkId) {
        View emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
        TextView emptyView = (TextView) ButterKnife.findById(emptyLayout, R.id.empty_view);
        String msg;
        int resId;
        switch (networkId) {
            case ID_MYSHARE:
                resId = R.mipmap.disk_myshare_empty;
                msg = "暂无任何分享记录哦！";
                break;
            case ID_OTHERS:
                resId = R.mipmap.disk_otherdisk_empty;
                msg = "暂无任何其他网盘哦！";
                break;
            case ID_COMMON:
                resId = R.mipmap.disk_public_empty;
                msg = "暂无任何公共文件哦！";
                break;
            default:
                resId = R.mipmap.disk_public_empty;
                msg = "暂无任何文件哦";
                break;
        }
        emptyView.setText(msg);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        return emptyLayout;
    }

    /**
     * A null parent list becomes an empty list, so getCurrentAbsoluteWrappedDirs always has
     * something to copy. A non-null list must be an ArrayList because of the cast.
     */
    public static DiskFileListFragment newInstance(DiskFileBean dir, List<DiskFileWrappedBean> parentWrappedDirs, String networkId, String specialOperate, String sortType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("dir", dir);
        bundle.putParcelableArrayList("wrapped_dirs", parentWrappedDirs == null ? Lists.<DiskFileWrappedBean>newArrayList() : (ArrayList<? extends Parcelable>) parentWrappedDirs);
        bundle.putString("index", networkId);
        bundle.putString("specal_opreate", specialOperate);
        bundle.putString("type", sortType);
        DiskFileListFragment fragment = new DiskFileListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void scrrow2Position(final int pos) {
        recyclerView.smoothScrollToPosition(pos);
    }

    /**
     * Turns pull-to-refresh and load-more on or off together; manageClick uses false when entering
     * check mode.
     */
    public void setRefreshEnable(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
        refreshLayout.setEnableLoadmore(enable);
    }

    /**
     * Rows asked for per request. It is also the divisor in the load-more page number and the
     * threshold for a full page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Reuses the delete dialog layout with a restore title and button. Record ids are sent each
     * followed by a comma. On success the rows leave the list and the DiskActivity host, which the
     * casts assume, gets one flag per restored entry's data source (0 or other). It then shows a
     * toast and refreshes its disk info.
     */
    public void showRestoreFileDialog(final List<DiskFileBean> diskFiles) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.BottomDialog)
                .setView(view)
                .create();

        TextView tvTitle = (TextView) ButterKnife.findById(view, R.id.tv_confirm_title);
        tvTitle.setText("确认还原");

        ButterKnife.findById(view, R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirmButton = (TextView) ButterKnife.findById(view, R.id.confim);
        confirmButton.setText("还原");
        final StringBuilder fileIds = new StringBuilder();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final Dialog loadingDialog = JDialogUtils.showLoadDialog(getContext(), "正在还原，请稍后...");
                loadingDialog.setCancelable(false);
                for (DiskFileBean file : diskFiles) {
                    fileIds.append(file.getRecordID()).append(",");
                }
                JRetrofitHelper.fetchRestoreFiles(fileIds.toString())
                        .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(DiskFileListFragment.this, "还原失败"))
                        .map(new Func1<JRetrofitBaseBean, Void>() {
                            @Override
                            public Void call(JRetrofitBaseBean diskRestoreBean) {
                                if (diskRestoreBean.getError() != 0) {
                                    throw Exceptions.propagate(new Throwable(diskRestoreBean.getMessage()));
                                }
                                return null;
                            }
                        })
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                loadingDialog.show();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                loadingDialog.dismiss();
                            }
                        })
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                adapter.removeFiles(diskFiles);
                                for (DiskFileBean diskFile : diskFiles) {
                                    if (diskFile.getFileDataSource() == 0) {
                                        ((DiskActivity) getActivity()).hasRecycleBinRestoreMyFile = true;
                                    } else {
                                        ((DiskActivity) getActivity()).hasRecycleBinRestoreSchoolFile = true;
                                    }
                                }
                                JToastUtils.show("还原成功");
                                ((DiskActivity) getActivity()).getDistInfo();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });

            }
        });

        dialog.show();
        JDialogUtils.setBottomDialogParams(dialog);
    }

    /**
     * Same effect as removeFiles, under another name.
     */
    public void updateDeleteFile(List<DiskFileBean> diskFiles) {
        adapter.removeFiles(diskFiles);
    }

    /**
     * A new share-to-me notification reloads the list from page 1.
     */
    @Override
    public void onNewDiskFileSharedToMe() {
        listFiles(1, dir);
    }
}
