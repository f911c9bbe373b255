package com.evnevo.edu.ui.networkdisk;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.office.OfficeTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Browsing the network disk (DiskActivity and its DiskFileListFragment pages): my files, school
 * files, shared with me and the browse records from the home tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskBrowseTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        rig.reply("api/NetDisk/GetNetDistUseInfo", "{\"error\":0,\"data\":{\"total\":1024,\"used\":256}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    static String file(String id, String name, int type, String rights) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"type\":" + type + ",\"format\":\"doc\",\"size\":2048,\"filePath\":\"files/" + id + ".doc\",\"filePreview\":\"files/" + id + ".doc\","
                + "\"createDate\":\"2026-12-01\",\"recordID\":\"r" + id + "\",\"recordType\":1,\"rightCodes\":" + rights + "}";
    }

    static List<String> rows(View page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // The generated page layout leaves the list no height under Robolectric: lay it out as a phone screen would.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void homeTabsListMyFilesSchoolFilesAndShares() throws Exception {
        rig.reply("api/NetDisk/SearchMyDesk", "{\"error\":0,\"data\":[" + file("d1", "教案", 0, "[0]") + "," + file("f1", "计划.doc", 1, "[0]") + "]}");
        rig.reply("api/NetDisk/SearchSchoolFiles", "{\"error\":0,\"data\":[" + file("s1", "校历.doc", 1, "[1]") + "]}");
        rig.reply("api/NetDisk/SearchShareToMe", "{\"error\":0,\"data\":{\"newCount\":1,\"shareFiles\":[" + file("h1", "课件.doc", 1, "[1]") + "]}}");
        rig.reply("api/NetDisk/SearchMyBrowseRecord", "{\"error\":0,\"data\":[" + file("b1", "看过.doc", 1, "[1]") + "]}");

        final DiskActivity disk = Robolectric.buildActivity(DiskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiskActivity.class)).setup().get();
        final DiskFileListFragment my = (DiskFileListFragment) disk.getCurrentFragment();
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(my.getView()).size() == 2;
            }
        });
        assertEquals("[教案, 计划.doc]", rows(my.getView()).toString());
        assertEquals("t1", rig.request("api/NetDisk/SearchMyDesk").field("userID"));
        assertEquals("25.0%", ((TextView) disk.findViewById(R.id.txt_progress)).getText().toString());

        OfficeTestRig.click(disk.findViewById(R.id.schoolfile));
        assertEquals("学校文件", disk.getTxtTitle().getText().toString());
        assertEquals("[校历.doc]", rows(disk.getCurrentFragment().getView()).toString());
        OfficeTestRig.click(disk.findViewById(R.id.fl_share_to_me));
        assertEquals("[课件.doc]", rows(disk.getCurrentFragment().getView()).toString());
        assertEquals("1", ((TextView) disk.findViewById(R.id.tv_new_share_number)).getText().toString());
        OfficeTestRig.click(disk.findViewById(R.id.otherdisk));
        assertEquals("浏览记录", disk.getTxtTitle().getText().toString());
        assertEquals("[看过.doc]", rows(disk.getCurrentFragment().getView()).toString());
    }
}
