/*
 * Wires up the long-press menu. addPrompt installs a long-click listener that shows the menu in a
 * PopupWindow placed by the manager's ICalculateLocation. The manager asks this helper, through a
 * Runnable, to dismiss the popup before it reports a click. The listener and the manager can be
 * set in either order, because each setter passes the listener on to whichever is present.
 */
package com.evnevo.edu.view.promptview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 长按提示菜单：addPrompt 的 View 被长按时，在它上方（放不下时在下方）弹出 PromptViewManager 的菜单，
 * 点中一项后收起菜单并报 OnItemClickListener；点菜单外收起。
 */
public class PromptViewHelper {

    private PromptViewManager mPromptViewManager;
    /**
     * Created on the first show and reused afterwards, holding the view the manager supplied at
     * that time.
     */
    private PopupWindow mPopupWindow;
    private OnItemClickListener mOnItemClickListener;

    /** context 为弹出菜单所在的界面；菜单本身由 PromptViewManager 造出。 */
    public PromptViewHelper(Context context) {
    }

    public void setPromptViewManager(PromptViewManager promptViewManager) {
        mPromptViewManager = promptViewManager;
        // Passes on a listener set earlier, or null if none was set.
        mPromptViewManager.setOnItemClickListener(mOnItemClickListener);
        mPromptViewManager.setOnDismissRequest(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (mPromptViewManager != null) {
            mPromptViewManager.setOnItemClickListener(listener);
        }
    }

    public void addPrompt(View view) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                show(v);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    private void show(View target) {
        if (mPromptViewManager == null) {
            return;
        }
        View promptView = mPromptViewManager.getPromptView();
        if (mPopupWindow == null) {
            // The window wraps the menu's own size; the true argument makes it focusable.
            mPopupWindow = new PopupWindow(promptView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A transparent background together with outside-touchable lets a touch outside the
            // popup close it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindow.setOutsideTouchable(true);
        }
        // UNSPECIFIED specs measure the menu at its natural size, which calculate reads through
        // getMeasuredWidth and getMeasuredHeight before the popup is shown.
        promptView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Top is tried first and bottom second. The result holds the chosen side, gravity, x and
        // y; only the last three are used here.
        int[] location = mPromptViewManager.getCalculateLocation().calculate(
                new int[]{PromptViewManager.ALIGN_TOP, PromptViewManager.ALIGN_BOTTOM}, target, promptView);
        mPopupWindow.showAtLocation(target, location[1], location[2], location[3]);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
