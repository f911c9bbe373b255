/*
 * Callbacks the presenter uses to drive the extracurricular screen: the loading dialog, the
 * content visibility, and the ad, resource and topic lists.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular;

import com.evnevo.edu.module.bean.MExtracurricularBean;
import com.evnevo.edu.ui.base.BaseView;

import java.util.List;

public interface MExtracurricularView extends BaseView
{
    /**
     * With show false the message is ignored, and the last dialog shown is dismissed.
     */
    void showLoadingDialog(boolean show, String msg);

    void showContentView();

    void showErrorMsg();

    void showAdView(List<MExtracurricularBean.DataBean.AdUrls> adUrls);

    void showResourcesView(List<MExtracurricularBean.DataBean.ResourcesBean> resources);

    void showSpecialTopicsView(List<MExtracurricularBean.DataBean.SpecialTopicsBean> specialTopics);
}
