package com.evnevo.edu.ui.homework_submit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.zallalin.demo.task.activity.YPublishJobActivity;
import com.zallalin.demo.task.activity.YTeacherJobDetailsActivity;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the homework screen tests share: the platform stand-in on a free loopback port answering
 * with the replies a test gives it, the app pointed at it, an account logged in the way the app
 * stores it (JDBUtils' role), and waits that run the main looper until replies reach the screen.
 */
public final class HomeworkTestRig {

    public final PlatformServer server;
    private final File data;

    private HomeworkTestRig(PlatformServer server, File data) {
        this.server = server;
        this.data = data;
    }

    public static HomeworkTestRig start(File data, File files) throws IOException {
        PlatformServer server = PlatformServer.start(0, data, files, null);
        JRetrofitHelper.setDataApiService(server.url());
        return new HomeworkTestRig(server, data);
    }

    public void stop() {
        server.stop();
    }

    /** The stand-in answers path (e.g. "api/ApiHomeWork/SendHomeWork2") with json. */
    public void reply(String path, String json) throws IOException {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Upload settings for OSS, and the server already holds every file at files/hw/name. */
    public void storedUploads(String name) throws IOException {
        reply("api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":2,\"bucket\":\"files\","
                + "\"endpoint\":\"${host}\",\"catalogue\":\"hw/\",\"address\":\"${host}files\"}");
        reply("api/ApiSystemApi/CheckFile", "{\"error\":0,\"isexist\":1,\"filepath\":\"${host}files/hw/" + name + "\"}");
    }

    /** A 4-byte JPEG, a.jpg. */
    public static File picture(TemporaryFolder folder) throws IOException {
        File picture = folder.newFile("a.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return picture;
    }

    /** A recorded video of 40 MB, which takes longer to go up than a photo added after it. */
    public static File bigVideo(TemporaryFolder folder) throws IOException {
        File video = folder.newFile("v.mp4");
        Files.write(video.toPath(), new byte[40 * 1024 * 1024]);
        return video;
    }

    /** What the album hands back: the picture, picked as a JPEG. */
    public static Intent albumResult(File picture) {
        JPhotoBean photo = new JPhotoBean();
        photo.path = picture.getAbsolutePath();
        photo.mimeType = "image/jpeg";
        ArrayList<JPhotoBean> photos = new ArrayList<>();
        photos.add(photo);
        return new Intent().putParcelableArrayListExtra("extra_result_items", photos);
    }

    /** The last request the stand-in got for path (leading "/" and case ignored), or null. */
    public PlatformServer.RecordedRequest request(String path) {
        PlatformServer.RecordedRequest found = null;
        for (PlatformServer.RecordedRequest r : server.requests()) {
            if (r.path.replaceFirst("^/", "").equalsIgnoreCase(path.replaceFirst("^/", ""))) {
                found = r;
            }
        }
        return found;
    }

    /** Logs an account in: userType 2 teacher, 3 student, 4 parent. */
    public static RoleBean login(String userId, int userType) {
        JDBUtils.clear();
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID(userId);
        user.setUserType(userType);
        user.setEmpName("王老师");
        user.setEdunitID("unit1");
        RoleBean role = new RoleBean();
        role.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), role);
        return role;
    }

    /** Runs the main looper until condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for the screen");
    }

    /** Waits until the stand-in has got a request for path. */
    public void waitForRequest(final String path) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return request(path) != null;
            }
        });
    }

    /** Taps view, then runs the main looper (Butter Knife re-enables clicks from a posted task). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (JToastUtils shows it in its own view), or null. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = (TextView) toast.getView().findViewById(R.id.msg_text);
        return text == null ? null : text.getText().toString();
    }

    /** A homework row of the list: hw1, 背诵第三课 in 语文. */
    public static final String HW1 = "{\"id\":\"hw1\",\"courseName\":\"语文\",\"homeworkContent\":\"背诵第三课\",\"sendTime\":\"2026-12-16 08:00:00\"}";

    /** The account's courses (JSON objects), as SearchAnnualCourses gives them. */
    public void courses(String... courses) throws IOException {
        reply("api/ApiHomeWork/SearchAnnualCourses", "{\"error\":0,\"data\":[{\"annualName\":\"2026\",\"courses\":["
                + String.join(",", courses) + "]}]}");
    }

    /** The homework tab's replies: the course 语文 of 一班, and the homework rows given (JSON objects). */
    public void homework(String... rows) throws IOException {
        courses("{\"courseName\":\"语文\",\"className\":\"一班\",\"classBaseID\":\"c1\",\"publicCourseID\":\"p1\",\"classCourseID\":\"cc1\"}");
        reply("api/ApiHomeWork/SearchHomeWorkList", "{\"error\":0,\"count\":" + rows.length + ",\"data\":["
                + String.join(",", rows) + "]}");
    }

    /**
     * A teacher's way to publish homework: the homework tab, with none published yet, offers
     * 布置作业 for the courses replied (see courses).
     */
    public YPublishJobActivity openPublish() throws Exception {
        reply("api/ApiHomeWork/SearchHomeWorkList", "{\"error\":0,\"count\":0,\"data\":[]}");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.lyt_tab_homework));
        waitFor(() -> main.findViewById(R.id.not_homework).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.tv_set_homework));
        return follow(main, YPublishJobActivity.class);
    }

    /**
     * The stored account's main screen with its homework tab tapped, once the tab has built its
     * list (listId: R.id.list for a teacher, R.id.recycler_view for a student) and shows the rows.
     */
    public static MainActivity homeworkTab(final int listId, final int rows) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.lyt_tab_homework));
        waitFor(() -> {
            RecyclerView list = (RecyclerView) main.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        frame();
        return main;
    }

    /** The stored account's main screen, its homework tab tapped, then the entry title of the tab's menu (更多), which opens cls. */
    public static <T extends Activity> T homeworkMenu(String title, Class<T> cls) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.lyt_tab_homework));
        SubMenu more = shadowOf(main).getOptionsMenu().getItem(0).getSubMenu();
        for (int i = 0; i < more.size(); i++) {
            if (title.contentEquals(more.getItem(i).getTitle())) shadowOf(main).clickMenuItem(more.getItem(i).getItemId());
        }
        return follow(main, cls);
    }

    /** Waits until from starts a screen, which must be cls, and opens it with the started intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /**
     * A teacher's way to a student's answers: the homework tab's homework hw1 opens its details,
     * where 李雷 (s1), who handed it in, opens his answers.
     */
    public HomeworkApprovalActivity openAnswers() throws Exception {
        homework(HW1);
        reply("api/ApiHomeWork/SearchHomeWorkDetail", "{\"error\":0,\"data\":{\"id\":\"hw1\",\"courseName\":\"语文\","
                + "\"homeworkContentText\":\"背诵第三课\",\"rsList\":[],\"userList\":[{\"userID\":\"s1\",\"empName\":\"李雷\",\"isComplete\":1}]}}");
        MainActivity main = homeworkTab(R.id.list, 1);
        click(((RecyclerView) main.findViewById(R.id.list)).getChildAt(0));
        final YTeacherJobDetailsActivity details = follow(main, YTeacherJobDetailsActivity.class);
        waitFor(() -> ((TabLayout) details.findViewById(R.id.teacher_job_tabs)).getTabCount() == 2);
        click(findList(details.findViewById(R.id.teacher_job_viewpager), "李雷").getChildAt(0));
        return follow(details, HomeworkApprovalActivity.class);
    }

    /** The list under root whose first row names the student, once a frame has laid the lists out. */
    public static RecyclerView findList(View root, String name) {
        frame();
        return listNaming(root, name);
    }

    private static RecyclerView listNaming(View root, String name) {
        if (root instanceof RecyclerView && ((ViewGroup) root).getChildCount() > 0) {
            TextView row = (TextView) ((ViewGroup) root).getChildAt(0).findViewById(R.id.txt_student_name);
            if (row != null && name.contentEquals(row.getText())) return (RecyclerView) root;
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = listNaming(((ViewGroup) root).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper through the next frames, which lay the windows out as a phone draws them. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Draws a finger back down the list, then up it until the list asks server for its next page;
     * returns once that request has come.
     */
    public static void scrollToNextPage(final PlatformServer server, RecyclerView list) throws Exception {
        final int requests = server.requests().size();
        swipe(list, 10, list.getHeight() - 10);
        for (int swipe = 0; swipe < 20 && server.requests().size() == requests; swipe++) {
            swipe(list, list.getHeight() - 10, 10);
        }
        waitFor(() -> server.requests().size() > requests);
    }

    /**
     * Runs the main looper's tasks one by one until server has got a request whose field holds
     * value, then no more (that request's reply waits, as on a slow network) while a finger swipes
     * list up to its end.
     */
    public static void swipeToEndWhileAwaited(PlatformServer server, String field, String value, RecyclerView list) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10000;
        while (server.requests().stream().noneMatch(r -> value.equals(r.field(field)))) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for the request");
            if (!main.isIdle()) main.runOneTask();
            Thread.sleep(10);
        }
        for (int swipe = 0; swipe < 20 && list.canScrollVertically(1); swipe++) {
            drag(list, list.getHeight() - 10, 10);
        }
    }

    private static void swipe(RecyclerView list, float fromY, float toY) {
        frame();
        drag(list, fromY, toY);
        frame();
    }

    private static void drag(RecyclerView list, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * step / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 176, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Lays a list out at phone size so its rows exist as child views. */
    public static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }
}
