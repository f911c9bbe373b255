/*
 * Tests the rule editor opened through the rules screen's floating ceju button, with SaveRule
 * stubbed in setUp for every test. The shift editor's answer is delivered with receiveResult
 * instead of running CheckCycleActivity. Saving then posts paramJson, which the test parses field
 * by field. save taps 保存 and picks a take-effect option in the latest dialog. The last test builds
 * two editors from one rules screen, destroys the first, and checks that a teacher pick reaches
 * only the second.
 */
package com.evnevo.edu.ui.checkin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.CycleBean;
import com.evnevo.edu.ui.CheckCycleActivity;
import com.evnevo.edu.ui.CheckinSetKeepActivity;
import com.evnevo.edu.ui.TeacherListActivity;
import com.evnevo.edu.ui.homework_submit.HomeworkTestRig;
import com.evnevo.edu.ui.office.OfficeTestRig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Setting up an attendance rule (CheckinSetKeepActivity, a new one from a tap on the rules screen's
 * floating button 测距): a new rule with a name and a shift from the shift editor is saved to take
 * effect tomorrow (SaveRule); without a name, or for today without a radius, the screen refuses
 * with its own message.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinSetKeepActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private OfficeTestRig rig;

    @Before
    public void setUp() throws Exception {
        rig = OfficeTestRig.start(folder.newFolder("data"), folder.newFolder("files"));
        OfficeTestRig.login("t1", 2);
        rig.reply("api/TchAttendence/SaveRule", "{\"error\":0}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** A new rule: a tap (down and up at once) on the rules screen's floating button. */
    public static CheckinSetKeepActivity openNewRule(OfficeTestRig rig) throws Exception {
        // Builds the rules screen through the full settings path, then opens a new rule from it.
        return openNewRule(CheckinSetActivityTest.openRules(rig)).get();
    }

    private static ActivityController<CheckinSetKeepActivity> openNewRule(CheckinSetActivity rules) {
        View button = rules.findViewById(R.id.ceju);
        // The down and up events share one timestamp and position, so the button gets a
        // zero-length tap rather than a held or moved press.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent opened = shadowOf(rules).getNextStartedActivity();
        assertEquals(CheckinSetKeepActivity.class.getName(), opened.getComponent().getClassName());
        // Returns the controller so a caller can back out of and destroy this editor.
        return Robolectric.buildActivity(CheckinSetKeepActivity.class, opened).setup();
    }

    /** 保存, then the take-effect choice with id choice. */
    private static void save(CheckinSetKeepActivity activity, int choice) {
        OfficeTestRig.click(activity.findViewById(R.id.txt_keep));
        // The latest dialog is the take-effect choice that 保存 opens. choice is txt_tomrrow or
        // txt_today.
        Dialog dialog = ShadowDialog.getLatestDialog();
        OfficeTestRig.click(dialog.findViewById(choice));
    }

    @Test
    public void aNewRuleWithAShiftIsSavedForTomorrow() throws Exception {
        final CheckinSetKeepActivity activity = openNewRule(rig);
        assertEquals("教师考勤设置", activity.getTxtTitle().getText().toString());
        ((EditText) activity.findViewById(R.id.txt_username)).setText("总部考勤");

        OfficeTestRig.click(activity.findViewById(R.id.add_cycle));
        Intent shiftIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckCycleActivity.class.getName(), shiftIntent.getComponent().getClassName());
        // A new shift opens the shift editor with status 0.
        assertEquals(0, shiftIntent.getIntExtra("status", -1));
        CycleBean shift = new CycleBean();
        shift.setCycle("一天一次上下班");
        shift.setWeekList(new ArrayList<>(Arrays.asList("星期二", "星期三")));
        CycleBean.TimeBean time = new CycleBean.TimeBean();
        time.setSignInTime("08:00");
        time.setSignOutTime("17:30");
        shift.setChecktime(new ArrayList<>(Arrays.asList(time)));
        // This delivers a result as if the shift editor had finished, using the pos 0 and sign 0
        // that CheckCycleActivityTest sees the real editor return.
        shadowOf(activity).receiveResult(shiftIntent, Activity.RESULT_OK,
                new Intent().putExtra("cycleBean", shift).putExtra("pos", 0).putExtra("sign", 0));
        // The returned shift adds exactly one row to list_cycle.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.list_cycle)).getChildCount());

        save(activity, R.id.txt_tomrrow);
        rig.waitForRequest("api/TchAttendence/SaveRule");
        JSONObject rule = new JSONObject(rig.request("api/TchAttendence/SaveRule").field("paramJson"));
        assertEquals("总部考勤", rule.getString("name"));
        // Choosing tomorrow sends takeEffectTody as "0".
        assertEquals("0", rule.getString("takeEffectTody"));
        assertEquals("t1", rule.getString("userID"));
        // A new rule has no id yet, so id is sent as "".
        assertEquals("", rule.getString("id"));
        JSONArray details = rule.getJSONArray("ruleDetailList");
        assertEquals(1, details.length());
        assertEquals("08:00", details.getJSONObject(0).getString("signInTime"));
        assertEquals("17:30", details.getJSONObject(0).getString("signOutTime"));
        // The weekdays 星期二 and 星期三 are sent as the numbers "2" and "3".
        assertEquals("[\"2\",\"3\"]", details.getJSONObject(0).getJSONArray("week").toString());
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(OfficeTestRig.toastShown("保存成功"));
    }

    @Test
    public void withoutANameOrARadiusTheRuleIsRefused() {
        // Built without an intent, so the name and radius are both empty. Saving for tomorrow is
        // refused for the missing name.
        CheckinSetKeepActivity activity = Robolectric.buildActivity(CheckinSetKeepActivity.class).setup().get();
        save(activity, R.id.txt_tomrrow);
        assertEquals("请输入相关信息", OfficeTestRig.latestToast());

        ((EditText) activity.findViewById(R.id.txt_username)).setText("总部考勤");
        // With a name set, saving for today is still refused, this time for the missing radius.
        // Neither attempt sends SaveRule.
        save(activity, R.id.txt_today);
        assertEquals("请选择考勤半径", OfficeTestRig.latestToast());
        assertNull(rig.request("api/TchAttendence/SaveRule"));
    }

    /** A rule screen left with back takes no part in the teachers picked later for another rule. */
    @Test
    public void aClosedRuleScreenTakesNoLaterTeacherPick() throws Exception {
        rig.reply("api/TchAttendence/GetTeacherList", "{\"error\":0,\"data\":[{\"userID\":\"t2\",\"empName\":\"王老师\"}]}");
        CheckinSetActivity rules = CheckinSetActivityTest.openRules(rig);
        ActivityController<CheckinSetKeepActivity> closed = openNewRule(rules);
        // The first editor is backed out of and destroyed before the second opens from the same
        // rules screen.
        closed.get().onBackPressed();
        closed.pause().stop().destroy();

        CheckinSetKeepActivity activity = openNewRule(rules).get();
        OfficeTestRig.click(activity.findViewById(R.id.assign_teach));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        final TeacherListActivity teachers = Robolectric.buildActivity(TeacherListActivity.class, pick).setup().get();
        final RecyclerView list = (RecyclerView) teachers.findViewById(R.id.recy_teach);
        // HomeworkTestRig.layout lays the list out on each poll, so the child count follows the
        // loaded teachers until the one row for t2 appears.
        OfficeTestRig.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                HomeworkTestRig.layout(list);
                return list.getChildCount() == 1;
            }
        });
        OfficeTestRig.click(list.getChildAt(0).findViewById(R.id.cb_check));
        OfficeTestRig.click(teachers.findViewById(R.id.txt_keep));

        // 王老师 shows in the open editor, while the destroyed editor's teacher field stays empty.
        assertEquals("王老师", ((TextView) activity.findViewById(R.id.txt_teacher)).getText().toString());
        assertEquals("", ((TextView) closed.get().findViewById(R.id.txt_teacher)).getText().toString());
    }
}
