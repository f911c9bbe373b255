/*
 * Carries a notice the web page sends in as JSON: its text, six lists of receivers and files, and
 * nested bean types for their entries. No setters are shown, so the fields keep only what
 * deserialization put in them. Every String getter, nested ones included, passes its value through
 * JPreditionUtils.checkNotEmpty. The list getters hand back the field as stored, so a list that
 * was never filled comes back null.
 */
package com.evnevo.edu.js2android.bean;

import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Notice request that the web page hands to JsInteration as JSON: the text, the receivers
 * by kind (users, classes, departments, custom and district groups) and the attached files.
 */
public class SendNoticeDateBean {

    private List<ClassListBean> classList;
    private String content;
    private List<CusListBean> cusList;
    private List<DepListBean> depList;
    private List<DisListBean> disList;
    private List<FilesBean> files;
    private List<UserListBean> userList;

    /**
     * Returns the list itself, not a copy; callers that change it change the bean.
     */
    public List<ClassListBean> getClassList() {
        return classList;
    }

    public String getContent() {
        return JPreditionUtils.checkNotEmpty(content);
    }

    public List<CusListBean> getCusList() {
        return cusList;
    }

    public List<DepListBean> getDepList() {
        return depList;
    }

    public List<DisListBean> getDisList() {
        return disList;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    /**
     * ClassListBean, CusListBean, DepListBean and DisListBean share one shape: an id, a name and a
     * userCount. userCount is a plain int, so a count never filled reads as 0 rather than null.
     */
    public static class ClassListBean {

        private String id;
        private String name;
        private int userCount;

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }

        /**
         * Counts are not run through a check the way strings are; 0 and negative values pass
         * through unchanged.
         */
        public int getUserCount() {
            return userCount;
        }
    }

    public static class CusListBean {

        private String id;
        private String name;
        private int userCount;

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }

        public int getUserCount() {
            return userCount;
        }
    }

    public static class DepListBean {

        private String id;
        private String name;
        private int userCount;

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }

        public int getUserCount() {
            return userCount;
        }
    }

    public static class DisListBean {

        private String id;
        private String name;
        private int userCount;

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }

        public int getUserCount() {
            return userCount;
        }
    }

    /**
     * One attached file: its directoryPath, format and name, an md5code, a sortCode and a
     * timeLength, all held as strings.
     */
    public static class FilesBean {

        private String directoryPath;
        private String fileFormat;
        private String fileName;
        private String md5code;
        private String sortCode;
        private String timeLength;

        public String getDirectoryPath() {
            return JPreditionUtils.checkNotEmpty(directoryPath);
        }

        public String getFileFormat() {
            return JPreditionUtils.checkNotEmpty(fileFormat);
        }

        public String getFileName() {
            return JPreditionUtils.checkNotEmpty(fileName);
        }

        public String getMd5code() {
            return JPreditionUtils.checkNotEmpty(md5code);
        }

        public String getSortCode() {
            return JPreditionUtils.checkNotEmpty(sortCode);
        }

        public String getTimeLength() {
            return JPreditionUtils.checkNotEmpty(timeLength);
        }
    }

    /**
     * A single user receiver, named by empName with a photoPath; unlike the group beans it has no
     * userCount.
     */
    public static class UserListBean {

        private String empName;
        private String photoPath;
        private String userID;

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public String getPhotoPath() {
            return JPreditionUtils.checkNotEmpty(photoPath);
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }
    }
}
