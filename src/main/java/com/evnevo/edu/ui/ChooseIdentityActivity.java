/*
 * Lists identities from JIdentityListAdapter in a RecyclerView under the shared header, and picks
 * where back leads by looking at the "data" intent extra. The header's navigation icon is turned
 * on, and any click that reaches onClick is treated as back.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.evnevo.edu.adapter.JIdentityListAdapter;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.view.JSafeLinearLayoutManager;

/**
 * 选择身份
 */
public class ChooseIdentityActivity extends JBaseHeaderActivity {

    @BindView(com.evnevo.edu.R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int requestLayout() {
        return com.evnevo.edu.R.layout.activity_choose_identity;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // recyclerView is used right after super.onCreate, so the base onCreate must already have
        // set the content and bound the field.
        recyclerView.setLayoutManager(new JSafeLinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        JIdentityListAdapter adapter = new JIdentityListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // TextUtils.isEmpty treats an absent extra (null) and "" alike, and both just finish. Any
        // other value starts LoginActivity as a new task with the old task cleared, so no earlier
        // screen is left behind.
        if(TextUtils.isEmpty(getIntent().getStringExtra("data"))){
            finish();
        }else{
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.finish();
        }
    }
}
