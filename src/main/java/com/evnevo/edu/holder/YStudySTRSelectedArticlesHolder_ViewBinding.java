/*
 * Sets the four view fields of a YStudySTRSelectedArticlesHolder from its row layout and sends
 * clicks on ll_str_item, through a debouncing listener, to the holder's onClick. unbind nulls the
 * fields, detaches the click listener from the saved view and drops both references.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class YStudySTRSelectedArticlesHolder_ViewBinding implements Unbinder {
    private YStudySTRSelectedArticlesHolder target;

    /**
     * Kept only so unbind can detach the listener. The anonymous listener captures target, so
     * without this the view would keep the holder reachable.
     */
    private View viewLlStrItem;

    public YStudySTRSelectedArticlesHolder_ViewBinding(final YStudySTRSelectedArticlesHolder target, View source) {
        this.target = target;

        View view;
        target.ivExcellent = Utils.findRequiredViewAsType(source, R.id.iv_excellent, "field 'ivExcellent'", AppCompatImageView.class);
        target.tvStrTitle = Utils.findRequiredViewAsType(source, R.id.tv_str_title, "field 'tvStrTitle'", AppCompatTextView.class);
        target.tvStrKeyword = Utils.findRequiredViewAsType(source, R.id.tv_str_keyword, "field 'tvStrKeyword'", AppCompatTextView.class);
        target.tvStrCount = Utils.findRequiredViewAsType(source, R.id.tv_str_count, "field 'tvStrCount'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_str_item, "method 'onClick'");
        viewLlStrItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YStudySTRSelectedArticlesHolder target = this.target;
        // A second unbind throws, because this.target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivExcellent = null;
        target.tvStrTitle = null;
        target.tvStrKeyword = null;
        target.tvStrCount = null;

        viewLlStrItem.setOnClickListener(null);
        viewLlStrItem = null;
    }
}
