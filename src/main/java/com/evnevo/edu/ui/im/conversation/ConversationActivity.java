/*
 * Shows the messaging conversation screen, which can be started from an activity or from a
 * fragment through launch. The layout id and the choice of no navigation icon go to the base
 * header activity through requestLayout and requestNavigationIcon. After super.onCreate, a
 * ConversationPresenterRongImpl is created; its attachView calls back into initUI, which hides the
 * action bar.
 */
package com.evnevo.edu.ui.im.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

public class ConversationActivity extends JBaseHeaderActivity implements ConversationView {

    ConversationPresenter mPresenter;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ConversationActivity.class)
        );
    }

    public static void launch(Fragment fragment) {
        // Uses the fragment's host activity as the context for the intent.
        fragment.startActivity(new Intent(fragment.getActivity(), ConversationActivity.class)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created after super.onCreate, so initUI runs once the base activity has
        // done its own setup.
        mPresenter = new ConversationPresenterRongImpl(this);
        mPresenter.attachView();
    }

    @Override
    public void initUI() {
        setActionBarVisible(false);
    }

    @Override
    public void releaseUI() {

    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_conversation_im;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return false;
    }


}
