/*
 * Declares the one request the vacation screen needs, run against an activity, with its progress
 * reported to a listener.
 */
package com.evnevo.edu.ui.hotdiscussion;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.ui.base.BaseModel;

interface MWinterVacationModel extends BaseModel {

    void searchHolidaySpt(RxAppCompatActivity activity, BaseModel.OnRequestStateListener listener);
}
