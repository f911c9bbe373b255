/*
 * Binds the activity's four view fields to the views with matching ids, searching the window's
 * decor view unless another root view is given. Each lookup requires the view to exist with the
 * expected type and names the field in its error. unbind nulls those fields, drops the activity
 * reference and then lets the base binding clear its own.
 */
package com.evnevo.edu.ui.searchhomework;

import android.support.annotation.UiThread;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class SearchHomeworkActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private SearchHomeworkActivity target;

    @UiThread
    public SearchHomeworkActivity_ViewBinding(SearchHomeworkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchHomeworkActivity_ViewBinding(SearchHomeworkActivity target, View source) {
        super(target, source);

        this.target = target;

        target.editSearchHomework = Utils.findRequiredViewAsType(source, R.id.edit_search_homework, "field 'editSearchHomework'", EditText.class);
        target.rclSearchResult = Utils.findRequiredViewAsType(source, R.id.rcl_search_result, "field 'rclSearchResult'", RecyclerView.class);
        target.tvResultEmpty = Utils.findRequiredViewAsType(source, R.id.tv_result_empty, "field 'tvResultEmpty'", TextView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SuperSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchHomeworkActivity target = this.target;
        // A second unbind call fails here, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editSearchHomework = null;
        target.rclSearchResult = null;
        target.tvResultEmpty = null;
        target.swipeRefresh = null;

        super.unbind();
    }
}
