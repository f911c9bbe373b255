package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class WorkAttendanceConfigBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String dateTime;
        private double latitude;
        private double longitude;
        private float radius;
        private List<TimeDatasBean> timeDatas;

        public String getDateTime() {
            return JPreditionUtils.checkNotEmpty(dateTime);
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public float getRadius() {
            return radius;
        }

        public List<TimeDatasBean> getTimeDatas() {
            return timeDatas;
        }

        public static class TimeDatasBean {

            private String attTime;
            private long endTime;
            private String id;
            private long lastTime;
            private long startTime;
            private String state;
            private String stateType;
            private String title;
            private int type;

            public String getAttTime() {
                return JPreditionUtils.checkNotEmpty(attTime);
            }

            public void setAttTime(String attTime) {
                this.attTime = attTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getLastTime() {
                return lastTime;
            }

            public long getStartTime() {
                return startTime;
            }

            public String getState() {
                return JPreditionUtils.checkNotEmpty(state);
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getStateType() {
                return JPreditionUtils.checkNotEmpty(stateType);
            }

            public void setStateType(String stateType) {
                this.stateType = stateType;
            }

            public String getTitle() {
                return JPreditionUtils.checkNotEmpty(title);
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
