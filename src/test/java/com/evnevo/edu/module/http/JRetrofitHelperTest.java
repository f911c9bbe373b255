/*
 * Each test writes reply JSON under a temporary data folder, starts PlatformServer on that folder
 * and points JRetrofitHelper at its url, then saves a RoleBean whose user ID is "u1" through
 * JDBUtils. The server answers each request from the file whose path matches the request path and
 * keeps a record of every request, which the tests read back to check method, path and form
 * fields. One test blocks on the returned Observable; the other subscribes through
 * JRxUtils.rxRetrofitHelper and drives the main looper until a callback fires.
 */
package com.evnevo.edu.module.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import rx.functions.Action1;

import static org.robolectric.Shadows.shadowOf;

/**
 * JRetrofitHelper against the platform's stand-in on a free loopback port: a call sends the form
 * that JRetrofitApi defines (the caller's values plus the logged-in user's ID) and its reply is
 * read into the endpoint's bean; a reply with the error field set ends in the caller's onError.
 */
@RunWith(RobolectricTestRunner.class)
public class JRetrofitHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        // The files under this folder mirror request paths:
        // api/ApiHomeWork/SearchHomeWorkList.json answers POST
        // /api/ApiHomeWork/SearchHomeWorkList.
        File data = folder.newFolder("data");
        File reply = new File(data, "api/ApiHomeWork/SearchHomeWorkList.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"error\":0,\"count\":1,\"data\":[{\"id\":\"hw7\","
                + "\"courseName\":\"语文\",\"homeworkContent\":\"背诵课文\",\"handCount\":12}]}")
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, and server.url() carries the chosen one to
        // JRetrofitHelper on the next line.
        server = PlatformServer.start(0, data, folder.newFolder("files"), null);
        JRetrofitHelper.setDataApiService(server.url());

        RoleBean role = new RoleBean();
        RoleBean.UserBean user = new RoleBean.UserBean();
        user.setUserID("u1");
        role.setUser(user);
        // The role must be saved before any call is made, because the userID field asserted in
        // both tests ("u1") comes from this stored user and not from the caller's arguments.
        JDBUtils.save(JDBUtils.getRole(), role);
    }

    @After
    public void tearDown() {
        // Stops the server after each test so its port and recorded requests do not outlast the
        // test.
        server.stop();
    }

    @Test
    public void searchHomeWorksSendsTheFormAndReadsTheBean() {
        // toBlocking().single() waits for the one emitted bean and throws if the call emits none,
        // more than one, or an error.
        JHomeWorkBean bean = JRetrofitHelper
                .fetchSearchHomeWorks("2", "20", "2020-09-01", "2020-09-30", "作文")
                .toBlocking().single();

        List<PlatformServer.RecordedRequest> requests = server.requests();
        // Exactly one request proves the helper makes no extra calls, such as a retry, for a
        // single fetch.
        assertEquals(1, requests.size());
        PlatformServer.RecordedRequest request = requests.get(0);
        assertEquals("POST", request.method);
        assertEquals("/api/ApiHomeWork/SearchHomeWorkList", request.path);
        assertEquals("u1", request.field("userID"));
        assertEquals("2", request.field("pageIndex"));
        assertEquals("20", request.field("pageSize"));
        assertEquals("2020-09-01", request.field("beginDate"));
        assertEquals("2020-09-30", request.field("endDate"));
        assertEquals("作文", request.field("searchContent"));

        assertEquals(0, bean.getError());
        assertEquals(1, bean.getCount());
        assertEquals("hw7", bean.getData().get(0).getId());
        assertEquals("语文", bean.getData().get(0).getCourseName());
        assertEquals("背诵课文", bean.getData().get(0).getHomeworkContent());
        assertEquals(12, bean.getData().get(0).getHandCount());
    }

    @Test
    public void replyWithErrorSetReachesTheCallersErrorPath() throws Exception {
        // No data for DeleteHomeWork: the stand-in answers with the error field set.
        final Object[] outcome = new Object[2];
        // rxRetrofitHelper turns a reply whose error field is set into an onError carrying the
        // server's message, so the bean action should never run.
        JRetrofitHelper.fetchDeleteHomeWork("42")
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper("删除失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean bean) {
                        outcome[0] = bean;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        outcome[1] = throwable;
                    }
                });

        // The reply is delivered on the main thread: run its looper until it arrives.
        long deadline = System.currentTimeMillis() + 10000;
        // Stops as soon as either action has run, or after 10 s of real time; the sleep gives the
        // network thread time between looper drains.
        while (outcome[0] == null && outcome[1] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNull(outcome[0]);
        assertNotNull(outcome[1]);
        // Callers read the message as JThrowableUtils.toMessage does: the server's message field.
        String message = JThrowableUtils.toMessage((Throwable) outcome[1]);
        // The message reaches callers with JRxUtils.INNER_ERROR_PREFIX in front of the server's
        // text, which here names the path that had no reply file.
        assertEquals(JRxUtils.INNER_ERROR_PREFIX + "no data for /api/ApiHomeWork/DeleteHomeWork", message);
        PlatformServer.RecordedRequest request = server.requests().get(0);
        assertEquals("/api/ApiHomeWork/DeleteHomeWork", request.path);
        // The delete form carries the caller's ID as hwID plus the stored user's userID.
        assertEquals("42", request.field("hwID"));
        assertEquals("u1", request.field("userID"));
    }
}
