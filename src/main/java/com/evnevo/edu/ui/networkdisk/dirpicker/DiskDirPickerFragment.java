/*
 * Shows one level of a network-disk directory tree and keeps the path walked so far in
 * wrappedDirs, a stack whose last entry is the current directory. Each navigation step edits that
 * stack and then calls updateUI: tapping a child, tapping a crumb in the path bar, or pressing
 * back in the activity. updateUI rebuilds the path bar, loads the current directory's children
 * from the entry's cache or from the server, and refreshes the confirm button and the new-folder
 * menu item. Confirm and cancel are forwarded to DiskDirPickerActivity, and a dialog can create a
 * subfolder in the current directory.
 */
package com.evnevo.edu.ui.networkdisk.dirpicker;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.module.bean.DiskDirFileBean;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.DiskFileWrappedBean;
import com.evnevo.edu.module.bean.NewDirResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.networkdisk.dirselector.DiskDirSelectorFragment;
import com.evnevo.edu.ui.networkdisk.dirselector.nav.DiskDirSelectorAdapter;
import com.evnevo.edu.ui.networkdisk.dirselector.nav.DiskDirSelectorHolder;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JPreditionUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * <p/>
 * 描述: 网盘目录选择fragment
 */

public class DiskDirPickerFragment extends JBaseTabFragment implements DiskDirSelectorHolder.DirFileClickListener {

