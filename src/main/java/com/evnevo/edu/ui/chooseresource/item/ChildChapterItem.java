/*
 * Adapter item for one child chapter in the chapter list of HomeworkChooseResourceActivity.
 * onBindViews binds the CheckedTextView, and onUpdateViews copies a chapter's name and checked
 * flag into it and remembers that chapter. A tap marks the remembered chapter checked and asks the
 * activity to search resources for it.
 */
package com.evnevo.edu.ui.chooseresource.item;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.HomeworkChooseResourceChapterBean;
import com.evnevo.edu.ui.chooseresource.HomeworkChooseResourceActivity;
import com.evnevo.edu.ui.classroom.chapter.holder.JAbstractAdapterItem;

public class ChildChapterItem extends JAbstractAdapterItem {

	@BindView(R.id.ctv_child_chapter_name)
	CheckedTextView mCtvChildChapterName;

	private HomeworkChooseResourceActivity mActivity;

	private HomeworkChooseResourceChapterBean.DataBean.DataChildBean mChildChapter;

	public ChildChapterItem(HomeworkChooseResourceActivity manager) {
		mActivity = manager;
	}

	@Override
	public void onSetViews() {

	}

	@Override
	public int getLayoutResId() {
		return R.layout.row_item_homework_resource_child_chapter;
	}

	@Override
	public void onBindViews(View root) {
		ButterKnife.bind(this, root);
	}

	@Override
	public void onUpdateViews(Object model, int position) {
		// Models of any other type are skipped, leaving the view and mChildChapter as set by the
		// previous binding.
		if (model instanceof HomeworkChooseResourceChapterBean.DataBean.DataChildBean) {
			HomeworkChooseResourceChapterBean.DataBean.DataChildBean chapter = (HomeworkChooseResourceChapterBean.DataBean.DataChildBean) model;

			mCtvChildChapterName.setText(chapter.getCatalogName());
			mCtvChildChapterName.setChecked(chapter.isHasChecked());
			mChildChapter = chapter;
		}
	}

	@OnClick(R.id.ctv_child_chapter_name)
	void chapterSelected() {
		// The flag changes on the model only; the check mark updates when onUpdateViews runs
		// again. A chapter must have been bound first, otherwise mChildChapter is null.
		mChildChapter.setHasChecked(true);
		mActivity.searchResource(mChildChapter);
	}
}
