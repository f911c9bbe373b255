/*
 * Tests the teacher attendance rules screen, reached through the main screen's my tab and
 * SettingsActivity. The rig's stub server answers the admin list, rule list and delete calls.
 * openRulesScreen walks that path and returns the controller, so a test can later pause, stop and
 * destroy the screen. The rules are read from the CheckinUseFragment tagged "BALLS". waitForRule
 * polls until that list holds exactly one rule of the given name, because in these replies the
 * in-use and stopped tabs each hold one rule. Two tests keep a closed screen beside a new one and
 * check that actions on the new one do not reach the old.
 */
package com.evnevo.edu.ui.checkin;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.CheckinUseFragment;
import com.evnevo.edu.ui.CheckinSetKeepActivity;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.ScreenTestSupport;
import com.evnevo.edu.ui.SettingsActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;
import com.evnevo.edu.utils.JConfigurationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Teacher attendance rules (CheckinSetActivity, 教师考勤设置 in the settings of the main screen's my
 * tab, shown to an attendance administrator): the rules in use, the stopped ones after a tap on
 * 已停用, a rule opening in CheckinSetKeepActivity, and "暂无数据" when a list is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinSetActivityTest {

    /**
     * The rule-list call that every test stubs with its own reply.
     */
    private static final String RULES = "api/TchAttendence/GetRuleList";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Builds the JSON for one rule with a fixed address, radius and time. A disabled value of "0"
     * lists the rule as in use and "1" lists it as stopped: r1 shows in use and r2 shows under
     * 已停用.
     */
    private static String rule(String id, String name, String disabled) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"address\":\"学校大门\",\"radius\":\"300\","
                + "\"isDefault\":\"0\",\"isDisable\":\"" + disabled + "\","
                + "\"timeList\":[{\"startTime\":\"08:00\",\"endTime\":\"17:00\"}]}";
    }

    /** 设置 in the main screen's my tab, then 教师考勤设置 there, shown once the account is an auditor. */
    static CheckinSetActivity openRules(OfficeTestRig rig) throws Exception {
        return openRulesScreen(rig).get();
    }

    private static ActivityController<CheckinSetActivity> openRulesScreen(OfficeTestRig rig) throws Exception {
        // Listing t1 among the attendance admins is what makes settings show check_set, which is
        // waited for below.
        rig.reply("api/TchAttendence/GetAttAdminUserList", "{\"error\":0,\"userList\":[{\"userID\":\"t1\",\"empName\":\"张老师\"}]}");
        // The sign-in also makes the account's settings, as LoginActivity does.
        JConfigurationUtils.init(App.getApp());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfficeTestRig.click(main.findViewById(R.id.lyt_tab_my));
        RecyclerView rows = (RecyclerView) main.getCurrentFragment().getView().findViewById(R.id.list);
        // The list is measured at 720 by 4000 and then laid out, because an unlaid RecyclerView
        // has no child rows to search. The 4000-pixel height lets rows far down the list be laid
        // out too.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 4000);
        // Clicks the cl_clicl of every laid-out row whose text is 设置.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = (TextView) rows.getChildAt(i).findViewById(R.id.tv_text);
            if (text != null && "设置".contentEquals(text.getText())) {
                OfficeTestRig.click(rows.getChildAt(i).findViewById(R.id.cl_clicl));
            }
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        final Activity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        // check_set becomes visible only after settings has applied the admin reply, so the click
        // waits for that.
        OfficeTestRig.waitFor(() -> settings.findViewById(R.id.check_set).getVisibility() == View.VISIBLE);
        OfficeTestRig.click(settings.findViewById(R.id.check_set));
        Intent rules = shadowOf(settings).getNextStartedActivity();
        assertEquals(CheckinSetActivity.class.getName(), rules.getComponent().getClassName());
        // Returns the set-up controller rather than the activity, so callers can keep it and
        // destroy the screen later.
        return Robolectric.buildActivity(CheckinSetActivity.class, rules).setup();
    }

    private static RecyclerView rulesList(CheckinSetActivity activity) {
        // Both the in-use tab and the stopped tab are read through the fragment tag "BALLS".
        CheckinUseFragment fragment = (CheckinUseFragment) activity.getSupportFragmentManager().findFragmentByTag("BALLS");
        return (RecyclerView) fragment.getView().findViewById(R.id.recyclerview);
    }

    private static void waitForRule(final CheckinSetActivity activity, final String name) throws Exception {
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = rulesList(activity);
                BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
                // Before the first load the adapter may still be null. The check also requires
                // exactly one item whose first laid-out row shows the given name.
                return adapter != null && adapter.getData().size() == 1 && name.equals(shownName(list));
            }
        });
    }

    /** Once 总部考勤 is listed in use: the stopped rules (分校考勤), 编辑, that rule ticked and 删除. */
    private static void deleteTheStoppedRule(CheckinSetActivity activity) throws Exception {
        waitForRule(activity, "总部考勤");
        // Each tap is followed by waitForRule, and that wait lays out the list through shownName.
        // This makes getChildAt(0) available for the tick box before it is clicked.
        OfficeTestRig.click(activity.findViewById(R.id.txt_stop));
        waitForRule(activity, "分校考勤");
        OfficeTestRig.click(activity.findViewById(R.id.txt_right));
        waitForRule(activity, "分校考勤");
        OfficeTestRig.click(rulesList(activity).getChildAt(0).findViewById(R.id.cb_checkin));
        OfficeTestRig.click(activity.findViewById(R.id.txt_delect));
    }

    private static String shownName(RecyclerView list) {
        // The list is measured and laid out again on every call, so its rows match the current
        // data. An empty list gives null instead of a name.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        if (list.getChildCount() == 0) {
            return null;
        }
        return ((TextView) list.getChildAt(0).findViewById(R.id.txt_rulename)).getText().toString();
    }

    @Test
    public void rulesInUseAndStoppedAndARuleOpens() throws Exception {
        rig.reply(RULES, "{\"error\":0,\"data\":[" + rule("r1", "总部考勤", "0") + "," + rule("r2", "分校考勤", "1") + "]}");
        CheckinSetActivity activity = openRules(rig);
        assertEquals("教师考勤设置", activity.getTxtTitle().getText().toString());
        waitForRule(activity, "总部考勤");

        OfficeTestRig.click(activity.findViewById(R.id.txt_stop));
        waitForRule(activity, "分校考勤");

        // Tapping the stopped rule's row opens the rule editor with that rule's id, here r2.
        OfficeTestRig.click(rulesList(activity).getChildAt(0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckinSetKeepActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("r2", started.getStringExtra("ruleId"));
    }

    @Test
    public void aStoppedRuleTickedInEditModeIsDeleted() throws Exception {
        rig.reply(RULES, "{\"error\":0,\"data\":[" + rule("r1", "总部考勤", "0") + "," + rule("r2", "分校考勤", "1") + "]}");
        rig.reply("api/TchAttendence/DeleteRule", "{\"error\":0}");
        CheckinSetActivity activity = openRules(rig);
        deleteTheStoppedRule(activity);
        OfficeTestRig.waitFor(() -> rig.request("api/TchAttendence/DeleteRule") != null);
        // The screen sends the ticked ids in the ids field, each one followed by a comma. With r2
        // ticked, that gives "r2,".
        assertEquals("r2,", rig.request("api/TchAttendence/DeleteRule").field("ids"));
    }

    /** A rules screen left in edit mode takes no part in a rule deleted later on another. */
    @Test
    public void aClosedRulesScreenTakesNoLaterDeletion() throws Exception {
        rig.reply(RULES, "{\"error\":0,\"data\":[" + rule("r1", "总部考勤", "0") + "," + rule("r2", "分校考勤", "1") + "]}");
        rig.reply("api/TchAttendence/DeleteRule", "{\"error\":0}");
        ActivityController<CheckinSetActivity> closed = openRulesScreen(rig);
        waitForRule(closed.get(), "总部考勤");
        // The first screen enters edit mode, so txt_right reads 取消. It is then backed out of and
        // destroyed, but the controller is kept so its views can still be read.
        OfficeTestRig.click(closed.get().findViewById(R.id.txt_right));
        closed.get().onBackPressed();
        closed.pause().stop().destroy();

        final CheckinSetActivity activity = openRules(rig);
        deleteTheStoppedRule(activity);
        OfficeTestRig.waitFor(() -> "编辑".contentEquals(((TextView) activity.findViewById(R.id.txt_right)).getText()));
        // The second screen has finished its deletion and returned to 编辑, while the destroyed
        // screen still reads 取消. The deletion therefore did not reach it.
        assertEquals("取消", ((TextView) closed.get().findViewById(R.id.txt_right)).getText().toString());
    }

    @Test
    public void selectAllOnAnEmptyStoppedListDeletesNoRuleInUse() throws Exception {
        rig.reply(RULES, "{\"error\":0,\"data\":[" + rule("r1", "总部考勤", "0") + "]}");
        rig.reply("api/TchAttendence/DeleteRule", "{\"error\":0}");
        CheckinSetActivity activity = openRules(rig);
        waitForRule(activity, "总部考勤");
        OfficeTestRig.click(activity.findViewById(R.id.txt_stop));
        // With no stopped rules, the list is hidden. The test waits for that before entering edit
        // mode.
        OfficeTestRig.waitFor(() -> rulesList(activity).getVisibility() == View.GONE);
        OfficeTestRig.click(activity.findViewById(R.id.txt_right));
        // Select-all is ticked on the empty stopped list, then delete is tapped. After settling
        // for 1000 ms, no DeleteRule request may exist, so r1, the rule in use, stays.
        OfficeTestRig.click(activity.findViewById(R.id.cb_check));
        OfficeTestRig.click(activity.findViewById(R.id.txt_delect));
        ScreenTestSupport.settle(1000);
        assertNull(rig.request("api/TchAttendence/DeleteRule"));
    }

    @Test
    public void noRulesShowsNoData() throws Exception {
        rig.reply(RULES, "{\"error\":0,\"data\":[]}");
        // Built directly without an intent. The empty data reply must fill the fragment's empty
        // view with the no-data text.
        final CheckinSetActivity activity = Robolectric.buildActivity(CheckinSetActivity.class).setup().get();
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                CheckinUseFragment fragment = (CheckinUseFragment) activity.getSupportFragmentManager().findFragmentByTag("BALLS");
                TextView empty = (TextView) fragment.getView().findViewById(R.id.empty_view);
                return "暂无数据".contentEquals(empty.getText());
            }
        });
    }
}
