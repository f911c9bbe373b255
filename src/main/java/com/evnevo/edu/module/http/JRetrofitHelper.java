/*
 * Wraps server calls in static methods, most of which fill the signed-in role's IDs from RoleUtils
 * and return the Retrofit Observable for the caller to subscribe to. All services share one
 * OkHttpClient built by init(). Its HeaderInterceptor stamps every request with the current token
 * and unit ID when they are stored. Three Retrofit services hang off that client: a login service
 * built at HOST, a data service whose base address setDataApiService can swap after login, and an
 * AMap geocoding service. The accessors call init() lazily when their service is still null, and
 * calling init() again resets the data service to HOST.
 */
package com.evnevo.edu.module.http;

import com.evnevo.edu.module.bean.SchoolTopBean;
import com.evnevo.edu.module.bean.FeedBackResult;
import com.evnevo.edu.module.bean.ReceiptBean;
import com.evnevo.edu.module.bean.BulletinReplysDetailBean;
import com.evnevo.edu.module.bean.base.DynamicFeedbackDetailBean;
import com.zallalin.demo.schoolletter.activity.entity.JTeacherLetterOfRedit;
import com.zallalin.demo.schoolletter.activity.entity.JNoticeDetailBySendUser;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.evnevo.edu.App;
import com.evnevo.edu.fragment.bean.NewStudyRSBean;
import com.evnevo.edu.module.bean.AccountBean;
import com.evnevo.edu.module.bean.AddressByGeoBean;
import com.evnevo.edu.module.bean.AttAdminUserListBean;
import com.evnevo.edu.module.bean.AttendanceRecordsBean;
import com.evnevo.edu.module.bean.BindCardResultBean;
import com.evnevo.edu.module.bean.CheckNetDiskBean;
import com.evnevo.edu.module.bean.CheckinUseBean;
import com.evnevo.edu.module.bean.CollectBean;
import com.evnevo.edu.module.bean.CreateGroupResultBean;
import com.evnevo.edu.module.bean.DirectoryBean;
import com.evnevo.edu.module.bean.DiskDirFileBean;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.DiskFileMoveResultBean;
import com.evnevo.edu.module.bean.DiskFileUploadResultBean;
import com.evnevo.edu.module.bean.DiskInfoBean;
import com.evnevo.edu.module.bean.DiskShareBean;
import com.evnevo.edu.module.bean.ElectricFenceConfig;
import com.evnevo.edu.module.bean.GetMyGroupBean;
import com.evnevo.edu.module.bean.GetRelationTypeBean;
import com.evnevo.edu.module.bean.GetSchoolBean;
import com.evnevo.edu.module.bean.GetUnitDepartBean;
import com.evnevo.edu.module.bean.GetUnitDepartUserBean;
import com.evnevo.edu.module.bean.GetUnitInfoBean;
import com.evnevo.edu.module.bean.GradeBean;
import com.evnevo.edu.module.bean.GradeInfoBean;
import com.evnevo.edu.module.bean.GroupInfoBean;
import com.evnevo.edu.module.bean.GroupInfomsgBean;
import com.evnevo.edu.module.bean.GroupListBean;
import com.evnevo.edu.module.bean.GroupSaveResult;
import com.evnevo.edu.module.bean.GroupUserInfoBean;
import com.evnevo.edu.module.bean.HeadmasterMobileBean;
import com.evnevo.edu.module.bean.HomeworkChooseResourceChapterBean;
import com.evnevo.edu.module.bean.HomeworkChooseResourceRelated;
import com.evnevo.edu.module.bean.HomeworkChooseResourceResourceBean;
import com.evnevo.edu.module.bean.HomeworkResourceCategory;
import com.evnevo.edu.module.bean.HotDiscussionBean;
import com.evnevo.edu.module.bean.IMMessageSendResultBean;
import com.evnevo.edu.module.bean.InfoConfirmationBean;
import com.evnevo.edu.module.bean.InfoTeaConfirmationBean;
import com.evnevo.edu.module.bean.JAnnualCourseBean;
import com.evnevo.edu.module.bean.JAttachmentResultBean;
import com.evnevo.edu.module.bean.JCustomEntranceBean;
import com.evnevo.edu.module.bean.JEduMomentCommentResponseBean;
import com.evnevo.edu.module.bean.JFileExistBean;
import com.evnevo.edu.module.bean.JFriendsLabelBean;
import com.evnevo.edu.module.bean.NationEduBean;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.JPublishEduMemoryBean;
import com.evnevo.edu.module.bean.JPublishEduMemoryResultBean;
import com.evnevo.edu.module.bean.GrowUpHistoryBean;
import com.evnevo.edu.module.bean.JBackdropResultBean;
import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.JSearchSMMainPageBean;
import com.evnevo.edu.module.bean.JServerTimeMillisBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.JTeachingContentBean;
import com.evnevo.edu.module.bean.JTeachingGradeBean;
import com.evnevo.edu.module.bean.JTeachingResourceBean;
import com.evnevo.edu.module.bean.JTeachingTitleBean;
import com.evnevo.edu.module.bean.JUploadSettingsBean;
import com.evnevo.edu.module.bean.LeaveApproveBean;
import com.evnevo.edu.module.bean.LeaveTypeBean;
import com.evnevo.edu.module.bean.MBrowseNumBean;
import com.evnevo.edu.module.bean.MExtracurricularBean;
import com.evnevo.edu.module.bean.MFinishHomeWorkFdBean;
import com.evnevo.edu.module.bean.YPublishHomeworkFinishBean;
import com.evnevo.edu.module.bean.MSearchAttchResourceBean;
import com.evnevo.edu.module.bean.MSimpleAdUrlBean;
import com.evnevo.edu.module.bean.MStudyResourceBean;
import com.evnevo.edu.module.bean.MTokenIsValidBean;
import com.evnevo.edu.module.bean.MVerificationResultBean;
import com.evnevo.edu.module.bean.MWorkAppMenuBean;
import com.evnevo.edu.module.bean.MessageSettingBean;
import com.evnevo.edu.module.bean.AddEmergencyContactResultBean;
import com.evnevo.edu.module.bean.JPricingPackageBean;
import com.evnevo.edu.module.bean.MetroCardBaseDataBean;
import com.evnevo.edu.module.bean.MetroCardInfoBean;
import com.evnevo.edu.module.bean.MonthCalendarStatusBean;
import com.evnevo.edu.module.bean.MonthlyStatisticsBean;
import com.evnevo.edu.module.bean.NewDirResultBean;
import com.evnevo.edu.module.bean.NewMailListBean;
import com.evnevo.edu.module.bean.NonWorkAttendanceLogBean;
import com.evnevo.edu.module.bean.NoticeAddresDepUserAndSonBean;
import com.evnevo.edu.module.bean.NoticeAddressBean;
import com.evnevo.edu.module.bean.OtherUserInfoBean;
import com.evnevo.edu.module.bean.PaymentInfoBean;
import com.evnevo.edu.module.bean.PriseComListBean;
import com.evnevo.edu.module.bean.ReplyNoticeResultBean;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.bean.SaveRuleBean;
import com.evnevo.edu.module.bean.SchoolMsgBean;
import com.evnevo.edu.module.bean.SchoolNoticeRightBean;
import com.evnevo.edu.module.bean.SearchItemMemberListBean;
import com.evnevo.edu.module.bean.SearchNewMailBean;
import com.evnevo.edu.module.bean.SearchParentsBean;
import com.evnevo.edu.module.bean.SetMealBean;
import com.evnevo.edu.module.bean.SortConditionBean;
import com.evnevo.edu.module.bean.SpecialTopicsBean;
import com.evnevo.edu.module.bean.SptResourceDetailBean;
import com.evnevo.edu.module.bean.StatisticalFormBean;
import com.evnevo.edu.module.bean.StuLeaveRecordsBean;
import com.evnevo.edu.module.bean.StudentClassBulletinInfoBean;
import com.evnevo.edu.module.bean.StudentInfoBean;
import com.evnevo.edu.module.bean.StudentLocationBean;
import com.evnevo.edu.module.bean.StudentMoveTrackBean;
import com.evnevo.edu.module.bean.StudyResourceBean;
import com.evnevo.edu.module.bean.StudyReversionHomeBean;
import com.evnevo.edu.module.bean.TeacherBean;
import com.evnevo.edu.module.bean.TeacherClassNoticeBean;
import com.evnevo.edu.module.bean.TemplateDataBean;
import com.evnevo.edu.module.bean.TemplateDataListBean;
import com.evnevo.edu.module.bean.TokenBean;
import com.evnevo.edu.module.bean.UnusualAttendanceBean;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.module.bean.UpdatePersonInfoBean;
import com.evnevo.edu.module.bean.UserRealInfoBean;
import com.evnevo.edu.module.bean.UsualLeaveReasonBean;
import com.evnevo.edu.module.bean.VerityCodeBean;
import com.evnevo.edu.module.bean.WelcomePhotoBean;
import com.evnevo.edu.module.bean.WorkAttendanceApprovalApplyBean;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean;
import com.evnevo.edu.module.bean.WorkAttendanceResultBean;
import com.evnevo.edu.module.bean.YContactUserMailBean;
import com.evnevo.edu.module.bean.YMailListBean;
import com.evnevo.edu.module.bean.YSearchSpecialTopicRsBean;
import com.evnevo.edu.module.bean.YSpecialTopicRsBean;
import com.evnevo.edu.module.bean.base.DynamicFeedbackDetailBean;
import com.evnevo.edu.module.bean.base.FileResourceInfoBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.bean.imbean.MIMTokenBean;
import com.evnevo.edu.ui.homework_submit.nav.ApprovalHWDetailBean;
import com.evnevo.edu.ui.homework_submit.nav.HomeworkDetailBean;
import com.evnevo.edu.ui.reset.account.bean.CustomerServiceDataBean;
import com.evnevo.edu.ui.reset.account.bean.SchoolClassBean;
import com.evnevo.edu.ui.reset.account.bean.SchoolDataBean;
import com.evnevo.edu.ui.reset.account.bean.VerifyIdentifyBean;
import com.evnevo.edu.ui.reset.account.bean.VerifyMobileBean;
import com.evnevo.edu.ui.resourcepush.bean.CategoryBean;
import com.evnevo.edu.ui.resourcepush.bean.ElementRsBean;
import com.evnevo.edu.ui.resourcepush.bean.GradeResaultData;
import com.evnevo.edu.ui.resourcepush.bean.NoticePageDataBean;
import com.evnevo.edu.ui.resourcepush.bean.PushHistoryBean;
import com.evnevo.edu.ui.resourcepush.bean.PushObjectBean;
import com.evnevo.edu.ui.resourcepush.bean.PushResultBean;
import com.evnevo.edu.ui.resourcepush.bean.SptTopicBean;
import com.evnevo.edu.ui.resourcepush.bean.StuPageDefaultDataBean;
import com.evnevo.edu.ui.resourcepush.bean.StuReceivedRsBean;
import com.evnevo.edu.ui.resourcepush.bean.SubjectCatalogResaultBean;
import com.evnevo.edu.ui.resourcepush.bean.TchMainPageBaseBean;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JMD5Utils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.zallalin.demo.schoolletter.activity.entity.JISendNotify;
import com.zallalin.demo.schoolletter.activity.entity.JLittleHelp;
import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 网络请求的统一入口：每个方法对应 JRetrofitApi 中的一个接口，调用方只传页面上的参数，
 * 当前登录用户的 userID、unitID、employeeID 等由 RoleUtils 补齐。
 * <p>
 * 返回的 Observable 还没有指定线程，调用方通过 JRxUtils 的 rxRetrofitHelper / rxIOSchedulerHelper
 * 切换线程并处理错误。
 * <p>
 * 服务器地址是一个设置：HOST 默认是代码中的平台地址，运行或测试时可用系统属性 edu.host 指向
 * 本机的服务（例如 http://127.0.0.1:8080/），init() 每次都重新读取；登录后 setDataApiService 换成账号的数据地址。
 */
