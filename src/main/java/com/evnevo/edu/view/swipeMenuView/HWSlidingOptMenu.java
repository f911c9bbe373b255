/*
 * Shows a two-action popup (voice and comment) beside an anchor view and reports the tapped action
 * to a listener. show is the only way in. It constructs the menu, whose init reads sizes and then
 * inflates and binds the layout. show then sets the listener and places the popup. Each tap
 * dismisses the popup before notifying the listener, if one was given.
 */
package com.evnevo.edu.view.swipeMenuView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;

public class HWSlidingOptMenu extends PopupWindow {

    private int width;
    private int height;
    private int margin;

    private HWSlidingOptMenu(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        // Sizes come from dimension resources in pixels; show reuses width and margin for
        // placement.
        final Resources resources = context.getResources();
        width = resources.getDimensionPixelOffset(R.dimen.dp128);
        height = resources.getDimensionPixelOffset(R.dimen.dp32);
        margin = resources.getDimensionPixelOffset(R.dimen.dp10);

        View contentView = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_sliding_opt, null);

        // Links the @OnClick methods below to lyt_like and lyt_comment, so both ids must be
        // present in this layout.
        ButterKnife.bind(this, contentView);

        // The like slot is relabelled as the voice action, with its icon drawn left of the text.
        TextView txtLike = ButterKnife.findById(contentView, R.id.txt_like);
        txtLike.setText("语音");
        txtLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.hw_approval_voice, 0, 0, 0);
        TextView txtComment = ButterKnife.findById(contentView, R.id.comment);
        txtComment.setText("评语");
        txtComment.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.hw_approval_brush, 0, 0, 0);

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
        if (listener != null) {
            listener.onVoiceClicked();
        }
    }

    @OnClick(R.id.lyt_comment)
    void onCommentClicked() {
        dismiss();
        if (listener != null) {
            listener.onCommentClicked();
        }
    }

    public static HWSlidingOptMenu show(Context context, View anchor, OnActionClickedListener listener) {
        final HWSlidingOptMenu menu = new HWSlidingOptMenu(context);
        menu.setOnActionClickedListener(listener);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // x puts the popup's right edge margin pixels left of the anchor's padded left edge. For
        // example, anchor x 500, width 256, margin 20 and padding 8 give 232. The popup's top sits
        // half the anchor's measured height above the anchor's top.
        menu.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - menu.width - menu.margin + anchor.getPaddingLeft(), location[1] - anchor.getMeasuredHeight() / 2);
        return menu;
    }

    private OnActionClickedListener listener;

    private void setOnActionClickedListener(OnActionClickedListener listener) {
        this.listener = listener;
    }

    public interface OnActionClickedListener {
         void onVoiceClicked();
         void onCommentClicked();
    }
}
