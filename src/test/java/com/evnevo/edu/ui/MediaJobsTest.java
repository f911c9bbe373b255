/*
 * Tests media screens under Robolectric against a PlatformServer started in setUp, with a
 * growth-record answer written into its data folder and a stored role for user u1. The picker
 * tests supply photos through MediaStoreData, a content provider registered under the media
 * authority, and read the picker's result intent. loadedList waits for a screen's list to fill and
 * then lays it out. The cast tests bind a ClingUpnpService to MiracastActivity through
 * startCastScreen and add a renderer with addTv. They then click its row and check the renderer's
 * URI and transport state.
 */
package com.evnevo.edu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.miracast.MiracastActivity;
import com.evnevo.edu.miracast.service.ClingUpnpService;
import com.evnevo.edu.miracast.service.manager.ClingManager;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.growup.GrowUpHistoryActivity;
import com.evnevo.edu.ui.media.MediaBean;
import com.evnevo.edu.ui.media.MediaPickerActivity;
import com.evnevo.edu.utils.JDBUtils;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceRenderer;
import org.fourthline.cling.support.model.TransportState;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Media jobs through their screens: the picker refuses an empty pick and returns a recorded video
 * with the caller's folder, and keeps its ticks shown as its grid scrolls; growth records list what
 * the stand-in holds, a row with no photo showing none as the list scrolls; the cast screen lists a
 * TV from the control point and plays the video on it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        // The answer is a file under data at the API path plus .json; the photo test later
        // overwrites this same file to change the records.
        File reply = new File(data, "api/ApiLoginApi/SearchGrowthRecord.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"error\":0,\"data\":[{\"id\":\"g1\",\"height\":\"120\",\"weight\":\"25\","
                + "\"photoPath\":\"\",\"createDate\":\"2026-11-02 09:00:00\"}]}").getBytes(StandardCharsets.UTF_8));
        // Port 0 is passed and the real address is read back with server.url(), which then becomes
        // the app's data API base.
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        JRetrofitHelper.setDataApiService(server.url());
        // A role whose user is u1 is stored, so growth-record requests carry userID u1, which
        // growthHistoryListsTheRecords checks.
        RoleBean role = new RoleBean();
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("u1");
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The cast screen for a video, set up with the control point's service bound to it. */
    private static org.robolectric.android.controller.ActivityController<MiracastActivity> startCastScreen(
            ClingUpnpService service) {
        // Registering this service's binder for the ClingUpnpService component makes the
        // activity's bindService connect to the given instance, the same one whose registry the
        // tests fill.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ClingUpnpService.class),
                service.onBind(new Intent()));
        // The URL is never fetched; the tests only check that it reaches the renderer when the
        // video plays.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiracastActivity.class)
                .putExtra("url", "http://127.0.0.1:1/v.mp4")
                .putExtra("put_screen_total_time", 125000)
                .putExtra("put_screen_max_time", 125);
        return Robolectric.buildActivity(MiracastActivity.class, intent).setup();
    }

    /** A TV the control point finds once the cast screen has its service, listed by the screen. */
    private static DeviceRenderer addTv(ClingUpnpService service) {
        // The list is refreshed after 2 s; with no device manager yet the service is bound then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Idling after the add runs the work the add posted to the main thread, so the row is
        // listed before the caller lays out the list.
        DeviceRenderer tv = new DeviceRenderer(new DeviceDetails("客厅电视"));
        service.getRegistry().addDevice(tv);
        shadowOf(Looper.getMainLooper()).idle();
        return tv;
    }

    @Test
    public void pickerRefusesAnEmptyPickAndReturnsARecordedVideo() {
        Bundle extras = new Bundle();
        DiskFileBean dir = new DiskFileBean();
        extras.putParcelable("dir", dir);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerActivity.class);
        intent.putExtras(extras);
        intent.putExtra("type", 2);
        intent.putExtra("show_camera", true);
        intent.putExtra("select_limit", -1);
        MediaPickerActivity activity = Robolectric.buildActivity(MediaPickerActivity.class, intent).setup().get();

        // Menu item 1 is the picker's confirm action. With nothing ticked, it shows a custom toast
        // whose text sits in R.id.msg_text.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals("请选择视频", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg_text)).getText().toString());

        // The camera permission is granted before the camera cell is clicked, so the click goes
        // straight to starting the recorder screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_media);
        // measure(0, 0) passes UNSPECIFIED specs. The 480x800 layout then creates the children,
        // with child 0 being the camera cell requested by show_camera.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).findViewById(R.id.rl_row_item_camera).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(JEduMomentRecordActivity.class.getName(), record.getComponent().getClassName());

        Intent recorded = new Intent().putExtra("video_path", "/sdcard/v/a1.mp4").putExtra("video_time_length", 4000L);
        // Returning RESULT_OK with a path and a length of 4000 ms makes the picker finish with
        // just that video; result_dir is only checked to be present.
        shadowOf(activity).receiveResult(record, Activity.RESULT_OK, recorded);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        ArrayList<MediaBean> medias = result.getParcelableArrayListExtra("data");
        assertEquals(1, medias.size());
        assertEquals("/sdcard/v/a1.mp4", medias.get(0).getPath());
        assertEquals(4000L, medias.get(0).getDuration());
        assertNotNull(result.getParcelableExtra("result_dir"));
    }

    @Test
    public void growthHistoryListsTheRecords() throws Exception {
        // The list fills from the answer written in setUp: one record with height 120 and weight
        // 25.
        GrowUpHistoryActivity activity = Robolectric.buildActivity(GrowUpHistoryActivity.class).setup().get();
        RecyclerView list = loadedList(activity, R.id.rv_grow_up_history);
        TextView info = (TextView) list.getChildAt(0).findViewById(R.id.tv_grow_up_info);
        assertEquals("身高 120 cm    体重 25 kg", info.getText().toString());
        // This screen's request is the first, and here the only, one the server records in this
        // test.
        assertEquals("/api/ApiLoginApi/SearchGrowthRecord", server.requests().get(0).path);
        assertEquals("u1", server.requests().get(0).field("userID"));
    }

    @Test
    public void growthRowsWithNoPhotoShowNoPhotoOnceTheListScrolls() throws Exception {
        // A 4x4 PNG written under the server's files folder means the first record's photoPath,
        // server.url() plus files/p.png, returns a real image.
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "files/p.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String row = "{\"height\":\"120\",\"weight\":\"25\",\"createDate\":\"2026-11-02 09:00:00\",\"photoPath\":";
        StringBuilder rows = new StringBuilder(row + "\"" + server.url() + "files/p.png\"}");
        // Rows 1 to 29 get an empty photoPath, 30 rows in all, so scrolling 5000 pixels reuses row
        // views that could have held the first row's photo.
        for (int i = 1; i < 30; i++) {
            rows.append(",").append(row).append("\"\"}");
        }
        Files.write(new File(data, "api/ApiLoginApi/SearchGrowthRecord.json").toPath(),
                ("{\"error\":0,\"data\":[" + rows + "]}").getBytes(StandardCharsets.UTF_8));
        RecyclerView list = loadedList(Robolectric.buildActivity(GrowUpHistoryActivity.class).setup().get(),
                R.id.rv_grow_up_history);
        final ImageView first = (ImageView) list.getChildAt(0).findViewById(R.id.iv_grow_up_photo);
        // The photo loads asynchronously, so the test waits for the first row's drawable before
        // scrolling.
        ScreenTestSupport.waitFor("the first record's photo", () -> first.getDrawable() != null);
        // Only the first record has a photo: scrolled to the end, no row shows one.
        list.scrollBy(0, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNull(((ImageView) list.getChildAt(i).findViewById(R.id.iv_grow_up_photo)).getDrawable());
        }
    }

    @Test
    public void castScreenListsATvAndPlaysTheVideoOnIt() {
        // setupService creates the service and runs its onCreate, so its registry exists before
        // the screen binds to it.
        ClingUpnpService service = Robolectric.setupService(ClingUpnpService.class);
        MiracastActivity activity = startCastScreen(service).get();
        DeviceRenderer tv = addTv(service);

        RecyclerView list =
                (RecyclerView) activity.findViewById(R.id.rcl_screen_load);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("客厅电视", ((TextView) row.findViewById(R.id.tv_screen_tv_name)).getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Choosing the TV shows the control panel and leaves the renderer holding the intent's URL
        // in the PLAYING state.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_screen_control).getVisibility());
        assertEquals("http://127.0.0.1:1/v.mp4", tv.getUri());
        assertEquals(TransportState.PLAYING, tv.getState());
    }

    @Test
    public void returningFromTheCastScreenStopsTheTvOnceAndLeaves() {
        ClingUpnpService service = Robolectric.setupService(ClingUpnpService.class);
        org.robolectric.android.controller.ActivityController<MiracastActivity> controller = startCastScreen(service);
        MiracastActivity activity = controller.get();
        DeviceRenderer tv = addTv(service);
        RecyclerView list =
                (RecyclerView) activity.findViewById(R.id.rcl_screen_load);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tv_screen_return).performClick();
        // The stop's own report must not send the stop again: the screen settles within a few tasks.
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // The cap of 100 tasks bounds the loop: a looper still busy after 100 tasks fails the
            // isIdle assertion below instead of hanging the test.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertTrue(activity.isFinishing());
        assertEquals(TransportState.STOPPED, tv.getState());
        // Destroying the activity runs its teardown lifecycle before the test ends.
        controller.pause().stop().destroy();
    }

    /** The device's media store as the run supplies it: the rows put here, for any query. */
    public static class MediaStoreData extends android.content.ContentProvider {
        /**
         * The list is static because Robolectric creates the provider instance itself, so tests
         * fill rows before registering it. It is shared across tests, which is why each picker
         * test clears it first.
         */
        static final java.util.List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] selectionArgs, String sortOrder) {
            // Every query gets the same three columns, _id, _data and duration, whatever
            // projection, selection or sort order is asked for, so each row must give its values
            // in that order.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(
                    new String[]{"_id", "_data", "duration"});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // The remaining operations leave rows untouched and return null or 0.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection,
                          String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void pickerListsTheDevicesPhotosAndReturnsTheTickedOne() throws Exception {
        // Two files that exist and one path that does not; duration is null for each row.
        File first = folder.newFile("a.jpg");
        File second = folder.newFile("b.jpg");
        MediaStoreData.rows.clear();
        MediaStoreData.rows.add(new Object[]{11L, first.getAbsolutePath(), null});
        MediaStoreData.rows.add(new Object[]{12L, second.getAbsolutePath(), null});
        MediaStoreData.rows.add(new Object[]{13L, "/gone/c.jpg", null});
        // Registering under the media authority puts this provider where the picker's media-store
        // queries go.
        Robolectric.setupContentProvider(MediaStoreData.class, "media");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerActivity.class)
                .putExtra("type", 1).putExtra("select_limit", 9);
        MediaPickerActivity activity = Robolectric.buildActivity(MediaPickerActivity.class, intent).setup().get();
        RecyclerView grid = loadedList(activity, R.id.rv_media);
        // The row whose file is gone is left out.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Ticking child 1 selects the row that comes back below as ID 12, the second file.
        grid.getChildAt(1).findViewById(R.id.cb_check).performClick();
        assertEquals("已选1张", ((TextView) activity.findViewById(R.id.tv_selected_count)).getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(1));
        ArrayList<MediaBean> medias = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals(1, medias.size());
        assertEquals(12L, medias.get(0).getId());
        assertEquals(second.getAbsolutePath(), medias.get(0).getPath());
    }

    /** The screen's list once its rows are in, laid out on a phone's screen. */
    private static RecyclerView loadedList(Activity activity, int listId) throws InterruptedException {
        RecyclerView grid = (RecyclerView) activity.findViewById(listId);
        // The loop polls for up to 10 s, idling the main looper and sleeping 10 ms each turn, so
        // rows posted from other threads can arrive. If none arrive, the empty list is laid out
        // anyway and the caller's assertions fail.
        long deadline = System.currentTimeMillis() + 10000;
        while (grid.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The 480x800 layout gives a phone-sized viewport, so only the rows that fit get child
        // views.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    @Test
    public void ticksAtTheLimitStayShownWhenTheGridScrollsAwayAndBack() throws Exception {
        MediaStoreData.rows.clear();
        // Sixty real files give far more cells than fit in 800 pixels, so the scroll recycles the
        // views of the ticked cells.
        for (long id = 1; id <= 60; id++) {
            MediaStoreData.rows.add(new Object[]{id, folder.newFile(id + ".jpg").getAbsolutePath(), null});
        }
        Robolectric.setupContentProvider(MediaStoreData.class, "media");
        MediaPickerActivity activity = Robolectric.buildActivity(MediaPickerActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MediaPickerActivity.class).putExtra("type", 1).putExtra("select_limit", 9))
                .setup().get();
        RecyclerView grid = loadedList(activity, R.id.rv_media);
        // Children 0 to 8 are ticked, which reaches the select_limit of 9 exactly.
        for (int i = 0; i < 9; i++) {
            grid.getChildAt(i).findViewById(R.id.cb_check).performClick();
        }
        // Nine ticked, the most allowed: scrolled to the end and back, they show ticked again, unasked.
        grid.scrollBy(0, 5000);
        grid.scrollBy(0, -5000);
        for (int i = 0; i < 9; i++) {
            assertTrue(((android.widget.CheckBox) grid.getChildAt(i).findViewById(R.id.cb_check)).isChecked());
        }
        // No toast appeared during the scrolls and the count still reads nine, so rebinding the
        // cells left the selection unchanged.
        assertNull(ShadowToast.getLatestToast());
        assertEquals("已选9张", ((TextView) activity.findViewById(R.id.tv_selected_count)).getText().toString());
    }
}
