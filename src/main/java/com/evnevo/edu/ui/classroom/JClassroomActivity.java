/*
 * Shows one course's teaching resources. The course passed in under "course" sets the title and
 * header, a grade, book, material and chapter selection fills the description lines, and the
 * chosen child chapter's resources fill a vertical list. The activity is the view half of a
 * presenter pair: it creates and attaches JClassroomPresenterImpl in onCreate, detaches it in
 * onDestroy, and answers the presenter through the JClassroomView callbacks for loading, empty,
 * error and data states. Two header taps open filter screens that carry the current selection. The
 * selection each screen returns goes back through setWrappedData, which starts a new resource
 * fetch.
 */
package com.evnevo.edu.ui.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JTeachingContentBean;
import com.evnevo.edu.module.bean.JTeachingGradeBean;
import com.evnevo.edu.module.bean.JTeachingResourceBean;
import com.evnevo.edu.module.bean.JTeachingTitleBean;
import com.evnevo.edu.module.bean.JTeachingWrappedBean;
import com.evnevo.edu.module.bean.YStudyHomeBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.classroom.adapter.JTeachingResourceAdapter;
import com.evnevo.edu.ui.classroom.chapter.JChapterFilterActivity;
import com.evnevo.edu.ui.classroom.material.JMaterialFilterActivity;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YImageLoadUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.List;

/**
 * 授课资源
 */

public class JClassroomActivity extends JBaseHeaderActivity implements JClassroomView {

    /**
     * These views are assigned by JClassroomActivity_ViewBinding, which is why they are
     * package-private. Unbind sets them back to null, so they must not be touched after release.
     */
    ProgressBar mPbLoading;

    ImageView mImgCourse;
    TextView mTxtCourseName;
    TextView mTxtCourseDescription;
    TextView mTxtCourseContent;

    /**
     * These are bound as plain View because their ids are layout containers. They are shown and
     * hidden together with the resource header and list.
     */
    View mPbResourceLoading;
    View mTxtResourceEmpty;
    TextView mTxtResourceHeader;
    RecyclerView mListResource;

    private JClassroomPresenter mPresenter;
    private JTeachingResourceAdapter mAdapterResource;

    /**
     * Holds the current selection and its indices. It is null until setWrappedData first runs, so
     * a filter screen opened before then receives a null "data" extra.
     */
    private JTeachingWrappedBean mTeachingWrapped;

    /**
     * The course handed in by the caller. initUI, getSubjectCode and getSectionCode dereference it
     * without a null check, so it must be present in the intent or in the saved state.
     */
    private YStudyHomeBean.DataBean.SysClassCourseBean mCourse;

    @Override
    protected int requestLayout() {
        return R.layout.activity_classroom;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads the course from the launching intent. After recreation it comes from
        // the bundle that onSaveInstanceState wrote under the same "course" key.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mCourse = intent.getParcelableExtra("course");
        } else {
            mCourse = savedInstanceState.getParcelable("course");
        }

        mPresenter = new JClassroomPresenterImpl(this);
        mPresenter.attachView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("course", mCourse);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void releaseUI() {
    }

