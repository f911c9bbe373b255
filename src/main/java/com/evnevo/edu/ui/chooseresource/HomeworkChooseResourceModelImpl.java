/*
 * Each fetch method builds an RxJava chain from a JRetrofitHelper request. The chain applies the
 * shared transformer and calls listener.onRequestStart on subscription. It then maps a response
 * whose error code is 0 to its data payload and turns any other code into an error, so the
 * listener gets either onRequestComplete with the payload or onRequestFailed. fetchResource also
 * keeps a page counter across calls, so calls on one instance share paging state.
 * fetchResourceCategory and fetchResource reset selection flags on what they return. fetchSort
 * builds fixed sort options locally and sends no request.
 */
package com.evnevo.edu.ui.chooseresource;

import com.google.common.collect.Lists;
import com.evnevo.edu.module.bean.HomeworkChooseResourceChapterBean;
import com.evnevo.edu.module.bean.HomeworkChooseResourceRelated;
import com.evnevo.edu.module.bean.HomeworkChooseResourceResourceBean;
import com.evnevo.edu.module.bean.HomeworkResourceCategory;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.BaseModel;
import com.evnevo.edu.utils.JRxUtils;

import java.util.List;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * <b>功能描述：</b>作业选择资源Model实现<br/>
 */
class HomeworkChooseResourceModelImpl implements HomeworkChooseResourceModel {

    /**
     * Page number of the most recent resource request. It starts at 1, a fresh fetch resets it to
     * 1, and it advances by one before each non-fresh request is sent, stepping back if that
     * request fails.
     */
    private int pageIndex = 1;

    @Override
    public void fetchRelated(final OnRequestStateListener listener, String bsGradeId, String bsSubjectId) {
        // Nothing is returned; the listener is the only channel for results, and the chain is
        // subscribed at its end, so onRequestStart fires during this call.
        JRetrofitHelper.fetchSearchSynClassRelated(bsGradeId, bsSubjectId)
                .compose(JRxUtils.rxRetrofitHelper("数据加载失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listener.onRequestStart();
                    }
                })
                .map(new Func1<HomeworkChooseResourceRelated, HomeworkChooseResourceRelated.DataBean>() {
                    @Override
                    public HomeworkChooseResourceRelated.DataBean call(HomeworkChooseResourceRelated homeworkChooseResourceRelated) {
                        // A nonzero error code arrives as a normal response, so it is turned into
                        // an error here. Exceptions.propagate wraps the plain Throwable in a
                        // RuntimeException so it can be thrown from map and reach the error
                        // callback; the server message goes only into that exception's text.
                        if (homeworkChooseResourceRelated.getError() == 0) {
                            return homeworkChooseResourceRelated.getData();
                        } else {
                            throw Exceptions.propagate(new Throwable("Load Related fail:" + homeworkChooseResourceRelated.getMessage()));
                        }
                    }
                })
                .subscribe(new Action1<HomeworkChooseResourceRelated.DataBean>() {
                    @Override
                    public void call(HomeworkChooseResourceRelated.DataBean dataBean) {
                        listener.onRequestComplete(dataBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The Throwable is dropped, so the listener only learns that the request
                        // failed, not why.
                        listener.onRequestFailed();
                    }
                });
    }

    @Override
    public void fetchChapter(String subjectCode, String booksCode, final OnRequestStateListener listener) {
        JRetrofitHelper.fetchSearchSynClassChapter(subjectCode, booksCode)
                .compose(JRxUtils.rxRetrofitHelper("数据加载失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listener.onRequestStart();
                    }
                })
                .map(new Func1<HomeworkChooseResourceChapterBean, List<HomeworkChooseResourceChapterBean.DataBean>>() {
                    @Override
                    public List<HomeworkChooseResourceChapterBean.DataBean> call(HomeworkChooseResourceChapterBean homeworkChooseResourceChapterBean) {
                        if (homeworkChooseResourceChapterBean.getError() == 0) {
                            // RxJava 1 lets map emit null, so a missing data field reaches
                            // onRequestComplete as null; the presenter null-checks chapter lists
                            // for this reason.
                            return homeworkChooseResourceChapterBean.getData();
                        } else {
                            throw Exceptions.propagate(new Throwable("Load Chapter Fail:" + homeworkChooseResourceChapterBean.getMessage()));
                        }
                    }
                })
                .subscribe(new Action1<List<HomeworkChooseResourceChapterBean.DataBean>>() {
                    @Override
                    public void call(List<HomeworkChooseResourceChapterBean.DataBean> dataBeen) {
                        listener.onRequestComplete(dataBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onRequestFailed();
                    }
                });
    }

