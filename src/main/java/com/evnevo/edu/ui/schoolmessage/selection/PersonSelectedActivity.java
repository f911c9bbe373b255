/*
 * Screen with the navigation icon enabled that gives fragment_new_mail_list as its content layout
 * to JBaseHeaderActivity.
 */
package com.evnevo.edu.ui.schoolmessage.selection;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

public class PersonSelectedActivity extends JBaseHeaderActivity {
    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.fragment_new_mail_list;
    }
}
