/*
 * Lets the user pick teaching resources from paged lists and return them to the calling screen as
 * an activity result. initUI reads the grade, subject and already-picked items from the intent and
 * asks the presenter for related data. The presenter answers through setCategoryData, setSortData
 * and setRelated, and setRelated starts the first resource fetch. After that, chapter picks from
 * the drawer fragment, category and sort picks from bottom sheets, and scrolling to the list end
 * all call doFetchResource using the category, sort, book, subject and chapter state kept in
 * fields. Picked items build up in two lists, and the confirm button packs both into the result
 * intent.
 */
package com.evnevo.edu.ui.chooseresource;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.HomeworkChooseResourceChapterBean;
import com.evnevo.edu.module.bean.HomeworkChooseResourceResourceBean;
import com.evnevo.edu.module.bean.HomeworkResourceCategory;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.chooseresource.adapter.HomeworkChooseResourceItemAdapter;
import com.evnevo.edu.ui.chooseresource.adapter.HomeworkResourceCategoryAdapter;
import com.evnevo.edu.ui.chooseresource.fragment.HomeworkChooseResourceFragment;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class HomeworkChooseResourceActivity extends JBaseHeaderActivity implements HomeworkChooseResourceView {

    /**
     * Item id used both to add the drawer toggle to the options menu and to recognise it when
     * tapped.
     */
    private static final int ACTION_CHOOSE_RESOURCE = 1;
    /**
     * True when the most recent response was an appended page. The scroll listener needs it so the
     * end-of-data toast shows only after paging, not after a fresh load.
     */
    private boolean hasAdd;
    /**
     * Set false when a page comes back with fewer than 20 items, which stops load-more requests
     * until a later response has 20 or more.
     */
    private boolean canLoadMore = true;
    /**
     * Category id sent with every fetch. It starts as the first entry from setCategoryData and
     * changes when the category sheet is used.
     */
    private String category;
    /**
     * Sort id sent with every fetch. It starts as the first sort entry's sortNameId.
     */
    private String sortFieldIndex;
    private Dialog loadingDialog;
    private String booksCode;
    private String subjectCode;
    /**
     * Options shown in the category bottom sheet, appended by setCategoryData; index 0 is the
     * default that chapter searches reset to.
     */
    private List<HomeworkResourceCategory.DataBean> categoryData;
    /**
     * Options shown in the sort bottom sheet; index 0 is the default.
     */
    private List<HomeworkResourceCategory.DataBean> sortData;
    private BottomSheetDialog dialog;
    private HomeworkResourceCategoryAdapter bottomCategoryAdapter;
    private HomeworkResourceCategoryAdapter bottomSortAdapter;
    /**
     * Resources ticked on this screen, kept unique by id through addSelectResource.
     */
    private List<HomeworkChooseResourceResourceBean.DataBean> mSelectResourceList;
    /**
     * Items passed in under "selectedNum" and handed to the item adapter; this is null if the
     * extra is absent.
     */
    private List<JPhotoBean> photoBeen;
    /**
     * JPhotoBean entries kept unique by resourceId and returned under "sendList".
     */
    private List<JPhotoBean> changeBeen;
    /**
     * Chapter of the last chapter search. It is null after searchAllResource and supplies the
     * chapter parameters for paging and re-sorting.
     */
    private HomeworkChooseResourceChapterBean.DataBean.DataChildBean oldChildChapter;
    /**
     * True while the list is filtered to oldChildChapter, which chooses between the chapter and
     * all-resources fetch forms.
     */
    private boolean loadChapter;
    private HomeworkChooseResourceFragment homeworkChooseResourceFragment;

    SuperSwipeRefreshLayout mRefreshLayout;

    DrawerLayout mMyDrawable;

    TextView tvChooseResourceCategory;

    TextView tvChooseResourceSort;

    RecyclerView rclContent;
    private HomeworkChooseResourceItemAdapter mAdapter;
    private HomeworkChooseResourcePresenter mPresenter;

    ImageView mEmptyContent;

    TextView mSelectResourceNum;

    /**
     * List instance passed to the adapter on each full reload; it is cleared and refilled rather
     * than replaced.
     */
    private List<HomeworkChooseResourceResourceBean.DataBean> mResourceDate;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarBackgroundAlpha(0.0f);
        // The presenter exists from here, and onDestroy detaches it from the view.
        mPresenter = new HomeworkChooseResourcePresenterImpl(this);
        mPresenter.attachView();
    }

    @Override
    protected int requestLayout() {
        return R.layout.homework_choose_resource;
    }

    @Override
    protected boolean requestActionBarPadding() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void initUI() {
        // Grade and subject ids are only used for the related-data request below.
        String bsGradeId = getIntent().getStringExtra("bsGradeID");
        String bsSubjectId = getIntent().getStringExtra("bsSubjectID");
        // getParcelableArrayListExtra returns null when the extra is missing, so photoBeen may be
        // null when it reaches the adapter.
        photoBeen = getIntent().getParcelableArrayListExtra("selectedNum");
        changeBeen = Lists.newArrayList();

        mResourceDate = Lists.newArrayList();
        categoryData = Lists.newArrayList();
        sortData = Lists.newArrayList();
        mSelectResourceList = Lists.newArrayList();
        mRefreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        // The swipe gesture is disabled; the layout acts only as a loading indicator through
        // showRefresh and hideRefresh, and the scroll listener checks it.
        mRefreshLayout.setEnabled(false);
        rclContent.setLayoutManager(new LinearLayoutManager(this));
        rclContent.setItemAnimator(new DefaultItemAnimator());
        rclContent.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL));
        rclContent.addOnScrollListener(scrollListener);
        // The answer arrives through the view callbacks, and setRelated then starts the first
        // resource fetch.
        mPresenter.doFetchRelated(bsGradeId, bsSubjectId);
        // The drawer fragment receives chapter lists through resetMenu and highlight updates
        // through updateMenuList.
        homeworkChooseResourceFragment = (HomeworkChooseResourceFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_homework_resource);
    }

    @Override
    public void releaseUI() {
        // Removes the listener added in initUI so paging stops once the UI is released.
        rclContent.removeOnScrollListener(scrollListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action shows in the bar when there is room and opens or closes the chapter drawer.
        menu.add(Menu.NONE, ACTION_CHOOSE_RESOURCE, Menu.NONE, "\u8d44\u6e90\u83dc\u5355").setIcon(R.mipmap.ic_choose_resource).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ACTION_CHOOSE_RESOURCE:
                // The chapter drawer opens from the END edge; the same edge is used everywhere in
                // this class.
                if (mMyDrawable.isDrawerOpen(Gravity.END)) {
                    mMyDrawable.closeDrawer(Gravity.END);
                } else {
                    mMyDrawable.openDrawer(Gravity.END);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setCategoryData(List<HomeworkResourceCategory.DataBean> dataBeen) {
        // The categories are appended and the list adapter is created here, so mAdapter stays null
        // until this call. dataBeen must be non-empty because get(0) reads the default category.
        categoryData.addAll(dataBeen);
        mAdapter = new HomeworkChooseResourceItemAdapter(this, categoryData, photoBeen);
        rclContent.setAdapter(mAdapter);
        category = dataBeen.get(0).getId();
    }

    @Override
    public void resetMenu(List<HomeworkChooseResourceChapterBean.DataBean> data) {
        homeworkChooseResourceFragment.resetMenu(data, this);
    }

    @Override
    public void resetResource(List<HomeworkChooseResourceResourceBean.DataBean> dataBeen) {
        hasAdd = false;
        // Paging rule: 20 items means another page may exist, while 13 items means this is the
        // last page.
        canLoadMore = dataBeen.size() >= 20;
        // On an empty result the old rows stay in mResourceDate but are hidden behind the empty
        // image.
        if (dataBeen.size() == 0) {
            rclContent.setVisibility(View.GONE);
            mEmptyContent.setVisibility(View.VISIBLE);
        } else {
            rclContent.setVisibility(View.VISIBLE);
            mEmptyContent.setVisibility(View.GONE);
            // Marks incoming rows that were already ticked by comparing ids, so selections survive
            // a reload or a filter change. Each row is checked against every selected item.
            if (mSelectResourceList.size() > 0) {
                for (HomeworkChooseResourceResourceBean.DataBean dataBean : dataBeen) {
                    for (HomeworkChooseResourceResourceBean.DataBean resourceBean : mSelectResourceList) {
                        if (TextUtils.equals(dataBean.getId(), resourceBean.getId())) {
                            dataBean.setHasSelect(true);
                        }
                    }
                }
            }
            // The same list instance is refilled so the adapter keeps the reference it was given.
            mResourceDate.clear();
            mResourceDate.addAll(dataBeen);
            mAdapter.resetResourceList(mResourceDate);
        }
    }

    @Override
    public void addResource(List<HomeworkChooseResourceResourceBean.DataBean> dataBeen) {
        hasAdd = true;
        // Same page-size rule as resetResource, but hasAdd=true allows the end-of-data toast on
        // the next scroll.
        canLoadMore = dataBeen.size() >= 20;
        if (dataBeen.size() == 0) {
            JToastUtils.show("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86\uff01");
        } else {
            // Selection marks are reapplied to the new page before it is appended.
            if (mSelectResourceList.size() > 0) {
                for (HomeworkChooseResourceResourceBean.DataBean dataBean : dataBeen) {
                    for (HomeworkChooseResourceResourceBean.DataBean resourceBean : mSelectResourceList) {
                        if (TextUtils.equals(dataBean.getId(), resourceBean.getId())) {
                            dataBean.setHasSelect(true);
                        }
                    }
                }
            }
            mAdapter.addResourceList(dataBeen);
        }
    }

    @Override
    public void setSortData(List<HomeworkResourceCategory.DataBean> dataBeen) {
        sortData.addAll(dataBeen);
        // Default sort is the first entry, so dataBeen must be non-empty here too.
        sortFieldIndex = dataBeen.get(0).getSortNameId();
    }

    @Override
    public void setRelated(String bookCode, String subjectCode) {
        // First load: refresh=true, no chapter (empty menu and chapter id, catalog flag 1). The
        // arguments are passed directly, so storing booksCode and subjectCode afterwards does not
        // affect this call.
        mPresenter.doFetchResource(true, category, bookCode, subjectCode, "", sortFieldIndex, 1, "");
        this.booksCode = bookCode;
        this.subjectCode = subjectCode;
    }

    @Override
    public void showRefresh() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideRefresh() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadingDialog() {
        // Keeps the dialog so hideLoadingDialog can dismiss it.
        loadingDialog = JDialogUtils.showLoadDialog(this, "\u6b63\u5728\u52a0\u8f7d\u4e2d...");
    }

    @Override
    public void hideLoadingDialog() {
        loadingDialog.dismiss();
    }

    private void showCategoryDialog(List<HomeworkResourceCategory.DataBean> dataBeen, boolean isCategory) {
        // A new sheet is built on every open and the field is overwritten, so
        // searchCategoryAndSortResource dismisses the most recent one.
        dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_homework_resource_category, null);
        RecyclerView rcl_dialog_content = ButterKnife.findById(view, R.id.rcl_dialog_content);
        rcl_dialog_content.setLayoutManager(new LinearLayoutManager(this));
        rcl_dialog_content.setItemAnimator(new DefaultItemAnimator());
        rcl_dialog_content.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL).setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp15)).setPaddingRight(getResources().getDimensionPixelSize(R.dimen.dp15)));
        // The two adapters are kept separately so chapter searches can reset each one. Each stays
        // null until its sheet has been opened once, which is why the reset steps check for null.
        if (isCategory) {
            bottomCategoryAdapter = new HomeworkResourceCategoryAdapter(this);
            rcl_dialog_content.setAdapter(bottomCategoryAdapter);
            bottomCategoryAdapter.setCategoryList(dataBeen);
        } else {
            bottomSortAdapter = new HomeworkResourceCategoryAdapter(this);
            rcl_dialog_content.setAdapter(bottomSortAdapter);
            bottomSortAdapter.setCategoryList(dataBeen);
        }
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Shared click handler for the category row, the sort row and the confirm button, told apart
     * by view id.
     */
    public void onCategoryAndSortClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_resource_category:
                showCategoryDialog(categoryData, true);
                break;
            case R.id.ll_choose_resource_sort:
                showCategoryDialog(sortData, false);
                break;
            case R.id.btn_choose_resource_enter:
                // Example: nothing ticked here but 2 changed items returns only "sendList".
                // Nothing in either list only shows a toast. Anything ticked returns both lists.
                if (mSelectResourceList.size() == 0 && changeBeen.size() != 0) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("sendList", (ArrayList<? extends Parcelable>) changeBeen);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (mSelectResourceList.size() == 0 && changeBeen.size() == 0) {
                    JToastUtils.show("\u4f60\u8fd8\u6ca1\u6709\u9009\u62e9\u4efb\u4f55\u8d44\u6e90\uff0c\u8bf7\u9009\u62e9\u8d44\u6e90");
                } else {
                    // Turns each ticked resource into a JPhotoBean marked flag 1 and sourceType 1
                    // and collects them into one list. With no scheduler, this runs and finishes
                    // on the calling thread.
                    Observable.from(mSelectResourceList)
                            .map(new Func1<HomeworkChooseResourceResourceBean.DataBean, JPhotoBean>() {
                                @Override
                                public JPhotoBean call(HomeworkChooseResourceResourceBean.DataBean dataBean) {
                                    JPhotoBean jPhotoBean = new JPhotoBean();
                                    jPhotoBean.resourceId = dataBean.getId();
                                    jPhotoBean.name = dataBean.getCustomFileName();
                                    jPhotoBean.path = dataBean.getFilePath();
                                    jPhotoBean.mimeType = dataBean.getFormat();
                                    jPhotoBean.size = dataBean.getFullSize();
                                    jPhotoBean.md5Code = dataBean.getMd5code();
                                    jPhotoBean.filePreview = dataBean.getFilePreview();
                                    jPhotoBean.isConverted = dataBean.getIsConverted();
                                    jPhotoBean.flag = 1;
                                    jPhotoBean.sourceType = 1;
                                    return jPhotoBean;
                                }
                            }).toList()
                            .subscribe(new Action1<List<JPhotoBean>>() {
                                @Override
                                public void call(List<JPhotoBean> jPhotoBeen) {
                                    // "sendList" carries changeBeen as it is, and "attch" carries
                                    // the converted selections.
                                    Intent intent = new Intent();
                                    intent.putParcelableArrayListExtra("sendList", (ArrayList<? extends Parcelable>) changeBeen);
                                    intent.putParcelableArrayListExtra("attch", (ArrayList<? extends Parcelable>) jPhotoBeen);
                                    setResult(RESULT_OK, intent);
                                    finish();

                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // errors are ignored
                                }
                            });
                }
                break;
        }
    }

    /**
     * Called with a chapter chosen in the drawer. It resets category and sort to their defaults
     * and reloads that chapter's resources.
     */
    public void searchResource(HomeworkChooseResourceChapterBean.DataBean.DataChildBean dataChildBean) {
        loadChapter = true;
        // Chapters are compared by ID, so picking the current chapter again does not fetch again.
        if (oldChildChapter != null && TextUtils.equals(oldChildChapter.getID(), dataChildBean.getID())) {
            // same chapter chosen again: only close the menu
            mMyDrawable.closeDrawer(Gravity.END);
        } else {
            showRefresh();
            if (bottomCategoryAdapter != null) {
                // reset the category selection to the first entry
                bottomCategoryAdapter.resetList();
                // Defaults are restored only for sheets opened at least once; otherwise category
                // and sortFieldIndex are still the initial values.
                tvChooseResourceCategory.setText(categoryData.get(0).getFullName());
                category = categoryData.get(0).getId();
            }
            if (bottomSortAdapter != null) {
                // reset the sort selection to the first entry
                bottomSortAdapter.resetList();
                tvChooseResourceSort.setText(sortData.get(0).getFullName());
                sortFieldIndex = sortData.get(0).getSortNameId();
            }
            // Stored before fetching so later paging and re-sorting reuse this chapter's
            // parameters.
            oldChildChapter = dataChildBean;
            mMyDrawable.closeDrawer(Gravity.END);
            // Chapter fetch: menu flag, catalog flag and ID come from the chosen chapter, and
            // refresh=true replaces the list.
            mPresenter.doFetchResource(true, category, booksCode, subjectCode, dataChildBean.getIsMenu(), sortFieldIndex, dataChildBean.getIsBSCatalog(), dataChildBean.getID());
            homeworkChooseResourceFragment.updateMenuList(dataChildBean);
        }
    }

    /**
     * closeMenu=true only closes the drawer. false clears the chapter filter, restores default
     * category and sort, and reloads everything.
     */
    public void searchAllResource(boolean closeMenu) {
        loadChapter = false;
        if (closeMenu) {
            mMyDrawable.closeDrawer(Gravity.END);
        } else {
            // Clearing it makes the next chapter pick always fetch, even if it is the chapter used
            // before.
            oldChildChapter = null;
            showRefresh();
            if (bottomCategoryAdapter != null) {
                // reset the category selection to the first entry
                bottomCategoryAdapter.resetList();
                tvChooseResourceCategory.setText(categoryData.get(0).getFullName());
                category = categoryData.get(0).getId();
            }
            if (bottomSortAdapter != null) {
                // reset the sort selection to the first entry
                bottomSortAdapter.resetList();
                tvChooseResourceSort.setText(sortData.get(0).getFullName());
                sortFieldIndex = sortData.get(0).getSortNameId();
            }
            mMyDrawable.closeDrawer(Gravity.END);
            mPresenter.doFetchResource(true, category, booksCode, subjectCode, "", sortFieldIndex, 1, "");
        }
    }

    /**
     * isCancelDialog only closes the sheet. Otherwise isSort decides whether the sort or the
     * category changes, and the other value from the previous choice is kept for the refetch.
     */
    public void searchCategoryAndSortResource(boolean isCancelDialog, String category, String sortNameId, String fullName, String sortName, boolean isSort) {
        if (isCancelDialog) {
            dialog.dismiss();
        } else {
            dialog.dismiss();
            if (isSort) {
                this.sortFieldIndex = sortNameId;
                tvChooseResourceSort.setText(sortName);
            } else {
                this.category = category;
                tvChooseResourceCategory.setText(fullName);
            }
            // loadChapter is set only by searchResource, which sets oldChildChapter first, so the
            // chapter is present in this branch.
            if (loadChapter) {
                mPresenter.doFetchResource(true, this.category, booksCode, subjectCode, oldChildChapter.getIsMenu(), this.sortFieldIndex, oldChildChapter.getIsBSCatalog(), oldChildChapter.getID());
            } else {
                mPresenter.doFetchResource(true, this.category, booksCode, subjectCode, "", this.sortFieldIndex, 1, "");
            }
        }
    }

    /**
     * num is supplied by the caller; zero picks the "none selected" text.
     */
    public void setSelectResourceNum(int num) {
        if (num == 0) {
            mSelectResourceNum.setText("\u6ca1\u6709\u9009\u62e9\u8d44\u6e90");
        } else {
            mSelectResourceNum.setText("\u5df2\u9009\u62e9" + num + "\u4e2a\u8d44\u6e90");
        }
    }

    /**
     * Adds the resource only when no entry with the same id exists, so repeated ticks leave one
     * entry.
     */
    public void addSelectResource(HomeworkChooseResourceResourceBean.DataBean dataBean) {
        boolean hasSelect = false;
        for (HomeworkChooseResourceResourceBean.DataBean bean : mSelectResourceList) {
            if (TextUtils.equals(dataBean.getId(), bean.getId())) {
                hasSelect = true;
                break;
            }
        }
        if (!hasSelect) {
            mSelectResourceList.add(dataBean);
        }
    }

    public void removeSelectResource(HomeworkChooseResourceResourceBean.DataBean dataBean) {
        for (HomeworkChooseResourceResourceBean.DataBean bean : mSelectResourceList) {
            if (TextUtils.equals(dataBean.getId(), bean.getId())) {
                // break must follow remove, because continuing a for-each over a list just changed
                // would throw ConcurrentModificationException.
                mSelectResourceList.remove(bean);
                break;
            }
        }
    }

    /**
     * Same rule as addSelectResource, applied to changeBeen and keyed on resourceId.
     */
    public void addJPhotoResource(JPhotoBean jPhotoBean) {
        boolean hasSelect = false;
        for (JPhotoBean bean : changeBeen) {
            if (TextUtils.equals(jPhotoBean.resourceId, bean.resourceId)) {
                hasSelect = true;
                break;
            }
        }
        if (!hasSelect) {
            changeBeen.add(jPhotoBean);
        }
    }

    public void removeJPhotoResource(JPhotoBean jPhotoBean) {
        for (JPhotoBean bean : changeBeen) {
            if (TextUtils.equals(jPhotoBean.resourceId, bean.resourceId)) {
                changeBeen.remove(jPhotoBean);
                // Leaving the loop right after the removal avoids iterating a list that has just
                // changed.
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it is allowed to leave the screen.
        if (mMyDrawable.isDrawerOpen(Gravity.END)) {
            mMyDrawable.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only fully visible rows count, so the request fires once the last row is completely
            // on screen.
            int visibleItemPosition = (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition());
            // Example: with 20 items the bottom counts as visible when position 19 is fully shown.
            boolean bottomVisible = visibleItemPosition >= mAdapter.getItemCount() - 1;
            // Load-more is skipped while the refresh indicator shows or after a short page.
            // mAdapter must already exist, which setCategoryData arranges.
            if (!mRefreshLayout.isRefreshing() && bottomVisible && canLoadMore) {
                if (!loadChapter) {
                    // refresh=false asks for the next page, using the all-resources or chapter
                    // parameters to match the current filter.
                    mPresenter.doFetchResource(false, category, booksCode, subjectCode, "", sortFieldIndex, 1, "");
                } else {
                    mPresenter.doFetchResource(false, category, booksCode, subjectCode, oldChildChapter.getIsMenu(), sortFieldIndex, oldChildChapter.getIsBSCatalog(), oldChildChapter.getID());
                }
            }
            // Shown only after an appended page came back short and the user reaches the end
            // again.
            if (hasAdd && !canLoadMore && bottomVisible) {
                JToastUtils.show("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86\uff01");
            }
        }
    };
}
