/*
 * Shows the set-new-password step in the same layout as ResetAccountActivity, with the reset tab
 * checked and its line painted white. When the "id" extra is non-empty, it places
 * ResetAccountResetFragment with that id and the "key_word" mode, defaulting to MODE_PARENT. With
 * a missing or empty id the container stays empty.
 */
package com.evnevo.edu.ui.reset.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.reset.account.fragment.ResetAccountResetFragment;
import com.evnevo.edu.view.VerticalCenterDrawableCheckedTextView;

import butterknife.BindView;

/**
 * 修改密码 界面
 */
public class ResetAccountResetActivity extends JBaseHeaderActivity {

    @BindView(R.id.view_reset_line)
    View mResetLine;
    @BindView(R.id.ctv_reset_account_reset)
    VerticalCenterDrawableCheckedTextView centerDrawableCheckedTextView;

    @Override
    protected int requestLayout() {
        return R.layout.activity_reset_account;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no savedInstanceState check, so the fragment is replaced on every creation,
        // including recreation.
        final String id = getIntent().getStringExtra("id");
        centerDrawableCheckedTextView.setChecked(true);
        mResetLine.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        if (!TextUtils.isEmpty(id)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_reset_account, ResetAccountResetFragment.newInstance
                    (id, getIntent().getIntExtra("key_word", ResetAccountActivity.MODE_PARENT))).commitAllowingStateLoss();
        }
    }
}
