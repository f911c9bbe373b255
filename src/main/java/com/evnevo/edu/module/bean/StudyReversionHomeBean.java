/*
 * Models a response whose payload holds two lists: picture and link URL pairs in AdUrls, and
 * course entries in SynClassCoursesBean, each of which carries its own list of KeywordsBean id and
 * keyword pairs. None of these classes is Parcelable, and none overrides equals or hashCode; they
 * only hold values and print them. The toString calls nest, so printing the outer bean walks the
 * whole tree, with each list rendering its elements through their own toString.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class StudyReversionHomeBean extends JRetrofitBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Prints the full nested payload through DataBean.toString, or data=null when no payload is
     * set.
     */
    @Override
    public String toString() {
        return "StudyReversionHomeBean{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * Both lists stay null until they are set, and the getters return them as is, so iterating
         * an unset list throws a NullPointerException.
         */
        private List<AdUrls> adUrls;

        private List<SynClassCoursesBean> synClassCourses;
        public List<AdUrls> getAdUrls() {
            return adUrls;
        }

        public void setAdUrls(List<AdUrls> adUrls) {
            this.adUrls = adUrls;
        }

        public List<SynClassCoursesBean> getSynClassCourses() {
            return synClassCourses;
        }

        public void setSynClassCourses(List<SynClassCoursesBean> synClassCourses) {
            this.synClassCourses = synClassCourses;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "adUrls=" + adUrls +
                    ", synClassCourses=" + synClassCourses +
                    '}';
        }

        /**
         * A plain pair of URL strings. The getters return them unchanged, without the
         * checkNotEmpty step used elsewhere in this file.
         */
        public static class AdUrls {
            private String picUrl;
            private String linkUrl;

            @Override
            public String toString() {
                return "AdUrls{" +
                        "picUrl='" + picUrl + '\'' +
                        ", linkUrl='" + linkUrl + '\'' +
                        '}';
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }
        }

        /**
         * Only the id and name getters go through JPreditionUtils.checkNotEmpty. The code, grade,
         * icon and keyword getters return their fields unchanged.
         */
        public static class SynClassCoursesBean {
            private String id;
            private String name;
            private String bsSectionCode;
            private String bsSubjectCode;
            private String bsMaterialCode;
            private int type;
            private String gradeID;
            private String icourl;

            private List<KeywordsBean> keywords;

            /**
             * type is an int but is printed in quotes like the strings, so a type of 2 appears as
             * type='2'. This output also shows the raw id and name, not the values the getters
             * return.
             */
            @Override
            public String toString() {
                return "SynClassCoursesBean{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", bsSectionCode='" + bsSectionCode + '\'' +
                        ", bsSubjectCode='" + bsSubjectCode + '\'' +
                        ", bsMaterialCode='" + bsMaterialCode + '\'' +
                        ", type='" + type + '\'' +
                        ", gradeID='" + gradeID + '\'' +
                        ", icourl='" + icourl + '\'' +
                        ", keywords=" + keywords +
                        '}';
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return JPreditionUtils.checkNotEmpty(name);
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBsSectionCode() {
                return bsSectionCode;
            }

            public void setBsSectionCode(String bsSectionCode) {
                this.bsSectionCode = bsSectionCode;
            }

            public String getBsSubjectCode() {
                return bsSubjectCode;
            }

            public void setBsSubjectCode(String bsSubjectCode) {
                this.bsSubjectCode = bsSubjectCode;
            }

            public String getBsMaterialCode() {
                return bsMaterialCode;
            }

            public void setBsMaterialCode(String bsMaterialCode) {
                this.bsMaterialCode = bsMaterialCode;
            }

            public String getGradeID() {
                return gradeID;
            }

            public void setGradeID(String gradeID) {
                this.gradeID = gradeID;
            }

            public String getIcourl() {
                return icourl;
            }

            public void setIcourl(String icourl) {
                this.icourl = icourl;
            }

            public List<KeywordsBean> getKeywords() {
                return keywords;
            }

            public void setKeywords(List<KeywordsBean> keywords) {
                this.keywords = keywords;
            }

            /**
             * Both getters pass through checkNotEmpty, while toString shows the raw fields rather
             * than the getter results.
             */
            public static class KeywordsBean {
                private String id;
                private String keyword;

                @Override
                public String toString() {
                    return "KeywordsBean{" +
                            "id='" + id + '\'' +
                            ", keyword='" + keyword + '\'' +
                            '}';
                }

                public String getId() {
                    return JPreditionUtils.checkNotEmpty(id);
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getKeyword() {
                    return JPreditionUtils.checkNotEmpty(keyword);
                }

                public void setKeyword(String keyword) {
                    this.keyword = keyword;
                }
            }
        }
    }
}
