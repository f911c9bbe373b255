/*
 * Shows a vertical list of items, then pages through them and reports removals back to the caller.
 * onCreate fills the list with the new-items request. On success, that request clears the unread
 * count in EduMsgUtils, stores "0" as the saved new count and appends the items. loadMore fetches
 * further pages through loadData, using pageIndex, LIMIT_SIZE and the isRefreshing flag, which
 * each request's termination resets. When a detail screen reports a removed memory, its id is
 * kept, and both onClick and onBackPressed hand that id back to the caller.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.adapter.MNewCountMomentAdapter;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.PriseComListBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.view.JItemDecoration;

import rx.functions.Action0;
import rx.functions.Action1;

public class MNewCountMomentActivity extends JBaseHeaderActivity {
    /**
     * Page size sent with each paged request; a scrolled page shorter than this marks the list as
     * fully loaded.
     */
    private static final int LIMIT_SIZE = 10;
    RecyclerView recyclerView;
    private MNewCountMomentAdapter adapter;
    /**
     * True while a paged request is running; loadMore skips while it is set, and doOnTerminate
     * clears it on both success and error.
     */
    private boolean isRefreshing;
    /**
     * Set together with memoryID in onActivityResult; only the most recently removed id is kept,
     * each removal overwriting the last.
     */
    private boolean isDelete;
    private String memoryID;
    private int pageIndex = 1;
    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return  R.layout.activity_new_count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecyclerView();
        loadPriseComListNew();
    }

    private void loadPriseComListNew(){
        JRetrofitHelper.getPriseComListNew()
                .compose(JRxUtils.rxRetrofitHelper(this,"数据加载失败"))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        isRefreshing = false;
                    }
                }).subscribe(new Action1<PriseComListBean>() {
            @Override
            public void call(PriseComListBean priseComListBean) {
                // The counters are cleared only once data arrives, so a failed request leaves them
                // as they were, since the error handler does nothing.
                EduMsgUtils.getIntences().clearCount();
                JSharedPreferenceUtils.setEDUNewCount("0");
                adapter.addHistory(priseComListBean.getData());
                // Passing false keeps load-more enabled, so scrolling can go on with the paged
                // request.
                adapter.setLoadComplete(false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    private void loadData(final boolean isScroll){
        // Set before subscribing so that loadMore calls arriving in the meantime are ignored.
        isRefreshing = true;
        JRetrofitHelper.getPriseComList(pageIndex, LIMIT_SIZE)
                .compose(JRxUtils.rxRetrofitHelper(this,"数据加载失败"))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        isRefreshing = false;
                    }
                }).subscribe(new Action1<PriseComListBean>() {
            @Override
            public void call(PriseComListBean priseComListBean) {
                // Page 1 replaces the adapter contents; any later page is appended.
                if (pageIndex == 1){
                    adapter.resetHistory(priseComListBean.getData());
                }else {
                    adapter.addHistory(priseComListBean.getData());
                }
                // Only scroll loads can end paging: with LIMIT_SIZE 10, a page of 7 items or a
                // null list gives true, while a page of 10 gives false.
                boolean isComplete = isScroll && (priseComListBean.getData() == null || priseComListBean.getData().size() < LIMIT_SIZE);
                adapter.setLoadComplete(isComplete);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Undoes the increment made by loadMore, so the failed page is asked for again on
                // the next scroll.
                if (isScroll) {
                    pageIndex--;
                }
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new MNewCountMomentAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp16))
                .setPaddingRight(getResources().getDimensionPixelSize(R.dimen.dp16))
                .hideLastDivider(true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    public void loadMore() {
        // loadData builds the request from pageIndex before the increment below runs, so the
        // request carries the value the field had on entry; the page-1 check and the error
        // rollback read the field later.
        if (!isRefreshing){
            loadData(true);
            pageIndex ++;
        }
    }

    @Override
    public void onClick(View v) {
        // Once a memory has been removed, this click returns its id with RESULT_OK and closes, in
        // place of the default handling, so the caller can drop the item too.
        if ((isDelete) && !TextUtils.isEmpty(memoryID)){
            Intent intent = new Intent();
            intent.putExtra("id", memoryID);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the same result as onClick, so leaving with the back key also reports the removed
        // id.
        if ((isDelete) && !TextUtils.isEmpty(memoryID)){
            Intent intent = new Intent();
            intent.putExtra("id", memoryID);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail screen returns the memory as a parcelable under "memory"; its id removes the
        // row here and is remembered for this screen's result.
        if (requestCode == JConstants.REQUEST_MOMENT_DETAIL && resultCode == RESULT_OK){
            JFriendsMemoryBean.DataBean.DtMemoryBean memory = data.getParcelableExtra("memory");
             String id = memory.getId();
             memoryID = id;
             isDelete = true;
            adapter.removeListItem(id);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
