/*
 * Drives the doodle preview screen through one edit: a one-photo list goes in through the start
 * intent, and the doodle button must launch the doodle editor. A faked editor result then carries
 * a new image path back. The back press must finish the screen with that path in its result list.
 */
package com.evnevo.edu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.hzw.doodle.DoodleActivity;

/**
 * Doodling on a picked photo: the doodle button opens the editor on the photo shown, and the
 * edited image replaces it in what the preview hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDoodleJobTest {

    @Test
    public void doodledPhotoReplacesThePickedOne() {
        ArrayList<JPhotoBean> photos = new ArrayList<>();
        photos.add(new JPhotoBean("/sdcard/DCIM/a.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MPhotoDoodleActivity.class)
                .putParcelableArrayListExtra("extra_result_items", photos);
        MPhotoDoodleActivity activity = Robolectric.buildActivity(MPhotoDoodleActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_doodle).performClick();
        // getNextStartedActivity pops the intent the click started, so the editor never runs and
        // only its target class is checked.
        Intent doodle = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoodleActivity.class.getName(), doodle.getComponent().getClassName());

        // receiveResult hands this intent's result back to the activity as a successful editor
        // would, with the edited file's path under the editor's path key.
        shadowOf(activity).receiveResult(doodle, Activity.RESULT_OK,
                new Intent().putExtra(DoodleActivity.KEY_IMAGE_PATH, "/sdcard/doodle/a_1.jpg"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        ArrayList<JPhotoBean> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra_result_items");
        boolean found = false;
        // The flag is OR-ed over every item, so the edited path may sit at any position; whether
        // the first path is still in the list is not checked.
        for (JPhotoBean bean : result) {
            found |= "/sdcard/doodle/a_1.jpg".equals(bean.path);
        }
        assertTrue(found);
    }
}
