/*
 * Hosts the forgotten-password flow in the R.id.fl_reset_account container and adapts Back and
 * touch handling to whichever fragment is there. On first creation it places
 * ResetAccountVerifyFragment2 with the mode from the "key_word" extra. The back and touch logic
 * act only when the current fragment is a ResetAccountVerifyFragment, whose public views they
 * inspect and change directly.
 */
package com.evnevo.edu.ui.reset.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.reset.account.fragment.ResetAccountVerifyFragment;
import com.evnevo.edu.ui.reset.account.fragment.ResetAccountVerifyFragment2;
import com.evnevo.edu.utils.GetViewUtils;
import com.evnevo.edu.view.VerticalCenterDrawableCheckedTextView;

import butterknife.BindView;

/**
 * 忘记密码
 */
public class ResetAccountActivity extends JBaseHeaderActivity {

    /**
     * Mode values passed as the "key_word" extra; this activity defaults to MODE_TEACHER and
     * ResetAccountResetActivity to MODE_PARENT.
     */
    public static final int MODE_TEACHER = 0;
    public static final int MODE_PARENT = 1;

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
        // After recreation the fragment manager restores the existing fragment, so the replace
        // runs only on a fresh start and does not swap in a new instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_reset_account, ResetAccountVerifyFragment2.newInstance
                    (getIntent().getIntExtra("key_word", MODE_TEACHER))).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getCurrentFragment();
        // Back steps through the fragment's states before leaving. It first closes an open school
        // list. When the children and phone sections both show, it hides the children section and
        // the phone icon and makes the phone field editable and empty again.
        if (currentFragment instanceof ResetAccountVerifyFragment) {
            ResetAccountVerifyFragment resetAccountVerifyFragment = (ResetAccountVerifyFragment) currentFragment;
            if (resetAccountVerifyFragment.mSchoolMsgList.getVisibility() == View.VISIBLE) {
                resetAccountVerifyFragment.hideSchoolDataList();
            } else if (resetAccountVerifyFragment.mLResetChildren.getVisibility() == View.VISIBLE
                    && resetAccountVerifyFragment.mLResetPhone.getVisibility() == View.VISIBLE) {
                resetAccountVerifyFragment.mLResetChildren.setVisibility(View.INVISIBLE);
                resetAccountVerifyFragment.mIVPhone.setVisibility(View.GONE);
                resetAccountVerifyFragment.editResetAccountPhone.setFocusable(true);
                resetAccountVerifyFragment.editResetAccountPhone.setFocusableInTouchMode(true);
                resetAccountVerifyFragment.editResetAccountPhone.setText("");
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Sends this click through the same back steps as the system Back key.
        onBackPressed();
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_reset_account);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger-down outside the school section while its list is open closes the list and
        // consumes the event, so the tap does not reach the view under it; any other touch is
        // dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getCurrentFragment() instanceof ResetAccountVerifyFragment) {
            if (((ResetAccountVerifyFragment) getCurrentFragment()).mSchoolMsgList.getVisibility() == View.VISIBLE && !GetViewUtils
                    .inRangeOfView(((ResetAccountVerifyFragment) getCurrentFragment()).mLResetSchool, ev)) {
                ((ResetAccountVerifyFragment) getCurrentFragment()).hideSchoolDataList();
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }

    }
}
