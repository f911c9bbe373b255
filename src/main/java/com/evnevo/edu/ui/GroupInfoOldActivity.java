/*
 * Header activity that adds no behaviour to JBaseHeaderActivity.
 */
package com.evnevo.edu.ui;

import com.evnevo.edu.ui.base.JBaseHeaderActivity;

public class GroupInfoOldActivity extends JBaseHeaderActivity {
}
