/*
 * Carries a single DataBean, not a list, that groups subject, grade and book names and codes on
 * top of the fields inherited from JRetrofitBaseBean.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

public class HomeworkChooseResourceRelated extends JRetrofitBaseBean {

    /**
     * Holds one object rather than a list; it is null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String SubjectName;
        private String SubjectCode;
        private String BooksCode;
        private String GradeName;
        private String BooksName;

        /**
         * SubjectName and BooksName are returned unchecked, while the SubjectCode, BooksCode and
         * GradeName getters go through JPreditionUtils.checkNotEmpty, so only the latter apply
         * that check.
         */
        public String getSubjectName() {
            return SubjectName;
        }

        public void setSubjectName(String subjectName) {
            SubjectName = subjectName;
        }

        public String getSubjectCode() {
            return JPreditionUtils.checkNotEmpty(SubjectCode);
        }

        public void setSubjectCode(String subjectCode) {
            SubjectCode = subjectCode;
        }

        public String getBooksCode() {
            return JPreditionUtils.checkNotEmpty(BooksCode);
        }

        public void setBooksCode(String booksCode) {
            BooksCode = booksCode;
        }

        public String getGradeName() {
            return JPreditionUtils.checkNotEmpty(GradeName);
        }

        public void setGradeName(String gradeName) {
            GradeName = gradeName;
        }

        public String getBooksName() {
            return BooksName;
        }

        public void setBooksName(String booksName) {
            BooksName = booksName;
        }
    }
}
