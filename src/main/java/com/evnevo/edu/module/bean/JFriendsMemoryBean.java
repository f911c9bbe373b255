/*
 * Models a response whose data part holds summary strings and a list of memory entries. Each entry
 * carries praise, comment, resource and error-question sub-lists, and every nested level can be
 * flattened to and rebuilt from an Android Parcel. Values go in through setters and come out
 * through getters. Most String getters hand the raw field to JPreditionUtils.checkNotEmpty, while
 * a few return it directly. Each Parcelable class writes its fields in a fixed order in
 * writeToParcel and reads them back in that same order in its Parcel constructor, which its static
 * CREATOR calls. A parent writes child lists with writeTypedList and reads them with the child's
 * CREATOR, so a DataBean parcel embeds DtMemoryBean parcels, which embed the four inner kinds.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Wraps one DataBean on top of whatever JRetrofitBaseBean supplies; only the nested DataBean and
 * its children implement Parcelable here, so the wrapper itself is not parcelled by the code
 * shown.
 */
public class JFriendsMemoryBean extends JRetrofitBaseBean {

    /**
     * Null until setData is called; callers of getData must handle null before reaching the nested
     * getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Top-level payload holding eight String summary fields and the dtMemory list; it is the entry
     * point for parcelling the whole tree, because its writeToParcel recurses into every
     * DtMemoryBean.
     */
    public static class DataBean implements Parcelable {

        private String newCount;
        private String firstParisePhoto;
        private String firstPariseUserName;
        private String empName;

        private String photoPath;
        private String shareUrl;
        private String memoryBgUrl;

        /**
         * The counters are kept as Strings, not ints, so any arithmetic on them needs parsing by
         * the caller.
         */
        private String totalCount;
        private List<DtMemoryBean> dtMemory;

        /**
         * Every String getter in DataBean except getTotalCount passes its field through
         * JPreditionUtils.checkNotEmpty, so a getter can return something other than the exact
         * stored value; read the field through the setter's argument if the raw value matters.
         */
        public String getNewCount() {
            return JPreditionUtils.checkNotEmpty(newCount);
        }

        public void setNewCount(String newCount) {
            this.newCount = newCount;
        }

        public String getFirstParisePhoto() {
            return JPreditionUtils.checkNotEmpty(firstParisePhoto);
        }

        public void setFirstParisePhoto(String firstParisePhoto) {
            this.firstParisePhoto = firstParisePhoto;
        }

        public String getFirstPariseUserName() {
            return JPreditionUtils.checkNotEmpty(firstPariseUserName);
        }

