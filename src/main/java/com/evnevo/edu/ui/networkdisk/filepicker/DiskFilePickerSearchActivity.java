/*
 * Lets the user search the network disk by keyword and tick files into a selection that goes back
 * to the caller. A caller starts it through launch with the current selection and a cap. onCreate
 * reads both, wires the list and footer, and subscribes to debounced keyword edits that replace
 * the list with the first page of results. onLoadmore appends later pages using the keyword and
 * page fields set by that subscription, and item clicks add or remove files in checkedFileList.
 * Any call to finish returns that list with RESULT_OK.
 */
package com.evnevo.edu.ui.networkdisk.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.evnevo.edu.module.bean.DiskDirFileBean;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DiskFilePickerSearchActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemClickListener,
    OnLoadmoreListener {

  SmartRefreshLayout  refreshLayout;
  RecyclerView        recyclerView;
  EditText            etSearchKeyword;
  private DiskFilePickerFragment.DiskFilePickerAdapter adapter;
  /**
   * Selection shared with the caller. It is read from the intent in onCreate, changed by item
   * clicks and sent back by finish; membership uses the list's contains, so it depends on
   * DiskFileBean equality.
   */
  private List<DiskFileBean>          checkedFileList;
  /**
   * Maximum number of selected files; it is 1 when the intent carries no "limit" extra.
   */
  private int                         limit;
  /**
   * Keyword of the latest search, set when a new search starts, so load-more pages match the
   * keyword the list was filled with.
   */
  private String                      keyword;
  /**
   * Last page loaded for keyword: each search result resets it to 1 and each successful load-more
   * raises it by one.
   */
  private int                         page;

  @Override protected int requestLayout() {
    return com.evnevo.edu.R.layout.activity_disk_file_picker_search;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The selection must arrive as a parcelable list extra under "data"; the same list object is
    // what finish returns.
    checkedFileList = getIntent().getParcelableArrayListExtra("data");
    limit = getIntent().getIntExtra("limit", 1);

    adapter = new DiskFilePickerFragment.DiskFilePickerAdapter(this);
    adapter.setOnItemClickListener(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addItemDecoration(new JItemDecoration(this, RecyclerView.VERTICAL));
    recyclerView.setAdapter(adapter);

    // Pull-to-refresh is never used, and load-more stays off until a search returns a full page.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadmore(false);
    refreshLayout.setRefreshFooter(new ClassicsFooter(this));
    refreshLayout.setOnLoadmoreListener(this);

    // RxBinding emits the current text on subscribe, so a search for the empty keyword runs at
    // start. Each edit waits 300 ms of quiet, and switchMap drops the request of an older keyword.
    // Example: typing "a" then "b" within 300 ms gives one search, for "ab".
    RxTextView.textChanges(etSearchKeyword)
        .debounce(300, TimeUnit.MILLISECONDS)
        .switchMap(new Func1<CharSequence, Observable<DiskDirFileBean>>() {
          @Override public Observable<DiskDirFileBean> call(CharSequence charSequence) {
            keyword = charSequence.toString();
            return JRetrofitHelper.fetchNetDiskFileListByKeyword(charSequence.toString(), 1)  //搜索关键字 网盘第一页数据
                .compose(JRxUtils.<DiskDirFileBean>rxRetrofitHelper(DiskFilePickerSearchActivity.this, "搜索失败"))
                // A failed search ends only itself; later edits search again.
                .onErrorResumeNext(Observable.<DiskDirFileBean>empty());
          }
        })
        .compose(JRxUtils.rxRetrofitErrorHelper("搜索失败"))
        .subscribe(new Action1<DiskDirFileBean>() {
          @Override public void call(DiskDirFileBean t) {
            // A null data list counts as size 0. Load-more is enabled only when exactly 7 items
            // arrive, which is taken as a full page.
            int size = t.getData() == null ? 0 : t.getData().size();
            adapter.setNewData(t.getData());
            // Reset here so the next load-more asks for page 2 of the new keyword.
            page = 1;
            refreshLayout.setEnableLoadmore(size == 7);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
          }
        });
  }

  /**
   * Only items of type 1 can be ticked; clicks on other types are ignored. The row is redrawn
   * unless setFileChecked refuses the change.
   */
  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    DiskFileBean fb = (DiskFileBean) adapter.getData().get(position);
    if (fb.getType() != 1) return;
    boolean checked = !isFileChecked(fb);
    if (setFileChecked(fb, checked)) {
      adapter.notifyItemChanged(position);
    }
  }

  @Override public void onLoadmore(final RefreshLayout refreshlayout) {
    // The page index is the one after the last page that was loaded for the current keyword.
    JRetrofitHelper.fetchNetDiskFileListByKeyword(keyword, page + 1)  //默认20个一页
        .compose(JRxUtils.rxRetrofitHelper(this, "搜索失败"))
        .subscribe(new Action1<DiskDirFileBean>() {
          // The page counter rises only on success, so after an error the next load-more asks for
          // the same page again. The footer is closed on both paths.
          @Override public void call(DiskDirFileBean t) {
            int size = t.getData() == null ? 0 : t.getData().size();
            refreshLayout.finishLoadmore();
            // A short page switches load-more off. Example: 7 items keep it on, while 3 items turn
            // it off for this keyword.
            refreshLayout.setEnableLoadmore(size == 7);
            if (size > 0) {
              adapter.addData(t.getData());
            }
            page++;
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            refreshLayout.finishLoadmore();
          }
        });
  }

  @Override public void finish() {
    Intent data = new Intent();
    // The cast holds because the list was read with getParcelableArrayListExtra, which yields an
    // ArrayList.
    data.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) checkedFileList);
    setResult(RESULT_OK, data);
    super.finish();
  }

  public boolean isFileChecked(DiskFileBean fb) {
    return checkedFileList.contains(fb);
  }

  /**
   * 设置文件选中状态
   */
  private boolean setFileChecked(DiskFileBean fb, boolean checked) {
    // Returns false only when adding would exceed the limit (after a toast) or when add or remove
    // reports no change. A request that matches the current state returns true. Example: with
    // limit 2 and two files ticked, a third click shows the toast and returns false.
    boolean result_check = true;
    if (checked && !checkedFileList.contains(fb)) {
      // The cap applies only to adding; unticking is always allowed.
      if (checkedFileList.size() == limit) {
        JToastUtils.show("最多可选" + limit + "个附件");
        result_check = false;
      } else {
        result_check = checkedFileList.add(fb);
      }
    } else if (!checked && checkedFileList.contains(fb)) {
      result_check = checkedFileList.remove(fb);
    }
    return result_check;
  }

  /**
   * The caller receives the updated selection under "data" in onActivityResult for requestCode.
   */
  public static void launch(Activity activity, List<DiskFileBean> data, int limit, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(activity, DiskFilePickerSearchActivity.class);
    intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) data);
    intent.putExtra("limit", limit);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override protected boolean requestNavigationIcon() {
    return true;
  }
}
