/*
 * Lists every role of the stored account and marks the role that is currently signed in. Roles are
 * read from the stored account when the adapter is built, and each row shows the person's name,
 * unit, type, department and a thumbnail portrait. Tapping a role other than the current one shows
 * a loading dialog, starts a login as that user and unit, and hides the dialog when the login
 * callback reports that it has ended.
 */
package com.evnevo.edu.adapter;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.R;
import com.evnevo.edu.holder.JIdentityListHolder;
import com.evnevo.edu.module.bean.AccountBean;
import com.evnevo.edu.ui.LoginActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;

import java.util.List;

public class JIdentityListAdapter extends RecyclerView.Adapter<JIdentityListHolder>
        implements JIdentityListHolder.OnIdentittyListHolderListener {

    private RxAppCompatActivity activity;
    private List<AccountBean.MutilRoleListBean> roles;
    /**
     * Kept between showDialog and hideDialog so the same dialog can be checked and then dismissed.
     */
    private Dialog dgLoading;


    public JIdentityListAdapter(RxAppCompatActivity activity) {
        this.activity = activity;
        // Role rows and their order come from the stored account's role list at construction time.
        roles = JDBUtils.get(JDBUtils.getAccount(),AccountBean.class).getMutilRoleList();
    }

    @Override
    public JIdentityListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JIdentityListHolder(LayoutInflater.from(activity).inflate(R.layout.roleitem,parent,false),this);
    }

    @Override
    public void onBindViewHolder(JIdentityListHolder holder, int position) {
        AccountBean.MutilRoleListBean role = roles.get(position);

        String userId = RoleUtils.getUserId();
        String unitId = RoleUtils.getEdunitID();

        // A role counts as current only when both its user id and its unit id match the signed-in
        // values.
        if(TextUtils.equals(userId,role.getUserID())&&TextUtils.equals(unitId,role.getUnitID())){
            holder.image_s.setVisibility(View.VISIBLE);
        }else{
            holder.image_s.setVisibility(View.GONE);
        }

        String emp = role.getEmpName().trim();
        holder.empName.setText(emp);
        holder.unitName.setText(role.getUnitName());
        holder.userTypeName.setText(role.getUserTypeName());
        String dept;
        // User type "3" puts the grade name before the department.
        if("3".equals(role.getUserType())){
            dept = role.getGradeName()+" "+role.getDeptName();
        }else{
            dept = role.getDeptName();
        }
        holder.deptName.setText(dept);

        // A square thumbnail is requested at the pixel size of dp60.
        int length = activity.getResources().getDimensionPixelSize(R.dimen.dp60);
        String portraitUrl = MStringUtils.createThumbOSSUrl(role.getPhotoPath(), length, length);
        RedPointUtils.setPortrait(activity, portraitUrl, emp, holder.photoPath, holder.firstName);
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    @Override
    public void onIdentityListHolderClick(View view, int position, AccountBean.MutilRoleListBean role) {

        String loginUserId = RoleUtils.getUserId();
        String loginUnitId = RoleUtils.getEdunitID();

        // The ids are looked up again by position in the stored account's role list, not taken
        // from the role argument, so that list must line up with roles.
        String userId = JDBUtils.get(JDBUtils.getAccount(),AccountBean.class).getMutilRoleList().get(position).getUserID();
        String unitId = JDBUtils.get(JDBUtils.getAccount(),AccountBean.class).getMutilRoleList().get(position).getUnitID();

        // Tapping the role already in use does nothing.
        if(!(TextUtils.equals(loginUserId,userId) && TextUtils.equals(loginUnitId,unitId))){
            showDialog();
            LoginActivity.login(this.activity, userId, unitId, new LoginActivity.OnLoginTerminateCallback() {
                @Override
                public void onTerminate() {
                    hideDialog();
                }
            });
        }
    }


    private void showDialog() {
        // Stops a second dialog from stacking on top of one that is still showing.
        if (dgLoading == null || !dgLoading.isShowing()) {
            dgLoading = JDialogUtils.showLoadDialog(activity, "正在登陆，请稍后...");
        }
    }

    private void hideDialog() {
        if (dgLoading != null && dgLoading.isShowing()) {
            dgLoading.dismiss();
        }
    }
}