    /**
     * Menu id of the new-folder item; onPrepareOptionsMenu and onOptionsItemSelected look the item
     * up by this id.
     */
    private static final int ACTION_NEW_DIR = 1;
    /**
     * These view fields are filled by DiskDirPickerFragment_ViewBinding when onViewCreated binds,
     * and are cleared again on unbind.
     */
    RecyclerView rvPathList;
    RecyclerView rvChildDirList;
    View vDivider;
    LinearLayout llButtonContainer;
    TextView tvOk;
    /**
     * Path stack from the first level to the current directory. It must hold at least one entry,
     * since getCurrentData and its siblings read the last element.
     */
    private List<DiskFileWrappedBean> wrappedDirs;
    /**
     * Recreated each time a child listing finishes loading for the current entry; it stays null
     * until the first load.
     */
    private DiskDirSelectorAdapter childDirListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        wrappedDirs = getArguments().getParcelableArrayList("wrapped_dirs");
        //第一个目录 id 不为空时，在最前面额外添加一个 “根目录”
        if (wrappedDirs != null && wrappedDirs.size() > 0) {
            String id = wrappedDirs.get(0).getDir().getId();
            if (!TextUtils.isEmpty(id)) {
                DiskFileBean rootDir = new DiskFileBean();
                rootDir.setId("");
                rootDir.setName("根目录");
                rootDir.setFileDataSource(-1);
                rootDir.setRightCodes(Lists.newArrayList());
                DiskFileWrappedBean dirRoot = new DiskFileWrappedBean(rootDir, null);
                wrappedDirs.add(0, dirRoot);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disk_dir_selector, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // The path bar scrolls horizontally, and updateUI scrolls it to its last crumb.
        rvPathList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        rvChildDirList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvChildDirList.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL)
                .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp15)));

        // updateUI must run after ButterKnife.bind, because it writes to the bound views.
        updateUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(Menu.NONE, ACTION_NEW_DIR, 0, "新建文件夹");
        item.setIcon(R.mipmap.disk_menu_newdir);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(ACTION_NEW_DIR);
        // Shown only when the current directory's right codes include 3. updateUI invalidates the
        // menu after every navigation, so this check runs again for each new directory.
        item.setVisible(getCurrentDir().getRightCodes().contains(3));
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ACTION_NEW_DIR) {
            showCreateNewDirDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void cancelDirSelect() {
        ((DiskDirPickerActivity) getActivity()).cancel();
    }

    void confirmDirSelect() {
        ((DiskDirPickerActivity) getActivity()).confirm(getCurrentDir());
    }

    /**
     * Redraws everything that depends on the top of wrappedDirs, so call it after every change to
     * the stack.
     */
    private void updateUI() {

        //更新路径
        Observable
                .from(wrappedDirs)
                .map(new Func1<DiskFileWrappedBean, DiskFileBean>() {
                    @Override
                    public DiskFileBean call(DiskFileWrappedBean diskFileWrappedBean) {
                        return diskFileWrappedBean.getDir();
                    }
                })
                .toList()
                .subscribe(new Action1<List<DiskFileBean>>() {
                    @Override
                    public void call(List<DiskFileBean> pathList) {
                        rvPathList.setAdapter(new DiskDirSelectorFragment.DiskDirPathAdapter(pathList, new DiskDirSelectorFragment.DiskDirPathHolder.OnDiskDirPathClickListener() {
                            @Override
                            public void onDiskDirPathClicked(View view , int index) {
                                //该路径以下的记录全部移除并更新路径
                                List<DiskFileWrappedBean> removeDirs = Lists.newArrayList();
                                // Example: with five entries and index 1 clicked, entries 2 to 4
                                // are collected and removed, leaving entries 0 and 1. Collecting
                                // first keeps indices from shifting during the loop. Removal goes
                                // through remove(Object), so it matches by equals.
                                for (int i = index + 1; i < wrappedDirs.size(); i++) {
                                    removeDirs.add(wrappedDirs.get(i));
                                }
                                for (DiskFileWrappedBean wrappedtDir : removeDirs) {
                                    wrappedDirs.remove(wrappedtDir);
                                }
                                updateUI();
                            }
                        }));
                        rvPathList.setVisibility(View.VISIBLE);
                        // Scrolling to the last crumb keeps the current directory in view on deep
                        // paths.
                        rvPathList.scrollToPosition(rvPathList.getAdapter().getItemCount() - 1);
                    }
                });

        // Captured now so the async result can be stored on, and compared with, the entry it was
        // requested for, even if the user navigates meanwhile.
        final DiskFileWrappedBean requestedData = getCurrentData();
        //更新子目录信息,优先从本地缓存中获取，如果没有则去服务器获取
        Observable
                .create(new Observable.OnSubscribe<DiskFileBean>() {
                    @Override
                    public void call(Subscriber<? super DiskFileBean> subscriber) {
                        subscriber.onStart();
                        // A null childDirs means the entry was never loaded. The stream then
                        // errors, and onErrorResumeNext switches to the server request for the
                        // current directory's id and data source; that request observable is built
                        // on every call but subscribed only on this path. An empty cached list is
                        // a valid result and just completes.
                        if (getCurrentChildDirs() != null) {
                            for (DiskFileBean logDir : getCurrentChildDirs()) {
                                subscriber.onNext(logDir);
                            }
                            subscriber.onCompleted();
                        } else {
                            //当前没有缓存
                            subscriber.onError(Exceptions.propagate(new Throwable("Empty child dirs")));
                        }
                    }
                })
                .onErrorResumeNext(JRetrofitHelper.searchMoveDir(getCurrentDir().getId(), getCurrentDir().getFileDataSource())
                        .compose(JRxUtils.<DiskDirFileBean>rxRetrofitHelper(DiskDirPickerFragment.this, "文件列表获取失败"))
                        .map(new Func1<DiskDirFileBean, List<DiskFileBean>>() {
                            @Override
                            public List<DiskFileBean> call(DiskDirFileBean diskDirFileBean) {
                                return diskDirFileBean.getData();
                            }
                        })
                        .flatMap(new Func1<List<DiskFileBean>, Observable<DiskFileBean>>() {
                            @Override
                            public Observable<DiskFileBean> call(List<DiskFileBean> diskFileBeen) {
                                // Flattening the server list into single items lets both sources
                                // feed the same toList below.
                                return Observable.from(diskFileBeen);
                            }
                        }))
                .toList()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Clearing the old listing at subscribe time keeps the previous
                        // directory's children from showing while the new ones load.
                        if (childDirListAdapter != null) {
                            childDirListAdapter.setFiles(null);
                        }
                    }
                })
                .subscribe(new Action1<List<DiskFileBean>>() {
                    @Override
                    public void call(List<DiskFileBean> diskFileBeen) {
                        // Caches the result on the entry it was loaded for, so returning to this
                        // directory reuses it.
                        requestedData.setChildDirs(diskFileBeen);
                        // This is an identity check. If the stack top changed during loading, the
                        // list is cached on its own entry but not shown. A fresh wrapper for the
                        // same directory counts as a different entry.
                        if (requestedData != getCurrentData()) {
                            return;
                        }
                        childDirListAdapter = new DiskDirSelectorAdapter(getContext(), DiskDirPickerFragment.this);
                        childDirListAdapter.setFiles(diskFileBeen);
                        rvChildDirList.setAdapter(childDirListAdapter);
                    }
                }, new Action1<Throwable>() {
                    // Without an error callback, RxJava 1 would throw
                    // OnErrorNotImplementedException when the request fails.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });


        //更新上传权限和确定按钮
        Observable
                .just(getCurrentDir())
                .subscribe(new Action1<DiskFileBean>() {
                    @Override
                    public void call(DiskFileBean dir) {
                        // Recomputed for the new top of the stack, so the label and enabled state
                        // follow navigation.
                        setUploadPermission(dir);
                        tvOk.setText("选定: " + dir.getName());
                        vDivider.setVisibility(View.VISIBLE);
                        llButtonContainer.setVisibility(View.VISIBLE);
                    }
                });

        //更新菜单权限
        getActivity().invalidateOptionsMenu();
    }

    //更新上传权限
    private void setUploadPermission(DiskFileBean currentDir) {
        // Enabled only when the rights include 0 or 2. A null directory, or null or empty rights,
        // disables it, which covers the synthetic root.
        if (currentDir == null || currentDir.getRightCodes() == null || currentDir.getRightCodes().size() <= 0) {
            tvOk.setEnabled(false);
        } else if (currentDir.getRightCodes().contains(0) || currentDir.getRightCodes().contains(2)) {
            tvOk.setEnabled(true);
        } else {
            tvOk.setEnabled(false);
        }
    }

    /**
     * True while a level exists above the current one, so the first entry is never popped. Call
     * goBack only when this returns true, since an empty stack makes getCurrentDir throw.
     */
    public boolean canBack() {
        return wrappedDirs.size() > 1;
    }

    public void goBack() {
        wrappedDirs.remove(wrappedDirs.size() - 1);
        updateUI();
    }

    private void showCreateNewDirDialog(){
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_new_dir, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.BottomDialog)
                .setView(dialogView)
                .create();

        ButterKnife.findById(dialogView, R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final View btnOk = ButterKnife.findById(dialogView, R.id.confim);
        final EditText etDirName = ButterKnife.findById(dialogView, R.id.editText);

        // RxTextView emits the current text on subscribe, so the confirm button starts disabled
        // while the field is empty and then follows every edit.
        RxTextView.textChanges(etDirName)
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        return !TextUtils.isEmpty(charSequence);
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        btnOk.setEnabled(aBoolean);
                    }
                });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DiskFileBean dir = getCurrentDir();
                // Made non-cancelable so the user waits for the request; doOnTerminate dismisses
                // it on both success and failure.
                final Dialog loadDialog = JDialogUtils.showLoadDialog(getContext(), "正在创建文件夹，请稍后...");
                loadDialog.setCancelable(false);
                // Creates the folder under the current directory, sending its id, data source,
                // label id, directory path and name with the typed folder name.
                JRetrofitHelper.createNewDir(etDirName.getText().toString(), dir.getId()
                        , dir.getFileDataSource(), dir.getLableID()
                        , dir.getDirectoryPath(), JPreditionUtils.checkNotEmpty(dir.getName()))
                        .compose(JRxUtils.<NewDirResultBean>rxRetrofitHelper(DiskDirPickerFragment.this, "文件夹创建失败"))
                        .map(new Func1<NewDirResultBean, DiskFileBean>() {
                            @Override
                            public DiskFileBean call(NewDirResultBean newDirResultBean) {
                                // A response with a non-zero error code is turned into an error
                                // carrying the server message. It then reaches the error callback
                                // instead of adding a file.
                                if (newDirResultBean.getError() != 0) {
                                    throw Exceptions.propagate(new Throwable(newDirResultBean.getMessage()));
                                }
                                return newDirResultBean.getData();
                            }
                        })
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                loadDialog.show();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                loadDialog.dismiss();
                            }
                        })
                        .subscribe(new Action1<DiskFileBean>() {
                            @Override
                            public void call(DiskFileBean newFile) {
                                // The new folder is appended to the visible list and posted on
                                // JRxBus for any other subscribers.
                                childDirListAdapter.addFiles(Lists.newArrayList(newFile), false);
                                JRxBus.getInstance().post(newFile);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable o) {

                            }
                        });
            }
        });

        dialog.show();
        dialog.show();
        JDialogUtils.setBottomDialogParams(dialog);
    }

    private DiskFileWrappedBean getCurrentData() {
        // These three getters all read the last stack entry and throw IndexOutOfBoundsException on
        // an empty stack.
        return wrappedDirs.get(wrappedDirs.size() - 1);
    }

    private DiskFileBean getCurrentDir() {
        return wrappedDirs.get(wrappedDirs.size() - 1).getDir();
    }

    private List<DiskFileBean> getCurrentChildDirs() {
        return wrappedDirs.get(wrappedDirs.size() - 1).getChildDirs();
    }

    public static DiskDirPickerFragment newInstance(List<DiskFileWrappedBean> wrappedDirs) {

        Bundle args = new Bundle();
        DiskDirPickerFragment fragment = new DiskDirPickerFragment();
        // Read back under the same key in onCreate; the cast requires an ArrayList of Parcelable
        // entries.
        args.putParcelableArrayList("wrapped_dirs", (ArrayList<? extends Parcelable>) wrappedDirs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(View v, int position, DiskFileBean dir) {
        // The new entry has no cached children, so updateUI fetches them from the server.
        DiskFileWrappedBean wrappedTab = new DiskFileWrappedBean(dir, null);
        wrappedDirs.add(wrappedTab);
        updateUI();
    }
}
