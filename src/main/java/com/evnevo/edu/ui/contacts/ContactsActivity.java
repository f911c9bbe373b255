package com.evnevo.edu.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evnevo.edu.R;
import com.evnevo.edu.fragment.NewMailListFragment;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;

/**
 * 通讯录: one level of the school address book (a group and its members) in its own screen. It
 * hosts a NewMailListFragment in fl_container with the arguments given to launch(); the
 * fragment sets the header and stacks deeper levels in the same container unless
 * attachToMainView opens them as new ContactsActivity screens.
 */
public class ContactsActivity extends JBaseHeaderActivity {

    private static final String EXTRA_FLAG = "contacts_flag";
    private static final String EXTRA_TYPE = "contacts_type";
    private static final String EXTRA_ID = "contacts_id";
    private static final String EXTRA_GROUP_TYPE = "contacts_group_type";
    private static final String EXTRA_GROUP_NAME = "contacts_group_name";
    private static final String EXTRA_USER_COUNT = "contacts_user_count";
    private static final String EXTRA_ATTACH_TO_MAIN_VIEW = "contacts_attach_to_main_view";

    /**
     * @param flag             0 also loads my IM groups, 1 shows the contacts only
     * @param type             the level asked of the server (empty for the top level)
     * @param id               the group's id (empty for the top level)
     * @param attachToMainView true opens each deeper level as a new ContactsActivity
     */
    public static void launch(Context context, int flag, String type, String id, String groupType, String groupName, String userCount, boolean attachToMainView) {
        Intent intent = new Intent(context, ContactsActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_GROUP_TYPE, groupType);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        intent.putExtra(EXTRA_USER_COUNT, userCount);
        intent.putExtra(EXTRA_ATTACH_TO_MAIN_VIEW, attachToMainView);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // 下级显示所在分组的名称
        String groupName = intent.getStringExtra(EXTRA_GROUP_NAME);
        setTitle(TextUtils.isEmpty(groupName) ? "通讯录" : groupName);
        if (savedInstanceState == null) {
            NewMailListFragment fragment = NewMailListFragment.newInstance(this,
                    intent.getIntExtra(EXTRA_FLAG, 1),
                    intent.getStringExtra(EXTRA_TYPE),
                    intent.getStringExtra(EXTRA_ID),
                    intent.getStringExtra(EXTRA_GROUP_TYPE),
                    intent.getStringExtra(EXTRA_GROUP_NAME),
                    intent.getStringExtra(EXTRA_USER_COUNT),
                    intent.getBooleanExtra(EXTRA_ATTACH_TO_MAIN_VIEW, false));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_contacts;
    }
}
