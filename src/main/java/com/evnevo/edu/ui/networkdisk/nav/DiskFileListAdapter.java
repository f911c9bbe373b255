/*
 * Binds network-disk file rows for a DiskFileListFragment and keeps two states beside the adapter
 * data. arrorStatusList is each row's expanded flag by position, and selectedList holds the files
 * ticked in check mode. Every data change must keep arrorStatusList the same length and order as
 * mData, because convert reads it by adapter position; setFiles, addFiles and removeFiles maintain
 * this. Most changes end in notifyDataSetChangedWithRight, which hands the fragment the current
 * data and selection before the redraw. Row action buttons are enabled from each file's right
 * codes, then narrowed by fragment rules.
 */
package com.evnevo.edu.ui.networkdisk.nav;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.ui.networkdisk.DiskActivity;
import com.evnevo.edu.ui.networkdisk.DiskFileListFragment;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;

import java.util.List;

public class DiskFileListAdapter extends BaseQuickAdapter<DiskFileBean, BaseViewHolder> {

  /**
   * Back reference used for context, network ID checks, rights callbacks, refresh control and
   * scrolling.
   */
  public DiskFileListFragment fragment;
  private String              mNetworkID;
  /**
   * The checkbox shows only while this equals DiskFileListFragment.MODE_CHECK.
   */
  private int                 mode              = 0;
  /**
   * One flag per row, parallel to mData; true means that row's action panel is expanded.
   */
  private List<Boolean>       arrorStatusList   = Lists.newArrayList();
  /**
   * Files ticked in check mode; entering check mode empties it.
   */
  private List<DiskFileBean>  selectedList      = Lists.newArrayList();

  public DiskFileListAdapter(DiskFileListFragment fragment, String mNetworkID) {
    // Starts with no data; rows appear through setFiles or addFiles.
    super(R.layout.item_distcontent, null);
    this.fragment = fragment;
    this.mNetworkID = mNetworkID;
  }

  /**
   * 加载文件
   */
  public void setFiles(List<DiskFileBean> files) {
    setNewData(files);
    // Flags are rebuilt after setNewData so their count matches the new list, with every row
    // collapsed.
    initStatusList();
    notifyDataSetChangedWithRight();
  }

  public List<DiskFileBean> getChildFiles() {
    return getData();
  }

  private void initStatusList() {
    arrorStatusList.clear();
    for (int i = 0; i < getData().size(); i++) {
      arrorStatusList.add(false);
    }
  }

  /**
   * Builds the photo-only list for viewing. It picks photo formats from the current data, writes
   * each one's index in the full list into the bean's thisPosition, then copies the fields into
   * RsListBean. Example: data [doc, jpg, png] gives two entries with thisPosition 1 and 2.
   */
  public List<JHomeWorkDetailsBean.DataBean.RsListBean> getPhotoList() {
    List<DiskFileBean>                            photoList = Lists.newArrayList();
    List<DiskFileBean>                            srcData   = getData();
    List<JHomeWorkDetailsBean.DataBean.RsListBean> result    = Lists.newArrayList();
    for (int i = 0; i < srcData.size(); i++) {
      if (JAttachUtils.isPhoto(srcData.get(i).getFormat())) {
        srcData.get(i).thisPosition = i;
        photoList.add(srcData.get(i));
      }
    }
    for (DiskFileBean fb : photoList) {
      JHomeWorkDetailsBean.DataBean.RsListBean data = new JHomeWorkDetailsBean.DataBean.RsListBean();
      data.setPath(fb.getFilePath());
      data.setFileName(fb.getName());
      data.setFormat(fb.getFormat());
      data.setId(fb.getId());
      data.setType(fb.getType());
      data.setFileDataSource(fb.getFileDataSource());
      data.setIsBrowse(fb.getIsBrowse());
      data.setRecordID(fb.getRecordID());
      data.setThisPosition(fb.thisPosition);
      result.add(data);
    }
    return result;
  }

