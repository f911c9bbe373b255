/*
 * Shows the teacher check-in settings screen with a two-page tab pager, two check-box toggles that
 * switch a CheckinUseFragment between state 0 and 1, and an edit/cancel text button. The edit
 * button flips editMode and broadcasts INTENT_ALBUM with a "state" extra. A registered receiver,
 * under a different action, resets the screen to non-edit mode. editMode also gates the toggles
 * and tab styling. A floating button can be dragged anywhere on screen; its position is saved in
 * the "login_config" preferences on every move, and a touch shorter than 150 ms opens
 * CheckinSetKeepActivity.
 */
package com.evnevo.edu.ui.checkin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.CheckinNotUseFragment;
import com.evnevo.edu.fragment.CheckinUseFragment;
import com.evnevo.edu.module.bean.TabBean;
import com.evnevo.edu.ui.CheckinSetKeepActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.view.NoScrollViewPager;
import com.evnevo.edu.view.SlidingTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckinSetActivity extends JBaseHeaderActivity {


    @Override
    protected int requestLayout() {
        return R.layout.activity_chcekin;
    }

    /**
     * Used as the tag of the CheckinUseFragment placed into R.id.fg_game.
     */
    private static final String TAG = "BALLS";
    private List<TabBean> list;
    CheckinUseFragment checkinUseFragment;
    private SlidingTabPagerAdapter mTabAdapter;
    /**
     * This action differs from the one mReceiver listens for, so the broadcasts this activity
     * sends are not delivered to its own receiver.
     */
    public static final String INTENT_ALBUM = "com.evnevo.edu.ui.checkin.CheckinSetActivity.FROM_SETTING_PLAYER_ALBUM";
    NoScrollViewPager viewPager;
    TabLayout tabLayout;
    private ArrayList<String> titleDatas;
    TextView txt_revise;
    private View tabView;
    /**
     * 0 means normal mode and 1 means edit mode. The edit button toggles it, and mReceiver resets
     * it to 0. The toggles and tab styling read it.
     */
    private int editMode = 0;
    /**
     * Serves fragments and titles by position from two parallel lists. The page count comes from
     * the fragment list, so the title list must have at least as many entries.
     */
    public class MyViewPageAdapter extends FragmentPagerAdapter {


        private ArrayList<Fragment> fragmentList;
        private ArrayList<String> titleList;
        private List<View> mTabViewList = new ArrayList<>();

        public MyViewPageAdapter(FragmentManager fm, ArrayList<String> titleList, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.titleList = titleList;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }


        /**
         * mTabViewList starts empty and nothing in this class adds to it.
         */
        public View getTabView(int position){
            return mTabViewList.get(position);
        }


    }

    /**
     * On the fragment's action it leaves edit mode and restores the edit button label. This keeps
     * the button in step with changes made elsewhere.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           if(intent.getAction().equals("com.evnevo.edu.ui.checkin.CheckinUseFragment.FROM_SETTING_PLAYER_ALBUM")){
               editMode = 0;
               txt_revise.setText("编辑");
           }
        }
    };

    CheckBox txt_stop;
    CheckBox txt_use;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("教师考勤设置");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter filter = new IntentFilter("com.evnevo.edu.ui.checkin.CheckinUseFragment.FROM_SETTING_PLAYER_ALBUM");
        registerReceiver(mReceiver, filter);
        checkinUseFragment = new CheckinUseFragment();
        checkinUseFragment = new CheckinUseFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fg_game, checkinUseFragment, TAG);
        // A commit that allows state loss does not throw if the activity state has already been
        // saved.
        transaction.commitAllowingStateLoss();
        viewPager = (NoScrollViewPager) this.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) this.findViewById(R.id.tablayout);
        txt_revise = (TextView) findViewById(R.id.txt_right);
        txt_stop = (CheckBox)findViewById(R.id.txt_stop);
        txt_use = (CheckBox)findViewById(R.id.txt_use);
        // Applies the initial styling from the check box's layout state. Only the "in use" case
        // pushes state 0 to the fragment.
        if(txt_use.isChecked()){
            txt_use.setTextColor(getResources().getColor(R.color.bottomtab_press));
            txt_use.setBackground(getResources().getDrawable(R.drawable.bt_bottom_bg));
            checkinUseFragment.state(0);
        }else{
            txt_use.setTextColor(getResources().getColor(R.color.black));
            txt_use.setBackground(null);
        }
        txt_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to "in use" happens only when "stopped" is currently checked and edit
                // mode is off. Otherwise the else branch puts "stopped" back as the checked option
                // and does not call state.
                if(txt_stop.isChecked()&&editMode == 0){
                    txt_stop.setBackground(null);
                    txt_use.setChecked(true);
                    txt_use.setTextColor(getResources().getColor(R.color.bottomtab_press));
                    txt_stop.setTextColor(getResources().getColor(R.color.black));
                    txt_use.setBackground(getResources().getDrawable(R.drawable.bt_bottom_bg));
                    checkinUseFragment.state(0);
                }else{
                    txt_use.setChecked(false);
                    txt_use.setTextColor(getResources().getColor(R.color.black));
                    txt_stop.setChecked(true);
                    txt_stop.setBackground(getResources().getDrawable(R.drawable.bt_bottom_bg));
                    txt_use.setBackground(null);
                }
            }
        });
        txt_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the mirror of the "in use" toggle. Leaving edit mode off while "in use"
                // is checked switches to "stopped" and sends state 1. Otherwise "in use" is
                // restored without notifying the fragment.
                if(txt_use.isChecked()&&editMode == 0){
                    txt_use.setBackground(null);
                    txt_stop.setChecked(true);
                    txt_stop.setTextColor(getResources().getColor(R.color.bottomtab_press));
                    txt_use.setTextColor(getResources().getColor(R.color.black));
                    txt_stop.setBackground(getResources().getDrawable(R.drawable.bt_bottom_bg));
                    checkinUseFragment.state(1);
                }else{
                    txt_stop.setChecked(false);
                    txt_use.setTextColor(getResources().getColor(R.color.bottomtab_press));
                    txt_use.setChecked(true);
                    txt_use.setBackground(getResources().getDrawable(R.drawable.bt_bottom_bg));
                    txt_stop.setBackground(null);
                }
            }
        });

        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new CheckinUseFragment());
        list.add(new CheckinNotUseFragment());

        titleDatas = new ArrayList<>();
        titleDatas.add("使用中");
        titleDatas.add("已停用");
        MyViewPageAdapter adapter = new MyViewPageAdapter(getSupportFragmentManager(), titleDatas, list);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs are rebuilt from the adapter titles, so the custom views below are attached to
        // these tab objects.
        tabLayout.setTabsFromPagerAdapter(adapter);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets an inflated label view, and its parent view is tagged with the tab
                // index. editMode is always 0 during onCreate, so every tab is tagged.
                tab.setCustomView(getTabView(i));
                if (tab.getCustomView() != null&&editMode == 0) {
                    View tabView = (View) tab.getCustomView().getParent();
                    tabView.setTag(i);
                }
            }
        }
        // Styles the initially selected tab; the other tabs keep the label's default color until
        // they are first unselected.
        updateTabTextView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()),true,editMode);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true,editMode);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false,editMode);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // In edit mode the listener removes itself from the tab layout. Otherwise it registers
        // itself again.
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Integer pos = (Integer) v.getTag();
                if(editMode == 1){
                    tabLayout.setOnClickListener(null);
                }else{
                    tabLayout.setOnClickListener(this);
                }

            }
        });
        txt_revise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode broadcasts state 1 and leaving it broadcasts state 0. The
                // label switches between "取消" and "编辑" to match.
                if(editMode == 0){
                    txt_revise.setText("取消");

                    Intent intent = new Intent(INTENT_ALBUM);
                    intent.putExtra("state",1);
                    sendBroadcast(intent);
                    editMode = 1;
                }else{
                    txt_revise.setText("编辑");

                    editMode = 0;
                    Intent intent = new Intent(INTENT_ALBUM);
                    intent.putExtra("state",0);
                    sendBroadcast(intent);
                }
            }
        });
        setCejuBtn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }




    /**
     * Inflates the tab layout without a parent and writes the title for this position from
     * titleDatas, so titleDatas must be filled before this is called.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_layout_main, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_title_label);
        textView.setText(titleDatas.get(position).toString());
        return view;
    }

    /**
     * Rebuilds the list field with one TabBean per page, each tied to its fragment class and
     * string resource, in the shape BaseTabPagerAdapter consumes.
     */
    private List<TabBean> buildData() {
        list = new ArrayList<>();
        list.add(new TabBean(0, 1, R.string.use, CheckinUseFragment.class));
        list.add(new TabBean(1, 2, R.string.notuse, CheckinNotUseFragment.class));
        return list;
    }

    /**
     * Copies the tab's text into the custom label. The label uses the pressed color when selected
     * and black otherwise. In edit mode the label's selected state is also cleared, whatever the
     * tab's state.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected, int editMode) {
        if (selected) {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_title_label);
            textView.setText(tab.getText());

            if(editMode == 1){
                textView.setSelected(false);
            }
            textView.setTextColor(getResources().getColor(R.color.bottomtab_press));
        } else {

            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_title_label);
            textView.setText(tab.getText());
            if(editMode == 1){
                textView.setSelected(false);
            }
            textView.setTextColor(getResources().getColor(R.color.black));
        }
    }


    /**
     * 测距button
     */
    public void setCejuBtn() {


        final Button ceju = (Button) findViewById(R.id.ceju);

        int x1 = getCeJuBtnx1(this);
        int y1 = getCeJuBtny1(this);

        ceju.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float startY;
            int temp[] = {0, 0};
            private float downX;
            private float downY;
            long startTime = 0;
            long endTime = 0;;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An analytics event is logged for every touch event, including each move, not
                // once per gesture.
                MobclickAgent.onEvent(CheckinSetActivity.this, "record_ceju"); //统计测距事件
                int downLeft;
                int downTop;
                int moveLeft;
                int moveTop;
                int downRight;
                int moveRight;
                int downBottom;
                int moveBottom;
                int i = (int) event.getRawX();
                int j = (int) event.getRawY();
                downX = event.getRawX();
                downY = event.getRawY();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Stores the finger's offset inside the button so the button does not jump
                        // under the finger while dragging.
                        temp[0] = (int) event.getX(); //手指关于控件的X坐标
                        // Worked example: the button top is at 300 and the raw Y is 330, so the
                        // offset is 30.
                        temp[1] = j- v.getTop();//手指关于控件的Y坐标
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        int screenWidth = windowManager.getDefaultDisplay().getWidth();
                        int screenHeight = windowManager.getDefaultDisplay().getHeight();
                        downLeft = i;
                        downTop = j;
                        downRight = downLeft + v.getWidth();
                        downBottom = downTop + v.getHeight();
                        // A move is ignored if the button would leave the screen. The left and
                        // right edges are checked after subtracting the finger offset. The top is
                        // ignored while the raw Y is less than the button's height, and the bottom
                        // is checked without the offset.
                        if (downRight-temp[0] > screenWidth) {
                            return false;
                        }
                        if (downLeft-temp[0] < 0) {
                            return false;
                        }
                        if (downTop < v.getHeight()) {
                            return false;
                        }
                        if ((downBottom ) > screenHeight) {
                            return false;
                        }
                        System.out.println("======"+ (downTop-temp[1]));
                        // Continuing the example with an X offset of 20 and a finger at raw (200,
                        // 500), the new left is 180 and the new top is 470.
                        moveLeft = downLeft - temp[0];
                        moveTop = downTop - temp[1];
                        moveRight = downRight - temp[0];
                        moveBottom = downBottom - temp[1];
                        v.layout(moveLeft, moveTop, moveRight, moveBottom);
                        v.postInvalidate();
                        // The position is written to preferences on every accepted move, so the
                        // last dragged spot is what getCeJuBtnx1 and getCeJuBtny1 return.
                        setCeJuBtnXy1(CheckinSetActivity.this, v.getLeft(), v.getTop());
                        // Margins are set to the new left and top, so the next layout pass keeps
                        // the button where it was dragged instead of resetting it. The size is
                        // fixed at 50dp by 50dp.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2px(CheckinSetActivity.this, 50), dip2px(CheckinSetActivity.this, 50));
                        layoutParams.leftMargin = (v.getLeft());
                        layoutParams.topMargin = (v.getTop());
                        ceju.setLayoutParams(layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();

                            // A touch that ends within 150 ms of ACTION_DOWN counts as a tap and
                            // opens the keep-settings screen, so a drag can still end with a tap
                            // launch if it was quick.
                            if ((endTime - startTime) < 150) {
                                Intent it = new Intent(CheckinSetActivity.this, CheckinSetKeepActivity.class);
                                startActivity(it);
                            }


                        break;
                }
                // Returning false leaves every event to the button's own touch handling as well.
                return false;
            }
        });
    }
    /**
     * 测距设置
     * 测距按钮位置x
     */
    public static int getCeJuBtnx1(Context ctx) {
        // Reads from the same "login_config" file and key that setCeJuBtnXy1 writes. It returns 0
        // until a drag has saved a value.
        SharedPreferences perference = ctx.getSharedPreferences("login_config", Context.MODE_PRIVATE);
        return perference.getInt("cejux1", 0);
    }

    /**
     * 测距设置
     * 测距按钮位置y
     */
    public static int getCeJuBtny1(Context ctx) {
        SharedPreferences perference = ctx.getSharedPreferences("login_config", Context.MODE_PRIVATE);
        return perference.getInt("cejuy1", 0);
    }

    /**
     * 测距设置
     * 测距按钮位置设置
     */
    public static void setCeJuBtnXy1(Context ctx, int x, int y) {
        // commit writes synchronously, and this runs on each drag move.
        SharedPreferences perference = ctx.getSharedPreferences("login_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = perference.edit();
        editor.putInt("cejux1", x);
        editor.putInt("cejuy1", y);
        editor.commit();
    }
    /**
     * dip转为PX
     */
    public static int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // The value is rounded to the nearest pixel. At density 2.0, 50dp gives 100.5, which
        // becomes 100. At density 1.5, 50dp gives 75.5, which becomes 75.
        return (int) (dipValue * density + 0.5f);
    }
    /**
     * This is the same preferences file name the three preference helpers spell out inline.
     */
    private static final String CONFIG = "login_config";
}
