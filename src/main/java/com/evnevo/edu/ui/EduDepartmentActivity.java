/*
 * Shows a screen titled 教育局 using the contacts layout with the header's navigation icon enabled.
 * It adds nothing beyond the layout, icon and title.
 */
package com.evnevo.edu.ui;

import android.os.Bundle;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

/**
 * description: 教育局
 */
public class EduDepartmentActivity extends JBaseHeaderActivity {

    @Override
    protected int requestLayout() {
        return R.layout.activity_contacts;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("教育局");
    }
}
