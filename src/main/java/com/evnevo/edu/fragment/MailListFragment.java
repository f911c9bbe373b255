/*
 * Contacts tab fragment that supplies only its layout and the title "通讯录" to MaiBaseFragment; it
 * holds no state and makes no requests of its own.
 */
package com.evnevo.edu.fragment;

import android.os.Bundle;

import com.evnevo.edu.R;
import com.evnevo.edu.fragment.base.MaiBaseFragment;

//通讯录
public class MailListFragment extends MaiBaseFragment {

    public static MailListFragment newInstance() {
        Bundle args = new Bundle();
        MailListFragment fragment = new MailListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mail_list;
    }

    @Override
    public String getTitle() {
        return "通讯录";
    }
}
