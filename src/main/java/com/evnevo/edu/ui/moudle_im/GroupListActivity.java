/*
 * Shows the group list screen with the fragment_group_list layout and a navigation icon; onCreate
 * adds nothing beyond the base header activity's setup.
 */
package com.evnevo.edu.ui.moudle_im;

import android.os.Bundle;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

/**
 * 功能：群列表页面
 */
public class GroupListActivity extends JBaseHeaderActivity {

	@Override
	protected int requestLayout() {
		return R.layout.fragment_group_list;
	}


	@Override
	protected boolean requestNavigationIcon() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
