/*
 * Loads the chapter list for the selected grade, book and title of a wrapped teaching bean, and
 * stores the result on that title so later calls skip the network. If the list is already set, the
 * listener completes at once. Otherwise the method requests chapters using the grade ID, the book
 * code and the title's subject, section and material codes, then replaces missing lists with empty
 * ones and saves them on the title. Callbacks run in order: onRequestStart when the request is
 * subscribed, then either onRequestComplete with the same bean or onRequestFailed.
 */
package com.evnevo.edu.ui.classroom.chapter;

import com.google.common.collect.Lists;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.module.bean.JTeachingContentBean;
import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.BaseModel;
import com.evnevo.edu.utils.JRxUtils;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

class JChapterFilterModelImpl implements JChapterFilterModel {

    @Override
    public void fetchTeachingChapter(RxAppCompatActivity env, final JTeachingWrappedBean teachingWrappedBean, final BaseModel.OnRequestStateListener listener) {
        // A non-null chapter list means an earlier fetch for this grade/book/title already stored
        // its result, so it is reused, and an empty list counts as stored too. Each of the three
        // indices must be valid for its list, or get throws IndexOutOfBoundsException.
        if (null != teachingWrappedBean.getGradeList().get(teachingWrappedBean.getGradeIndex())
                .getBooksList().get(teachingWrappedBean.getBookIndex())
                .getTitleList().get(teachingWrappedBean.getTitleIndex())
                .getChapterList()) {
            // This path completes synchronously without calling onRequestStart, so listeners
            // cannot expect a start before every complete.
            listener.onRequestComplete(teachingWrappedBean);
            return;
        }
        // All five request parameters come from the same selected path: the grade ID, the book
        // code, and the title's subject, section and material codes.
        JRetrofitHelper.fetchTeachingChapter(
                teachingWrappedBean.getGradeList().get(teachingWrappedBean.getGradeIndex()).getGradeID(),
                teachingWrappedBean.getGradeList().get(teachingWrappedBean.getGradeIndex())
                        .getBooksList().get(teachingWrappedBean.getBookIndex()).getBooksCode(),
                teachingWrappedBean.getGradeList().get(teachingWrappedBean.getGradeIndex())
                        .getBooksList().get(teachingWrappedBean.getBookIndex())
                        .getTitleList().get(teachingWrappedBean.getTitleIndex()).getSubjectCode(),
                teachingWrappedBean.getGradeList().get(teachingWrappedBean.getGradeIndex())
                        .getBooksList().get(teachingWrappedBean.getBookIndex())
                        .getTitleList().get(teachingWrappedBean.getTitleIndex()).getSectionCode(),
                teachingWrappedBean.getGradeList().get(teachingWrappedBean.getGradeIndex())
                        .getBooksList().get(teachingWrappedBean.getBookIndex())
                        .getTitleList().get(teachingWrappedBean.getTitleIndex()).getMaterialCode())
                .compose(JRxUtils.rxRetrofitHelper(env, "数据加载失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the subscription starts, before any response arrives, so the
                        // view can show loading.
                        listener.onRequestStart();
                    }
                })
                .subscribe(new Action1<JTeachingContentBean>() {
                    @Override
                    public void call(JTeachingContentBean o) {
                        List<JTeachingContentBean.DataBean.ChapterListBean> chapterListBeen = o.getData().getChapterList();
                        // An empty list replaces null so the check above finds a stored value on
                        // the next call, and the presenter's size() check has a list to read.
                        if (null == chapterListBeen) chapterListBeen = Lists.newArrayList();

                        for (int i = 0; i < chapterListBeen.size(); i++) {
                            // Each parent chapter gets an empty child list in place of null, so
                            // code that reads children needs no null check.
                            if (null == chapterListBeen.get(i).getChildchapter()) {
                                chapterListBeen.get(i).setChildchapter(Lists.<JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean>newArrayList());
                            }
                        }

                        // Writes into the caller's bean, which is the state the cache check above
                        // reads on later calls.
                        teachingWrappedBean.getGradeList().get(teachingWrappedBean.getGradeIndex()).getBooksList().get(teachingWrappedBean.getBookIndex())
                                .getTitleList().get(teachingWrappedBean.getTitleIndex()).setChapterList(chapterListBeen);

                        listener.onRequestComplete(teachingWrappedBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The Throwable is dropped, and the listener receives only the failure
                        // signal.
                        listener.onRequestFailed();
                    }
                });
    }

}
