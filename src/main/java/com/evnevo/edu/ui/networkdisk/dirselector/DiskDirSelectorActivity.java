/*
 * Lets the user pick a network-disk folder by hosting a stack of folder-browsing fragments.
 * `launch` packs the title, upload paths, moving files and forbidden dirs into the intent, and
 * `onCreate` reads them back and shows a root fragment whose id is empty. Each fragment reports
 * itself through `setCurrentFragment` from its `onPrepareOptionsMenu`, and that decides whether
 * the new-folder menu item is visible. Fragments end the flow through `confirm` or `cancel`.
 * `confirm` returns the upload paths and moving files in the result together with the chosen dir,
 * so the caller gets its own inputs back.
 */
package com.evnevo.edu.ui.networkdisk.dirselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.common.base.Preconditions;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

import java.util.ArrayList;
import java.util.List;

public class DiskDirSelectorActivity extends JBaseHeaderActivity {
	/**
	 * Menu item id, checked in `onOptionsItemSelected` to start folder creation.
	 */
	private static final int ACTION_NEW_DIR = 1;

	private MenuItem menuNewDir;
	private List<String> uploadFilePaths;
	private List<DiskFileBean> movingFiles;
	private List<DiskFileBean> forbiddenDirs;
	/**
	 * The fragment on top of the stack, set from its `onPrepareOptionsMenu`; the new-folder action
	 * acts on its dir.
	 */
	private DiskDirSelectorFragment currentFragment;

	@Override
	protected boolean requestNavigationIcon() {
		return true;
	}

	@Override
	protected int requestLayout() {
		return R.layout.activity_disk_dir_selector;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any of these lists may be null if the caller passed null; `isDirForbidden` tolerates a
		// null `forbiddenDirs`.
		uploadFilePaths = getIntent().getStringArrayListExtra("upload_file_paths");
		movingFiles = getIntent().getParcelableArrayListExtra("moving_files");
		forbiddenDirs = getIntent().getParcelableArrayListExtra("forbidden_disk_dirs");
		setTitle(getIntent().getStringExtra("title"));
		// The root is added only on first creation; on re-creation the fragment manager restores
		// the existing stack, so adding it again would duplicate it.
		if (savedInstanceState == null) {
			loadContentFragment(DiskDirSelectorFragment.newRootDiskDir(""));
		}
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// The item starts hidden and is shown by `setCurrentFragment` only while a non-root dir is
		// current.
		menuNewDir = menu.add(Menu.NONE, ACTION_NEW_DIR, 0, "新建文件夹");
		menuNewDir.setIcon(R.mipmap.disk_menu_newdir);
		menuNewDir.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menuNewDir.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ACTION_NEW_DIR) {
			// Relies on `currentFragment` being set, which happens once a fragment's options menu
			// has been prepared.
			currentFragment.showCreateNewDirDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 设置当前显示的Fragment
	 * @param fragment
	 */
	public void setCurrentFragment(DiskDirSelectorFragment fragment) {
		this.currentFragment = fragment;
		// Guards against the menu not having been created yet.
		if (menuNewDir != null) {
			// A root dir built by `newRootDiskDir("")` has an empty id, so the item stays hidden
			// at the root and shows in any subfolder.
			menuNewDir.setVisible(!TextUtils.isEmpty(fragment.getDir().getId()));
		}
	}

	private void loadContentFragment(DiskFileBean dir) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The root is placed with `replace` and no back stack entry, so pressing back at the root
		// leaves the activity. Its tag is the dir id.
		ft.replace(R.id.content, DiskDirSelectorFragment.newInstance(dir, null), dir.getId());
		ft.commitAllowingStateLoss();
	}

	// true if the dir is one of the forbidden dirs passed in at launch
	public boolean isDirForbidden(DiskFileBean dir) {
		// Matching uses `DiskFileBean.equals`, so what counts as the same dir depends on that
		// method.
		for (int i = 0; forbiddenDirs != null && i < forbiddenDirs.size(); i++) {
			if (forbiddenDirs.get(i).equals(dir)) {
				return true;
			}
		}
		return false;
	}

	public void cancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Returns `RESULT_OK` with the chosen dir under `dir`, plus the original upload paths and
	 * moving files unchanged.
	 */
	public void confirm(DiskFileBean dir) {
		Intent data = new Intent();
		data.putExtra("dir", dir);
		data.putStringArrayListExtra("upload_file_paths", (ArrayList<String>) uploadFilePaths);
		data.putParcelableArrayListExtra("moving_files", (ArrayList<? extends Parcelable>)
			movingFiles);
		setResult(RESULT_OK, data);
		finish();
	}

	public static void launch(Object obj, String title, List<String> uploadFilePaths, List<DiskFileBean>
		movingFiles, List<DiskFileBean> forbiddenDirs, int requestCode) {
		// A null `obj` fails here before any intent is built.
		Preconditions.checkNotNull(obj);
		Intent intent = new Intent(App.getApp(), DiskDirSelectorActivity.class);
		intent.putExtra("title", title);
		intent.putStringArrayListExtra("upload_file_paths", (ArrayList<String>) uploadFilePaths);
		intent.putParcelableArrayListExtra("moving_files", (ArrayList<? extends Parcelable>)
			movingFiles);
		intent.putParcelableArrayListExtra("forbidden_disk_dirs", (ArrayList<? extends Parcelable>)
			forbiddenDirs);
		// Only an `Activity` or `Fragment` caller gets a result back; a plain `Context` starts the
		// screen without a request code, and any other type throws.
		if (obj instanceof Activity) {
			((Activity) obj).startActivityForResult(intent, requestCode);
		} else if (obj instanceof Fragment) {
			((Fragment) obj).startActivityForResult(intent, requestCode);
		} else if (obj instanceof Context) {
			((Context) obj).startActivity(intent);
		} else {
			throw new RuntimeException("Unknown context type:" + obj);
		}
	}

}
