/*
 * Shows the second metro card guide using the first guide's layout, with the first image hidden
 * and the second pushed down by a top margin taken from the intent. It draws behind the status bar
 * the same way as the first guide and closes on any tap of the guide layout.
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

public class MetroCardGuide2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metrocard_guide_1);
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

        // The top margin in pixels comes from the "data" extra and is -1 when the extra is absent;
        // a value of 300 gives the image a 300 px top margin.
        int top = getIntent().getIntExtra("data", -1);
        // Unlike the first guide, this clears the first-show flag as soon as the screen resumes,
        // so the guide counts as seen even if the user leaves without tapping.
        JSharedPreferenceUtils.setMetroCard2FirstShow(false);
        View guide1 = ButterKnife.findById(this, R.id.mc_guide_1);
        guide1.setVisibility(View.GONE);
        ImageView guide2 = ButterKnife.findById(this, R.id.mc_guide_2);

        FrameLayout.LayoutParams fLayoutParams = (FrameLayout.LayoutParams) guide2.getLayoutParams();
        fLayoutParams.setMargins(0, top, 0, 0);
        guide2.setLayoutParams(fLayoutParams);

        ButterKnife.findById(this, R.id.gudie_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
