/*
 * Lets the user build or edit one attendance shift: a shift type with one, two or three
 * clock-in/clock-out pairs per day, plus the weekdays it covers. onCreate reads the shifts already
 * added, the add/edit flag and the index from the Intent, then whetherClick greys out weekdays
 * taken by other shifts and, when editing, restores the saved selection. The three shift-type
 * boxes act as a single choice and call viewnumber to rebuild the time rows. Time pickers write
 * into the row beans. submit checks that every row has both times and returns the bean to the
 * caller.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.CycleBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 描述：考勤周期页面
 */
public class CheckCycleActivity extends JBaseHeaderActivity {
    @BindView(R.id.txt_one)
    CheckBox txt_one;
    @BindView(R.id.txt_two)
    CheckBox txt_two;
    @BindView(R.id.txt_three)
    CheckBox txt_three;
    @BindView(R.id.layout_cycle)
    LinearLayout layout_cycle;
    @BindView(R.id.cb_mon)
    CheckBox cb_mon;
    @BindView(R.id.cb_tue)
    CheckBox cb_tue;
    @BindView(R.id.cb_wed)
    CheckBox cb_wed;
    @BindView(R.id.cb_thu)
    CheckBox cb_thu;
    @BindView(R.id.cb_fri)
    CheckBox cb_fri;
    @BindView(R.id.cb_sat)
    CheckBox cb_sat;
    @BindView(R.id.cb_sun)
    CheckBox cb_sun;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Labels of the weekday boxes currently ticked, kept in click order; addweek edits it and
     * hands it to cycleBean each time.
     */
    private List<String> week=new ArrayList<>();
    /**
     * The shift being built or edited; it is created fresh in add mode and taken from the "itme"
     * extra in edit mode.
     */
    private CycleBean cycleBean;
    /**
     * Shifts already set up on the caller's screen, from the "cycleBeans" extra; their weekdays
     * are locked here, and in edit mode the entry at pos is dropped first.
     */
    private ArrayList<CycleBean> list=new ArrayList<>();
    private CycleBean.TimeBean timeBean=new CycleBean.TimeBean();
    private int status;//0添加，1编辑
    /**
     * Time pairs behind the rows; every switch of shift type re-renders from this same list, so
     * earlier picks are kept for rows that still exist.
     */
    private List  <CycleBean.TimeBean> timeBeanList=new ArrayList();
    /**
     * Index of the edited shift within list; it is passed back unchanged in the result.
     */
    private int pos;
    /**
     * 0 for a new shift and 1 for an edited one; returned under "sign" so the caller can tell
     * whether to append or replace.
     */
    private int sign;



    @Override
    protected int requestLayout() {
        return R.layout.activity_check_cycle;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before viewone or whetherClick touch the checkboxes and layout_cycle
        // below.
        ButterKnife.bind(this);
        this.setTitle("设置班次");
        // getSerializableExtra returns null when the caller sent no "cycleBeans", and whetherClick
        // checks for that null in add mode.
        list= (ArrayList<CycleBean>) getIntent().getSerializableExtra("cycleBeans");//已经添加的周期集合
        status=getIntent().getIntExtra("status",0);
        pos=getIntent().getIntExtra("pos",0);
        // Add mode starts on the one-pair type with a single empty row; edit mode reuses the saved
        // bean and its time list so the rows can be prefilled.
        if(status==0){
            cycleBean=new CycleBean();
            viewone();
            sign=0;
        }else {
            cycleBean = (CycleBean) getIntent().getSerializableExtra("itme");
            timeBeanList=cycleBean.getChecktime();
            sign=1;
        }
        // Runs last because it reads cycleBean, which only one of the two branches above sets.
        whetherClick();//是否能点击
    }



    /**
     * Switches to one pair per day when another type was selected: unticks the others, recolours
     * the labels, rebuilds a single row and stores this box's label as the cycle.
     */
    void oneClick() {
        //一天一次上下班
        if(txt_two.isChecked()||txt_three .isChecked()){
            txt_one.setChecked(true);
            txt_two.setChecked(false);
            txt_three .setChecked(false);
            viewnumber(1,timeBeanList);
            txt_one.setTextColor(getResources().getColor(R.color.bottomtab_press));
            txt_three .setTextColor(getResources().getColor(R.color.shade));
            txt_two.setTextColor(getResources().getColor(R.color.shade));
            cycleBean.setCycle(txt_one.getText().toString());
        }else{
            // Clicking the box that is already selected toggles it off, so it is ticked again to
            // keep exactly one type chosen.
            if( !txt_one.isChecked()){
                txt_one.setChecked(true);
            }
        }
    }



