/*
 * Shows a message from the "data" intent extra and leaves the user only the choice to log in
 * again. The relogin button closes every activity and opens LoginActivity in a new task, while
 * going back or leaving the app closes every activity.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.message.PushAgent;
import com.evnevo.edu.App;
import com.evnevo.edu.utils.JDBUtils;

public class CheckTokenIsValidActivity extends AppCompatActivity {

    @BindView(com.evnevo.edu.R.id.textView)
    TextView tvMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        setContentView(com.evnevo.edu.R.layout.activity_token_relogin);
        // Must follow setContentView, since binding looks up tvMsg and the relogin button in that
        // content.
        ButterKnife.bind(this);
        initData2UI(getIntent().getStringExtra("data"));
        // Touches outside the window do not close it, so the user has to pick an action.
        setFinishOnTouchOutside(false);
        JDBUtils.clear();
    }

    private void initData2UI(String data) {
        tvMsg.setText(data);
    }

    @OnClick(com.evnevo.edu.R.id.relogin)
    void relogin() {
        App.getApp().finishAllActivities();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        App.getApp().finishAllActivities();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving through the home button therefore also closes every activity instead of leaving
        // this screen in the background.
        onBackPressed();
    }
}
