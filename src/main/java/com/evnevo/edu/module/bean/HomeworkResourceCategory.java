/*
 * Holds a list of resource categories, each with an id, a full name, a sort name id and a hasCheck
 * flag set through setHasCheck. All three String getters pass their field through
 * JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class HomeworkResourceCategory extends JRetrofitBaseBean {

    /**
     * Category list, null until setData is called; getData hands back the same list object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String fullName;
        private String sortNameId;
        /**
         * Checked state for a category; it defaults to false and changes only through setHasCheck.
         */
        private boolean hasCheck;

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFullName() {
            return JPreditionUtils.checkNotEmpty(fullName);
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getSortNameId() {
            return JPreditionUtils.checkNotEmpty(sortNameId);
        }

        public void setSortNameId(String sortNameId) {
            this.sortNameId = sortNameId;
        }

        public boolean isHasCheck() {
            return hasCheck;
        }

        public void setHasCheck(boolean hasCheck) {
            this.hasCheck = hasCheck;
        }
    }
}
