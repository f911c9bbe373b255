/*
 * Holds the app's shared values: integer codes that match a started screen or permission request
 * to its callback, string keys for Intent extras, storage directory paths, web page prefixes,
 * small type codes and a few mutable static flags. Most members are compile-time constants, which
 * the compiler copies into each caller. The storage paths and TEMP_FILE_DIR are instead computed
 * once, when the class is first initialized, from Environment and the App instance. The int and
 * boolean flags near the end are ordinary static fields, so the whole process reads and writes one
 * copy, and they return to their initial values only when the process starts again.
 */
package com.evnevo.edu.app;

import android.os.Environment;

import com.evnevo.edu.App;
import com.evnevo.edu.module.http.JRetrofitHelper;

/**
 * Only static members are declared here. Reading a constant int or String field does not
 * initialize the class, but reading any non-final or computed field does, and that runs every
 * static initializer below in source order.
 */
public class JConstants {

    /**
     * The shared page length is 20 items, so every list that pages with this value asks for the
     * same amount per request.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Request codes start at 96 and are assigned by hand. All of them stay far below 65536, the
     * limit Android's fragment support places on codes started from a fragment, because it uses
     * the upper bits for its own index.
     */
    public static final int REQUEST_LABEL_PICKER = 96;
    public static final int REQUEST_PUBLISH_EDU_MEMORY = 97;
    public static final int REQUEST_PRIVACY_PICKER = 98;
    public static final int REQUEST_PHOTO_PICKER = 99;
    public static final int REQUEST_PREVIEW = 100;
    public static final int REQUEST_PAY = 101;
    public static final int REQUEST_TAKE_PHOTO = 102;
    public static final int REQUEST_CROP = 103;
    /**
     * The permission codes (104 to 106, 123 and 128) share one numbering with the screen codes, so
     * none of these five values is reused by another code in this block.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 104;
    public static final int REQUEST_PERMISSION_STORAGE = 105;
    public static final int REQUEST_PERMISSION_VIDEO = 106;
    public static final int REQUEST_TAKE_VIDEO = 107;
    public static final int REQUEST_SCHOOL_MSG = 108;
    public static final int REQUEST_TEACHER_LETTER = 109;
    public static final int REQUEST_CAMERA_FOR_PUBLISH = 110;
    public static final int REQUEST_CAMERA_FOR_BACKDROP = 111;
    public static final int REQUEST_PHOTO_PICKER_FOR_BACKDROP = 112;
    public static final int REQUEST_CROP_FOR_BACKDROP = 113;
    public static final int REQUEST_GOTO_SETTINGS = 114;
    public static final int REQUEST_STUDENT_HOMEWORK = 115;
    public static final int REQUEST_DELETE_NOTICE = 116;
    public static final int REQUEST_SEND_NOTICE = 117;
    public static final int REQUEST_STUDENT_SCHOOL_MSG = 118;
    public static final int REQUEST_APP_PHOTO = 119;
    public static final int REQUEST_APP_CAMERA = 120;
    public static final int REQUEST_APP_WEB_REFRESH = 121;
    public static final int REQUEST_FILTER = 122;
    public static final int REQUEST_PERMISSION_LOCATION = 123;
    public static final int REQUEST_REPOSITORY = 124;
    public static final int REQUEST_MOMENT_DETAIL = 125;
    public static final int REQUEST_MOMENT = 126;
    public static final int REQUEST_USERINFORMATION = 127;
    public static final int REQUEST_PERMISSION_AUDIO = 128;
    public static final int REQUEST_PHOTO_PICKER_FOR_PUBLISH = 129;
    public static final int REQUEST_LITTLE_HELP_SCHOOL_MSG = 130;    // 小助手学校头条
    public static final int REQUEST_SEARCH_HOMEWORK = 131;          // 查作业
    public static final int REQUEST_SEARCH_HOMEWORK_RESULT = 132;   //待完成作业
    public static final int REQUEST_SCHOOLTOP_RESULT = 133;          // 学校头条
    public static final int REQUEST_FILE_PICKER = 134;              // 点击文件
    public static final int REQUEST_SEND_MSG = 135;                 // 发送消息
    public static final int REQUEST_DISK_DIR_SELECTOR = 136;        // 云盘中的目录选择
    public static final int REQUEST_DIR_PICKER_FOR_UPLOAD = 137;    // 上传文件时选择保存目录
    public static final int REQUEST_DIR_PICKER_FOR_MOVE = 138;      // 移动文件或者文件夹
    public static final int REQUEST_RECORDINF_AUDIO = 139;          // 录音
    public static final int REQUEST_EDU_MOMENT_INFO = 140;          // 教育圈详情
    public static final int REQUEST_I_SEND_NOTICE = 141;            // 我创建的通知，只查看
    public static final int REQUEST_DISK_MORE_MENU = 142;           // 更多
    public static final int REQUEST_DISK_RECYCLE_BIN = 143;         // 回收站
    public static final int REQUEST_DISK_RECYCLE_BIN_SEARCH = 144; // 回收站搜索
    public static final int REQUEST_MODULE = 145;                   // 去到更多功能
    /**
     * The numbering jumps from 145 to 150 here, so 146 to 149 are not taken by any code in this
     * class.
     */
    public static final int REQUEST_ADD_PARENT = 150;               //家长列表
    public static final int REQUEST_CHANGE_PARENT = 151;            //家长列表
    public static final int REQUEST_CLASS_BULLETIN = 152;        //班级公告
    public static final int REQUEST_CREATE_RECEIPT = 153;         //创建回执
    public static final int REQUEST_REPLYS_DETAIL = 154;         //回执详情
    public static final int REQUEST_RECEIPT_LIST = 155;             //家长端回执列表
    public static final int REQUEST_ELECTRIC_FENCE_ALERTS_SETTINGS = 156;    //    电子围栏告警设置
    public static final int REQUEST_SMS_OPEN = 157;                     // 开通短信服务
    public static final int REQUEST_PAY_SUCCESS = 158;                  // 支付成功
    public static final int REQUEST_BIND_CARD = 159;                    //修改绑定卡
    public static final int REQUEST_DISK_NEW_FLAG = 160;
    public static final int REQUEST_ELECTRIC_FENCE_SETTINGS = 160;
    public static final int REQUEST_SCAN = 161;
    public static final int REQUEST_FUNCTION_EDITOR = 162;
    public static final int REQUEST_NEW_GROW_UP = 163;
    public static final int  REQUEST_SHARE_GROW_UP = 164;
    public static final int  REQUEST_GROUP_PICKER = 165;
    public static final int  REQUEST_GROUP_NEW_OR_EDIT = 166;       // 添加或修改小组
    public static final int  REQUEST_PEOPLE_PICKER = 167;           // 小组添加人员
    public static final int  REQUEST_RESET_ACCOUNT_SUCCESS = 168;           // 修改账号成功
    public static final int  REQUEST_CHECKED_FILE_PREVIEW = 169;   // 文件选择器完成选择后进入预览
    public static final int  REQUEST_SEARCH = 170;
    public static final int  REQUEST_DISK_FILE_PICKER = 171;   // 选择文件或者目录
    public static final int  REQUEST_MIRACAST_TV = 172;   // 投屏
    public static final int  REQUEST_FEED_BACK = 173;
    public static final int  REQUEST_HOME_FEED_BACK = 173;
    public static final int  REQUEST_WORK_ATTENDANCE = 174;         // 考勤
    public static final int  REQUEST_WORK_ATTENDANCE_APPROVL_APPLY = 175;   //考勤审批申请
    public static final int  REQUEST_ATTENDANCE_CAMERA = 176;       //审批拍照
    public static final int  REQUEST_SELECTED_AUDITOR = 177;       //审核人
    public static final int  REQUEST_PUSH_RESOURCE = 178;       //选择推送资源
    public static final int  REQUEST_CONVERSATION = 179;        //会话详情
    public static final int  REQUEST_CONVERSATION_INFO = 180; // 详情
    public static final int  REQUEST_SELECTED_MAIL = 181; // 选择收件人
    public static final int  REQUEST_CHANGE_INFO_IM = 182; // 修改归属班级
    public static final int REQUEST_TEA_HOMEWORK_CORRECT = 183;    //老师批改
    public static final int  REQUEST_PHOTO_DOODLE = 184;        //图片涂鸦
    public static final int  REQUEST_PHOTO_DOODLE_EDIT = 185;        //图片涂鸦进入二级编辑
    public static final int  REQUEST_WEB_UPLOAD_AUDIO= 186;        //H5语音录制上传
    /**
     * This is the highest request code. A new code must be checked against the whole list above,
     * because the values are not generated.
     */
    public static final int  REQUEST_WEB_AUDIO_PLAYER= 187;        //H5语音播放

