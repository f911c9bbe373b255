package com.evnevo.edu.ui.office.workapp.appweb;

import com.evnevo.edu.ui.base.BasePresenter;

/**
 * app webview 业务处理层
 */
public interface MAppWebViewActivityPresenter extends BasePresenter{
}
