package com.evnevo.edu.ui.homework_submit.nav;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.ui.homework_submit.HomeworkApprovalFragment;

import java.util.List;

/**
 * One feedback page per student of a homework, in the order of the list.
 */
public class HomeworkApprovalVPAdapter extends FragmentStatePagerAdapter {

    private String hwID;
    private List<JHomeWorkDetailsBean.DataBean.UserListBean> stuInfoList;

    public HomeworkApprovalVPAdapter(FragmentManager fm, String hwID, List<JHomeWorkDetailsBean.DataBean.UserListBean> stuInfoList) {
        super(fm);
        this.hwID = hwID;
        this.stuInfoList = stuInfoList;
    }

    @Override
    public Fragment getItem(int position) {
        return HomeworkApprovalFragment.newInstance(hwID, stuInfoList.get(position));
    }

    @Override
    public int getCount() {
        return stuInfoList == null ? 0 : stuInfoList.size();
    }
}
