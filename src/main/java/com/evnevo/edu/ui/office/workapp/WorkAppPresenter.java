/*
 * Contract asking the presenter to load a menu code's app list.
 */
package com.evnevo.edu.ui.office.workapp;

import com.evnevo.edu.ui.base.BasePresenter;

interface WorkAppPresenter extends BasePresenter {

    /**
     * 请求应用列表
     */
    void fetchOfficeMenu(String menuId);

}
