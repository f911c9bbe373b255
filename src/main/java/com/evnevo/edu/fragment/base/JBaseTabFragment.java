/*
 * A base fragment that tracks whether it is visible to the user and forwards title and action-bar
 * changes to its host activity. setUserVisibleHint records the hint in isVisible and calls either
 * onVisible, which calls the empty lazyLoad, or onInVisible, so subclasses override lazyLoad to
 * load data. Every header helper casts getActivity() to JBaseHeaderActivity, so these helpers need
 * the fragment to be attached to such an activity.
 */
package com.evnevo.edu.fragment.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

public class JBaseTabFragment extends RxFragment {
    /**
     * Mirrors the latest user-visible hint. It stays false until setUserVisibleHint is first
     * called.
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint is read back after super has stored it, so isVisible matches what
        // getUserVisibleHint reports.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    /**
     * Runs each time the hint becomes true, not only the first time. A lazyLoad override must
     * therefore cope with being called again.
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void lazyLoad() {
    }

    protected void onInVisible() {
    }

    /**
     * The cast throws ClassCastException when the host is another kind of activity. getActivity()
     * returns null when the fragment is detached, which makes every helper below fail.
     */
    private JBaseHeaderActivity getParentActivity() {
        return (JBaseHeaderActivity) getActivity();
    }

    protected void setTitle(String title) {
        getParentActivity().setTitle(title);
    }

    protected TextView getTitle() {
        return getParentActivity().getTxtTitle();
    }

    protected void setTitleClickListener(View.OnClickListener listener) {
        getParentActivity().setTitleClickListener(listener);
    }

    protected void setTitleArrowVisible(boolean visible) {
        getParentActivity().setTitleArrowVisible(visible);
    }

    protected void setNavigationIcon(int resId, View.OnClickListener listener) {
        getParentActivity().setNavigationIcon(resId, listener);
    }

    protected void setNavigationIcon(Drawable drawable, View.OnClickListener listener) {
        getParentActivity().setNavigationIcon(drawable, listener);
    }

    protected void clearNavigationIcon() {
        getParentActivity().clearNavigationIcon();
    }

    protected void setActionBarVisible(boolean visible) {
        getParentActivity().setActionBarVisible(visible);
    }

    protected void setStatusBarBackgroundAlpha(float alpha) {
        getParentActivity().setStatusBarBackgroundAlpha(alpha);
    }

    protected void setActionBarBackgroundAlpha(float alpha) {
        getParentActivity().setActionBarBackgroundAlpha(alpha);
    }

    /**
     * 更新父Activity的标题栏，默认不做处理，子类可重写
     */
    public void updateParentActivityHeader() {
    }
}