    /**
     * Result codes start at 10001, well clear of Activity.RESULT_OK (-1), RESULT_CANCELED (0) and
     * RESULT_FIRST_USER (1). A result callback can therefore tell them apart from the platform's
     * own result values.
     */
    public static final int RESULT_HOMEWORK_FINISH = 10001;
    public static final int RESULT_DELETE_MSG = 10002;
    public static final int RESULT_DELETE_REFRESH = 10003;

    /**
     * These app identifiers pair by name with TYPE_SHARE_QQ and TYPE_SHARE_WECHAT below.
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String INITIAL_PASSWORD = "666666";
    /**
     * Intent extra keys: the sender and the receiver must use the same string. Going through these
     * constants rather than literals keeps both sides in step, and changing a value changes the
     * key on both sides at once.
     */
    public static final String EXTRA_FIX_TITLE = "fix_title";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_LABELS = "labels";
    public static final String EXTRA_WEIGHT = "weight";
    public static final String EXTRA_HEIGHT = "height";
    public static final String EXTRA_DISK_RECEIVER = "disk_receiver";
    public static final String EXTRA_FULL_DIRS = "full_dirs";
    public static final String EXTRA_WRAPPED_DIRS = "wrapped_dirs";
    public static final String EXTRA_START = "start";
    public static final String EXTRA_END = "end";
    /**
     * 界面滑动定位到指定元素的id（滚动至对应位置高亮标注几秒后归位）
     */
    public static final String EXTRA_LIST_ID = "list_id";
    /**
     * These three keys travel together for an update prompt: a force flag plus the old and new
     * version strings.
     */
    public static final String EXTRA_FORCE_UPDATE = "force";
    public static final String EXTRA_OLD_VERSION = "oldVersion";
    public static final String EXTRA_NEW_VERSION = "newVersion";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_SHARE_TYPE = "share_type";
    public static final String EXTRA_THUMB_URL = "thumb_url";
    public static final String EXTRA_LATLNG = "latlng";
    public static final String EXTRA_BITMAP = "bitmap";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_LIMIT = "limit";
    public static final String EXTRA_COURSE = "course";
    public static final String EXTRA_MEMORY = "memory";
    public static final String EXTRA_PRICE_PKG = "price_pkg";
    public static final String EXTRA_USER = "user";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_MOVING_FILES = "moving_files";
    public static final String EXTRA_RESULT_DIR = "result_dir";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_DIR = "dir";
    public static final String EXTRA_PHOTO = "photo";
    public static final String EXTRA_ATTCH = "attch";
    public static final String EXTRA_EDU_VIDEO = "edu_video";           //教育视频资源,可以在应用外打开
    public static final String EXTRA_EDU_MOMENT = "edu_moment";
    public static final String EXTRA_EDU_MOMENT_BG = "edu_moment_bg";        //教育圈背景
    public static final String EXTRA_PUBLISH_EDU_MOMENT = "publish_edu_moment";  // 是否发布后返回了教育圈
    public static final String EXTRA_PROFILE = "profile";
    public static final String EXTRA_MD5 = "md5";
    public static final String EXTRA_SHOW_FIRST_FRAME = "show_first_frame";
    public static final String EXTRA_SHOW_STUDY_INFO = "show_study_info";
    public static final String EXTRA_RETURN_SEARCH_RECYCLE_BIN = "return_search_recycle_bin";
    public static final String EXTRA_RETURN_SEARCH_RECYCLE_BIN_RESTORE_MY_FILE = "return_search_recycle_bin_restore_my_file";
    public static final String EXTRA_RETURN_SEARCH_RECYCLE_BIN_RESTORE_SCHOOL_FILE = "return_search_recycle_bin_restore_school_file";
    public static final String EXTRA_SPECIAL_OPREATE_FOR_MYDISK = "specal_opreate";
    public static final String EXTRA_KEY_WORD = "key_word";