    /**
     * Same single-choice switch as oneClick, but for two pairs per day.
     */
    void towClick() {
        //一天两次上下班
        if(txt_one.isChecked()||txt_three .isChecked()){
            txt_one.setChecked(false);
            txt_three .setChecked(false);
            txt_two.setChecked(true);
            txt_two.setTextColor(getResources().getColor(R.color.bottomtab_press));
            txt_one.setTextColor(getResources().getColor(R.color.shade));
            txt_three.setTextColor(getResources().getColor(R.color.shade));
            cycleBean.setCycle(txt_two.getText().toString());
        }else{
            if( !txt_two.isChecked()){
                txt_two.setChecked(true);
            }
        }
        // Runs in both branches, so clicking the already-chosen two-pair box still rebuilds its
        // two rows from timeBeanList.
        viewnumber(2,timeBeanList);
    }

    /**
     * Single-choice switch for three pairs per day; it rebuilds three rows and stores this label
     * as the cycle.
     */
    void threeClick() {
        //一天三次上下班
        if(txt_one.isChecked()||txt_two .isChecked()){
            txt_one.setChecked(false);
            txt_two .setChecked(false);
            viewnumber(3,timeBeanList);
            txt_three.setTextColor(getResources().getColor(R.color.bottomtab_press));
            txt_one.setTextColor(getResources().getColor(R.color.shade));
            txt_two.setTextColor(getResources().getColor(R.color.shade));
            cycleBean.setCycle(txt_three.getText().toString());
        }else{
            if( !txt_three.isChecked()){
                txt_three.setChecked(true);
            }
        }
    }

    /**
     * The if/else writes back the state the click already gave the box, so it stays as is; the
     * real work is in addweek. The six handlers below follow the same pattern.
     */
    void mon() {
        if (cb_mon.isChecked()) {
            cb_mon.setChecked(true);
        }else{
            cb_mon.setChecked(false);
        }
        addweek(cb_mon);
    }

    void tue() {
        if (cb_tue.isChecked()) {
            cb_tue.setChecked(true);
        }else{
            cb_tue.setChecked(false);
        }
        addweek(cb_tue);
    }

    void wed() {
        if (cb_wed.isChecked()) {
            cb_wed.setChecked(true);
        }else{
            cb_wed.setChecked(false);
        }
        addweek(cb_wed);
    }

    void thu() {
        if (cb_thu.isChecked()) {
            cb_thu.setChecked(true);
        }else{
            cb_thu.setChecked(false);
        }
        addweek(cb_thu);
    }

    void fri() {
        if (cb_fri.isChecked()) {
            cb_fri.setChecked(true);
        }else{
            cb_fri.setChecked(false);
        }
        addweek(cb_fri);
    }

    void sat() {
        if (cb_sat.isChecked()) {
            cb_sat.setChecked(true);
        }else{
            cb_sat.setChecked(false);
        }
        addweek(cb_sat);
    }

    void sun() {
        if (cb_sun.isChecked()) {
            cb_sun.setChecked(true);
        }else{
            cb_sun.setChecked(false);
        }
        addweek(cb_sun);
    }

    //选择星期集合
    private void addweek(CheckBox weekcheck) {
        // Adds the box's label to week when ticked and removes its first match when unticked, then
        // stores week on the bean. Example: Monday then Wednesday ticked gives [星期一, 星期三];
        // unticking Monday leaves [星期三].
        if (weekcheck.isChecked()) {
            week.add(  weekcheck.getText().toString());
            cycleBean.setWeekList(week);
        }else {
            week.remove(  weekcheck.getText().toString());
            cycleBean.setWeekList(week);
        }
    }

