package com.evnevo.edu.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * Sends the user to the system page where this app's permissions are switched on.
 */
public class PermissionIntentUtils {

    /**
     * Opens the app's details page in the system settings. Where no such page opens, msg (which
     * tells where to switch the permission on by hand) is shown instead.
     */
    public static void openPermissionSet(Activity activity, String msg) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks first: msg with "去设置", which calls openPermissionSet, and "取消", which only closes the
     * dialog.
     */
    public static void showPermissionSetDialog(final Activity activity, final String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPermissionSet(activity, msg);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }
}
