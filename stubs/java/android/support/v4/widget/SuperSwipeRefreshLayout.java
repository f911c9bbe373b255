/*
 * Stand-in for SuperSwipeRefreshLayout (android.support.v4.widget), a pull-to-refresh layout
 * that no registry serves. It is the support library's SwipeRefreshLayout with the listener type
 * and the one-argument progress target that the app's screens call.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container: pulling the child down shows the spinner and calls onRefresh();
 * the screen stops the spinner with setRefreshing(false) when its data is in.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Called when the user pulls the content down far enough to refresh.
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
    }

    /**
     * Where the spinner comes to rest when pulled, in pixels from the top; it keeps its size.
     */
    public void setProgressViewEndTarget(int end) {
        setProgressViewEndTarget(false, end);
    }
}
