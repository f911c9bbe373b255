/*
 * Loads the classroom filter tree, and the resource list for one chapter. fetchPreviewData runs an
 * AsyncTask whose background step fetches the grades, then the material titles for each grade's
 * books, then the chapters for each title. Every request is blocking, so the nested callbacks run
 * in order on that one thread. It grafts each level into the grade list and records in a
 * JTeachingWrappedBean the indices of the first parent chapter that has child chapters, then
 * reports success or failure to the listener on the main thread. fetchResource makes a single
 * non-blocking request for one chapter's resources.
 */
package com.evnevo.edu.ui.classroom;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.module.bean.JTeachingContentBean;
import com.evnevo.edu.module.bean.JTeachingContentBean.DataBean.ChapterListBean;
import com.evnevo.edu.module.bean.JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean;
import com.evnevo.edu.module.bean.JTeachingGradeBean;
import com.evnevo.edu.module.bean.JTeachingGradeBean.DataBean.GradeListBean;
import com.evnevo.edu.module.bean.JTeachingGradeBean.DataBean.GradeListBean.BooksListBean;
import com.evnevo.edu.module.bean.JTeachingResourceBean;
import com.evnevo.edu.module.bean.JTeachingTitleBean;
import com.evnevo.edu.module.bean.JTeachingTitleBean.DataBean.MaterialListBean;
import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.BaseModel;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;

import java.util.List;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

class JClassroomModelImpl implements JClassroomModel {

    /**
     * These loop counters are fields because the anonymous callbacks read them, and anonymous
     * classes can only capture effectively final locals. They belong to the instance, so only one
     * fetchPreviewData run may use them at a time.
     */
    private int mGradeIndex;
    private int mBookIndex;
    private int mTitleIndex;
    private int mParentChapterIndex;
    private int mChildChapterIndex;

    @Override
    public void fetchPreviewData(final RxAppCompatActivity activity,
                                 final String subjectCode, final String sectionCode,
                                 final OnRequestStateListener listener) {
        new AsyncTask<Void, Void, JTeachingWrappedBean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the main thread before the background work, so
                // onRequestStart is reported before any network call.
                listener.onRequestStart();
            }

