/*
 * Fetches the office app menu for a menu id over Retrofit and caches the response in the local
 * database. It then reports to the listener: the menu data on success, or a bare failure call on
 * any error.
 */
package com.evnevo.edu.ui.office.workapp;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.module.bean.MWorkAppMenuBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.BaseModel;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JRxUtils;

import rx.functions.Action1;

class WorkAppModelImpl implements WorkAppModel {

    @Override
    public void fetchOfficeMenu(RxFragment fragment, final String menuId, final BaseModel.OnRequestStateListener stateListener) {
        JRetrofitHelper.fetchOfficeMenu(menuId).compose(JRxUtils.rxRetrofitHelper(fragment, "数据加载失败")).subscribe(new Action1<MWorkAppMenuBean>() {
            @Override
            public void call(MWorkAppMenuBean mWorkAppMenuBean) {
                // The response is stored under the key derived from the same menu id before the
                // listener runs, so the cached copy is written even if the listener throws.
                JDBUtils.save(JDBUtils.getOffice(menuId), mWorkAppMenuBean);//保存到数据库
                stateListener.onRequestComplete(mWorkAppMenuBean.getData());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                stateListener.onRequestFailed();
            }
        });
    }
}
