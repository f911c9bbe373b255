/*
 * Tests the screens that show another user's details and the contact star against a local
 * PlatformServer, which answers each path with a JSON file written into the data folder. setUp
 * clears the local store, signs in a teacher, starts the server and makes RxJava's IO work run at
 * once on the calling thread. tearDown undoes that hook and stops the server. Each test writes its
 * replies, builds an activity from the extras person gives, and waits for the fetched values to
 * reach the views. It then checks the text and the recorded requests.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.File;

import static com.evnevo.edu.ui.AccountTestSupport.lastRequest;
import static com.evnevo.edu.ui.AccountTestSupport.logIn;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.startServer;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Another user's information, opened with the extras the contacts and group screens give:
 * fetched from the platform's stand-in and shown by the person's kind, and a contact starred
 * as a favourite there.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactInfoTest {

    /**
     * Each test gets fresh data and files folders, so reply files written by one test never answer
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        // Clearing the store first keeps a login or favourite saved by an earlier test from
        // changing what the screen loads; logIn then stores the teacher whose userID t2 the save
        // request must carry.
        JDBUtils.clear();
        logIn("{\"userID\":\"t2\",\"userType\":2,\"empName\":\"李老师\",\"edunitID\":\"u2\"}");
        data = folder.newFolder("data");
        // Replies written after the start are still used: the second test rewrites
        // GetOtherUserInfo between two screens and each screen gets its own reply.
        server = startServer(data, folder.newFolder("files"));
        // The favourite state is fetched after the information, and its reply (not starred)
        // unticks the box; from the stand-in on loopback it could land after the tap. Requests
        // are sent in turn, so each reply reaches the screen in the order the requests went out.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                // An immediate scheduler runs each subscription on the thread that subscribes, so
                // the requests go out one after another in call order instead of from a thread
                // pool.
                return Schedulers.immediate();
            }
        });
    }

    @After
    public void tearDown() {
        // Passing null restores the default IO scheduler, so later tests in the same run get
        // background threads again.
        RxJavaHooks.setOnIOScheduler(null);
        server.stop();
    }

    /**
     * Only userType varies between screens; the tests pass "2" with a teacher reply and "3" with a
     * pupil reply.
     */
    private static Intent person(String userType) {
        return new Intent().putExtra("employeeID", "e9").putExtra("unitID", "u2")
                .putExtra("byname", "王老师").putExtra("userType", userType);
    }

    /**
     * waitFor can give up without failing, so the assertEquals afterwards turns a timeout into a
     * failure that shows the expected and the actual text.
     */
    private static void waitForText(final TextView view, final String text) throws InterruptedException {
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return text.equals(view.getText().toString());
            }
        });
        assertEquals(text, view.getText().toString());
    }

    private void teacher() throws Exception {
        // officePhone and email are empty, which the teacher page shows as 暂无; the unit and
        // department are joined with a space on the contact screen and without one on the teacher
        // page.
        reply(data, "api/ApiLoginApi/GetOtherUserInfo", "{\"error\":0,\"message\":\"\",\"data\":[{\"userType\":\"2\","
                + "\"userID\":\"t9\",\"mobile\":\"13900000009\",\"cornet\":\"609\",\"officePhone\":\"\",\"email\":\"\","
                + "\"unitName\":\"第二中学\",\"departmentName\":\"语文组\",\"path\":\"\"}]}");
    }

    @Test
    public void aContactIsShownAndStarred() throws Exception {
        teacher();
        // state "0" means not starred, so this reply unticks the box; the save reply's state "1"
        // leaves it ticked after the tap.
        reply(data, "api/ApiLoginApi/IsContactsUser", "{\"error\":0,\"message\":\"\",\"state\":\"0\",\"contactsID\":\"\"}");
        reply(data, "api/ApiLoginApi/SaveContactsUser", "{\"error\":0,\"message\":\"收藏成功\",\"state\":\"1\",\"contactsID\":\"c1\"}");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, person("2")).setup().get();
        assertEquals("王老师", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
        waitForText((TextView) info.findViewById(R.id.txt_phone), "13900000009");
        assertEquals("第二中学 语文组", ((TextView) info.findViewById(R.id.txt_addrslist)).getText().toString());
        // The first recorded request is the information fetch, sent with the employeeID extra.
        assertEquals("e9", server.requests().get(0).field("employeeID"));
        // The second request is the favourite check; once it is recorded, its not-starred reply
        // has already been applied, so it cannot untick the box after the tap.
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return server.requests().size() >= 2;
            }
        });

        final CheckBox star = (CheckBox) info.findViewById(R.id.cb_checkin);
        star.performClick();
        PlatformServer.RecordedRequest save = lastRequest(server, "/SaveContactsUser");
        assertEquals("t2", save.field("userID"));
        // byUserID is the fetched userID t9, not the employeeID extra, so starring depends on the
        // information reply having arrived.
        assertEquals("t9", save.field("byUserID"));
        assertEquals("王老师", save.field("byName"));
        assertTrue(star.isChecked());
    }

    @Test
    public void teacherAndPupilPagesShowWhatIsFetched() throws Exception {
        teacher();
        TeacherInfoActivity teacher = Robolectric.buildActivity(TeacherInfoActivity.class, person("2")).setup().get();
        waitForText((TextView) teacher.findViewById(R.id.txt_phone), "13900000009");
        assertEquals("609", ((TextView) teacher.findViewById(R.id.txt_cornet)).getText().toString());
        assertEquals("暂无", ((TextView) teacher.findViewById(R.id.txt_email)).getText().toString());
        assertEquals("第二中学语文组", ((TextView) teacher.findViewById(R.id.txt_workplace)).getText().toString());

        // Overwrites the same reply file; the pupil page opened next fetches this record, while
        // the teacher page keeps the values it already shows.
        reply(data, "api/ApiLoginApi/GetOtherUserInfo", "{\"error\":0,\"message\":\"\",\"data\":[{\"userType\":\"3\","
                + "\"name\":\"张小明\",\"className\":\"三年级二班\",\"sex\":\"男\",\"birthDay\":\"\",\"guardianMobile\":\"13800000001\","
                + "\"guardianRelation\":\"父亲\",\"address\":\"\",\"path\":\"\"}]}");
        UserInfoNewActivity pupil = Robolectric.buildActivity(UserInfoNewActivity.class, person("3")).setup().get();
        waitForText((TextView) pupil.findViewById(R.id.unitName), "三年级二班");
        assertEquals("张小明", ((TextView) pupil.findViewById(R.id.name)).getText().toString());
        // The pupil reply has no phone field, so text_phone shows the fallback text, while the
        // guardian's mobile fills text_small_phone.
        assertEquals("暂无", ((TextView) pupil.findViewById(R.id.text_phone)).getText().toString());
        assertEquals("13800000001", ((TextView) pupil.findViewById(R.id.text_small_phone)).getText().toString());
    }
}
