/*
 * Holds a list of track points, each a longitude/latitude pair of doubles and a time String.
 * Unlike most beans in this package, getTime returns its field directly without
 * JPreditionUtils.checkNotEmpty, and the class has no setters.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

/**
 * Reply of JRetrofitApi.fetchStudentMoveTrack(): the student's positions, oldest first.
 */
public class StudentMoveTrackBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private double longitude;
        private double latitude;
        private String time;

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getTime() {
            return time;
        }
    }
}