    @Override
    public void initUI() {
        // The trimmed name is used for both the toolbar title and the header text, so getName must
        // not return null.
        String courseName = mCourse.getName().trim();
        setTitle(courseName);

        YImageLoadUtils.ImgLoad(this, mCourse.getIcourl(), mImgCourse, R.mipmap.ic_catalogue_default, true);
        mTxtCourseName.setText(courseName);

        mListResource.setLayoutManager(new LinearLayoutManager(this));
        mListResource.setItemAnimator(new DefaultItemAnimator());
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size. The
        // divider below is inset on the left by the dp20 dimension.
        mListResource.setHasFixedSize(true);
        mListResource.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp20)));
        mAdapterResource = new JTeachingResourceAdapter(this);
        mListResource.setAdapter(mAdapterResource);
    }

    /**
     * Opens the full filter screen with both the selection and the course. The chapter-only screen
     * below receives just the selection.
     */
    void onAllFilterClicked() {
        Intent intent = new Intent();
        intent.setClass(this, JMaterialFilterActivity.class);
        intent.putExtra("data", mTeachingWrapped);
        intent.putExtra("course", mCourse);
        // Both filter screens use REQUEST_FILTER and return the edited bean under "data", so one
        // branch in onActivityResult handles either result.
        startActivityForResult(intent, JConstants.REQUEST_FILTER);
    }

    void onContentFilterClicked() {
        Intent intent = new Intent();
        intent.setClass(this, JChapterFilterActivity.class);
        intent.putExtra("data", mTeachingWrapped);
        startActivityForResult(intent, JConstants.REQUEST_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to REQUEST_FILTER replaces the selection. Cancelling a filter
        // screen keeps the current selection and its resources.
        if (resultCode == RESULT_OK) {
            if (requestCode == JConstants.REQUEST_FILTER) {
                setWrappedData((JTeachingWrappedBean) data.getParcelableExtra("data"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public RxAppCompatActivity getRxActivity() {
        return this;
    }

    @Override
    public String getSubjectCode() {
        return mCourse.getBsSubjectCode();
    }

    @Override
    public String getSectionCode() {
        return mCourse.getBsSectionCode();
    }

    /**
     * Stores the selection, then walks down the nested lists with its five indices. Each get
     * throws if an index is out of range, so the indices must match the lists in the bean. The
     * description joins the grade, book and material names with no separator, so "A", "B" and "C"
     * give "ABC". The child chapter's catalog name fills the content line, and then the presenter
     * fetches that chapter's resources.
     */
    @Override
    public void setWrappedData(JTeachingWrappedBean data) {
        mTeachingWrapped = data;

        final int gradeIndex = data.getGradeIndex();
        final int bookIndex = data.getBookIndex();
        final int titleIndex = data.getTitleIndex();
        final int parentChapterIndex = data.getParentChapterIndex();
        final int childChapterIndex = data.getChildChapterIndex();

        JTeachingGradeBean.DataBean.GradeListBean gradeBean = data.getGradeList().get(gradeIndex);
        JTeachingGradeBean.DataBean.GradeListBean.BooksListBean bookBean = gradeBean.getBooksList().get(bookIndex);
        JTeachingTitleBean.DataBean.MaterialListBean titleBean = bookBean.getTitleList().get(titleIndex);
        JTeachingContentBean.DataBean.ChapterListBean parentChapterBean = titleBean.getChapterList().get(parentChapterIndex);
        JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean childChapterBean = parentChapterBean.getChildchapter().get(childChapterIndex);

        final StringBuilder builder = new StringBuilder();
        builder.append(gradeBean.getGradeName());
        builder.append(bookBean.getBooksName());
        builder.append(titleBean.getMaterialName());
        mTxtCourseDescription.setText(builder.toString());

        mTxtCourseContent.setText(childChapterBean.getCatalogName());

        mPresenter.doFetchResource(childChapterBean);
    }

    @Override
    public void showLoading() {
        mPbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mPbLoading.setVisibility(View.GONE);
    }

    /**
     * Looks the empty view up by id on each call instead of using a bound field; showContainer
     * does the same.
     */
    @Override
    public void showEmpty() {
        ButterKnife.findById(this, R.id.txt_empty).setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        JToastUtils.show(message);
    }

    @Override
    public void showContainer() {
        ButterKnife.findById(this, R.id.lyt_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void showResourceLoading() {
        // Hides the header and list while loading. In this class only hideResourceEmpty makes them
        // visible again, so if showResourceEmpty follows a load, they stay hidden.
        mPbResourceLoading.setVisibility(View.VISIBLE);
        mTxtResourceHeader.setVisibility(View.GONE);
        mListResource.setVisibility(View.GONE);
    }

    @Override
    public void hideResourceLoading() {
        mPbResourceLoading.setVisibility(View.GONE);
    }

    @Override
    public void showResourceEmpty() {
        mTxtResourceEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideResourceEmpty() {
        mTxtResourceEmpty.setVisibility(View.GONE);
        mTxtResourceHeader.setVisibility(View.VISIBLE);
        mListResource.setVisibility(View.VISIBLE);
    }

    @Override
    public void setResourceData(List<JTeachingResourceBean.DataBean.ChaptRsListBean> data) {
        mAdapterResource.setData(data);
    }

}
