/*
 * Shows the app's version on an about screen. It lets the user check for updates or open the
 * feedback, feature-introduction or QR-download screens; those last three each record an
 * operation-log code before navigating.
 */
package com.evnevo.edu.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.UIHelper;
import com.evnevo.edu.smartupdate.SmartUpdateManager;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;

public class MAboutActivity extends JBaseHeaderActivity {

    /**
     * Assigned by the view binding; it must be set before initUI reads it from onCreate.
     */
    TextView mTvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    private void initUI() {
        String ver = ApkUpdateUtils.getVersionName();
        // Every "v" in the name is removed, not just a leading one, so "v2.3.1" is shown as
        // "2.3.1".
        ver = ver.replace("v", "");
        mTvVersion.setText(ver);
    }

    void upgarding() {
        SmartUpdateManager.getInstance().checkUpdateFile(this,false);
    }

    void feedback() {
        SaveOperationLogUtils.addOperationLogData("my024");
        UIHelper.jump(this, MFeedBackActivity.class);
    }
    void gotoIntroduct(){
        SaveOperationLogUtils.addOperationLogData("my023");
        UIHelper.jump(this, MIntroductionsActivity.class);
    }
    void qrDownload(){
        SaveOperationLogUtils.addOperationLogData("my025");
        UIHelper.jump(this, QRDownLoadActivity.class, true);
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    private void initData() {
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_about;
    }
}
