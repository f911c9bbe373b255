/*
 * Renders one child chapter as a checkable text row and passes taps to the owning chapter filter
 * activity. onBindViews binds the row's views. Each time the row is reused, onUpdateViews copies
 * the name and checked flag from the bean and keeps that bean. A tap then passes the kept bean to
 * the activity.
 */
package com.evnevo.edu.ui.classroom.chapter.item;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JTeachingContentBean;
import com.evnevo.edu.ui.classroom.chapter.JChapterFilterActivity;
import com.evnevo.edu.ui.classroom.chapter.holder.JAbstractAdapterItem;

public class JChildChapterItem extends JAbstractAdapterItem {

    private JChapterFilterActivity mActivity;
    private JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean mChildChapter;

    public JChildChapterItem(JChapterFilterActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onBindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void onSetViews() {
    }

    @OnClick(R.id.ctv_child_chapter_name)
    void chapterSelected() {
        // Reports the bean kept by the last onUpdateViews, not one looked up from a position.
        mActivity.onChildChapterClicked(mChildChapter);
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        // Models of other types are ignored, so the row text, checked state and kept chapter stay
        // as they were from the last use.
        if (model instanceof JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean){
            JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean childChapterBean =
                    (JTeachingContentBean.DataBean.ChapterListBean.ChildchapterBean)model;
            mCtvChildChapterName.setText(childChapterBean.getCatalogName());
            mCtvChildChapterName.setChecked(childChapterBean.isChecked());
            // Kept so the click handler reports the chapter this row shows now, since rows are
            // reused across positions.
            mChildChapter = childChapterBean;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_item_child_chapter;
    }


    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.ctv_child_chapter_name)
    CheckedTextView mCtvChildChapterName;
}
