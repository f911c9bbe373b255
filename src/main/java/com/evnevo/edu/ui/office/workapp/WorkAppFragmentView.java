package com.evnevo.edu.ui.office.workapp;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.module.bean.MWorkAppMenuBean;
import com.evnevo.edu.ui.base.BaseView;

import java.util.List;

/**
 * 办公应用 view层: the presenter asks it for the fragment that binds the requests' lifecycle and
 * hands it the loading state, the loaded menus and banner images, or the failure.
 */
interface WorkAppFragmentView extends BaseView {

    /**
     * 请求绑定生命周期所用的fragment
     */
    RxFragment getRxFragment();

    /**
     * 开始加载
     */
    void showLoading();

    /**
     * 展示应用菜单及广告图
     */
    void showMenuList(List<MWorkAppMenuBean.DataBean.IconMenuBean> menus, List<MWorkAppMenuBean.DataBean.ImageUrlsBean> imageUrls);

    /**
     * 加载失败
     */
    void showErrorView();
}
