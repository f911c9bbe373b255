/*
 * Loads timeline pages of 20 through JRetrofitHelper and keeps the page index itself, so repeated
 * calls with the same id walk through the pages. The index moves forward only after a success, so
 * a failed page is asked for again on the next call. Failures are reported differently depending
 * on whether any page has loaded yet.
 */
package com.evnevo.edu.ui.edu;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JRxUtils;

import rx.functions.Action0;
import rx.functions.Action1;

class JEduMomentInfoModelImpl implements JEduMomentInfoModel {
    /**
     * One instance serves one presenter, so this counter is the paging state for the screen's
     * whole lifetime.
     */
    private int mPageIndex = 1;

    @Override
    public void fetchUserEduInfo(RxAppCompatActivity context, String id, final OnFetchListener listener) {
        JRetrofitHelper.fetchUserEduInfo(id, mPageIndex, 20)
                .compose(JRxUtils.<JFriendsMemoryBean>rxRetrofitHelper(context, "数据加载失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listener.onFetchStart();
                    }
                })
                .subscribe(new Action1<JFriendsMemoryBean>() {
                    @Override
                    public void call(JFriendsMemoryBean memory) {
                        listener.onFetchSucceed(memory);
                        // The increment comes after the listener, so the listener runs while
                        // mPageIndex still holds the page it just received.
                        mPageIndex++;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A page index still at 1 means no page has succeeded yet, so the failure
                        // goes to onFetchFirstFailed instead of producing a toast.
                        if (mPageIndex == 1) {
                            listener.onFetchFirstFailed();
                        } else {
                            listener.onFetchFailed(throwable.getMessage());
                        }
                    }
                });
    }
}
