package com.evnevo.edu.ui.office.workapp.appweb;

import com.evnevo.edu.ui.base.BaseView;

/**
 * app webview view层
 */
public interface MAppWebViewActivityView extends BaseView {

}
