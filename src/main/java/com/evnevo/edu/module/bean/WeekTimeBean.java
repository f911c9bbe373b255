/*
 * Response bean holding a list of per-week time rows, typed as
 * SaveRuleBean.DataBean.RuleDetailList, on top of JRetrofitBaseBean.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

public class WeekTimeBean extends JRetrofitBaseBean {

    /**
     * heads : {"ruleName":"测试","bind_id":"601C2DDF9348AE6E6F5FBE35C72DC03A","desc":"上课前10分钟，下课后10分钟可使用微信","rule_id":"acf766c9-a191-4caf-84d1-d23deb124e31","creator":""}
     * lists : [{"week":1,"startTime":"08:30:00","endTime":"18:30:00"},{"week":2,"startTime":"08:30:00","endTime":"18:30:00"},{"week":5,"startTime":"08:01:00","endTime":"18:00:00"},{"week":3,"startTime":"08:00:00","endTime":"18:00:00"},{"week":0,"startTime":"11:00:00","endTime":"12:00:00"},{"week":6,"startTime":"00:01:00","endTime":"23:59:00"},{"week":7,"startTime":"09:30:00","endTime":"09:50:00"},{"week":8,"startTime":"14:30:00","endTime":"14:50:00"}]
     */

    private List<SaveRuleBean.DataBean.RuleDetailList> lists;

    /**
     * Returns the stored list as is, null if never set and not sorted by week; in the sample above
     * the entries arrive out of week order.
     */
    public List<SaveRuleBean.DataBean.RuleDetailList> getLists() {
        return lists;
    }

    public void setLists(List<SaveRuleBean.DataBean.RuleDetailList> lists) {
        this.lists = lists;
    }
}