            @Override
            protected JTeachingWrappedBean doInBackground(Void... params) {
                final JTeachingWrappedBean resultWrapped = new JTeachingWrappedBean();
                // The grades are fetched first. An empty or missing grade list is turned into an
                // error inside map, so it reaches the error callback below and not the success
                // path.
                JRetrofitHelper.fetchTeachingGrade(subjectCode, sectionCode)
                        .compose(JRxUtils.rxRetrofitHelper(activity, "数据加载失败"))
                        .map(new Func1<JTeachingGradeBean, JTeachingGradeBean>() {
                            @Override
                            public JTeachingGradeBean call(JTeachingGradeBean bean) {
                                if (bean.getData() == null || bean.getData().getGradeList() == null
                                        || bean.getData().getGradeList().size() == 0) {
                                    throw Exceptions.propagate(new Throwable("没有可用的数据"));
                                }
                                return bean;
                            }
                        })
                        .toBlocking()
                        .subscribe(new Action1<JTeachingGradeBean>() {
                            @Override
                            public void call(JTeachingGradeBean bean) {
                                // The grade list is stored at once, so the wrapper holds it even
                                // if no chapter with children is found.
                                final List<GradeListBean> gradeData = bean.getData().getGradeList();
                                resultWrapped.setGradeList(gradeData);
                                // Each loop at each level continues only while the wrapper's error
                                // message is non-empty, so the loops run only if it is non-empty
                                // when first checked. Calling setErrorMessage(null) on a match
                                // makes every enclosing condition fail, which stops the search at
                                // the first match.
                                for (mGradeIndex = 0;
                                     mGradeIndex < gradeData.size() && !TextUtils.isEmpty(resultWrapped.getErrorMessage());
                                     mGradeIndex++) {
                                    List<BooksListBean> bookList = gradeData.get(mGradeIndex).getBooksList();
                                    // A null books list is replaced with an empty one and written
                                    // back, so later code can call getBooksList().get without a
                                    // null check. Titles and chapters are handled the same way.
                                    if (bookList == null) {
                                        bookList = Lists.newArrayList();
                                    }
                                    gradeData.get(mGradeIndex).setBooksList(bookList);
                                    for (mBookIndex = 0;
                                         mBookIndex < bookList.size() && !TextUtils.isEmpty(resultWrapped.getErrorMessage());
                                         mBookIndex++) {
                                        // Requests the titles for this grade and book. The
                                        // callback runs synchronously, so the counters still point
                                        // at the current grade and book when it uses them to
                                        // attach the title list.
                                        JRetrofitHelper.fetchTeachingTitle(gradeData.get(mGradeIndex).getGradeID(),
                                                bookList.get(mBookIndex).getBooksCode(), subjectCode, sectionCode)
                                                .compose(JRxUtils.rxRetrofitHelper(activity, "数据加载失败"))
                                                .toBlocking()
                                                .subscribe(new Action1<JTeachingTitleBean>() {
                                                    @Override
                                                    public void call(final JTeachingTitleBean bean) {
                                                        List<MaterialListBean> titleList = bean.getData().getMaterialList();
                                                        if (titleList == null) {
                                                            titleList = Lists.newArrayList();
                                                        }
                                                        gradeData.get(mGradeIndex).getBooksList().get(mBookIndex).setTitleList(titleList);
                                                        for (mTitleIndex = 0;
                                                             mTitleIndex < titleList.size() && !TextUtils.isEmpty(resultWrapped.getErrorMessage());
                                                             mTitleIndex++) {
                                                            final MaterialListBean materialBean = titleList.get(mTitleIndex);
                                                            // Chapters are requested with the codes carried on
                                                            // the material itself, not with the outer method
                                                            // arguments.
                                                            JRetrofitHelper.fetchTeachingChapter(materialBean.getGradeID(), materialBean.getBooksCode(), materialBean.getSubjectCode(), materialBean.getSectionCode(), materialBean.getMaterialCode())
                                                                    .compose(JRxUtils.rxRetrofitHelper(activity, "数据加载失败"))
                                                                    .toBlocking()
                                                                    .subscribe(new Action1<JTeachingContentBean>() {
                                                                        @Override
                                                                        public void call(final JTeachingContentBean bean) {
                                                                            List<ChapterListBean> chapterList = bean.getData().getChapterList();
                                                                            if (chapterList == null) {
                                                                                chapterList = Lists.newArrayList();
                                                                            }
                                                                            gradeData.get(mGradeIndex).getBooksList().get(mBookIndex).getTitleList().get(mTitleIndex).setChapterList(chapterList);
                                                                            for (mParentChapterIndex = 0;
                                                                                 mParentChapterIndex < chapterList.size() && !TextUtils.isEmpty(resultWrapped.getErrorMessage());
                                                                                 mParentChapterIndex++) {
                                                                                List<ChildchapterBean> childChapterList = chapterList.get(mParentChapterIndex).getChildchapter();
                                                                                // A parent chapter counts only if it has at least
                                                                                // one child, and the child index is always 0. The
                                                                                // indices are copied into the wrapper right away
                                                                                // because the for-loop update then moves the counter
                                                                                // on. For example, if the third chapter of grade 0,
                                                                                // book 1, title 0 is the first one with children,
                                                                                // the wrapper gets 0, 1, 0, 2, 0.
                                                                                if (childChapterList != null && childChapterList.size() > 0) {
                                                                                    mChildChapterIndex = 0;
                                                                                    resultWrapped.setGradeList(gradeData);
                                                                                    resultWrapped.setGradeIndex(mGradeIndex);
                                                                                    resultWrapped.setBookIndex(mBookIndex);
                                                                                    resultWrapped.setTitleIndex(mTitleIndex);
                                                                                    resultWrapped.setParentChapterIndex(mParentChapterIndex);
                                                                                    resultWrapped.setChildChapterIndex(mChildChapterIndex);
                                                                                    resultWrapped.setErrorMessage(null);
                                                                                }
                                                                            }
                                                                        }
                                                                    }, new Action1<Throwable>() {
                                                                        @Override
                                                                        public void call(Throwable throwable) {
                                                                            // An error at any level is kept only as a message in
                                                                            // the wrapper; onPostExecute turns a non-empty
                                                                            // message into onRequestFailed.
                                                                            resultWrapped.setErrorMessage(JThrowableUtils.toMessage(throwable));
                                                                        }
                                                                    });
                                                        }
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        resultWrapped.setErrorMessage(JThrowableUtils.toMessage(throwable));
                                                    }
                                                });
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                resultWrapped.setErrorMessage(JThrowableUtils.toMessage(throwable));
                            }
                        });
                // Returned only after every blocking request has finished, so the wrapper is
                // complete when onPostExecute receives it.
                return resultWrapped;
            }

            @Override
            protected void onPostExecute(JTeachingWrappedBean wrappedBean) {
                super.onPostExecute(wrappedBean);
                // Success depends only on the error message being empty; the listener then
                // receives the whole wrapper, indices included.
                if (TextUtils.isEmpty(wrappedBean.getErrorMessage())) {
                    listener.onRequestComplete(wrappedBean);
                } else {
                    listener.onRequestFailed();
                }
            }
        }.execute();
    }

    @Override
    public void fetchResource(RxAppCompatActivity activity, String catalogId, String type, OnRequestStateListener listener) {
        // Sends the catalog id and type along with the fixed strings "1" and
        // String.valueOf(Integer.MAX_VALUE). This request is not blocking, and onRequestStart
        // fires from doOnSubscribe when the subscription begins.
        JRetrofitHelper.fetchTeachingResource(catalogId, type, String.valueOf(1), String.valueOf(Integer.MAX_VALUE))
                .compose(JRxUtils.rxRetrofitHelper(activity, "数据加载失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listener.onRequestStart();
                    }
                })
                .subscribe(new Action1<JTeachingResourceBean>() {
                    @Override
                    public void call(JTeachingResourceBean bean) {
                        listener.onRequestComplete(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable is dropped here; the listener learns only that the request
                        // failed.
                        listener.onRequestFailed();
                    }
                });
    }

}
