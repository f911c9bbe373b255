package com.evnevo.edu.ui.office.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.MWorkAppMenuBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.office.workapp.WorkAppFragment;

/**
 * 办公应用的二级菜单: an office app that has child apps opens here, titled with its name, and
 * shows its children in the office app grid (WorkAppFragment loaded with the app's id as the
 * parent menu).
 */
public class OfficeAppActivity extends JBaseHeaderActivity {

    private static final String EXTRA_MENU = "menu";

    public static void startInstance(Context context, MWorkAppMenuBean.DataBean.IconMenuBean menu) {
        Intent intent = new Intent(context, OfficeAppActivity.class);
        intent.putExtra(EXTRA_MENU, menu);
        context.startActivity(intent);
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_office_app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MWorkAppMenuBean.DataBean.IconMenuBean menu = getIntent().getParcelableExtra(EXTRA_MENU);
        setTitle(menu.getFullName());
        // The fragment is kept across recreation by the fragment manager; only the first create adds it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_office_app, WorkAppFragment.getInstance(menu.getId()))
                    .commit();
        }
    }
}