        public void setFirstPariseUserName(String firstPariseUserName) {
            this.firstPariseUserName = firstPariseUserName;
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getPhotoPath() {
            return JPreditionUtils.checkNotEmpty(photoPath);
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getShareUrl() {
            return JPreditionUtils.checkNotEmpty(shareUrl);
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getMemoryBgUrl() {
            return JPreditionUtils.checkNotEmpty(memoryBgUrl);
        }

        public void setMemoryBgUrl(String memoryBgUrl) {
            this.memoryBgUrl = memoryBgUrl;
        }

        /**
         * Returns the stored reference directly, unlike the other String getters in this class, so
         * a null set here comes back as null.
         */
        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<DtMemoryBean> getDtMemory() {
            return dtMemory;
        }

        public void setDtMemory(List<DtMemoryBean> dtMemory) {
            this.dtMemory = dtMemory;
        }

        /**
         * Needed alongside the protected Parcel constructor, since declaring that one removes
         * Java's implicit no-arg constructor.
         */
        public DataBean() {
        }

        /**
         * Returning 0 tells the Android framework that no file descriptors are among the flattened
         * contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order (eight strings, then the typed list) is the wire format; the Parcel
         * constructor must read the same types in the same sequence, or every later field is read
         * from the wrong offset.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.newCount);
            dest.writeString(this.firstParisePhoto);
            dest.writeString(this.firstPariseUserName);
            dest.writeString(this.empName);
            dest.writeString(this.photoPath);
            dest.writeString(this.shareUrl);
            dest.writeString(this.memoryBgUrl);
            dest.writeString(this.totalCount);
            // writeTypedList writes a length marker first and then each element through its own
            // writeToParcel, with a per-element null marker; a null list is written as a length of
            // -1.
            dest.writeTypedList(this.dtMemory);
        }

        /**
         * Reads back exactly what writeToParcel wrote, field for field. For example, if a new
         * String were written after memoryBgUrl but not read here, totalCount would receive that
         * new value and the list read would start at the wrong position.
         */
        protected DataBean(Parcel in) {
            this.newCount = in.readString();
            this.firstParisePhoto = in.readString();
            this.firstPariseUserName = in.readString();
            this.empName = in.readString();
            this.photoPath = in.readString();
            this.shareUrl = in.readString();
            this.memoryBgUrl = in.readString();
            this.totalCount = in.readString();
            // createTypedArrayList uses DtMemoryBean.CREATOR for each element and returns null
            // when the writer recorded a null list, so a null dtMemory survives the round trip as
            // null rather than as an empty list.
            this.dtMemory = in.createTypedArrayList(DtMemoryBean.CREATOR);
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild DataBean
         * instances and arrays when unparcelling.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One memory entry: identity and text fields, praise and comment counters, nested praise,
         * comment and resource lists, a UI collapse flag and answer-analysis numbers. Equality is
         * keyed on id alone.
         */
        public static class DtMemoryBean implements Parcelable {
            private String id;
            private String groupid;
            private String memoryContent;
            private String labelName;
            private String labelID;
            private String memoryType;
            private String permissions;
            private String value;
            private String valueKey;
            private String userID;
            private String location;
            private String userTypeName;
            /**
             * praiseCount and feedBackCount are plain ints kept independently of the
             * dtMemoryPraise and dtMemoryComment lists; nothing here keeps a count in step with
             * its list's size, so updating one needs a matching update to the other.
             */
            private int praiseCount;
            private int feedBackCount;
            /**
             * Kept as a String rather than a boolean, and returned through checkNotEmpty by its
             * getter.
             */
            private String isPraise;
            private String unitName;
            private String employeeName;
            private String employeePhoto;
            private String paRelation;
            private String gender;
            private String createDate;
            /**
             * These two lists are parcelled with writeTypedList, so their element classes must
             * keep their own CREATOR and field order in step.
             */
            private List<DtMemoryPraiseBean> dtMemoryPraise;
            private List<DtMemoryCommentBean> dtMemoryComment;

            /**
             * Starts true for beans built with the no-arg constructor; the Parcel constructor
             * overwrites it with the written byte, so a parcelled copy keeps whatever value was
             * set before writing.
             */
            private boolean isShrink = true;

            /**
             * A separate field from DataBean.shareUrl; the two are not linked, and this getter
             * returns the raw value without checkNotEmpty.
             */
            private String shareUrl;

            //分析数据
            private int questCount;
            private int rightCount;
            private int errorCount;
            /**
             * Stored as given, not computed from rightCount and questCount, so a caller changing
             * the counts must set this value as well if it should match.
             */
            private double rightRate;

            /**
             * Both lists are nested Parcelable types declared below and are written after the
             * analysis numbers.
             */
            private List<DtMemoryResourceBean> dtMemoryResource;
            private List<ErrorQuestBean> errorQuestData;

            /**
             * Two entries are equal when their raw id fields are equal, whatever their other
             * fields hold. This lets list or set operations match an updated copy of an entry
             * against the stored one.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                DtMemoryBean that = (DtMemoryBean) o;

                // Uses the field, not getId, so id must be non-null on this object before it is
                // compared; the other object's id may be null, in which case the result is false.
                return id.equals(that.id);

            }

            /**
             * Consistent with equals: both depend only on id, so changing id after the bean is
             * placed in a HashSet or HashMap makes it unreachable there.
             */
            @Override
            public int hashCode() {
                return id.hashCode();
            }

            public int getQuestCount() {
                return questCount;
            }

            public void setQuestCount(int questCount) {
                this.questCount = questCount;
            }

            public int getRightCount() {
                return rightCount;
            }

            public void setRightCount(int rightCount) {
                this.rightCount = rightCount;
            }

            public int getErrorCount() {
                return errorCount;
            }

            public void setErrorCount(int errorCount) {
                this.errorCount = errorCount;
            }

            public double getRightRate() {
                return rightRate;
            }

            public void setRightRate(double rightRate) {
                this.rightRate = rightRate;
            }

            public List<ErrorQuestBean> getErrorQuestData() {
                return errorQuestData;
            }

            public void setErrorQuestData(List<ErrorQuestBean> errorQuestData) {
                this.errorQuestData = errorQuestData;
            }

            /**
             * Goes through checkNotEmpty, whereas equals and hashCode use the raw field, so two
             * beans whose getters return the same text may still compare unequal.
             */
            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupid() {
                return JPreditionUtils.checkNotEmpty(groupid);
            }

            public void setGroupid(String groupid) {
                this.groupid = groupid;
            }

            public String getMemoryContent() {
                return JPreditionUtils.checkNotEmpty(memoryContent);
            }

            public void setMemoryContent(String memoryContent) {
                this.memoryContent = memoryContent;
            }

            public String getLabelName() {
                return JPreditionUtils.checkNotEmpty(labelName);
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getLabelID() {
                return JPreditionUtils.checkNotEmpty(labelID);
            }

            public void setLabelID(String labelID) {
                this.labelID = labelID;
            }

            public String getMemoryType() {
                return JPreditionUtils.checkNotEmpty(memoryType);
            }

            public void setMemoryType(String memoryType) {
                this.memoryType = memoryType;
            }

            public String getPermissions() {
                return JPreditionUtils.checkNotEmpty(permissions);
            }

            public void setPermissions(String permissions) {
                this.permissions = permissions;
            }

            public String getValue() {
                return JPreditionUtils.checkNotEmpty(value);
            }

            public void setValue(String value) {
                this.value = value;
            }

            /**
             * One of the four String getters in this class that return the field directly; the
             * others are getUnitName, getGender and getShareUrl.
             */
            public String getValueKey() {
                return valueKey;
            }

            public void setValueKey(String valueKey) {
                this.valueKey = valueKey;
            }

            public String getUserID() {
                return JPreditionUtils.checkNotEmpty(userID);
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public String getLocation() {
                return JPreditionUtils.checkNotEmpty(location);
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getUserTypeName() {
                return JPreditionUtils.checkNotEmpty(userTypeName);
            }

            public void setUserTypeName(String userTypeName) {
                this.userTypeName = userTypeName;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public int getFeedBackCount() {
                return feedBackCount;
            }

            public void setFeedBackCount(int feedBackCount) {
                this.feedBackCount = feedBackCount;
            }

            public String getIsPraise() {
                return JPreditionUtils.checkNotEmpty(isPraise);
            }

            public void setIsPraise(String isPraise) {
                this.isPraise = isPraise;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getEmployeeName() {
                return JPreditionUtils.checkNotEmpty(employeeName);
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public String getEmployeePhoto() {
                return JPreditionUtils.checkNotEmpty(employeePhoto);
            }

            public void setEmployeePhoto(String employeePhoto) {
                this.employeePhoto = employeePhoto;
            }

            public String getPaRelation() {
                return JPreditionUtils.checkNotEmpty(paRelation);
            }

            public void setPaRelation(String paRelation) {
                this.paRelation = paRelation;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getCreateDate() {
                return JPreditionUtils.checkNotEmpty(createDate);
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public List<DtMemoryPraiseBean> getDtMemoryPraise() {
                return dtMemoryPraise;
            }

            public void setDtMemoryPraise(List<DtMemoryPraiseBean> dtMemoryPraise) {
                this.dtMemoryPraise = dtMemoryPraise;
            }

            public List<DtMemoryCommentBean> getDtMemoryComment() {
                return dtMemoryComment;
            }

            public void setDtMemoryComment(List<DtMemoryCommentBean> dtMemoryComment) {
                this.dtMemoryComment = dtMemoryComment;
            }

            public List<DtMemoryResourceBean> getDtMemoryResource() {
                return dtMemoryResource;
            }

            public void setDtMemoryResource(List<DtMemoryResourceBean> dtMemoryResource) {
                this.dtMemoryResource = dtMemoryResource;
            }

            /**
             * Setter and getter for the collapse flag; the value travels through the parcel as a
             * single byte.
             */
            public boolean isShrink() {
                return isShrink;
            }

            public void setShrink(boolean shrink) {
                isShrink = shrink;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            /**
             * Explicit because the protected Parcel constructor would otherwise leave no no-arg
             * constructor.
             */
            public DtMemoryBean() {
            }

            /**
             * Fixed order: twelve strings, two ints, seven strings, two typed lists, the flag
             * byte, shareUrl, three ints, a double, then two more typed lists. The Parcel
             * constructor mirrors this exactly, and any new field must be added at the same
             * position in both.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.groupid);
                dest.writeString(this.memoryContent);
                dest.writeString(this.labelName);
                dest.writeString(this.labelID);
                dest.writeString(this.memoryType);
                dest.writeString(this.permissions);
                dest.writeString(this.value);
                dest.writeString(this.valueKey);
                dest.writeString(this.userID);
                dest.writeString(this.location);
                dest.writeString(this.userTypeName);
                // The two counters sit between strings here, so swapping writeInt with writeString
                // in one place without the other would misread everything after it.
                dest.writeInt(this.praiseCount);
                dest.writeInt(this.feedBackCount);
                dest.writeString(this.isPraise);
                dest.writeString(this.unitName);
                dest.writeString(this.employeeName);
                dest.writeString(this.employeePhoto);
                dest.writeString(this.paRelation);
                dest.writeString(this.gender);
                dest.writeString(this.createDate);
                dest.writeTypedList(this.dtMemoryPraise);
                dest.writeTypedList(this.dtMemoryComment);
                // Parcel has no boolean writer, so true becomes byte 1 and false byte 0; the
                // reader treats any non-zero byte as true.
                dest.writeByte(this.isShrink ? (byte) 1 : (byte) 0);
                dest.writeString(this.shareUrl);
                dest.writeInt(this.questCount);
                dest.writeInt(this.rightCount);
                dest.writeInt(this.errorCount);
                // rightRate is written as a full double and read back with readDouble, so the
                // value round-trips unchanged.
                dest.writeDouble(this.rightRate);
                dest.writeTypedList(this.dtMemoryResource);
                dest.writeTypedList(this.errorQuestData);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Rebuilds an entry in the same order writeToParcel used; each nested list is created
             * with its element class's CREATOR.
             */
            protected DtMemoryBean(Parcel in) {
                this.id = in.readString();
                this.groupid = in.readString();
                this.memoryContent = in.readString();
                this.labelName = in.readString();
                this.labelID = in.readString();
                this.memoryType = in.readString();
                this.permissions = in.readString();
                this.value = in.readString();
                this.valueKey = in.readString();
                this.userID = in.readString();
                this.location = in.readString();
                this.userTypeName = in.readString();
                this.praiseCount = in.readInt();
                this.feedBackCount = in.readInt();
                this.isPraise = in.readString();
                this.unitName = in.readString();
                this.employeeName = in.readString();
                this.employeePhoto = in.readString();
                this.paRelation = in.readString();
                this.gender = in.readString();
                this.createDate = in.readString();
                this.dtMemoryPraise = in.createTypedArrayList(DtMemoryPraiseBean.CREATOR);
                this.dtMemoryComment = in.createTypedArrayList(DtMemoryCommentBean.CREATOR);
                // Mirrors the byte written for isShrink; this replaces the field initializer's
                // true with the parcelled value.
                this.isShrink = in.readByte() != 0;
                this.shareUrl = in.readString();
                this.questCount = in.readInt();
                this.rightCount = in.readInt();
                this.errorCount = in.readInt();
                this.rightRate = in.readDouble();
                this.dtMemoryResource = in.createTypedArrayList(DtMemoryResourceBean.CREATOR);
                this.errorQuestData = in.createTypedArrayList(ErrorQuestBean.CREATOR);
            }

            /**
             * Lets Android rebuild DtMemoryBean from a parcel; DataBean's constructor passes this
             * CREATOR to createTypedArrayList.
             */
            public static final Creator<DtMemoryBean> CREATOR = new Creator<DtMemoryBean>() {
                @Override
                public DtMemoryBean createFromParcel(Parcel source) {
                    return new DtMemoryBean(source);
                }

                @Override
                public DtMemoryBean[] newArray(int size) {
                    return new DtMemoryBean[size];
                }
            };


            /**
             * One wrongly answered question attached to an entry's analysis data; it has five
             * String fields and getters that return each field directly, with no checkNotEmpty.
             */
            public static class ErrorQuestBean implements Parcelable {

                private String id;
                private String title;
                private String knowledgeName;
                private String questContent;
                private String questAnswer;

                /**
                 * The getters are listed title first, but the parcel order starts with id; only
                 * writeToParcel and the Parcel constructor define the wire order.
                 */
                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getKnowledgeName() {
                    return knowledgeName;
                }

                public void setKnowledgeName(String knowledgeName) {
                    this.knowledgeName = knowledgeName;
                }

                public String getQuestContent() {
                    return questContent;
                }

                public void setQuestContent(String questContent) {
                    this.questContent = questContent;
                }

                public String getQuestAnswer() {
                    return questAnswer;
                }

                public void setQuestAnswer(String questAnswer) {
                    this.questAnswer = questAnswer;
                }

                public ErrorQuestBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes id, title, knowledgeName, questContent and questAnswer in that order,
                 * which the Parcel constructor below must follow.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.id);
                    dest.writeString(this.title);
                    dest.writeString(this.knowledgeName);
                    dest.writeString(this.questContent);
                    dest.writeString(this.questAnswer);
                }

                /**
                 * Reads the five strings back in write order; a null field written with
                 * writeString comes back as null.
                 */
                protected ErrorQuestBean(Parcel in) {
                    this.id = in.readString();
                    this.title = in.readString();
                    this.knowledgeName = in.readString();
                    this.questContent = in.readString();
                    this.questAnswer = in.readString();
                }

                public static final Creator<ErrorQuestBean> CREATOR = new Creator<ErrorQuestBean>() {
                    @Override
                    public ErrorQuestBean createFromParcel(Parcel source) {
                        return new ErrorQuestBean(source);
                    }

                    @Override
                    public ErrorQuestBean[] newArray(int size) {
                        return new ErrorQuestBean[size];
                    }
                };
            }

            /**
             * One comment on an entry, with author fields and fields for the user being replied
             * to; toCommentID is the only String getter here that skips checkNotEmpty.
             */
            public static class DtMemoryCommentBean implements Parcelable {

                private String id;
                /**
                 * Returned as stored by getToCommentID, so callers can tell a null value apart
                 * from whatever checkNotEmpty would produce.
                 */
                private String toCommentID;
                private String userID;
                private String toEmpUserID;
                private String toEmpName;
                private String feedback;
                private String createDate;
                private String employeeName;
                private String userTypeName;
                private String employeePhoto;
                private String memoryBgUrl;
                private String toEmpPhoto;
                private String toEmpMemoryBgUrl;

                public String getId() {
                    return JPreditionUtils.checkNotEmpty(id);
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getToCommentID() {
                    return toCommentID;
                }

                public void setToCommentID(String toCommentID) {
                    this.toCommentID = toCommentID;
                }

                public String getUserID() {
                    return JPreditionUtils.checkNotEmpty(userID);
                }

                public void setUserID(String userID) {
                    this.userID = userID;
                }

                public String getToEmpUserID() {
                    return JPreditionUtils.checkNotEmpty(toEmpUserID);
                }

                public void setToEmpUserID(String toEmpUserID) {
                    this.toEmpUserID = toEmpUserID;
                }

                public String getToEmpName() {
                    return JPreditionUtils.checkNotEmpty(toEmpName);
                }

                public void setToEmpName(String toEmpName) {
                    this.toEmpName = toEmpName;
                }

                public String getFeedback() {
                    return JPreditionUtils.checkNotEmpty(feedback);
                }

                public void setFeedback(String feedback) {
                    this.feedback = feedback;
                }

                public String getCreateDate() {
                    return JPreditionUtils.checkNotEmpty(createDate);
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }

                public String getEmployeeName() {
                    return JPreditionUtils.checkNotEmpty(employeeName);
                }

                public void setEmployeeName(String employeeName) {
                    this.employeeName = employeeName;
                }

                public String getUserTypeName() {
                    return JPreditionUtils.checkNotEmpty(userTypeName);
                }

                public void setUserTypeName(String userTypeName) {
                    this.userTypeName = userTypeName;
                }

                public String getEmployeePhoto() {
                    return JPreditionUtils.checkNotEmpty(employeePhoto);
                }

                public void setEmployeePhoto(String employeePhoto) {
                    this.employeePhoto = employeePhoto;
                }

                public String getMemoryBgUrl() {
                    return JPreditionUtils.checkNotEmpty(memoryBgUrl);
                }

                public void setMemoryBgUrl(String memoryBgUrl) {
                    this.memoryBgUrl = memoryBgUrl;
                }

                public String getToEmpPhoto() {
                    return JPreditionUtils.checkNotEmpty(toEmpPhoto);
                }

                public void setToEmpPhoto(String toEmpPhoto) {
                    this.toEmpPhoto = toEmpPhoto;
                }

                public String getToEmpMemoryBgUrl() {
                    return JPreditionUtils.checkNotEmpty(toEmpMemoryBgUrl);
                }

                public void setToEmpMemoryBgUrl(String toEmpMemoryBgUrl) {
                    this.toEmpMemoryBgUrl = toEmpMemoryBgUrl;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Thirteen strings in declaration order; the Parcel constructor below reads them
                 * in the same order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.id);
                    dest.writeString(this.toCommentID);
                    dest.writeString(this.userID);
                    dest.writeString(this.toEmpUserID);
                    dest.writeString(this.toEmpName);
                    dest.writeString(this.feedback);
                    dest.writeString(this.createDate);
                    dest.writeString(this.employeeName);
                    dest.writeString(this.userTypeName);
                    dest.writeString(this.employeePhoto);
                    dest.writeString(this.memoryBgUrl);
                    dest.writeString(this.toEmpPhoto);
                    dest.writeString(this.toEmpMemoryBgUrl);
                }

                /**
                 * Declared here, after writeToParcel; its position in the class does not affect
                 * parcelling.
                 */
                public DtMemoryCommentBean() {
                }

                /**
                 * Mirrors writeToParcel string for string; inserting a field in one method only
                 * would shift every later value, such as feedback landing in createDate.
                 */
                protected DtMemoryCommentBean(Parcel in) {
                    this.id = in.readString();
                    this.toCommentID = in.readString();
                    this.userID = in.readString();
                    this.toEmpUserID = in.readString();
                    this.toEmpName = in.readString();
                    this.feedback = in.readString();
                    this.createDate = in.readString();
                    this.employeeName = in.readString();
                    this.userTypeName = in.readString();
                    this.employeePhoto = in.readString();
                    this.memoryBgUrl = in.readString();
                    this.toEmpPhoto = in.readString();
                    this.toEmpMemoryBgUrl = in.readString();
                }

                public static final Creator<DtMemoryCommentBean> CREATOR = new Creator<DtMemoryCommentBean>() {
                    @Override
                    public DtMemoryCommentBean createFromParcel(Parcel source) {
                        return new DtMemoryCommentBean(source);
                    }

                    @Override
                    public DtMemoryCommentBean[] newArray(int size) {
                        return new DtMemoryCommentBean[size];
                    }
                };
            }

            /**
             * One praise record (who praised, display name, photo, background URL); all four
             * getters pass through checkNotEmpty.
             */
            public static class DtMemoryPraiseBean implements Parcelable {
                private String userID;
                private String praiseName;
                private String photoPath;
                private String memoryBgUrl;

                /**
                 * The only public constructor, so this class cannot be built without arguments;
                 * memoryBgUrl is not set here and stays null until setMemoryBgUrl is called.
                 */
                public DtMemoryPraiseBean(String userID, String praiseName, String photoPath) {
                    this.userID = userID;
                    this.praiseName = praiseName;
                    this.photoPath = photoPath;
                }

                public String getUserID() {
                    return JPreditionUtils.checkNotEmpty(userID);
                }

                public void setUserID(String userID) {
                    this.userID = userID;
                }

                public String getPraiseName() {
                    return JPreditionUtils.checkNotEmpty(praiseName);
                }

                public void setPraiseName(String praiseName) {
                    this.praiseName = praiseName;
                }

                public String getPhotoPath() {
                    return JPreditionUtils.checkNotEmpty(photoPath);
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

                /**
                 * memoryBgUrl is still parcelled even when left null by the three-argument
                 * constructor, because writeString accepts null.
                 */
                public String getMemoryBgUrl() {
                    return JPreditionUtils.checkNotEmpty(memoryBgUrl);
                }

                public void setMemoryBgUrl(String memoryBgUrl) {
                    this.memoryBgUrl = memoryBgUrl;
                }


                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes userID, praiseName, photoPath, memoryBgUrl, matching the read order in
                 * the Parcel constructor.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.userID);
                    dest.writeString(this.praiseName);
                    dest.writeString(this.photoPath);
                    dest.writeString(this.memoryBgUrl);
                }

                /**
                 * Restores all four fields, including memoryBgUrl, so a parcelled copy can hold
                 * more than the three-argument constructor sets.
                 */
                protected DtMemoryPraiseBean(Parcel in) {
                    this.userID = in.readString();
                    this.praiseName = in.readString();
                    this.photoPath = in.readString();
                    this.memoryBgUrl = in.readString();
                }

                public static final Creator<DtMemoryPraiseBean> CREATOR = new Creator<DtMemoryPraiseBean>() {
                    @Override
                    public DtMemoryPraiseBean createFromParcel(Parcel source) {
                        return new DtMemoryPraiseBean(source);
                    }

                    @Override
                    public DtMemoryPraiseBean[] newArray(int size) {
                        return new DtMemoryPraiseBean[size];
                    }
                };
            }

            /**
             * One attached file of an entry: identifiers, cover, name, format, pixel size, four
             * int attributes and a preview position. id, coverPath, fileName and format are read
             * through checkNotEmpty; resourceId and recordID are returned raw.
             */
            public static class DtMemoryResourceBean implements Parcelable {

                private String id;
                private String resourceId;
                /**
                 * The initializer runs only for the no-arg constructor; the Parcel constructor
                 * replaces it with the parcelled value.
                 */
                private String recordID="";
                private String coverPath;
                private String fileName;
                private String format;
                private int width;
                private int height;
                private int fileDataSource;
                private int type;
                private int isBrowse;
                //对应图片预览窗口的位置
                private int thisPosition;

                /**
                 * thisPosition is an ordinary mutable field and is parcelled, so a position set
                 * before passing the bean on is preserved.
                 */
                public int getThisPosition() {
                    return thisPosition;
                }

                public void setThisPosition(int thisPosition) {
                    this.thisPosition = thisPosition;
                }

                /**
                 * Returned without checkNotEmpty, unlike getId.
                 */
                public String getRecordID() {
                    return recordID;
                }

                public void setRecordID(String recordID) {
                    this.recordID = recordID;
                }

                /**
                 * isBrowse, type and fileDataSource are plain ints with no range checks; any value
                 * set is stored and parcelled as is.
                 */
                public int getIsBrowse() {
                    return isBrowse;
                }

                public void setIsBrowse(int isBrowse) {
                    this.isBrowse = isBrowse;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getFileDataSource() {
                    return fileDataSource;
                }

                public void setFileDataSource(int fileDataSource) {
                    this.fileDataSource = fileDataSource;
                }

                public String getResourceId() {
                    return resourceId;
                }

                public void setResourceId(String resourceId) {
                    this.resourceId = resourceId;
                }

                public String getId() {
                    return JPreditionUtils.checkNotEmpty(id);
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCoverPath() {
                    return JPreditionUtils.checkNotEmpty(coverPath);
                }

                public void setCoverPath(String coverPath) {
                    this.coverPath = coverPath;
                }

                public String getFileName() {
                    return JPreditionUtils.checkNotEmpty(fileName);
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public String getFormat() {
                    return JPreditionUtils.checkNotEmpty(format);
                }

                public void setFormat(String format) {
                    this.format = format;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Field order here differs from declaration order: recordID is written last, after
                 * thisPosition, and the reader must keep that placement.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.id);
                    dest.writeString(this.resourceId);
                    dest.writeString(this.coverPath);
                    dest.writeString(this.fileName);
                    dest.writeString(this.format);
                    dest.writeInt(this.width);
                    dest.writeInt(this.height);
                    dest.writeInt(this.fileDataSource);
                    dest.writeInt(this.type);
                    dest.writeInt(this.isBrowse);
                    dest.writeInt(this.thisPosition);
                    // Written after all ints, so the Parcel constructor must read it last.
                    dest.writeString(this.recordID);
                }

                public DtMemoryResourceBean() {
                }

                /**
                 * Reads five strings, six ints, then recordID, mirroring writeToParcel; moving the
                 * recordID read earlier would make it take the id-side data and shift the rest.
                 */
                protected DtMemoryResourceBean(Parcel in) {
                    this.id = in.readString();
                    this.resourceId = in.readString();
                    this.coverPath = in.readString();
                    this.fileName = in.readString();
                    this.format = in.readString();
                    this.width = in.readInt();
                    this.height = in.readInt();
                    this.fileDataSource = in.readInt();
                    this.type = in.readInt();
                    this.isBrowse = in.readInt();
                    this.thisPosition = in.readInt();
                    // Overwrites the field initializer with whatever was written, including null.
                    this.recordID = in.readString();
                }

                /**
                 * DtMemoryBean's Parcel constructor uses this CREATOR to rebuild dtMemoryResource
                 * element by element.
                 */
                public static final Creator<DtMemoryResourceBean> CREATOR = new Creator<DtMemoryResourceBean>() {
                    @Override
                    public DtMemoryResourceBean createFromParcel(Parcel source) {
                        return new DtMemoryResourceBean(source);
                    }

                    @Override
                    public DtMemoryResourceBean[] newArray(int size) {
                        return new DtMemoryResourceBean[size];
                    }
                };
            }
        }
    }
}