    //提交数据
    void submit() {
        // number is the lowest index that must exist: one pair needs size > 0, two pairs size > 1,
        // and any other label, three pairs included, needs size > 2.
        int number = 2;
        int incomplete=0;
        if(cycleBean.getCycle().equals("一天一次上下班")){
            number = 0;
        }else if(cycleBean.getCycle().equals("一天两次上下班")){
            number = 1;
        }else{
            number = 2;
        }
        // Too few entries means some row never had its clock-out time picked, since that pick is
        // what adds a row's bean to the list in viewnumber.
        if(cycleBean.getChecktime().size()>number){
                // Stops at the first entry that lacks a start or end time and shows a toast.
                // incomplete stays 1 in that case, so the screen does not close.
                for (int i = 0; i < cycleBean.getChecktime().size(); i++) {
                    if(cycleBean.getChecktime().get(i).getSignInTime()==null||cycleBean.getChecktime().get(i).getSignInTime().equals("")){
                        JToastUtils.show("请选择上班时间");
                        incomplete=1;
                        break;
                    }
                    if(cycleBean.getChecktime().get(i).getSignOutTime()==null||cycleBean.getChecktime().get(i).getSignOutTime().equals("")){
                        JToastUtils.show("请选择下班时间");
                        incomplete=1;
                        break;
                    }
                    incomplete=0;
                }
                // Returns the bean, its index and the add/edit flag, then closes the screen.
                // Nothing is returned while incomplete is 1.
                if (incomplete==0){
                    Intent intent=new Intent();
                    intent.putExtra("cycleBean",cycleBean);
                    intent.putExtra("pos",pos);
                    intent.putExtra("sign",sign);
                    setResult(RESULT_OK,intent);
                    finish();
                }

        }else{
            JToastUtils.show("请选择上下班时间");
        }
    }

