/*
 * Lets the view ask for one page of resources, either with results delivered back to the view or
 * as an Observable the view subscribes to itself.
 */
package com.evnevo.edu.ui.studyreversion.courestab;

import com.evnevo.edu.module.bean.MStudyResourceBean;
import com.evnevo.edu.ui.base.BasePresenter;

import rx.Observable;

public interface MCouresResourcePresenter  extends BasePresenter {
    void searchResource(String keywordId, String searchStr,String gradeId, String gradeName, int start);
    Observable<MStudyResourceBean> searchResource2(String keywordId, String searchStr,String gradeId, String gradeName, int start);
}
