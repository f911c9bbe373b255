/*
 * Opens the disk from the main screen, follows its quick access button into OuickAccessActivity
 * and checks the five entries it lists. Two of them, my shares and the recycle bin, are each
 * followed into a new DiskActivity. That activity's rows and title come from the entry's own
 * stubbed endpoint.
 */
package com.evnevo.edu.ui.networkdisk;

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


import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.file;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.list;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.row;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.rows;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network disk's quick access (OuickAccessActivity), in the disk opened from the my tab, opens my
 * shares and the recycle bin.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskEntryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        // The same storage usage reply as in the browse tests, for the disk screen opened below.
        rig.reply("api/NetDisk/GetNetDistUseInfo", "{\"error\":0,\"data\":{\"total\":1024,\"used\":256}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void quickAccessOpensMySharesAndTheRecycleBin() throws Exception {
        rig.reply("api/NetDisk/SearchMyShare", list(file("m1", "我分享的.doc", 1, "[0]")));
        rig.reply("api/NetDisk/SearchRecycleBin", list(file("x1", "删掉的.doc", 1, "[0]")));
        DiskActivity disk = DiskTestSupport.openDisk(rig);
        // Robolectric only records started intents, so each next screen is built from the intent
        // the previous one recorded.
        OfficeTestRig.click(disk.findViewById(R.id.ouick_access));
        OuickAccessActivity more = Robolectric.buildActivity(OuickAccessActivity.class,
                shadowOf(disk).getNextStartedActivity()).setup().get();
        // Five entries in this order, read as the row texts of the whole window.
        assertEquals("[我的分享, 传输列表, 公共文件, 其他网盘, 回收站]", rows(more.getWindow().getDecorView()).toString());

        // Each entry is clicked on its content view, and the recorded intent opens DiskActivity on
        // that entry's list.
        OfficeTestRig.click(row(more.getWindow().getDecorView(), "我的分享").findViewById(R.id.content));
        DiskActivity shares = Robolectric.buildActivity(DiskActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        waitForRows(shares.getCurrentFragment().getView(), "[我分享的.doc]");
        assertEquals("我的分享", shares.getTxtTitle().getText().toString());

        // The quick access screen is clicked again for the bin; each click records its own started
        // intent.
        OfficeTestRig.click(row(more.getWindow().getDecorView(), "回收站").findViewById(R.id.content));
        DiskActivity bin = Robolectric.buildActivity(DiskActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        waitForRows(bin.getCurrentFragment().getView(), "[删掉的.doc]");
        assertEquals("回收站", bin.getTxtTitle().getText().toString());
    }
}