public class JRetrofitHelper {

    /**
     * This is the tag under which the HTTP logging interceptor and the AMap key lookup write their
     * log lines through JLogUtils.
     */
    private static final String TAG = "JRetrofitHelper";

    /**
     * 平台地址，以 "/" 结尾，页面地址（Views/...）与 OSSService.ashx 都拼在它后面。
     */
    public static String HOST = host();

    /**
     * 高德 Web 服务地址：系统属性 edu.amap.host；设置了 edu.host 时为其下的 v3/（同一个本机服务）；
     * 否则为 AMapApis.HOST。
     */
    private static String AMAP_HOST = aMapHost();

    /**
     * Reads edu.host on every call and falls back to the built-in platform address. The value must
     * end with "/", because Retrofit rejects a base URL without a trailing slash when
     * createService builds a service from it.
     */
    private static String host() {
        return System.getProperty("edu.host", "https://api.eduapp.example/");
    }

    /**
     * Precedence is edu.amap.host first, then edu.host followed by "v3/", then AMapApis.HOST. For
     * example, when only edu.host is set to a base ending in "/", the result is that base plus
     * "v3/", and it is edu.host's own trailing slash that separates the two parts.
     */
    private static String aMapHost() {
        return System.getProperty("edu.amap.host",
                System.getProperty("edu.host") == null ? AMapApis.HOST : System.getProperty("edu.host") + "v3/");
    }

    /**
     * 客户端类型：Android 端，与操作日志的 opDevType、网盘分享的 accessType 取值一致。
     */
    private static final int CLIENT_TYPE = 3;

    /**
     * 应用在前台调用 token 校验。
     */
    private static final int APP_STATE_ACTIVE = 1;

    /**
     * This is the fixed page size for fetchNetDiskFileListByKeyword, whose callers pass only the
     * page index. Changing it changes how many rows every keyword page holds.
     */
    private static final int DISK_KEYWORD_PAGE_SIZE = 20;

    /**
     * Both header names are sent verbatim by HeaderInterceptor on every request that has a stored
     * value for them.
     */
    private static final String HEADER_TOKEN = "token";
    private static final String HEADER_UNIT_ID = "UnitID";

    /**
     * This is the single client that init() builds and that every service created through the
     * two-argument createService shares, so the timeouts and both interceptors apply to all of
     * them. It stays null until the first init().
     */
    private static OkHttpClient client;
    /**
     * Only init() assigns this, and it always builds it at the HOST it has just re-read. Unlike
     * the data service it is never moved to an account's data address, so account lookup and token
     * checks keep going to HOST.
     */
    private static LoginApi loginService;
    /**
     * Holds the service for the current data address. setDataApiService replaces it wholesale, so
     * wrappers invoked after a switch send to the new address.
     */
    private static JRetrofitApi dataApiService;
    /**
     * This is the geocoding service at AMAP_HOST. fetchAddressByGeo reads it directly, with its
     * own null check, because no accessor wraps it.
     */
    private static AMapApis aMapService;
    /**
     * Starts as HOST, which already holds host() here because static fields initialise in textual
     * order. init() and setDataApiService overwrite it later.
     */
    private static String dataApiHost = HOST;