    @Override
    public void fetchResource(boolean fresh, String subjectCode, String booksCode, String courseCatalogId, String category, String sortFieldIndex, int isBSCatalog, String isMenu, final OnRequestStateListener listener) {
        // Example: a fresh call sends page 1; two following load-more calls send pages 2 and 3.
        // The counter moves before the request is built, so the page sent always equals pageIndex
        // at this moment.
        if (fresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // Both values are captured as finals because the anonymous error handler runs later and
        // needs to know which page this particular request asked for.
        final boolean loadMore = !fresh;
        final int requestedPage = pageIndex;
        // The page size is fixed at 20, and the page number and page size are both sent as
        // strings.
        JRetrofitHelper.fetchSearchResource(subjectCode, booksCode, courseCatalogId, category, sortFieldIndex, isBSCatalog, isMenu, String.valueOf(pageIndex), "20")
                .compose(JRxUtils.rxRetrofitHelper("数据加载失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listener.onRequestStart();
                    }
                })
                .map(new Func1<HomeworkChooseResourceResourceBean, List<HomeworkChooseResourceResourceBean.DataBean>>() {
                    @Override
                    public List<HomeworkChooseResourceResourceBean.DataBean> call(HomeworkChooseResourceResourceBean homeworkChooseResourceResourceBean) {
                        if (homeworkChooseResourceResourceBean.getError() == 0) {
                            return homeworkChooseResourceResourceBean.getData();
                        } else {
                            throw Exceptions.propagate(new Throwable("Load Resource Fail:" + homeworkChooseResourceResourceBean.getMessage()));
                        }
                    }
                })
                .subscribe(new Action1<List<HomeworkChooseResourceResourceBean.DataBean>>() {
                    @Override
                    public void call(List<HomeworkChooseResourceResourceBean.DataBean> dataBeen) {
                        // Each item on the returned page starts unselected before the listener
                        // sees it, whatever the server sent.
                        for (HomeworkChooseResourceResourceBean.DataBean dataBean : dataBeen) {
                            dataBean.setHasSelect(false);
                        }
                        listener.onRequestComplete(dataBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a load-more request rolls back its own increment, and only if no
                        // later call has moved the counter since. Example: page 3 is requested and
                        // fails while pageIndex is still 3, so it drops to 2 and the next
                        // load-more asks for page 3 again. If a fresh call has reset it to 1
                        // meanwhile, nothing changes. A failed fresh call leaves pageIndex at 1.
                        if (loadMore && pageIndex == requestedPage) {
                            pageIndex--;
                        }
                        listener.onRequestFailed();
                    }
                });
    }

    @Override
    public void fetchResourceCategory(final OnRequestStateListener listener) {
        JRetrofitHelper.fetchResourceCategory()
                .compose(JRxUtils.rxRetrofitHelper("数据加载失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        listener.onRequestStart();
                    }
                })
                .map(new Func1<HomeworkResourceCategory, List<HomeworkResourceCategory.DataBean>>() {
                    @Override
                    public List<HomeworkResourceCategory.DataBean> call(HomeworkResourceCategory homeworkResourceCategory) {
                        if (homeworkResourceCategory.getError() == 0) {
                            return homeworkResourceCategory.getData();
                        } else {
                            throw Exceptions.propagate(new Throwable("Load Category Fail" + homeworkResourceCategory.getMessage()));
                        }
                    }
                })
                .subscribe(new Action1<List<HomeworkResourceCategory.DataBean>>() {
                    @Override
                    public void call(List<HomeworkResourceCategory.DataBean> dataBeen) {
                        // Every server category starts unchecked, so after the insert below
                        // exactly one entry, the first, is checked.
                        for (HomeworkResourceCategory.DataBean dataBean : dataBeen) {
                            dataBean.setHasCheck(false);
                        }
                        // A local "all categories" entry with an empty id is added at index 0 and
                        // checked by default. Inserting with add(0, ...) requires the list from
                        // getData to be mutable.
                        HomeworkResourceCategory.DataBean all = new HomeworkResourceCategory.DataBean();
                        all.setId("");
                        all.setFullName("全部分类");
                        all.setHasCheck(true);

                        dataBeen.add(0, all);
                        listener.onRequestComplete(dataBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onRequestFailed();
                    }
                });
    }

    @Override
    public List<HomeworkResourceCategory.DataBean> fetchSort() {
        // A new list is built on every call, so callers may change the check flags without
        // affecting later calls. The sortNameId values "0" to "4" follow display order, and only
        // the first entry, recent updates, starts checked.
        List<HomeworkResourceCategory.DataBean> list = Lists.newArrayList();
        HomeworkResourceCategory.DataBean lastUpdate = new HomeworkResourceCategory.DataBean();
        lastUpdate.setSortNameId("0");
        lastUpdate.setFullName("最近更新");
        lastUpdate.setHasCheck(true);
        list.add(lastUpdate);

        HomeworkResourceCategory.DataBean hotResource = new HomeworkResourceCategory.DataBean();
        hotResource.setSortNameId("1");
        hotResource.setFullName("最热资源");
        hotResource.setHasCheck(false);
        list.add(hotResource);

        HomeworkResourceCategory.DataBean dataBean = new HomeworkResourceCategory.DataBean();
        dataBean.setSortNameId("2");
        dataBean.setFullName("下载最多");
        dataBean.setHasCheck(false);
        list.add(dataBean);

        HomeworkResourceCategory.DataBean topScore = new HomeworkResourceCategory.DataBean();
        topScore.setSortNameId("3");
        topScore.setFullName("评分最高");
        topScore.setHasCheck(false);
        list.add(topScore);

        HomeworkResourceCategory.DataBean collectTop = new HomeworkResourceCategory.DataBean();
        collectTop.setSortNameId("4");
        collectTop.setFullName("收藏最多");
        collectTop.setHasCheck(false);
        list.add(collectTop);

        return list;
    }
}
