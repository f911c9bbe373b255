package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

/**
 * Reply of JRetrofitApi.fetchStudentMoveTrack().
 */
public class StudentMoveTrackBean extends JRetrofitBaseBean {
}
