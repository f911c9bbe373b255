// Stand-in for SuperSwipeRefreshLayout (android.support.v4.widget), a pull-to-refresh layout that no
// registry serves: built on the support library's SwipeRefreshLayout, which does the pulling, the
// spinner and the refreshing state; only its own listener type is added.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    /** Told when the user pulls the list down far enough to refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        if (listener == null) {
            setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) null);
            return;
        }
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
}
