/*
 * Lets the user pick a target directory on the network disk. launch packs a title, the starting
 * path entries, a forbidden-directory list and any caller extras into the intent. onCreate unpacks
 * them and shows DiskDirPickerFragment in R.id.content with those path entries. The fragment
 * handles navigation and calls back into cancel or confirm, which set the activity result and
 * finish. isDirForbidden checks against the forbidden list read in onCreate, so it gives a real
 * answer only after onCreate has run.
 */
package com.evnevo.edu.ui.networkdisk.dirpicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.google.common.base.Preconditions;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.DiskFileWrappedBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 描述: 用于选择移动、复制等 目的路径的选择
 */

public class DiskDirPickerActivity extends JBaseHeaderActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_DIRS = "dirs";
    private String title;
    private List<DiskFileWrappedBean> wrappedDirs;
    private List<DiskFileBean> forbiddenDirs;

    @Override
    protected int requestLayout() {
        return R.layout.activity_disk_dir_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        wrappedDirs = getIntent().getParcelableArrayListExtra(EXTRA_DIRS);
        // The key is also written as a literal in launch, so both places must keep the same
        // spelling.
        forbiddenDirs = getIntent().getParcelableArrayListExtra("forbidden_disk_dirs");
        setTitle(title);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, DiskDirPickerFragment.newInstance(wrappedDirs))
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // Back pops one directory level while the fragment's path has more than one entry. At the
        // first level it falls through to the default, which finishes with the activity's default
        // result, RESULT_CANCELED.
        if (topFragment != null && topFragment instanceof DiskDirPickerFragment && ((DiskDirPickerFragment) topFragment).canBack()) {
            ((DiskDirPickerFragment) topFragment).goBack();
        } else {
            super.onBackPressed();
        }
    }

    //取消目录选择
    public void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    //确定目录选择
    public void confirm(DiskFileBean dir) {
        Intent data = new Intent();
        data.putExtra("dir", dir);
        data.putParcelableArrayListExtra("wrapped_dirs", (ArrayList<? extends Parcelable>) wrappedDirs);
        // The launch extras (title, dirs, forbidden list and the caller's bundle) are echoed back
        // so the caller can tell which request this result answers. Because putExtras runs last, a
        // launch extra keyed dir or wrapped_dirs replaces the value set above.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            data.putExtras(bundle);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public boolean isDirForbidden(DiskFileBean dir) {
        boolean isForbidden = false;
        // A null forbidden list means nothing is forbidden, and matching relies on
        // DiskFileBean.equals.
        for (int i = 0; forbiddenDirs != null && i < forbiddenDirs.size(); i++) {

            if (forbiddenDirs.get(i).equals(dir)) {
                isForbidden = true;
                break;
            }
        }
        return isForbidden;
    }

    public static void launch(Object from, String title,
                              List<DiskFileWrappedBean> wrappedDirs,
                              List<DiskFileBean> forbiddenDirs,
                              Bundle bundle, int requestCode) {
        //检查启动目录的容器
        from = Preconditions.checkNotNull(from);
        // The application context is used only to resolve the target class, so building the intent
        // does not depend on what from is.
        Intent intent = new Intent();
        intent.setClass(App.getApp(), DiskDirPickerActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        // The casts need real ArrayLists of Parcelable entries, or they throw ClassCastException;
        // a null list is stored as null.
        intent.putParcelableArrayListExtra(EXTRA_DIRS, (ArrayList<? extends Parcelable>) wrappedDirs);
        intent.putParcelableArrayListExtra("forbidden_disk_dirs", (ArrayList<? extends Parcelable>) forbiddenDirs);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Activity is tested before Context because every Activity is also a Context and would
        // otherwise take the branch that starts without a result. A plain Context gets no result
        // back and requestCode is ignored, and any other type throws.
        if (from instanceof Fragment) {
            ((Fragment) from).startActivityForResult(intent, requestCode);
        } else if (from instanceof Activity) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else if (from instanceof Context) {
            ((Context) from).startActivity(intent);
        } else {
            throw new RuntimeException("Unknown context to start DiskDirPickerActivity");
        }
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }
}
