/*
 * Presenter contract for the extracurricular screen, which adds a page-load request.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular;

import com.evnevo.edu.ui.base.BasePresenter;

public interface MExtracurricularPresenter extends BasePresenter
{
    void getResourcesPage();
}
