/*
 * Shows one directory of a network disk and lets the user pick files from it, loading the listing
 * in pages of 20 through a pull-to-refresh layout. The type argument chooses which server query
 * lists the directory. Checked state lives in the host DiskFilePickerActivity: tapping a file
 * toggles it there, and the fragment registers as a listener so it can redraw when checks change
 * elsewhere. Tapping any other item pushes a new instance of this fragment for that directory onto
 * the outermost fragment's child back stack. Each pushed instance gets the chain of ancestor
 * directories, each with the items loaded for it.
 */
package com.evnevo.edu.ui.networkdisk.filepicker;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskDirFileBean;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.DiskFileWrappedBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.CloudHeader;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.ui.networkdisk.DiskFileListFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class DiskFilePickerFragment extends RxFragment implements BaseQuickAdapter.OnItemClickListener, DiskFilePickerActivity.OnDiskFileCheckedChangedListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_dirName)
    TextView tvDirName;

    /**
     * Created in onActivityCreated, so it is null before then.
     */
    private DiskFilePickerAdapter adapter;
    private String type;
    private DiskFileBean dir;
    /**
     * Ancestor directories from the top of the picker down to this directory's parent, each paired
     * with its loaded items; empty for the first level.
     */
    private List<DiskFileWrappedBean> parentWrappedDirs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three arguments are expected from newInstance; a fragment created any other way has
        // no arguments and fails here.
        type = getArguments().getString("type");
        dir = getArguments().getParcelable("dir");
        parentWrappedDirs = getArguments().getParcelableArrayList("wrapped_dirs");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disk_file_picker , container , false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this , view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bound views are ready here because onViewCreated, which runs ButterKnife.bind, comes
        // before onActivityCreated.
        tvDirName.setText(dir.getName());

        adapter = new DiskFilePickerAdapter(getActivity());
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new JItemDecoration(getContext() , LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new CloudHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page is derived from the rows already loaded, e.g. 40 rows gives 40 /
                // 20 + 1 = 3. This depends on every earlier page having been full, which holds
                // because load-more is disabled after a short page.
                final int pageIndex = adapter.getItemCount() / 20 + 1;
                listFiles(pageIndex , dir);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                listFiles(1 , dir);
            }
        });
        // Starts the first load by triggering onRefresh, which requests page 1.
        refreshLayout.autoRefresh();

        ((DiskFilePickerActivity)getActivity()).registerDiskFileCheckedChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((DiskFilePickerActivity)getActivity()).unregisterDiskFileCheckedChangedListener(this);
    }

    /**
     * Pops the most recently pushed directory level, if there is one. The outermost fragment's
     * child manager holds that back stack, so this works from any nesting depth.
     */
    void onBackPressed(){
        if(getRootFragment(this).getChildFragmentManager().getBackStackEntryCount() > 0){
            getRootFragment(this).getChildFragmentManager().popBackStack();
        }
    }

    /**
     * Both branches handle results the same way: page 1 replaces the list, later pages append, and
     * the matching refresh or load-more indicator is closed. A type matching neither constant
     * sends no request.
     */
    private void listFiles(final int pageIndex , DiskFileBean diskFile){
        switch (type) {
            case DiskFileListFragment.ID_MY:
                // Passes the current user id and the directory id, with page size 20 to match the
                // size checks below.
                JRetrofitHelper.searchMyFiles(RoleUtils.getUserId(), diskFile.getId(), "", "", pageIndex, 20, 0)
                        .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                // Runs after success or error, so the adapter's empty view is
                                // switched on only once a load has finished.
                                adapter.isUseEmpty(true);
                                adapter.notifyDataSetChanged();
                            }
                        })
                        .subscribe(new Action1<DiskDirFileBean>() {
                            @Override
                            public void call(DiskDirFileBean diskDirFileBean) {

                                // A null data list is counted as zero items.
                                int size = diskDirFileBean.getData() == null ? 0 : diskDirFileBean.getData().size();

                                // A later page that returns nothing leaves the list untouched,
                                // while page 1 always replaces it, so a refresh also clears rows
                                // that no longer exist.
                                if(pageIndex > 1){
                                    if(size > 0){
                                        adapter.addData(diskDirFileBean.getData());
                                    }
                                } else {
                                    adapter.setNewData(diskDirFileBean.getData());
                                }

                                if(pageIndex > 1){
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }

                                // A page with fewer than 20 items is taken as the last one, e.g. 7
                                // items disables load-more and 20 keeps it on.
                                refreshLayout.setEnableLoadmore(size >= 20);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On error only the indicator is closed and the rows already shown
                                // stay.
                                if(pageIndex > 1){
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                            }
                        });
                break;
            case DiskFileListFragment.ID_SCHOOL:
                // Unlike the first branch, this query sends the directory's data source instead of
                // a user id.
                JRetrofitHelper.searchSchoolFiles(diskFile.getId(), diskFile.getFileDataSource(), "", "", pageIndex, 20)
                        .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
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

                                // Same handling as in the first branch.
                                int size = diskDirFileBean.getData() == null ? 0 : diskDirFileBean.getData().size();

                                if(pageIndex > 1){
                                    if(size > 0){
                                        adapter.addData(diskDirFileBean.getData());
                                    }
                                } else {
                                    adapter.setNewData(diskDirFileBean.getData());
                                }

                                if(pageIndex > 1){
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }

                                // Same last-page rule as the first branch: fewer than 20 items
                                // disables load-more.
                                refreshLayout.setEnableLoadmore(size >= 20);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if(pageIndex > 1){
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
     * Type 1 is treated as a selectable file, matching the adapter, which shows a checkbox only
     * for type 1. Every other type is opened as a directory.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DiskFileBean bean = (DiskFileBean) adapter.getData().get(position);
        if(bean.getType() == 1){
            boolean isChecked = ((DiskFilePickerActivity)getActivity()).isFileChecked(bean);
            // The row is redrawn only when the host reports that the change was applied.
            if(((DiskFilePickerActivity)getActivity()).setFileChecked(bean , !isChecked)){
                adapter.notifyItemChanged(position);
            }
        } else {
            enterDir(bean);
        }
    }

    /**
     * Follows getParentFragment up to the top-level fragment, e.g. a picker nested two levels deep
     * returns its grandparent.
     */
    private static Fragment getRootFragment(Fragment fragment){
        Fragment parentFragment = fragment.getParentFragment();
        if(parentFragment != null){
            return getRootFragment(parentFragment);
        } else {
            return fragment;
        }
    }

    /**
     * Builds the chain handed to a child level as a new list containing the ancestors plus this
     * directory with its current rows, so adding to it does not change this fragment's own
     * parentWrappedDirs.
     */
    public List<DiskFileWrappedBean> getCurrentAbsoluteWrappedDirs(){
        List<DiskFileWrappedBean> wrappedDirs = Lists.newArrayList(parentWrappedDirs);
        wrappedDirs.add(new DiskFileWrappedBean(dir , adapter.getData()));
        return wrappedDirs;
    }

    /**
     * add keeps this level underneath the new one, and addToBackStack lets onBackPressed return to
     * it. The transaction goes to the outermost fragment's manager so that every level shares one
     * back stack.
     */
    private void enterDir(DiskFileBean dir){
        getRootFragment(this).getChildFragmentManager().beginTransaction()
                .add(R.id.fl_next_container , DiskFilePickerFragment.newInstance(type, dir, getCurrentAbsoluteWrappedDirs()))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDiskFileCheckedChanged() {
        // The activity reports no detail about which file changed, so all rows are rebound.
        adapter.notifyDataSetChanged();
    }

    /**
     * A non-null parentWrappedDirs must be an ArrayList because of the cast below; null becomes an
     * empty list.
     */
    public static DiskFilePickerFragment newInstance(String type , DiskFileBean dir, List<DiskFileWrappedBean> parentWrappedDirs){
        DiskFilePickerFragment fragment = new DiskFilePickerFragment();
        Bundle args = new Bundle();
        args.putString("type" ,type);
        args.putParcelable("dir" ,dir);
        args.putParcelableArrayList("wrapped_dirs" ,parentWrappedDirs == null ? Lists.<DiskFileWrappedBean>newArrayList() : (ArrayList<DiskFileWrappedBean>)parentWrappedDirs);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads checked state from whichever picker activity hosts it. In any other activity every row
     * shows unchecked, and the adapter starts with no data.
     */
    public static class DiskFilePickerAdapter extends BaseQuickAdapter<DiskFileBean, BaseViewHolder> {

        private Activity activity;

        DiskFilePickerAdapter(Activity activity) {
            super(R.layout.row_item_disk_file_picker, null);
            this.activity = activity;
        }

        @Override
        protected void convert(BaseViewHolder helper, DiskFileBean item) {
            helper.setChecked(R.id.checkbox , activity instanceof DiskFilePickerActivity ?
                                        ((DiskFilePickerActivity) activity).isFileChecked(item) :
                                        activity instanceof DiskFilePickerSearchActivity ?
                                                ((DiskFilePickerSearchActivity)activity).isFileChecked(item) :
                                                false)
                    .setText(R.id.tv_fileName, item.getName())
                    .setText(R.id.tv_lastModified, item.getCreateDate())
                    .setText(R.id.tv_fileSize , item.getType() == 1 ? Formatter.formatFileSize(App.getApp() , item.getSize()) : "");
            // INVISIBLE rather than GONE keeps rows aligned whether or not a checkbox is shown.
            helper.getView(R.id.checkbox).setVisibility(item.getType() == 1 ? View.VISIBLE : View.INVISIBLE);
            // Type 0 gets a fixed folder icon, and every other type gets a cover loaded from its
            // preview and image path.
            if (item.getType() == 0) {
                ((ImageView) helper.getView(R.id.iv_icon)).setImageResource(R.mipmap.icon_dirc);
            } else {
                FilePreviewUtils.loadDiskNetworkFileCover(activity , item.getFilePreview() , item.getImagePath() , (ImageView) helper.getView(R.id.iv_icon));
            }
        }
    }

}
