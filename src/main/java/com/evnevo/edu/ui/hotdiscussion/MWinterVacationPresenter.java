/*
 * Presenter contract for the vacation screen, which adds the single searchHolidaySpt request to
 * BasePresenter.
 */
package com.evnevo.edu.ui.hotdiscussion;

import com.evnevo.edu.ui.base.BasePresenter;

interface MWinterVacationPresenter extends BasePresenter {

    void searchHolidaySpt();

}
