/*
 * Shows a list of chosen disk files passed in the launch intent and lets the user remove some of
 * them. An options-menu toggle switches edit mode, which shows checkboxes and a panel with
 * select-all and delete. Checked rows are kept in checkedFileList, which the adapter reads when
 * binding. Each delete removes the checked files from the shared list and sets the remaining list
 * as the activity result, which launch's caller receives through startActivityForResult.
 */
package com.evnevo.edu.ui.networkdisk.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.view.VerticalCenterDrawableCheckedTextView;
import com.evnevo.edu.view.VerticalCenterDrawableTextView;

import java.util.ArrayList;
import java.util.List;

public class DiskFilePickerPreviewActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Menu item ids, used both to create the items and to switch their visibility.
     */
    private static final int ACTION_ENTER_EDIT_MODE = 1;
    private static final int ACTION_EXIT_EDIT_MODE = 2;

    @BindView(R.id.ll_manage_panel)
    ViewGroup llManagePanel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ctv_select_all)
    VerticalCenterDrawableCheckedTextView ctvSelectAll;
    @BindView(R.id.tv_delete)
    VerticalCenterDrawableTextView ctvDelete;

    private Adapter adapter;
    private List<DiskFileBean> fileList;
    /**
     * Holds rows checked in edit mode. Membership uses DiskFileBean.equals through contains and
     * remove.
     */
    private List<DiskFileBean> checkedFileList = Lists.newArrayList();
    /**
     * Controls whether clicks toggle checks and whether checkboxes are visible.
     */
    private boolean isEditMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fileList = getIntent().getParcelableArrayListExtra("data");

        // The adapter is given this same list, so removeItems edits it in place and only has to
        // notify the adapter.
        adapter = new Adapter(fileList);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new JItemDecoration(this , LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Sets the panel's enabled states and labels from the start, even though the panel is
        // shown only in edit mode.
        updateManagePanel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE , ACTION_ENTER_EDIT_MODE , 0 , "编辑").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE , ACTION_EXIT_EDIT_MODE , 0 , "完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Exactly one of the two items is visible; invalidateOptionsMenu below makes this run
        // again after each switch.
        menu.findItem(ACTION_ENTER_EDIT_MODE).setVisible(!isEditMode);
        menu.findItem(ACTION_EXIT_EDIT_MODE).setVisible(isEditMode);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case ACTION_ENTER_EDIT_MODE:
                llManagePanel.setVisibility(View.VISIBLE);
                // The rebind happens on a later layout pass, after isEditMode is set on the next
                // line, so checkbox visibility follows the new mode. Checks are kept when leaving
                // edit mode.
                adapter.notifyDataSetChanged();
                isEditMode = true;
                invalidateOptionsMenu();
                return true;
            case ACTION_EXIT_EDIT_MODE:
                llManagePanel.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                isEditMode = false;
                invalidateOptionsMenu();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Outside edit mode, clicks do nothing.
        if(!isEditMode){
            return;
        }
        DiskFileBean bean = (DiskFileBean) adapter.getData().get(position);
        if(checkedFileList.contains(bean)){
            checkedFileList.remove(bean);
        } else {
            checkedFileList.add(bean);
        }
        adapter.notifyItemChanged(position);
        updateManagePanel();
    }

    @OnClick(R.id.ctv_select_all)
    void toggleSelectAll(){
        // Equal sizes mean everything is checked, so the call unchecks all; otherwise it checks
        // every file.
        if(fileList.size() == checkedFileList.size()){
            checkedFileList.clear();
        } else {
            checkedFileList.clear();
            checkedFileList.addAll(fileList);
        }
        adapter.notifyDataSetChanged();
        updateManagePanel();
    }

    @OnClick(R.id.tv_delete)
    void removeItems(){
        // Removes every entry equal to a checked one.
        fileList.removeAll(checkedFileList);
        checkedFileList.clear();

        adapter.notifyDataSetChanged();
        updateManagePanel();

        // The result is replaced after each delete. If nothing is deleted, no result is set and
        // the caller gets the default canceled result.
        Intent data = new Intent();
        data.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) fileList);
        setResult(RESULT_OK , data);
    }

    /**
     * Delete is enabled only while something is checked. Select-all is disabled only when nothing
     * is checked and the list is empty, and its label shows the unselect text only when every file
     * is checked.
     */
    private void updateManagePanel() {
        if (checkedFileList.size() == 0) {
            ctvDelete.setEnabled(false);
            ctvSelectAll.setText("全选");
            ctvSelectAll.setEnabled(fileList.size() > 0);
        } else {
            ctvDelete.setEnabled(true);
            if (fileList.size() == checkedFileList.size()) {
                ctvSelectAll.setText("取消全选");
            } else {
                ctvSelectAll.setText("全选");
            }
            ctvSelectAll.setEnabled(true);
        }
    }


    /**
     * checkedList must be an ArrayList because of the cast; the caller gets the trimmed list back
     * under the same "data" key.
     */
    public static void launch(Activity activity , List<DiskFileBean> checkedList , int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity , DiskFilePickerPreviewActivity.class);
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) checkedList);
        activity.startActivityForResult(intent , requestCode);
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_disk_file_picker_preview;
    }



    class Adapter extends BaseQuickAdapter<DiskFileBean, BaseViewHolder> {

        public Adapter(List<DiskFileBean> fileList) {
            super(R.layout.row_item_disk_file_picker, fileList);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiskFileBean item) {
            // Checkboxes show only in edit mode, and the size text only for type 1 items.
            helper.setChecked(R.id.checkbox , checkedFileList.contains(item))
                    .setVisible(R.id.checkbox , isEditMode)
                    .setText(R.id.tv_fileName, item.getName())
                    .setText(R.id.tv_lastModified, item.getCreateDate())
                    .setText(R.id.tv_fileSize , item.getType() == 1 ? Formatter.formatFileSize(App.getApp() , item.getSize()) : "");
            FilePreviewUtils.loadDiskNetworkFileCover(DiskFilePickerPreviewActivity.this , item.getFilePreview() , item.getImagePath() , (ImageView) helper.getView(R.id.iv_icon));
        }
    }


}
