/*
 * Stand-in for EasyPermissions 1.x (pub.devrel.easypermissions), which no registry serves: a
 * dialog that explains why a permission is needed and opens the app's system settings page.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity mActivity;
    private final String mTitle;
    private final String mRationale;

    private AppSettingsDialog(Activity activity, String title, String rationale) {
        mActivity = activity;
        mTitle = title;
        mRationale = rationale;
    }

    /**
     * Shows the dialog; its positive button opens the settings page for result
     * DEFAULT_SETTINGS_REQ_CODE.
     */
    public void show() {
        // In this stub the dialog shows in the caller's activity and cancel only closes it, unlike
        // EasyPermissions, whose holder activity returns a result for DEFAULT_SETTINGS_REQ_CODE
        // after either button.
        new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Activity mActivity;
        private String mTitle = "Permissions Required";
        private String mRationale = "This app may not work correctly without the requested permissions."
                + " Open the app settings screen to modify app permissions.";

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mActivity, mTitle, mRationale);
        }
    }
}
