/*
 * Shows a like/comment popup beside an anchor view for one memory item and hands the tapped
 * action, with that item, to a listener. show constructs the menu, whose init stores the item,
 * reads sizes and inflates and binds the layout. show then sets the listener and places the popup.
 * Each tap dismisses the popup, records an operation log entry, then notifies the listener.
 */
package com.evnevo.edu.view.swipeMenuView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.utils.SaveOperationLogUtils;

public class JSlidingOptMenu extends PopupWindow {

    private JFriendsMemoryBean.DataBean.DtMemoryBean memory;
    private int width;
    private int height;
    private int margin;

    private JSlidingOptMenu(Context context, JFriendsMemoryBean.DataBean.DtMemoryBean memory) {
        super(context);
        init(context, memory);
    }

    private void init(Context context, JFriendsMemoryBean.DataBean.DtMemoryBean memory) {

        // The item must be non-null, because init and onLikeClicked both read its praise flag.
        this.memory = memory;

        final Resources resources = context.getResources();
        width = resources.getDimensionPixelOffset(R.dimen.dp128);
        height = resources.getDimensionPixelOffset(R.dimen.dp32);
        margin = resources.getDimensionPixelOffset(R.dimen.dp10);

        View contentView = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_sliding_opt, null);

        // Binds the @OnClick handlers below to lyt_like and lyt_comment, which the layout must
        // contain.
        ButterKnife.bind(this, contentView);

        TextView txtLike = ButterKnife.findById(contentView, R.id.txt_like);
        // Praise flag "1" shows the cancel label; anything else, null included, shows the like
        // label, since TextUtils.equals tolerates null.
        txtLike.setText(TextUtils.equals(memory.getIsPraise(), "1") ? "取消" : "赞");

        setContentView(contentView);

        setWidth(width);
        setHeight(height);

        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);

        setAnimationStyle(R.style.JEMOptionMoreStyle);
    }

    @OnClick(R.id.lyt_like)
    void onLikeClicked() {
        dismiss();
        SaveOperationLogUtils.addOperationLogData("cg010");
        if (listener != null) {
            // isLike is the state to switch to: flag "1" gives false, and any other value gives
            // true.
            listener.onLikeClicked(memory, !TextUtils.equals(memory.getIsPraise(), "1"));
        }
    }

    @OnClick(R.id.lyt_comment)
    void onCommentClicked() {
        dismiss();
        SaveOperationLogUtils.addOperationLogData("cg011");
        if (listener != null) {
            // No comment is passed, only the memory item.
            listener.onCommentClicked(memory, null);
        }
    }

    public static JSlidingOptMenu show(Context context, View anchor, JFriendsMemoryBean.DataBean.DtMemoryBean memory, OnActionClickedListener listener) {
        final JSlidingOptMenu menu = new JSlidingOptMenu(context, memory);
        menu.setOnActionClickedListener(listener);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Same placement as HWSlidingOptMenu: the popup's right edge sits margin pixels left of
        // the anchor's padded left edge. Its top sits half the anchor's height above the anchor's
        // top.
        menu.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - menu.width - menu.margin + anchor.getPaddingLeft(), location[1] - anchor.getMeasuredHeight() / 2);
        return menu;
    }

    private OnActionClickedListener listener;

    private void setOnActionClickedListener(OnActionClickedListener listener) {
        this.listener = listener;
    }

    public interface OnActionClickedListener {
        void onLikeClicked(JFriendsMemoryBean.DataBean.DtMemoryBean memory, boolean isLike);

        void onCommentClicked(JFriendsMemoryBean.DataBean.DtMemoryBean memory, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean comment);
    }
}
