/*
 * Binds the result list, the empty-state text and the swipe layout to the activity's fields on top
 * of the base header bindings, and clears them again on unbind. The one-argument constructor looks
 * the views up from the window's decor view, and unbind throws if called after the target has
 * already been cleared.
 */
package com.evnevo.edu.ui.searchhomework.detail;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class SearchHomeworkDetailActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {

    private SearchHomeworkDetailActivity target;

    public SearchHomeworkDetailActivity_ViewBinding(SearchHomeworkDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchHomeworkDetailActivity_ViewBinding(SearchHomeworkDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, naming
        // the field in its message.
        target.rclSearchResult = Utils.findRequiredViewAsType(source, R.id.rcl_search_result, "field 'rclSearchResult'", RecyclerView.class);
        target.tvResultEmpty = Utils.findRequiredViewAsType(source, R.id.tv_result_empty, "field 'tvResultEmpty'", TextView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SuperSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchHomeworkDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rclSearchResult = null;
        target.tvResultEmpty = null;
        target.swipeRefresh = null;

        super.unbind();
    }
}
