/*
 * Static shortcuts that take a JRetrofitHelper request and pass it through a JRxUtils transformer
 * tied to the given activity or fragment, along with a message string.
 */
package com.evnevo.edu.utils;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.module.bean.CheckNetDiskBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ApiHelperUtils {
    /**
     * The caller must subscribe to the returned Observable. The map step unwraps the response so
     * that subscribers receive only its data part.
     */
    public static Observable<CheckNetDiskBean.DataBean> fetchCheckNetDiskRight(RxAppCompatActivity activity) {
        return JRetrofitHelper.fetchCheckNetDiskRight()
                .compose(JRxUtils.rxRetrofitHelper(activity, "检查权限失败"))
                .map(new Func1<CheckNetDiskBean, CheckNetDiskBean.DataBean>() {
                    @Override
                    public CheckNetDiskBean.DataBean call(CheckNetDiskBean checkNetDiskBean) {
                        return checkNetDiskBean.getData();
                    }
                });
    }

    /**
     * Sends a click update and subscribes on the spot. An empty message string is handed to the
     * transformer, and results are discarded.
     */
    public static void fetchUpdateModuleClicks(String pointModuleId, RxFragment fragment) {
        JRetrofitHelper.fetchUpdateModuleClicks(pointModuleId)
                .compose(JRxUtils.rxRetrofitHelper(fragment, ""))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                        //成功
                    }
                }, new Action1<Throwable>() {
                    // Supplying an error action stops RxJava 1 from raising
                    // OnErrorNotImplementedException when the request fails. Apart from that, the
                    // failure is ignored.
                    @Override
                    public void call(Throwable throwable) {
                        //失败
                    }
                });
    }
}
