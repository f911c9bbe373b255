/*
 * Vertical list of comment rows for one moment record. setMemory stores the record and rebuilds
 * every child from the record's comment list, with one inflated TextView per comment. Each row
 * reads "owner回复reply : feedback", where the owner name, and the reply name when present, are
 * clickable spans that open the moment info screen for that comment. A tap elsewhere on the row
 * goes through onClick to the registered listener, together with the record and the comment stored
 * in the row's tag.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.ui.edu.JEduMomentInfoActivity;
import com.evnevo.edu.view.swipeMenuView.JSlidingOptMenu;

public class JCommentGroupView extends LinearLayoutCompat implements View.OnClickListener {

    /**
     * Read only at click time, so it may be set before or after setMemory.
     */
    private JSlidingOptMenu.OnActionClickedListener listener;
    private JFriendsMemoryBean.DataBean.DtMemoryBean memory;

    public JCommentGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayoutCompat.VERTICAL);
    }

    public void setOnActionClickListener(JSlidingOptMenu.OnActionClickedListener listener) {
        this.listener = listener;
    }

    public void setMemory(JFriendsMemoryBean.DataBean.DtMemoryBean memory) {
        this.memory = memory;
        invalidateChildren();
    }

    private void invalidateChildren() {
        // Old rows are removed first so that repeated calls do not add duplicates; a null record
        // or a null comment list leaves the view empty.
        this.removeAllViews();
        for (int i = 0; memory != null && memory.getDtMemoryComment() != null && i < memory.getDtMemoryComment().size(); i++) {
            JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean comment = memory.getDtMemoryComment().get(i);
            TextView tv = createTextView(comment);
            addView(tv);
        }
    }

    private TextView createTextView(JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean comment) {
        // The row layout's root must be a TextView because of the cast; with no parent given, the
        // row gets this layout's default params when it is added.
        TextView tv = (TextView) (LayoutInflater.from(getContext()).inflate(R.layout.row_item_edu_moment_comment, null));
        StringBuilder stringBuilder = new StringBuilder();
        final String owner = comment.getEmployeeName();
        final String reply = comment.getToEmpName();
        final String tail = comment.getFeedback();
        stringBuilder.append(owner);
        if (!TextUtils.isEmpty(reply)) {
            // Example: owner "A", reply "B" and feedback "hi" give "A回复B : hi".
            stringBuilder.append("回复" + reply);
        }
        stringBuilder.append(" : " + tail);
        SpannableString spannableString = new SpannableString(stringBuilder);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JEduMomentInfoActivity.startWithCommentOwner(getContext(), comment);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both spans use the same link colour with no underline to mark the names.
                ds.setColor(Color.parseColor("#006d9e"));
                ds.setUnderlineText(false);
            }
        }, 0, owner.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (!TextUtils.isEmpty(reply)) {
            // The reply span starts at owner.length() + 2 to skip the two characters of 回复, so for
            // "A回复B" it covers index 3 up to 4.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JEduMomentInfoActivity.startWithCommentReply(getContext(), comment);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#006d9e"));
                    ds.setUnderlineText(false);
                }
            }, owner.length() + 2, owner.length() + 2 + reply.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        tv.setText(spannableString);
        // The tag carries the comment to onClick, which reads it back from the tapped row.
        tv.setTag(comment);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setOnClickListener(this);
        return tv;
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The record passed is the one current when the row is tapped, and the comment comes
            // from that row's tag.
            listener.onCommentClicked(memory, (JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean) v.getTag());
        }
    }
}
