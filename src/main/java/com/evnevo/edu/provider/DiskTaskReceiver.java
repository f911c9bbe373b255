/*
 * Broadcast entry point for the task system. Boot, a connectivity change that reports a connected
 * network and the wakeup action all start DiskTaskService. The open, list and hide actions from
 * notifications read the task row named by the intent's URI, then show the transfer list, clear
 * the notification, or both. The SystemFacade is created on the first broadcast and reused while
 * this receiver object lives.
 */
package com.evnevo.edu.provider;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.evnevo.edu.ui.networkdisk.NetServerTransportEnumActivity;

import java.io.File;

public class DiskTaskReceiver extends BroadcastReceiver {
    private SystemFacade systemFacade;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (systemFacade == null) {
            systemFacade = new SystemFacade(context);
        }
        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
                startService(context);
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // A change without network info, or with a disconnected network, does nothing, so
                // the service starts only when a connection exists.
                if (info == null ||
                        !info.isConnected()) {
                    return;
                }
                startService(context);
                break;
            case "com.evnevo.edu.intent.action.TASK_WAKEUP":
                startService(context);
                break;

            case "com.evnevo.edu.intent.action.TASK_OPEN":
                handleNotificationBroadcast(context, intent);
                break;
            case "com.evnevo.edu.intent.action.TASK_LIST":
                handleNotificationBroadcast(context, intent);
                break;
            case "com.evnevo.edu.intent.action.TASK_HIDE":
                handleNotificationBroadcast(context, intent);
                break;
            default:
                break;
        }
    }

    /**
     * A null cursor or an empty result ends the handling; once the cursor exists, the finally
     * block closes it on every path.
     */
    private void handleNotificationBroadcast(Context context, Intent intent) {
        Uri uri = intent.getData();
        String action = intent.getAction();
        Cursor cursor = context.getContentResolver().query(uri,null,null,null,null);
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            // TASK_OPEN shows the list and then hides the notification, and TASK_LIST only shows
            // the list. Any other action ends up here only as TASK_HIDE from onReceive, and it
            // only hides.
            switch (action) {
                case "com.evnevo.edu.intent.action.TASK_OPEN":
                    gotoDiskFileTransportListPage(context, cursor);
                    hideNotification(context, uri, cursor);
                    break;

                case "com.evnevo.edu.intent.action.TASK_LIST":
                    gotoDiskFileTransportListPage(context, cursor);
                    break;

                default:
                    hideNotification(context, uri, cursor);
                    break;
            }
        } finally {
            cursor.close();
        }
    }
    /**
     * Cancels the notification with the id taken from the URI. For a completed task still set to
     * notify on completion, the row's visibility is changed to plain visible, so
     * updateCompletedNotification stops posting it again.
     */
    private void hideNotification(Context context, Uri uri, Cursor cursor) {
        long id = ContentUris.parseId(uri);
        systemFacade.cancelNotification(id);
        int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        int visibility = cursor.getInt(cursor.getColumnIndexOrThrow("visibility"));
        if (DiskTasks.isStatusCompleted(status) &&
                visibility == DiskTasks.VISIBILITY_VISIBLE_NOTIFY_COMPLETED) {
            ContentValues values = new ContentValues();
            values.put("visibility", DiskTasks.VISIBILITY_VISIBLE);
            context.getContentResolver().update(uri, values, null, null);
        }
    }
    /**
     * Opens dest_path with a view intent of the row's MIME type. A path without a scheme is
     * treated as a local file, and a missing viewer is caught and only printed.
     */
    private void openFile(Context context, Cursor cursor) {
        String destPath = cursor.getString(cursor.getColumnIndexOrThrow("dest_path"));
        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
        Uri path = Uri.parse(destPath);
        // If there is no scheme, then it must be a file
        if (path.getScheme() == null) {
            path = Uri.fromFile(new File(destPath));
        }
        Intent activityIntent = new Intent(Intent.ACTION_VIEW);
        activityIntent.setDataAndType(path, mimeType);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(activityIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the row's type as the select_type extra; FLAG_ACTIVITY_NEW_TASK is required because a
     * receiver's context is not an activity.
     */
    private void gotoDiskFileTransportListPage(Context context, Cursor cursor) {
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        Intent intent = new Intent();
        intent.setClass(context, NetServerTransportEnumActivity.class);
        intent.putExtra("select_type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Every trigger sends the same plain intent; if the service is already running, that instance
     * receives the start again.
     */
    private void startService(Context context) {
        Intent intent = new Intent(context, DiskTaskService.class);
        context.startService(intent);
    }


}
