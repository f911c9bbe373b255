/*
 * Runs a filter screen with three lists (grades, horizontally scrolling books, and titles), all
 * built over one JTeachingWrappedBean that comes from the intent and is carried through saved
 * state. onCreate binds views, loads the beans, then creates the presenter, whose attachView calls
 * back into initUI to build the lists. While resumed, a bus event of Filter type 1 triggers a
 * title fetch, and the presenter reports loading, empty and data states through view methods that
 * forward to the title adapter. The screen finishes from the close action, a press outside its
 * container, or an OK result from an activity it started.
 */
package com.evnevo.edu.ui.classroom.material;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.module.bean.YStudyHomeBean;
import com.evnevo.edu.ui.classroom.material.adapter.JMaterialFilterBookAdapter;
import com.evnevo.edu.ui.classroom.material.adapter.JMaterialFilterGradeAdapter;
import com.evnevo.edu.ui.classroom.material.adapter.JMaterialFilterTitleAdapter;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JItemDecoration;

import rx.functions.Action1;
import rx.functions.Func1;

public class JMaterialFilterActivity extends RxAppCompatActivity implements JMaterialFilterView {

    private static final int ACTION_CLOSE = 1;

    /**
     * Outer content view whose window bounds decide in touchOutside whether a press lands outside
     * the screen.
     */
    View mViewContainer;

    /**
     * These fields are package-private so the binding class in the same package can assign them
     * during ButterKnife.bind.
     */
    Toolbar mToolbar;
    TextView mTxtTitle;

    RecyclerView mListGrade;
    RecyclerView mListBook;
    RecyclerView mListTitle;


    private JMaterialFilterPresenter mPresenter;

    private JTeachingWrappedBean mWrappedBean;
    private YStudyHomeBean.DataBean.SysClassCourseBean mCourse;

    private JMaterialFilterTitleAdapter mAdapterTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.activity_material_filter);
        ButterKnife.bind(this);

        // A fresh start reads both beans from the intent and runs saveData; a recreation restores
        // them from the bundle written in onSaveInstanceState and skips saveData.
        if (savedInstanceState == null) {
            mWrappedBean = getIntent().getParcelableExtra("data");
            mWrappedBean.saveData();
            mCourse = getIntent().getParcelableExtra("course");
        } else {
            mWrappedBean = savedInstanceState.getParcelable("data");
            mCourse = savedInstanceState.getParcelable("course");
        }

        // attachView calls initUI directly, so this must come after the beans are loaded above, or
        // the adapters would receive null.
        mPresenter = new JMaterialFilterPresenterImpl(this);
        mPresenter.attachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new subscription starts on each resume and is dropped at pause by bindUntilEvent, so
        // only one is live at a time and no fetch starts while paused.
        JRxBus.getInstance().toObservable()
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return (o != null && o instanceof JTeachingWrappedBean.Filter && ((JTeachingWrappedBean.Filter) o).mType == 1);
                    }
                })
                .map(new Func1<Object, JTeachingWrappedBean.Filter>() {
                    @Override
                    public JTeachingWrappedBean.Filter call(Object o) {
                        return (JTeachingWrappedBean.Filter) o;
                    }
                })
                .subscribe(new Action1<JTeachingWrappedBean.Filter>() {
                    @Override
                    public void call(JTeachingWrappedBean.Filter filter) {
                        // The event is only a trigger: the fetch reads the current grade and book
                        // selection from mWrappedBean, and the subject and section codes from
                        // mCourse.
                        mPresenter.doFetchTeachingTitle(mWrappedBean, mCourse.getBsSubjectCode(), mCourse.getBsSectionCode());
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writing both beans back lets a recreated activity restore them instead of rereading the
        // intent.
        outState.putParcelable("data", mWrappedBean);
        outState.putParcelable("course", mCourse);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void initUI() {
        mToolbar.setTitle("");
        mTxtTitle.setText(getTitle());
        setSupportActionBar(mToolbar);

        mListGrade.setLayoutManager(new LinearLayoutManager(this));
        mListGrade.setItemAnimator(new DefaultItemAnimator());
        mListGrade.setHasFixedSize(true);
        mListGrade.setAdapter(new JMaterialFilterGradeAdapter(mWrappedBean));

        mListBook.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mListBook.setItemAnimator(new DefaultItemAnimator());
        mListBook.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.HORIZONTAL)
                .setDividerSize(getResources().getDimensionPixelSize(R.dimen.dp16))
                .setDividerColor(Color.TRANSPARENT));
        mListBook.setAdapter(new JMaterialFilterBookAdapter(this, mWrappedBean));

        mListTitle.setLayoutManager(new LinearLayoutManager(this));
        mListTitle.setItemAnimator(new DefaultItemAnimator());
        mListTitle.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL));
        mListTitle.setHasFixedSize(true);
        // The title adapter is kept in a field because the loading, empty and update callbacks
        // below all go through it, so they must not run before initUI has set it.
        mListTitle.setAdapter(mAdapterTitle = new JMaterialFilterTitleAdapter(this, mWrappedBean));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, ACTION_CLOSE, Menu.NONE, "关闭")
                .setIcon(R.mipmap.ic_close)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Close reports RESULT_CANCELED to the caller before finishing; other items fall through
        // to the superclass.
        if (item.getItemId() == ACTION_CLOSE) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void releaseUI() {

    }

    @Override
    public void showError(String message) {
        JToastUtils.show(message);
    }

    @Override
    public void showTitleLoading() {
        mAdapterTitle.showLoad();
    }

    @Override
    public void hideTitleLoading() {
        mAdapterTitle.hideLoad();
    }

    @Override
    public void showTitleEmpty() {
        mAdapterTitle.showEmpty();
    }

    @Override
    public void hideTitleEmpty() {
        mAdapterTitle.hideEmpty();
    }

    @Override
    public void updateTitleData() {
        mAdapterTitle.notifyChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result is passed unchanged to this screen's caller and closes the filter with it;
        // any other result leaves the screen open.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the container finishes the screen, yet the press itself is still
        // dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchOutside(ev)) finish();
            return super.dispatchTouchEvent(ev);
        }
        // Later events of a gesture go to the window and then onTouchEvent, the same route the
        // superclass takes for them.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Tests the point against the container's window box with strict comparisons, so an edge
     * counts as outside: for left 100 and width 200, x 300 is outside and x 299 inside.
     */
    private boolean touchOutside(MotionEvent ev) {
        int[] location = new int[]{0, 0};
        mViewContainer.getLocationInWindow(location);
        int left = location[0], top = location[1], bottom = top + mViewContainer.getHeight(), right = left + mViewContainer.getWidth();
        return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
    }

    @Override
    public RxAppCompatActivity getRxActivity() {
        return this;
    }

}
