/*
 * Lists the auditor candidates handed over in the "data" extra and returns the one the user taps.
 * launch starts this activity for a result. onStart builds the adapter from that extra each time
 * the activity starts. A tap on a row's list_choose_class child puts the chosen bean back under
 * "data" with RESULT_OK and finishes.
 */
package com.evnevo.edu.ui.workattendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.AttAdminUserListBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectAuditorActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The binding class fills this field from little_helper_RV in the layout returned by
     * requestLayout.
     */
    @BindView(R.id.little_helper_RV)
    RecyclerView mRecyclerview;

    LinearLayoutManager layoutManager;
    AuditorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){

        setTitle("选择审核人");

        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_little_helper;
    }

    /**
     * Callers must handle REQUEST_SELECTED_AUDITOR and read the selection from the "data" extra.
     */
    public static void launch(Activity activity, ArrayList<AttAdminUserListBean.UserListBean> data) {
        Intent intent = new Intent(activity, SelectAuditorActivity.class);
        // The key "data" must match the one read in onStart, and the list elements must be
        // Parcelable.
        intent.putParcelableArrayListExtra("data", data);
        activity.startActivityForResult(intent, JConstants.REQUEST_SELECTED_AUDITOR);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // This runs in onStart, so the adapter is rebuilt from the same extra each time the
        // activity comes back to the foreground.
        ArrayList<AttAdminUserListBean.UserListBean> data = intent.getParcelableArrayListExtra("data");
        adapter = new AuditorAdapter(data);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    public class AuditorAdapter extends BaseQuickAdapter<AttAdminUserListBean.UserListBean, BaseViewHolder> {

        public AuditorAdapter(List<AttAdminUserListBean.UserListBean> data) {
            super(R.layout.list_choose_notifi_pop_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AttAdminUserListBean.UserListBean userListBean) {
            // Only this child view reports clicks to onItemChildClick. Taps elsewhere on the row
            // return nothing.
            baseViewHolder.addOnClickListener(R.id.list_choose_class);
            baseViewHolder.setVisible(R.id.iv_indicator_item,false);
            TextView deptName = baseViewHolder.getView(R.id.group_item_name);
            // The row layout is shared, so its indicator and compound drawables are cleared to
            // leave only the employee name.
            deptName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            deptName.setText(userListBean.getEmpName());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped bean is returned under "data", the key launch's callers read.
        setResult(RESULT_OK, new Intent().putExtra("data", (AttAdminUserListBean.UserListBean)(adapter.getItem(position))));
        finish();
    }
}
