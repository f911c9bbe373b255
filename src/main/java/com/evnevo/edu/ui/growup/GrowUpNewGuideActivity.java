/*
 * Full-screen guide that lays out under the status bar and closes through backPressed, which its
 * view binding calls when the root layout is tapped.
 */
package com.evnevo.edu.ui.growup;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.utils.JSDKUtils;

public class GrowUpNewGuideActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_up_new_guide);
        ButterKnife.bind(this);
        // Lollipop and later get a transparent status bar drawn over the layout. KitKat falls back
        // to the translucent-status flag, and older versions keep the default bar.
        if (JSDKUtils.hasLollipop()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (JSDKUtils.hasKitkat()) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
    }

    void backPressed() {
        finish();
    }

}
