/*
 * Runs a network-disk search over one list and lets the user act on each result. Each edit of the
 * search box starts a page-one request to the endpoint picked by networkID, and the results
 * replace the contents of DiskSearchAdapter. The adapter's holders call back here to open, move,
 * download, locate, delete or restore an item. A move goes through DiskDirPickerActivity and
 * onActivityResult; name clashes the server reports lead to a rename dialog and a retry. Deletes
 * and restores are gathered in diskFileBeen and returned by onBackPressed, and the EventUtils
 * listeners registered in onCreate keep the list in step with deletions and moves.
 */
package com.evnevo.edu.ui.networkdisk.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.DirectoryBean;
import com.evnevo.edu.module.bean.DiskDirFileBean;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.DiskFileMoveResultBean;
import com.evnevo.edu.module.bean.DiskFileWrappedBean;
import com.evnevo.edu.module.bean.DiskShareBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.provider.DiskTaskUtils;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.networkdisk.NetServerTransportEnumActivity;
import com.evnevo.edu.ui.networkdisk.dirpicker.DiskDirPickerActivity;
import com.evnevo.edu.ui.networkdisk.nav.EventUtils;
import com.evnevo.edu.ui.networkdisk.search.nav.DiskSearchAdapter;
import com.evnevo.edu.ui.networkdisk.search.nav.DiskSearchHolder;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.ui.networkdisk.DiskFileListFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The activity is its own TextWatcher for the search box and its own listener for every holder
 * action and both EventUtils events, so all callbacks land on the shared fields below.
 */
