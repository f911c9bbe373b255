/*
 * Fills ISendANoticeActivity's refresh layout, list and empty-state fields from its views, and
 * connects the send-notice view to onClicked through a debouncing click listener. The base class
 * binding runs first. unbind clears this class's fields and the click listener before it calls the
 * base unbind.
 */
package com.zallalin.demo.schoolletter.activity;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class ISendANoticeActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private ISendANoticeActivity target;

    private View sendNotifiView;

    public ISendANoticeActivity_ViewBinding(ISendANoticeActivity target) {
        // Searching from the window's decor view lets any id in the activity's content be found.
        this(target, target.getWindow().getDecorView());
    }

    public ISendANoticeActivity_ViewBinding(final ISendANoticeActivity target, View source) {
        super(target, source);
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.iSend_swipeRefreshLayout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iSend_recycler, "field 'recyclerView'", RecyclerView.class);
        target.noNoticeView = Utils.findRequiredViewAsType(source, R.id.rl_no_notice, "field 'noNoticeView'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_send_notifi, "method 'onClicked'");
        // The view is kept so that unbind can detach its listener.
        sendNotifiView = view;
        // The debouncing listener ignores a click that comes too soon after the previous one, so a
        // fast double tap does not open the send screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked();
            }
        });

    }

    @Override
    public void unbind() {
        ISendANoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.noNoticeView = null;

        sendNotifiView.setOnClickListener(null);
        sendNotifiView = null;

        // The base binding is released last, after this class's own references.
        super.unbind();
    }
}
