/*
 * Shows a screen after an app download fails, with a choice to open the download page in a browser
 * or to close. The back key and touches outside don't dismiss it, and the force extra decides
 * whether closing ends the whole app or only this screen.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.App;
import com.evnevo.edu.R;

public class DownLoadFailActivity extends RxAppCompatActivity {
    private boolean force;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apk_download_fail);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // Touches outside the window don't close it.
        setFinishOnTouchOutside(false);
        force = getIntent().getBooleanExtra("force", false);
    }

    /**
     * Back is ignored, so the two buttons are the only way out.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.btn_go_web, R.id.iv_close_fail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go_web:
                Uri uri = Uri.parse("http://app.example/api/AppDown/index.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.iv_close_fail:
                // With force set, every activity is finished through App, so the user can't go
                // back to earlier screens.
                if (force) {
                    App.getApp().finishAllActivities();
                } else {
                    finish();
                }
                break;
        }
    }
}
