/*
 * Renders one parent chapter row with its name and an arrow that rotates to show whether the
 * chapter is expanded. Tapping the container calls the expandable base class's doExpandOrUnexpand.
 * Every update replays the current expansion state through onExpansionToggled, so a reused row
 * turns its arrow to match that state.
 */
package com.evnevo.edu.ui.classroom.chapter.item;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JTeachingContentBean;
import com.evnevo.edu.ui.classroom.chapter.holder.JAbstractExpandableAdapterItem;

public class JParentChapterItem extends JAbstractExpandableAdapterItem {

    @Override
    public void onBindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void onSetViews() {
    }

    @OnClick(R.id.lyt_container)
    void toggleState() {
        doExpandOrUnexpand();
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        super.onUpdateViews(model, position);
        onSetViews();
        // Runs the arrow animation on each update as well as on toggles, so the arrow of a reused
        // row ends in the right position.
        onExpansionToggled(getExpandableListItem().isExpanded());

        // The cast requires every model given to this item to be a ChapterListBean, and any other
        // type throws ClassCastException.
        JTeachingContentBean.DataBean.ChapterListBean parentChapter =
                (JTeachingContentBean.DataBean.ChapterListBean)model;
        mTxtParentChapterName.setText(parentChapter.getCatalogName());
    }


    @Override
    public void onExpansionToggled(boolean expanded) {
        // Expanding animates from 0° to 180° and collapsing from 180° to 0°. Because the start
        // value is given, each call plays the full half turn whatever the arrow's current
        // rotation.
        float start = 0.0f,
                end = 180.0f;

        if (!expanded) {
            start = 180f;
            end = 0f;
        }

        ObjectAnimator rotate = ObjectAnimator.ofFloat(mImgArrow, View.ROTATION, start, end);
        rotate.setDuration(300);
        rotate.start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_item_parent_chapter;
    }


    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.txt_parent_chapter_name)
    TextView mTxtParentChapterName;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.img_arrow)
    ImageView mImgArrow;
}
