/*
 * Groups people under a fristPy string: each DataBean holds that key and a list of UserMegBean
 * entries, each with an employee ID, name, photo path, unit ID and user type. All string getters
 * go through JPreditionUtils.checkNotEmpty, and the userMeg list is returned as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getUnitInfo().
 */
public class GetUnitInfoBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This key is shared by every UserMegBean in userMeg; read it with getFristPy.
         */
        private String fristPy;
        private List<UserMegBean> userMeg;

        public String getFristPy() {
            return JPreditionUtils.checkNotEmpty(fristPy);
        }

        public List<UserMegBean> getUserMeg() {
            return userMeg;
        }

        /**
         * UserMegBean has no key field of its own, so its grouping comes only from the fristPy of
         * the DataBean that encloses it.
         */
        public static class UserMegBean {

            private String employeeID;
            private String name;
            private String photoPath;
            private String unitID;
            private String userType;

            public String getEmployeeID() {
                return JPreditionUtils.checkNotEmpty(employeeID);
            }

            public String getName() {
                return JPreditionUtils.checkNotEmpty(name);
            }

            public String getPhotoPath() {
                return JPreditionUtils.checkNotEmpty(photoPath);
            }

            public String getUnitID() {
                return JPreditionUtils.checkNotEmpty(unitID);
            }

            public String getUserType() {
                return JPreditionUtils.checkNotEmpty(userType);
            }
        }
    }
}
