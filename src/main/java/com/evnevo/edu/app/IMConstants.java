/*
 * Shared constants for the messaging code: message type strings, send state names, change type
 * codes, status flag bits, selection modes, group mutability, message direction and conversation
 * type codes. Two per-user table names are also built here from RoleUtils.getUserId().
 */
package com.evnevo.edu.app;

import com.evnevo.edu.utils.RoleUtils;

public class IMConstants {

    /**
     * The first identifier uses its own ZDY prefix, while the RC ones that follow share a
     * Prefix:Name form.
     */
    public static final String ZDY_KICKEDNTF = "ZDY:kickedNotify";
    public static final String RC_INFONTF = "RC:InfoNtf";
    public static final String RC_TEXT = "RC:TxtMsg";
    public static final String RC_GRPNTF = "RC:GrpNtf";
    public static final String RC_IMAGE = "RC:ImgMsg";
    public static final String RC_VOICE = "RC:VcMsg";
    public static final String RC_FILE = "RC:FileMsg";
    public static final String RC_LOCALTION = "RC:LBSMsg";

    public static final String RONGIM = "RONGIM";

    /**
     * Evaluated once when the class initializes, so the user id in effect at that moment is fixed
     * into both table names. For example, id 42 gives 42conversation and 42message.
     */
    public static final String DATABASE_TABLE_CONVERSATION = RoleUtils.getUserId() + "conversation";
    public static final String DATABASE_TABLE_MESSAGE = RoleUtils.getUserId() + "message";

    public static final String SENT_STATE_SENDING = "SENDING";
    public static final String SENT_STATE_SENT = "SENT";
    public static final String SENT_STATE_READ = "READ";
    public static final String SENT_STATE_RECEIVED = "RECEIVED";
    public static final String SENT_STATE_DESTROYED = "DESTROYED";
    public static final String SENT_STATE_FAILED = "FAILED";
    public static final String SENT_STATE_CANCELED = "CANCELED";

    /**
     * Add, update and delete take 101 to 103, and MYUPDATE follows at 104.
     */
    public static final int CHANGE_TYPE_UPDATE = 102;
    public static final int CHANGE_TYPE_ADD = 101;
    public static final int CHANGE_TYPE_DELETE = 103;
    public static final int CHANGE_TYPE_MYUPDATE = 104;

    /**
     * The values after NONE are distinct powers of two, so states combine as bits: READ |
     * DOWNLOADED is 5, and MULTIPLERECEIVE is 1 << 4, which is 16.
     */
    public static final int NONE = 0;
    //已读状态
    public static final int READ = 1;
    //已听状态
    public static final int LISTENED = 2;
    //已下载
    public static final int DOWNLOADED = 4;
    //已接收状态
    public static final int RETRIEVED = 8;
    //消息是否启用多点登录
    public static final int MULTIPLERECEIVE = 1 << 4;


    //创建
    public static final int SELECTED_TYPE_CREATE = 0;
    //添加
    public static final int SELECTED_TYPE_ADD = 1;
    //减少
    public static final int SELECTED_TYPE_SUB = 2;

    /**
     * Uses 1 for a custom group, the reverse of the adapter's classtypes, where 0 means custom.
     */
    public static final int IM_GROUP_TYPE_CUSTOM = 1;
    //群组不可变
    public static final int IM_GROUP_TYPE_IMMUTABLE = 0;


    //消息方向左侧
    public static final int DIRECTION_RECEIVE = 2;
    //消息方向右侧
    public static final int DIRECTION_SEND = 1;

    //各种类型的会话标识
    public static final int PRIVAE = 1;
    /**
     * Conversation type codes run 1 to 5 and then 7 to 9; no constant here takes 6.
     */
    public static final int DISCUSSION = 2;
    public static final int GROUP = 3;
    public static final int CHATROOM = 4;
    public static final int CUSTOMER_SERVICE = 5;
    public static final int APP_PUBLIC_SERVICE = 7;
    public static final int PUBLIC_SERVICE = 8;
    public static final int PUSH_SERVICE = 9;

    /**
     * Declared float though it holds the whole number 60, so it enters floating-point arithmetic
     * without a cast.
     */
    public static final float DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND = 60;

}
