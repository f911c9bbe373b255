package com.evnevo.edu.ui.networkdisk;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the disk tests share besides OfficeTestRig (stand-in, login, waits, clicks): the disk opened
 * from the main screen, an entry as the platform sends it (DiskFileBean's fields) and the rows a
 * list shows. The generated layouts leave the lists no height under Robolectric, so a list is laid
 * out as on a phone screen first.
 */
final class DiskTestSupport {

    private DiskTestSupport() {
    }

    /** One disk entry: type 0 a folder, 1 a file; rights as the platform's rightCodes list. */
    static String file(String id, String name, int type, String rights) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"type\":" + type + ",\"format\":\"doc\",\"size\":2048,"
                + "\"filePath\":\"files/" + id + ".doc\",\"filePreview\":\"files/" + id + ".doc\",\"parentID\":\"2\","
                + "\"createDate\":\"2026-12-01\",\"recordID\":\"r" + id + "\",\"recordType\":1,\"rightCodes\":" + rights + "}";
    }

    /** A list reply ({error, data:[entries]}). */
    static String list(String... entries) {
        return "{\"error\":0,\"message\":\"\",\"data\":[" + String.join(",", entries) + "]}";
    }

    /** The disk as a signed-in user opens it: the main screen's my tab, its net disk row. */
    static DiskActivity openDisk(OfficeTestRig rig) throws Exception {
        rig.reply("api/ApiLoginApi/GetCustomizeMenu4", "{\"error\":0,\"data\":[{\"fullName\":\"网盘\",\"iconPath\":\"\","
                + "\"openType\":1,\"url\":\"netDisk\",\"hasNewIcon\":0}],\"oneCardData\":{\"isShowOneCard\":0}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfficeTestRig.click(main.findViewById(R.id.lyt_tab_my));
        final View entries = main.getCurrentFragment().getView().findViewById(R.id.list);
        OfficeTestRig.waitFor(() -> rows(entries, R.id.tv_text).contains("网盘"));
        OfficeTestRig.click(row(entries, R.id.tv_text, "网盘").findViewById(R.id.cl_clicl));
        return Robolectric.buildActivity(DiskActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** A document's preview, once the platform has told it the file: "更多" → "使用其他程序打开". */
    static void openWithOtherApp(JWebViewActivity web) throws Exception {
        OfficeTestRig.waitFor(() -> shadowOf(web).getOptionsMenu() != null && shadowOf(web).getOptionsMenu().findItem(3) != null);
        assertEquals("使用其他程序打开", shadowOf(web).getOptionsMenu().findItem(3).getTitle().toString());
        shadowOf(web).clickMenuItem(3);
    }

    /** The list root is, or the one with id recyclerView in it, laid out. */
    static RecyclerView layOut(View root) {
        RecyclerView list = (RecyclerView) (root instanceof RecyclerView ? root : root.findViewById(R.id.recyclerView));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list;
    }

    /** The titles of the rows the list in root shows. */
    static List<String> rows(View root) {
        return rows(root, R.id.title);
    }

    /** The texts of view titleId in the rows the list in root shows. */
    static List<String> rows(View root, int titleId) {
        RecyclerView list = layOut(root);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(titleId);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Waits on the main looper until the list in root shows these rows, then checks them. */
    static void waitForRows(View root, String expected) throws Exception {
        waitForRows(root, R.id.title, expected);
    }

    static void waitForRows(final View root, final int titleId, String expected) throws Exception {
        final String want = expected;
        try {
            OfficeTestRig.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rows(root, titleId).toString().equals(want);
                }
            });
        } catch (AssertionError timedOut) {
            assertEquals(want, rows(root, titleId).toString());
        }
    }

    /** The row's arrow, 删除 and its confirmation, until the platform is asked to delete it. */
    static void deleteRow(OfficeTestRig rig, View page, String title) throws Exception {
        OfficeTestRig.click(row(page, title).findViewById(R.id.statu_arrow));
        OfficeTestRig.click(row(page, title).findViewById(R.id.function_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rig.waitForRequest("api/NetDisk/DeleteMyDirOrFile");
    }

    /** The row whose title is title. */
    static View row(View root, String title) {
        return row(root, R.id.title, title);
    }

    static View row(View root, int titleId, String title) {
        RecyclerView list = layOut(root);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(titleId);
            if (text != null && title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + rows(root, titleId));
    }
}
