/*
 * Covers a teacher writing a receipt for a class. openCreateReceipt queues every reply the flow
 * needs on SchoolMsgTestRig, opens the class list from the school message row, taps create, and
 * builds CreateReceiptActivity from the intent that was started. It then waits for the disk-right
 * check the page sends. The tests switch the page to receipt mode, fill its content and the option
 * rows of statisticsRecyclerView, press send, and parse the paramJson field of the
 * CreateNoticeOrReceipt request. Validation messages are read as the rig's latest toast text.
 */
package com.evnevo.edu.ui.schoolmessage;

import static com.evnevo.edu.ui.schoolmessage.SchoolMsgTestRig.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evnevo.edu.R;
import com.evnevo.edu.stub.server.PlatformServer;
import com.evnevo.edu.ui.bulletin.CreateReceiptActivity;
import com.evnevo.edu.ui.bulletin.TeacherClassBulletinListActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A teacher creates a receipt for a class from the class's bulletins.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateReceiptTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SchoolMsgTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new SchoolMsgTestRig(folder.newFolder("data"), folder.newFolder("files"));
        SchoolMsgTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The create page for the class's receipt, opened from the class's bulletins once it has asked for the disk right. */
    private CreateReceiptActivity openCreateReceipt() throws Exception {
        // All replies are queued before any screen is built, because the list and the create page
        // send their requests while they start.
        rig.reply("api/ApiSystemApi/GetUploadSetting", "{\"error\":0,\"uploadType\":1}");
        rig.reply("api/ApiSchoolMsg/CreateNoticeOrReceipt", "{\"error\":0}");
        rig.reply("api/ApiSystemApi/CheckNetDiskRight", "{\"error\":0,\"data\":{\"right\":0}}");

        rig.reply("api/ApiSchoolMsg/SearchSMMainPage5", "{\"error\":0,\"data\":[{\"id\":\"m11\",\"dataType\":11,"
                + "\"title\":\"一年级1班公告\",\"classAdjustID\":\"c1\",\"newCount\":\"0\",\"createDate\":\"2020-05-02 10:00:00\"}]}");
        // An empty notice list leaves the bulletin list with no rows, so only its create button is
        // used.
        rig.reply("api/ApiSchoolMsg/SearchTchClassNotice", "{\"error\":0,\"data\":[]}");

        // The class's bulletins, opened by the school message list's row.
        TeacherClassBulletinListActivity list = Robolectric.buildActivity(TeacherClassBulletinListActivity.class,
                rig.tapSchoolMsgRow("一年级1班公告")).setup().visible().get();
        // tv_create starts the create page. Its intent is built by hand, and awaiting
        // CheckNetDiskRight makes sure the page has sent that request before the test acts.
        list.findViewById(R.id.tv_create).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        CreateReceiptActivity page = Robolectric.buildActivity(CreateReceiptActivity.class, create).setup().visible().get();
        rig.awaitRequest("/api/ApiSystemApi/CheckNetDiskRight");
        return page;
    }

    @Test
    public void receiptIsCreatedForTheClassWithItsOption() throws Exception {
        CreateReceiptActivity page = openCreateReceipt();

        // A receipt needs its text and at least one option.
        page.findViewById(R.id.receipt).performClick();
        // settle runs between each change and the next send. The first send, with empty content,
        // is expected to stop at 请输入回执单内容, and the second, with content but no option, at
        // 请添加回执单选项.
        SchoolMsgTestRig.settle();
        page.findViewById(R.id.send).performClick();
        assertEquals("请输入回执单内容", SchoolMsgTestRig.toastText());
        ((EditText) page.findViewById(R.id.ed_content)).setText("春游回执");
        SchoolMsgTestRig.settle();
        page.findViewById(R.id.send).performClick();
        assertEquals("请添加回执单选项", SchoolMsgTestRig.toastText());

        SchoolMsgTestRig.settle();
        // rl_add appends an option row; row 0 is then filled with the name 参加 and the price 10.
        page.findViewById(R.id.rl_add).performClick();
        View option = row(page, R.id.statisticsRecyclerView, 0);
        ((EditText) option.findViewById(R.id.option_name_tv)).setText("参加");
        ((EditText) option.findViewById(R.id.option_option_money_tv)).setText("10");
        SchoolMsgTestRig.settle();
        page.findViewById(R.id.send).performClick();
        // paramJson holds the whole receipt: type 3, the class id c1 under classAdjusetID, the
        // content, and an items array whose itemName and itemPrice are strings.
        PlatformServer.RecordedRequest sent = rig.awaitRequest("/api/ApiSchoolMsg/CreateNoticeOrReceipt");
        assertNotNull(sent);
        JSONObject receipt = new JSONObject(sent.field("paramJson"));
        assertEquals(3, receipt.getInt("type"));
        assertEquals("c1", receipt.getString("classAdjusetID"));
        assertEquals("春游回执", receipt.getString("content"));
        assertEquals("参加", receipt.getJSONArray("items").getJSONObject(0).getString("itemName"));
        assertEquals("10", receipt.getJSONArray("items").getJSONObject(0).getString("itemPrice"));
        assertEquals("发布成功", SchoolMsgTestRig.toastText());
        // After the send succeeds, the page shows 发布成功 and sets RESULT_OK as its result.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aPriceTypedOverAndAnOptionDeletedGoOutAsShown() throws Exception {
        CreateReceiptActivity page = openCreateReceipt();
        page.findViewById(R.id.receipt).performClick();
        ((EditText) page.findViewById(R.id.ed_content)).setText("春游回执");
        // The two options are added one at a time, and each new row is read at index i after
        // settling so that the add has taken effect.
        String[][] options = {{"参加", "10"}, {"不参加", "20"}};
        for (int i = 0; i < options.length; i++) {
            SchoolMsgTestRig.settle();
            page.findViewById(R.id.rl_add).performClick();
            View option = row(page, R.id.statisticsRecyclerView, i);
            ((EditText) option.findViewById(R.id.option_name_tv)).setText(options[i][0]);
            ((EditText) option.findViewById(R.id.option_option_money_tv)).setText(options[i][1]);
        }
        // The 0 of the second price is selected and 5 typed over it, as the keyboard does: 20 becomes 25.
        EditText price = (EditText) row(page, R.id.statisticsRecyclerView, 1).findViewById(R.id.option_option_money_tv);
        // Selecting the range 1 to 2 of 20 covers its 0. Replacing that range with 5 through the
        // Editable keeps the 2, which gives 25, and any text watcher on the field sees an edit
        // rather than a setText.
        price.setSelection(1, 2);
        price.getText().replace(price.getSelectionStart(), price.getSelectionEnd(), "5");
        assertEquals("25", price.getText().toString());
        // Deleting row 0 (参加) moves 不参加 up to index 0; the row call after settling waits until
        // that row is laid out before send is pressed.
        row(page, R.id.statisticsRecyclerView, 0).findViewById(R.id.delete).performClick();
        SchoolMsgTestRig.settle();
        row(page, R.id.statisticsRecyclerView, 0);
        SchoolMsgTestRig.settle();
        page.findViewById(R.id.send).performClick();
        JSONObject receipt = new JSONObject(rig.awaitRequest("/api/ApiSchoolMsg/CreateNoticeOrReceipt").field("paramJson"));
        // Only the remaining option goes out, with the edited price 25 rather than the 20 typed
        // first.
        assertEquals(1, receipt.getJSONArray("items").length());
        assertEquals("不参加", receipt.getJSONArray("items").getJSONObject(0).getString("itemName"));
        assertEquals("25", receipt.getJSONArray("items").getJSONObject(0).getString("itemPrice"));
    }
}
