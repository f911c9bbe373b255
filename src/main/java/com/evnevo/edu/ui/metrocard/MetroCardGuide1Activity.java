/*
 * Shows a full-screen guide overlay that draws behind the status bar, shows only the first guide
 * image and positions it from an intent extra. Tapping anywhere on the guide layout records that
 * this guide was seen and closes the screen.
 */
package com.evnevo.edu.ui.metrocard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.utils.JSDKUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;

public class MetroCardGuide1Activity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metrocard_guide_1);
        // Lollipop and later lay the content out behind a transparent status bar, KitKat only gets
        // the translucent-status flag, and older versions keep the normal status bar.
        if (JSDKUtils.hasLollipop()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (JSDKUtils.hasKitkat()) {
            WindowManager.LayoutParams localLayoutParams = getWindow()
                    .getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        View guide2 = ButterKnife.findById(this, R.id.mc_guide_2);
        guide2.setVisibility(View.GONE);
        ImageView guide1 = ButterKnife.findById(this, R.id.mc_guide_1);

        // The "data" extra sets the image's right margin in pixels, so a value of 120 gives a 120
        // px right margin; without the extra the margin is -1. The bottom margin is always dp5.
        int left = getIntent().getIntExtra("data", -1);
        FrameLayout.LayoutParams fLayoutParams = (FrameLayout.LayoutParams) guide1.getLayoutParams();
        int bottom = getResources().getDimensionPixelSize(R.dimen.dp5);
        fLayoutParams.setMargins(0, 0, left, bottom);
        guide1.setLayoutParams(fLayoutParams);
        ButterKnife.findById(this, R.id.gudie_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first-show flag is cleared only by this tap; leaving the screen any other
                // way leaves the flag unchanged.
                JSharedPreferenceUtils.setMetroCard1FirstShow(false);
                finish();
            }
        });
    }
}
