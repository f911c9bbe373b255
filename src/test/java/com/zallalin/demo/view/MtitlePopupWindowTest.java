package com.zallalin.demo.view;

import android.app.Application;

import com.evnevo.edu.module.bean.JAnnualCourseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The course picker puts "全部作业" at position 0, so position i is course i - 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MtitlePopupWindowTest {

    @Test
    public void positionZeroIsAllAndCoursesFollow() {
        List<JAnnualCourseBean.JCourseBean> courses = new ArrayList<>();
        courses.add(course("一(1)班", "语文"));
        courses.add(course("一(2)班", "数学"));
        MtitlePopupWindow popup = new MtitlePopupWindow(RuntimeEnvironment.getApplication(), courses);

        assertTrue(popup.isHasCourse());
        assertEquals("全部作业", popup.getTitle(0));
        assertEquals("一(1)班语文", popup.getTitle(1));
        assertSame(courses.get(1), popup.getItem(2));
        assertEquals(3, popup.getAllItemsClone().size());

        MtitlePopupWindow empty = new MtitlePopupWindow(RuntimeEnvironment.getApplication(),
                new ArrayList<JAnnualCourseBean.JCourseBean>());
        assertFalse(empty.isHasCourse());
        assertEquals("全部作业", empty.getTitle(0));
    }

    private static JAnnualCourseBean.JCourseBean course(String className, String courseName) {
        JAnnualCourseBean.JCourseBean bean = new JAnnualCourseBean.JCourseBean();
        bean.setClassName(className);
        bean.setCourseName(courseName);
        return bean;
    }
}
