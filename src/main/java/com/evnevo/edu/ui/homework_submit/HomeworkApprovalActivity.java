/*
 * Shows one ViewPager page per student for reviewing homework feedback. It starts at a chosen
 * student. launch validates its arguments and writes the "id", "data" and "index" extras, which
 * onCreate reads back before initView builds the pager. dispatchTouchEvent sends each ACTION_DOWN
 * to the registered MyOnTouchListeners before normal dispatch.
 */
package com.evnevo.edu.ui.homework_submit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;

import butterknife.BindView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.homework_submit.nav.HomeworkApprovalVPAdapter;
import com.evnevo.edu.utils.JToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeworkApprovalActivity extends JBaseHeaderActivity {

    @BindView(R.id.vp_homework_approval)
    ViewPager mViewPager;

    String hwID;
    List<JHomeWorkDetailsBean.DataBean.UserListBean> stuInfoList;
    HomeworkApprovalVPAdapter mVPAdapter;
    JHomeWorkDetailsBean.DataBean.UserListBean stuInfo;
    /**
     * This value is passed straight to setCurrentItem, and ViewPager clamps it to the page range.
     */
    int curStuIndex;

    @Override
    protected int requestLayout() {
        return R.layout.activity_homework_approval;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These keys must match the ones written in launch.
        hwID = getIntent().getStringExtra("id");
        stuInfoList = getIntent().getParcelableArrayListExtra("data");
        curStuIndex = getIntent().getIntExtra("index", 0);
        initView();
    }

    private void initView() {
        setTitle("反馈详情");

        mVPAdapter = new HomeworkApprovalVPAdapter(getSupportFragmentManager(), hwID, stuInfoList);
        mViewPager.setAdapter(mVPAdapter);
        // The limit equals the page count, so no student's page is destroyed while swiping. For
        // example, with 5 students every page stays alive after it is created.
        mViewPager.setOffscreenPageLimit(mVPAdapter.getCount());
        mViewPager.setCurrentItem(curStuIndex);
    }

    public static void launch(final FragmentActivity context, String homeworkID, List<JHomeWorkDetailsBean.DataBean.UserListBean> data, int index){
        // If the id is empty or the list is null or empty, the method shows a toast and starts
        // nothing.
        if(TextUtils.isEmpty(homeworkID) || data == null || data.size() <= 0){
            JToastUtils.show("参数错误，请确认数据是否正确");
            return;
        }

        Intent intent = new Intent(context, HomeworkApprovalActivity.class);
        intent.putExtra("id", homeworkID);
        // The cast means callers must pass an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra("data", (ArrayList<JHomeWorkDetailsBean.DataBean.UserListBean>) data);
        intent.putExtra("index", index);

        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every registered listener is called before normal dispatch, and their return values are
        // ignored.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Iterator<MyOnTouchListener> iterator = onTouchListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onTouch(ev);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and fall back to onTouchEvent, which bypasses
        // any superclass override of dispatchTouchEvent.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * A listener registered twice is called twice per press. Unregistering removes only one of
     * those entries.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<>(10);

    /**
     * 注册触摸监听，按下事件时在 dispatchTouchEvent 中回调
     */
    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

    /**
     * The boolean that onTouch returns has no effect on dispatch.
     */
    public interface MyOnTouchListener {
        public boolean onTouch(MotionEvent ev);
    }
}
