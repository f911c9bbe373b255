/*
 * A chapter picker shown over other content. It takes a wrapped teaching selection (grade, book
 * and title lists plus chosen indices) from the launching Intent or from saved state, and setData
 * turns the chosen title's chapters into an expandable list of parents and their child chapters.
 * setData clears every expanded and checked flag, then marks the entries named by the stored
 * indices. Picking a child writes its position back into the same bean and returns it as the
 * result under "data". A touch outside the content container closes the screen, as does the close
 * menu item.
 */
package com.evnevo.edu.ui.classroom.chapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JTeachingContentBean;
import com.evnevo.edu.module.bean.JTeachingGradeBean;
import com.evnevo.edu.module.bean.JTeachingTitleBean;
import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.ui.classroom.chapter.adapter.JExpandableAdapter;
import com.evnevo.edu.ui.classroom.chapter.holder.JAbstractAdapterItem;
import com.evnevo.edu.ui.classroom.chapter.item.JChildChapterItem;
import com.evnevo.edu.ui.classroom.chapter.item.JParentChapterItem;
import com.evnevo.edu.utils.JToastUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class JChapterFilterActivity extends RxAppCompatActivity implements JChapterFilterView {

    /**
     * View-type ids used by getItemViewType and matched in getItemView; an item that is neither a
     * parent nor a child chapter gets the invalid id, for which getItemView returns null.
     */
    private final static int ITEM_TYPE_INVALID_CHAPTER = -1;
    @SuppressWarnings("FieldCanBeLocal")
    private final static int ITEM_TYPE_PARENT_CHAPTER = 1;
    private final static int ITEM_TYPE_CHILD_CHAPTER = 2;

    /**
     * Id of the close menu item, compared again in onOptionsItemSelected.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final static int ACTION_CLOSE = 1;

    @BindView(R.id.lyt_container)
    View mViewContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.list)
    RecyclerView mListChapter;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.txt_empty)
    TextView mTxtEmpty;

    private JChapterFilterPresenter mPresenter;
    /**
     * The selection being edited: saved in onSaveInstanceState, replaced by setData, and returned
     * as the result once a child is picked.
     */
    private JTeachingWrappedBean mWrappedBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register Push
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.activity_chapter_filter);
        // Views are bound after setContentView so the annotated fields resolve against this
        // layout.
        ButterKnife.bind(this);

        // Keep original data from saveInstanceState. If it's null, that means no savedInstanceState, we just read the default data from Intent.
        if (savedInstanceState == null)
            mWrappedBean = getIntent().getParcelableExtra("data");
        else
            mWrappedBean = savedInstanceState.getParcelable("data");

        // mWrappedBean is assigned before attachView, so getData already returns it on the
        // presenter's first call.
        mPresenter = new JChapterFilterPresenterImpl(this);
        mPresenter.attachView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bean, including any indices updated on this screen, survives recreation under the
        // same "data" key that onCreate reads.
        outState.putParcelable("data", mWrappedBean);
    }

    @Override
    protected void onDestroy() {
        // detachView runs before super.onDestroy, while the bound views are still set.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void initUI() {
        // The toolbar's own title is blanked so the activity title appears only in mTxtTitle.
        mToolbar.setTitle("");
        mTxtTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, ACTION_CLOSE, 0, "关闭").setIcon(R.mipmap.ic_close).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the close item finishes the activity; every selection still reaches the superclass.
        if (item.getItemId() == ACTION_CLOSE)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoad() {
        mPbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoad() {
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        mTxtEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        mTxtEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        JToastUtils.show(error);
    }

    @Override
    public JTeachingWrappedBean getData() {
        return mWrappedBean;
    }

    @Override
    public void setData(JTeachingWrappedBean wrappedBean) {
        // The incoming bean replaces the stored one, so later clicks and saves use it.
        mWrappedBean = wrappedBean;
        // A new layout manager and item animator are attached on each call.
        mListChapter.setLayoutManager(new LinearLayoutManager(this));
        mListChapter.setItemAnimator(new DefaultItemAnimator());

        // Unlike the chapter indices below, the grade, book and title indices must be in range; an
        // out-of-range value makes setData throw IndexOutOfBoundsException.
        JTeachingGradeBean.DataBean.GradeListBean currentGrade = wrappedBean.getGradeList().get(wrappedBean.getGradeIndex());
        JTeachingGradeBean.DataBean.GradeListBean.BooksListBean currentBook = currentGrade.getBooksList().get(wrappedBean.getBookIndex());
        JTeachingTitleBean.DataBean.MaterialListBean currentTitle = currentBook.getTitleList().get(wrappedBean.getTitleIndex());
        List<JTeachingContentBean.DataBean.ChapterListBean> beanList = currentTitle.getChapterList();

        // The chain runs synchronously on the calling thread and only changes objects in place:
        // every parent is collapsed and every child unchecked, so no marks from an earlier call
        // survive. The bare subscribe() only drives it.
        Observable.from(beanList)
                .map(new Func1<JTeachingContentBean.DataBean.ChapterListBean, JTeachingContentBean.DataBean.ChapterListBean>() {
                    @Override
                    public JTeachingContentBean.DataBean.ChapterListBean call(JTeachingContentBean.DataBean.ChapterListBean chapterListBean) {
                        chapterListBean.setExpanded(false);
                        return chapterListBean;
                    }
                })
                .flatMap(new Func1<JTeachingContentBean.DataBean.ChapterListBean, Observable<JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean>>() {
                    @Override
                    public Observable<JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean> call(JTeachingContentBean.DataBean.ChapterListBean chapterListBean) {
                        // Each parent's child list must be non-null, because Observable.from
                        // rejects null.
                        return Observable.from(chapterListBean.getChildchapter());
                    }
                })
                .map(new Func1<JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean, JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean>() {
                    @Override
                    public JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean call(JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean childchapterBean) {
                        childchapterBean.setChecked(false);
                        return childchapterBean;
                    }
                })
                .subscribe();

        try {
            // Expand the stored parent. With three parents and a stored index of 5, get throws and
            // the fallback expands the first parent that has children.
            beanList.get(wrappedBean.getParentChapterIndex()).setExpanded(true);
        } catch (IndexOutOfBoundsException e) {
            // limit(1) stops at the first parent with children, so at most one parent is expanded;
            // if no parent has children, none is.
            Observable.from(beanList)
                    .filter(new Func1<JTeachingContentBean.DataBean.ChapterListBean, Boolean>() {
                        @Override
                        public Boolean call(JTeachingContentBean.DataBean.ChapterListBean chapterListBean) {
                            return chapterListBean.getChildchapter().size() > 0;
                        }
                    })
                    .limit(1)
                    .subscribe(new Action1<JTeachingContentBean.DataBean.ChapterListBean>() {
                        @Override
                        public void call(JTeachingContentBean.DataBean.ChapterListBean chapterListBean) {
                            chapterListBean.setExpanded(true);
                        }
                    });
        }

        try {
            // Check the stored child within the stored parent; if either index is out of range
            // nothing is checked, and there is no fallback.
            beanList.get(wrappedBean.getParentChapterIndex()).getChildchapter()
                    .get(wrappedBean.getChildChapterIndex()).setChecked(true);
        } catch (IndexOutOfBoundsException ignored) {
        }

        // The adapter gets a new list, but the chapter objects in it are the ones held by
        // mWrappedBean, so it shows the flags set above.
        mListChapter.setAdapter(new JExpandableAdapter(Lists.newArrayList(beanList)) {
            @Override
            public JAbstractAdapterItem<Object> getItemView(Object type) {
                // type is the value from getItemViewType, unboxed here; the invalid id matches
                // neither case and falls through to null.
                switch ((Integer) type) {
                    case ITEM_TYPE_PARENT_CHAPTER:
                        return new JParentChapterItem();
                    case ITEM_TYPE_CHILD_CHAPTER:
                        return new JChildChapterItem(JChapterFilterActivity.this);
                }
                return null;
            }

            @Override
            public Object getItemViewType(Object object) {
                if (object instanceof JTeachingContentBean.DataBean.ChapterListBean) {
                    return ITEM_TYPE_PARENT_CHAPTER;
                } else if (object instanceof JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean) {
                    return ITEM_TYPE_CHILD_CHAPTER;
                }
                return ITEM_TYPE_INVALID_CHAPTER;
            }
        });
    }

    /**
     * The picked child is found by catalog ID rather than by reference, scanning parents in order
     * and the children of each; the labelled break leaves both loops at the first match. For
     * example, a match at the third child of the second parent stores indices 1 and 2. If no ID
     * matches, the old indices stay and the bean is still returned.
     */
    public void onChildChapterClicked(JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean childchapterBean) {
        List<JTeachingContentBean.DataBean.ChapterListBean> beanList = mWrappedBean
                .getGradeList().get(mWrappedBean.getGradeIndex())
                .getBooksList().get(mWrappedBean.getBookIndex())
                .getTitleList().get(mWrappedBean.getTitleIndex())
                .getChapterList();
        next:for (int x = 0; x < beanList.size(); x++) {
            List<JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean> childChapterList = beanList.get(x).getChildchapter();
            for (int y = 0; y < childChapterList.size(); y++) {
                if (TextUtils.equals(childchapterBean.getCatalogID(), childChapterList.get(y).getCatalogID())) {
                    mWrappedBean.setParentChapterIndex(x);
                    mWrappedBean.setChildChapterIndex(y);
                    break next;
                }
            }
        }

        // The bean goes back under the same "data" key this activity reads from its own Intent.
        Intent intent = new Intent();
        intent.putExtra("data", mWrappedBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * On ACTION_DOWN a touch outside mViewContainer finishes the activity, but the event is still
     * dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchOutside(ev)) {
                finish();
            }
            return super.dispatchTouchEvent(ev);
        }

        // For other actions this does what the default dispatch does after its down-only
        // user-interaction hook: the window gets the event first, then onTouchEvent.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    private boolean touchOutside(MotionEvent ev) {
        // Window coordinates are used so they match the event's coordinates at this top-level
        // dispatch.
        int[] location = {0, 0};

        mViewContainer.getLocationInWindow(location);
        int rect_StartX = location[0];
        int rect_StartY = location[1];

        int rect_EndX = location[0] + mViewContainer.getWidth();
        int rect_EndY = location[1] + mViewContainer.getHeight();

        // The bounds are strict, so a touch exactly on an edge counts as outside. For example, a
        // container at (100, 200) sized 300 by 400 spans x 100 to 400 and y 200 to 600, so a down
        // at (100, 250) closes the screen.
        return !(ev.getX() > rect_StartX && ev.getX() < rect_EndX &&
                ev.getY() > rect_StartY && ev.getY() < rect_EndY);

    }

    @Override
    public RxAppCompatActivity getRxActivity() {
        return this;
    }

    @Override
    public void releaseUI() {

    }
}
