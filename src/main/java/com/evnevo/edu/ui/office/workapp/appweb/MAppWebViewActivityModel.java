package com.evnevo.edu.ui.office.workapp.appweb;

import com.evnevo.edu.ui.base.BaseModel;

/**
 * app webview Model层
 */
public interface MAppWebViewActivityModel extends BaseModel {

}
