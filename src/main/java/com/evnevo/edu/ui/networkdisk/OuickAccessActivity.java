/*
 * Shows a three-column grid of five shortcuts into the disk screens, the transport list and the
 * recycle bin. Each shortcut carries its own click listener, and the adapter's menuClick runs it.
 * A cursor loader counts the current user's disk tasks whose status lies from 100 to 199, and that
 * count appears as a badge on the transport list entry. Restore flags reported back from the
 * recycle bin are kept and handed to the caller whenever the user leaves through back.
 */
package com.evnevo.edu.ui.networkdisk;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.DiskOuickAccessBean;
import com.evnevo.edu.provider.DiskTasks;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.networkdisk.nav.OuickAccessAdapter;
import com.evnevo.edu.utils.RoleUtils;

import java.util.List;

public class OuickAccessActivity extends JBaseHeaderActivity implements OuickAccessAdapter.MenuClickListener
        , LoaderManager.LoaderCallbacks<Cursor> {
    RecyclerView recyclerView;

    private OuickAccessAdapter adapter;
    public boolean hasRecycleBinRestoreMyFile = false;  // 回收站中的文件是否已恢复我的文件
    public boolean hasRecycleBinRestoreSchoolFile = false;  // 回收站中的文件是否已恢复学校文件

    /**
     * Routes through onBackPressed so that leaving by this button also returns the restore flags.
     */
    void finishClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every back exit returns RESULT_OK with both flags, which stay false unless the recycle
        // bin reported a restore.
        Intent intent = new Intent();
        intent.putExtra("return_search_recycle_bin_restore_my_file", hasRecycleBinRestoreMyFile);
        intent.putExtra("return_search_recycle_bin_restore_school_file", hasRecycleBinRestoreSchoolFile);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_quick_access;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("更多");
        initUI();

        // Loader id 0 with this activity as its callbacks; onCreateLoader and onLoadFinished drive
        // the badge.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    private void initUI() {
        adapter = new OuickAccessAdapter(this);
        recyclerView.setAdapter(adapter);
        // Three columns, so the five menus fill one full row and leave two items on the second.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter.setMenus(getMenus());
    }

    private List<DiskOuickAccessBean> getMenus() {
        List<DiskOuickAccessBean> menus = Lists.newArrayList();
        // The third argument, the badge text, starts as null; the title doubles as the key
        // onLoadFinished searches for.
        menus.add(new DiskOuickAccessBean("我的分享", R.mipmap.disk_icon_share, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index extra chooses which DiskFileListFragment category DiskActivity opens.
                startActivity(new Intent(OuickAccessActivity.this, DiskActivity.class)
                        .putExtra("title", "我的分享")
                        .putExtra("key_word", true)
                        .putExtra("index", DiskFileListFragment.ID_MYSHARE));
            }
        }));
        menus.add(new DiskOuickAccessBean("传输列表", R.mipmap.disk_icon_uploadlist, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OuickAccessActivity.this, NetServerTransportEnumActivity.class));
            }
        }));
        menus.add(new DiskOuickAccessBean("公共文件", R.mipmap.disk_icon_public, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OuickAccessActivity.this, DiskActivity.class)
                        .putExtra("title", "公共文件")
                        .putExtra("key_word", true)
                        .putExtra("index", DiskFileListFragment.ID_COMMON));
            }
        }));
        menus.add(new DiskOuickAccessBean("其他网盘", R.mipmap.disk_icon_other, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OuickAccessActivity.this, DiskActivity.class)
                        .putExtra("title", "其他网盘")
                        .putExtra("key_word", true)
                        .putExtra("index", DiskFileListFragment.ID_OTHERS));
            }
        }));
        // The only entry started for a result, because it is the only one whose return updates the
        // restore flags.
        menus.add(new DiskOuickAccessBean("回收站", R.mipmap.disk_icon_recycle_bin, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // REQUEST_DISK_RECYCLE_BIN is the code onActivityResult checks before reading the
                // restore flags.
                startActivityForResult(new Intent(OuickAccessActivity.this, DiskActivity.class)
                        .putExtra("title", "回收站")
                        .putExtra("key_word", true)
                        .putExtra("index", DiskFileListFragment.ID_RECYCLE_BIN), JConstants.REQUEST_DISK_RECYCLE_BIN);
            }
        }));
        return menus;
    }

    @Override
    public void menuClick(View view, int position) {
        // The adapter reports only a position; the bean's stored listener decides what happens,
        // and a bean without one ignores the tap.
        DiskOuickAccessBean bean = adapter.getItemBean(position);
        if (bean.listener != null) {
            bean.listener.onClick(view);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects tasks of the current user with status at least 100 and below 200; the user id is
        // concatenated straight into the clause.
        String where = "userid = " + RoleUtils.getUserId() + " AND status >= 100 AND status < 200";
        return new CursorLoader(this, DiskTasks.CONTENT_URI, null, where, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor counts as zero tasks.
        int count = cursor == null ? 0 : cursor.getCount();
        String countStr = null;
        // 150 tasks give "99+", and so does exactly 100; 7 gives "7"; 0 leaves countStr null,
        // which clears the badge.
        if (count >= 100) {
            countStr = "99+";
        } else if (count > 0) {
            countStr = String.valueOf(count);
        }
        List<DiskOuickAccessBean> menus = adapter.getMenus();
        for (int i = 0; menus != null && i < menus.size(); i++) {
            // Matched by title text, so renaming the transport list entry in getMenus must be
            // mirrored here.
            if (TextUtils.equals(menus.get(i).getTitle(), "传输列表")) {
                menus.get(i).setNoticeNumberStr(countStr);
                // Refreshes the whole grid and stops at the first matching entry.
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Intentionally empty: no cursor reference is kept, so nothing needs releasing on reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从回收站返回时，记录文件是否已被恢复
        if (resultCode == RESULT_OK) {
            // Each recycle bin result overwrites both flags, so a later visit that restores
            // nothing sets them back to false.
            if (requestCode == JConstants.REQUEST_DISK_RECYCLE_BIN) {
                hasRecycleBinRestoreMyFile = data.getBooleanExtra("return_search_recycle_bin_restore_my_file", false);
                hasRecycleBinRestoreSchoolFile = data.getBooleanExtra("return_search_recycle_bin_restore_school_file", false);
            }
        }
        // Delegates to the base class after the flags are recorded, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
