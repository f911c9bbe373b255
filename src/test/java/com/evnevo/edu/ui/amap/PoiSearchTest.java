package com.evnevo.edu.ui.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The place picker as the check-in settings open it (request 999 with the current coordinates):
 * searching with no place name gets the code's message and leaves the screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {

    @Test
    public void emptyPlaceNameIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity.class)
                .putExtra("longitude", 113.26)
                .putExtra("latitude", 23.13);
        PoiSearchActivity activity = Robolectric.buildActivity(PoiSearchActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View view = ShadowToast.getLatestToast().getView();
        assertEquals("请输入地点名称", ((TextView) view.findViewById(R.id.msg_text)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
