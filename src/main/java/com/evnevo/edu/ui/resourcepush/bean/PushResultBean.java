package com.evnevo.edu.ui.resourcepush.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class PushResultBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String currentIntegral;
        private String extraMessage;
        private String nextLevel;
        private int nextLevelIntegral;
        private String obtainIntegral;
        private List<RankBean> rank;

        public String getCurrentIntegral() {
            return JPreditionUtils.checkNotEmpty(currentIntegral);
        }

        public String getExtraMessage() {
            return JPreditionUtils.checkNotEmpty(extraMessage);
        }

        public String getNextLevel() {
            return JPreditionUtils.checkNotEmpty(nextLevel);
        }

        public int getNextLevelIntegral() {
            return nextLevelIntegral;
        }

        public String getObtainIntegral() {
            return JPreditionUtils.checkNotEmpty(obtainIntegral);
        }

        public List<RankBean> getRank() {
            return rank;
        }

        public static class RankBean {

            private String empName;
            private String photoPath;
            private String totalScore;

            public String getEmpName() {
                return JPreditionUtils.checkNotEmpty(empName);
            }

            public String getPhotoPath() {
                return JPreditionUtils.checkNotEmpty(photoPath);
            }

            public String getTotalScore() {
                return JPreditionUtils.checkNotEmpty(totalScore);
            }
        }
    }
}