    public static final String EXTRA_NEW_MAIL_ID = "new_mail_id";
    public static final String EXTRA_NEW_MAIL_TYPE = "new_mail_type";
    public static final String EXTRA_GROUP_LIST = "group_list";
    public static final String EXTRA_NEW_MAIL_GROUP_TYPE = "new_mail_group_type";
    public static final String EXTRA_NEW_MAIL_GROUP_NAME = "new_mail_group_name";
    public static final String EXTRA_PRIVACY_RANGES = "privacy_ranges";
    public static final String EXTRA_NEW_MAIL_USER_COUNT = "new_mail_user_count";
    public static final String EXTRA_MAIL_LIST = "mail_list";
    public static final String EXTRA_USER_INFO = "user_info";

    public static final String EXTRA_CHANGE_PARENT = "change_parent";           //家长列表
    public static final String EXTRA_CHANGE_PARENT_POSITION = "change_parent_position";
    public static final String EXTRA_ERR_MESSAGE = "err_message";     //错误信息
    public static final String EXTRA_FENCE_RADIUS = "fence_radius";
    public static final String EXTRA_FENCE_LONGITUDE = "fence_longitude";
    public static final String EXTRA_FENCE_LATITUDE = "fence_latitude";
    public static final String EXTRA_ATTACH_TO_MAIN_VIEW = "attach_to_main_view";

