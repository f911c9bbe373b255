/*
 * Shows the current user's disk transfer tasks, either downloads or uploads as chosen by the
 * creation argument, in a RecyclerView fed by a CursorLoader over DiskTasks.CONTENT_URI. Each
 * loaded cursor is copied into a list of Item snapshots, and DiffUtil turns the change from the
 * old list into row updates, so only rows whose bytes or state moved are rebound. The menu toggles
 * a select mode that shows checkboxes and a manage panel, and the adapter's selectItemIds is the
 * selection shared by row taps, the select-all box, the panel and deleteTask. Tapping a row opens
 * finished files in a preview, and tapping the ring pauses or resumes unfinished ones.
 */
package com.evnevo.edu.ui.networkdisk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.common.collect.Lists;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.provider.DiskTaskUtils;
import com.evnevo.edu.provider.DiskTasks;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JSDKUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DiskFileTransportFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Bundle key for the page kind. onCreate reads it unconditionally, so the fragment has to be
     * built by newInstance or given the same argument.
     */
    private static final String EXTRA_DOWNLOAD_FLAG = "download_flag";

    /**
     * Two placeholders, filled in order by onCreateLoader: the task type, then the user id.
     */
    private static final String SELECTION = "type=? AND userid=?";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ctv_select_all)
    CheckedTextView ctvSelectAll;
    @BindView(R.id.ll_manage_panel)
    LinearLayout llManagePanel;

    /**
     * Created anew in onViewCreated, so it does not exist before the view does, and it is replaced
     * whenever the view is rebuilt.
     */
    private Adapter adapter;
    /**
     * true shows download tasks (type "0") with the download empty text; false shows upload tasks
     * (type "1").
     */
    private boolean isDownloadPage;

    public static DiskFileTransportFragment newInstance(boolean isDownloadPage) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_DOWNLOAD_FLAG, isDownloadPage);
        DiskFileTransportFragment fragment = new DiskFileTransportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called, and the manage action would not
        // appear.
        setHasOptionsMenu(true);
        isDownloadPage = getArguments().getBoolean(EXTRA_DOWNLOAD_FLAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disk_file_transport, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before initLoader, because onLoadFinished and updateManagePanelUi
        // write into it.
        rvList.setAdapter(adapter = new Adapter());
        // Change animations are turned off on this animator next, so a row whose bytes change is
        // rebound in place instead of cross-fading on every progress update.
        rvList.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Id 0 is the only loader here. initLoader reuses an existing loader with this id and
        // delivers its last result again, so a rebuilt view is refilled without a new query.
        getLoaderManager().initLoader(0, null, DiskFileTransportFragment.this);

        // The empty text and its top drawable depend on the page kind. They show only when the
        // loaded list has no rows.
        if (isDownloadPage) {
            tvEmpty.setText("您还没有下载记录哦！");
            tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.disk_download_empty, 0, 0);
        } else {
            tvEmpty.setText("这里是空的，赶快去上传吧");
            tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.disk_uoload_epty, 0, 0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_disk_file_transport, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_manage) {
            // toggleSelectMode returns the new mode, so the panel is visible exactly while select
            // mode is on. The panel controls are then synced to the current counts.
            llManagePanel.setVisibility(adapter.toggleSelectMode() ? View.VISIBLE : View.GONE);
            updateManagePanelUi();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows whose type is "0" on the download page or "1" otherwise and whose userid is the
        // current user, with all columns (null projection), highest _id first.
        return new CursorLoader(getContext(),
                DiskTasks.CONTENT_URI,
                null,
                SELECTION,
                new String[]{isDownloadPage ? "0" : "1", RoleUtils.getUserId()},
                "_id DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Rows are copied out of the cursor, so the adapter keeps no reference to it. The empty
        // text and the list then swap visibility on the new count.
        adapter.swapCursor(data);
        boolean hasItems = adapter.getItemCount() > 0;
        tvEmpty.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        rvList.setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // A null cursor yields an empty list, so every row is removed before the old cursor goes
        // away.
        adapter.swapCursor(null);
    }

    /**
     * The box's checked state means that a press should select everything. Checked selects all
     * items and unchecked clears the selection, and updateManagePanelUi then flips the box to the
     * opposite meaning.
     */
    void toggleSelectAll() {
        boolean currentIsSelected = ctvSelectAll.isChecked();
        adapter.toggleSelectAll(currentIsSelected);
        updateManagePanelUi();
    }

    /**
     * Deletes each selected task through DiskTaskUtils, one call per id, then empties the
     * selection. The items list is not changed here; rows change only when the loader delivers a
     * new cursor.
     */
    void deleteTask() {
        for (Long id : adapter.selectItemIds) {
            DiskTaskUtils.delete(getContext(), id);
        }
        adapter.selectItemIds.clear();
    }

    /**
     * Syncs the panel with the adapter. With 5 rows: 0 selected leaves the box checked, labelled
     * select-all, with delete off; 2 selected keeps that state with delete on; 5 selected unchecks
     * the box, relabels it to cancel-select-all, and keeps delete on. With 0 rows both controls
     * are disabled.
     */
    private void updateManagePanelUi() {
        int count = adapter.getItemCount();
        // Enabled state follows the row count first, and the selection branches below may then
        // turn delete off again.
        if (count == 0) {
            ctvSelectAll.setEnabled(false);
            tvDelete.setEnabled(false);
        } else {
            ctvSelectAll.setEnabled(true);
            tvDelete.setEnabled(true);
        }
        int selectCount = adapter.getSelectCount();
        if (selectCount == 0) {
            ctvSelectAll.setChecked(true);
            ctvSelectAll.setText("全选");
            tvDelete.setEnabled(false);
        } else if (selectCount < count) {
            ctvSelectAll.setChecked(true);
            ctvSelectAll.setText("全选");
            tvDelete.setEnabled(true);
        } else {
            ctvSelectAll.setChecked(false);
            ctvSelectAll.setText("取消全选");
            tvDelete.setEnabled(true);
        }
    }

    /**
     * Holds the Item snapshots shown by the list, the ids of selected rows and the select-mode
     * flag. The fragment reads selectItemIds directly.
     */
    private class Adapter extends RecyclerView.Adapter<ViewHolder> {

        private List<Item> items = Lists.newArrayList();
        /**
         * Stores task ids, not positions, so a selected task stays selected when a reload moves
         * its row. contains and remove work on boxed Long values.
         */
        private List<Long> selectItemIds = Lists.newArrayList();
        private boolean isSelectMode;

        boolean toggleSelectMode() {
            isSelectMode = !isSelectMode;
            // Entering or leaving select mode always starts with nothing selected. All rows are
            // then rebound to show or hide their checkbox.
            adapter.selectItemIds.clear();
            notifyDataSetChanged();
            return isSelectMode;
        }

        void toggleSelectAll(boolean isSelectedAll) {
            adapter.selectItemIds.clear();
            // The isSelectedAll test sits in the loop condition, so false skips the loop and
            // leaves the list empty, while true adds every item's id in list order.
            for (int i = 0; (isSelectedAll && i < adapter.items.size()); i++) {
                adapter.selectItemIds.add(adapter.items.get(i).id);
            }
            notifyDataSetChanged();
        }

        int getSelectCount() {
            return adapter.selectItemIds.size();
        }

        /**
         * Each row becomes an Item, and a null or empty cursor gives an empty list. The new list
         * is diffed against the current items, then the panel is refreshed because the counts may
         * have changed.
         */
        void swapCursor(Cursor cursor) {
            List<Item> list = Lists.newArrayList();
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    list.add(new Item(cursor));
                    cursor.moveToNext();
                }
            }
            notifyItemChanged(list);
            updateManagePanelUi();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_item_disk_file_transport, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Every view property and listener is set on each bind, because holders are reused
            // between rows in different states.
            final Item item = items.get(position);
            holder.checkBox.setChecked(selectItemIds.contains(item.id));
            holder.checkBox.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
            holder.tvTitle.setText(item.title);
            // Three display states: finished tasks show date and size and hide the ring; failed
            // tasks show the date, a full red ring with no click action and a failure text; every
            // other state shows current/total size and a blue ring that pauses or resumes.
            if (DiskTasks.isStatusSuccess(item.state)) {
                holder.tvDate.setText(YTimeUtils.getTimeUtils(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(item.lastModified))));
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvSize.setText(Formatter.formatFileSize(App.getApp(), item.totalBytes));
                holder.tvSize.setVisibility(View.VISIBLE);
                holder.flProgress.setVisibility(View.GONE);
                holder.tvStateDescription.setText("");
            } else if (DiskTasks.isStatusError(item.state)) {
                holder.tvDate.setText(YTimeUtils.getTimeUtils(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(item.lastModified))));
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvSize.setVisibility(View.GONE);
                holder.ivTaskState.setImageResource(R.mipmap.ic_task_error);
                // Setting progress to the maximum draws the ring as a full circle, so a failure
                // shows as a complete red ring.
                holder.dpProgress.setProgress(holder.dpProgress.getMax());
                holder.dpProgress.setFinishedStrokeColor(Color.parseColor("#FFFF0000"));
                holder.flProgress.setVisibility(View.VISIBLE);
                // Clearing the listener stops a reused holder from keeping the pause/resume action
                // of a running row it showed before.
                holder.flProgress.setOnClickListener(null);
                holder.tvStateDescription.setText("传输失败");
            } else {
                holder.tvDate.setVisibility(View.GONE);
                // Shows transferred and total bytes as two formatted sizes joined by "/". For
                // example, a task halfway through a 4 MB file shows both sizes, with the first
                // about half the second.
                holder.tvSize.setText(Formatter.formatFileSize(App.getApp(), item.currentBytes)
                        + "/" + Formatter.formatFileSize(App.getApp(), item.totalBytes));
                holder.tvSize.setVisibility(View.VISIBLE);
                // 193: paused, 195: waiting for network
                if (item.state == 193) {
                    holder.ivTaskState.setImageResource(R.mipmap.ic_task_run);
                    holder.tvStateDescription.setText(item.type == 0 ? "暂停下载" : "暂停上传");
                } else {
                    if (item.state == 195) {
                        holder.ivTaskState.setImageResource(R.drawable.anim_waiting_for_network);
                        holder.tvStateDescription.setText("等待网络");
                    } else {
                        holder.ivTaskState.setImageResource(R.mipmap.ic_task_pause);
                        holder.tvStateDescription.setText(item.type == 0 ? "正在下载" : "正在上传");
                    }
                }
                // currentBytes is cast to float before the multiply, and the percent is then cut to
                // a whole number, which the progress view takes. For example, 511 of 2048 bytes
                // gives about 24.95, shown as 24.
                holder.dpProgress.setProgress(item.totalBytes > 0
                        ? (int) ((float) item.currentBytes * 100 / item.totalBytes) : 0);
                holder.dpProgress.setFinishedStrokeColor(Color.parseColor("#FF4291F1"));
                // The listener captures this bind's Item, so it acts on the state seen at bind
                // time: 193 asks for a resume, and any other unfinished state asks for a pause. A
                // changed row is rebound by the next load, which replaces this listener.
                holder.flProgress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.state == 193) {
                            DiskTaskUtils.resume(getContext(), item.id);
                        } else {
                            DiskTaskUtils.pause(getContext(), item.id);
                        }
                    }
                });
                holder.flProgress.setVisibility(View.VISIBLE);
            }
            // type 0: download, otherwise upload
            if (item.type == 0) {
                // The cover loader is chosen by task type, and both loaders are given item.source.
                FilePreviewUtils.loadDiskNetworkFileCover(getContext(), item.source, null, holder.ivIcon);
            } else {
                FilePreviewUtils.loadDiskLocalFileCover(getContext(), item.source, holder.ivIcon);
            }

            // In select mode a tap toggles this row's id in the selection, rebinds only this row
            // and refreshes the panel. Outside select mode, only finished tasks react to a tap.
            holder.llItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelectMode) {
                        if (selectItemIds.contains(item.id)) {
                            selectItemIds.remove(item.id);
                        } else {
                            selectItemIds.add(item.id);
                        }
                        // This is RecyclerView's int overload, not the private list overload
                        // below. getAdapterPosition gives the row's current position even if rows
                        // moved since it was bound.
                        notifyItemChanged(holder.getAdapterPosition());
                        updateManagePanelUi();
                    } else {
                        if (!DiskTasks.isStatusSuccess(item.state)) {
                            return;
                        }
                        if (item.type == 0) {
                            // Downloads are opened by the kind of the destination file, tested in
                            // order: video, audio, photo, then office, PDF or text documents. A
                            // file of any other kind does nothing.
                            if (JAttachUtils.isVideo(item.dest)) {
                                FilePreviewUtils.videoPreview(getContext(),item.dest,null,item.title);
                            } else if (JAttachUtils.isAudio(item.dest)) {
                                FilePreviewUtils.audioPreview(getContext(), item.dest);
                            } else if (JAttachUtils.isPhoto(item.dest)) {
                                FilePreviewUtils.photoPreview(getContext(), item.dest);
                            } else if (JAttachUtils.isOffice(item.dest) || JAttachUtils.isPDF(item.dest) || JAttachUtils.isTXT(item.dest)) {
                                // An empty name sends the document to an outside app through
                                // ACTION_VIEW. A non-empty name uses the in-app office preview
                                // instead.
                                if (TextUtils.isEmpty(item.name)) {
                                    File file = new File(item.dest);
                                    Uri uri = null;
                                    if(JSDKUtils.hasN()){
                                        // getUriForFile throws unless this authority matches a
                                        // FileProvider declared in the manifest whose paths cover
                                        // the file.
                                        uri = FileProvider.getUriForFile(getContext(),"com.evnevo.edu",file);
                                    }else{
                                        uri = Uri.fromFile(file);
                                    }
                                    try{
                                        Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
                                        openFileIntent.setDataAndType(uri, item.mimeType);
                                        // These grants let the receiving app read and write
                                        // through the URI it is given.
                                        openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(openFileIntent);
                                    }catch (ActivityNotFoundException e){
                                        JToastUtils.show("没有可运行的应用程序");
                                    }
                                } else {
                                    // Only the exact string "1" picks filePreview. Anything else,
                                    // including null, uses filePath.
                                    if (TextUtils.equals("1",item.isConverted)) {
                                        FilePreviewUtils.officePreviewWithLocal(getActivity(), item.filePreview, item.dest, item.mimeType);
                                    } else {
                                        FilePreviewUtils.officePreviewWithLocal(getActivity(), item.filePath, item.dest, item.mimeType);
                                    }
                                }
                            }
                        } else {
                            // Uploads are previewed from the stored filePath, filePreview,
                            // isConverted, imagePath and name fields rather than from dest.
                            FilePreviewUtils.getIntence(getActivity())
                                    .preview(item.filePath, null, item.filePreview, item.isConverted, item.imagePath, item.name);
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Named like RecyclerView's method, but takes a list. DiffUtil, with move detection on,
         * compares the current items to newList and dispatches inserts, removals, moves and
         * changes, and only then is the field replaced.
         */
        private void notifyItemChanged(List<Item> newList) {
            DiffUtil.calculateDiff(new ItemCompare(items, newList), true).dispatchUpdatesTo(this);
            items = newList;

        }

    }

    /**
     * Row holder. ButterKnife.bind fills its fields from the row layout once, when the holder is
     * created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_container)
        LinearLayout llItemContainer;
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_state_description)
        TextView tvStateDescription;
        @BindView(R.id.fl_progress)
        FrameLayout flProgress;
        @BindView(R.id.dp_progress)
        DonutProgress dpProgress;
        @BindView(R.id.iv_task_state)
        ImageView ivTaskState;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Diff callback that treats rows with the same task id as one item, and rebinds such a row
     * only when its byte counts or status differ.
     */
    private class ItemCompare extends DiffUtil.Callback {

        private List<Item> oldList;
        private List<Item> newList;

        ItemCompare(List<Item> oldList, List<Item> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as empty.
            return oldList == null ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList == null ? 0 : newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity is the task id, so a reordered task becomes a move rather than a removal
            // plus an insert.
            return oldList.get(oldItemPosition).id == newList.get(newItemPosition).id;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Item news = oldList.get(oldItemPosition);
            Item old = newList.get(newItemPosition);
            // Title, paths and the other fields are not compared, so a change to them alone does
            // not rebind the row.
            return news.currentBytes == old.currentBytes && news.totalBytes == old.totalBytes && news.state == old.state;
        }
    }

    /**
     * Snapshot of one task row, so binding never reads a cursor after the loader has replaced it.
     */
    private class Item {

        final long id;
        final String title;
        final long currentBytes;
        final long totalBytes;
        final long lastModified;
        final int state;
        final String source;
        final String dest;
        final int type;
        final String mimeType;

        final String filePath;
        final String filePreview;
        final String isConverted;

        final String imagePath;
        final String name;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Item{");
            sb.append("id=").append(id);
            sb.append(", title='").append(title).append('\'');
            sb.append(", currentBytes=").append(currentBytes);
            sb.append(", totalBytes=").append(totalBytes);
            sb.append(", lastModified=").append(lastModified);
            sb.append(", state=").append(state);
            sb.append(", source='").append(source).append('\'');
            sb.append(", dest='").append(dest).append('\'');
            sb.append(", type=").append(type);
            sb.append(", mimeType='").append(mimeType).append('\'');
            sb.append(", filePath='").append(filePath).append('\'');
            sb.append(", filePreview='").append(filePreview).append('\'');
            sb.append(", isConverted='").append(isConverted).append('\'');
            sb.append(", imagePath='").append(imagePath).append('\'');
            sb.append(", name='").append(name).append('\'');
            sb.append('}');
            return sb.toString();
        }

        /**
         * Each column is looked up by name, so the query must return every one of these columns;
         * onCreateLoader's null projection asks for all of them.
         */
        public Item(Cursor cursor) {
            this.id = cursor.getLong(cursor.getColumnIndex("_id"));
            this.title = cursor.getString(cursor.getColumnIndex("title"));
            this.currentBytes = cursor.getLong(cursor.getColumnIndex("current_bytes"));
            this.totalBytes = cursor.getLong(cursor.getColumnIndex("total_bytes"));
            this.lastModified = cursor.getLong(cursor.getColumnIndex("lastmod"));
            this.state = cursor.getInt(cursor.getColumnIndex("status"));
            this.source = cursor.getString(cursor.getColumnIndex("source_path"));
            this.dest = cursor.getString(cursor.getColumnIndex("dest_path"));
            this.type = cursor.getInt(cursor.getColumnIndex("type"));
            this.mimeType = cursor.getString(cursor.getColumnIndex("mimetype"));

            this.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
            this.filePreview = cursor.getString(cursor.getColumnIndex("file_preview"));
            this.isConverted = cursor.getString(cursor.getColumnIndex("is_converted"));

            this.imagePath = cursor.getString(cursor.getColumnIndex("image_path"));
            this.name = cursor.getString(cursor.getColumnIndex("name"));
        }

        @Override
        public boolean equals(Object o) {
            // Equality uses only id, matching the identity rule of ItemCompare.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Item item = (Item) o;
            return id == item.id;
        }

        @Override
        public int hashCode() {
            // Folds the high 32 bits of id into the low ones, giving the same value as
            // Long.hashCode; for example, id 5 hashes to 5.
            return (int) (id ^ (id >>> 32));
        }
    }

}
