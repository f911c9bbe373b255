/*
 * Expandable adapter item for a parent chapter row. It shows the chapter's catalog name and
 * rotates an arrow to match whether the row is expanded. Taps on the row container go to the base
 * class's doExpandOrUnexpand.
 */
package com.evnevo.edu.ui.chooseresource.item;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.HomeworkChooseResourceChapterBean;
import com.evnevo.edu.ui.classroom.chapter.holder.JAbstractExpandableAdapterItem;

public class ParentChapterItem extends JAbstractExpandableAdapterItem {

	@BindView(R.id.txt_parent_chapter_name)
	TextView mTxtParentChapterName;
	@BindView(R.id.img_arrow)
	ImageView mImgArrow;

	@Override
	public void onExpansionToggled(boolean expanded) {
		// Expanded turns the arrow from 0 to 180 degrees, collapsed from 180 back to 0, over 300
		// ms; the start value is forced, so the arrow jumps to it before turning.
		float from = 0;
		float to = 180;
		if (!expanded) {
			from = 180;
			to = 0;
		}
		ObjectAnimator animator = ObjectAnimator.ofFloat(mImgArrow, View.ROTATION, from, to);
		animator.setDuration(300);
		animator.start();
	}

	@Override
	public void onSetViews() {

	}

	@Override
	public int getLayoutResId() {
		return R.layout.row_item_parent_chapter;
	}

	@Override
	public void onBindViews(View root) {
		ButterKnife.bind(this, root);
	}

	@Override
	public void onUpdateViews(Object model, int position) {
		super.onUpdateViews(model, position);
		onSetViews();
		// Replays the rotation for the current state on every bind, so a recycled view shows this
		// item's arrow rather than the previous item's.
		onExpansionToggled(getExpandableListItem().isExpanded());
		// The model must be a DataBean; any other type fails this cast with ClassCastException.
		HomeworkChooseResourceChapterBean.DataBean chapter = (HomeworkChooseResourceChapterBean.DataBean) model;
		mTxtParentChapterName.setText(chapter.getCatalogName());
	}

	@OnClick(R.id.lyt_container)
	void toggleState() {
		doExpandOrUnexpand();
	}
}
