/*
 * Keeps an in-memory map of tasks in step with the rows of the task provider and drives those
 * tasks from one background thread. onCreate, onStartCommand and the content observer all call
 * updateFromProvider, which sets a pending flag and starts an UpdateThread only when none is
 * running. Each pass of that thread reads every row, creates or refreshes task objects, drops
 * tasks whose rows are gone and updates notifications. When a pass ends with no new request, the
 * thread clears itself, stops the service unless a task still needs it, and sets an alarm for the
 * earliest future action.
 */
package com.evnevo.edu.provider;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.google.common.collect.Maps;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DiskTaskService extends Service {

    /**
     * Tasks keyed by row id; read and changed only by the update thread, through insertTask,
     * updateTask and deleteTask.
     */
    private Map<Long, DiskTaskInfo> tasks = Maps.newHashMap();

    private DiskTaskNotification notifier;

    private SystemFacade systemFacade;

    private TaskManagerContentObserver observer;

    private UpdateThread updateThread;

    /**
     * Set under the service's lock whenever a pass is wanted; the thread clears it before each
     * pass and exits only when it finds it false, so a change that arrives mid-pass causes one
     * more pass instead of being lost.
     */
    private boolean pendingUpdate;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; every bind attempt throws.
        throw new UnsupportedOperationException("Cannot bind to Task Manager Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        systemFacade = new SystemFacade(this);
        observer = new TaskManagerContentObserver();
        getContentResolver().registerContentObserver(DiskTasks.CONTENT_URI, true, observer);
        notifier = new DiskTaskNotification(this, systemFacade);
        // Clears notifications left over from an earlier process before the first pass rebuilds
        // them.
        systemFacade.cancelAllNotifications();
        updateFromProvider();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int returnValue = super.onStartCommand(intent, flags, startId);
        // Every start request asks for a fresh pass; the value from super is returned unchanged.
        updateFromProvider();
        return returnValue;
    }

    @Override
    public void onDestroy() {
        // Only the observer is removed here; an update thread that is already running is not
        // stopped.
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    /**
     * Requests are merged: while a thread exists it will see pendingUpdate and run another pass,
     * so at most one UpdateThread runs at a time.
     */
    private void updateFromProvider() {
        synchronized (this) {
            pendingUpdate = true;
            if (updateThread == null) {
                updateThread = new UpdateThread();
                systemFacade.startThread(updateThread);
            }
        }
    }

    private class UpdateThread extends Thread {
        public UpdateThread() {
            super("DiskTaskService.UpdateThread");
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // Trimming runs once per thread start, before the first pass.
            trimDatabase();

            // Earliest positive delay reported by any task in the last pass; Long.MAX_VALUE means
            // none, and then no alarm is set.
            long next = Long.MAX_VALUE;
            boolean keepService = false;

            while (true) {
                synchronized (DiskTaskService.this) {
                    if (updateThread != this) {
                        throw new IllegalStateException("multiple UpdateThreads in DiskTaskService");
                    }
                    if (!pendingUpdate) {
                        // Clearing this under the same lock that updateFromProvider takes means a
                        // later request starts a new thread rather than relying on this one, which
                        // is about to exit.
                        updateThread = null;
                        // stop the service and schedule the next wake-up based on the last pass
                        if (!keepService) {
                            stopSelf();
                        }
                        if (next != Long.MAX_VALUE) {
                            scheduleAlarm(next);
                        }
                        return;
                    }
                    // Cleared before reading, so a change during the pass sets it again and forces
                    // another loop.
                    pendingUpdate = false;
                }

                long now = systemFacade.currentTimeMillis();
                next = Long.MAX_VALUE;

                keepService = false;

                // Starts with every known id; each id found in the cursor is removed, so what is
                // left are tasks whose rows no longer exist.
                Set<Long> idsNoLongerInDatabase = new HashSet<Long>(tasks.keySet());

                Cursor cursor = getContentResolver().query(DiskTasks.CONTENT_URI, null, null, null, null);
                if (cursor == null) {
                    // A null cursor skips the pass; unless another request came in, the next loop
                    // exits with keepService false and no alarm.
                    continue;
                }
                try {
                    DiskTaskInfo.Reader reader = new DiskTaskInfo.Reader(cursor);
                    final int idColumn = cursor.getColumnIndexOrThrow(DiskTasks._ID);

                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        idsNoLongerInDatabase.remove(id);
                        DiskTaskInfo info = tasks.get(id);
                        if (info != null) {
                            updateTask(reader, info, now);
                        } else {
                            info = insertTask(reader, now);
                        }
                        if (info.shouldScan()) {
                            scanFile(info);
                        }
                        if (info.hasCompletionNotification()) {
                            keepService = true;
                        }
                        // A result of 0 keeps the service alive; positive values compete for the
                        // alarm, e.g. tasks reporting 5000 and 2000 leave next at 2000; negative
                        // values are ignored.
                        long nextActionMillis = info.nextAction(now);
                        if (nextActionMillis == 0) {
                            keepService = true;
                        } else if (nextActionMillis > 0 && nextActionMillis < next) {
                            next = nextActionMillis;
                        }
                    }
                } finally {
                    cursor.close();
                }
                for (Long id : idsNoLongerInDatabase) {
                    deleteTask(id);
                }
                // Any task still flagged deleted keeps the service running.
                for (DiskTaskInfo info : tasks.values()) {
                    if (info.deleted) {
                        keepService = true;
                        break;
                    }
                }
                // Notifications are rebuilt from the whole map after vanished rows were dropped.
                notifier.updateNotification(tasks.values());
                for (DiskTaskInfo info : tasks.values()) {
                    if (info.deleted) {
                        Helpers.delete(getContentResolver(), info.id, info.dest);
                    }
                }
            }
        }

        /**
         * Sets a one-shot RTC wake-up alarm that broadcasts the wake-up action to
         * DiskTaskReceiver; wakeUp is a delay added to the current time, so 2000 fires about two
         * seconds from now.
         */
        private void scheduleAlarm(long wakeUp) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Without an alarm service no wake-up is scheduled.
            if (alarmManager == null) {
                return;
            }
            Intent intent = new Intent("com.evnevo.edu.intent.action.TASK_WAKEUP");
            intent.setClass(DiskTaskService.this, DiskTaskReceiver.class);
            alarmManager.set(AlarmManager.RTC_WAKEUP, systemFacade.currentTimeMillis() + wakeUp,
                    PendingIntent.getBroadcast(DiskTaskService.this, 0, intent, PendingIntent.FLAG_ONE_SHOT));
        }
    }

    /**
     * Finished rows are those with status at or above 200, listed by last modification so the
     * oldest come first.
     */
    private void trimDatabase() {
        Cursor cursor = getContentResolver().query(DiskTasks.CONTENT_URI, new String[] { DiskTasks._ID },
                DiskTasks.COLUMN_STATUS + " >= '200'", null, DiskTasks.COLUMN_LAST_MODIFICATION);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            // keep at most 1000 finished tasks, deleting the oldest first
            final int numDelete = cursor.getCount() - 1000;
            int columnId = cursor.getColumnIndexOrThrow(DiskTasks._ID);
            // With 1005 finished rows numDelete is 5 and the five oldest are deleted; with 1000 or
            // fewer it is zero or negative and nothing is removed.
            for (int i = 0; i < numDelete; i++) {
                Uri downloadUri = ContentUris.withAppendedId(DiskTasks.CONTENT_URI, cursor.getLong(columnId));
                getContentResolver().delete(downloadUri, null, null);
                // Stops early if the cursor runs out before numDelete rows.
                if (!cursor.moveToNext()) {
                    break;
                }
            }
        }
        cursor.close();
    }

    /**
     * Builds a task from the cursor's current row, registers it under its id, and lets it start at
     * once if it is ready.
     */
    private DiskTaskInfo insertTask(DiskTaskInfo.Reader reader, long now) {
        DiskTaskInfo info = reader.newTaskInfo(this, systemFacade);
        tasks.put(info.id, info);

        info.startIfReady(now);
        return info;
    }

    /**
     * Refreshes the task from the current row, then cancels its notification when it has just
     * become complete, e.g. status 192 to 200, or when, already complete, its visibility moved off
     * notify-on-completion.
     */
    private void updateTask(DiskTaskInfo.Reader reader, DiskTaskInfo info, long now) {
        final int oldVisibility = info.visibility;
        final int oldStatus = info.status;

        reader.updateFromDatabase(info);

        final boolean lostVisibility = oldVisibility == DiskTasks.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                && info.visibility != DiskTasks.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                && DiskTasks.isStatusCompleted(info.status);
        final boolean justCompleted = !DiskTasks.isStatusCompleted(oldStatus)
                && DiskTasks.isStatusCompleted(info.status);
        if (lostVisibility || justCompleted) {
            systemFacade.cancelNotification(info.id);
        }

        info.startIfReady(now);
    }

    /**
     * Called only for ids taken from the map, so info is present. A running task is marked
     * canceled in memory only, a download's destination file is removed, and the task leaves the
     * map.
     */
    private void deleteTask(long id) {
        DiskTaskInfo info = tasks.get(id);
        if (info.status == DiskTasks.STATUS_RUNNING) {
            info.status = DiskTasks.STATUS_CANCELED;
        }
        if (info.type == DiskTasks.TYPE_DOWNLOAD && !TextUtils.isEmpty(info.dest)) {
            new File(info.dest).delete();
        }
        systemFacade.cancelNotification(info.id);
        tasks.remove(info.id);
    }

    /**
     * Asks the media scanner to scan the destination path; when the scan completes, the callback
     * sets the row's scanned column to 1.
     */
    private void scanFile(final DiskTaskInfo info) {
        MediaScannerConnection.scanFile(this, new String[] { info.dest }, null,
                new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String path, Uri uri) {
                ContentValues values = new ContentValues();
                values.put(DiskTasks.COLUMN_SCANNED, 1);
                getContentResolver().update(info.getUri(), values, null, null);
            }
        });
    }

    /**
     * Handler() binds to the looper of the thread that builds it, here the one running onCreate.
     * Registered with descendants, so a change to any row under the task URI requests a pass.
     */
    private class TaskManagerContentObserver extends ContentObserver {
        public TaskManagerContentObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            updateFromProvider();
        }
    }
}
