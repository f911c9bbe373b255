/*
 * Shows the address book screen: a header activity with the contacts layout and a back navigation
 * icon, whose container is filled with an AddressListFragment when it is created.
 */
package com.evnevo.edu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evnevo.edu.R;
import com.evnevo.edu.fragment.AddressListFragment;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

public class AddressBookActivity extends JBaseHeaderActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("通讯录");
        // replace swaps out any fragment already in fl_container, and commitAllowingStateLoss lets
        // the commit go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,new AddressListFragment()).commitAllowingStateLoss();

    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_contacts;
    }
}
