/*
 * Drives the office app grid end to end under Robolectric against the local server rig. Each test
 * scripts replies with rig.reply, then opens OfficeAppActivity in one of two ways: directly with a
 * menu extra through openGrid, or from MainActivity's office tab through openFromOfficeTab. It
 * waits until the grid adapter holds the expected number of apps, then taps, drags or edits, and
 * checks the started intent or the fields of the recorded request. setUp logs in before any
 * activity is built, and tearDown stops the rig after every test. Most tests register their
 * replies before building the activity, while the retry test registers them only after the first
 * request has gone unanswered.
 */
package com.evnevo.edu.ui.office.workapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.MWorkAppMenuBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;
import com.evnevo.edu.ui.office.activity.OfficeAppActivity;
import com.evnevo.edu.ui.office.workapp.appweb.MAppWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The office app grid as the app opens it for an app with children (OfficeAppActivity hosting
 * WorkAppFragment, from a tap on the app in the main screen's office tab): the apps the server
 * lists, a web app opening in MAppWebViewActivity, an app with children opening its own grid, the
 * order saved after a drag, the apps edited in FunctionEditorActivity and saved, and the empty
 * grid's retry text when the list can't be had.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkAppFragmentTest {

    /**
     * Server path of the app-list request. Tests use it both to script the reply and to read back
     * the recorded request.
     */
    private static final String MENU = "api/ApiMobileOffice/searchMobileModuleRight2";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        // TemporaryFolder gives each test new data and files directories, so no saved state
        // carries over between tests.
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        // User t1 with type 2 is the account whose ID the userID assertions below expect.
        OfficeTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Builds a bare menu bean with only id and full name set. openGrid passes it as the parent app
     * whose grid is opened.
     */
    private static MWorkAppMenuBean.DataBean.IconMenuBean menu(String id, String name) {
        MWorkAppMenuBean.DataBean.IconMenuBean bean = new MWorkAppMenuBean.DataBean.IconMenuBean();
        bean.setId(id);
        bean.setFullName(name);
        return bean;
    }

    private OfficeAppActivity openGrid() {
        // The "menu" extra carries the parent app into OfficeAppActivity.
        Intent intent = new Intent().putExtra("menu", menu("m1", "教务"));
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), OfficeAppActivity.class);
        // setup() takes the activity through create, start, resume and visible, so the hosted
        // fragment is attached before the test looks for its views.
        return Robolectric.buildActivity(OfficeAppActivity.class, intent).setup().get();
    }

    /** The grid of the office tab's app with children (后勤), tapped in the main screen. */
    private OfficeAppActivity openFromOfficeTab() throws Exception {
        // Answers the attendance-config request that the main screen makes.
        rig.reply("api/TchAttendence/SearchAttConfig", "{\"error\":0}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfficeTestRig.click(main.findViewById(R.id.lyt_tab_office));
        // The same MENU reply feeds the office tab's grid, so it too fills with the three apps
        // from replyApps.
        waitForApps(main, 3);
        tapApp(main, "后勤");
        // Robolectric records the intent instead of launching the activity, so the test builds
        // OfficeAppActivity from it by hand.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(OfficeAppActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(OfficeAppActivity.class, opened).setup().get();
    }

    /** The app grid; in the main screen, the office tab's (the contacts tab has a list of that id). */
    private static RecyclerView appMenu(Activity activity) {
        // In MainActivity the search is limited to the current fragment's view, because the
        // contacts tab has a list with the same id that a decor-view search could hit first.
        View root = activity instanceof MainActivity ? ((MainActivity) activity).getCurrentFragment().getView()
                : activity.getWindow().getDecorView();
        return (RecyclerView) root.findViewById(R.id.app_menu);
    }

    private static RecyclerView grid(Activity activity) {
        RecyclerView list = appMenu(activity);
        // A RecyclerView creates its child rows only during layout. Measuring exactly 720x1280 and
        // laying out at that size makes the rows exist, so getChildAt can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static BaseQuickAdapter adapter(Activity activity) {
        return (BaseQuickAdapter) appMenu(activity).getAdapter();
    }

    private void waitForApps(final Activity activity, final int count) throws Exception {
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares the adapter's data size, not the child count, so the condition holds
                // even before any layout.
                return adapter(activity).getData().size() == count;
            }
        });
    }

    /** Taps the app named name in the grid. */
    private static void tapApp(Activity activity, String name) {
        RecyclerView list = grid(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.menu_name);
            // Children without a menu_name view, such as a header, are skipped.
            if (label != null && name.contentEquals(label.getText())) {
                // The click goes to the row's content view, not to the row itself.
                OfficeTestRig.click(list.getChildAt(i).findViewById(R.id.content));
                return;
            }
        }
        // Also reached when the named app lies outside the 720x1280 area, since only rows that
        // were laid out exist.
        throw new AssertionError("no app " + name);
    }

    private void replyApps() throws Exception {
        // Three apps. a1 is a web app with 2 unread, a2 has children, and a3 is another web app.
        // The url assertion below shows that ${host} ends up as the server's URL.
        rig.reply(MENU, "{\"error\":0,\"data\":{\"imageUrls\":[],\"iconMenu\":["
                + "{\"id\":\"a1\",\"fullName\":\"请假审批\",\"navigateUrl\":\"${host}app/leave.html\",\"mobileType\":0,\"isUnReadNum\":\"2\"},"
                + "{\"id\":\"a2\",\"fullName\":\"后勤\",\"hasChild\":true,\"isUnReadNum\":\"\"},"
                + "{\"id\":\"a3\",\"fullName\":\"资产\",\"navigateUrl\":\"${host}app/asset.html\",\"mobileType\":0}]}}");
        // A tap on an app sends an operation log, and this gives that request an answer.
        rig.reply("api/ApiMobileOffice/SaveModelOperationLog", "{\"error\":0}");
    }

    @Test
    public void gridShowsTheServersAppsAndAWebAppOpensInTheAppWebView() throws Exception {
        replyApps();
        OfficeAppActivity activity = openFromOfficeTab();
        waitForApps(activity, 3);

        // rig.request returns the latest request on the path. The office tab and the child grid
        // both asked, and parentID a2 shows this one came from the child grid.
        PlatformServer.RecordedRequest request = rig.request(MENU);
        assertEquals("t1", request.field("userID"));
        assertEquals("a2", request.field("parentID"));
        assertEquals("后勤", activity.getTxtTitle().getText().toString());
        // The right menu reads 编辑. editedAppsAreSavedAndShownInTheGrid uses it to open the editor.
        assertEquals("编辑", ((TextView) activity.findViewById(R.id.txt_right_menu)).getText().toString());

        tapApp(activity, "请假审批");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MAppWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The url extra is the app's navigateUrl with ${host} replaced by the server URL.
        assertEquals(rig.server.url() + "app/leave.html", started.getStringExtra("url"));
        assertEquals("请假审批", started.getStringExtra("title"));
        // The tap on 后勤 in the office tab was counted first.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the latest log request carries a1, because the earlier log from the
                // office-tab tap carried a2.
                return "a1".equals(rig.request("api/ApiMobileOffice/SaveModelOperationLog").field("id"));
            }
        });
    }

    @Test
    public void anAppWithChildrenOpensItsOwnGrid() throws Exception {
        replyApps();
        OfficeAppActivity activity = openGrid();
        waitForApps(activity, 3);

        tapApp(activity, "后勤");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // a2 has hasChild set, so the tap opens another OfficeAppActivity instead of the web view.
        assertEquals(OfficeAppActivity.class.getName(), started.getComponent().getClassName());
        OfficeAppActivity child = Robolectric.buildActivity(OfficeAppActivity.class, started).setup().get();
        assertEquals("后勤", child.getTxtTitle().getText().toString());
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PlatformServer.RecordedRequest r = rig.request(MENU);
                // openGrid's own request used parentID m1, so waiting for a2 picks out the request
                // from the child grid.
                return r != null && "a2".equals(r.field("parentID"));
            }
        });
    }

    @Test
    public void aDraggedOrderIsSaved() throws Exception {
        replyApps();
        rig.reply("api/ApiMobileOffice/SaveSort", "{\"error\":0}");
        OfficeAppActivity activity = openGrid();
        waitForApps(activity, 3);

        // What the touch helper does on a drag of the last app to the front: move it, then end the drag.
        BaseQuickAdapter adapter = adapter(activity);
        RecyclerView list = grid(activity);
        BaseItemDraggableAdapter draggable = (BaseItemDraggableAdapter) adapter;
        // Adapter positions count header rows first. Adding getHeaderLayoutCount() maps data index
        // 2, which is a3, to its holder.
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + 2);
        draggable.onItemDragStart(dragged);
        // Two adjacent swaps move a3 from index 2 to index 0: [a1,a2,a3] becomes [a1,a3,a2] and
        // then [a3,a1,a2].
        Collections.swap(adapter.getData(), 2, 1);
        Collections.swap(adapter.getData(), 1, 0);
        // Ending the drag is what triggers the SaveSort request.
        draggable.onItemDragEnd(dragged);

        rig.waitForRequest("api/ApiMobileOffice/SaveSort");
        // The IDs are joined in the new order, each followed by a comma: "a3,a1,a2,".
        assertEquals("a3,a1,a2,", rig.request("api/ApiMobileOffice/SaveSort").field("sortedIDs"));
        assertEquals("t1", rig.request("api/ApiMobileOffice/SaveSort").field("userID"));
    }

    @Test
    public void editedAppsAreSavedAndShownInTheGrid() throws Exception {
        replyApps();
        // The deleted-module list offers a3 and a4. a3 is already on the grid, so the editor
        // offers only a4.
        rig.reply("api/ApiMobileOffice/SearchDeletedModule", "{\"error\":0,\"data\":{\"iconMenu\":["
                + "{\"id\":\"a3\",\"fullName\":\"资产\"},{\"id\":\"a4\",\"fullName\":\"报修\"}]}}");
        rig.reply("api/ApiMobileOffice/saveEdit", "{\"error\":0}");
        OfficeAppActivity activity = openFromOfficeTab();
        waitForApps(activity, 3);

        // The 编辑 button opens FunctionEditorActivity, and the test builds it from the captured
        // intent.
        OfficeTestRig.click(activity.findViewById(R.id.txt_right_menu));
        Intent editIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunctionEditorActivity.class.getName(), editIntent.getComponent().getClassName());

        final FunctionEditorActivity editor = Robolectric.buildActivity(FunctionEditorActivity.class, editIntent).setup().get();
        final RecyclerView mine = (RecyclerView) editor.findViewById(R.id.rv_my_apps);
        final RecyclerView addable = (RecyclerView) editor.findViewById(R.id.rv_add_apps);
        // Only the apps not already on the grid are offered.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return addable.getAdapter().getItemCount() == 1;
            }
        });
        // Tapping 报修 in the addable list adds a4, and tapping 后勤 in the user's list removes a2.
        tap(addable, "报修");
        tap(mine, "后勤");
        // Clicks the menu item with id 1, which sends saveEdit.
        shadowOf(editor).clickMenuItem(1);

        rig.waitForRequest("api/ApiMobileOffice/saveEdit");
        PlatformServer.RecordedRequest save = rig.request("api/ApiMobileOffice/saveEdit");
        // sortedIDs is the grid order with a2 removed and a4 appended. ids lists only the removed
        // a2.
        assertEquals("a1,a3,a4,", save.field("sortedIDs"));
        assertEquals("a2,", save.field("ids"));
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        // The editor finishes only after the save reply, and its result code must be RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // The grid takes the edited list back.
        shadowOf(activity).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (Object m : adapter(activity).getData()) {
            names.add(((MWorkAppMenuBean.DataBean.IconMenuBean) m).getFullName());
        }
        // The grid now holds the edited list in the saved order: a1, a3, a4.
        assertEquals("[请假审批, 资产, 报修]", names.toString());
        assertTrue(OfficeTestRig.toastShown("编辑成功"));
    }

    /**
     * Lays out like grid() but clicks the row itself, and expects every child to have a menu_name
     * label.
     */
    private static void tap(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.menu_name);
            if (name.contentEquals(label.getText())) {
                OfficeTestRig.click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no app " + name);
    }

    @Test
    public void withoutTheAppListTheEmptyGridOffersARetry() throws Exception {
        // No reply for the app list: the stand-in answers with the error field set.
        final OfficeAppActivity activity = openGrid();
        // Waits for the app-list request first. The unanswered request comes back with its error
        // field set, which leads to the empty view.
        rig.waitForRequest(MENU);
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View empty = adapter(activity).getEmptyView();
                // The empty view may exist before its text child does, so both are checked.
                return empty != null && empty.findViewById(R.id.empty_view) != null;
            }
        });
        TextView empty = (TextView) adapter(activity).getEmptyView().findViewById(R.id.empty_view);
        assertEquals("未获取到办公应用数据，点击刷新", empty.getText().toString());

        // The app list is scripted only now, so the retry triggered by the click below finds it.
        replyApps();
        OfficeTestRig.click(empty);
        waitForApps(activity, 3);
        // At least two requests were made: the first failed list request and the retry.
        assertTrue(rig.server.requests().size() >= 2);
    }
}