    /**
     * From here some key strings differ from their constant names. For example,
     * EXTRA_NOTICE_RESULT is "sendList". Any code that reads a key by literal must use the value,
     * not the name.
     */
    public static final String EXTRA_CLASS_BASE_ID = "classBaseID";

    public static final String EXTRA_NOTICE_RESULT = "sendList";
    public static final String EXTRA_NOTICE_HELPERBEAN = "notifyHelperBean";
    public static final String EXTRA_USERTYPENAME = "userTypeName";
    public static final String EXTRA_NOTICE_ISCHECKED = "isChecked";

    public static final String EXTRA_BS_SUBJECTID = "bsSubjectID";
    public static final String EXTRA_BS_GRADEID = "bsGradeID";
    public static final String EXTRA_BS_SELECTNUM = "selectedNum";
    public static final String FROM_USER_INFO = "from_user_info";

    public static final String EXTRA_VIDEO_PATH = "video_path";

    public static String EXTRA_VIDEO_TIMELENGTH = "video_time_length";

    public static final String FROM_PUBLISH_EDU_MOMENT = "from_publish_edu_moment";

    public static final String FROM_EDU_MOMENT = "from_edu_moment";

    public static final String EXTRA_DATA_SIZE = "data_size";

    public static final String FROM_PARENT_FORGET_PWD = "from_parent_forget_pwd";
    public static final String EXTRA_PARENT_FORGET_PWD = "parent_forget_pwd";

    public static final String EXTRA_RESET_LOGIN_NAME = "reset_login_name";
    public static final String EXTRA_RESET_LOGIN_PWD = "reset_login_pwd";

    public static final String FROM_DISK = "disk";
    public static final String FROM_DISK_SHARE_TO_ME = "disk_share_to_me";
    public static final String EXTRA_SELECTED_LABEL = "selected_label";
    public static final String EXTRA_SELECTED_TAG = "selected_tag";
    public static String EXTRA_HOMEWORK_FINISH = "is_Homework_finish";
    public static final String EXTRA_FORBIDDEN_DISK_DIRS = "forbidden_disk_dirs";

    public static final String EXTRA_DISK_SHARE_TO_ME_POSITION = "disk_share_to_me";
    public static final String EXTRA_DISK_SHARE_TO_ME_RECORD = "disk_share_to_record";
    public static final String EXTRA_PUT_SCREEN_MAX_TIME = "put_screen_max_time";
    public static final String EXTRA_PUT_SCREEN_TOTAL_TIME = "put_screen_total_time";
    public static final String EXTRA_VIDEO_SEEK_POSITION = "video_Seek_Position";
    public static final String EXTRA_HAS_TV_SEEK_POSITION = "has_TV_Seek_Position";
    public static final String EXTRA_SUPPLIER_VIDEO = "supplier_video";
    public static final String EXTRA_UPLOAD_FILE_PATHS = "upload_file_paths";
    public static final String EXTRA_ITEMS = "items";