  /**
   * Finds fb's index among the photos only, matched with equals. Example: with [doc, jpg, png],
   * the png gives 1.
   */
  public int getPhotoPosition(DiskFileBean fb) {
    List<DiskFileBean>                            photoList = Lists.newArrayList();
    List<DiskFileBean>                            srcData   = getData();
    for (int i = 0; i < srcData.size(); i++) {
      if (JAttachUtils.isPhoto(srcData.get(i).getFormat())) {
        photoList.add(srcData.get(i));
      }
    }
    for(int i = 0; i < photoList.size(); i++) {
      if (photoList.get(i).equals(fb)) {
        return i ;
      }
    }
    return 1;
  }
  /**
   * 刷新界面，添加文件
   */
  public void addFiles(List<DiskFileBean> files, boolean isLoadMore) {
    // Null or empty input changes nothing, including the check-all text.
    if (null != files && files.size() > 0) {
      // Load-more appends at the end. Otherwise files go to the top and the same number of false
      // flags are inserted at index 0, so flags stay aligned. Example: prepending 3 files adds 3
      // flags at the front.
      if (isLoadMore) {
        addData(files);
        for (int i = 0; i < files.size(); i++) {
          arrorStatusList.add(false);
        }
      } else {
        addData(0, files);
        for (int i = 0; i < files.size(); i++) {
          arrorStatusList.add(0, false);
        }
      }
      notifyCheckAllText();
      notifyDataSetChangedWithRight();
    }
  }

  /**
   * 刷新界面，移除文件
   */
  public void removeFiles(List<DiskFileBean> files) {
    if (null != files && files.size() > 0) {
      for (DiskFileBean item : files) {
        if (mData.contains(item)) {
          // The flag is removed at the file's index before the file itself, because that index can
          // no longer be found once the file is gone.
          arrorStatusList.remove(mData.indexOf(item));
          mData.remove(item);
        }
      }
      notifyDataSetChangedWithRight();
    }
    //由于移除了网盘的文件，此时需要重新设置一次全选按钮的背景
    fragment.setAllSelected(true);
  }

  /**
   * The row's flag is read by adapter position, so arrorStatusList needs an entry for every row.
   * When expanded, the recycle-bin panel shows only for the recycle-bin network and the function
   * panel only for the others.
   */
  @Override protected void convert(BaseViewHolder helper, DiskFileBean item) {
    // Size is blank for type 0, which is treated as a folder. The sender name shows only in the
    // school and shared-to-me views, and the unread dot only for shared-to-me files with isBrowse
    // 0.
    helper.setChecked(R.id.checkbox, selectedList.contains(item))
        .setVisible(R.id.checkbox, mode == DiskFileListFragment.MODE_CHECK)
        .setText(R.id.from_emp, TextUtils.isEmpty(item.getEmpName()) ? "" : item.getEmpName())
        .setVisible(R.id.from_emp, TextUtils.equals(fragment.networkID, DiskFileListFragment.ID_SCHOOL) || TextUtils.equals(fragment.networkID,
            DiskFileListFragment.ID_SHARE2ME))
        .setText(R.id.size, item.getType() != 0 ? Formatter.formatFileSize(App.getApp(),
            item.getSize()) : "")
        .setText(R.id.day, item.getCreateDate())
        .setText(R.id.title, item.getName())
        .setImageResource(R.id.statu_arrow, arrorStatusList.get(helper.getAdapterPosition()) ? R.mipmap.disk_arrow_up
            : R.mipmap.disk_arrow_down)
        .setVisible(R.id.recycle_bin_disk, arrorStatusList.get(helper.getAdapterPosition()) && TextUtils.equals
            (mNetworkID, DiskFileListFragment.ID_RECYCLE_BIN))
        .setVisible(R.id.function_disk, arrorStatusList.get(helper.getAdapterPosition()) && !TextUtils.equals
            (mNetworkID, DiskFileListFragment.ID_RECYCLE_BIN))
        .setVisible(R.id.iv_notice, TextUtils.equals(mNetworkID, DiskFileListFragment.ID_SHARE2ME) && item.getIsBrowse() == 0) //显示未读的小红点
        .addOnClickListener(R.id.function_download)
        .addOnClickListener(R.id.content_layout)
        .addOnClickListener(R.id.recycle_bin_delete)
        .addOnClickListener(R.id.function_rename)
        .addOnClickListener(R.id.function_moveto)
        .addOnClickListener(R.id.recycle_bin_restore)
        .addOnClickListener(R.id.statu_arrow)
        .addOnClickListener(R.id.function_share)
        .addOnClickListener(R.id.function_delete)
        .addOnClickListener(R.id.checkbox);

    // Type 0 gets the folder icon; other types load a cover from the preview and image path.
    if (item.getType() == 0) {
      ((ImageView) helper.getView(R.id.icon)).setImageResource(R.mipmap.icon_dirc);
    } else {
      FilePreviewUtils.loadDiskNetworkFileCover(fragment.getContext(), item.getFilePreview(), item.getImagePath(),
          (ImageView) helper.getView(R.id.icon));
    }

    //先全部禁用，再按权限码逐个启用
    helper.getView(R.id.function_download).setEnabled(false);
    helper.getView(R.id.function_share).setEnabled(false);
    helper.getView(R.id.function_delete).setEnabled(false);
    helper.getView(R.id.function_moveto).setEnabled(false);
    helper.getView(R.id.function_rename).setEnabled(false);
    // Without right codes every action button stays disabled.
    if (item.getRightCodes() == null) {
      return;
    }
    // Codes add up: code 0 enables all five actions and the others one each. Example: codes [5, 8]
    // enable download and share only, and unknown codes are ignored.
    for (int rightCode : item.getRightCodes()) {
      switch (rightCode) {
        case 0:
          //所有权限
          helper.getView(R.id.function_download).setEnabled(true);
          helper.getView(R.id.function_share).setEnabled(true);
          helper.getView(R.id.function_delete).setEnabled(true);
          helper.getView(R.id.function_moveto).setEnabled(true);
          helper.getView(R.id.function_rename).setEnabled(true);
          break;
        case 4:
          helper.getView(R.id.function_rename).setEnabled(true);
          break;
        case 6:
          helper.getView(R.id.function_delete).setEnabled(true);
          break;
        case 5:
          helper.getView(R.id.function_download).setEnabled(true);
          break;
        case 8:
          helper.getView(R.id.function_share).setEnabled(true);
          break;
        case 7:
          helper.getView(R.id.function_moveto).setEnabled(true);
          break;
        default:
          break;
      }
    }
    //只针对个人网盘的特殊操作
    if (fragment.isSpecialOpreate4MyDisk()) {
      helper.getView(R.id.function_delete).setEnabled(false);
      helper.getView(R.id.function_moveto).setEnabled(false);
      helper.getView(R.id.function_rename).setEnabled(false);
    }
    //文件夹没有下载权限
    if (item.getType() == 0) {
      helper.getView(R.id.function_download).setEnabled(false);
    }
  }

