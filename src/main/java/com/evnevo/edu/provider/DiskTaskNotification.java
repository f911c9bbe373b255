/*
 * Builds system notifications from the task list. Each updateNotification call first rebuilds
 * ongoing progress notifications for the current user's running tasks, then posts notifications
 * for finished ones. Both kinds are posted by task id through SystemFacade. Ongoing entries are
 * grouped in the notifications map, which is cleared at the start of every pass, so its totals
 * reflect only the items passed in. Tapping or dismissing a notification sends a broadcast with
 * the task's content URI to DiskTaskReceiver.
 */
package com.evnevo.edu.provider;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.evnevo.edu.R;
import com.evnevo.edu.utils.RoleUtils;

import java.util.Collection;
import java.util.HashMap;

public class DiskTaskNotification {
    private Context context;
    private SystemFacade systemFacade;
    /**
     * Per-pass groups keyed by the task id as a string; emptied at the start of each
     * updateActiveNotification call.
     */
    private HashMap<String, NotificationItem> notifications;

    DiskTaskNotification(Context context, SystemFacade systemFacade) {
        this.context = context;
        this.systemFacade = systemFacade;
        notifications = Maps.newHashMap();
    }

    /**
     * The two status filters do not overlap (below 200 versus 200 and above), so in one pass a
     * task gets at most one of the two kinds.
     */
    public void updateNotification(Collection<DiskTaskInfo> items) {
        updateActiveNotification(items);
        updateCompletedNotification(items);
    }