    public static final String REPOSITORY_PATH = JRetrofitHelper.HOST + "Views/MobilePage/Resources/SynClassResources.html?userID=@userID&unitID=@unitID&bsGradeID=@bsGradeID&bsSubjectID=@bsSubjectID&selectedNum=@selectedNum&notop=1";

    /**
     * These paths are resolved once, at class initialization, by joining the external storage root
     * with a relative path. MEDIA_VOICE and the three download paths end in a slash, so a file
     * name can be appended directly. For example, APK_DOWNLOAD + "a.apk" gives
     * <root>/Download/xzl/APK/a.apk.
     */
    public static String MEDIA_VOICE = Environment.getExternalStorageDirectory() + "/Recordings/";

    public static String APK_DOWNLOAD = Environment.getExternalStorageDirectory() + "/Download/xzl/APK/";

    public static String FILE_DOWNLOAD = Environment.getExternalStorageDirectory() + "/Download/xzl/file/";

    public static String VIDEO_DOWNLOAD = Environment.getExternalStorageDirectory() + "/Download/xzl/Video/";

    /**
     * Unlike the paths above, this one has no trailing slash, so a separator is needed before
     * appending a name. getPath() gives the same text as the implicit string conversion used
     * above.
     */
    public static String OUTPUT_VIDEO_PATH = Environment.getExternalStorageDirectory().getPath() + "/compressed";

    public static final String OPENPAGE_CLASS_NOTICEDETAILS = "ClassNoticeDetails";
    public static final String OPENPAGE_NOTICE_DETAIL = "NoticeDetails";   //(通知+回执) 通知详情（未回执也扫这个代码）
    public static final String OPENPAGE_RECEIPT_DETAILS = "ReceiptDetails";          //回执详情
    public static final String QR_LOGIN_PHONETYPE = "1";       //url 参数

    /**
     * This line calls App.getApp() during class initialization, so the first non-constant access
     * to JConstants must happen after the App instance exists. If that call throws, class
     * initialization fails, and every later access to this class in the same process fails too.
     */
    public static final String TEMP_FILE_DIR = App.getApp().getCacheDir().getPath() + "/temp";

    /**
     * The home page index starts at 0. As a plain static, a value set once persists for the life
     * of the process and is seen by every later reader.
     */
    public static int HOME_DEFAULT_PAGE = 0;

    /**
     * These flags are neither volatile nor guarded by a lock, so a write on one thread has no
     * guaranteed visibility on another. Each one starts at the value shown whenever the process is
     * recreated.
     */
    public static boolean HOME_SHOW_UPDATA = true;
    public static boolean HOME_PUSH_LANUCH = false;
    public static boolean IS_CHECKTOKEN_FINISH = false;
    public static boolean IS_SHOULD_RELOGIN = false;
    public static boolean IS_UPDATA_FINISH = false;
    public static boolean IS_MAINACTIVITY_RESHOW = false;
    public static boolean SCHOOLTOP_SHOULD_SHOW = false;    //校园头条

    //打开office+的对接
    public static final  String  OPEN_OFFICE_PATH_OSS="http://ow365.cn/?i=YOUR_OW365_OSS_ID&furl=";  //oss专用
    /**
     * Both viewer prefixes end in an open query parameter (furl= and src=), so the document
     * address is appended as the final part of the string.
     */
    public static final String  OPEN_OFFICE_PATH_XZL="http://ow365.cn/?i=YOUR_OW365_APP_ID&furl=";
    public static final String  OPEN_OFFICE_PATH_OFFICE="https://view.officeapps.live.com/op/view.aspx?src=";

    /**
     * Share target codes. 0 means no sharing, so an int left at its default reads as no share.
     */
    public static final int TYPE_SHARE_NONE = 0;
    public static final int TYPE_SHARE_WECHAT = 1;
    public static final int TYPE_SHARE_QQ = 2;

    /**
     * Memory media kinds: 0 is video and 1 is photo, so an int left at its default of 0 reads as
     * video.
     */
    public static final int TYPE_MEMORY_VIDEO = 0;
    public static final int TYPE_MEMORY_PHOTO = 1;

    public static final int TYPE_DELETE_ITEM = 1;

    /**
     * 4001 lies outside both the 96 to 187 request range and the result range starting at 10001,
     * so it does not collide with any other code in this class.
     */
    public static final int P4M_LOCATION_CODE = 4001;     //电子围栏地址坐标系转换完毕返回码

}