public class DiskSearchActivity extends JBaseHeaderActivity implements TextWatcher,
        DiskSearchHolder.FileMoveClickListener,
        DiskSearchHolder.FileDownloadClickListener,
        DiskSearchHolder.FileClickListener,
        DiskSearchHolder.FileDestinationClickListener,
        DiskSearchHolder.FileDeleteClickListener,
        DiskSearchHolder.FileRestoreClickListener,
        EventUtils.DiskSearchFileDeleteListener,
        EventUtils.DiskSearchFileMovedListener {

    /**
     * Sent as the page size on every search request; pageIndex is 1-based and goes with it.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Set back to 1 by a reset search and raised by one before a load-more request, so a request
     * always asks for the page after the last one loaded.
     */
    private int pageIndex = 1;

    /**
     * Picks which list is searched, in the switch in listFiles. onCreate overwrites the default
     * from the "key_word" extra before initUI hands it to the adapter.
     */
    public String networkID = DiskFileListFragment.ID_MY;
    /**
     * Directory from the "data" extra. Its id scopes the my-files and school searches, its data
     * source goes to the school search, and it is the source directory in the move event and in
     * getCurrentAbsoluteWrappedDirs.
     */
    private DiskFileBean dir;
    /**
     * Latest text of the search box, copied on every change; when empty, the list is cleared
     * instead of searched.
     */
    private String searchContent = "";
    /**
     * Passed as the sort argument to each search call in listFiles.
     */
    private String sortType;

    /**
     * Set after any successful delete or restore. onBackPressed sets a result only when this is
     * true.
     */
    private boolean hasRecycleBinReturn = false;
    /**
     * Set when a restored item has data source 0, and returned to the caller in onBackPressed.
     */
    private boolean hasRecycleBinRestoreMyFile = false;
    /**
     * Set when a restored item has any data source other than 0, and returned to the caller in
     * onBackPressed.
     */
    private boolean hasRecycleBinRestoreSchoolFile = false;
    /**
     * Every item deleted or restored in this screen, appended in order and sent back as a
     * parcelable list in onBackPressed.
     */
    private ArrayList<DiskFileBean> diskFileBeen = Lists.newArrayList();


    /**
     * Built in initUI with networkID. It owns the shown results and supplies the photo list, photo
     * positions and child files used by previews and moves.
     */
    DiskSearchAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Its swipe gesture is disabled in initUI, so it only serves as the spinner that listFiles
     * turns on and off.
     */
    @Bind(R.id.refresh_layout)
    SuperSwipeRefreshLayout refreshLayout;
    @Bind(R.id.rv_search)
    RecyclerView recyclerView;
    @Bind(R.id.et_search)
    EditText editText;

    @Override
    protected int requestLayout() {
        return R.layout.activity_disk_search;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * Registration here must stay paired with the unregistration in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册文件被删除监听
        EventUtils.getIntences().registDiskSearchFileDeleteListener(this);
        //注册文件被移动监听
        EventUtils.getIntences().registDiskSearchFileMovedListener(this);

        // The extras are read before initUI, because initUI builds the adapter with networkID and
        // searches use dir.
        networkID = getIntent().getStringExtra("key_word");
        dir = getIntent().getParcelableExtra("data");

        initUI();
    }

    @Override
    protected void onDestroy() {
        // Removes both listeners added in onCreate so that no delete or move event reaches this
        // activity after it is destroyed.
        super.onDestroy();
        EventUtils.getIntences().unregistDiskSearchFileDeleteListener(this);
        EventUtils.getIntences().unregistDiskSearchFileMovedListener(this);
    }

    /**
     * Sets up the views in an order that matters: layout manager and adapter first, text listener
     * last. A text change calls listFiles, which needs the adapter.
     */
    private void initUI() {
        setTitle("搜索");

        // With the pull gesture off, the spinner only appears when listFiles sets it.
        refreshLayout.setEnabled(false);
        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the list id as it stands after onCreate.
        adapter = new DiskSearchAdapter(this, networkID);
        recyclerView.setAdapter(adapter);
        // Registered last, so that no search can start before the adapter exists.
        editText.addTextChangedListener(this);
    }

    /**
     * Scrolls the result list smoothly to the given adapter position.
     */
    public void scrrow2Position(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Opens a tapped result only when its rightCodes list exists and contains 0 or 1; a null list
     * or any other codes gets the no-permission toast. Non-photos are first logged as a browse
     * record. Type 0 items open as directories through enterDir. Photos open in the photo viewer
     * with the adapter's full photo list and the tapped photo's index, so the user can swipe
     * through the photo results. Other files go to the generic previewer with their path, format,
     * preview path, converted flag as a string, image path and name.
     */
    @Override
    public void fileItemClick(View view, int position, DiskFileBean file) {
        //判断权限
        if (file.getRightCodes() != null && (file.getRightCodes().contains(0) || file.getRightCodes().contains(1))) {
            //增加我的浏览记录
            if (!JAttachUtils.isPhoto(file.getFormat())) {
                // Photos are left out of the browse record; the record call is fire-and-forget and
                // does not delay opening.
                addDiskBrowseRecord(file);
            }
            //根据文件类型确定打开方式
            if (file.getType() == 0) {
                // Type 0 entries are opened like folders, in DiskSearchEnterDirActivity.
                enterDir(file);
            } else {
                if (JAttachUtils.isPhoto(file.getFormat())) {
                    // The adapter gives the position of this file within its photo list, so the
                    // viewer opens on the tapped photo and not on the first one.
                    FilePreviewUtils.photoPreview(this, adapter.getPhotoList(), adapter.getPhotoPosition(file), "disk");
                } else {
                    // The converted flag goes to the previewer as a String built with
                    // String.valueOf, not as a number.
                    FilePreviewUtils.getIntence(this).preview(file.getFilePath(), file.getFormat(), file.getFilePreview(), String.valueOf(file.getIsConverted()), file.getImagePath(), file.getName());
                }
            }
        } else {
            JToastUtils.show("抱歉！暂无浏览权限");
        }


    }

    /**
     * Loads one page of search results into the adapter. When isReset is true it loads page 1 and
     * replaces the list with setFiles; otherwise it loads the next page and appends it with
     * addFiles(..., true). The spinner is turned on at the start and, for every list that sends a
     * request, off again in doOnTerminate. For example, with networkID ID_SCHOOL, whichList
     * becomes 1 and searchSchoolFiles is called with dir's id and data source, the query, page 1
     * and 20.
     */
    private void listFiles(final boolean isReset, final DiskFileBean dir) {
        // Both branches show the spinner; they differ only in whether pageIndex goes back to 1 or
        // moves forward.
        if (isReset) {
            pageIndex = 1;
            refreshLayout.setRefreshing(true);
        } else {
            pageIndex++;
            refreshLayout.setRefreshing(true);
        }

        int whichList; //查看哪个列表  0查我的列表  1校内列表  2我的收藏(暂时无)  3云课程(暂时无)  4查我的分享  5与我分享  6我的浏览记录  7 查回收站(有)
        // Turns the string list id into the numeric case below. ID_COMMON and ID_OTHERS map to 2
        // and 3, which send no request.
        switch (networkID) {
            case DiskFileListFragment.ID_MY:
                whichList = 0;
                break;
            case DiskFileListFragment.ID_COMMON:
                whichList = 2;
                break;
            case DiskFileListFragment.ID_OTHERS:
                whichList = 3;
                break;
            case DiskFileListFragment.ID_SCHOOL:
                whichList = 1;
                break;
            case DiskFileListFragment.ID_MYSHARE:
                whichList = 4;
                break;
            case DiskFileListFragment.ID_SHARE2ME:
                whichList = 5;
                break;
            case DiskFileListFragment.ID_HISTORY:
                whichList = 6;
                break;
            case DiskFileListFragment.ID_RECYCLE_BIN:
                whichList = 7;
                break;
            // An unknown id gives -1 and falls to the default case below, which sends nothing.
            default:
                whichList = -1;
        }
        switch (whichList) {
            case 0: //我的文件
                // Only this search passes the user id. It is scoped by dir's id, and the trailing
                // 0 is a fixed argument of the call.
                JRetrofitHelper.searchMyFiles(RoleUtils.getUserId(), dir.getId(), searchContent, sortType, pageIndex, PAGE_SIZE, 0)
                        .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                        .map(new Func1<DiskDirFileBean, DiskDirFileBean>() {
                            @Override
                            public DiskDirFileBean call(DiskDirFileBean resultBean) {
                                // A nonzero error field in a normal reply becomes an exception.
                                // Exceptions.propagate wraps the Throwable in a RuntimeException,
                                // so the error handler runs instead of the list update.
                                if (resultBean.getError() != 0) {
                                    throw Exceptions.propagate(new Throwable(resultBean.getMessage()));
                                }
                                return resultBean;
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                // doOnTerminate runs on both completion and error, so the spinner
                                // always stops once the request ends.
                                refreshLayout.setRefreshing(false);
                            }
                        })
                        .subscribe(new Action1<DiskDirFileBean>() {
                            @Override
                            public void call(DiskDirFileBean resultBean) {
                                // isReset is final and captured, so the reply uses the mode the
                                // request began with: replace on a new search, append on a next
                                // page.
                                if (isReset) {
                                    adapter.setFiles(resultBean.getData());
                                } else {
                                    adapter.addFiles(resultBean.getData(), true);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
                break;
            case 1: //校内文件
                // The school search needs dir's data source as well as its id.
                JRetrofitHelper.searchSchoolFiles(dir.getId(), dir.getFileDataSource(), searchContent, sortType, pageIndex, PAGE_SIZE)
                        .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                        .map(new Func1<DiskDirFileBean, DiskDirFileBean>() {
                            @Override
                            public DiskDirFileBean call(DiskDirFileBean resultBean) {
                                // A nonzero error becomes an exception, as in the my-files case.
                                if (resultBean.getError() != 0) {
                                    throw Exceptions.propagate(new Throwable(resultBean.getMessage()));
                                }
                                return resultBean;
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                // Stops the spinner whether the school search succeeds or fails.
                                refreshLayout.setRefreshing(false);
                            }
                        })
                        .subscribe(new Action1<DiskDirFileBean>() {
                            @Override
                            public void call(DiskDirFileBean resultBean) {
                                if (isReset) {
                                    adapter.setFiles(resultBean.getData());
                                } else {
                                    adapter.addFiles(resultBean.getData(), true);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
                break;
            case 2: //我的收藏
                // No search exists for this list, so the spinner started above is turned off at
                // once to keep it from showing forever.
                refreshLayout.setRefreshing(false);
                break;
            case 3: //云课程
                // Same as the case above: no request, so the spinner is stopped here.
                refreshLayout.setRefreshing(false);
                break;
            case 4: //查我的分享
                // The my-shares search is not scoped by directory; only query, sort and paging are
                // sent.
                JRetrofitHelper.searchMyShare(searchContent, sortType, pageIndex, PAGE_SIZE)
                        .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                        .map(new Func1<DiskDirFileBean, DiskDirFileBean>() {
                            @Override
                            public DiskDirFileBean call(DiskDirFileBean resultBean) {
                                if (resultBean.getError() != 0) {
                                    throw Exceptions.propagate(new Throwable(resultBean.getMessage()));
                                }
                                return resultBean;
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                // Stops the spinner after the my-shares request, whatever its
                                // outcome.
                                refreshLayout.setRefreshing(false);
                            }
                        })
                        .subscribe(new Action1<DiskDirFileBean>() {
                            @Override
                            public void call(DiskDirFileBean resultBean) {
                                if (isReset) {
                                    adapter.setFiles(resultBean.getData());
                                } else {
                                    adapter.addFiles(resultBean.getData(), true);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
                break;
            case 5: //与我分享
                // The shared-to-me reply is a DiskShareBean whose items sit inside a DataBean, so
                // the map step both checks the error and unwraps the data.
                JRetrofitHelper.searchShareToMe(searchContent, sortType, pageIndex, PAGE_SIZE)
                        .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                        .map(new Func1<DiskShareBean, DiskShareBean.DataBean>() {
                            @Override
                            public DiskShareBean.DataBean call(DiskShareBean diskShareBean) {
                                if (diskShareBean.getError() != 0) {
                                    throw Exceptions.propagate(new Throwable(diskShareBean.getMessage()));
                                }
                                // After this map the subscriber receives the DataBean and reads
                                // its items from getShareFiles.
                                return diskShareBean.getData();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                refreshLayout.setRefreshing(false);
                            }
                        })
                        .subscribe(new Action1<DiskShareBean.DataBean>() {
                            @Override
                            public void call(DiskShareBean.DataBean data) {
                                if (isReset) {
                                    adapter.setFiles(data.getShareFiles());
                                } else {
                                    adapter.addFiles(data.getShareFiles(), true);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
                break;
            case 6: //我的浏览记录
                // The browse-history search, like the share searches, ignores dir and sends only
                // query, sort and paging.
                JRetrofitHelper.searchMyBrowseRecord(searchContent, sortType, pageIndex, PAGE_SIZE)
                        .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                        .map(new Func1<DiskDirFileBean, DiskDirFileBean>() {
                            @Override
                            public DiskDirFileBean call(DiskDirFileBean dataBean) {
                                if (dataBean.getError() != 0) {
                                    throw Exceptions.propagate(new Throwable(dataBean.getMessage()));
                                }
                                return dataBean;
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                // Stops the spinner after the history request ends.
                                refreshLayout.setRefreshing(false);
                            }
                        })
                        .subscribe(new Action1<DiskDirFileBean>() {
                            @Override
                            public void call(DiskDirFileBean result) {
                                if (isReset) {
                                    adapter.setFiles(result.getData());
                                } else {
                                    adapter.addFiles(result.getData(), true);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
                break;
            case 7: //查我的回收站
                // The recycle-bin search. Results shown here are the ones the delete and restore
                // buttons act on, through their record ids.
                JRetrofitHelper.fetchSearchRecycleBin(searchContent, sortType, pageIndex, PAGE_SIZE)
                        .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                        .map(new Func1<DiskDirFileBean, DiskDirFileBean>() {
                            @Override
                            public DiskDirFileBean call(DiskDirFileBean diskDirFileBean) {
                                if (diskDirFileBean.getError() != 0) {
                                    throw Exceptions.propagate(new Throwable(diskDirFileBean.getMessage()));
                                }
                                return diskDirFileBean;
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                // Stops the spinner after the recycle-bin request ends.
                                refreshLayout.setRefreshing(false);
                            }
                        })
                        .subscribe(new Action1<DiskDirFileBean>() {
                            @Override
                            public void call(DiskDirFileBean resultBean) {
                                if (isReset) {
                                    adapter.setFiles(resultBean.getData());
                                } else {
                                    adapter.addFiles(resultBean.getData(), true);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Opens a directory result in DiskSearchEnterDirActivity, passing along the list id, an
     * operation tag, the current wrapped dirs and the directory. For the two share lists the list
     * id is swapped for one that matches the item's data source, and the special operation tag is
     * set. For example, in ID_SHARE2ME a directory with source 2 opens with key_word ID_SCHOOL,
     * and one with source 0 opens with "1". Sources other than 0, 1 and 2 keep the share list id.
     */
    private void enterDir(DiskFileBean directory) {
        // A local copy, so the remapping below never changes the networkID field used by later
        // searches.
        String netWorkID = this.networkID;
        String operation;
        if (TextUtils.equals(netWorkID, DiskFileListFragment.ID_SHARE2ME) || TextUtils.equals(netWorkID, DiskFileListFragment.ID_MYSHARE)) {
            operation = DiskFileListFragment.SPECIAL_OPREATE_FOR_MYDISK;
            switch (directory.getFileDataSource()) {
                case 0:
                    netWorkID = "1";
                    break;
                case 1:
                case 2:
                    netWorkID = DiskFileListFragment.ID_SCHOOL;
                    break;
            }
        } else {
            // Outside the share lists, no special operation is sent and the list id passes through
            // unchanged.
            operation = "";
        }
        // The raw ArrayList cast suits putParcelableArrayListExtra; it holds at runtime because
        // getCurrentAbsoluteWrappedDirs builds its list with Lists.newArrayList, which returns an
        // ArrayList.
        startActivity(new Intent(this, DiskSearchEnterDirActivity.class).putExtra("key_word", netWorkID).putExtra("specal_opreate", operation)
                .putParcelableArrayListExtra("wrapped_dirs", (ArrayList) getCurrentAbsoluteWrappedDirs()).putExtra("data", directory));
    }

    /**
     * Sends a browse-history entry for the item, with its data source, type, id, the current time
     * as a string, and an empty last argument. The reply and any error are ignored, and the
     * transformer gets no failure message.
     */
    public void addDiskBrowseRecord(DiskFileBean f) {
        JRetrofitHelper.addDiskBrowseRecord(f.getFileDataSource(), f.getType(), f.getId(), YTimeUtils.getCurrentStringTime(), "")
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(this, null))
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean resultBean) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Each text change starts a fresh page-1 search with the full box text, so typing "ab" sends
     * one request for "a" and then one for "ab".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchContent = s.toString();
        if (!TextUtils.isEmpty(searchContent)) {
            listFiles(true, dir);
        } else {
            // An empty box clears the results with a new empty list and sends no request.
            adapter.setFiles(Lists.<DiskFileBean>newArrayList());
        }
    }

    @Override
    public void moveClick(View view, int position, final DiskFileBean file) {
        // Builds the list of moving directories for the picker. The filter keeps the file only if
        // it is type 0, and toList always emits exactly once, so the picker gets a one-item list
        // for a directory, an empty list for a file, and is launched either way.
        Observable.just(file)
                .filter(new Func1<DiskFileBean, Boolean>() {
                    @Override
                    public Boolean call(DiskFileBean item) {
                        return item.getType() == 0;
                    }
                })
                .toList()
                .subscribe((new Action1<List<DiskFileBean>>() {
                    @Override
                    public void call(List<DiskFileBean> dirs) {
                        Bundle bundle = new Bundle();
                        // The moving file rides in this bundle under "moving_files";
                        // onActivityResult reads it back from the returned intent's extras.
                        bundle.putParcelableArrayList("moving_files", Lists.newArrayList(file));
                        // REQUEST_DIR_PICKER_FOR_MOVE is the request code handled in
                        // onActivityResult.
                        DiskDirPickerActivity.launch(DiskSearchActivity.this, getResources().getString(R.string.move_to), getCurrentAbsoluteWrappedDirs(), dirs, bundle, JConstants.REQUEST_DIR_PICKER_FOR_MOVE);
                    }
                }));
    }

    @Override
    public void downloadClick(View view, int position, DiskFileBean file) {
        // Queues the download through DiskTaskUtils and then opens the transfer list screen so the
        // user sees its progress.
        DiskTaskUtils.newDownload(this, file);
        startActivity(new Intent(this, NetServerTransportEnumActivity.class));
    }

    /**
     * Shows a bottom sheet with the item's name and stored path, whose confirm button opens that
     * location through enterDir. Here file is the DiskFileBean the server returned for the path
     * lookup in destinationClick, not the adapter item.
     */
    public void showSrcDialog(final DiskFileBean file) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_disk_show_src, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.BottomDialog)
                .setView(view)
                .create();
        ((TextView) ButterKnife.findById(view, R.id.title)).setText(file.getName()); //设置标题
        ((TextView) ButterKnife.findById(view, R.id.destination)).setText(file.getDirectoryPath()); //设置存放位置
        ButterKnife.findById(view, R.id.cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        TextView confirm = (TextView) ButterKnife.findById(view, R.id.confim);
        // With no path there is nothing to open, so confirm stays disabled.
        if (TextUtils.isEmpty(file.getDirectoryPath())) {
            confirm.setEnabled(false);
        } else {
            confirm.setEnabled(true);
        }
        confirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is closed before navigating so it does not linger over the
                        // next screen.
                        dialog.dismiss();
                        enterDir(file);
                    }
                });
        dialog.show();
        // Bottom-dialog window settings are applied after show().
        JDialogUtils.setBottomDialogParams(dialog);
    }

    /**
     * Handles only RESULT_OK results from the move picker. The picked "dir" and the "moving_files"
     * list are split into comma-separated directory ids (type 0) and file ids. For example, moving
     * dir 5, file 9 and file 12 sends "5" and "9,12". The origin source is the first moving file's
     * data source, and the two empty strings mean no new names, unlike renameAndMove.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other result code leaves the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case JConstants.REQUEST_DIR_PICKER_FOR_MOVE:
                final DiskFileBean destinationDir = data.getParcelableExtra("dir");
                final List<DiskFileBean> movingFiles = data.getExtras().getParcelableArrayList("moving_files");

                StringBuilder destinationDirIdsBuilder = new StringBuilder();
                StringBuilder destinationFileIdsBuilder = new StringBuilder();
                for (DiskFileBean file : movingFiles) {
                    if (file.getType() == 0) {
                        // A comma is added only once the builder already holds an id, so the list
                        // has no leading or trailing separator.
                        if (!TextUtils.isEmpty(destinationDirIdsBuilder.toString())) {
                            destinationDirIdsBuilder.append(",");
                        }
                        destinationDirIdsBuilder.append(file.getId());
                    } else {
                        if (!TextUtils.isEmpty(destinationFileIdsBuilder.toString())) {
                            destinationFileIdsBuilder.append(",");
                        }
                        destinationFileIdsBuilder.append(file.getId());
                    }
                }
                final Dialog loadingDialog = JDialogUtils.showLoadDialog(this, "正在移动，请稍后...");
                // The loading dialog is shown in doOnSubscribe below, when the request actually
                // starts.
                JRetrofitHelper.moveFiles(destinationDir.getId(),
                        destinationDirIdsBuilder.toString(),
                        destinationFileIdsBuilder.toString(),
                        destinationDir.getFileDataSource(),
                        movingFiles.get(0).getFileDataSource(),
                        "",
                        "")
                        .compose(JRxUtils.<DiskFileMoveResultBean>rxRetrofitHelper(this, "移动失败"))
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                loadingDialog.show();
                            }
                        })
                        .subscribe(new Action1<DiskFileMoveResultBean>() {
                            @Override
                            public void call(DiskFileMoveResultBean resultBean) {
                                // The reply's data is treated as the items that clashed by name at
                                // the destination. Each clash is filled in from the matching local
                                // item, clashes are taken out of the moved set, a dialog is shown
                                // for the clashes, and the rest are announced as moved. For
                                // example, moving A and B with B returned: B keeps its local
                                // details, the event carries only A, and the duplicate dialog
                                // lists B.
                                loadingDialog.dismiss();
                                // A copy, so the removals below do not change the list that came
                                // back from the picker.
                                List<DiskFileBean> destinationFiles = Lists.newArrayList(movingFiles);
                                //根据服务器返回，重置新文件信息
                                List<DiskFileBean> filesWithDuplicateName = resultBean.getData();
                                // A null data list counts as no clashes; the null check is part of
                                // each loop condition.
                                for (int i = 0; filesWithDuplicateName != null && i < filesWithDuplicateName.size(); i++) {
                                    DiskFileBean duplicateFile = filesWithDuplicateName.get(i);
                                    for (int j = 0; j < destinationFiles.size(); j++) {
                                        // Matching uses DiskFileBean.equals. The local item's
                                        // fields are copied onto the server's item, so the dialogs
                                        // and a retry see the full local details such as type,
                                        // name and preview.
                                        if (duplicateFile.equals(destinationFiles.get(j))) {
                                            duplicateFile.setId(destinationFiles.get(j).getId());
                                            duplicateFile.setName(destinationFiles.get(j).getName());
                                            duplicateFile.setSize(destinationFiles.get(j).getSize());
                                            duplicateFile.setCreateDate(destinationFiles.get(j).getCreateDate());
                                            duplicateFile.setDirectoryPath(destinationFiles.get(j).getDirectoryPath());
                                            duplicateFile.setLableID(destinationFiles.get(j).getLableID());
                                            duplicateFile.setType(destinationFiles.get(j).getType());
                                            duplicateFile.setFormat(destinationFiles.get(j).getFormat());
                                            duplicateFile.setFilePath(destinationFiles.get(j).getFilePath());
                                            duplicateFile.setResourcesType(destinationFiles.get(j).getResourcesType());
                                            duplicateFile.setMd5(destinationFiles.get(j).getMd5());
                                            duplicateFile.setIsSystem(destinationFiles.get(j).getIsSystem());
                                            duplicateFile.setFileDataSource(destinationFiles.get(j).getFileDataSource());
                                            duplicateFile.setIsConverted(destinationFiles.get(j).getIsConverted());
                                            duplicateFile.setRightCode(destinationFiles.get(j).getRightCode());
                                            duplicateFile.setFilePreview(destinationFiles.get(j).getFilePreview());
                                            duplicateFile.setImagePath(destinationFiles.get(j).getImagePath());
                                            // Only the first equal local item is used for each
                                            // clash.
                                            break;
                                        }
                                    }
                                }
                                //移除重名文件
                                for (int i = 0; filesWithDuplicateName != null && i < filesWithDuplicateName.size(); i++) {
                                    // remove also relies on equals, and drops the first equal item
                                    // from the moved set.
                                    destinationFiles.remove(filesWithDuplicateName.get(i));
                                }
                                //有重名文件，显示对话框
                                if (filesWithDuplicateName != null && filesWithDuplicateName.size() > 0) {
                                    // The destination is passed on so that a rename retry moves
                                    // into the same directory.
                                    showDuplicateFilenameWhileMovingDialog(destinationDir, filesWithDuplicateName);
                                }
                                // The event carries only the items that moved, with dir as the
                                // source and the picked directory as the target; onSearchFileMoved
                                // in this class drops such items from the results.
                                EventUtils.getIntences().onSearchFileMoved(destinationFiles, dir, destinationDir);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure only the loading dialog is closed here.
                                loadingDialog.dismiss();
                            }
                        });
                break;
        }
    }


    @Override
    public void destinationClick(View view, int position, DiskFileBean currenDir) {
        // The keyboard is hidden before the location sheet appears over the list.
        JSystemUtils.hideSoftwareKeyboard(this);
        // The item's id, data source and type are sent to look up its storage path, and the
        // returned DiskFileBean fills showSrcDialog.
        JRetrofitHelper.getDirectoryPath(currenDir.getId(), currenDir.getFileDataSource(), currenDir.getType())
                .compose(JRxUtils.<DirectoryBean>rxRetrofitHelper(this, "数据加载失败"))
                .subscribe(new Action1<DirectoryBean>() {
                    @Override
                    public void call(DirectoryBean directoryBean) {
                        // A null reply shows nothing.
                        if (directoryBean != null) {
                            showSrcDialog(directoryBean.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * Picks the dialog for name clashes after a move. More than three clashes get a notice with a
     * single close button. Three or fewer get an offer to rename, whose confirm opens
     * showRenameDuplicateFilenameDialog. The limit matches the three rename rows in that dialog,
     * so 4 clashes only get the notice, while 2 get a rename dialog with two rows.
     */
    public void showDuplicateFilenameWhileMovingDialog(final DiskFileBean mDestination, final List<DiskFileBean> files) {
        //名称重复数量大于3
        if (files.size() > 3) {
            View view = LayoutInflater.from(DiskSearchActivity.this).inflate(R.layout.dialog_move_failed_due_to_much_duplicate_filename, null);
            final AlertDialog dialog = new AlertDialog.Builder(DiskSearchActivity.this, R.style.BottomDialog)
                    .setView(view)
                    .create();
            ButterKnife.findById(view, R.id.confim).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
            JDialogUtils.setBottomDialogParams(dialog);
        } else {
            View view = LayoutInflater.from(DiskSearchActivity.this).inflate(R.layout.dialog_move_failed_due_to_duplicate_filename, null);
            final AlertDialog dialog = new AlertDialog.Builder(DiskSearchActivity.this, R.style.BottomDialog)
                    .setView(view)
                    .create();
            ButterKnife.findById(view, R.id.cancel).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            ButterKnife.findById(view, R.id.confim).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The clash list and destination go unchanged into the rename step.
                            showRenameDuplicateFilenameDialog(mDestination, files);
                        }
                    });
            dialog.show();
            JDialogUtils.setBottomDialogParams(dialog);
        }
    }

    /**
     * Lets the user enter new names for up to three clashing items and then retries the move with
     * them. The layout has three fixed rows; row i is filled from files.get(i) and made visible,
     * so files must hold at most three items or the arrays overflow, which the caller's three-item
     * limit ensures. Confirm collects the text of the visible rows in row order, so each new name
     * lines up with its file by index.
     */
    private void showRenameDuplicateFilenameDialog(final DiskFileBean mDestination, final List<DiskFileBean> files) {
        View view = LayoutInflater.from(DiskSearchActivity.this).inflate(R.layout.dialog_rename_duplcaite_filename, null);
        final AlertDialog dialog = new AlertDialog.Builder(DiskSearchActivity.this, R.style.BottomDialog)
                .setView(view)
                .create();
        // Row containers: their visibility marks which rows are in use, for both the confirm
        // handler and the text watcher.
        final RelativeLayout[] renameContainers = new RelativeLayout[]{
                (RelativeLayout) ButterKnife.findById(view, R.id.rl_rename1),
                (RelativeLayout) ButterKnife.findById(view, R.id.rl_rename2),
                (RelativeLayout) ButterKnife.findById(view, R.id.rl_rename3),
        };
        ImageView[] fileCovers = new ImageView[]{
                (ImageView) ButterKnife.findById(view, R.id.iv_rename_icon1),
                (ImageView) ButterKnife.findById(view, R.id.iv_rename_icon2),
                (ImageView) ButterKnife.findById(view, R.id.iv_rename_icon3),
        };
        final EditText[] renameFilenames = new EditText[]{
                (EditText) ButterKnife.findById(view, R.id.et_rename_filename1),
                (EditText) ButterKnife.findById(view, R.id.et_rename_filename2),
                (EditText) ButterKnife.findById(view, R.id.et_rename_filename3),
        };
        // Only two dividers exist, one between each pair of neighbouring rows.
        View[] dividers = new View[]{
                ButterKnife.findById(view, R.id.v_divider1),
                ButterKnife.findById(view, R.id.v_divider2),
        };
        ButterKnife.findById(view, R.id.cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        final TextView confirm = (TextView) ButterKnife.findById(view, R.id.confim);
        confirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hidden rows are skipped, so newFilenames has exactly files.size()
                        // entries, in the same order as files.
                        dialog.dismiss();
                        List<String> newFilenames = Lists.newArrayList();
                        for (int i = 0; i < renameFilenames.length; i++) {
                            if (renameContainers[i].getVisibility() == View.VISIBLE) {
                                newFilenames.add(renameFilenames[i].getText().toString());
                            }
                        }
                        renameAndMove(mDestination, files, newFilenames);
                    }
                });
        // Fills one row per clashing item. For example, with two items, rows 0 and 1 are shown
        // with divider 0, and row 2 and divider 1 stay hidden.
        int size = files.size();
        for (int i = 0; i < size; i++) {
            final DiskFileBean file = files.get(i);
            if (file.getType() == 0) {
                // Type 0 items get the folder icon; others load a cover from their preview and
                // image paths.
                fileCovers[i].setImageResource(R.mipmap.icon_dirc);
            } else {
                FilePreviewUtils.loadDiskNetworkFileCover(this, file.getFilePreview(), file.getImagePath(), fileCovers[i]);
            }
            // The hint shows the current name; the watcher below treats a name equal to the hint
            // as unchanged.
            renameFilenames[i].setHint(file.getName());
            renameContainers[i].setVisibility(View.VISIBLE);
            // Divider i sits between rows i and i+1, so it is shown only when another row follows.
            if (i < size - 1) {
                dividers[i].setVisibility(View.VISIBLE);
            }
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One watcher is shared by all three fields. Any edit rechecks every visible row,
                // and confirm is enabled only when each one is non-empty and differs from its old
                // name.
                boolean isConfimEnable = true;
                for (int i = 0; i < renameFilenames.length; i++) {
                    EditText et = renameFilenames[i];
                    if (renameContainers[i].getVisibility() == View.VISIBLE) {
                        String content = et.getText().toString();
                        // getHint returns a CharSequence; TextUtils.equals compares it with the
                        // text by content.
                        if (TextUtils.isEmpty(content) || TextUtils.equals(content, et.getHint())) {
                            isConfimEnable = false;
                            break;
                        }
                    }
                }
                // Confirm's state before the first edit comes from the layout; this line runs only
                // after a field changes.
                confirm.setEnabled(isConfimEnable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        //为3个EditText注册监听
        for (int i = 0; i < renameFilenames.length; i++) {
            EditText et = renameFilenames[i];
            et.addTextChangedListener(watcher);
        }
        dialog.show();
        JDialogUtils.setBottomDialogParams(dialog);
    }

    /**
     * Retries the move with new names. Names and ids are split by type in the same order, so the
     * server can pair them by position; newFilenames must match files in length and order. For
     * example, files dir 5, file 9, file 12 with names x, y, z send dir ids "5" with names "x",
     * and file ids "9,12" with names "y,z". On success, the returned clashes go back to the
     * duplicate dialog, so the rename loop repeats until no names clash.
     */
    private void renameAndMove(final DiskFileBean mDestination, final List<DiskFileBean> files, final List<String> newFilenames) {
        final Dialog loadingDialog = JDialogUtils.showLoadDialog(DiskSearchActivity.this, "正在重命名并移动，请稍后...");
        StringBuilder dirNameBuilder = new StringBuilder();
        StringBuilder fileNameBuilder = new StringBuilder();
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getType() == 0) {
                if (!TextUtils.isEmpty(dirNameBuilder.toString())) {
                    dirNameBuilder.append(",");
                }
                // Uses index i so each name comes from the same position as its file.
                dirNameBuilder.append(newFilenames.get(i));
            } else {
                if (!TextUtils.isEmpty(fileNameBuilder.toString())) {
                    fileNameBuilder.append(",");
                }
                fileNameBuilder.append(newFilenames.get(i));
            }
        }
        StringBuilder dirIdsBuilder = new StringBuilder();
        StringBuilder fileIdsBuilder = new StringBuilder();
        for (DiskFileBean file : files) {
            if (file.getType() == 0) {
                if (!TextUtils.isEmpty(dirIdsBuilder.toString())) {
                    dirIdsBuilder.append(",");
                }
                dirIdsBuilder.append(file.getId());
            } else {
                if (!TextUtils.isEmpty(fileIdsBuilder.toString())) {
                    fileIdsBuilder.append(",");
                }
                fileIdsBuilder.append(file.getId());
            }
        }
        JRetrofitHelper.moveFiles(mDestination.getId(),
                dirIdsBuilder.toString(),
                fileIdsBuilder.toString(),
                mDestination.getFileDataSource(),
                files.get(0).getFileDataSource(),
                dirNameBuilder.toString(),
                fileNameBuilder.toString())
                .compose(JRxUtils.<DiskFileMoveResultBean>rxRetrofitHelper(this, "移动失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The loading dialog appears only once the request is subscribed.
                        loadingDialog.show();
                    }
                })
                .subscribe(new Action1<DiskFileMoveResultBean>() {
                    @Override
                    public void call(DiskFileMoveResultBean resultBean) {
                        loadingDialog.dismiss();
                        //手动更改文件名
                        for (int i = 0; i < files.size(); i++) {
                            // Local items take their new names before clash matching. Clashes
                            // copied from them then carry the names just tried, and those become
                            // the hints in the next rename dialog.
                            files.get(i).setName(newFilenames.get(i));
                        }
                        List<DiskFileBean> successFiles = Lists.newArrayList(files);
                        //根据服务器返回，重置新文件信息
                        List<DiskFileBean> filesWithDuplicateName = resultBean.getData();
                        for (int i = 0; filesWithDuplicateName != null && i < filesWithDuplicateName.size(); i++) {
                            DiskFileBean duplicateFile = filesWithDuplicateName.get(i);
                            for (int j = 0; j < successFiles.size(); j++) {
                                // Clashes are filled from local items by equals, the same way as
                                // in onActivityResult.
                                if (duplicateFile.equals(successFiles.get(j))) {
                                    duplicateFile.setId(successFiles.get(j).getId());
                                    duplicateFile.setName(successFiles.get(j).getName());
                                    duplicateFile.setSize(successFiles.get(j).getSize());
                                    duplicateFile.setCreateDate(successFiles.get(j).getCreateDate());
                                    duplicateFile.setDirectoryPath(successFiles.get(j).getDirectoryPath());
                                    duplicateFile.setLableID(successFiles.get(j).getLableID());
                                    duplicateFile.setType(successFiles.get(j).getType());
                                    duplicateFile.setFormat(successFiles.get(j).getFormat());
                                    duplicateFile.setFilePath(successFiles.get(j).getFilePath());
                                    duplicateFile.setResourcesType(successFiles.get(j).getResourcesType());
                                    duplicateFile.setMd5(successFiles.get(j).getMd5());
                                    duplicateFile.setIsSystem(successFiles.get(j).getIsSystem());
                                    duplicateFile.setFileDataSource(successFiles.get(j).getFileDataSource());
                                    duplicateFile.setIsConverted(successFiles.get(j).getIsConverted());
                                    duplicateFile.setRightCode(successFiles.get(j).getRightCode());
                                    duplicateFile.setFilePreview(successFiles.get(j).getFilePreview());
                                    duplicateFile.setImagePath(successFiles.get(j).getImagePath());
                                    break;
                                }
                            }
                        }
                        //移除重名文件
                        for (int i = 0; filesWithDuplicateName != null && i < filesWithDuplicateName.size(); i++) {
                            successFiles.remove(filesWithDuplicateName.get(i));
                        }
                        // Any remaining clash opens the duplicate dialog again with the same
                        // destination.
                        if (filesWithDuplicateName != null && filesWithDuplicateName.size() > 0) {
                            showDuplicateFilenameWhileMovingDialog(mDestination, filesWithDuplicateName);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingDialog.dismiss();
                        // The generic failure toast appears only when
                        // JThrowableUtils.handleRetrofitThrowable returns false.
                        if (!JThrowableUtils.handleRetrofitThrowable(throwable))
                            JToastUtils.show("操作失败");
                    }
                });
    }

    /**
     * Builds the path context handed to the picker and to the enter-dir screen: a one-item list
     * pairing dir with the adapter's current child files.
     */
    public List<DiskFileWrappedBean> getCurrentAbsoluteWrappedDirs() {
        List<DiskFileWrappedBean> wrappedDirs = Lists.newArrayList();
        DiskFileWrappedBean wrappedBean = new DiskFileWrappedBean(dir, adapter.getChildFiles());
        wrappedDirs.add(wrappedBean);
        return wrappedDirs;
    }


    @Override
    public void deleteClick(View view, int position, final DiskFileBean file) {
        // A single item is wrapped in a list so the dialog can handle one or many alike.
        showDeleteSingleFileDialog(Lists.newArrayList(file));
    }

    @Override
    public void restoreClick(View view, int position, DiskFileBean file) {
        // Wraps the item in a list for the shared restore dialog.
        restoreFiles(Lists.newArrayList(file));
    }

    /**
     * Confirms and then deletes recycle-bin records. The ids sent are record ids, not file ids,
     * each followed by a comma, for example "3,7,". The record type comes from the last item in
     * the list, and stays -1 if the list is empty. On success the items leave the adapter and are
     * added to diskFileBeen, and hasRecycleBinReturn is set so the caller gets them back.
     */
    public void showDeleteSingleFileDialog(final List<DiskFileBean> files) {
        View view = LayoutInflater.from(DiskSearchActivity.this).inflate(R.layout.dialog_delete, null);
        final AlertDialog dialog = new AlertDialog.Builder(DiskSearchActivity.this, R.style.BottomDialog)
                .setView(view)
                .create();
        ButterKnife.findById(view, R.id.cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        View confirm = ButterKnife.findById(view, R.id.confim);
        final StringBuilder fileIdsBuilder = new StringBuilder();
        confirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        final Dialog loadingDialog = JDialogUtils.showLoadDialog(DiskSearchActivity.this, "正在删除，请稍后...");
                        // Not cancellable, so back cannot close it while the delete runs;
                        // doOnTerminate closes it.
                        loadingDialog.setCancelable(false);

                        int recordType = -1;
                        for (DiskFileBean file : files) {
                            // Every id is followed by a comma, including the last one.
                            fileIdsBuilder.append(file.getRecordID()).append(",");
                            recordType = file.getRecordType();
                        }
                        JRetrofitHelper.deleteRecords(fileIdsBuilder.toString(), recordType)
                                .compose(JRxUtils.rxRetrofitHelper(DiskSearchActivity.this, "删除失败"))
                                .map(new Func1<JRetrofitBaseBean, Void>() {
                                    @Override
                                    public Void call(JRetrofitBaseBean message) {
                                        // A nonzero error becomes an exception, so the success
                                        // bookkeeping below does not run.
                                        if (message.getError() != 0) {
                                            throw Exceptions.propagate(new Throwable(message.getMessage()));
                                        }
                                        // Void is emitted as null; the subscriber only needs the
                                        // signal.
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
                                        // Runs on success and on error alike, so the loading
                                        // dialog never stays open after the request.
                                        loadingDialog.dismiss();
                                    }
                                })
                                .subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        // Removing the items first keeps the shown results in line
                                        // with the server before the return data is recorded.
                                        adapter.removeFiles(files);
                                        hasRecycleBinReturn = true;
                                        diskFileBeen.addAll(files);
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
     * Confirms and then restores recycle-bin records. It reuses the delete layout, with the title
     * and button text changed. Record ids are sent the same way as in deletion, each followed by a
     * comma. On success the items leave the adapter, the source flags are set, the items are added
     * to diskFileBeen, and a toast confirms.
     */
    public void restoreFiles(final List<DiskFileBean> files) {
        View view = LayoutInflater.from(DiskSearchActivity.this).inflate(R.layout.dialog_delete, null);
        final AlertDialog dialog = new AlertDialog.Builder(DiskSearchActivity.this, R.style.BottomDialog)
                .setView(view)
                .create();
        ((TextView) ButterKnife.findById(view, R.id.tv_confirm_title)).setText("确认还原");
        ButterKnife.findById(view, R.id.cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        TextView confirm = (TextView) ButterKnife.findById(view, R.id.confim);
        confirm.setText("还原");
        final StringBuilder fileIdsBuilder = new StringBuilder();
        confirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        final Dialog loadingDialog = JDialogUtils.showLoadDialog(DiskSearchActivity.this, "正在还原，请稍后...");
                        // Not cancellable, so the restore cannot be left half-shown; doOnTerminate
                        // closes it.
                        loadingDialog.setCancelable(false);
                        for (DiskFileBean file : files) {
                            fileIdsBuilder.append(file.getRecordID()).append(",");
                        }
                        JRetrofitHelper.fetchRestoreFiles(fileIdsBuilder.toString())
                                .compose(JRxUtils.rxRetrofitHelper(DiskSearchActivity.this, "还原失败"))
                                .map(new Func1<JRetrofitBaseBean, Void>() {
                                    @Override
                                    public Void call(JRetrofitBaseBean message) {
                                        // A nonzero error becomes an exception and skips the
                                        // success block.
                                        if (message.getError() != 0) {
                                            throw Exceptions.propagate(new Throwable(message.getMessage()));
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
                                        adapter.removeFiles(files);
                                        hasRecycleBinReturn = true;
                                        for (DiskFileBean file : files) {
                                            // Data source 0 sets the my-file flag and any other
                                            // value sets the school flag, so a mixed list sets
                                            // both.
                                            if (file.getFileDataSource() == 0) {
                                                hasRecycleBinRestoreMyFile = true;
                                            } else {
                                                hasRecycleBinRestoreSchoolFile = true;
                                            }
                                        }
                                        diskFileBeen.addAll(files);
                                        // Shown only after the server reports no error.
                                        JToastUtils.show("还原成功");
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

    @Override
    public void onClick(View view) {
        // Sends the click through onBackPressed, so leaving this way returns the same result as
        // the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is set only after a delete or restore. Otherwise the activity finishes
        // without setResult, and the caller gets the default RESULT_CANCELED.
        if (hasRecycleBinReturn) {
            Intent intent = new Intent();
            // Carries every deleted or restored item, plus the two source flags set by restores.
            intent.putParcelableArrayListExtra("return_search_recycle_bin", diskFileBeen);
            intent.putExtra("return_search_recycle_bin_restore_my_file", hasRecycleBinRestoreMyFile);
            intent.putExtra("return_search_recycle_bin_restore_school_file", hasRecycleBinRestoreSchoolFile);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Needed by TextWatcher; searching is driven only from onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Needed by TextWatcher; nothing runs after the text changes.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    //文件被删除回调
    @Override
    public void onSearchFileDelete(List<DiskFileBean> files) {
        //刷新删除项
        adapter.removeFiles(files);
    }

    /**
     * Items reported as moved are dropped from the results; the source and target directories are
     * not used here.
     */
    @Override
    public void onSearchFileMoved(List<DiskFileBean> files, DiskFileBean formDir, DiskFileBean toDir) {
        adapter.removeFiles(files);
    }


}
