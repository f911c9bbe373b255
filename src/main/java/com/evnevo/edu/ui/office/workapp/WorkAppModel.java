package com.evnevo.edu.ui.office.workapp;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.ui.base.BaseModel;

interface WorkAppModel extends BaseModel {

    /**
     * 请求应用列表
     *
     * @param fragment         fragment
     * @param menuId           菜单编码
     * @param stateListener 监听器
     */
    void fetchOfficeMenu(RxFragment fragment, String menuId, OnRequestStateListener stateListener);
}
