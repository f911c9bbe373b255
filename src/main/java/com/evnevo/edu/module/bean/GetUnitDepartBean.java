/*
 * Models a three-level tree: each DataBean is a section holding a list of CityListBean entries
 * named by areaName. Each CityListBean holds a list of SchoolListBean entries, and each school
 * carries a path, a unit ID and a unit name. Reaching a school means iterating data, then
 * getCityList, then getSchoolList, and any of those lists may be null because none has a default.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getUnitSchoolInfo().
 */
public class GetUnitDepartBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<CityListBean> cityList;
        private String sectionName;
        /**
         * flag is the only mutable field in the tree and is tied to no other value here. It starts
         * false and changes only through setFlag.
         */
        private boolean flag;

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public String getSectionName() {
            return JPreditionUtils.checkNotEmpty(sectionName);
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public static class CityListBean {

            private String areaName;
            private List<SchoolListBean> schoolList;

            public String getAreaName() {
                return JPreditionUtils.checkNotEmpty(areaName);
            }

            public List<SchoolListBean> getSchoolList() {
                return schoolList;
            }

            public static class SchoolListBean {

                private String path;
                private String unitID;
                private String unitName;

                public String getPath() {
                    return JPreditionUtils.checkNotEmpty(path);
                }

                public String getUnitID() {
                    return JPreditionUtils.checkNotEmpty(unitID);
                }

                public String getUnitName() {
                    return JPreditionUtils.checkNotEmpty(unitName);
                }
            }
        }
    }
}
