/*
 * Text view that shows at most three lines ending in an ellipsis, and switches between that and
 * the full text on each tap.
 */
package com.evnevo.edu.view.collapsedtextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可收起的说明文字：默认最多显示 3 行，超出部分以省略号结尾；点一下展开全文，再点一下收起。
 */
public class CollapsedTextView extends AppCompatTextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private boolean mExpanded;

    public CollapsedTextView(Context context) {
        this(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        // END ellipsizing together with the max-lines limit puts the ellipsis at the end of the
        // last visible line.
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        // Integer.MAX_VALUE removes the line limit; switching back restores three lines and the
        // ellipsis set in the constructor.
        setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

}
