/*
 * Runs the search and delete requests through the shared Retrofit helper and reports start, result
 * and failure to the given listener. It holds the only paging state, pageIndex, which a reset sets
 * back to 1 and each load-more advances before the request is built, asking for 20 items per page.
 * A failed load-more steps the counter back so the same page is asked for again.
 */
package com.evnevo.edu.ui.searchhomework.detail;

import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JRxUtils;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

class SearchHomeworkDetailModelImpl implements SearchHomeworkDetailModel {

    /**
     * One-based number of the most recently requested page.
     */
    private int pageIndex = 1;

    @Override
    public void searchHomework(final boolean reset, String content, String start, String end,
            final OnRequestStateListener listener) {
        if (reset) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // Captured so the failure handler can tell whether a later call has moved pageIndex since
        // this request was sent.
        final int requestedPage = pageIndex;
        JRetrofitHelper.fetchSearchHomeWorks(String.valueOf(pageIndex), "20", start, end, content)
                .compose(JRxUtils.<JHomeWorkBean>rxRetrofitHelper("数据加载失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listener.onRequestStart();
                    }
                })
                .map(new Func1<JHomeWorkBean, List<JHomeWorkBean.JHomeWorkItemBean>>() {
                    @Override
                    public List<JHomeWorkBean.JHomeWorkItemBean> call(JHomeWorkBean homeWorkBean) {
                        return homeWorkBean.getData();
                    }
                })
                .subscribe(new Action1<List<JHomeWorkBean.JHomeWorkItemBean>>() {
                    @Override
                    public void call(List<JHomeWorkBean.JHomeWorkItemBean> homeWorks) {
                        listener.onRequestComplete(homeWorks);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Example: pages 1 and 2 loaded, the page 3 request fails while pageIndex
                        // is still 3, so it drops to 2 and the next scroll asks for page 3 again.
                        // If a reset ran meanwhile, pageIndex is 1, differs from 3, and is left
                        // alone.
                        if (!reset && pageIndex == requestedPage) {
                            pageIndex--;
                        }
                        listener.onRequestFailed();
                    }
                });
    }

    @Override
    public void deleteHomework(final int position, final String homeworkId,
                               final OnRequestStateListener listener) {
        // Only the id is sent; position is kept by the presenter for updating the list afterwards.
        JRetrofitHelper.fetchDeleteHomeWork(String.valueOf(homeworkId))
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper("删除失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listener.onRequestStart();
                    }
                })
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean result) {
                        listener.onRequestComplete(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onRequestFailed();
                    }
                });
    }
}
