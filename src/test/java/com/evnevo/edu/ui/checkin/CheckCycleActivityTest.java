/*
 * Tests the shift editor in two ways: opened through 设置班次 of a new rule, and built directly with
 * an existing Monday shift. pickTime drives the time picker dialog by finding its number wheels
 * and its 确定 text in the dialog's view tree through collect. The assertions then read the
 * CycleBean the editor serialises into its result intent. The rig in setUp stubs the server and
 * signs in, and tearDown stops it.
 */
package com.evnevo.edu.ui.checkin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.CycleBean;
import com.evnevo.edu.ui.CheckCycleActivity;
import com.evnevo.edu.ui.CheckinSetKeepActivity;
import com.evnevo.edu.ui.office.OfficeTestRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A rule's shift (CheckCycleActivity, from 设置班次 of the rule editor): days that another shift of
 * the rule already has can't be ticked; with no times the shift is refused; with a start and an end
 * time and a day it goes back to the rule editor.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckCycleActivityTest {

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

    /** The shift editor as 设置班次 of a new rule opens it. */
    private CheckCycleActivity openFromNewRule() throws Exception {
        CheckinSetKeepActivity rule = CheckinSetKeepActivityTest.openNewRule(rig);
        OfficeTestRig.click(rule.findViewById(R.id.add_cycle));
        Intent opened = shadowOf(rule).getNextStartedActivity();
        // The started intent is checked to target the shift editor before it is built, so the
        // editor receives the rule editor's real extras.
        assertEquals(CheckCycleActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CheckCycleActivity.class, opened).setup().get();
    }

    /**
     * Builds the editor with one existing shift on 星期一 that has no times, plus status 0 and pos 1.
     * Monday is therefore already taken by another shift, which is why cb_mon is disabled in
     * aShiftWithoutTimesIsRefused.
     */
    private static CheckCycleActivity open() {
        CycleBean monday = new CycleBean();
        monday.setCycle("一天一次上下班");
        monday.setWeekList(new ArrayList<>(Arrays.asList("星期一")));
        monday.setChecktime(new ArrayList<CycleBean.TimeBean>());
        ArrayList<CycleBean> cycles = new ArrayList<>();
        cycles.add(monday);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckCycleActivity.class)
                .putExtra("cycleBeans", cycles)
                .putExtra("status", 0)
                .putExtra("pos", 1);
        return Robolectric.buildActivity(CheckCycleActivity.class, intent).setup().get();
    }

    /** Picks hour:minute in the time picker that a tap on field opens. */
    private static void pickTime(CheckCycleActivity activity, TextView field, int hour, int minute) {
        OfficeTestRig.click(field);
        // The picker is found through the fragment tag "时_分" that the editor shows it under; with
        // any other tag this lookup gives null.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("时_分");
        View root = picker.getDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        List<TextView> texts = new ArrayList<>();
        collect(root, wheels, texts);
        // The first two wheels in tree order are treated as hour and minute. For example,
        // pickTime(…, 17, 30) sets 17 and 30, and the field then reads "17:30".
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        // Confirms by clicking the first TextView whose text is 确定. If no such view exists, the
        // test fails here instead of leaving the dialog open.
        for (TextView text : texts) {
            if ("确定".contentEquals(text.getText())) {
                OfficeTestRig.click(text);
                return;
            }
        }
        throw new AssertionError("no 确定 in the time picker");
    }

    /**
     * Walks the view tree depth first. It returns at a NumberPicker, so the picker's own inner
     * text views are never collected alongside the dialog's buttons.
     */
    private static void collect(View view, List<NumberPicker> wheels, List<TextView> texts) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
            return;
        }
        if (view instanceof TextView) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, texts);
            }
        }
    }

    @Test
    public void aShiftWithTimesAndADayGoesBack() throws Exception {
        CheckCycleActivity activity = openFromNewRule();
        assertEquals("设置班次", activity.getTxtTitle().getText().toString());

        // With a once-a-day shift, layout_cycle holds a single time row, and that row holds both
        // time fields.
        View row = ((ViewGroup) activity.findViewById(R.id.layout_cycle)).getChildAt(0);
        TextView start = (TextView) row.findViewById(R.id.txt_goduty);
        TextView end = (TextView) row.findViewById(R.id.txt_offduty);
        pickTime(activity, start, 8, 0);
        pickTime(activity, end, 17, 30);
        assertEquals("08:00", start.getText().toString());
        assertEquals("17:30", end.getText().toString());
        // Only Tuesday is ticked. The new rule has no other shift, so no day is disabled, and the
        // week list returns as just 星期二.
        OfficeTestRig.click(activity.findViewById(R.id.cb_tue));
        OfficeTestRig.click(activity.findViewById(R.id.btn_submit));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        CycleBean shift = (CycleBean) result.getSerializableExtra("cycleBean");
        assertEquals("一天一次上下班", shift.getCycle());
        assertEquals(Arrays.asList("星期二"), shift.getWeekList());
        assertEquals(1, shift.getChecktime().size());
        assertEquals("08:00", shift.getChecktime().get(0).getSignInTime());
        assertEquals("17:30", shift.getChecktime().get(0).getSignOutTime());
        // When opened from a new rule, the editor reports pos 0 and sign 0 next to the shift.
        // CheckinSetKeepActivityTest feeds those same values back to the rule editor.
        assertEquals(0, result.getIntExtra("pos", -1));
        assertEquals(0, result.getIntExtra("sign", -1));
    }

    @Test
    public void twoShiftsTimedLastRowFirstGoBackInTheirRows() throws Exception {
        CheckCycleActivity activity = openFromNewRule();
        // txt_two switches to twice a day, which adds a second time row; the count of 2 confirms
        // it.
        OfficeTestRig.click(activity.findViewById(R.id.txt_two));
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.layout_cycle);
        assertEquals(2, rows.getChildCount());
        // The rows are timed last row first. The checks below still expect row 0's 08:00 to 12:00
        // before row 1's 13:00 to 17:30, so the checktime order follows the rows, not the order of
        // picking.
        pickTime(activity, (TextView) rows.getChildAt(1).findViewById(R.id.txt_goduty), 13, 0);
        pickTime(activity, (TextView) rows.getChildAt(1).findViewById(R.id.txt_offduty), 17, 30);
        pickTime(activity, (TextView) rows.getChildAt(0).findViewById(R.id.txt_goduty), 8, 0);
        pickTime(activity, (TextView) rows.getChildAt(0).findViewById(R.id.txt_offduty), 12, 0);
        OfficeTestRig.click(activity.findViewById(R.id.cb_tue));
        OfficeTestRig.click(activity.findViewById(R.id.btn_submit));

        assertTrue(activity.isFinishing());
        CycleBean shift = (CycleBean) shadowOf(activity).getResultIntent().getSerializableExtra("cycleBean");
        assertEquals("一天两次上下班", shift.getCycle());
        assertEquals(2, shift.getChecktime().size());
        assertEquals("08:00", shift.getChecktime().get(0).getSignInTime());
        assertEquals("12:00", shift.getChecktime().get(0).getSignOutTime());
        assertEquals("13:00", shift.getChecktime().get(1).getSignInTime());
        assertEquals("17:30", shift.getChecktime().get(1).getSignOutTime());
    }

    @Test
    public void aShiftWithoutTimesIsRefused() {
        CheckCycleActivity activity = open();
        assertFalse(activity.findViewById(R.id.cb_mon).isEnabled());
        OfficeTestRig.click(activity.findViewById(R.id.cb_tue));
        // A day is ticked but no time is picked, so the time check is the one that refuses the
        // shift.
        OfficeTestRig.click(activity.findViewById(R.id.btn_submit));
        assertEquals("请选择上下班时间", OfficeTestRig.latestToast());
        assertFalse(activity.isFinishing());
        // A null result intent shows that no result was set before or after the refusal.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
