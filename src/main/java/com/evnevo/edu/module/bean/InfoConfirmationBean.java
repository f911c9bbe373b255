package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class InfoConfirmationBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String birthDay;
        private String empName;
        private int gender;
        private List<GuardianListBean> guardianList;
        private int stateType;

        public String getBirthDay() {
            return JPreditionUtils.checkNotEmpty(birthDay);
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public List<GuardianListBean> getGuardianList() {
            return guardianList;
        }

        public int getStateType() {
            return stateType;
        }

        public void setStateType(int stateType) {
            this.stateType = stateType;
        }

        public static class GuardianListBean {

            private String loginName;
            private String mobile;
            private String relationTypeName;
            private String relationTypeID;

            public String getLoginName() {
                return JPreditionUtils.checkNotEmpty(loginName);
            }

            public String getMobile() {
                return JPreditionUtils.checkNotEmpty(mobile);
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getRelationTypeName() {
                return JPreditionUtils.checkNotEmpty(relationTypeName);
            }

            public void setRelationTypeName(String relationTypeName) {
                this.relationTypeName = relationTypeName;
            }

            public void setRelationTypeID(String relationTypeID) {
                this.relationTypeID = relationTypeID;
            }
        }
    }
}
