/*
 * Describes a conversation target, either a private chat or a group per the TARGET_TYPE codes 1
 * and 3, with its id, name and portrait plus admin, user and group details, and can be sent
 * through a Parcel. IMReceiveMessageListener reads its type, id, name and admin fields to update
 * the stored group records. Fields not set by a constructor stay null until a setter or the Parcel
 * constructor fills them.
 */
package com.evnevo.edu.ui.moudle_im.nav;

import android.os.Parcel;
import android.os.Parcelable;

public class TargetInfo implements Parcelable {
	/**
	 * Sets only the id and the type; names, portraits, admin, user and group fields remain null.
	 */
	public TargetInfo(String targetID,int targetType) {
		this.targetID = targetID;
		this.targetType = targetType;
	}

	public String getAdminUserName() {
		return adminUserName;
	}

	public void setAdminUserName(String adminUserName) {
		this.adminUserName = adminUserName;
	}

	public String getAdminUserID() {
		return adminUserID;
	}

	public void setAdminUserID(String adminUserID) {
		this.adminUserID = adminUserID;
	}

	/**
	 * For group targets, IMReceiveMessageListener passes these two values to
	 * MIMDBUtils.changeAdminUser.
	 */
	private String adminUserID;
	private String adminUserName;

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public String getTargetID() {
		return targetID;
	}

	public void setTargetID(String targetID) {
		this.targetID = targetID;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetPortrait() {
		return targetPortrait;
	}

	public void setTargetPortrait(String targetPortrait) {
		this.targetPortrait = targetPortrait;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPortrait() {
		return userPortrait;
	}

	public void setUserPortrait(String userPortrait) {
		this.userPortrait = userPortrait;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupPortrait() {
		return groupPortrait;
	}

	public void setGroupPortrait(String groupPortrait) {
		this.groupPortrait = groupPortrait;
	}

	/**
	 * 普通类型
	 */
	public static final int TARGET_TYPE_PRAVITE = 1;
	/**
	 * 群聊
	 */
	public static final int TARGET_TYPE_GROUP = 3;
	// Target Type
	public int targetType;
	/**
	 * Target ID
	 */
	public String targetID;

	
	/**
	 * Target Name
	 */
	public String targetName;
	/**
	 * Target Portrait
	 */
	public String targetPortrait;
	
	/**
	 * These user and group fields are stored and parcelled, but nothing shown here reads them.
	 */
	private String userID;
	private String userName;
	private String userPortrait;
	
	private String groupName;
	private String groupPortrait;

	@Override
	public String toString() {
		// targetType is not included in this string.
		return "TargetInfo{" +
				"targetID='" + targetID + '\'' +
				", targetName='" + targetName + '\'' +
				", targetPortrait='" + targetPortrait + '\'' +
				", adminUserID='" + adminUserID + '\'' +
				", adminUserName='" + adminUserName + '\'' +
				", userID=" + userID +
				", userName=" + userName +
				", userPortrait=" + userPortrait +
				", groupName=" + groupName +
				", groupPortrait=" + groupPortrait +
				'}';
	}

	/**
	 * Leaves targetType at 0, which matches neither TARGET_TYPE constant until it is set.
	 */
	public TargetInfo() {
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.targetID);
		dest.writeString(this.targetName);
		dest.writeString(this.targetPortrait);

		dest.writeString(this.adminUserID);
		dest.writeString(this.adminUserName);

		dest.writeInt(this.targetType);

		dest.writeString(this.userID);
		dest.writeString(this.userName);
		dest.writeString(this.userPortrait);

		dest.writeString(this.groupName);
		dest.writeString(this.groupPortrait);
	}

	/**
	 * Required by Parcelable; it delegates to the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<TargetInfo> CREATOR = new Parcelable.Creator<TargetInfo>() {
		@Override
		public TargetInfo createFromParcel(Parcel source) {
			return new TargetInfo(source);
			
		}

		@Override
		public TargetInfo[] newArray(int size) {
			return new TargetInfo[size];
		}
	};

	/**
	 * Reads the fields back in the same positional order writeToParcel used; moving any single
	 * read, such as the readInt, would shift every field after it.
	 */
	protected TargetInfo(Parcel in) {
		this.targetID = in.readString();
		this.targetName = in.readString();
		this.targetPortrait = in.readString();


		this.adminUserID = in.readString();
		this.adminUserName = in.readString();

		// This int sits between the admin strings and the user strings, matching where writeInt
		// placed it.
		this.targetType = in.readInt();

		this.userID = in.readString();
		this.userName = in.readString();
		this.userPortrait = in.readString();

		this.groupName = in.readString();
		this.groupPortrait = in.readString();
	}
}
