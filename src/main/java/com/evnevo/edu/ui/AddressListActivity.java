/*
 * Header activity titled as the address book, using the same contacts layout with a navigation
 * icon, but adding no fragment of its own to it.
 */
package com.evnevo.edu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

public class AddressListActivity extends JBaseHeaderActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("通讯录");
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
