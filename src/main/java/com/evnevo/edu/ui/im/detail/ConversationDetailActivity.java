/*
 * Conversation detail screen that only tells the base header activity which layout to show and
 * that a navigation icon is wanted.
 */
package com.evnevo.edu.ui.im.detail;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

public class ConversationDetailActivity extends JBaseHeaderActivity {

    @Override
    protected int requestLayout() {
        return R.layout.activity_conversation_detail_im;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }
}
