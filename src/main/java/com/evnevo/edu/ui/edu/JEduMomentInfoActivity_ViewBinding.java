/*
 * ButterKnife binding that finds the refresh layout, list and pinned year label in the source view
 * by id and writes them into the activity's fields. The one-argument constructor uses the window's
 * decor view as the source. unbind clears those fields, then lets the base binding clear its own.
 */
package com.evnevo.edu.ui.edu;

import android.support.annotation.UiThread;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class JEduMomentInfoActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private JEduMomentInfoActivity target;

    @UiThread
    public JEduMomentInfoActivity_ViewBinding(JEduMomentInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JEduMomentInfoActivity_ViewBinding(JEduMomentInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtPinnedYear = Utils.findRequiredViewAsType(source, R.id.txt_pinned_year, "field 'mTxtPinnedYear'", TextView.class);
    }

    @Override
    public void unbind() {
        JEduMomentInfoActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTxtPinnedYear = null;

        super.unbind();
    }
}