  /**
   * Toggles the clicked row and collapses all others, so at most one row is expanded. Example:
   * with row 2 open, clicking 2 closes it, and clicking 4 opens 4 and closes 2. A plain redraw is
   * used here, so the fragment gets no rights callback.
   */
  public void arrawClicked(int oPosition) {
    for (int i = 0; i < arrorStatusList.size(); i++) {
      if (i == oPosition) {
        arrorStatusList.set(i, !arrorStatusList.get(i));
      } else {
        arrorStatusList.set(i, false);
      }
    }
    notifyDataSetChanged();
    //适配最后一个item收起来时，可以直接显示在界面下
    if (oPosition == getItemCount() - 1) {
      fragment.scrrow2Position(oPosition);
    }
  }

  /**
   * 当Mode切换为管理模式时，重置选中状态
   */
  public void setMode(int mode) {
    this.mode = mode;
    // Entering check mode empties the selection and updates the check-all text; returning to
    // normal mode re-enables refresh in the fragment.
    if (mode == DiskFileListFragment.MODE_CHECK) {
      selectedList.clear();
      notifyCheckAllText();
    } else if (mode == DiskFileListFragment.MODE_NORMAL) {
      fragment.setRefreshEnable(true);
    }
    notifyDataSetChangedWithRight();
  }

  private boolean isAllSelected() {
    // An empty selection never counts as all selected, even when the list is empty.
    return selectedList.size() > 0 && selectedList.size() == getData().size();
  }

  /**
   * 全选/全不选
   */
  public void setAllSelected(boolean notify) {
    // Acts as a toggle: a full selection is cleared, and anything less becomes every file in
    // mData.
    if (isAllSelected()) {
      selectedList.clear();
    } else {
      selectedList.clear();
      selectedList.addAll(mData);
    }
    notifyCheckAllText();
    notifyDataSetChangedWithRight();
  }

  public void addSelectedFiles(DiskFileBean discBean) {
    selectedList.add(discBean);
  }

  public void removeSelectedFiles(DiskFileBean discBean) {
    selectedList.remove(discBean);
  }

  public List<DiskFileBean> getSelectedItemList() {
    // Returns the live list rather than a copy, so callers' changes affect this adapter.
    return selectedList;
  }

  public boolean isSpecialOpreate4MyDisk() {
    return fragment.isSpecialOpreate4MyDisk();
  }

  private void notifyDataSetChangedWithRight() {
    // The fragment receives the data and the selection before the redraw.
    fragment.changedRightByAdapter(mData);
    fragment.setBottomManagerRights(selectedList);
    notifyDataSetChanged();
  }

  public void notifyCheckAllText() {
    // The check-all text is updated only when the host activity is a DiskActivity; otherwise
    // nothing happens.
    if (fragment.getActivity() instanceof DiskActivity) {
      ((DiskActivity) fragment.getActivity()).notifyCheckAllText(isAllSelected());
    }
  }
}
