/*
 * Keeps one configuration row per user in the local database and applies its push flag to the
 * Umeng push agent. init must run for the current user before getConfiguration or setPushEnabled.
 * init creates the row when none exists, while the other two read the first matching row and throw
 * IndexOutOfBoundsException on an empty result.
 */
package com.evnevo.edu.utils;

import android.content.Context;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.umeng.message.PushAgent;
import com.evnevo.edu.App;
import com.evnevo.edu.module.bean.JConfigurationBean;

import java.util.List;

public class JConfigurationUtils {
    public static void init(Context context) {
        String userId = RoleUtils.getUserId();
        List<JConfigurationBean> query = App.getSql().query(new QueryBuilder(JConfigurationBean.class).where("userId LIKE ?", userId));
        JConfigurationBean jConfigurationBean = null;
        if (query.size() == 0) {
            jConfigurationBean = new JConfigurationBean(userId);
            App.getSql().save(jConfigurationBean);
        } else {
            jConfigurationBean = query.get(0);
        }
        // Push is switched on or off on every init to match the stored flag, including for a
        // freshly created row.
        if (jConfigurationBean.isPushEnabled()) {
            PushAgent.getInstance(context).enable(null);
        } else {
            PushAgent.getInstance(context).disable(null);
        }
    }

    public static JConfigurationBean getConfiguration() {
        String userId = RoleUtils.getUserId();
        List<JConfigurationBean> query = App.getSql().query(new QueryBuilder(JConfigurationBean.class).where("userId LIKE ?", userId));
        return query.get(0);
    }

    public static void setPushEnabled(boolean isEnabled) {
        JConfigurationBean configuration = getConfiguration();
        configuration.setPushEnabled(isEnabled);
        App.getSql().save(configuration);
    }
}
