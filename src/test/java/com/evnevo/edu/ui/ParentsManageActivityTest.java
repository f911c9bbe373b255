/*
 * Drives a signed-in student's parents management screen and guardian edit screens against a local
 * PlatformServer whose replies are JSON files written into the temporary folder. open() reaches
 * the list the user's way, from the my tab. It waits until both guardians from the
 * SearchGuardianList reply are in the adapter, then lays the list out so the rows have view
 * holders. editGuardian and leave cover ChangeParentActivity, which sends its save when the user
 * leaves it. Requests are checked through the form fields of the last one recorded for a path, and
 * outcomes through toasts and activity results.
 */
package com.evnevo.edu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.SearchParentsBean;
import com.evnevo.edu.ui.metrocard.SmsOpenActivity;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;
import com.evnevo.edu.utils.JDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.evnevo.edu.ui.AccountTestSupport.latestToast;
import static com.evnevo.edu.ui.AccountTestSupport.logIn;
import static com.evnevo.edu.ui.AccountTestSupport.reply;
import static com.evnevo.edu.ui.AccountTestSupport.startServer;
import static com.evnevo.edu.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Parents management of a student account, from the my tab's parents entry: the child's parents
 * come from the platform's stand-in, editing opens the parent's form, 开通短信 opens the SMS
 * packages, and a confirmed delete removes the parent there and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentsManageActivityTest {

    /**
     * A new folder per test holds the reply files and the server's files; a test adds or deletes
     * reply files in its data folder to change what the server answers.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started in setUp and stopped in tearDown.
     */
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        JDBUtils.clear();
        logIn("{\"userID\":\"s1\",\"userType\":3,\"empName\":\"张小明\"}");
        File data = folder.newFolder("data");
        // Two guardians that differ on purpose. g1 has a relationTypeID and isPaid and
        // isReceiveSMS set to 1. g2 has no relationTypeID, and both flags are 0. The row button
        // label the list test checks differs with these flags.
        reply(data, "api/ApiLoginApi/SearchGuardianList", "{\"error\":0,\"message\":\"\",\"data\":["
                + "{\"id\":\"g1\",\"name\":\"张爸爸\",\"relation\":\"父亲\",\"relationTypeID\":\"r1\",\"mobile\":\"13800000001\",\"isPaid\":1,\"isReceiveSMS\":1},"
                + "{\"id\":\"g2\",\"name\":\"张妈妈\",\"relation\":\"母亲\",\"mobile\":\"13800000002\",\"isPaid\":0,\"isReceiveSMS\":0}]}");
        reply(data, "api/ApiLoginApi/DelGuardian", "{\"error\":0,\"message\":\"\"}");
        reply(data, "api/ApiLoginApi/SaveGuardian", "{\"error\":0,\"message\":\"\"}");
        server = startServer(data, folder.newFolder("files"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Lays out the list in place and returns it, so a test can chain a holder lookup on the
     * result.
     */
    private static RecyclerView laidOut(ParentsManageActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_parents);
        // 480x1600 is tall enough for both rows, so findViewHolderForAdapterPosition finds a
        // holder at 0 and at 1; without measure and layout it returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** The parents entry at the top left of the signed-in student's my tab; the list shown. */
    private static ParentsManageActivity open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTestSupport.click(main.findViewById(R.id.lyt_tab_my));
        ScreenTestSupport.click(main.getCurrentFragment().getView().findViewById(R.id.txt_left_menu));
        ParentsManageActivity manage = Robolectric.buildActivity(ParentsManageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) manage.findViewById(R.id.recycler_parents);
        // The list fills only once the SearchGuardianList reply arrives, so the item count is
        // polled before any row is read.
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        laidOut(manage);
        return manage;
    }

    @Test
    public void listsAndDeletesTheChildsParents() throws Exception {
        final ParentsManageActivity manage = open();
        final RecyclerView list = (RecyclerView) manage.findViewById(R.id.recycler_parents);
        // The list request carries the student's userID.
        assertEquals("s1", ScreenTestSupport.lastRequest(server, "/api/ApiLoginApi/SearchGuardianList").field("userID"));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // A row's title joins the name and the relation with " | ".
        assertEquals("张爸爸 | 父亲", ((TextView) first.findViewById(R.id.tv_parent_name_and_relation)).getText().toString());
        // The first row, with both flags at 1, and the second row, with both at 0, show different
        // labels on btn_note_center.
        assertEquals("不接收短信", ((TextView) first.findViewById(R.id.btn_note_center)).getText().toString());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("开通短信", ((TextView) second.findViewById(R.id.btn_note_center)).getText().toString());

        // Delete asks first, then removes the parent on the platform and from the list.
        second.findViewById(R.id.iv_parents_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the dialog's positive button sends the delete; the request and the row removal
        // follow asynchronously, hence the wait below.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("删除成功", latestToast());
        // The second row was deleted, so its id g2 is sent.
        assertEquals("g2", ScreenTestSupport.lastRequest(server, "/api/ApiLoginApi/DelGuardian").field("id"));
    }

    @Test
    public void openingSmsShowsThePackagesToPayFor() throws Exception {
        // This reply is added after setUp has started the server but before the screen that
        // requests it is opened.
        reply(new File(folder.getRoot(), "data"), "api/Pay/SearchPayPackages", "{\"error\":0,\"data\":{\"empName\":\"张小明\","
                + "\"items\":[{\"id\":\"m1\",\"itemName\":\"短信一年\",\"itemPrice\":\"30元\",\"itemValue\":30.0}]}}");
        final ParentsManageActivity manage = open();
        // The second row's button, the one labelled 开通短信, requests the student's SMS packages and
        // opens the SMS screen.
        laidOut(manage).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_note_center).performClick();
        final Intent[] started = new Intent[1];
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Assigning inside the condition keeps the intent that getNextStartedActivity
                // removes, since a later call would not return it again.
                return (started[0] = shadowOf(manage).getNextStartedActivity()) != null;
            }
        });
        assertEquals("s1", ScreenTestSupport.lastRequest(server, "/api/Pay/SearchPayPackages").field("userID"));
        SmsOpenActivity sms = Robolectric.buildActivity(SmsOpenActivity.class, started[0]).setup().get();
        // The shown price follows itemValue 30.0 with a currency sign, not the itemPrice text.
        assertEquals("￥ 30.0", ((TextView) sms.findViewById(R.id.price)).getText().toString());
        // The SMS screen receives the student's id and the package reply's empName as extras.
        assertEquals("s1", started[0].getStringExtra("key_word"));
        assertEquals("张小明", started[0].getStringExtra("name"));
    }

    @Test
    public void editedParentIsSavedWithoutANewCode() throws Exception {
        // Editing opens the parent's form with the parent in it.
        ParentsManageActivity manage = open();
        ScreenTestSupport.click(laidOut(manage).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_parents_change));
        Intent intent = shadowOf(manage).getNextStartedActivity();
        // The row's bean travels as a Parcelable under change_parent, so the form opens on g1.
        assertEquals("g1", ((SearchParentsBean.DataBean) intent.getParcelableExtra("change_parent")).getId());
        final AddParentsActivity edit = Robolectric.buildActivity(AddParentsActivity.class, intent).setup().get();
        TextView save = (TextView) edit.findViewById(R.id.next_step);
        // When opened on an existing parent, the form's submit button reads 修改.
        assertEquals("修改", save.getText().toString());

        save.performClick();
        // Saving before any change gives the not-modified toast after a plain main-looper idle,
        // with no wait on the server.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("信息未修改", latestToast());

        ((android.widget.EditText) edit.findViewById(R.id.edit_add_parent_name)).setText("张大伟");
        save.performClick();
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return edit.isFinishing();
            }
        });
        assertEquals("修改家长信息成功", latestToast());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The edit keeps g1's id, phone and relation r1 from the bean and sends needCheckVerCode
        // 0, since no new code was entered.
        PlatformServer.RecordedRequest saved = ScreenTestSupport.lastRequest(server, "/api/ApiLoginApi/SaveGuardian");
        assertEquals("g1", saved.field("id"));
        assertEquals("s1", saved.field("stuUserID"));
        assertEquals("张大伟", saved.field("fullName"));
        assertEquals("13800000001", saved.field("linkTel"));
        assertEquals("r1", saved.field("relationTypeID"));
        assertEquals("0", saved.field("needCheckVerCode"));
    }

    /** The guardian screen opened on 张爸爸 (g1), the second row of a list. */
    private static ChangeParentActivity editGuardian() {
        // Built by hand rather than taken from a list, with the same fields as g1 in the
        // SearchGuardianList reply.
        SearchParentsBean.DataBean parent = new SearchParentsBean.DataBean();
        parent.setId("g1");
        parent.setName("张爸爸");
        parent.setRelation("父亲");
        parent.setRelationTypeID("r1");
        parent.setMobile("13800000001");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChangeParentActivity.class)
                .putExtra("change_parent", parent).putExtra("change_parent_position", 1);
        return Robolectric.buildActivity(ChangeParentActivity.class, intent).setup().get();
    }

    /** Leaves the guardian screen and returns the save it sent once it has closed. */
    private PlatformServer.RecordedRequest leave(final ChangeParentActivity edit) throws Exception {
        // Pressing back is what makes this screen save, so the save request is read only after the
        // screen has finished.
        edit.onBackPressed();
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return edit.isFinishing();
            }
        });
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).getResultCode());
        return ScreenTestSupport.lastRequest(server, "/api/ApiLoginApi/SaveGuardian");
    }

    @Test
    public void leavingTheGuardianScreenSavesTheEditedName() throws Exception {
        final ChangeParentActivity edit = editGuardian();
        assertEquals("张爸爸", ((TextView) edit.findViewById(R.id.edit_change_name)).getText().toString());

        ((TextView) edit.findViewById(R.id.edit_change_name)).setText("张大伟");
        PlatformServer.RecordedRequest saved = leave(edit);
        // The default of 0 differs from the 1 passed in, so a missing extra fails this check.
        assertEquals(1, shadowOf(edit).getResultIntent().getIntExtra("change_parent_position", 0));
        assertEquals("g1", saved.field("id"));
        assertEquals("张大伟", saved.field("fullName"));
    }

    @Test
    public void aPortraitPickedForTheGuardianIsUploadedAndSavedOnLeaving() throws Exception {
        File data = new File(folder.getRoot(), "data");
        // ${host} in these replies stands for the server's own address, as the photoPath check
        // against server.url() below shows; the upload setting therefore points back at the same
        // server.
        reply(data, "api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":1,\"uploadaddress\":\"${host}api/Upload/File\"}");
        reply(data, "api/Upload/File", "{\"error\":0,\"file\":\"${host}files/p/a.jpg\"}");
        final ChangeParentActivity edit = editGuardian();
        ScreenTestSupport.click(edit.findViewById(R.id.rl_parent_head));
        // The picker's intent is answered with RESULT_OK and an album result for a picture in the
        // temporary folder, as if the user had picked it.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                HomeworkTestRig.albumResult(HomeworkTestRig.picture(folder)));
        // The upload dialog is captured right after the result arrives, and its closing marks the
        // end of the upload.
        final android.app.Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> uploading != null && !uploading.isShowing());
        // The uploaded file's URL becomes the photoPath saved when the screen is left.
        assertEquals(server.url() + "files/p/a.jpg", leave(edit).field("photoPath"));
    }

    @Test
    public void leavingTheNewGuardianScreenJustCloses() {
        // Built with no change_parent extra, the screen is for a new guardian, and back finishes
        // it at once with nothing to wait for.
        ChangeParentActivity add = Robolectric.buildActivity(ChangeParentActivity.class).setup().get();
        add.onBackPressed();
        assertTrue(add.isFinishing());
    }

    @Test
    public void addingAGuardianWithoutAPhotoAsksForOne() {
        ChangeParentActivity add = Robolectric.buildActivity(ChangeParentActivity.class).setup().get();
        // With no portrait picked, the add button stops at a prompt toast.
        add.findViewById(R.id.add).performClick();
        assertEquals("请选择头像", latestToast());
    }

    @Test
    public void aFailedListShowsTheScreensMessage() throws Exception {
        // Deleting the reply file leaves the server with no answer for the list path.
        new File(folder.getRoot(), "data/api/ApiLoginApi/SearchGuardianList.json").delete();
        final ParentsManageActivity manage = Robolectric.buildActivity(ParentsManageActivity.class).setup().get();
        waitFor(new AccountTestSupport.Condition() {
            @Override
            public boolean holds() {
                return latestToast() != null;
            }
        });
        // The stand-in has no list: the platform's error reaches the screen's error path.
        assertNotNull(latestToast());
        // The failed list call is the first request the server recorded.
        assertEquals("/api/ApiLoginApi/SearchGuardianList", server.requests().get(0).path);
        // The list stays empty when the request fails.
        assertEquals(0, ((RecyclerView) manage.findViewById(R.id.recycler_parents)).getAdapter().getItemCount());
    }
}
