/*
 * Connects the activity's view fields and click handler to the inflated layout and later
 * disconnects them. The constructor looks up each required view by id and stores it in the
 * matching activity field. It gives the category row, the sort row and the confirm button a
 * debouncing click listener, and all three call onCategoryAndSortClick, which tells them apart by
 * view id. unbind clears the fields and listeners and may run only once.
 */
package com.evnevo.edu.ui.chooseresource;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class HomeworkChooseResourceActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private HomeworkChooseResourceActivity target;

    /**
     * Kept so unbind can remove the click listeners it attached.
     */
    private View viewLlChooseResourceCategory;
    private View viewLlChooseResourceSort;
    private View viewBtnChooseResourceEnter;

    public HomeworkChooseResourceActivity_ViewBinding(HomeworkChooseResourceActivity target){
        // Uses the window's decor view as the root to search for the views.
        this(target,target.getWindow().getDecorView());
    }

    public HomeworkChooseResourceActivity_ViewBinding(final HomeworkChooseResourceActivity target, View view) {
        // The parent binding sets up the base header views before this class's own views.
        super(target, view);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // names the field in the message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.homework_choose_resource_SRLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
        target.mMyDrawable = Utils.findRequiredViewAsType(view, R.id.dlMenu, "field 'mMyDrawable'", DrawerLayout.class);
        target.tvChooseResourceCategory = Utils.findRequiredViewAsType(view, R.id.tv_choose_resource_category, "field 'tvChooseResourceCategory'", TextView.class);
        target.tvChooseResourceSort = Utils.findRequiredViewAsType(view, R.id.tv_choose_resource_sort, "field 'tvChooseResourceSort'", TextView.class);
        target.rclContent = Utils.findRequiredViewAsType(view, R.id.rcl_content, "field 'rclContent'", RecyclerView.class);
        target.mEmptyContent = Utils.findRequiredViewAsType(view, R.id.iv_empty_resource, "field 'mEmptyContent'", ImageView.class);
        target.mSelectResourceNum = Utils.findRequiredViewAsType(view, R.id.tv_select_resource_num, "field 'mSelectResourceNum'", TextView.class);

        viewLlChooseResourceCategory = Utils.findRequiredView(view, R.id.ll_choose_resource_category, "method 'onCategoryAndSortClick'");
        // The debouncing listener drops a second tap that arrives before the first is handled, so
        // a double tap cannot open two sheets or finish twice.
        viewLlChooseResourceCategory.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCategoryAndSortClick(view);
            }
        });

        viewLlChooseResourceSort = Utils.findRequiredView(view, R.id.ll_choose_resource_sort, "method 'onCategoryAndSortClick'");
        viewLlChooseResourceSort.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCategoryAndSortClick(view);
            }
        });

        viewBtnChooseResourceEnter = Utils.findRequiredView(view, R.id.btn_choose_resource_enter, "method 'onCategoryAndSortClick'");
        viewBtnChooseResourceEnter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCategoryAndSortClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        HomeworkChooseResourceActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRefreshLayout = null;
        target.mMyDrawable = null;
        target.tvChooseResourceCategory = null;
        target.tvChooseResourceSort = null;
        target.rclContent = null;
        target.mEmptyContent = null;
        target.mSelectResourceNum = null;
        // Listeners are detached before the references are dropped, so the views no longer call
        // into the activity.
        viewLlChooseResourceCategory.setOnClickListener(null);
        viewLlChooseResourceCategory = null;

        viewLlChooseResourceSort.setOnClickListener(null);
        viewLlChooseResourceSort = null;

        viewBtnChooseResourceEnter.setOnClickListener(null);
        viewBtnChooseResourceEnter = null;

        // The parent's unbind runs last and clears the base header bindings.
        super.unbind();
    }
}
