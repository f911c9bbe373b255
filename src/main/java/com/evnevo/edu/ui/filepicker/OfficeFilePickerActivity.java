/*
 * Lists office documents found under the external storage root in an expandable list, one group
 * per document kind, and returns the ticked ones to the caller. onCreate builds the five kinds in
 * fileTypes, whose order fixes the index that typeOf returns and that scan uses to pick a bucket,
 * then starts loadDocuments. loadDocuments walks the tree through scan, keeps only the non-empty
 * buckets, and hands groups and their children to the adapter as matching lists. The select-all
 * label, the done item's title and its enabled state follow the adapter's selection, and confirm
 * turns that selection into MediaBean results.
 */
package com.evnevo.edu.ui.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.media.MediaBean;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;

import droidninja.filepicker.models.Document;
import droidninja.filepicker.models.FileType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Picks office documents (Word, Excel, PowerPoint, PDF, text) found on the device's storage, one
 * group per kind. The extras it was started with come back with the result: the chosen files as a
 * MediaBean list under "data" and the target folder "dir" under "result_dir".
 */
public class OfficeFilePickerActivity extends JBaseHeaderActivity {

    /**
     * Menu item ID of the done action; onCreateOptionsMenu adds the item under it,
     * onPrepareOptionsMenu finds it by it and onOptionsItemSelected matches it.
     */
    private static final int ACTION_DONE = 1;

    /**
     * Folders deeper than this below the storage root are not searched.
     */
    private static final int MAX_DEPTH = 6;

    ExpandableListView expandableListView;
    TextView tvEmpty;
    TextView tvSelectAll;
    TextView tvSelectedCount;

    /**
     * Set in onCreate before loadDocuments runs, so the scan result callback and the menu methods
     * find it in place.
     */
    private FileExpandedAdapter adapter;
    /**
     * The order matters: an index into this list is a document kind, shared by typeOf, the buckets
     * scan fills and the group filtering in loadDocuments.
     */
    private List<FileType> fileTypes;

