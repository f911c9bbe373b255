/*
 * Holds one cycle as plain Serializable state: a list of sign-in/sign-out time pairs, the cycle
 * label and a list of week-day strings. The nested TimeBean is Serializable as well, so the whole
 * object graph can be written out together. Every String getter is routed through
 * JPreditionUtils.checkNotEmpty, while the two list getters hand back the stored list itself.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One attendance cycle of a check-in rule: the week days it covers and its sign-in/sign-out
 * times. Serializable so the rule screens pass it in Intents.
 */
public class CycleBean implements Serializable {

    private List<TimeBean> checktime;
    private String cycle;
    private List<String> weekList;

    public List<TimeBean> getChecktime() {
        return checktime;
    }

    public void setChecktime(List<TimeBean> checktime) {
        this.checktime = checktime;
    }

    public String getCycle() {
        return JPreditionUtils.checkNotEmpty(cycle);
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public List<String> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<String> weekList) {
        this.weekList = weekList;
    }

    /**
     * TimeBean must stay Serializable, because serializing a CycleBean whose checktime holds
     * TimeBean entries needs each entry to be serializable too.
     */
    public static class TimeBean implements Serializable {

        private String signInTime;
        private String signOutTime;

        public String getSignInTime() {
            return JPreditionUtils.checkNotEmpty(signInTime);
        }

        public void setSignInTime(String signInTime) {
            this.signInTime = signInTime;
        }

        public String getSignOutTime() {
            return JPreditionUtils.checkNotEmpty(signOutTime);
        }

        public void setSignOutTime(String signOutTime) {
            this.signOutTime = signOutTime;
        }
    }
}