    private void updateActiveNotification(Collection<DiskTaskInfo> items) {
        notifications.clear();
        for (DiskTaskInfo item : items) {
            if (!isActiveAndVisible(item)) {
                continue;
            }
            long total = item.totalBytes;
            long current = item.currentBytes;
            long id = item.id;
            int type = item.type;
            String title = item.title;
            // A null or empty title falls back to the unknown-title string resource.
            if (title == null || title.length() == 0) {
                title = context.getResources().getString(R.string.unknown_title);
            }

            // Grouping is by task id, so items merge only when the collection holds the same id
            // more than once; their titles and byte counts then add into one entry.
            if (notifications.containsKey(String.valueOf(id))) {
                NotificationItem ni = notifications.get(String.valueOf(id));
                ni.addItem(title, current, total);
            } else {
                NotificationItem ni = new NotificationItem();
                ni.id = (int) id;
                ni.type = type;
                ni.description = item.description;
                ni.createDate = item.createDate;
                ni.addItem(title, current, total);
                notifications.put(String.valueOf(id), ni);
            }
        }
        for (NotificationItem item : notifications.values()) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(item.type == DiskTasks.TYPE_DOWNLOAD ?
                    R.drawable.stat_download : R.drawable.stat_upload);
            builder.setOngoing(true);

            // The title is the first name, plus the separator and the second name when more than
            // one item merged, plus an extras string formatted with the remaining count. For
            // example, four items show two names and the count 2.
            StringBuilder title = new StringBuilder(item.titles[0]);
            if (item.titleCount > 1) {
                title.append(context.getString(R.string.notification_filename_separator));
                title.append(item.titles[1]);
                builder.setNumber(item.titleCount);
                if (item.titleCount > 2) {
                    title.append(context.getString(R.string.notification_filename_extras,
                            item.titleCount - 2));
                }
            } else {
                // The task description is shown only when the entry holds a single item.
                builder.setContentInfo(item.description);
            }
            builder.setContentTitle(title);
            // Every entry has had at least one addItem, so totalTotal is either positive or -1 and
            // the division cannot be by zero. A value of -1 gives no percent text and an
            // indeterminate bar. For example, 250 of 1000 bytes gives "25%".
            String progressText = (item.totalTotal == -1) ? "" :
                    (item.totalCurrent * 100 / item.totalTotal) + "%";
            builder.setContentText(progressText);
            builder.setProgress(100, (item.totalTotal == -1) ? 0 :
                    (int) (item.totalCurrent * 100 / item.totalTotal), item.totalTotal == -1);

            Intent intent = new Intent("com.evnevo.edu.intent.action.TASK_LIST");
            intent.setClass(context, DiskTaskReceiver.class);
            intent.setData(ContentUris.withAppendedId(DiskTasks.CONTENT_URI, item.id));
            // The multiple extra tells the receiver whether this entry merged more than one item.
            intent.putExtra("multiple", item.titleCount > 1);

            // The request code 0 is shared, but each intent carries its own task URI, so the
            // system keeps a separate PendingIntent per task.
            builder.setContentIntent(PendingIntent.getBroadcast(context, 0, intent, 0))
                    .setWhen(item.createDate)
                    .setGroup(String.valueOf(item.id));

            Notification notification = builder.build();

            systemFacade.postNotification(item.id, notification);
        }
    }

    /**
     * Error statuses get a failure caption and a tap opens the list. Other completed tasks get a
     * completion caption and a tap sends TASK_OPEN. These notifications are posted again on every
     * pass until DiskTaskReceiver's TASK_HIDE handling changes the visibility.
     */
    private void updateCompletedNotification(Collection<DiskTaskInfo> items) {
        for (DiskTaskInfo item : items) {
            if (!isCompleteAndVisible(item)) {
                continue;
            }
            long id = item.id;
            int type = item.type;
            String title = item.title;
            String caption = "";
            if (title == null || title.length() == 0) {
                title = context.getResources().getString(R.string.unknown_title);
            }
            Uri contentUri = ContentUris.withAppendedId(DiskTasks.CONTENT_URI, id);
            Notification n;
            Intent intent;
            if (DiskTasks.isStatusError(item.status)) {
                caption = (type == DiskTasks.TYPE_DOWNLOAD ?
                        context.getResources().getString(R.string.notification_download_failed) :
                        context.getResources().getString(R.string.notification_upload_failed));
                intent = new Intent("com.evnevo.edu.intent.action.TASK_LIST");
            } else {
                caption = (type == DiskTasks.TYPE_DOWNLOAD ?
                        context.getResources().getString(R.string.notification_download_complete) :
                        context.getResources().getString(R.string.notification_upload_complete));
                intent = new Intent("com.evnevo.edu.intent.action.TASK_OPEN");
            }
            intent.setClass(context, DiskTaskReceiver.class);
            intent.setData(contentUri);

            Intent hideIntent = new Intent("com.evnevo.edu.intent.action.TASK_HIDE");
            hideIntent.setClass(context, DiskTaskReceiver.class);
            hideIntent.setData(contentUri);
            // setWhen uses lastMod, so the time shown is when the task last changed rather than
            // when it was created.
            n = new NotificationCompat.Builder(context)
                    .setSmallIcon(type == DiskTasks.TYPE_DOWNLOAD ?
                                    R.mipmap.stat_download_anim0 : R.mipmap.stat_upload_anim0
                    )
                    .setContentTitle(title)
                    .setContentText(caption)
                    .setWhen(item.lastMod)
                    .setDeleteIntent(PendingIntent.getBroadcast(context, 0, hideIntent, 0))
                    .setContentIntent(PendingIntent.getBroadcast(context, 0, intent, 0))
                    .setGroup(String.valueOf(item.id))
                    .build();

            systemFacade.postNotification(item.id, n);
        }
    }

    /**
     * Counts as running for statuses from 100 to 199, only for tasks of the user RoleUtils reports
     * and only when not hidden.
     */
    private boolean isActiveAndVisible(DiskTaskInfo item) {
        return (100 <= item.status &&
                item.status < 200 &&
                TextUtils.equals(item.userId, RoleUtils.getUserId()) &&
                item.visibility != DiskTasks.VISIBILITY_HIDDEN);
    }

    /**
     * Any status of 200 or more counts as finished here, but only tasks marked to notify on
     * completion appear.
     */
    private boolean isCompleteAndVisible(DiskTaskInfo item) {
        return (item.status >= 200 &&
                TextUtils.equals(item.userId, RoleUtils.getUserId()) &&
                item.visibility == DiskTasks.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }

    /**
     * Totals for one notification: only the first two titles are stored, while titleCount counts
     * every item added.
     */
    private static class NotificationItem {

        int id;
        int type;
        long totalCurrent = 0;
        long totalTotal = 0;
        int titleCount = 0;
        String description;
        String[] titles = new String[2];
        long createDate;

        /**
         * One unknown or zero size sets totalTotal to -1, and it stays -1 because later calls test
         * for -1 first. For example, sizes 100, 0 and 50 end at -1, while 100 and 50 give 150.
         */
        void addItem(String title, long currentBytes, long totalBytes) {
            totalCurrent += currentBytes;
            if (totalBytes <= 0 || totalTotal == -1) {
                totalTotal = -1;
            } else {
                totalTotal += totalBytes;
            }
            if (titleCount < 2) {
                titles[titleCount] = title;
            }
            titleCount++;
        }
    }
}
