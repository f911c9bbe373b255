/*
 * Base for prompt menus: a subclass supplies the view and binds dataArray into it.
 * PromptViewHelper gets that view, the listener hookups and the placement strategy from here.
 * getPromptView builds and binds the view on its first call and returns the same instance
 * afterwards. Placement tries each requested side in order and takes the first where the whole
 * menu fits vertically on screen, or the last side given if none fits.
 */
package com.evnevo.edu.view.promptview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.evnevo.edu.view.promptview.location.ICalculateLocation;

/**
 * 长按弹出的提示菜单的外观：子类造出菜单 View 并把 dataArray 的各项放进去，
 * 点中第 i 项时调用 onItemClick(i)。菜单默认出现在目标正上方居中，上方放不下时放到下方。
 */
public abstract class PromptViewManager {

    /** 提示在目标上方。 */
    public static final int ALIGN_TOP = 0;
    /** 提示在目标下方。 */
    public static final int ALIGN_BOTTOM = 1;

    protected final Activity activity;
    protected final String[] dataArray;
    /**
     * Built lazily by getPromptView, so inflateView and bindData run only once.
     */
    private View promptView;
    private PromptViewHelper.OnItemClickListener onItemClickListener;
    private Runnable onDismissRequest;

    protected PromptViewManager(Activity activity, String[] dataArray) {
        this.activity = activity;
        this.dataArray = dataArray;
    }

    /** 造出菜单 View。 */
    protected abstract View inflateView();

    /** 把各项放进 inflateView 造出的 View。 */
    protected abstract void bindData(View view, String[] dataArray);

    View getPromptView() {
        if (promptView == null) {
            promptView = inflateView();
            bindData(promptView, dataArray);
        }
        return promptView;
    }

    void setOnItemClickListener(PromptViewHelper.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    void setOnDismissRequest(Runnable onDismissRequest) {
        this.onDismissRequest = onDismissRequest;
    }

    /** 子类在第 position 项被点中时调用：收起菜单并报给监听。 */
    protected void onItemClick(int position) {
        // Dismissing runs before the listener, so the popup is already closing when the listener
        // reacts.
        if (onDismissRequest != null) {
            onDismissRequest.run();
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    ICalculateLocation getCalculateLocation() {
        return new ICalculateLocation() {
            @Override
            public int[] calculate(int[] align, View targetView, View promptView) {
                int[] location = new int[2];
                targetView.getLocationOnScreen(location);
                int screenHeight = targetView.getResources().getDisplayMetrics().heightPixels;
                // Centers the menu horizontally: a target at x 200 with width 100 and a menu width
                // of 160 gives 200 + (100 - 160) / 2 = 170.
                int x = location[0] + (targetView.getWidth() - promptView.getMeasuredWidth()) / 2;
                // The last side listed is the fallback when no side fits.
                int chosen = align[align.length - 1];
                int y = 0;
                for (int a : align) {
                    y = a == ALIGN_TOP ? location[1] - promptView.getMeasuredHeight()
                            : location[1] + targetView.getHeight();
                    // A side fits only if the menu lies fully between the top of the screen and
                    // heightPixels. For example, a target top of 50 and a menu height of 100 give
                    // y = -50 for the top side, so the bottom side is chosen.
                    if (y >= 0 && y + promptView.getMeasuredHeight() <= screenHeight) {
                        chosen = a;
                        break;
                    }
                }
                y = chosen == ALIGN_TOP ? location[1] - promptView.getMeasuredHeight()
                        : location[1] + targetView.getHeight();
                // Coordinates are clamped at 0, so a menu that would start left of or above the
                // screen is placed at its edge.
                return new int[]{chosen, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y)};
            }
        };
    }

}
