/*
 * Models data as a list of DataBean, each holding departments, and each DepartmentListBean holds
 * an id, a name and its list of people. A person carries an employee ID, name, photo path, unit ID
 * and user type, all read through JPreditionUtils.checkNotEmpty. No class here has setters or
 * constructors beyond the default, so the fields can be filled only by something that writes the
 * private fields directly, such as reflection.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getUnitDepartUserInfo().
 */
public class GetUnitDepartUserBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Reaching a person takes three list hops: data, then departmentList, then personList.
         * Each list getter returns the field as stored, so a null at any level must be checked
         * before iterating.
         */
        private List<DepartmentListBean> departmentList;

        public List<DepartmentListBean> getDepartmentList() {
            return departmentList;
        }

        public static class DepartmentListBean {

            private String id;
            private String name;
            private List<PersonListBean> personList;

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public String getName() {
                return JPreditionUtils.checkNotEmpty(name);
            }

            public List<PersonListBean> getPersonList() {
                return personList;
            }

            public static class PersonListBean {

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
}
