/*
 * Empty activity that takes all of its behaviour from JBaseHeaderActivity.
 */
package com.evnevo.edu.ui;

import com.evnevo.edu.ui.base.JBaseHeaderActivity;

public class OrganizationalActivity extends JBaseHeaderActivity {
}