    /**
     * Rebuilds layout_cycle. With num > 0 it shows num rows (shift-type switch); with num 0 it
     * shows one row per entry in list (edit restore). The pickers in each row write back into
     * list, which is also stored as the bean's checktime.
     */
    private void viewnumber(int num, final List<CycleBean.TimeBean> list) {
        // Removes the old rows so that switching from three pairs to one leaves a single row on
        // screen.
        layout_cycle.removeAllViews();
        if(num!=0) {
            for (int i = 0; i < num; i++) {
                final CycleBean.TimeBean timeBean=new CycleBean.TimeBean();
                final View view = LayoutInflater.from(this).inflate(R.layout.list_layout_cycle, null);
                final TextView txt_goduty = (TextView) view.findViewById(R.id.txt_goduty);
                final TextView txt_offduty = (TextView) view.findViewById(R.id.txt_offduty);
                // Prefills a row only when list already has an entry at that index; rows past the
                // end of list start blank.
                if(list.size()>0){
                    if(i<list.size()&&null!=list.get(i)&&!list.get(i).equals("")) {
                        txt_goduty.setText(list.get(i).getSignInTime() );
                        txt_offduty.setText(list.get(i).getSignOutTime());
                    }
                }
                 // Captured per row so each picker callback writes to its own slot in list.
                 final int  pos=i;
                txt_goduty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new TimePickerDialog.Builder()
                                .setType(Type.HOURS_MINS)
                                .setCallBack(new OnDateSetListener() {
                                    @Override
                                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                        Date date = new Date(millseconds);
                                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                        String formatStr =sdf.format(date);
                                        txt_goduty.setText(formatStr);
                                        // The clock-in time is only held in this row's bean; it
                                        // reaches list when the clock-out time is picked.
                                        timeBean.setSignInTime(txt_goduty.getText().toString());
                                    }
                                })
                                .setTitleStringId("")
                                .setThemeColor(getResources().getColor(R.color.not_notifi_txt_color))
                                .build()
                                .show(getSupportFragmentManager(), "时_分");
                    }
                });
                txt_offduty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new TimePickerDialog.Builder()
                                .setType(Type.HOURS_MINS)
                                .setCallBack(new OnDateSetListener() {
                                    @Override
                                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                        Date date = new Date(millseconds);
                                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                        String formatStr =sdf.format(date);
                                        txt_offduty.setText(formatStr);
                                        timeBean.setSignOutTime(txt_offduty.getText().toString());
                                        // Pads with empty beans so index pos is valid. Example:
                                        // empty list, third row (pos 2) picked first: two blanks
                                        // are added, size is 2, so the bean is appended at index
                                        // 2.
                                        while (list.size() < pos) {
                                            list.add(new CycleBean.TimeBean());
                                        }
                                        if (pos < list.size()) {
                                            list.set(pos,timeBean);
                                        } else {
                                            list.add(pos,timeBean);
                                        }
                                    }
                                })
                                .setTitleStringId("")
                                .setThemeColor(getResources().getColor(R.color.not_notifi_txt_color))
                                .build()
                                .show(getSupportFragmentManager(), "时_分");
                    }
                });
                layout_cycle.addView(view);
            }
            // Drops entries for rows that no longer exist. Example: going from three pairs to two
            // trims a size-3 list to 2.
            while (list.size() > num) {
                list.remove(list.size() - 1);
            }
            // The bean's checktime is set to list after trimming, so submit counts at most num
            // entries.
            cycleBean.setChecktime(list);
        }else{
            // Edit-restore path: list comes from the saved bean, every entry gets a prefilled row,
            // and no padding or trimming happens.
            layout_cycle.removeAllViews();
            cycleBean.setChecktime(list);
            for (int i = 0; i < list.size(); i++) {
                final View view = LayoutInflater.from(this).inflate(R.layout.list_layout_cycle, null);
                final TextView txt_goduty = (TextView) view.findViewById(R.id.txt_goduty);
                final TextView txt_offduty = (TextView) view.findViewById(R.id.txt_offduty);
                txt_goduty.setText(list.get(i).getSignInTime());
                txt_offduty.setText(list.get(i).getSignOutTime());
                final int pos=i;
                final CycleBean.TimeBean timeBean=new CycleBean.TimeBean();
                txt_goduty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new TimePickerDialog.Builder()
                                .setType(Type.HOURS_MINS)
                                .setCallBack(new OnDateSetListener() {
                                    @Override
                                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                        Date date = new Date(millseconds);
                                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                        String formatStr =sdf.format(date);
                                        txt_goduty.setText(formatStr);
                                        timeBean.setSignInTime(txt_goduty.getText().toString());
                                        // Both fields are read from the row's text, so the
                                        // untouched half keeps its shown value when only one time
                                        // is changed.
                                        timeBean.setSignOutTime(txt_offduty.getText().toString());
                                        // Remove then insert at the same index replaces the saved
                                        // entry and keeps the list length and order unchanged.
                                        cycleBean.getChecktime().remove(pos);
                                        cycleBean.getChecktime().add(pos,timeBean);
                                    }
                                })
                                .setTitleStringId("")
                                .setThemeColor(getResources().getColor(R.color.not_notifi_txt_color))
                                .build()
                                .show(getSupportFragmentManager(), "时_分");
                    }
                });
                txt_offduty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new TimePickerDialog.Builder()
                                .setType(Type.HOURS_MINS)
                                .setCallBack(new OnDateSetListener() {
                                    @Override
                                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                        Date date = new Date(millseconds);
                                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                        String formatStr =sdf.format(date);
                                        txt_offduty.setText(formatStr);
                                        timeBean.setSignInTime(txt_goduty.getText().toString());
                                        timeBean.setSignOutTime(txt_offduty.getText().toString());
                                        cycleBean.getChecktime().remove(pos);
                                        cycleBean.getChecktime().add(pos,timeBean);
                                    }
                                })
                                .setTitleStringId("")
                                .setThemeColor(getResources().getColor(R.color.not_notifi_txt_color))
                                .build()
                                .show(getSupportFragmentManager(), "时_分");
                    }
                });
                layout_cycle.addView(view);
            }
        }
    }



    /**
     * Shows an hour-and-minute picker and writes the result to the given TextView as 24-hour
     * "HH:mm" in the device's default time zone; it stores nothing on the bean.
     */
    private void timedialog(final TextView txttime) {
        new TimePickerDialog.Builder()
                .setType(Type.HOURS_MINS)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        Date date = new Date(millseconds);
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                       String formatStr =sdf.format(date);
                        txttime.setText(formatStr);
                    }
                })
                .setTitleStringId("")
                .setThemeColor(getResources().getColor(R.color.not_notifi_txt_color))
                .build()
                .show(getSupportFragmentManager(), "时_分");
    }


    /**
     * Sets up add mode: ticks the one-pair type, renders one empty row and records its label as
     * the cycle.
     */
    private void viewone() {
        txt_one.setChecked(true);
        if(txt_one .isChecked()){
            viewnumber(1,timeBeanList);
            cycleBean.setCycle(txt_one.getText().toString());
        }
    }

    /**
     * Locks weekdays used by other shifts. In edit mode it first restores this shift's weekdays,
     * type and time rows. Day labels are matched against the fixed Monday-to-Sunday names and
     * shift types against the three type names.
     */
    private void whetherClick() {
        List<String> weekName = Arrays.asList("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日");
       List<String> cycleName = Arrays.asList("一天一次上下班", "一天两次上下班", "一天三次上下班");
        // Add mode with a list of other shifts: every weekday in any of them is disabled, made
        // unclickable and greyed, so a day cannot belong to two shifts.
        if(null!=list&&!list.equals("")&&status==0){
            for (int j= 0; j < list.size(); j++) {
                for (int j2= 0; j2< list.get(j).getWeekList().size(); j2++) {
                   if(weekName.get(0).equals(list.get(j).getWeekList().get(j2).toString())){
                        cb_mon.setEnabled(false);
                        cb_mon.setClickable(false);
                        cb_mon.setTextColor(getResources().getColor(R.color.txt_cb));
                        cb_mon.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                    }else if(weekName.get(1).equals(list.get(j).getWeekList().get(j2).toString())){
                        cb_tue.setEnabled(false);
                        cb_tue.setClickable(false);
                        cb_tue.setTextColor(getResources().getColor(R.color.txt_cb));
                        cb_tue.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                    }else if(weekName.get(2).equals(list.get(j).getWeekList().get(j2).toString())){
                        cb_wed.setEnabled(false);
                        cb_wed.setClickable(false);
                        cb_wed.setTextColor(getResources().getColor(R.color.txt_cb));
                        cb_wed.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                    }else if(weekName.get(3).equals(list.get(j).getWeekList().get(j2).toString())){
                        cb_thu.setEnabled(false);
                        cb_thu.setClickable(false);
                        cb_thu.setTextColor(getResources().getColor(R.color.txt_cb));
                        cb_thu.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                    }else if(weekName.get(4).equals(list.get(j).getWeekList().get(j2).toString())){
                        cb_fri.setEnabled(false);
                        cb_fri.setClickable(false);
                        cb_fri.setTextColor(getResources().getColor(R.color.txt_cb));
                        cb_fri.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                    }else if(weekName.get(5).equals(list.get(j).getWeekList().get(j2).toString())){
                        cb_sat.setEnabled(false);
                        cb_sat.setClickable(false);
                        cb_sat.setTextColor(getResources().getColor(R.color.txt_cb));
                        cb_sat.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                    }else if(weekName.get(6).equals(list.get(j).getWeekList().get(j2).toString())){
                        cb_sun.setEnabled(false);
                        cb_sun.setClickable(false);
                        cb_sun.setTextColor(getResources().getColor(R.color.txt_cb));
                        cb_sun.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                    }
                }
            }
        }else{
            // Edit path: each saved weekday is ticked and shaded, and copied into week so later
            // toggles in addweek start from the saved selection.
            for (int i = 0; i < cycleBean.getWeekList().size(); i++) {
                if(weekName.get(0).equals(cycleBean.getWeekList().get(i).toString())){
                    cb_mon.setChecked(true);
                    cb_mon.setTextColor(getResources().getColor(R.color.shade));
                }else if(weekName.get(1).equals(cycleBean.getWeekList().get(i).toString())){
                    cb_tue.setChecked(true);
                    cb_tue.setTextColor(getResources().getColor(R.color.shade));
                }else if(weekName.get(2).equals(cycleBean.getWeekList().get(i).toString())){
                    cb_wed.setChecked(true);
                    cb_wed.setTextColor(getResources().getColor(R.color.shade));
                }else if(weekName.get(3).equals(cycleBean.getWeekList().get(i).toString())){
                    cb_thu.setChecked(true);
                    cb_thu.setTextColor(getResources().getColor(R.color.shade));
                }else if(weekName.get(4).equals(cycleBean.getWeekList().get(i).toString())){
                    cb_fri.setChecked(true);
                    cb_fri.setTextColor(getResources().getColor(R.color.shade));
                }else if(weekName.get(5).equals(cycleBean.getWeekList().get(i).toString())){
                    cb_sat.setChecked(true);
                    cb_sat.setTextColor(getResources().getColor(R.color.shade));
                }else if(weekName.get(6).equals(cycleBean.getWeekList().get(i).toString())){
                    cb_sun.setChecked(true);
                    cb_sun.setTextColor(getResources().getColor(R.color.shade));
                }
                // Copied even when a saved label matches none of the seven names, so such a label
                // stays in the stored weekday list.
                week.add(cycleBean.getWeekList().get(i));
            }
            cycleBean.setCycle(cycleBean.getCycle());
            // Each branch breaks on the first pass; it renders the saved rows with viewnumber(0,
            // ...) and ticks the matching type box. A label matching no name just runs the loop
            // three times with no effect.
            for (int i = 0; i < cycleName.size(); i++) {
                if(cycleBean.getCycle().equals(cycleName.get(0))){
                    viewnumber(0,cycleBean.getChecktime());
                    txt_one.setChecked(true);
                    break;
                }else if(cycleBean.getCycle().equals(cycleName.get(1))){
                    viewnumber(0,cycleBean.getChecktime());
                    txt_two.setChecked(true);
                    break;
                }else if(cycleBean.getCycle().equals(cycleName.get(2))){
                    viewnumber(0,cycleBean.getChecktime());
                    txt_three.setChecked(true);
                    break;
                }
            }
            // Drops the shift being edited so its own weekdays are not locked; only the remaining
            // shifts' days are disabled below.
            list.remove(pos);
            if(list.size()>0){
                for (int k = 0; k < list.size(); k++) {
                    for (int k2=0; k2< list.get(k).getWeekList().size(); k2++) {
                        if(weekName.get(0).equals(list.get(k).getWeekList().get(k2).toString())){
                            cb_mon.setEnabled(false);
                            cb_mon.setClickable(false);
                            cb_mon.setTextColor(getResources().getColor(R.color.txt_cb));
                            cb_mon.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                        }else if(weekName.get(1).equals(list.get(k).getWeekList().get(k2).toString())){
                            cb_tue.setEnabled(false);
                            cb_tue.setClickable(false);
                            cb_tue.setTextColor(getResources().getColor(R.color.txt_cb));
                            cb_tue.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                        }else if(weekName.get(2).equals(list.get(k).getWeekList().get(k2).toString())){
                            cb_wed.setEnabled(false);
                            cb_wed.setClickable(false);
                            cb_wed.setTextColor(getResources().getColor(R.color.txt_cb));
                            cb_wed.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                        }else if(weekName.get(3).equals(list.get(k).getWeekList().get(k2).toString())){
                            cb_thu.setEnabled(false);
                            cb_thu.setClickable(false);
                            cb_thu.setTextColor(getResources().getColor(R.color.txt_cb));
                            cb_thu.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                        }else if(weekName.get(4).equals(list.get(k).getWeekList().get(k2).toString())){
                            cb_fri.setEnabled(false);
                            cb_fri.setClickable(false);
                            cb_fri.setTextColor(getResources().getColor(R.color.txt_cb));
                            cb_fri.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                        }else if(weekName.get(5).equals(list.get(k).getWeekList().get(k2).toString())){
                            cb_sat.setEnabled(false);
                            cb_sat.setClickable(false);
                            cb_sat.setTextColor(getResources().getColor(R.color.txt_cb));
                            cb_sat.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                        }else if(weekName.get(6).equals(list.get(k).getWeekList().get(k2).toString())){
                            cb_sun.setEnabled(false);
                            cb_sun.setClickable(false);
                            cb_sun.setTextColor(getResources().getColor(R.color.txt_cb));
                            cb_sun.setBackground(getResources().getDrawable(R.drawable.bg_cb_click_false));
                        }
                    }
                }
            }
        }
    }
}
