/*
 * Declares two ways to search resources: one reports through the listener, the other returns an
 * Observable. PAGE_SIZE is both the request size and the activity's last-page test.
 */
package com.evnevo.edu.ui.studyreversion.courestab;

import com.evnevo.edu.module.bean.MStudyResourceBean;
import com.evnevo.edu.ui.base.BaseModel;

import rx.Observable;

public interface MCouresResourceModel extends BaseModel {
    int PAGE_SIZE = 20;
    void searchResourceByKeyword(String keywordId,String resourceStr, String gradeId, String gradeName, int start, OnRequestStateListener onRequestStateListener);
    Observable<MStudyResourceBean> searchResourceByKeyword2(String keywordId,String resourceStr,String gradeId,String gradeName,int start,OnRequestStateListener onRequestStateListener);
}
