/*
 * Reads the address-book bean cached through JDBUtils and looks up a contact by user ID across all
 * of its groups.
 */
package com.evnevo.edu.utils;

import com.evnevo.edu.module.bean.YMailListBean;

import java.util.List;

public class MContactsUtils {

    /**获取本地存储的通讯录分组信息*/
    public static List<YMailListBean.GroupListBean> getGroups(){
        // Stays null when nothing is stored under the address-list key.
        List<YMailListBean.GroupListBean> groups = null;
        String key = JDBUtils.getAddressList();
        YMailListBean bean = JDBUtils.get(key,YMailListBean.class);
        if (bean != null) {
            groups = bean.getGroupList();
        }
        return groups;
    }

    public static YMailListBean.GroupListBean.UserListBean getMailUser(String userId){
        List<YMailListBean.GroupListBean> groups = getGroups();
        for(int i = 0; groups != null && i < groups.size();i++){
            YMailListBean.GroupListBean bean = groups.get(i);
            if(bean != null ){
                List<YMailListBean.GroupListBean.UserListBean> userList = bean.getUserList();
                if(userList != null) {
                    for (int j = 0; j < userList.size(); j++) {
                        YMailListBean.GroupListBean.UserListBean user = userList.get(j);
                        if(userList.get(j) != null){
                            // IDs are trimmed and compared as integers, so "007" matches "7". The
                            // first match in group order is returned, and an ID that is not a
                            // number throws NumberFormatException.
                            if(Integer.parseInt(userId.trim()) == Integer.parseInt(user.getUserID().trim()))
                                return user;
                        }
                    }
                }
            }
        }
        return null;
    }
}
