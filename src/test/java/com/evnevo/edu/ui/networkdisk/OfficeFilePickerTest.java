package com.evnevo.edu.ui.networkdisk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.ui.filepicker.OfficeFilePickerActivity;
import com.evnevo.edu.ui.media.MediaBean;
import com.evnevo.edu.ui.office.OfficeTestRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking office documents on the device for a disk upload (OfficeFilePickerActivity, started as
 * FileUploadActivity starts it, through launch with the upload folder in the extras).
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeFilePickerTest {

    @Test
    public void officeDocumentOnTheDeviceIsPickedForTheUploadFolder() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        Files.write(new File(docs, "plan.docx").toPath(), "plan".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(docs, "notes.bin").toPath(), "x".getBytes(StandardCharsets.UTF_8));
        Bundle extras = new Bundle();
        extras.putParcelable("dir", DiskFileListFragment.newRootDiskDir(DiskFileListFragment.ID_MY));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OfficeFilePickerActivity.launch(caller, extras, 5);
        final OfficeFilePickerActivity office = Robolectric.buildActivity(OfficeFilePickerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final ExpandableListView groups = (ExpandableListView) office.findViewById(R.id.expandableListView);
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return groups.getExpandableListAdapter().getGroupCount() > 0;
            }
        });
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
        groups.expandGroup(0);
        groups.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 720, 1280);
        View document = groups.getChildAt(1);
        assertEquals("plan.docx", ((TextView) document.findViewById(R.id.title)).getText().toString());
        OfficeTestRig.click(document.findViewById(R.id.content_layout));
        assertEquals("已选1个", ((TextView) office.findViewById(R.id.tv_selected_count)).getText().toString());

        shadowOf(office).clickMenuItem(1);
        List<MediaBean> picked = shadowOf(office).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals(new File(docs, "plan.docx").getAbsolutePath(), picked.get(0).getPath());
        DiskFileBean dir = shadowOf(office).getResultIntent().getParcelableExtra("result_dir");
        assertEquals("2", dir.getId());
    }
}
