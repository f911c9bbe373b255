package com.evnevo.edu.ui.networkdisk;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.adapter.JMyAdapter;
import com.evnevo.edu.fragment.JMyFragment;
import com.evnevo.edu.ui.MainActivity;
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

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.file;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.list;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.row;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.rows;
import static com.evnevo.edu.ui.networkdisk.DiskTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reaching the network disk: the my tab's net disk row opens DiskActivity, and its quick access
 * (OuickAccessActivity) opens my shares and the recycle bin.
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
        rig.reply("api/NetDisk/GetNetDistUseInfo", "{\"error\":0,\"data\":{\"total\":1024,\"used\":256}}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** Position of the my tab's row named text (the row's text1, which has no getter), or -1. */
    private static int rowOf(RecyclerView list, String text) throws Exception {
        JMyAdapter adapter = (JMyAdapter) list.getAdapter();
        Field text1 = JMyAdapter.MyAdapterBean.class.getDeclaredField("text1");
        text1.setAccessible(true);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (text.equals(text1.get(adapter.getItemBean(i)))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void netDiskRowOfTheMyTabOpensTheDisk() throws Exception {
        rig.reply("api/ApiLoginApi/GetCustomizeMenu4", "{\"error\":0,\"data\":[{\"fullName\":\"网盘\",\"iconPath\":\"\","
                + "\"openType\":1,\"url\":\"netDisk\",\"hasNewIcon\":0}],\"oneCardData\":{\"isShowOneCard\":0}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The my tab loads the custom entrances when it comes up.
        main.findViewById(R.id.lyt_tab_my).performClick();
        final JMyFragment tab = (JMyFragment) main.getCurrentFragment();
        final RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.list);
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return rowOf(list, "网盘") >= 0;
            }
        });
        // A tap on the row reaches the fragment through its holder with the row's position. The
        // list is not laid out here: JMyItemHolder has no JMyItemHolder_ViewBinding, so binding a
        // row fails on its unbound text view.
        tab.onRecyclerItemClicked(new View(main), rowOf(list, "网盘"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DiskActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void quickAccessOpensMySharesAndTheRecycleBin() throws Exception {
        rig.reply("api/NetDisk/SearchMyShare", list(file("m1", "我分享的.doc", 1, "[0]")));
        rig.reply("api/NetDisk/SearchRecycleBin", list(file("x1", "删掉的.doc", 1, "[0]")));
        DiskActivity disk = Robolectric.buildActivity(DiskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiskActivity.class)).setup().get();
        OfficeTestRig.click(disk.findViewById(R.id.ouick_access));
        OuickAccessActivity more = Robolectric.buildActivity(OuickAccessActivity.class,
                shadowOf(disk).getNextStartedActivity()).setup().get();
        assertEquals("[我的分享, 传输列表, 公共文件, 其他网盘, 回收站]", rows(more.getWindow().getDecorView()).toString());

        OfficeTestRig.click(row(more.getWindow().getDecorView(), "我的分享").findViewById(R.id.content));
        DiskActivity shares = Robolectric.buildActivity(DiskActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        waitForRows(shares.getCurrentFragment().getView(), "[我分享的.doc]");
        assertEquals("我的分享", shares.getTxtTitle().getText().toString());

        OfficeTestRig.click(row(more.getWindow().getDecorView(), "回收站").findViewById(R.id.content));
        DiskActivity bin = Robolectric.buildActivity(DiskActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        waitForRows(bin.getCurrentFragment().getView(), "[删掉的.doc]");
        assertEquals("回收站", bin.getTxtTitle().getText().toString());
    }
}
