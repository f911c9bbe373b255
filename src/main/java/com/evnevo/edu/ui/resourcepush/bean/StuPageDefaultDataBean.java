/*
 * Holds the default data for a student's main page: a list of ad entries, each a link and a
 * picture address, and the grade data. The grade holds a subject list, and each subject holds its
 * catalogs. String getters go through JPreditionUtils.checkNotEmpty, while lists and nested
 * objects come back as stored. Setters on the grade data, the subject list and a catalog's
 * isSelect let callers change the tree in place.
 */
package com.evnevo.edu.ui.resourcepush.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.stuMainPageDefaultData().
 */
public class StuPageDefaultDataBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AdUrlsBean> adUrls;
        private GradeDataBean gradeData;

        public List<AdUrlsBean> getAdUrls() {
            return adUrls;
        }

        public GradeDataBean getGradeData() {
            return gradeData;
        }

        /**
         * Replaces the grade in place, so every holder of this DataBean sees the new one.
         */
        public void setGradeData(GradeDataBean gradeData) {
            this.gradeData = gradeData;
        }

        public static class AdUrlsBean {

            private String linkUrl;
            private String picUrl;

            public String getLinkUrl() {
                return JPreditionUtils.checkNotEmpty(linkUrl);
            }

            public String getPicUrl() {
                return JPreditionUtils.checkNotEmpty(picUrl);
            }
        }

        /**
         * One grade: codes and names for books, grade and section, an adjust id, and its subjects.
         */
        public static class GradeDataBean {

            private String booksCode;
            private String booksName;
            private String gradeAdjustID;
            private String gradeCode;
            private String gradeName;
            private String sectionCode;
            private List<SubjectBean> subjectList;

            public String getBooksCode() {
                return JPreditionUtils.checkNotEmpty(booksCode);
            }

            public String getBooksName() {
                return JPreditionUtils.checkNotEmpty(booksName);
            }

            public String getGradeAdjustID() {
                return JPreditionUtils.checkNotEmpty(gradeAdjustID);
            }

            public String getGradeCode() {
                return JPreditionUtils.checkNotEmpty(gradeCode);
            }

            public String getGradeName() {
                return JPreditionUtils.checkNotEmpty(gradeName);
            }

            public String getSectionCode() {
                return JPreditionUtils.checkNotEmpty(sectionCode);
            }

            public List<SubjectBean> getSubjectList() {
                return subjectList;
            }

            /**
             * Swaps the whole subject list; getSubjectList then returns this same list object.
             */
            public void setSubjectList(List<SubjectBean> subjectList) {
                this.subjectList = subjectList;
            }

            /**
             * One subject with its material code, subject code and name, and the catalogs under
             * it.
             */
            public static class SubjectBean {

                private List<CatalogsBean> catalogs;
                private String materialCode;
                private String subjectCode;
                private String subjectName;

                public List<CatalogsBean> getCatalogs() {
                    return catalogs;
                }

                public String getMaterialCode() {
                    return JPreditionUtils.checkNotEmpty(materialCode);
                }

                public String getSubjectCode() {
                    return JPreditionUtils.checkNotEmpty(subjectCode);
                }

                public String getSubjectName() {
                    return JPreditionUtils.checkNotEmpty(subjectName);
                }

                /**
                 * A catalog entry; isBSCatalog is a string while isSelect is an int, and only
                 * isSelect can be changed after parsing.
                 */
                public static class CatalogsBean {

                    private String catalogName;
                    private String id;
                    private String isBSCatalog;
                    /**
                     * A plain int with no check in its getter; if nothing assigns it, it holds 0,
                     * Java's default for an int field.
                     */
                    private int isSelect;

                    public String getCatalogName() {
                        return JPreditionUtils.checkNotEmpty(catalogName);
                    }

                    public String getId() {
                        return JPreditionUtils.checkNotEmpty(id);
                    }

                    public String getIsBSCatalog() {
                        return JPreditionUtils.checkNotEmpty(isBSCatalog);
                    }

                    public int getIsSelect() {
                        return isSelect;
                    }

                    /**
                     * The one setter in CatalogsBean; the name, id and isBSCatalog stay as parsed.
                     */
                    public void setIsSelect(int isSelect) {
                        this.isSelect = isSelect;
                    }
                }
            }
        }
    }
}
