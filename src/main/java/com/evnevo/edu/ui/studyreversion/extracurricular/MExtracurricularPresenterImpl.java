/*
 * Links the view to the model. attachView makes the view build its UI, and getResourcesPage passes
 * this presenter to the model as listener. A successful response is split into ad, resource and
 * topic lists for the view.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular;

import com.evnevo.edu.module.bean.MExtracurricularBean;
import com.evnevo.edu.ui.base.BaseModel;

public class MExtracurricularPresenterImpl implements MExtracurricularPresenter, BaseModel.OnRequestStateListener
{
    MExtracurricularView mView;
    MExtracurricularModel mModel;

    public MExtracurricularPresenterImpl(MExtracurricularView mView)
    {
        this.mView = mView;
        mModel = new MExtracurricularModelImpl();
    }

    @Override
    public void attachView()
    {
        mView.initUI();
    }

    @Override
    public void getResourcesPage()
    {
        mModel.getResourcesPage(this);
    }

    @Override
    public void onRequestStart(String... msg)
    {
        mView.showLoadingDialog(true, "加载中");
    }

    @Override
    public void onRequestComplete(Object data)
    {
        // Reveals the content, then hides the loading dialog.
        mView.showContentView();
        mView.showLoadingDialog(false, null);
        // Assumes the model delivers an MExtracurricularBean with non-null data; each list is
        // passed on as is, including null.
        MExtracurricularBean bean = (MExtracurricularBean) data;
        mView.showAdView(bean.getData().getAdUrls());
        mView.showResourcesView(bean.getData().getResources());
        mView.showSpecialTopicsView(bean.getData().getSpecialTopics());
    }

    @Override
    public void onRequestFailed()
    {
        // On failure the lists are not touched; the view only reveals its content and dismisses
        // the dialog.
        mView.showErrorMsg();
    }

    @Override
    public void detachView()
    {

    }
}
