/*
 * Screen operations the presenter drives: filling the sort, category and chapter menus, replacing
 * or appending the resource list, recording the related book and subject codes, and showing or
 * hiding a refresh indicator and a loading dialog.
 */
package com.evnevo.edu.ui.chooseresource;

import com.evnevo.edu.module.bean.HomeworkChooseResourceChapterBean;
import com.evnevo.edu.module.bean.HomeworkChooseResourceResourceBean;
import com.evnevo.edu.module.bean.HomeworkResourceCategory;
import com.evnevo.edu.ui.base.BaseView;

import java.util.List;

interface HomeworkChooseResourceView extends BaseView {
    void setSortData(List<HomeworkResourceCategory.DataBean> sort);

    void setCategoryData(List<HomeworkResourceCategory.DataBean> category);

    void resetMenu(List<HomeworkChooseResourceChapterBean.DataBean> chapter);

    void resetResource(List<HomeworkChooseResourceResourceBean.DataBean> data);

    void addResource(List<HomeworkChooseResourceResourceBean.DataBean> data);

    void setRelated(String booksCode, String subjectCode);

    void showRefresh();

    void hideRefresh();

    void showLoadingDialog();

    void hideLoadingDialog();
}