    /**
     * 初始化网络请求：登录接口与数据接口都先指向 HOST。
     */
    public static void init() {
        // Re-reading both properties here lets a run or a test change edu.host or edu.amap.host
        // after the class has loaded. Services built before this call keep their old address until
        // they are rebuilt below.
        HOST = host();
        AMAP_HOST = aMapHost();
        // Timeouts are 15 s to connect and 30 s each for reads and writes. Application
        // interceptors run in the order they are added, so HeaderInterceptor runs first and the
        // logger sees the request after the token and UnitID headers are in place. A new client
        // replaces the shared one, which is why all three services are recreated after it.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // Routes OkHttp's log lines through JLogUtils under TAG. At BASIC level
                        // these are only the request line and the response status line with timing
                        // and body size, so headers such as the token are not printed.
                        JLogUtils.d(TAG, message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();

        // The login service is rebuilt at the freshly read HOST each time, on the new client.
        loginService = createService(HOST, LoginApi.class);
        // The AMap service uses the recomputed AMAP_HOST, so a property change picked up above
        // reaches geocoding too.
        aMapService = createService(AMAP_HOST, AMapApis.class);
        // This runs after client has been assigned, so setDataApiService sees a non-null client
        // and does not re-enter init(). It also resets the data address to HOST, which discards
        // any account data address set before this init().
        setDataApiService(HOST);
    }

    /**
     * 数据接口改用账号的数据地址（以 "/" 结尾）。
     */
    public static void setDataApiService(String host) {
        // Lazy start-up for a caller that switches address before anything else has run. init()
        // itself ends by calling this method with HOST, and the lines below then overwrite that
        // with the requested host.
        if (client == null) {
            init();
        }
        // Kept so that package code can learn the current data address through getDataApiHost.
        dataApiHost = host;
        // host must end with "/" for Retrofit to accept it, and a new Retrofit instance is built
        // each time. Observables created from the previous service keep targeting the previous
        // address.
        dataApiService = createService(host, JRetrofitApi.class);
    }

    /**
     * 当前数据接口的地址。
     */
    static String getDataApiHost() {
        // Returns the address last passed to setDataApiService. If that has never run, it returns
        // HOST as read when the class loaded.
        return dataApiHost;
    }

    static OkHttpClient getClient() {
        // Lazy creation lets package classes call getClient() before anyone has called init(). As
        // a side effect this also builds all three services.
        if (client == null) {
            init();
        }
        return client;
    }

    static <T> T createService(String host, Class<T> service) {
        // This overload uses the shared client, so services built through it get the header and
        // logging interceptors.
        return createService(host, service, getClient());
    }

    static <T> T createService(String host, Class<T> service, OkHttpClient okHttpClient) {
        // Each call builds a fresh Retrofit. Gson turns JSON replies into the bean classes, and
        // the RxJava adapter makes the interface methods return rx Observables. The client passed
        // in decides the timeouts and interceptors, so a service built with another client gets no
        // token header unless that client adds one.
        return new Retrofit.Builder()
                .baseUrl(host)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }

    private static JRetrofitApi api() {
        // A null service means nothing has initialised yet. Once the field is set it is returned
        // as it is, so each wrapper binds to whichever data address is current at the moment the
        // wrapper is invoked, not when its Observable is subscribed.
        if (dataApiService == null) {
            init();
        }
        return dataApiService;
    }

    private static LoginApi loginApi() {
        // Same lazy start-up for the login service. Note that init() builds every service, not
        // only this one.
        if (loginService == null) {
            init();
        }
        return loginService;
    }

    /**
     * 每个请求带上当前的 token 和单位 ID（登录前存入 JDBUtils.getUnitIDForHeader()）。
     * token 在发送时读取，所以刷新 token 后重试的请求带的是新 token。
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // newBuilder copies the outgoing request, so its URL, body and existing headers are
            // kept and only the two headers below are added.
            Request.Builder builder = chain.request().newBuilder();
            // The token is read on every request rather than when the client is built, so a token
            // saved after login or refresh takes effect at once. An empty or null token leaves the
            // header off instead of sending a blank one.
            String token = RoleUtils.getToken();
            if (!TextUtils.isEmpty(token)) {
                // header() replaces any token header the caller already put on the request, so the
                // stored token wins whenever one exists.
                builder.header(HEADER_TOKEN, token);
            }
            // The storage key comes from JDBUtils.getUnitIDForHeader(), and the value is read as a
            // String. TextUtils.isEmpty also covers null, so when nothing is stored the UnitID
            // header is skipped.
            String unitID = JDBUtils.get(JDBUtils.getUnitIDForHeader(), String.class);
            if (!TextUtils.isEmpty(unitID)) {
                builder.header(HEADER_UNIT_ID, unitID);
            }
            // Continues the chain with the amended request, and the logging interceptor added
            // after this one runs next.
            return chain.proceed(builder.build());
        }
    }

    private static String getAppVersion() {
        // replace removes every lowercase "v" in the version name, not only a leading one. A name
        // written as "v" followed by dotted digits is therefore sent as the digits alone.
        return ApkUpdateUtils.getVersionName().replace("v", "");
    }

    /**
     * 设备信息（厂商、型号、系统版本、IMEI 等）的 JSON，登录和 token 校验时上报。
     */
    private static String getDeviceJson() {
        // Creates and serialises a new UserRealInfoBean with Gson on every call, so login and
        // token checks each report the device values as read at that moment.
        return new Gson().toJson(new UserRealInfoBean());
    }

    private static String getDeviceCode() {
        // Creates another UserRealInfoBean just for its IMEI. login, CheckTokenIsValid and
        // fetchWorkAttendanceSaveResult send this value as the device code.
        return new UserRealInfoBean().getImei();
    }

    /**
     * 高德 Web 服务 key，取自清单中的 com.amap.api.v2.apikey。
     */
    private static String getAMapKey() {
        // The key is read from the manifest metadata on every call and is not cached.
        try {
            ApplicationInfo info = App.getApp().getPackageManager()
                    .getApplicationInfo(App.getApp().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all. getString's ""
            // default then also covers a bundle that lacks this particular key.
            if (info.metaData != null) {
                return info.metaData.getString("com.amap.api.v2.apikey", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is logged and falls through to the empty result below
            // instead of propagating to the caller.
            JLogUtils.e(TAG, "AMap key: " + e.getMessage());
        }
        // Callers get "" rather than null whenever no key was found, so fetchAddressByGeo still
        // builds and sends its request.
        return "";
    }

    //---------------------------------------------- 登录 ----------------------------------------------

    /**
     * 用账号密码获取账号下的角色列表。
     */
    public static Observable<AccountBean> fetchAccountInfo(String loginName, String passWord) {
        // This goes through the login service, so it reaches HOST even after setDataApiService has
        // moved the data service elsewhere.
        return loginApi().getAccountInfo(loginName, passWord);
    }

    /**
     * 以选定的角色登录。
     */
    public static Observable<RoleBean> login(String userID, String fatherLoginName) {
        // Unlike fetchAccountInfo, this call uses the data service. CLIENT_TYPE goes out as the
        // text "3", and the device token is whatever JSharedPreferenceUtils held before this call.
        return api().login(userID, fatherLoginName, String.valueOf(CLIENT_TYPE), getAppVersion(),
                Build.MODEL, Build.VERSION.RELEASE, getDeviceJson(),
                JSharedPreferenceUtils.getDeviceToken(), getDeviceCode());
    }

    /**
     * 校验当前登录的 token 是否仍然有效。
     */
    public static Observable<MTokenIsValidBean> CheckTokenIsValid() {
        // Sends the signed-in role's full identity, APP_STATE_ACTIVE and a fresh device report
        // through the login service. Every value is read from RoleUtils when this method runs, not
        // when the Observable is subscribed.
        return loginApi().CheckTokenIsValid(RoleUtils.getEdunitID(), RoleUtils.getUserId(),
                RoleUtils.getEmpID(), RoleUtils.getUsername(), RoleUtils.getEmpName(),
                String.valueOf(CLIENT_TYPE), RoleUtils.getToken(), RoleUtils.getFaUserID(),
                APP_STATE_ACTIVE, getAppVersion(), Build.MODEL, Build.VERSION.RELEASE,
                getDeviceJson(), getDeviceCode());
    }

    /**
     * token 失效后重新获取：有家长账号时用家长账号的登录名、密码和 ID。
     */
    public static Observable<TokenBean> fetchNewToken() {
        // hasFather depends only on whether the father's login name is non-empty.
        boolean hasFather = !TextUtils.isEmpty(RoleUtils.getFaUserName());
        // The login name and password follow hasFather, the third argument follows a separate
        // check on getFaUserID, and the last argument is always the role's own user ID. For
        // example, with father name "p" and father ID "f" the call sends p, the father password, f
        // and the own ID. With both father values empty it sends the own name, the own password
        // and the own ID twice.
        return api().fetchNewToken(hasFather ? RoleUtils.getFaUserName() : RoleUtils.getUsername(),
                hasFather ? RoleUtils.getFaPassword() : RoleUtils.getPassword(),
                TextUtils.isEmpty(RoleUtils.getFaUserID()) ? RoleUtils.getUserId() : RoleUtils.getFaUserID(),
                RoleUtils.getUserId());
    }

    public static Observable<JSimpleResultBean> writeTokenErrorLog(String message) {
        // The message is built by the caller and forwarded unchanged. No identity is added here,
        // so the request carries only the headers set by HeaderInterceptor.
        return api().writeTokenErrorLog(message);
    }

    public static Observable<JRetrofitBaseBean> fetchSaveOperationLog(String paramJson) {
        // paramJson is sent as it is, and its shape is fixed entirely by the caller.
        return api().saveOperationLog(paramJson);
    }

    public static Observable<JSimpleResultBean> sendKickPush(String deviceToken, String loginName) {
        // The current user's ID comes first, followed by the device token and login name supplied
        // by the caller.
        return api().sendKickPush(RoleUtils.getUserId(), deviceToken, loginName);
    }

    public static Observable<JSimpleResultBean> deleteDeviceToken() {
        // Sends the device token stored in JSharedPreferenceUtils, read at the moment this method
        // is called.
        return api().deleteDeviceToken(JSharedPreferenceUtils.getDeviceToken());
    }

    public static Observable<JSimpleResultBean> updateBadge(int badge) {
        // badge is the count stored for the current user, and no range check happens here.
        return api().updateBadge(RoleUtils.getUserId(), badge);
    }

    public static Observable<UpdataInfoBean> upgarding(String appVersion) {
        return api().upgarding(appVersion);
    }

    public static Observable<MSimpleAdUrlBean> getAdUrl() {
        // Only the signed-in role's unit ID is sent, so the ad URL that comes back depends on the
        // school, not on the user.
        return api().getAdUrl(RoleUtils.getEdunitID());
    }

    public static Observable<JServerTimeMillisBean> fetchServerTimeMillis() {
        // Takes no arguments and uses the data service, so before any address switch it asks HOST.
        return api().fetchServerTimeMillis();
    }

    public static Observable<WelcomePhotoBean> getWelcomePhoto() {
        return api().getWelcomePhoto();
    }

    public static Observable<JSimpleResultBean> verificate(String phone, String verCode) {
        // The phone number and code are forwarded unchanged, and no user ID is attached because
        // this can run before login.
        return api().verificate(phone, verCode);
    }

    public static Observable<MVerificationResultBean> getVerificateCode(String phone, String type) {
        // type is passed through as text without any check.
        return api().getVerificateCode(phone, type);
    }

    public static Observable<VerityCodeBean> verifyCodeFromOtherApp(String loginName, String verificationCode) {
        // Works without a signed-in role: the identity is the login name supplied by the caller.
        return api().verifyCodeFromOtherApp(loginName, verificationCode);
    }

    public static Observable<JSimpleResultBean> updateLoginName(String userID, String loginName, String verificationCode) {
        // userID comes from the caller rather than from RoleUtils, unlike updatePassword just
        // below.
        return api().updateLoginName(userID, loginName, verificationCode);
    }

    public static Observable<JSimpleResultBean> updatePassword(String passWord, String newPassWord) {
        // The old and new passwords are sent as given, and only the user ID is taken from
        // RoleUtils.
        return api().updatePassword(RoleUtils.getUserId(), passWord, newPassWord);
    }

    public static Observable<JSimpleResultBean> forgetPassword(String loginName, String newPassWord) {
        // Both this call and updatePasswordByLoginName identify the account by loginName alone, so
        // neither needs a signed-in role.
        return api().forgetPassword(loginName, newPassWord);
    }

    public static Observable<JSimpleResultBean> updatePasswordByLoginName(String loginName, String newPassWord) {
        return api().updatePasswordByLoginName(loginName, newPassWord);
    }

    /**
     * 提交意见反馈，paramJson 为 MFeedBackBean 的 JSON。
     */
    public static Observable<DynamicFeedbackDetailBean> submitOpinion(String paramJson) {
        // The reply is parsed as DynamicFeedbackDetailBean, the same type that fetchFeedbackDetail
        // returns.
        return api().submitOpinion(paramJson);
    }

    public static Observable<JSimpleResultBean> qRLoginAuthorize(String loginCode) {
        // Build.MODEL is sent with the scanned code so that the server receives the model of the
        // authorising device.
        return api().qRLoginAuthorize(RoleUtils.getUserId(), loginCode, Build.MODEL);
    }

    public static Observable<MIMTokenBean> getIMToken(String userID) {
        // userID comes from the caller rather than from RoleUtils.
        return api().getIMToken(userID);
    }

    //---------------------------------------------- 找回账号 ----------------------------------------------

    public static Observable<VerifyMobileBean> fetchVerifyMobile(String mobile) {
        // Account recovery calls take only caller values, because no role is signed in at that
        // point.
        return api().verifyMobile(mobile);
    }

    public static Observable<VerifyIdentifyBean> fetchVerifyIdentify(int type, String unitID, String empName) {
        // This overload sends unitID and empName. The overload below sends teacherID, classBaseID
        // and studentName with the same type parameter in front.
        return api().verifyIdentify(type, unitID, empName);
    }

    public static Observable<VerifyIdentifyBean> fetchVerifyIdentify(int type, String teacherID, String classBaseID, String studentName) {
        return api().verifyIdentify(type, teacherID, classBaseID, studentName);
    }

    public static Observable<JRetrofitBaseBean> fetchReset(String userID, String empName, String relationTypeName,
                                                           String relationTypeID, String mobile, String password,
                                                           String verCode, int type) {
        // Arguments are forwarded in exactly the order of the parameters, with type last.
        return api().reset(userID, empName, relationTypeName, relationTypeID, mobile, password, verCode, type);
    }

    public static Observable<CustomerServiceDataBean> fetchGetCustomerService() {
        return api().getCustomerServiceData();
    }

    public static Observable<SchoolDataBean> fetchSearchAllSchool() {
        // Lists schools without any user context, so it can fill pickers during account recovery.
        return api().searchAllSchool();
    }

    public static Observable<SchoolClassBean> fetchSearchClassData(String unitID) {
        // Classes of the given unit, which comes from the caller rather than from RoleUtils.
        return api().searchClassData(unitID);
    }

    //---------------------------------------------- 家长 ----------------------------------------------

    public static Observable<GetRelationTypeBean> fetchGetRelationType() {
        // Asks for relation types with no user ID, unlike getrelation below, which sends the
        // current user's ID.
        return api().getRelationType();
    }

    public static Observable<GetRelationTypeBean> getrelation() {
        return api().getguarelation(RoleUtils.getUserId());
    }

    /**
     * 保存当前学生的家长；id 为空时新增。
     */
    public static Observable<JRetrofitBaseBean> fetchSaveGuardian(String id, String linkTel, String relationTypeID,
                                                                  String relationTypeName, String photoPath,
                                                                  int isReceiveSMS, String fullName, String verCode,
                                                                  int needCheckVerCode) {
        // The unit and user IDs from RoleUtils are inserted between id and linkTel. Every other
        // argument keeps the order of this method's parameters.
        return api().saveGuardian(id, RoleUtils.getEdunitID(), RoleUtils.getUserId(), linkTel, relationTypeID,
                relationTypeName, photoPath, isReceiveSMS, fullName, verCode, needCheckVerCode);
    }

    /**
     * 当前学生的全部家长。
     */
    public static Observable<SearchParentsBean> searchGuardianList() {
        // Sends only the current user's ID, so the list is scoped to the signed-in student.
        return api().searchGuardianList(RoleUtils.getUserId());
    }

    /**
     * 家长是否接收短信：1 接收，0 不接收。
     */
    public static Observable<JRetrofitBaseBean> updateSMSOption(String id, int isReceiveSMS) {
        // id names a single guardian record, and isReceiveSMS is forwarded without checking that
        // it is 0 or 1.
        return api().updateSMSOption(id, isReceiveSMS);
    }

    public static Observable<JRetrofitBaseBean> delGuardian(String id) {
        return api().delGuardian(id);
    }

    public static Observable<MVerificationResultBean> getVerCodeForGuardian(String cornet, int type) {
        // cornet and type are forwarded, and the current user's ID is appended last.
        return api().getVerCodeForGuardian(cornet, type, RoleUtils.getUserId());
    }

    public static Observable<JRetrofitBaseBean> fetchCheckGuardianPassword(String passWord) {
        // Checks the given password against the guardian password of the current user ID.
        return api().checkGuardianPassword(RoleUtils.getUserId(), passWord);
    }

    public static Observable<JRetrofitBaseBean> fetchUpdateGuardianPassword(String passWord, String newPassWord) {
        // The old and new passwords are sent as given, keyed by the current user's ID.
        return api().updateGuardianPassword(RoleUtils.getUserId(), passWord, newPassWord);
    }

    public static Observable<JRetrofitBaseBean> fetchForgetGuardianPassWord(String newPassWord) {
        // Unlike the two calls above, this one keys on the login name from RoleUtils, not on the
        // user ID.
        return api().forgetGuardianPassWord(RoleUtils.getUsername(), newPassWord);
    }

    public static Observable<JSimpleResultBean> setAppFamilyDetailShow(int show) {
        // Uses the employee ID, not the user ID, and show is forwarded as an int.
        return api().setAppFamilyDetailShow(RoleUtils.getEmpID(), show);
    }

    //---------------------------------------------- 个人信息 ----------------------------------------------

    public static Observable<UpdatePersonInfoBean> updatePersonInfo2(String email, String mobile, String sex,
                                                                     String photoPath, String address, String empName,
                                                                     String md5code, String fileName,
                                                                     String customFileName, String fileFormat,
                                                                     long fileSize, String nationID, String marriage,
                                                                     String birthday, String educationLevelID) {
        // The token is also sent as a form argument, in addition to the header. The current user
        // ID follows it, and fileSize stays a long while every other value is text.
        return api().updatePersonInfo2(RoleUtils.getToken(), RoleUtils.getUserId(), email, mobile, sex, photoPath,
                address, empName, md5code, fileName, customFileName, fileFormat, fileSize, nationID, marriage,
                birthday, educationLevelID);
    }

    public static Observable<JRetrofitBaseBean> fetchSaveGrowUpRecord(String height, String weight, String photoPath) {
        // Height and weight go out as text exactly as entered, together with a photo path and the
        // current user's ID.
        return api().fetchSaveGrowUpRecord(RoleUtils.getUserId(), height, weight, photoPath);
    }

    public static Observable<JCustomEntranceBean> fetchCustomEntrance() {
        // Sends the user ID, user type and unit ID, so the entrances returned depend on the role
        // as well as the user.
        return api().getCustomEntrance(RoleUtils.getUserId(), RoleUtils.getUserType(), RoleUtils.getEdunitID());
    }

    public static Observable<JRetrofitBaseBean> fetchWorkTimeRemind(String workTimeRemind, String nodisturb,
                                                                    String nodisturbStart, String nodisturbEnd,
                                                                    String sysRemind) {
        // Each reminder setting is text. The current user's ID is the only value added here.
        return api().getSetWorkTimeRemind(RoleUtils.getUserId(), workTimeRemind, nodisturb, nodisturbStart,
                nodisturbEnd, sysRemind);
    }

    //---------------------------------------------- 通讯录 ----------------------------------------------

    public static Observable<YMailListBean> fetchAddressList() {
        // Sends user, employee and unit IDs together, and the reply shape is YMailListBean.
        return api().getAddressList(RoleUtils.getUserId(), RoleUtils.getEmpID(), RoleUtils.getEdunitID());
    }

    public static Observable<YContactUserMailBean> fetchSearchContactUser(String userID) {
        // userID comes from the caller, so any contact's details can be requested.
        return api().searchContactUser(userID);
    }

    public static Observable<NewMailListBean> fetchSearchNewMailList(String type, String id) {
        // type and id pick the list to expand. The current user's ID is prepended.
        return api().searchNewMailList(RoleUtils.getUserId(), type, id);
    }

    public static Observable<SearchNewMailBean> fetchSearchNewMailUser(String searchContent) {
        // Free-text search scoped to the current user.
        return api().searchNewMailUser(RoleUtils.getUserId(), searchContent);
    }

    public static Observable<GetSchoolBean> getTeachInfo(String userType) {
        // Both this call and getUnitInfo send the current unit and employee IDs, followed by the
        // userType supplied by the caller.
        return api().getTeachInfo(RoleUtils.getEdunitID(), RoleUtils.getEmpID(), userType);
    }

    public static Observable<GetUnitInfoBean> getUnitInfo(String userType) {
        return api().getUnitInfo(RoleUtils.getEdunitID(), RoleUtils.getEmpID(), userType);
    }

    public static Observable<GetUnitDepartBean> getUnitSchoolInfo() {
        // Departments of the signed-in role's unit.
        return api().getUnitSchoolInfo(RoleUtils.getEdunitID());
    }

    public static Observable<GetUnitDepartUserBean> getUnitDepartUserInfo(String unitID) {
        // unitID comes from the caller, unlike getUnitSchoolInfo above.
        return api().getUnitDepartUserInfo(unitID);
    }

    public static Observable<GetMyGroupBean> getClassGroup(String employeeID, String unitID) {
        // Both IDs come from the caller, so another teacher's class groups can be fetched.
        return api().getClassGroup(employeeID, unitID);
    }

    public static Observable<GroupInfomsgBean> getClassGroupInfo(String unitID, String classAdjustID, String groupType) {
        // All three values come from the caller, and groupType is text.
        return api().getClassGroupInfo(unitID, classAdjustID, groupType);
    }

    public static Observable<GetMyGroupBean> GetMyGroup() {
        // Uses the current unit and user IDs. The method name keeps its leading capital.
        return api().getMyGroup(RoleUtils.getEdunitID(), RoleUtils.getUserId());
    }

    public static Observable<GroupInfomsgBean> getGroupUserInfo(String groupID, String groupType) {
        // groupID and groupType are forwarded unchanged.
        return api().getGroupUserInfo(groupID, groupType);
    }

    public static Observable<OtherUserInfoBean> getOtherUserInfo(String employeeID, String unitID, String userType) {
        // Another user's profile, identified entirely by caller values.
        return api().getOtherUserInfo(employeeID, unitID, userType);
    }

    /**
     * 对方是否已是当前用户的常用联系人。
     */
    public static Observable<ResponseBody> getCollectstate(String byUnitID, String byUserID) {
        // Returns a raw ResponseBody, so callers read and parse the text themselves. The current
        // unit and user are sent ahead of the target's.
        return api().getCollectstate(RoleUtils.getEdunitID(), RoleUtils.getUserId(), byUnitID, byUserID);
    }

    public static Observable<ResponseBody> saveContactsUser(String contactsID, String byUnitID, String byUserID,
                                                            String byUserType, String byName) {
        // The current unit, user and display name are inserted after contactsID and before the
        // target's unit, user, type and name.
        return api().saveContactsUser(contactsID, RoleUtils.getEdunitID(), RoleUtils.getUserId(),
                RoleUtils.getEmpName(), byUnitID, byUserID, byUserType, byName);
    }

    //---------------------------------------------- 即时通讯群组 ----------------------------------------------

    public static Observable<GroupInfoBean> getIMGroupList(String userID) {
        // userID comes from the caller rather than from RoleUtils.
        return api().getIMGroupList(userID);
    }

    public static Observable<CreateGroupResultBean> createIMGroup(String userID, String groupID, List<String> userIds,
                                                                  String groupName, int groupType) {
        // All values come from the caller, and userIds is passed as a list to the API method.
        return api().createIMGroup(userID, groupID, userIds, groupName, groupType);
    }

    public static Observable<JSimpleResultBean> joinIMGroup(List<String> userIds, String groupID, String groupName) {
        // The current user's ID is inserted between groupID and groupName as the user making the
        // change.
        return api().joinIMGroup(userIds, groupID, RoleUtils.getUserId(), groupName);
    }

    public static Observable<JSimpleResultBean> refreshGroupInfo(String groupID, String groupName) {
        // Sends the new name for the group, with no user ID attached.
        return api().refreshGroupInfo(groupID, groupName);
    }

    public static Observable<JSimpleResultBean> quitIMGroup(int quitType, List<String> userIds, String groupID,
                                                            String groupName) {
        // The current user's ID goes first, then quitType and the member list, which the caller
        // fills.
        return api().quitIMGroup(RoleUtils.getUserId(), quitType, userIds, groupID, groupName);
    }

    public static Observable<JSimpleResultBean> dismissIMGroup(String userID, String groupID) {
        // userID comes from the caller, together with the group to dismiss.
        return api().dismissIMGroup(userID, groupID);
    }

    public static Observable<IMMessageSendResultBean> sendMessageGroup(String fromUserId, List<String> toGroupId,
                                                                       String content, String objectName) {
        // toGroupId is a list, so one call can address several groups, and content and objectName
        // are forwarded unchanged.
        return api().sendMessageGroup(fromUserId, toGroupId, content, objectName);
    }

    public static Observable<GroupUserInfoBean> queryGroupMember(String groupID) {
        // Members of the given group, with no user context.
        return api().queryGroupMember(groupID);
    }

    public static Observable<JSimpleResultBean> modifyGroupAnnouncement(String groupID, String content) {
        // The announcement text is forwarded as it is.
        return api().modifyGroupAnnouncement(groupID, content);
    }

    //---------------------------------------------- 家校通知 ----------------------------------------------

    public static Observable<JSearchSMMainPageBean> fetchSearchSMMainPage() {
        // Both main-page queries send the current user ID and unit ID, but they parse into
        // different reply types.
        return api().getSearchSMMainPage(RoleUtils.getUserId(), RoleUtils.getEdunitID());
    }

    public static Observable<SchoolMsgBean> searchSMMainPage2() {
        return api().searchSMMainPage2(RoleUtils.getUserId(), RoleUtils.getEdunitID());
    }

    public static Observable<JISendNotify> fetchISendNotify(String pageIndex, String pageSize) {
        // Paging values are text in this call, while most paged calls in this class take ints.
        return api().getISendNotify(RoleUtils.getUserId(), pageIndex, pageSize);
    }

    public static Observable<YNoticeDetails> fetchNoticeDetails(String id) {
        // A notice looked up by its ID alone.
        return api().getNoticeDetails(id);
    }

    public static Observable<JLittleHelp> fetchLittleHelp(String pageIndex, String pageSize) {
        // Paging values are text here as well, and the current user and unit are sent ahead of
        // them.
        return api().getLittleHelp(RoleUtils.getUserId(), RoleUtils.getEdunitID(), pageIndex, pageSize);
    }

    /**
     * 删除小助手消息：type 为 "1" 时全部删除，为 "0" 时删除 ids 中的消息。
     */
    public static Observable<JSimpleResultBean> deleteLitterHelperRemind(String type, String ids) {
        // The current user's ID is prepended to type and ids.
        return api().deleteSYSRemind(RoleUtils.getUserId(), type, ids);
    }

    /**
     * 作业一键提醒。
     */
    public static Observable<JSimpleResultBean> fetchRemind(String id, String remindUserID) {
        // This overload sends no type. The overload below adds type after the current user's ID.
        return api().getRemind(id, remindUserID, RoleUtils.getUserId());
    }

    /**
     * 通知一键提醒，type 为提醒方式。
     */
    public static Observable<JSimpleResultBean> fetchRemind(String id, String remindUserID, int type) {
        return api().getRemind(id, remindUserID, RoleUtils.getUserId(), type);
    }

    public static Observable<MessageSettingBean> getSendMessageSetting(int type) {
        // type is an int and is sent after the current user and unit IDs.
        return api().getSendMessageSetting(RoleUtils.getUserId(), RoleUtils.getEdunitID(), type);
    }

    public static Observable<JSimpleResultBean> setSendNotice(String paramJson) {
        // Forwards the caller's JSON to the API method named getSendNotice.
        return api().getSendNotice(paramJson);
    }

    public static Observable<JRetrofitBaseBean> createNoticeOrReceipt(String paramJson) {
        // The caller's JSON is sent unchanged, and the reply is only the base result.
        return api().createNoticeOrReceipt(paramJson);
    }

    public static Observable<ReplyNoticeResultBean> replyNotice(String id, String content, String toUserID, String toEmpName) {
        // Fills the own user ID, the father's user ID and the display name around the caller's
        // notice ID, text and addressee. The father ID is sent even when it is empty.
        return api().replyNotice(RoleUtils.getUserId(), RoleUtils.getFaUserID(), id, RoleUtils.getEmpName(), content,
                toUserID, toEmpName);
    }

    public static Observable<JSimpleResultBean> deleteNoticeReply(String id) {
        // Deletes a reply by its ID, with no user ID attached.
        return api().deleteNoticeReply(id);
    }

    public static Observable<JRetrofitBaseBean> fetchDeleteNotice(String sendUserID) {
        // Removes the notices from one sender for the current user.
        return api().getDeleteNotice(RoleUtils.getUserId(), sendUserID);
    }

    public static Observable<JRetrofitBaseBean> fetchDeleteNoticeDetails(String id) {
        // Deletes one notice detail by its ID.
        return api().getDeleteNoticeDetails(id);
    }

    /**
     * 撤回通知。
     */
    public static Observable<ResponseBody> subRevoke(String id, String revokeReason) {
        // Returns a raw ResponseBody, and the current user's ID is sent as the user doing the
        // revoke.
        return api().schoolrecall(RoleUtils.getUserId(), id, revokeReason);
    }

    public static Observable<NoticeAddresDepUserAndSonBean> noticeAddresDepUserAndSonDep(String id, String type) {
        // The current unit is appended after the caller's id and type.
        return api().noticeAddresDepUserAndSonDep(id, type, RoleUtils.getEdunitID());
    }

    public static Observable<NoticeAddressBean> noticeAddresList(int type) {
        // type is an int, sent after the current user and unit IDs.
        return api().noticeAddresList(RoleUtils.getUserId(), RoleUtils.getEdunitID(), type);
    }

    public static Observable<SearchItemMemberListBean> fetchSearchItemMemberListBean(String id) {
        // Members of one item, looked up by ID alone.
        return api().searchItemMemberList(id);
    }

    public static Observable<TeacherClassNoticeBean> fetchSearchTchClassNotice(String classAdjustID, int pageIndex, int pageSize) {
        // classAdjustID and paging come from the caller, while the teacher is the current user.
        return api().searchTchClassNotice(RoleUtils.getUserId(), classAdjustID, pageIndex, pageSize);
    }

    public static Observable<StudentClassBulletinInfoBean> fetchStudentClassBulletinInfo(int pageIndex, int pageSize) {
        // Paging is int here, scoped to the current user.
        return api().fetchStudentClassBulletinInfo(RoleUtils.getUserId(), pageIndex, pageSize);
    }

    public static Observable<SchoolNoticeRightBean> checkRight() {
        // The current user and unit decide which notice rights come back.
        return api().checkRight(RoleUtils.getUserId(), RoleUtils.getEdunitID());
    }

    public static Observable<GradeInfoBean> searchGrade() {
        // Grades of the current unit.
        return api().searchGrade(RoleUtils.getEdunitID());
    }

    public static Observable<StatisticalFormBean> getStatisticalForm(String id) {
        // Report for one notice ID, through the API method named getStatisticalReport.
        return api().getStatisticalReport(id);
    }

    public static Observable<TemplateDataListBean> fetchModelData(TemplateDataBean model, int pageIndex, int pageSize) {
        // model is serialised by a new Gson on each call, so every field of TemplateDataBean that
        // Gson includes is sent as one JSON string.
        return api().fetchModelData(new Gson().toJson(model), pageIndex, pageSize);
    }

    public static Observable<InfoConfirmationBean> getConfirmData(String userID) {
        // userID comes from the caller rather than from RoleUtils.
        return api().getConfirmData(userID);
    }

    public static Observable<InfoTeaConfirmationBean> getConfirmList(String id) {
        // The current unit is appended to the caller's id.
        return api().getConfirmList(id, RoleUtils.getEdunitID());
    }

    public static Observable<JSimpleResultBean> confirmStuData(String paramJson) {
        // The caller's JSON is forwarded unchanged.
        return api().confirmStuData(paramJson);
    }

    public static Observable<HeadmasterMobileBean> getHeadmasterMobile() {
        // Looks up the head teacher's mobile for the current user.
        return api().getHeadmasterMobile(RoleUtils.getUserId());
    }

    public static Observable<LeaveTypeBean> getLeaveType() {
        // Both leave lookups take no arguments.
        return api().getLeaveType();
    }

    public static Observable<UsualLeaveReasonBean> getUsualReason() {
        return api().getUsualReason();
    }

    public static Observable<JSimpleResultBean> applyForStudentLeave(String startDate, String startTime, String endDate,
                                                                     String endTime, String leaveType, String leaveReason) {
        // The own and father user IDs come first. Start and end are each split into a date string
        // and a time string.
        return api().applyForStudentLeave(RoleUtils.getUserId(), RoleUtils.getFaUserID(), startDate, startTime,
                endDate, endTime, leaveType, leaveReason);
    }

    public static Observable<StuLeaveRecordsBean> searchStuLeaveRecords(int pageIndex, int pageSize) {
        // The student's own leave records, paged by the caller.
        return api().searchStuLeaveRecords(RoleUtils.getUserId(), pageIndex, pageSize);
    }

    public static Observable<LeaveApproveBean> searchStuLeaveRecordsForTeacher(int pageIndex, int pageSize) {
        // The same kind of records seen from the teacher side, keyed by the current user's ID.
        return api().searchStuLeaveRecordsForTeacher(RoleUtils.getUserId(), pageIndex, pageSize);
    }

    public static Observable<JSimpleResultBean> agreeLeave(String id) {
        // Approving and cancelling a leave each need only the record ID.
        return api().agreeLeave(id);
    }

    public static Observable<JSimpleResultBean> cancelLeave(String id) {
        return api().cancelLeave(id);
    }

    /**
     * 扫码得到的短地址换成完整地址。
     */
    public static Observable<ResponseBody> getQrUrl(String url) {
        // Returns a raw ResponseBody. The scanned URL is passed to the API method named getQRUrl
        // unchanged.
        return api().getQRUrl(url);
    }

    //---------------------------------------------- 作业 ----------------------------------------------

    public static Observable<JAnnualCourseBean> fetchAnnualCourses() {
        // The token is sent as an argument here too, in addition to the header.
        return api().getAnnualCourses(RoleUtils.getToken(), RoleUtils.getUserId());
    }

    public static Observable<JHomeWorkBean> fetchHomeWorks(String pageIndex, String pageSize) {
        // Both overloads page with text values. The longer one also filters by class, grade and
        // course.
        return api().getHomeWorks(RoleUtils.getUserId(), pageIndex, pageSize);
    }

    public static Observable<JHomeWorkBean> fetchHomeWorks(String classBaseID, String gradeBaseID, String publicCourseID,
                                                           String pageIndex, String pageSize) {
        return api().getHomeWorks(RoleUtils.getUserId(), classBaseID, gradeBaseID, publicCourseID, pageIndex, pageSize);
    }

    public static Observable<JHomeWorkBean> fetchSearchHomeWorks(String pageIndex, String pageSize, String beginDate,
                                                                 String endDate, String searchContent) {
        // The API call takes paging before the dates and search text, which matches this method's
        // parameter order.
        return api().searchHomeWorks(RoleUtils.getUserId(), pageIndex, pageSize, beginDate, endDate, searchContent);
    }

    public static Observable<JHomeWorkDetailsBean> fetchHomeWorkDetails(String id) {
        // Both detail calls pair the homework ID with the current user's ID but parse into
        // different reply types.
        return api().getHomeWorkDetails(id, RoleUtils.getUserId());
    }

    public static Observable<HomeworkDetailBean> fetchHomeWorkDetails2(String id) {
        return api().getHomeWorkDetails2(id, RoleUtils.getUserId());
    }

    public static Observable<YPublishHomeworkFinishBean> publishHomeWork(String paramJson) {
        // The caller's JSON goes to the API method named getPublishHomeWorkResult.
        return api().getPublishHomeWorkResult(paramJson);
    }

    public static Observable<JSimpleResultBean> fetchDeleteHomeWork(String hwID) {
        // The current user's ID is sent with the homework ID.
        return api().getDeleteHomeWork(hwID, RoleUtils.getUserId());
    }

    public static Observable<JHomeWorkDetailsBean> finishHomeWork(String paramJson) {
        // Submitting homework returns the detail type, not a plain result.
        return api().finishHomeWork(paramJson);
    }

    public static Observable<MFinishHomeWorkFdBean> finishHomeWorkFd(String hwID, String userID) {
        // Both feedback calls take userID from the caller, so a teacher can view a given student's
        // submission.
        return api().finishHomeWorkFd(hwID, userID);
    }

    public static Observable<ApprovalHWDetailBean> finishHomeWorkFd2(String hwID, String userID) {
        return api().finishHomeWorkFd2(hwID, userID);
    }

    public static Observable<JSimpleResultBean> checkHomeWork(String hwID, String userID) {
        // hwID and userID both come from the caller.
        return api().checkHomeWork(hwID, userID);
    }

    public static Observable<JSimpleResultBean> moddifyHWComments(String hwID, String id, String userID,
                                                                  String comments, String files) {
        // Both the homework ID and the comment record ID are sent, and files is a single text
        // value.
        return api().moddifyComments(hwID, id, userID, comments, files);
    }

    public static Observable<JSimpleResultBean> setHomeworkComments(String hwID, String userID, String comments, String files) {
        // Sets new comments without a record ID, unlike moddifyHWComments.
        return api().setHomeworkComments(hwID, userID, comments, files);
    }

    public static Observable<JRetrofitBaseBean> setHomeworkIsRead(String hwID) {
        // Marks the homework as read for the current user.
        return api().setHomeworkIsRead(hwID, RoleUtils.getUserId());
    }

    public static Observable<JSimpleResultBean> updateRsReads(String hwID, String resourceID) {
        // The current user's ID goes first, then the homework and resource IDs.
        return api().updateRsReads(RoleUtils.getUserId(), hwID, resourceID);
    }

    public static Observable<StudyResourceBean> searchStudyResourceList(int pageIndex, int pageSize) {
        // The int overload sends only paging. The text overload adds class, grade and course
        // filters before paging.
        return api().searchStudyResourceList(RoleUtils.getUserId(), pageIndex, pageSize);
    }

    public static Observable<StudyResourceBean> searchStudyResourceList(String classBaseID, String gradeBaseID,
                                                                       String publicCourseID, String pageIndex,
                                                                       String pageSize) {
        return api().searchStudyResourceList(RoleUtils.getUserId(), classBaseID, gradeBaseID, publicCourseID,
                pageIndex, pageSize);
    }

    public static Observable<MSearchAttchResourceBean> searchAllHomeworkAttchResource(String searchContent, int pageIndex, int pageSize) {
        // The API call takes paging before searchContent, which is the reverse of this method's
        // parameter order.
        return api().searchAllHomeworkAttchResource(RoleUtils.getUserId(), pageIndex, pageSize, searchContent);
    }

    public static Observable<GroupListBean> fetchGroupList() {
        // Groups owned by the current user.
        return api().fetchGroupList(RoleUtils.getUserId());
    }

    public static Observable<JRetrofitBaseBean> fetchDeleteGroup(String groupID) {
        // Deletes by group ID alone.
        return api().fetchDeleteGroup(groupID);
    }

    /**
     * Saves the signed-in teacher's group of the class: a new one when groupID is empty. userIds
     * are the members' IDs joined by commas.
     */
    public static Observable<GroupSaveResult> fetchSaveGroup(String groupID, String groupName, String userIds, String classBaseID) {
        // The current user's ID is placed between groupName and userIds.
        return api().fetchSaveGroup(groupID, groupName, RoleUtils.getUserId(), userIds, classBaseID);
    }

    public static Observable<HomeworkResourceCategory> fetchResourceCategory() {
        // Takes no argument, and the API method receives a fixed empty string.
        return api().getSearchItemDetails("");
    }

    public static Observable<HomeworkChooseResourceRelated> fetchSearchSynClassRelated(String bsGradeID, String bsSubjectID) {
        // The current unit and user IDs come before the grade and subject the caller picks.
        return api().getSearchSynClassRelated(RoleUtils.getEdunitID(), RoleUtils.getUserId(), bsGradeID, bsSubjectID);
    }

    public static Observable<HomeworkChooseResourceChapterBean> fetchSearchSynClassChapter(String subjectCode, String booksCode) {
        // The current unit is placed before subjectCode and booksCode.
        return api().getSearchSynClassChapter(RoleUtils.getEdunitID(), subjectCode, booksCode);
    }

    public static Observable<HomeworkChooseResourceResourceBean> fetchSearchResource(String subjectCode, String booksCode,
                                                                                     String courseCatalogID, String category,
                                                                                     String sortFieldIndex, int isBSCatalog,
                                                                                     String isMenu, String pageIndex,
                                                                                     String pageSize) {
        // The argument order differs from this method's. category goes first, booksCode comes
        // before subjectCode, and isMenu and sortFieldIndex come before isBSCatalog and
        // courseCatalogID, so a mismatch here sends values under the wrong names.
        return api().getSearchResource(category, RoleUtils.getUserId(), RoleUtils.getEdunitID(), booksCode, subjectCode,
                isMenu, sortFieldIndex, isBSCatalog, courseCatalogID, pageIndex, pageSize);
    }

    //---------------------------------------------- 家校互动 ----------------------------------------------

    public static Observable<JFriendsMemoryBean> fetchEduMemory(String memoryID, String otherID, String labelID,
                                                                int pageIndex, int pageSize) {
        // The final argument is always true. The caller supplies the three filters and paging.
        return api().getEduMemory(RoleUtils.getUserId(), RoleUtils.getEdunitID(), memoryID, otherID, labelID,
                pageIndex, pageSize, true);
    }

    public static Observable<NationEduBean> getNationEdu() {
        // Uses only the current user's ID.
        return api().getNationEdu(RoleUtils.getUserId());
    }

    public static Observable<JFriendsLabelBean> fetchEduMemoryLabels() {
        // Labels for the current user and unit.
        return api().getEduMemoryLabels(RoleUtils.getUserId(), RoleUtils.getEdunitID());
    }

    public static Observable<JFriendsMemoryBean> fetchUserEduInfo(String userID, int pageIndex, int pageSize) {
        // userID comes from the caller, so another user's posts can be paged.
        return api().fetchUserEduInfo(userID, pageIndex, pageSize);
    }

    public static Observable<JSimpleResultBean> getLikeEduMemoryResult(String memoryID, String groupID) {
        // The current user's ID comes before memoryID and groupID.
        return api().getLikeEduMemoryResult(RoleUtils.getUserId(), memoryID, groupID);
    }

    public static Observable<JEduMomentCommentResponseBean> getCommentEduMemoryResult(String memoryID, String toCommentID,
                                                                                      String content, String groupID) {
        // The API call takes toCommentID before memoryID, the reverse of this method's parameters,
        // with the current user's ID first.
        return api().getCommentEduMemoryResult(RoleUtils.getUserId(), toCommentID, memoryID, content, groupID);
    }

    public static Observable<JSimpleResultBean> getDeleteEduMemoryResult(String memoryID) {
        // Deletes a post by its ID alone.
        return api().getDeleteEduMemoryResult(memoryID);
    }

    /**
     * 发布家校互动：bean 以 JSON 提交。
     */
    public static Observable<JPublishEduMemoryResultBean> publishEduMemory(JPublishEduMemoryBean bean) {
        // A new Gson serialises bean on each call, and the API method receives the JSON string.
        return api().getPublishEduMemoryResult(new Gson().toJson(bean));
    }

    /**
     * 更换家校互动背景图：url 为已上传的图片地址。
     */
    public static Observable<JBackdropResultBean> changeEduMemoryBackdrop(String url, String md5, String fileName,
                                                                          String fileFormat, long fileSize) {
        // The same fileName fills both name arguments of the API call, and fileSize stays a long.
        return api().getBackdropChangeResult(RoleUtils.getUserId(), url, md5, fileName, fileName, fileFormat, fileSize);
    }

    /**
     * 当前用户的成长记录。
     */
    public static Observable<GrowUpHistoryBean> fetchGrowUpHistory() {
        // History of the current user only.
        return api().fetchGrowUpHistory(RoleUtils.getUserId());
    }

    public static Observable<PriseComListBean> getPriseComList(int pageIndex, int pageSize) {
        // The paged and unpaged variants both key on the current user's ID.
        return api().getPriseComList(RoleUtils.getUserId(), pageIndex, pageSize);
    }

    public static Observable<PriseComListBean> getPriseComListNew() {
        return api().getPriseComListNew(RoleUtils.getUserId());
    }

    //---------------------------------------------- 资源 ----------------------------------------------

    public static Observable<GradeBean> getGradeByUser() {
        // Grades of the current user.
        return api().getGradeByUser(RoleUtils.getUserId());
    }

    public static Observable<StudyReversionHomeBean> studyMainPage2(String gradeID) {
        // gradeID comes from the caller, with the current user and unit IDs in front.
        return api().mainPage2(RoleUtils.getUserId(), RoleUtils.getEdunitID(), gradeID);
    }

    public static Observable<NewStudyRSBean> fetchSearchMainPageRs(int pageIndex, int pageSize, String paramJson) {
        // The paging ints come before the caller's filter JSON.
        return api().searchMainPageRs(RoleUtils.getUserId(), RoleUtils.getEdunitID(), pageIndex, pageSize, paramJson);
    }

    public static Observable<MBrowseNumBean> browserResource(String id, String type) {
        // Records a view of resource id with the given type for the current user.
        return api().browserResource(RoleUtils.getUserId(), id, type);
    }

    public static Observable<MStudyResourceBean> searchResourceByKeyword(String keywordID, String searchKeyword,
                                                                         String gradeID, String gradeName,
                                                                         int pageSize, int pageIndex) {
        // pageSize comes before pageIndex here, matching this method's parameters, unlike most
        // paged calls.
        return api().searchResourceByKeyword(keywordID, searchKeyword, gradeID, gradeName, pageSize, pageIndex);
    }

    public static Observable<MExtracurricularBean> getResourcesPage() {
        // Takes no arguments.
        return api().getResourcesPage();
    }

    public static Observable<SpecialTopicsBean> getResourcesBySpt(String sptID, int pageIndex, int pageSize) {
        // Resources of one topic, paged.
        return api().getResourcesBySpt(sptID, pageIndex, pageSize);
    }

    public static Observable<HotDiscussionBean> searchHolidaySpt() {
        // Scoped to the current user and unit.
        return api().searchHolidaySpt(RoleUtils.getUserId(), RoleUtils.getEdunitID());
    }

    public static Observable<YSpecialTopicRsBean> fetchSpecialTopicRs(String specialTopicID, String topNum) {
        // topNum is text and is forwarded unchanged.
        return api().getSpecialTopicRs(specialTopicID, topNum);
    }

    public static Observable<YSearchSpecialTopicRsBean> fetchSpecialTopicRsSearch(String specialTopicID, String sptChapterID,
                                                                                  String searchKeyWord, String pageIndex,
                                                                                  String pageSize) {
        // Paging is text here as well.
        return api().getSpecialTopicRsSearch(specialTopicID, sptChapterID, searchKeyWord, pageIndex, pageSize);
    }

    public static Observable<FileResourceInfoBean> getResourceData(String id) {
        // Both lookups return FileResourceInfoBean, one by ID and one by path.
        return api().getResourceData(id);
    }

    public static Observable<FileResourceInfoBean> getResourceDataByPath(String path) {
        return api().getResourceDataByPath(path);
    }

    public static Observable<JTeachingContentBean> fetchTeachingChapter(String gradeID, String booksCode, String subjectCode,
                                                                        String sectionCode, String materialCode) {
        // The current user and unit come before the five catalog codes the caller picks.
        return api().fetchTeachingChapter(RoleUtils.getUserId(), RoleUtils.getEdunitID(), gradeID, booksCode,
                subjectCode, sectionCode, materialCode);
    }

    public static Observable<JTeachingGradeBean> fetchTeachingGrade(String subjectCode, String sectionCode) {
        // Same identity prefix with only subject and section.
        return api().fetchTeachingGrade(RoleUtils.getUserId(), RoleUtils.getEdunitID(), subjectCode, sectionCode);
    }

    public static Observable<JTeachingResourceBean> fetchTeachingResource(String catalogID, String type,
                                                                          String pageIndex, String pageSize) {
        // catalogID, type and text paging come after the identity.
        return api().fetchTeachingResource(RoleUtils.getUserId(), RoleUtils.getEdunitID(), catalogID, type,
                pageIndex, pageSize);
    }

    public static Observable<JTeachingTitleBean> fetchTeachingTitle(String gradeID, String booksCode, String subjectCode,
                                                                    String sectionCode) {
        // Like fetchTeachingChapter, but without materialCode.
        return api().fetchTeachingTitle(RoleUtils.getUserId(), RoleUtils.getEdunitID(), gradeID, booksCode,
                subjectCode, sectionCode);
    }

    public static Observable<ElementRsBean> searchResource(String searchContent, int pageIndex, int pageSize) {
        // Free-text search scoped to the current user and unit.
        return api().searchResource(RoleUtils.getUserId(), RoleUtils.getEdunitID(), searchContent, pageIndex, pageSize);
    }

    public static Observable<ElementRsBean> searchRelatedVideo(String id, int type, int pageIndex, int pageSize) {
        // The current unit is inserted after id, and type is an int.
        return api().searchRelatedVideo(id, RoleUtils.getEdunitID(), type, pageIndex, pageSize);
    }

    public static Observable<JSimpleResultBean> updateSptBrowseNum(String id) {
        // Bumps the view count of a topic by its ID alone.
        return api().updateSptBrowseNum(id);
    }

    public static Observable<SptResourceDetailBean> searchSptResource(String id) {
        // The current unit is appended to the topic ID.
        return api().searchSptResource(id, RoleUtils.getEdunitID());
    }

    public static Observable<CategoryBean> getSptCategory() {
        // Categories of the current unit.
        return api().getSptCategory(RoleUtils.getEdunitID());
    }

    public static Observable<PushHistoryBean> searchPushRecords(int pageIndex, int pageSize) {
        // Push history of the current user and unit, paged.
        return api().searchPushRecords(RoleUtils.getUserId(), RoleUtils.getEdunitID(), pageIndex, pageSize);
    }

    public static Observable<SptTopicBean> searchSptTopicList(String categoryID, String sectionCode, String subjectCode,
                                                              String gradeCode, int pageIndex, int pageSize) {
        // The current unit comes first. The caller supplies category, section, subject, grade and
        // paging.
        return api().searchSptTopicList(RoleUtils.getEdunitID(), categoryID, sectionCode, subjectCode, gradeCode,
                pageIndex, pageSize);
    }

    /**
     * isBSCatalog 为目录数据中的文本 "0"/"1"，空时按 0 发送。
     */
    public static Observable<ElementRsBean> searchStuMainPageRs(String subjectCode, String subjectName, String materialCode,
                                                                String sectionCode, String booksCode, String booksName,
                                                                String isBSCatalog, String courseCatalogID,
                                                                int pageIndex, int pageSize) {
        // Integer.parseInt runs when this method is called, not inside the Observable. Text such
        // as "1" becomes 1 and empty or null becomes 0, but non-digit text throws
        // NumberFormatException to the caller instead of reaching onError.
        return api().searchStuMainPageRs(RoleUtils.getUserId(), RoleUtils.getEdunitID(), subjectCode, subjectName,
                materialCode, sectionCode, booksCode, booksName,
                TextUtils.isEmpty(isBSCatalog) ? 0 : Integer.parseInt(isBSCatalog), courseCatalogID, pageIndex, pageSize);
    }

    public static Observable<ElementRsBean> searchTchMainPageRs(String subjectCode, String subjectName, String sectionCode,
                                                                String booksCode, String booksName, String materialCode,
                                                                int isBSCatalog, String courseCatalogID,
                                                                int pageIndex, int pageSize) {
        // Here isBSCatalog is already an int, and the order puts sectionCode before booksCode and
        // materialCode last among the codes.
        return api().searchTchMainPageRs(RoleUtils.getUserId(), RoleUtils.getEdunitID(), subjectCode, subjectName,
                sectionCode, booksCode, booksName, materialCode, isBSCatalog, courseCatalogID, pageIndex, pageSize);
    }

    public static Observable<StuReceivedRsBean> searchStudyResource(int pageIndex, int pageSize) {
        // Resources received by the current user, paged.
        return api().searchStudyResource(RoleUtils.getUserId(), RoleUtils.getEdunitID(), pageIndex, pageSize);
    }

    public static Observable<StuPageDefaultDataBean> fetchStuMainPageDefaultData() {
        // Sends user, employee and unit IDs.
        return api().stuMainPageDefaultData(RoleUtils.getUserId(), RoleUtils.getEmpID(), RoleUtils.getEdunitID());
    }

    public static Observable<GradeResaultData> searchGradeData() {
        // Same three IDs as the call above.
        return api().searchGradeData(RoleUtils.getUserId(), RoleUtils.getEmpID(), RoleUtils.getEdunitID());
    }

    public static Observable<SubjectCatalogResaultBean> searchSubjectCatalog(String gradeAdjustID, String sectionCode,
                                                                             String booksCode) {
        // Catalog for the caller's grade, section and book, scoped to the current user and unit.
        return api().searchSubjectCatalog(RoleUtils.getUserId(), RoleUtils.getEdunitID(), gradeAdjustID, sectionCode,
                booksCode);
    }

    public static Observable<TchMainPageBaseBean> fetchTchMainPageBaseData() {
        // Base data for the current user and unit.
        return api().fetchTchMainPageBaseData(RoleUtils.getUserId(), RoleUtils.getEdunitID());
    }

    public static Observable<NoticePageDataBean> getNoticePageData() {
        // Takes no arguments.
        return api().getNoticePageData();
    }

    public static Observable<PushResultBean> pushResource(String paramJson) {
        // The caller's JSON is forwarded unchanged.
        return api().pushResource(paramJson);
    }

    public static Observable<PushObjectBean> searchPushObject() {
        // Targets the current user may push to.
        return api().searchPushObject(RoleUtils.getUserId(), RoleUtils.getEdunitID());
    }

    //---------------------------------------------- 收藏 ----------------------------------------------

    public static Observable<ResponseBody> requesetcollect(int type, String title, String content, String format,
                                                           String sourceUserID) {
        // Returns a raw ResponseBody. type is an int, and sourceUserID names the author of the
        // collected item.
        return api().getcollect(RoleUtils.getUserId(), type, title, content, format, sourceUserID);
    }

    public static Observable<CollectBean> searchCollect(int pageIndex, int pageSize, String searchContent) {
        // searchContent comes after paging in the API call.
        return api().getcollectList(RoleUtils.getUserId(), pageIndex, pageSize, searchContent);
    }

    public static Observable<ResponseBody> deleteCollect(String ids, String type) {
        // ids and type are text, and the current user's ID comes first.
        return api().getdeleteCollect(RoleUtils.getUserId(), ids, type);
    }

    //---------------------------------------------- 网盘 ----------------------------------------------

    public static Observable<CheckNetDiskBean> fetchCheckNetDiskRight() {
        // Sends the user type rather than the user ID, together with the unit.
        return api().checkNetDiskRight(RoleUtils.getUserType(), RoleUtils.getEdunitID());
    }

    public static Observable<DiskInfoBean> getDistUserInfo() {
        // Disk details of the current user and unit.
        return api().getDist(RoleUtils.getUserId(), RoleUtils.getEdunitID());
    }

    public static Observable<SortConditionBean> getSortCondition() {
        // Takes no arguments.
        return api().getSortCondition();
    }

    public static Observable<DiskDirFileBean> searchMyFiles(String userID, String dirID, String searchContent, String sortType,
                                                            int pageIndex, int pageSize, int isShare) {
        // userID comes from the caller, so another user's files can be listed, and isShare is an
        // int flag.
        return api().searchMyFiles(userID, dirID, searchContent, sortType, pageIndex, pageSize, isShare);
    }

    public static Observable<DiskDirFileBean> searchSchoolFiles(String dirID, int fileDataSource, String searchContent,
                                                                String sortType, int pageIndex, int pageSize) {
        // The current user's ID is prepended, and fileDataSource is an int.
        return api().searchSchoolFiles(RoleUtils.getUserId(), dirID, fileDataSource, searchContent, sortType,
                pageIndex, pageSize);
    }

    public static Observable<DiskShareBean> searchShareToMe(String searchContent, String sortType, int pageIndex, int pageSize) {
        // The three list calls that follow all send the current user's ID before search text, sort
        // type and paging.
        return api().searchShareToMe(RoleUtils.getUserId(), searchContent, sortType, pageIndex, pageSize);
    }

    public static Observable<DiskDirFileBean> searchMyShare(String searchContent, String sortType, int pageIndex, int pageSize) {
        return api().searchMyShare(RoleUtils.getUserId(), searchContent, sortType, pageIndex, pageSize);
    }

    public static Observable<DiskDirFileBean> searchMyBrowseRecord(String searchContent, String sortType, int pageIndex, int pageSize) {
        return api().searchMyBrowseRecord(RoleUtils.getUserId(), searchContent, sortType, pageIndex, pageSize);
    }

    public static Observable<DiskDirFileBean> fetchSearchRecycleBin(String searchContent, String sortType, int pageIndex, int pageSize) {
        // Recycle bin of the current user, with the same argument layout.
        return api().searchRecycleBin(RoleUtils.getUserId(), searchContent, sortType, pageIndex, pageSize);
    }

    public static Observable<JRetrofitBaseBean> fetchRestoreFiles(String recordIDs) {
        // recordIDs is a single text value.
        return api().restoreFiles(recordIDs);
    }

    public static Observable<DiskDirFileBean> searchFilesInDir(String dirID, int fileDataSource) {
        // Both directory calls send the current user's ID, dirID and fileDataSource.
        return api().searchFilesInDir(RoleUtils.getUserId(), dirID, fileDataSource);
    }

    public static Observable<DiskDirFileBean> searchMoveDir(String dirID, int fileDataSource) {
        return api().searchMoveDir(RoleUtils.getUserId(), dirID, fileDataSource);
    }

    public static Observable<DiskDirFileBean> fetchNetDiskFileListByKeyword(String searchContent, int pageIndex) {
        // The page size is always DISK_KEYWORD_PAGE_SIZE, so only pageIndex varies between calls.
        return api().fetchNetDiskFileListByKeyword(RoleUtils.getUserId(), RoleUtils.getEdunitID(), searchContent,
                pageIndex, DISK_KEYWORD_PAGE_SIZE);
    }

    public static Observable<DirectoryBean> getDirectoryPath(String id, int fileDataSource, int type) {
        // All three values come from the caller.
        return api().getDirectoryPath(id, fileDataSource, type);
    }

    public static Observable<NewDirResultBean> createNewDir(String name, String parentID, int fileDataSource,
                                                            String parentLableID, String parentDirectoryPath,
                                                            String parentDirectoryName) {
        // The current user and unit IDs come first, and CLIENT_TYPE goes out as the int 3 between
        // parentID and fileDataSource.
        return api().createNewDir(RoleUtils.getUserId(), RoleUtils.getEdunitID(), name, parentID, CLIENT_TYPE,
                fileDataSource, parentLableID, parentDirectoryPath, parentDirectoryName);
    }

    /**
     * 逐个重命名，files 与 names 一一对应，每个文件的结果依次发出。
     */
    public static Observable<JRetrofitBaseBean> renameFiles(final List<DiskFileBean> files, final List<String> names) {
        // range(0, n) reads files.size() when this method is called. An empty list completes
        // without any request. concatMap subscribes to one rename at a time, so results arrive in
        // list order, and an error in any rename ends the stream before the rest are sent.
        return Observable.range(0, files.size())
                .concatMap(new Func1<Integer, Observable<JRetrofitBaseBean>>() {
                    @Override
                    public Observable<JRetrofitBaseBean> call(Integer i) {
                        // names must hold at least as many entries as files, because the same
                        // index i reads both lists.
                        DiskFileBean file = files.get(i);
                        // Runs at subscription for each item, so every rename uses the data
                        // service current at that moment. The file type goes out as text.
                        return api().renameFile(file.getId(), RoleUtils.getUserId(), String.valueOf(file.getType()),
                                file.getFileDataSource(), names.get(i), CLIENT_TYPE);
                    }
                });
    }

    public static Observable<JRetrofitBaseBean> deleteFile(String fileIDs, String dirIDs, int fileDataSource) {
        // fileIDs and dirIDs are each one text value and come after CLIENT_TYPE.
        return api().deleteFile(RoleUtils.getUserId(), RoleUtils.getEdunitID(), fileDataSource, CLIENT_TYPE,
                fileIDs, dirIDs);
    }

    public static Observable<DiskFileMoveResultBean> moveFiles(String dirID, String dirIDs, String fileIDs,
                                                               int fileDataSource, int oldFileDataSource,
                                                               String dirNames, String fileNames) {
        // Both the new and the old data source are sent, with CLIENT_TYPE before the names.
        return api().moveFiles(RoleUtils.getUserId(), dirID, dirIDs, fileIDs, fileDataSource, oldFileDataSource,
                CLIENT_TYPE, dirNames, fileNames);
    }

    public static Observable<JSimpleResultBean> deleteRecords(String recordIDs, int recordType) {
        // recordType is an int, and no user ID is attached.
        return api().deleteRecords(recordIDs, recordType);
    }

    public static Observable<JRetrofitBaseBean> clearRecords(int recordType) {
        // Clears every record of one type for the current user.
        return api().clearRecords(RoleUtils.getUserId(), recordType);
    }

    public static Observable<JSimpleResultBean> addDiskBrowseRecord(int fileDataSource, int type, String id,
                                                                    String playTime, String lastPlayTime) {
        // CLIENT_TYPE is placed between id and the two play times.
        return api().addDiskBrowseRecord(RoleUtils.getUserId(), fileDataSource, type, id, CLIENT_TYPE, playTime,
                lastPlayTime);
    }

    public static Observable<JSimpleResultBean> addShareToMeRecord(String id) {
        // The current user's ID comes after the record ID.
        return api().addShareToMeRecord(id, RoleUtils.getUserId());
    }

    public static Observable<JSimpleResultBean> shareDiskFile(String paramJson) {
        // The caller's JSON is forwarded unchanged.
        return api().shareFile(paramJson);
    }

    public static Observable<NoticeAddressBean> searchShareContacts() {
        // Contacts of the current user and unit.
        return api().searchShareContacts(RoleUtils.getUserId(), RoleUtils.getEdunitID());
    }

    public static Observable<NoticeAddresDepUserAndSonBean> searchDepUserAndSonDep(String id, String type) {
        // The current unit is appended after the caller's id and type.
        return api().searchDepUserAndSonDep(id, type, RoleUtils.getEdunitID());
    }

    public static Observable<JUploadSettingsBean> fetchUploadSettings() {
        // Settings of the current unit.
        return api().fetchUploadSettings(RoleUtils.getEdunitID());
    }

    /**
     * 文件是否已在服务器上；md5Code 为空时按文件内容计算。
     */
    public static Observable<JFileExistBean> fetchFileExistInfo(final File file, final String md5Code) {
        // defer postpones the work until subscription, so the md5 of the file is computed on
        // whatever scheduler the caller subscribes on, not on the calling thread.
        return Observable.defer(new Func0<Observable<JFileExistBean>>() {
            @Override
            public Observable<JFileExistBean> call() {
                // A non-empty md5Code skips hashing entirely. Otherwise JMD5Utils.md5sum reads the
                // file at its absolute path.
                return api().fetchFileExistInfo(TextUtils.isEmpty(md5Code) ? JMD5Utils.md5sum(file.getAbsolutePath()) : md5Code);
            }
        });
    }

    /**
     * 登记已上传的文件到网盘目录 dirID。
     */
    public static Observable<DiskFileUploadResultBean> fetchUploadFile(String dirID, int fileDataSource, String customFileName,
                                                                       String timeLength, String md5Code, String fileFormat,
                                                                       long fileLength, String filePath, int resourcesType) {
        // The current unit and user IDs come first, and CLIENT_TYPE is placed after
        // fileDataSource.
        return api().fetchUploadFile(RoleUtils.getEdunitID(), RoleUtils.getUserId(), dirID, fileDataSource, CLIENT_TYPE,
                customFileName, timeLength, md5Code, fileFormat, fileLength, filePath, resourcesType);
    }

    /**
     * 同上，文件大小和资源类型为资源信息（FileResourceInfoBean）中的文本。
     */
    public static Observable<DiskFileUploadResultBean> fetchUploadFile(String dirID, int fileDataSource, String customFileName,
                                                                       String timeLength, String md5Code, String fileFormat,
                                                                       String fileLength, String filePath, String resourcesType) {
        // Long.parseLong and Integer.parseInt run when this method is called. For example, "2048"
        // becomes 2048L, but empty or non-digit text throws NumberFormatException to the caller
        // rather than reaching onError.
        return fetchUploadFile(dirID, fileDataSource, customFileName, timeLength, md5Code, fileFormat,
                Long.parseLong(fileLength), filePath, Integer.parseInt(resourcesType));
    }

    /**
     * 分片上传文件。
     */
    public static Observable<JAttachmentResultBean> getUploadFileResult(String uploadAddress, RequestBody md5, RequestBody name,
                                                                        RequestBody userId, RequestBody size, RequestBody total,
                                                                        RequestBody index, MultipartBody.Part file) {
        // Every part is prepared by the caller, and this wrapper adds nothing from RoleUtils.
        return api().getUploadFileResult(uploadAddress, md5, name, userId, size, total, index, file);
    }

    //---------------------------------------------- 学生信息 ----------------------------------------------

    public static Observable<StudentInfoBean> getStudInfo(String userID) {
        // userID comes from the caller.
        return api().getStudentInfo(userID);
    }

    public static Observable<ResponseBody> getStudentRevise(String teacherID, String classAdjustID) {
        // Returns a raw ResponseBody. Both IDs come from the caller.
        return api().getrevise(teacherID, classAdjustID);
    }

    public static Observable<ResponseBody> setStudInfo(String gender, String guardian, String userID, String guardianMobile,
                                                       String guardianRelation, String homeAddress, String studentCode,
                                                       String studentName, String unitiveCode, String relationTypeID) {
        // The current user and unit IDs are prepended. userID is the student being edited, and it
        // comes from the caller.
        return api().setStudentInfo(RoleUtils.getUserId(), RoleUtils.getEdunitID(), gender, guardian, userID,
                guardianMobile, guardianRelation, homeAddress, studentCode, studentName, unitiveCode, relationTypeID);
    }

    //---------------------------------------------- 定位 ----------------------------------------------

    public static Observable<StudentLocationBean> fetchStudentLocation(String userID) {
        // userID comes from the caller, so any student's location can be requested.
        return api().fetchStudentLocation(userID);
    }

    public static Observable<StudentMoveTrackBean> fetchStudentMoveTrack() {
        // Track of the current user.
        return api().fetchStudentMoveTrack(RoleUtils.getUserId());
    }

    public static Observable<ElectricFenceConfig> fetchElectricFenceConfig() {
        // Fence config of the current user.
        return api().fetchElectricFenceConfig(RoleUtils.getUserId());
    }

    public static Observable<JRetrofitBaseBean> fetchSaveElectricFenceConfigResult(ElectricFenceConfig config) {
        // config.getData() is read three times, so config and its data must be non-null when this
        // method is called.
        return api().fetchSaveElectricFenceConfigResult(RoleUtils.getUserId(), config.getData().getLongitude(),
                config.getData().getLatitude(), config.getData().getRadius());
    }

    public static Observable<JRetrofitBaseBean> fetchSaveElectricFenceAlertsDate(StudentLocationBean.DataBean data) {
        // Alarm start and end are each sent as separate date and time values taken from data.
        return api().fetchSaveElectricFenceAlertsDate(RoleUtils.getUserId(), data.getAlarmStartDate(),
                data.getAlarmStartTime(), data.getAlarmEndDate(), data.getAlarmEndTime());
    }

    /**
     * 逆地址编码：location 为 "经度,纬度"。
     */
    public static Observable<AddressByGeoBean> fetchAddressByGeo(LatLng latLng) {
        // aMapService has no accessor, so this check does the lazy start-up itself.
        if (aMapService == null) {
            init();
        }
        // location is longitude first, then latitude, joined by a comma using Java's default
        // double text. For example, longitude 116.4 and latitude 39.9 give "116.4,39.9".
        return aMapService.fetchAddressByGeo(getAMapKey(), latLng.longitude + "," + latLng.latitude);
    }

    //---------------------------------------------- 考勤 ----------------------------------------------

    public static Observable<AttAdminUserListBean> getAttAdminUserList() {
        // Admin users of the current unit.
        return api().getAttAdminUserList(RoleUtils.getEdunitID());
    }

    public static Observable<WorkAttendanceConfigBean> fetchWorkAttendanceConfig(String date) {
        // date is text, scoped to the current user.
        return api().fetchWorkAttendanceConfig(RoleUtils.getUserId(), date);
    }

    public static Observable<WorkAttendanceResultBean> fetchWorkAttendanceSaveResult(String id, int type, String isConfirm) {
        // A fresh device code is attached after type, and isConfirm is text.
        return api().fetchWorkAttendanceSaveResult(RoleUtils.getUserId(), id, type, getDeviceCode(), isConfirm);
    }

    public static Observable<NonWorkAttendanceLogBean> searchNonWorkAttLog(String date) {
        // Non-work log for the given date.
        return api().searchNonWorkAttLog(RoleUtils.getUserId(), date);
    }

    public static Observable<MonthCalendarStatusBean> searchCalendarStatus(int year, int month) {
        // Both monthly calls send year and month as ints after the current user and unit IDs.
        return api().searchCalendarStatus(RoleUtils.getUserId(), RoleUtils.getEdunitID(), year, month);
    }

    public static Observable<MonthlyStatisticsBean> searchMonthlyStatistics(int year, int month) {
        return api().searchMonthlyStatistics(RoleUtils.getUserId(), RoleUtils.getEdunitID(), year, month);
    }

    public static Observable<WorkAttendanceApprovalApplyBean> searchApprovalList(int type, String stateType,
                                                                                 int pageIndex, int pageSize) {
        // stateType is text while type is an int, and both come before paging.
        return api().searchApprovalList(RoleUtils.getUserId(), RoleUtils.getEdunitID(), type, stateType,
                pageIndex, pageSize);
    }

    public static Observable<JSimpleResultBean> checkAttendance(String id, int state) {
        // state is an int, and the current user is sent as the one checking.
        return api().checkAttendance(RoleUtils.getUserId(), id, state);
    }

    public static Observable<JSimpleResultBean> deleteApproval(String id) {
        // Deletes by ID alone.
        return api().deleteApproval(id);
    }

    public static Observable<JSimpleResultBean> submitAttApproval(String jsonParam) {
        // The caller's JSON is forwarded unchanged.
        return api().submitAttApproval(jsonParam);
    }

    public static Observable<AttendanceRecordsBean> searchAttendanceRecords(int pageIndex, int pageSize) {
        // Both record lists are paged for the current user.
        return api().searchAttendanceRecords(RoleUtils.getUserId(), pageIndex, pageSize);
    }

    public static Observable<UnusualAttendanceBean> searchAttAnomaly(int pageIndex, int pageSize) {
        return api().searchAttAnomaly(RoleUtils.getUserId(), pageIndex, pageSize);
    }

    public static Observable<CheckinUseBean> getRulelist() {
        // Rule list of the current unit, through the API method named getCheeck.
        return api().getCheeck(RoleUtils.getEdunitID());
    }

    public static Observable<SaveRuleBean> getRuleDeatil(String id) {
        // Rule detail by its ID.
        return api().getRuleDetail(id);
    }

    public static Observable<ResponseBody> saveRule(String paramJson) {
        // The caller's JSON goes to the API method named saveule, and the raw body comes back.
        return api().saveule(paramJson);
    }

    public static Observable<ResponseBody> setIsDefault(String ruleID, boolean isDefault) {
        // Both toggles send a boolean with the rule ID and return the raw body.
        return api().getisDefault(ruleID, isDefault);
    }

    public static Observable<ResponseBody> setIsDisable(String ruleID, boolean isDisable) {
        return api().getisDisable(ruleID, isDisable);
    }

    public static Observable<ResponseBody> delectRule(String ids) {
        // ids is a single text value.
        return api().delectrule(ids);
    }

    public static Observable<TeacherBean> getTecher() {
        // Teachers of the current unit.
        return api().getTecherList(RoleUtils.getEdunitID());
    }

    //---------------------------------------------- 办公 ----------------------------------------------

    public static Observable<MWorkAppMenuBean> fetchOfficeMenu(String parentID) {
        // Sends both the role's login name and the father's login name, along with user, unit and
        // type. parentID selects the menu level.
        return api().fetchOfficeMenu(RoleUtils.getUserId(), RoleUtils.getEdunitID(), RoleUtils.getUserType(),
                RoleUtils.getUsername(), RoleUtils.getFaUserName(), parentID);
    }

    public static Observable<JRetrofitBaseBean> fetchUpdateModuleClicks(String id) {
        // Counts a click on module id for the current user.
        return api().updateModuleClicks(RoleUtils.getUserId(), id);
    }

    public static Observable<JSimpleResultBean> saveAppSort(String sortedIDs) {
        // sortedIDs is one text value in display order.
        return api().saveAppSort(RoleUtils.getUserId(), sortedIDs);
    }

    public static Observable<MWorkAppMenuBean> searchAddModule() {
        // Modules the current user can add.
        return api().searchAddModule(RoleUtils.getUserId());
    }

    public static Observable<JRetrofitBaseBean> saveAppModuleEdit(String sortedIDs, String ids) {
        // The sorted IDs come before ids in the API call.
        return api().saveAppMoudleEdit(RoleUtils.getUserId(), sortedIDs, ids);
    }

    //---------------------------------------------- 一卡通与支付 ----------------------------------------------

    public static Observable<BindCardResultBean> bindCard(String carNo, String imei) {
        // The card number and imei come from the caller, and the current user's ID goes first.
        return api().bindCard(RoleUtils.getUserId(), carNo, imei);
    }

    public static Observable<MetroCardBaseDataBean> searchOneCardBaseData() {
        // Base card data of the current user.
        return api().searchOneCardBaseData(RoleUtils.getUserId());
    }

    public static Observable<SetMealBean> searchPayPackages(int userType, int payType) {
        // userType and payType are ints, sent after the current user's ID.
        return api().searchPayPackages(RoleUtils.getUserId(), userType, payType);
    }

    public static Observable<ResponseBody> payMoney(String channel, String subject, String body, int amount,
                                                    String userID, String empName, String itemIDs, int userType) {
        // userID and empName come from the caller here, whereas orderInfo below fills them from
        // RoleUtils. amount is an int.
        return api().payMoney(channel, subject, body, amount, userID, empName, itemIDs, userType);
    }

    public static Observable<ResponseBody> orderInfo(String paySys, String subject, String body, int amount,
                                                     String itemIDs, int userType) {
        // The current user's ID and display name are inserted between amount and itemIDs.
        return api().getorderInfo(paySys, subject, body, amount, RoleUtils.getUserId(), RoleUtils.getEmpName(),
                itemIDs, userType);
    }

    public static Observable<ResponseBody> getPayInfo(String channel, String subject, String body, int amount,
                                                      String userID, String empName, String months) {
        // Like payMoney, but with months instead of itemIDs and userType.
        return api().getPayInfo(channel, subject, body, amount, userID, empName, months);
    }

    public static Observable<PaymentInfoBean> searchSuccessData(String orderNumber) {
        // Looks up one order for the current user.
        return api().searchSuccessData(RoleUtils.getUserId(), orderNumber);
    }

    public static Observable<SchoolTopBean> fetchSchoolTopList(int pageIndex, int pageSize) {
        // Paged list for the current user, through the API method named searchOpList.
        return api().searchOpList(RoleUtils.getUserId(), pageIndex, pageSize);
    }

    public static Observable<DynamicFeedbackDetailBean> fetchFeedbackDetail(int pageIndex, int pageSize) {
        // Parses into the same type that submitOpinion returns.
        return api().searchFeedbackDetail(RoleUtils.getUserId(), pageIndex, pageSize);
    }

    public static Observable<FeedBackResult> feedbackReply(String feedbackID, String parentID, String content) {
        // The current user's ID is appended after the reply content.
        return api().feedbackReply(feedbackID, parentID, content, RoleUtils.getUserId());
    }

    public static Observable<ReceiptBean> searchReceipt(int pageIndex, int pageSize) {
        // Receipts of the current user, paged.
        return api().searchReceipt(RoleUtils.getUserId(), pageIndex, pageSize);
    }

    public static Observable<JRetrofitBaseBean> receiptFeedback(String itemIDs, String remark) {
        // Sends both the own and the father user IDs before itemIDs and remark.
        return api().receiptFeedback(RoleUtils.getUserId(), RoleUtils.getFaUserID(), itemIDs, remark);
    }

    public static Observable<BulletinReplysDetailBean> searchClassNoticeDetails(String id) {
        // Details of one notice by its ID.
        return api().searchClassNoticeDetails(id);
    }

    public static Observable<JTeacherLetterOfRedit> fetchTeacherLetterOfRedit() {
        // Scoped to the current user and unit.
        return api().getTeacherLetterOfRedit(RoleUtils.getUserId(), RoleUtils.getEdunitID());
    }

    public static Observable<JNoticeDetailBySendUser> fetchNoticeDetailBySendUser(String sendUserID, String pageIndex, String pageSize) {
        // The current unit sits between sendUserID and the text paging values.
        return api().getNoticeDetailBySendUser(RoleUtils.getUserId(), sendUserID, RoleUtils.getEdunitID(), pageIndex, pageSize);
    }

    public static Observable<JSimpleResultBean> deleteSingleNotice(String id) {
        // The current user's ID comes before the notice ID.
        return api().deleteSingleNotice(RoleUtils.getUserId(), id);
    }


    public static Observable<MetroCardInfoBean> searchOneCardInfo() {
        // Card info of the current user.
        return api().searchOneCardInfo(RoleUtils.getUserId());
    }

    public static Observable<AddEmergencyContactResultBean> addEmergencyContact(String name, String mobile) {
        // The name and mobile of the new contact follow the current user's ID.
        return api().addEmergencyContact(RoleUtils.getUserId(), name, mobile);
    }

    public static Observable<JRetrofitBaseBean> deleteEmergencyContact(String id) {
        // Deletes by contact ID alone.
        return api().deleteEmergencyContact(id);
    }

    /**
     * SMS packages of the user's school.
     */
    public static Observable<JPricingPackageBean> getPricingPackage() {
        // Only the current unit's ID is sent.
        return api().getPricingPackage(RoleUtils.getEdunitID());
    }
}
