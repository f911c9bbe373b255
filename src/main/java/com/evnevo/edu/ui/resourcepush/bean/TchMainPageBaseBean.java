/*
 * Holds the reply for a teacher's main page: rank, level, score, a rank link, and a tree of
 * textbooks whose chapters hold child catalogs. String getters go through
 * JPreditionUtils.checkNotEmpty, while lists come back as stored and may be null. The only setter
 * is isSelect on ChildCatalogsBean, so a screen can keep selection state on the same objects it
 * displays.
 */
package com.evnevo.edu.ui.resourcepush.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.fetchTchMainPageBaseData().
 */
public class TchMainPageBaseBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CatalogDatasBean> catalogDatas;
        private String level;
        private String rank;
        private String rankUrl;
        /**
         * rank and totalScore are Strings, not numbers, so any sorting or arithmetic on them needs
         * parsing first.
         */
        private String totalScore;

        public List<CatalogDatasBean> getCatalogDatas() {
            return catalogDatas;
        }

        public String getLevel() {
            return JPreditionUtils.checkNotEmpty(level);
        }

        public String getRank() {
            return JPreditionUtils.checkNotEmpty(rank);
        }

        public String getRankUrl() {
            return JPreditionUtils.checkNotEmpty(rankUrl);
        }

        public String getTotalScore() {
            return JPreditionUtils.checkNotEmpty(totalScore);
        }

        /**
         * One textbook with its codes and names; catalogs holds its chapters.
         */
        public static class CatalogDatasBean {

            private String booksCode;
            private String booksName;
            private List<CatalogsBean> catalogs;
            private String gradeName;
            private String materialCode;
            private String sectionCode;
            private String subjectCode;
            private String subjectName;

            public String getBooksCode() {
                return JPreditionUtils.checkNotEmpty(booksCode);
            }

            public String getBooksName() {
                return JPreditionUtils.checkNotEmpty(booksName);
            }

            public List<CatalogsBean> getCatalogs() {
                return catalogs;
            }

            public String getGradeName() {
                return JPreditionUtils.checkNotEmpty(gradeName);
            }

            public String getMaterialCode() {
                return JPreditionUtils.checkNotEmpty(materialCode);
            }

            public String getSectionCode() {
                return JPreditionUtils.checkNotEmpty(sectionCode);
            }

            public String getSubjectCode() {
                return JPreditionUtils.checkNotEmpty(subjectCode);
            }

            public String getSubjectName() {
                return JPreditionUtils.checkNotEmpty(subjectName);
            }

            public static class CatalogsBean {

                private String catalogName;
                /**
                 * Second level of the tree. A caller reads getCatalogs and then getChildCatalogs
                 * and must check each list for null, since neither getter substitutes an empty
                 * one.
                 */
                private List<ChildCatalogsBean> childCatalogs;

                public String getCatalogName() {
                    return JPreditionUtils.checkNotEmpty(catalogName);
                }

                public List<ChildCatalogsBean> getChildCatalogs() {
                    return childCatalogs;
                }

                /**
                 * The leaf of the tree, which carries the selectable flag.
                 */
                public static class ChildCatalogsBean {

                    private String catalogName;
                    private String id;
                    /**
                     * isBSCatalog and isSelect are ints kept as given, with no range check and no
                     * meaning assigned in this class.
                     */
                    private int isBSCatalog;
                    private int isSelect;

                    public String getCatalogName() {
                        return JPreditionUtils.checkNotEmpty(catalogName);
                    }

                    public String getId() {
                        return JPreditionUtils.checkNotEmpty(id);
                    }

                    public int getIsBSCatalog() {
                        return isBSCatalog;
                    }

                    public int getIsSelect() {
                        return isSelect;
                    }

                    /**
                     * Selection changes made through this setter stay in memory on this object;
                     * this class does not send them anywhere.
                     */
                    public void setIsSelect(int isSelect) {
                        this.isSelect = isSelect;
                    }
                }
            }
        }
    }
}