    @Override
    protected int requestLayout() {
        return R.layout.activity_office_file_picker;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择文档");

        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        tvSelectedCount = (TextView) findViewById(R.id.tv_selected_count);

        // Each kind's icon comes from a sample name with that kind's extension, such as "a.doc"
        // for WORD. typeOf compares against lower-cased extensions, so the entries here must be
        // lower case.
        fileTypes = Lists.newArrayList(
                new FileType("WORD", new String[]{"doc", "docx"}, FilePreviewUtils.defaultFileIcon("a.doc")),
                new FileType("EXCEL", new String[]{"xls", "xlsx"}, FilePreviewUtils.defaultFileIcon("a.xls")),
                new FileType("PPT", new String[]{"ppt", "pptx"}, FilePreviewUtils.defaultFileIcon("a.ppt")),
                new FileType("PDF", new String[]{"pdf"}, FilePreviewUtils.defaultFileIcon("a.pdf")),
                new FileType("TXT", new String[]{"txt"}, FilePreviewUtils.defaultFileIcon("a.txt")));

        adapter = new FileExpandedAdapter(this);
        expandableListView.setAdapter(adapter);
        // After the adapter changes its selection, invalidateOptionsMenu makes
        // onPrepareOptionsMenu recompute the done item's count and enabled state.
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.setSelectedAll();
                invalidateOptionsMenu();
            }
        });
        // The adapter is already set at this point, so the select-all label is chosen from its
        // current state.
        notifySelectCountChanged(0);
        loadDocuments();
    }

    /**
     * Searches the storage off the main thread and shows the groups that have documents, newest
     * first in each.
     */
    private void loadDocuments() {
        final File root = Environment.getExternalStorageDirectory();
        // defer builds the result only when subscribed, so the whole disk walk runs on the
        // scheduler the helper chooses rather than while the chain is being built.
        Observable.defer(new Func0<Observable<List<List<Document>>>>() {
            @Override
            public Observable<List<List<Document>>> call() {
                // One empty bucket per entry of fileTypes, in the same order, so scan can add a
                // document by its kind index.
                List<List<Document>> documents = Lists.newArrayList();
                for (int i = 0; i < fileTypes.size(); i++) {
                    documents.add(new ArrayList<Document>());
                }
                scan(root, 0, documents);
                return Observable.just(documents);
            }
        })
                .compose(JRxUtils.<List<List<Document>>>rxIOSchedulerHelper())
                .subscribe(new Action1<List<List<Document>>>() {
                    @Override
                    public void call(List<List<Document>> documents) {
                        // Empty kinds are dropped while groups and children stay parallel lists,
                        // so group i owns children i. With only PDF files found, groups holds the
                        // single PDF kind.
                        List<FileType> groups = Lists.newArrayList();
                        List<List<Document>> children = Lists.newArrayList();
                        for (int i = 0; i < fileTypes.size(); i++) {
                            if (documents.get(i).size() > 0) {
                                groups.add(fileTypes.get(i));
                                children.add(documents.get(i));
                            }
                        }
                        adapter.setData(groups, children);
                        // With no document of any kind, the empty hint replaces the list.
                        boolean empty = groups.isEmpty();
                        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                        expandableListView.setVisibility(empty ? View.GONE : View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JToastUtils.show("文档读取失败");
                    }
                });
    }

    /**
     * Walks dir depth-first from depth 0 at the root, recursing while depth is below MAX_DEPTH, so
     * folders down to six levels below the root still have their files listed. Hidden entries are
     * skipped, and a folder that listFiles cannot read (null) adds nothing.
     */
    private void scan(File dir, int depth, List<List<Document>> documents) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    scan(file, depth + 1, documents);
                }
                continue;
            }
            int type = typeOf(file.getName());
            if (type < 0) {
                continue;
            }
            Document document = new Document(file.getName(), file.getAbsolutePath());
            // Size and time are kept as decimal strings; the ordering loop below parses the time
            // back with Long.parseLong.
            document.setSize(String.valueOf(file.length()));
            document.setModificationDate(String.valueOf(file.lastModified()));
            List<Document> group = documents.get(type);
            // Insertion keeps the bucket newest first: the index moves past every entry at least
            // as new, so a file with an equal time goes after those already there. With times 30,
            // 20, 10 and a new file at 20, the index stops at 2 and the bucket becomes 30, 20, 20,
            // 10.
            int index = 0;
            while (index < group.size()
                    && Long.parseLong(group.get(index).getModificationDate()) >= file.lastModified()) {
                index++;
            }
            group.add(index, document);
        }
    }

    /**
     * Index in fileTypes of the group the name's extension belongs to, or -1.
     */
    private int typeOf(String name) {
        // Only the text after the last dot counts, lower-cased with a fixed locale:
        // "Report.final.PDF" gives "pdf" and index 3, while "README" with no dot gives -1.
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return -1;
        }
        String extension = name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
        for (int i = 0; i < fileTypes.size(); i++) {
            for (String candidate : fileTypes.get(i).extensions) {
                if (candidate.equals(extension)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Expands each group the adapter reports at the time of the call.
     */
    public void expandAllGroup() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * The null check covers a call made before the adapter is created; with an adapter, the
     * select-all label switches to its cancel form once everything is selected.
     */
    public void notifySelectCountChanged(int count) {
        tvSelectedCount.setText("已选" + count + "个");
        tvSelectAll.setText(adapter != null && adapter.isSeletedAll() ? "取消全选" : "全选");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, ACTION_DONE, 0, "确定").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after each invalidateOptionsMenu: with 3 selected the title becomes "确定(3)", and
        // with none the item is disabled.
        int count = adapter.getSelectedList().size();
        MenuItem done = menu.findItem(ACTION_DONE);
        done.setTitle(count > 0 ? "确定(" + count + ")" : "确定");
        done.setEnabled(count > 0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ACTION_DONE) {
            confirm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the chosen documents; nothing chosen gets the code's hint instead.
     */
    void confirm() {
        // Each selected Document becomes a MediaBean whose ID is its path's hash code, so the same
        // path always gives the same ID.
        List<Document> selected = adapter.getSelectedList();
        if (selected.isEmpty()) {
            JToastUtils.show("请选择文件");
            return;
        }
        ArrayList<MediaBean> medias = Lists.newArrayList();
        for (Document document : selected) {
            MediaBean media = new MediaBean();
            media.setId((long) document.getPath().hashCode());
            media.setPath(document.getPath());
            medias.add(media);
        }
        // The caller's extras are copied before result_dir and data are put, so those two keys
        // replace any same-named extra the caller sent.
        Intent data = new Intent();
        if (getIntent().getExtras() != null) {
            data.putExtras(getIntent().getExtras());
        }
        // When the caller passed no "dir", result_dir is put as null.
        DiskFileBean dir = getIntent().getParcelableExtra("dir");
        data.putExtra("result_dir", dir);
        data.putParcelableArrayListExtra("data", medias);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * extras carry the upload target ("dir", "wrapped_dirs"); they are handed back with the
     * result.
     */
    public static void launch(Activity activity, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, OfficeFilePickerActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
