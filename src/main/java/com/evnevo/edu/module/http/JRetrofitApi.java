/*
 * Declares the HTTP contract of an education app's backend as a Retrofit service. Each abstract
 * method names one endpoint, its HTTP verb and how its arguments are encoded, and Retrofit builds
 * the implementation at runtime from these annotations. Every method returns an rx.Observable, so
 * a request is sent only when something subscribes, and each new subscription sends it again. The
 * reply body is parsed into the declared bean by whatever converter the Retrofit instance carries.
 * The interface holds no state of its own: the base URL, converters and the RxJava call adapter
 * all come from the Retrofit builder that creates it, and the methods never call one another.
 */
package com.evnevo.edu.module.http;

import com.zallalin.demo.schoolletter.activity.entity.JISendNotify;
import com.zallalin.demo.schoolletter.activity.entity.JLittleHelp;
import com.zallalin.demo.schoolletter.activity.entity.JNoticeDetailBySendUser;
import com.zallalin.demo.schoolletter.activity.entity.JTeacherLetterOfRedit;
import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;
import com.evnevo.edu.fragment.bean.NewStudyRSBean;
import com.evnevo.edu.module.bean.AddEmergencyContactResultBean;
import com.evnevo.edu.module.bean.AttAdminUserListBean;
import com.evnevo.edu.module.bean.AttendanceRecordsBean;
import com.evnevo.edu.module.bean.BindCardResultBean;
import com.evnevo.edu.module.bean.BulletinReplysDetailBean;
import com.evnevo.edu.module.bean.CheckNetDiskBean;
import com.evnevo.edu.module.bean.CheckinUseBean;
import com.evnevo.edu.module.bean.CollectBean;
import com.evnevo.edu.module.bean.CreateGroupResultBean;
import com.evnevo.edu.module.bean.DepartmentBean;
import com.evnevo.edu.module.bean.DirectoryBean;
import com.evnevo.edu.module.bean.DiskDirFileBean;
import com.evnevo.edu.module.bean.DiskFileMoveResultBean;
import com.evnevo.edu.module.bean.DiskFileUploadResultBean;
import com.evnevo.edu.module.bean.DiskInfoBean;
import com.evnevo.edu.module.bean.DiskShareBean;
import com.evnevo.edu.module.bean.ElectricFenceConfig;
import com.evnevo.edu.module.bean.FeedBackResult;
import com.evnevo.edu.module.bean.GetMyGroupBean;
import com.evnevo.edu.module.bean.GetParentsHasPwdBean;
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
import com.evnevo.edu.module.bean.GrowUpHistoryBean;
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
import com.evnevo.edu.module.bean.JBackdropResultBean;
import com.evnevo.edu.module.bean.JCustomEntranceBean;
import com.evnevo.edu.module.bean.JEduMomentCommentResponseBean;
import com.evnevo.edu.module.bean.JFileExistBean;
import com.evnevo.edu.module.bean.JFriendsLabelBean;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.JPricingPackageBean;
import com.evnevo.edu.module.bean.JPrivacyBean;
import com.evnevo.edu.module.bean.JPublishEduMemoryResultBean;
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
import com.evnevo.edu.module.bean.MSearchAttchResourceBean;
import com.evnevo.edu.module.bean.MSimpleAdUrlBean;
import com.evnevo.edu.module.bean.MStudyResourceBean;
import com.evnevo.edu.module.bean.MVerificationResultBean;
import com.evnevo.edu.module.bean.MWorkAppMenuBean;
import com.evnevo.edu.module.bean.MessageSettingBean;
import com.evnevo.edu.module.bean.MetroCardBaseDataBean;
import com.evnevo.edu.module.bean.MetroCardInfoBean;
import com.evnevo.edu.module.bean.MonthCalendarStatusBean;
import com.evnevo.edu.module.bean.MonthlyStatisticsBean;
import com.evnevo.edu.module.bean.NationEduBean;
import com.evnevo.edu.module.bean.NewDirResultBean;
import com.evnevo.edu.module.bean.NewMailListBean;
import com.evnevo.edu.module.bean.NonWorkAttendanceLogBean;
import com.evnevo.edu.module.bean.NoticeAddresDepUserAndSonBean;
import com.evnevo.edu.module.bean.NoticeAddressBean;
import com.evnevo.edu.module.bean.OtherUserInfoBean;
import com.evnevo.edu.module.bean.PaymentInfoBean;
import com.evnevo.edu.module.bean.PriseComListBean;
import com.evnevo.edu.module.bean.ReceiptBean;
import com.evnevo.edu.module.bean.ReplyNoticeResultBean;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.bean.SaveRuleBean;
import com.evnevo.edu.module.bean.SchoolMsgBean;
import com.evnevo.edu.module.bean.SchoolNoticeRightBean;
import com.evnevo.edu.module.bean.SchoolTopBean;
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
import com.evnevo.edu.module.bean.TemplateDataListBean;
import com.evnevo.edu.module.bean.TokenBean;
import com.evnevo.edu.module.bean.UnusualAttendanceBean;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.module.bean.UpdatePersonInfoBean;
import com.evnevo.edu.module.bean.UsualLeaveReasonBean;
import com.evnevo.edu.module.bean.VerityCodeBean;
import com.evnevo.edu.module.bean.WelcomePhotoBean;
import com.evnevo.edu.module.bean.WorkAttendanceApprovalApplyBean;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean;
import com.evnevo.edu.module.bean.WorkAttendanceResultBean;
import com.evnevo.edu.module.bean.YContactUserMailBean;
import com.evnevo.edu.module.bean.YMailListBean;
import com.evnevo.edu.module.bean.YPublishHomeworkFinishBean;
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

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

interface JRetrofitApi {

    /**
     * 登录系统。
     *
     * @return 返回登录结果
     */
    @FormUrlEncoded
    @POST("api/ApiLoginSys/LoginSys")
    Observable<RoleBean> login(@Field("userID") String userID,
                               @Field("fatherLoginName") String fatherLoginName,
                               @Field("loginType") String loginType,
                               @Field("appVersion") String appVersion,
                               @Field("clientModel") String clientModel,
                               @Field("clientVersion") String clientVersion,
                               @Field("jsonString") String jsonString,
                               @Field("deviceToken") String deviceToken,
                               @Field("deviceCode") String deviceCode);

    /**
     * 提交反馈
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/FeedBack")
    Observable<DynamicFeedbackDetailBean> submitOpinion(@Field("paramJson") String paramJson);

    /*
     * 获取升级信息
     */
    @GET("/api/ApiLoginApi/GetAndroidVersion2")
    Observable<UpdataInfoBean> upgarding(@Query("appVersion") String appVersion);


    /* 验证短信验证码。
     */
    @GET("/api/ApiLoginSys/ConfirmVerificationCode")
    Observable<JSimpleResultBean> verificate(@Query("phone") String phone,
                                             @Query("verCode") String verCode);

    /* 根据手机号获取验证码。
     */
    @GET("/api/ApiLoginSys/GetVerificationCode")
    Observable<MVerificationResultBean> getVerificateCode(@Query("phone") String phone,
                                                          @Query("type") String type);

    /**
     * 校验其他应用传入的验证码。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginSys/VerifyCode")
    Observable<VerityCodeBean> verifyCodeFromOtherApp(@Field("loginName") String loginName,
                                                      @Field("verificationCode") String verificationCode);

    /* 修改用户名。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/UpdateLoginName2")
    Observable<JSimpleResultBean> updateLoginName(@Field("userID") String userID,
                                                  @Field("newloginName") String loginName,
                                                  @Field("verificationCode") String verificationCode);

    /**
     * 修改密码。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/UpdatePassword")
    Observable<JSimpleResultBean> updatePassword(@Field("userID") String userID,
                                                 @Field("passWord") String passWord,
                                                 @Field("newPassWord") String newPassWord);

    /**
     * 忘记密码。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/ForgetPassWord")
    Observable<JSimpleResultBean> forgetPassword(@Field("loginName") String loginName,
                                                 @Field("passWord") String newPassWord);

    /**
     * 获取首页广告图地址。
     */
    @GET("/api/ApiLoginApi/GetAdUrl")
    Observable<MSimpleAdUrlBean> getAdUrl(@Query("unitID") String unitID);

    /**
     * 记录资源浏览。
     */
    @FormUrlEncoded
    @POST("/api/ApiResource/BrowserResource")
    Observable<MBrowseNumBean> browserResource(@Field("userID") String userID,
                                               @Field("id") String id,
                                               @Field("type") String type);

    /**
     * 检索资源。
     */
    @FormUrlEncoded
    @POST("/api/ApiResource/SearchResourceByKeyword")
    Observable<MStudyResourceBean> searchResourceByKeyword(@Field("keywordID") String keywordID,
                                                           @Field("searchKeyword") String searchKeyword,
                                                           @Field("gradeID") String gradeID,
                                                           @Field("gradeName") String gradeName,
                                                           @Field("pageSize") int pageSize,
                                                           @Field("pageIndex") int pageIndex);

    /**
     * 获取新的 token。
     */
    @GET("api/ApiLoginSys/GetNewToken")
    Observable<TokenBean> fetchNewToken(@Query("loginName") String loginName,
                                        @Query("password") String password,
                                        @Query("userID") String userID,
                                        @Query("childUserID") String childUserID);


    /**
     * 提交作业。返回作业信息和 StuHWID
     */
    @FormUrlEncoded
    @POST("/api/ApiHomeWork/FinishHomeWorkFd")
    Observable<JHomeWorkDetailsBean> finishHomeWork(@Field("paramJson") String paramJson);

    /**
     * 按日期和内容搜索作业列表。
     */
    @FormUrlEncoded
    @POST("api/ApiHomeWork/SearchHomeWorkList")
    Observable<JHomeWorkBean> searchHomeWorks(@Field("userID") String userID,
                                              @Field("pageIndex") String pageIndex,
                                              @Field("pageSize") String pageSize,
                                              @Field("beginDate") String beginDate,
                                              @Field("endDate") String endDate,
                                              @Field("searchContent") String searchContent);

    /**
     * 搜索资源。
     */
    @FormUrlEncoded
    @POST("/api/ApiResource/SearchSynClassRS")
    Observable<HomeworkChooseResourceResourceBean> getSearchResource(@Field("category") String category,
                                                                     @Field("userID") String userID,
                                                                     @Field("unitID") String unitID,
                                                                     @Field("booksCode") String booksCode,
                                                                     @Field("subjectCode") String subjectCode,
                                                                     @Field("IsMenu") String IsMenu,
                                                                     @Field("sortFieldIndex") String sortFieldIndex,
                                                                     @Field("isBSCatalog") int isBSCatalog,
                                                                     @Field("courseCatalogID") String courseCatalogID,
                                                                     @Field("pageIndex") String pageIndex,
                                                                     @Field("pageSize") String pageSize);

    /**
     * 检查作业。通知服务器已读取新作业。
     */
    @FormUrlEncoded
    @POST("/api/ApiHomeWork/CheckHomeWork")
    Observable<JSimpleResultBean> checkHomeWork(@Field("hwID") String hwID,
                                                @Field("userID") String userID);

    /**
     * 搜索资源配置。
     */
    @FormUrlEncoded
    @POST("/api/ApiSystemApi/SearchItemDetails")
    Observable<HomeworkResourceCategory> getSearchItemDetails(@Field("CategoryID") String CategoryID);

    /**
     * subjectCode，用于搜索冀教教材。
     */
    @FormUrlEncoded
    @POST("/api/ApiResource/SearchSynClassChapter2")
    Observable<HomeworkChooseResourceChapterBean> getSearchSynClassChapter(@Field("unitID") String unitID,
                                                                           @Field("subjectCode") String subjectCode,
                                                                           @Field("booksCode") String booksCode);

    /**
     * BSGradeID,或者BSSubjectID，用于搜索北师大教材。
     */
    @FormUrlEncoded
    @POST("/api/ApiResource/SearchSynClassRelated")
    Observable<HomeworkChooseResourceRelated> getSearchSynClassRelated(@Field("unitID") String unitID,
                                                                       @Field("userID") String userID,
                                                                       @Field("bsGradeID") String bsGradeID,
                                                                       @Field("bsSubjectID") String bsSubjectID);

    /**
     * 获取布置作业相关数据
     */
    @FormUrlEncoded
    @POST("/api/ApiHomeWork/SearchStudyResourceList")
    Observable<StudyResourceBean> searchStudyResourceList(@Field("userID") String userID,
                                                          @Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize);

    /**
     * 获取布置作业相关数据
     */
    @FormUrlEncoded
    @POST("/api/ApiHomeWork/SearchStudyResourceList")
    Observable<StudyResourceBean> searchStudyResourceList(@Field("userID") String userID,
                                                          @Field("classBaseID") String classBaseID,
                                                          @Field("gradeBaseID") String gradeBaseID,
                                                          @Field("publicCourseID") String publicCourseID,
                                                          @Field("pageIndex") String pageIndex,
                                                          @Field("pageSize") String pageSize);
    /**
     * 布置作业
     */
    @FormUrlEncoded
    @POST("api/ApiHomeWork/SendHomeWork2")
    Observable<YPublishHomeworkFinishBean> getPublishHomeWorkResult(@Field("paramJson") String paramJson);

    /**
     * 删除布置的作业
     */
    @FormUrlEncoded
    @POST("/api/ApiHomeWork/DeleteHomeWork")
    Observable<JSimpleResultBean> getDeleteHomeWork(@Field("hwID") String hwID,
                                                    @Field("userID") String userID);

    /**
     * 获取作业详情
     */
    @FormUrlEncoded
    @POST("api/ApiHomeWork/SearchHomeWorkDetail")
    Observable<JHomeWorkDetailsBean> getHomeWorkDetails(@Field("id") String id,
                                                        @Field("userID") String userID);

    /**
     * 获取作业列表
     */
    @FormUrlEncoded
    @POST("api/ApiHomeWork/SearchHomeWorkList")
    Observable<JHomeWorkBean> getHomeWorks(@Field("userID") String userID,
                                           @Field("pageIndex") String pageIndex,
                                           @Field("pageSize") String pageSize);

    /**
     * 获取作业列表
     */
    @FormUrlEncoded
    @POST("api/ApiHomeWork/SearchHomeWorkList")
    Observable<JHomeWorkBean> getHomeWorks(@Field("userID") String userID,
                                           @Field("classBaseID") String classBaseID,
                                           @Field("gradeBaseID") String gradeBaseID,
                                           @Field("publicCourseID") String publicCourseID,
                                           @Field("pageIndex") String pageIndex,
                                           @Field("pageSize") String pageSize);

    /**
     * 获取年级
     *
     * @param userID 用户ID
     * @return 返回年级信息
     */
    @GET("/api/ApiResource/GetGradeByUser")
    Observable<GradeBean> getGradeByUser(@Query("userID") String userID);

    /**
     * 获得各项消息。
     */
    @FormUrlEncoded
    @POST("api/ApiSchoolMsg/SearchSMMainPage5")
    Observable<JSearchSMMainPageBean> getSearchSMMainPage(@Field("userID") String userID,
                                                          @Field("unitID") String unitID);

    /**
     * 获得我发送的通知
     */
    @FormUrlEncoded
    @POST("api/ApiSchoolMsg/MySendNotice2")
    Observable<JISendNotify> getISendNotify(@Field("userID") String userID,
                                            @Field("pageIndex") String pageIndex,
                                            @Field("pageSize") String pageSize);

    /**
     * 作业一键提醒
     */
    @FormUrlEncoded
    @POST("/api/ApiHomeWork/OnekeyRemind")
    Observable<JSimpleResultBean> getRemind(@Field("id") String id,
                                            @Field("remindUserID") String remindUserID,
                                            @Field("userID") String userID);

    /**
     * 通知一键提醒
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/OnekeyRemind")
    Observable<JSimpleResultBean> getRemind(@Field("id") String id,
                                            @Field("remindUserID") String remindUserID,
                                            @Field("userID") String userID,
                                            @Field("type") int type);

    /**
     * 获取家校通知。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/NoticeDetails2")
    Observable<YNoticeDetails> getNoticeDetails(@Field("id") String id);

    /**
     * 根据发送方获取家校通知。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/NoticeDetailBySendUser4")
    Observable<JNoticeDetailBySendUser> getNoticeDetailBySendUser(@Field("userID") String userID,
                                                                  @Field("sendUserID") String sendUserID,
                                                                  @Field("unitID") String unitID,
                                                                  @Field("pageIndex") String pageIndex,
                                                                  @Field("pageSize") String pageSize);

    /**
     * 获得教师信箱。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/NoticeListBySendUser2")
    Observable<JTeacherLetterOfRedit> getTeacherLetterOfRedit(@Field("userID") String userID,
                                                              @Field("unitID") String unitID);

    /**
     * 发送通知。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/SendNotice2")
    Observable<JSimpleResultBean> getSendNotice(@Field("paramJson") String paramJson);

    /**
     * 创建通知或回执。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/CreateNoticeOrReceipt")
    Observable<JRetrofitBaseBean> createNoticeOrReceipt(@Field("paramJson") String paramJson);

    /**
     * 回复通知。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/ReplyNotice")
    Observable<ReplyNoticeResultBean> replyNotice(@Field("userID") String userID,
                                                  @Field("faUserID") String faUserID,
                                                  @Field("id") String id,
                                                  @Field("empName") String empName,
                                                  @Field("content") String content,
                                                  @Field("toUserID") String toUserID,
                                                  @Field("toEmpName") String toEmpName);

    /**
     * 删除通知回复。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/DeleteReply")
    Observable<JSimpleResultBean> deleteNoticeReply(@Field("id") String id);

    /**
     * 删除系统提醒。
     */
    @FormUrlEncoded
    @POST("api/ApiSchoolMsg/DeleteSYSRemind")
    Observable<JSimpleResultBean> deleteSYSRemind(@Field("userID") String userID,
                                                  @Field("type") String type,
                                                  @Field("ids") String ids);

    /**
     * 获取小助手。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/AssistantList")
    Observable<JLittleHelp> getLittleHelp(@Field("userID") String userID,
                                          @Field("unitID") String unitID,
                                          @Field("pageIndex") String pageIndex,
                                          @Field("pageSize") String pageSize);

    /**
     * 获取发送方设置。
     */
    @FormUrlEncoded
    @POST("/api/ApiSystemApi/GetSendMessageSetting")
    Observable<MessageSettingBean> getSendMessageSetting(@Field("userID") String userID,
                                                         @Field("unitID") String unitID,
                                                         @Field("type") int type);

    /**
     * 获取家校互动圈列表。
     */
    @GET("/api/ApiClassGroup/GetPriseComList")
    Observable<PriseComListBean> getPriseComList(@Query("userID") String userID,
                                                 @Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") int pageSize);

    /**
     * 获取点赞评论列表新方法，增加了显示最后有没有新信息的判断
     */
    @GET("api/ApiClassGroup/GetPriseComListNew")
    Observable<PriseComListBean> getPriseComListNew(@Query("userID") String userID);

    /**
     * 设置上班提醒及免打扰。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/SetWorkTimeRemind")
    Observable<JRetrofitBaseBean> getSetWorkTimeRemind(@Field("userID") String userID,
                                                       @Field("workTimeRemind") String workTimeRemind,
                                                       @Field("nodisturb") String nodisturb,
                                                       @Field("nodisturbStart") String nodisturbStart,
                                                       @Field("nodisturbEnd") String nodisturbEnd,
                                                       @Field("sysRemind") String sysRemind);

    /**
     * 获得通讯录。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/SearchContacts")
    Observable<NewMailListBean> searchNewMailList(@Field("userID") String userID,
                                                  @Field("type") String type,
                                                  @Field("id") String schoolID);

    /**
     * 搜索联系人。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/SearchContactByName")
    Observable<SearchNewMailBean> searchNewMailUser(@Field("userID") String userID,
                                                    @Field("searchContent") String searchContent);

    /**
     * 搜索自定义部门及所属人员，一次查询到底
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/NoticeAddresDepUserAndSonDepTwo")
    Observable<NoticeAddresDepUserAndSonBean> noticeAddresDepUserAndSonDep(@Field("id") String id,
                                                                           @Field("type") String type,
                                                                           @Field("unitID") String unitID);

    /**
     * 获取通知地址列表。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/NoticeAddresListTwo")
    Observable<NoticeAddressBean> noticeAddresList(@Field("userid") String userid,
                                                   @Field("unitID") String unitID,
                                                   @Field("type") int type);

    /**
     * 获得通讯录。
     */
    @GET("/api/ApiLoginApi/GetAddresList")
    Observable<YMailListBean> getAddressList(@Query("userID") String userID,
                                             @Query("employeeID") String employeeID,
                                             @Query("unitID") String unitID);

    /**
     * 获取用户联系信息。
     */
    @GET("api/ApiLoginApi/SearchContactInfoByUser")
    Observable<YContactUserMailBean> searchContactUser(@Query("userID") String userID);

    /**
     * 获取学生信息
     */
    @GET("/api/ApiLoginApi/GetStuData")
    Observable<StudentInfoBean> getStudentInfo(@Query("userID") String userID);

    /**
     * 获取和孩子的关系
     */
    @GET("/api/ApiLoginApi/GetRelationType")
    Observable<GetRelationTypeBean> getRelationType();

    /**
     * 忘记密码第一步，验证手机号
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginSys/VerifyMobile")
    Observable<VerifyMobileBean> verifyMobile(@Field("mobile") String mobile);

    /**
     * 忘记密码第二步，验证单位和姓名
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginSys/VerifyIdentidy")
    Observable<VerifyIdentifyBean> verifyIdentify(@Field("type") int type,
                                                  @Field("unitID") String unitID,
                                                  @Field("empName") String empName);

    /**
     * 忘记密码第二步，验证老师、班级和学生姓名
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginSys/VerifyIdentidy")
    Observable<VerifyIdentifyBean> verifyIdentify(@Field("type") int type,
                                                  @Field("teacherID") String teacherID,
                                                  @Field("classBaseID") String classBaseID,
                                                  @Field("studentName") String studentName);

    /**
     * 忘记密码第三步，信息确认成功，输入密码
     */
    @FormUrlEncoded
    @POST("api/ApiLoginSys/UpdatePasswordByLoginName")
    Observable<JSimpleResultBean> updatePasswordByLoginName(@Field("loginName") String loginName,
                                                            @Field("newPassWord") String newPassWord);

    /**
     * 重置账号信息。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginSys/Reset")
    Observable<JRetrofitBaseBean> reset(@Field("userID") String userID,
                                        @Field("empName") String empName,
                                        @Field("relationTypeName") String relationTypeName,
                                        @Field("relationTypeID") String relationTypeID,
                                        @Field("mobile") String mobile,
                                        @Field("password") String password,
                                        @Field("verCode") String verCode,
                                        @Field("type") int type);

    /**
     * 获取客服信息
     */
    @GET("/api/ApiLoginSys/GetCustomerServiceData")
    Observable<CustomerServiceDataBean> getCustomerServiceData();

    /**
     * 获取所有学校。
     */
    @GET("/api/ApiLoginSys/SearchAllSchool")
    Observable<SchoolDataBean> searchAllSchool();

    /**
     * 获取所有班级信息。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginSys/SearchClassData")
    Observable<SchoolClassBean> searchClassData(@Field("unitID") String unitID);

    /**
     * 获取孩子所有家长。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/SearchGuardianList")
    Observable<SearchParentsBean> searchGuardianList(@Field("userID") String userID);

    /**
     * 更新角标数。
     */
    @FormUrlEncoded
    @POST("api/ApiLoginSys/UpdateBadge")
    Observable<JSimpleResultBean> updateBadge(@Field("userID") String userID,
                                              @Field("badge") int badge);

    /**
     * 推送下线通知
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/SendKickPush")
    Observable<JSimpleResultBean> sendKickPush(@Field("userID") String userID,
                                               @Field("deviceToken") String deviceToken,
                                               @Field("loginName") String loginName);

    /**
     * 班级资源搜索
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchStuMainPageRs")
    Observable<ElementRsBean> searchStuMainPageRs(@Field("userID") String userID,
                                                  @Field("unitID") String unitID,
                                                  @Field("subjectCode") String subjectCode,
                                                  @Field("subjectName") String subjectName,
                                                  @Field("materialCode") String materialCode,
                                                  @Field("sectionCode") String sectionCode,
                                                  @Field("booksCode") String booksCode,
                                                  @Field("booksName") String booksName,
                                                  @Field("isBSCatalog") int isBSCatalog,
                                                  @Field("courseCatalogID") String courseCatalogID,
                                                  @Field("pageIndex") int pageIndex,
                                                  @Field("pageSize") int pageSize);

    /**
     * 接收的资源
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchStudyResource")
    Observable<StuReceivedRsBean> searchStudyResource(@Field("userID") String userID,
                                                      @Field("unitID") String unitID,
                                                      @Field("pageIndex") int pageIndex,
                                                      @Field("pageSize") int pageSize);

    /**
     * 作业附件全部资源-搜索
     */
    @FormUrlEncoded
    @POST("/api/ApiHomeWork/SearchAllHomeworkResource")
    Observable<MSearchAttchResourceBean> searchAllHomeworkAttchResource(@Field("userID") String userID,
                                                                        @Field("pageIndex") int pageIndex,
                                                                        @Field("pageSize") int pageSize,
                                                                        @Field("searchContent") String searchContent);

    /**
     * 删除通知列表。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/DeleteNoticeByUserID2")
    Observable<JRetrofitBaseBean> getDeleteNotice(@Field("userID") String userID,
                                                  @Field("sendUserID") String sendUserID);

    /**
     * 删除通知详情
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/DeleteNotice")
    Observable<JRetrofitBaseBean> getDeleteNoticeDetails(@Field("id") String id);

    /**
     * 修改家长密码。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/UpdeteGuardianPassword")
    Observable<JRetrofitBaseBean> updateGuardianPassword(@Field("userID") String userID,
                                                         @Field("passWord") String passWord,
                                                         @Field("newPassWord") String newPassWord);

    /**
     * 忘记家长密码。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/ForgetGuardianPassWord")
    Observable<JRetrofitBaseBean> forgetGuardianPassWord(@Field("loginName") String loginName,
                                                         @Field("passWord") String newPassWord);

    /**
     * 老师批阅。
     */
    @FormUrlEncoded
    @POST("api/ApiHomeWork/ModdifyComments")
    Observable<JSimpleResultBean> moddifyComments(@Field("hwID") String hwID,
                                                  @Field("id") String id,
                                                  @Field("userID") String userID,
                                                  @Field("comments") String comments,
                                                  @Field("files") String files);

    /**
     * 添加网盘文件浏览记录。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/AddBrowseRecord")
    Observable<JSimpleResultBean> addDiskBrowseRecord(@Field("userID") String userID,
                                                      @Field("fileDataSource") int fileDataSource,
                                                      @Field("type") int type,
                                                      @Field("id") String id,
                                                      @Field("accessType") int accessType,
                                                      @Field("playTime") String playTime,
                                                      @Field("lastPlayTime") String lastPlayTime);

    /*
     * 获取视频。
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchResource")
    Observable<ElementRsBean> searchResource(@Field("userID") String userID,
                                             @Field("unitID") String unitID,
                                             @Field("searchContent") String searchContent,
                                             @Field("pageIndex") int pageIndex,
                                             @Field("pageSize") int pageSize);

    /*
     * 获取相关视频。
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchRelatedVideo")
    Observable<ElementRsBean> searchRelatedVideo(@Field("id") String id,
                                                 @Field("unitID") String unitID,
                                                 @Field("type") int type,
                                                 @Field("pageIndex") int pageIndex,
                                                 @Field("pageSize") int pageSize);

    /*
     * 更新视频的观看次数。
     */
    @FormUrlEncoded
    @POST("api/ApiResource/UpdateSptBrowseNum")
    Observable<JSimpleResultBean> updateSptBrowseNum(@Field("id") String id);

    /*
     * 获取专题内的视频。
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchSptResource")
    Observable<SptResourceDetailBean> searchSptResource(@Field("id") String id,
                                                        @Field("unitID") String unitID);

    /*
     * 获取专题列表。
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchSptTopicList")
    Observable<SptTopicBean> searchSptTopicList(@Field("unitID") String unitID,
                                                @Field("categoryID") String categoryID,
                                                @Field("sectionCode") String sectionCode,
                                                @Field("subjectCode") String subjectCode,
                                                @Field("gradeCode") String gradeCode,
                                                @Field("pageIndex") int pageIndex,
                                                @Field("pageSize") int pageSize);

    /**
     * 获取班级视频。
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchTchMainPageRs")
    Observable<ElementRsBean> searchTchMainPageRs(@Field("userID") String userID,
                                                  @Field("unitID") String unitID,
                                                  @Field("subjectCode") String subjectCode,
                                                  @Field("subjectName") String subjectName,
                                                  @Field("sectionCode") String sectionCode,
                                                  @Field("booksCode") String booksCode,
                                                  @Field("booksName") String booksName,
                                                  @Field("materialCode") String materialCode,
                                                  @Field("isBSCatalog") int isBSCatalog,
                                                  @Field("courseCatalogID") String courseCatalogID,
                                                  @Field("pageIndex") int pageIndex,
                                                  @Field("pageSize") int pageSize);

    /**
     * 获取同步课堂章节。
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchSynClassChapter")
    Observable<JTeachingContentBean> fetchTeachingChapter(@Field("userID") String userID,
                                                          @Field("unitID") String unitID,
                                                          @Field("gradeID") String gradeID,
                                                          @Field("booksCode") String booksCode,
                                                          @Field("subjectCode") String subjectCode,
                                                          @Field("sectionCode") String sectionCode,
                                                          @Field("materialCode") String materialCode);

    /**
     * 根据学科获取年级。
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchGradeBySubject")
    Observable<JTeachingGradeBean> fetchTeachingGrade(@Field("userID") String userID,
                                                      @Field("unitID") String unitID,
                                                      @Field("subjectCode") String subjectCode,
                                                      @Field("sectionCode") String sectionCode);

    /**
     * 获取同步课堂章节资源。
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchSynClassChapterRs")
    Observable<JTeachingResourceBean> fetchTeachingResource(@Field("userID") String userID,
                                                            @Field("unitID") String unitID,
                                                            @Field("catalogID") String catalogID,
                                                            @Field("type") String type,
                                                            @Field("pageIndex") String pageIndex,
                                                            @Field("pageSize") String pageSize);

    /**
     * 获取教材版本。
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchMaterialVersion")
    Observable<JTeachingTitleBean> fetchTeachingTitle(@Field("userID") String userID,
                                                      @Field("unitID") String unitID,
                                                      @Field("gradeID") String gradeID,
                                                      @Field("booksCode") String booksCode,
                                                      @Field("subjectCode") String subjectCode,
                                                      @Field("sectionCode") String sectionCode);

    /**
     * 获取单位人员信息。
     */
    @GET("/api/ApiLoginApi/GetUnitPersonInfo")
    Observable<GetSchoolBean> getTeachInfo(@Query("unitID") String unitID,
                                           @Query("employeeID") String employeeID,
                                           @Query("userType") String userType);

    /**
     * 退出登录。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/DeleteDeviceToken")
    Observable<JSimpleResultBean> deleteDeviceToken(@Field("deviceToken") String deviceToken);

    /**
     * 获取修改学生信息的权限
     */
    @GET("/api/ApiSystemApi/GetStuModifyRight")
    Observable<ResponseBody> getrevise(@Query("teacherID") String teacherID,
                                       @Query("classAdjustID") String classAdjustID);

    /*
     * 保存学生信息。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/UpdateStuData")
    Observable<ResponseBody> setStudentInfo(@Field("operatorUserID") String operatorUserID,
                                            @Field("unitID") String unitID,
                                            @Field("gender") String gender,
                                            @Field("guardian") String guardian,
                                            @Field("userID") String userID,
                                            @Field("guardianMobile") String guardianMobile,
                                            @Field("guardianRelation") String guardianRelation,
                                            @Field("homeAddress") String homeAddress,
                                            @Field("studentCode") String studentCode,
                                            @Field("studentName") String studentName,
                                            @Field("unitiveCode") String unitiveCode,
                                            @Field("RelationTypeID") String RelationTypeID);

    /*
     * 获取民族及学历列表。
     */
    @GET("/api/ApiLoginApi/GetNationAndEducationLevelList")
    Observable<NationEduBean> getNationEdu(@Query("userID") String userID);

    /*
     * 点赞家校互动。
     */
    @FormUrlEncoded
    @POST("api/ApiClassGroup/MemoryPraise")
    Observable<JSimpleResultBean> getLikeEduMemoryResult(@Field("userID") String userID,
                                                         @Field("memoryID") String memoryID,
                                                         @Field("groupID") String groupID);

    /*
     * 评论家校互动。
     */
    @FormUrlEncoded
    @POST("api/ApiClassGroup/MemoryFeedBack")
    Observable<JEduMomentCommentResponseBean> getCommentEduMemoryResult(@Field("userID") String userID,
                                                                        @Field("toCommentID") String toCommentID,
                                                                        @Field("memoryID") String memoryID,
                                                                        @Field("content") String content,
                                                                        @Field("groupID") String groupID);

    /*
     * 删除告知。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/DeleteSingleNotice")
    Observable<JSimpleResultBean> deleteSingleNotice(@Field("userID") String userID, @Field("id") String id);

    /*
     * 获取班级公告回复详情
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/SearchClassNoticeDetails")
    Observable<BulletinReplysDetailBean> searchClassNoticeDetails(@Field("id") String id);

    /*
     * 将分享记录设为已浏览。
     */
    @FormUrlEncoded
    @POST("api/NetDisk/SetShareRecordIsBrowse")
    Observable<JSimpleResultBean> addShareToMeRecord(@Field("id") String id, @Field("userID") String userID);

    /*
     * 搜索我的资源。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/SearchMyDesk")
    Observable<DiskDirFileBean> searchMyFiles(@Field("userID") String userID,
                                              @Field("dirID") String dirID,
                                              @Field("searchContent") String searchContent,
                                              @Field("sortType") String sortType,
                                              @Field("pageIndex") int pageIndex,
                                              @Field("pageSize") int pageSize,
                                              @Field("isShare") int isShare);

    /*
     * 搜索分享资源。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/SearchShareToMe")
    Observable<DiskShareBean> searchShareToMe(@Field("userID") String userID,
                                              @Field("searchContent") String searchContent,
                                              @Field("sortType") String sortType,
                                              @Field("pageIndex") int pageIndex,
                                              @Field("pageSize") int pageSize);

    /*
     * 右滑文件收藏
     */
    @FormUrlEncoded
    @POST("/api/ApiSystemApi/Collect")
    Observable<ResponseBody> getcollect(@Field("userID") String userID,
                                        @Field("type") int type,
                                        @Field("title") String title,
                                        @Field("content") String content,
                                        @Field("format") String format,
                                        @Field("sourceUserID") String sourceUserID);

    /*
     * 获取收藏
     */
    @FormUrlEncoded
    @POST("/api/ApiSystemApi/SearchCollectList")
    Observable<CollectBean> getcollectList(@Field("userID") String userID,
                                           @Field("pageIndex") int pageIndex,
                                           @Field("pageSize") int pageSize,
                                           @Field("searchContent") String searchContent);


    /*
     * 搜索我的空间。
     */
    @GET("/api/NetDisk/GetNetDistUseInfo")
    Observable<DiskInfoBean> getDist(@Query("userID") String userID, @Query("unitID") String unitID);

    /*
     * 搜索文件夹内容。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/SearchFilesInDir")
    Observable<DiskDirFileBean> searchFilesInDir(@Field("userID") String userID,
                                                 @Field("dirID") String dirID,
                                                 @Field("fileDataSource") int fileDataSource);

    /*
     * 搜索垃圾。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/SearchRecycleBin")
    Observable<DiskDirFileBean> searchRecycleBin(@Field("userID") String userID,
                                                 @Field("searchContent") String searchContent,
                                                 @Field("sortType") String sortType,
                                                 @Field("pageIndex") int pageIndex,
                                                 @Field("pageSize") int pageSize);

    /*
     * 还原垃圾。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/RestoreFiles")
    Observable<JRetrofitBaseBean> restoreFiles(@Field("recordIDs") String recordIDs);

    /*
     * 获取浏览记录。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/SearchMyBrowseRecord")
    Observable<DiskDirFileBean> searchMyBrowseRecord(@Field("userID") String userID,
                                                     @Field("searchContent") String searchContent,
                                                     @Field("sortType") String sortType,
                                                     @Field("pageIndex") int pageIndex,
                                                     @Field("pageSize") int pageSize);

    /*
     * 搜索班级文件。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/SearchSchoolFiles")
    Observable<DiskDirFileBean> searchSchoolFiles(@Field("userID") String userID,
                                                  @Field("dirID") String dirID,
                                                  @Field("fileDataSource") int fileDataSource,
                                                  @Field("searchContent") String searchContent,
                                                  @Field("sortType") String sortType,
                                                  @Field("pageIndex") int pageIndex,
                                                  @Field("pageSize") int pageSize);

    /*
     * 搜索移动文件夹。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/SearchMoveDir2")
    Observable<DiskDirFileBean> searchMoveDir(@Field("userID") String userID,
                                              @Field("dirID") String dirID,
                                              @Field("fileDataSource") int fileDataSource);


    /*
     * 分享文件夹的内容。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/ShareFile")
    Observable<JSimpleResultBean> shareFile(@Field("paramJson") String paramJson);

    /*
     * 搜索我的分享。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/SearchMyShare")
    Observable<DiskDirFileBean> searchMyShare(@Field("userID") String userID,
                                              @Field("searchContent") String searchContent,
                                              @Field("sortType") String sortType,
                                              @Field("pageIndex") int pageIndex,
                                              @Field("pageSize") int pageSize);

    /*
     * 获取分享联系人。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/SearchShareContacts")
    Observable<NoticeAddressBean> searchShareContacts(@Field("userid") String userid,
                                                      @Field("unitID") String unitID);

    /*
     * 搜索分享的部门人员及子部门。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/SearchDepUserAndSonDep")
    Observable<NoticeAddresDepUserAndSonBean> searchDepUserAndSonDep(@Field("id") String id,
                                                                     @Field("type") String type,
                                                                     @Field("unitID") String unitID);

    /*
     * 按关键字搜索网盘文件。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/SearchNetDiskFiles")
    Observable<DiskDirFileBean> fetchNetDiskFileListByKeyword(@Field("userID") String userID,
                                                              @Field("unitID") String unitID,
                                                              @Field("searchContent") String searchContent,
                                                              @Field("pageIndex") int pageIndex,
                                                              @Field("pageSize") int pageSize);

    /*
     * 获取网盘排序条件。
     */
    @GET("/api/NetDisk/GetSortCondition")
    Observable<SortConditionBean> getSortCondition();

    /*
     * 获取目录路径。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/GetDirectoryPath")
    Observable<DirectoryBean> getDirectoryPath(@Field("id") String id,
                                               @Field("fileDataSource") int fileDataSource,
                                               @Field("type") int type);

    /*
     * 新建文件夹。
     */
    @FormUrlEncoded
    @POST("api/NetDisk/CreateNewMyDir")
    Observable<NewDirResultBean> createNewDir(@Field("userID") String userID,
                                              @Field("unitID") String unitID,
                                              @Field("name") String name,
                                              @Field("parentID") String parentID,
                                              @Field("accessType") int accessType,
                                              @Field("fileDataSource") int fileDataSource,
                                              @Field("parentLableID") String parentLableID,
                                              @Field("parentDirectoryPath") String parentDirectoryPath,
                                              @Field("parentDirectoryName") String parentDirectoryName);

    /*
     * 重命名文件或文件夹。
     */
    @FormUrlEncoded
    @POST("api/NetDisk/ReNameMyFileOrDir")
    Observable<JRetrofitBaseBean> renameFile(@Field("id") String id,
                                             @Field("userID") String userID,
                                             @Field("type") String type,
                                             @Field("fileDataSource") int fileDataSource,
                                             @Field("name") String name,
                                             @Field("accessType") int accessType);

    /*
     * 删除文件或文件夹。
     */
    @FormUrlEncoded
    @POST("api/NetDisk/DeleteMyDirOrFile")
    Observable<JRetrofitBaseBean> deleteFile(@Field("userID") String userID,
                                             @Field("unitID") String unitID,
                                             @Field("fileDataSource") int fileDataSource,
                                             @Field("accessType") int accessType,
                                             @Field("fileIDs") String fileIDs,
                                             @Field("dirIDs") String dirIDs);

    /*
     * 移动文件。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/MoveFiles")
    Observable<DiskFileMoveResultBean> moveFiles(@Field("userID") String userID,
                                                 @Field("dirID") String dirID,
                                                 @Field("dirIDs") String dirIDs,
                                                 @Field("fileIDs") String fileIDs,
                                                 @Field("fileDataSource") int fileDataSource,
                                                 @Field("oldFileDataSource") int oldFileDataSource,
                                                 @Field("accessType") int accessType,
                                                 @Field("dirNames") String dirNames,
                                                 @Field("fileNames") String fileNames);

    /*
     * 删除记录。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/DeleteRecords")
    Observable<JSimpleResultBean> deleteRecords(@Field("recordIDs") String recordIDs,
                                                @Field("recordType") int recordType);

    /*
     * 清空记录。
     */
    @FormUrlEncoded
    @POST("api/NetDisk/ClearRecords")
    Observable<JRetrofitBaseBean> clearRecords(@Field("userID") String userID,
                                               @Field("recordType") int recordType);

    /**
     * 保存中央点的地址。
     */
    @FormUrlEncoded
    @POST("api/ElectricFence/SaveElectricFenceConfig")
    Observable<JRetrofitBaseBean> fetchSaveElectricFenceConfigResult(@Field("userID") String userID,
                                                                     @Field("longitude") double longitude,
                                                                     @Field("latitude") double latitude,
                                                                     @Field("radius") int mapRadius);

    /**
     * 保存夜间报警时间段信息。
     */
    @FormUrlEncoded
    @POST("api/ElectricFence/SetAlarmOffTime")
    Observable<JRetrofitBaseBean> fetchSaveElectricFenceAlertsDate(@Field("userID") String userID,
                                                                   @Field("startDate") String startDate,
                                                                   @Field("startTime") String startTime,
                                                                   @Field("endDate") String endDate,
                                                                   @Field("endTime") String endTime);

    /*
     * 更改家校互动背景图。
     */
    @FormUrlEncoded
    @POST("api/ApiClassGroup/ChangeMemoryBackGround")
    Observable<JBackdropResultBean> getBackdropChangeResult(@Field("userID") String userID,
                                                            @Field("memoryBgUrl") String memoryBgUrl,
                                                            @Field("md5code") String md5code,
                                                            @Field("fileName") String fileName,
                                                            @Field("customFileName") String customFileName,
                                                            @Field("fileFormat") String fileFormat,
                                                            @Field("fileSize") long fileSize);

    /*
     * 搜索群成员。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/SearchItemMemberList")
    Observable<SearchItemMemberListBean> searchItemMemberList(@Field("id") String id);

    /*
     * 获取家校互动动态。
     */
    @FormUrlEncoded
    @POST("api/ApiClassGroup/SearchMemory")
    Observable<JFriendsMemoryBean> getEduMemory(@Field("userID") String userID,
                                                @Field("unitID") String unitID,
                                                @Field("memoryID") String memoryID,
                                                @Field("otherID") String otherID,
                                                @Field("labelID") String labelID,
                                                @Field("pageIndex") int pageIndex,
                                                @Field("pageSize") int pageSize,
                                                @Field("isPaging") boolean isPaging);


    /**
     * 发布家校互动。
     */
    @FormUrlEncoded
    @POST("api/ApiClassGroup/SendMemory")
    Observable<JPublishEduMemoryResultBean> getPublishEduMemoryResult(@Field("paramJson") String jsonString);

    /**
     * 查找家校互动标签接口。
     */
    @FormUrlEncoded
    @POST("api/ApiClassGroup/MySelectItem")
    Observable<JFriendsLabelBean> getEduMemoryLabels(@Field("userID") String userID,
                                                     @Field("unitID") String unitID);

    /**
     * 删除家校互动。
     */
    @FormUrlEncoded
    @POST("api/ApiClassGroup/DeleteMemory")
    Observable<JSimpleResultBean> getDeleteEduMemoryResult(@Field("MemoryID") String memoryID);

    /**
     * 获取家校互动发布范围。
     */
    @FormUrlEncoded
    @POST("api/ApiClassGroup/PublishRange")
    Observable<JPrivacyBean> getPrivacyRange(@Field("userID") String userID,
                                             @Field("unitID") String unitID);

    /**
     * 获取部门
     */
    @GET("/api/ApiLoginApi/GetUnitSchoolInfo")
    Observable<GetUnitDepartBean> getUnitSchoolInfo(@Query("unitID") String unitID);

    /**
     * 获取部门
     */
    @GET("/api/ApiLoginApi/GetUnitDepartUserInfo")
    Observable<GetUnitDepartUserBean> getUnitDepartUserInfo(@Query("unitID") String unitID);

    /**
     * 获取部门
     */
    @GET("/api/ApiLoginApi/GetUnitPersonInfo")
    Observable<GetUnitInfoBean> getUnitInfo(@Query("unitID") String unitID,
                                            @Query("employeeID") String employeeID,
                                            @Query("userType") String userType);

    /**
     * 搜索家校群组成员。
     */
    @FormUrlEncoded
    @POST("api/ApiHomeWork/SearchHwCustomGroup")
    Observable<GroupListBean> fetchGroupList(@Field("userID") String userID);

    /**
     * 删除家校群组成员。
     */
    @FormUrlEncoded
    @POST("api/ApiHomeWork/DeleteHwCustomGroup")
    Observable<JRetrofitBaseBean> fetchDeleteGroup(@Field("groupID") String groupID);

    /**
     * 保存家校群组成员。
     */
    @FormUrlEncoded
    @POST("api/ApiHomeWork/SaveHwCustomGroup")
    Observable<GroupSaveResult> fetchSaveGroup(@Field("groupID") String groupID,
                                               @Field("groupName") String groupName,
                                               @Field("userID") String userID,
                                               @Field("userIds") String userIds,
                                               @Field("classBaseID") String classBaseID
    );

    /**
     * 获取专题内的资源。
     */
    @GET("/api/ApiResource/GetResourcesBySpt")
    Observable<SpecialTopicsBean> getResourcesBySpt(@Query("sptID") String sptID,
                                                    @Query("pageIndex") int pageIndex,
                                                    @Query("pageSize") int pageSize);


    /**
     * 获取学年课程。
     */
    @FormUrlEncoded
    @POST("api/ApiHomeWork/SearchAnnualCourses")
    Observable<JAnnualCourseBean> getAnnualCourses(@Field("token") String token,
                                                   @Field("userID") String userID);

    /**
     * 获取搜索的关键词
     */
    @GET("/api/ApiResource/GetResourcesPage2")
    Observable<MExtracurricularBean> getResourcesPage();

    /**
     * 修改个人信息。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/UpdatePersonInfo2")
    Observable<UpdatePersonInfoBean> updatePersonInfo2(@Field("token") String token,
                                                       @Field("userID") String userID,
                                                       @Field("email") String email,
                                                       @Field("cornet") String mobile,
                                                       @Field("sex") String sex,
                                                       @Field("photoPath") String photoPath,
                                                       @Field("address") String address,
                                                       @Field("empName") String empName,
                                                       @Field("md5code") String md5code,
                                                       @Field("fileName") String fileName,
                                                       @Field("customFileName") String customFileName,
                                                       @Field("fileFormat") String fileFormat,
                                                       @Field("fileSize") long fileSize,
                                                       @Field("nationID") String nationID,
                                                       @Field("marriage") String marriage,
                                                       @Field("birthday") String birthday,
                                                       @Field("educationLevelID") String educationLevelID);

    /**
     * 分片上传文件。
     */
    @Multipart
    @POST
    Observable<JAttachmentResultBean> getUploadFileResult(@Url String uploadAddress,
                                                          @Part("md5") RequestBody md5,
                                                          @Part("name") RequestBody name,
                                                          @Part("userid") RequestBody userId,
                                                          @Part("size") RequestBody size,
                                                          @Part("total") RequestBody total,
                                                          @Part("index") RequestBody index,
                                                          @Part MultipartBody.Part file);

    /**
     * 检查网盘权限
     */
    @GET("/api/ApiSystemApi/CheckNetDiskRight")
    Observable<CheckNetDiskBean> checkNetDiskRight(@Query("userType") String userType,
                                                   @Query("unitID") String unitID);

    /**
     * Confirms student data with one form field, paramJson, whose content is a JSON string the
     * caller has already serialized. Retrofit only URL-encodes it, so braces, quotes and colons
     * travel percent-encoded and are decoded back to the same text before the server reads the
     * field. The same single-paramJson shape is used by finishHomeWork, getSendNotice, shareFile,
     * saveOperationLog, pushResource and others, so the structure of the request lives in the
     * caller's serializer, not in this signature. The path has no leading slash, so it is resolved
     * against the base URL's path rather than the host root.
     */
    @FormUrlEncoded
    @POST("api/ApiSchoolMsg/ConfirmStuData")
    Observable<JSimpleResultBean> confirmStuData(@Field("paramJson") String paramJson);

    /**
     * Combines a JSON filter in paramJson with two int paging fields. Ints are turned into decimal
     * text, so pageIndex 2 and pageSize 20 go out as pageIndex=2&pageSize=20, after the paramJson
     * pair, because Retrofit writes fields in parameter order. Keeping paging outside the JSON
     * lets a caller page through one filter by changing only pageIndex and reusing the same
     * paramJson string. The starting index is not fixed by this signature; it is whatever the
     * caller passes, exactly as in the other paged methods that use the same field names. The
     * reply is parsed into TemplateDataListBean.
     */
    @FormUrlEncoded
    @POST("api/ApiSchoolMsg/SearchModelData")
    Observable<TemplateDataListBean> fetchModelData(@Field("paramJson") String paramJson,
                                                    @Field("pageIndex") int pageIndex,
                                                    @Field("pageSize") int pageSize);

    /**
     * Reads the electric fence settings for the user in userID. It is the read side of
     * fetchSaveElectricFenceConfigResult, which writes a centre longitude and latitude as doubles
     * and a radius sent under the wire name radius from the Java parameter mapRadius. It also
     * pairs with fetchSaveElectricFenceAlertsDate, which writes the alarm-off window as four
     * strings. Those doubles are turned into text by Java's Double.toString, so 116.397 goes out
     * as 116.397. A magnitude below 0.001, such as 0.0005, is written in exponent form as 5.0E-4,
     * so the server receives exactly that text.
     */
    @FormUrlEncoded
    @POST("api/ElectricFence/SearchElectricFenceConfig")
    Observable<ElectricFenceConfig> fetchElectricFenceConfig(@Field("userID") String userID);

    /**
     * Fetches the movement track for the user in userID, parsed into StudentMoveTrackBean. userID
     * is the only field sent. The request carries no date, time or count limits, so it has no way
     * to narrow the range of the returned track. Like the other ElectricFence calls, it is a form
     * POST whose path lacks a leading slash. Each subscription to the returned Observable issues a
     * fresh request. A screen that re-subscribes to refresh the track therefore makes a new round
     * trip each time instead of reusing an earlier result.
     */
    @FormUrlEncoded
    @POST("api/ElectricFence/SearchMoveTrack")
    Observable<StudentMoveTrackBean> fetchStudentMoveTrack(@Field("userID") String userID);


    /**
     * Fetches the current location for the user in userID as a StudentLocationBean. It uses the
     * same form POST shape and the same api/ElectricFence prefix as fetchStudentMoveTrack and
     * fetchElectricFenceConfig, and differs only in the endpoint name and the bean the reply is
     * parsed into. If userID is null, Retrofit drops the field instead of sending an empty value.
     * The body is then empty and carries no userID at all. An empty string, by contrast, still
     * sends userID= with no value.
     */
    @FormUrlEncoded
    @POST("api/ElectricFence/SearchStuLocation")
    Observable<StudentLocationBean> fetchStudentLocation(@Field("userID") String userID);

    /**
     * 获得各项消息。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/SearchSMMainPage2")
    Observable<SchoolMsgBean> searchSMMainPage2(@Field("userID") String userID,
                                                @Field("unitID") String unitID);

    /**
     * 获得家校通知-优化
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/SearchOpList")
    Observable<SchoolTopBean> searchOpList(@Field("userID") String userID,
                                           @Field("pageIndex") int pageIndex,
                                           @Field("pageSize") int pageSize);

    /*
     * 获取搜索活跃话题的关键字。
     */
    @FormUrlEncoded
    @POST("/api/ApiResource/SearchHolidaySpt")
    Observable<HotDiscussionBean> searchHolidaySpt(@Field("userID") String userID, @Field("unitID") String unitID);

    /**
     * Lists grades for the unit in unitID, parsed into GradeInfoBean. It is distinct from
     * getGradeByUser, which asks by user with a GET query and returns GradeBean. It is also
     * distinct from searchGradeData, which posts userID, employeeID and unitID and returns
     * GradeResaultData. The three calls return different bean types, so swapping one for another
     * breaks the caller's parsing even where the data looks alike. The path starts with a slash,
     * so it is resolved from the host root rather than under the base URL's path.
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/SearchGrade")
    Observable<GradeInfoBean> searchGrade(@Field("unitID") String unitID);

    /**
     * 获得学情统计表搜索
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/GetStatisticalReport")
    Observable<StatisticalFormBean> getStatisticalReport(@Field("id") String id);

    /**
     * 获取考勤规则列表
     */
    @GET("/api/TchAttendence/GetRuleList")
    Observable<CheckinUseBean> getCheeck(@Query("unitID") String unitID);

    /**
     * 获取我的群组列表。
     */
    @GET("/api/ApiLoginApi/GetClassGroup")
    Observable<GetMyGroupBean> getClassGroup(@Query("employeeID") String employeeID, @Query("unitID") String unitID);

    /**
     * 获取班级群成员信息。
     */
    @GET("/api/ApiLoginApi/GetClassGroupUserInfo")
    Observable<GroupInfomsgBean> getClassGroupInfo(@Query("unitID") String unitID, @Query("classAdjustID") String classAdjustID, @Query("groupType") String groupType);

    /**
     * 获取我的群组列表。
     */
    @GET("/api/ApiLoginApi/GetMyGroup")
    Observable<GetMyGroupBean> getMyGroup(@Query("unitID") String unitID, @Query("userID") String userID);

    /**
     * 获取群成员信息。
     */
    @GET("/api/ApiLoginApi/GetGroupUserInfo")
    Observable<GroupInfomsgBean> getGroupUserInfo(@Query("groupID") String groupID, @Query("groupType") String groupType);

    /**
     * 获取其他用户信息
     */
    @GET("/api/ApiLoginApi/GetOtherUserInfo")
    Observable<OtherUserInfoBean> getOtherUserInfo(@Query("employeeID") String employeeID, @Query("unitID") String unitID, @Query("userType") String userType);

    /**
     * 获取老师列表
     */
    @GET("/api/TchAttendence/GetTeacherList")
    Observable<TeacherBean> getTecherList(@Query("unitID") String unitID);

    @GET("api/TchAttendence/GetAttAdminUserList")
    Observable<AttAdminUserListBean> getAttAdminUserList(@Query("unitID") String unitID);

    /**
     * 获取月考勤状态
     */
    @FormUrlEncoded
    @POST("api/TchAttendence/SearchCalendarStatus")
    Observable<MonthCalendarStatusBean> searchCalendarStatus(@Field("userID") String userID,
                                                             @Field("unitID") String unitID,
                                                             @Field("year") int year,
                                                             @Field("month") int month);

    /**
     * 获取考勤规则详情
     */
    @GET("/api/TchAttendence/GetAttendanceRuleDetail")
    Observable<SaveRuleBean> getRuleDetail(@Query("id") String id);

    /**
     * 获取考勤记录
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/SearchAttendanceRecords")
    Observable<AttendanceRecordsBean> searchAttendanceRecords(@Field("userID") String userID,
                                                              @Field("pageIndex") int pageIndex,
                                                              @Field("pageSize") int pageSize);

    /**
     * 获取异常考勤
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/SearchAttAnomaly")
    Observable<UnusualAttendanceBean> searchAttAnomaly(@Field("userID") String userID,
                                                       @Field("pageIndex") int pageIndex,
                                                       @Field("pageSize") int pageSize);

    /**
     * 获取月考勤统计查询
     */
    @FormUrlEncoded
    @POST("api/TchAttendence/SearchMonthlyStatistics")
    Observable<MonthlyStatisticsBean> searchMonthlyStatistics(@Field("userID") String userID,
                                                              @Field("unitID") String unitID,
                                                              @Field("year") int year,
                                                              @Field("month") int month);

    /*
     * 设置选项。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/SetAppFamilyDetailShow")
    Observable<JSimpleResultBean> setAppFamilyDetailShow(@Field("empID") String empID,
                                                         @Field("isAppFamilyDetailShow") int SetAppFamilyDetailShow);

    /*
     * 作业批阅评语
     */
    @FormUrlEncoded
    @POST("/api/ApiHomeWork/SetComments")
    Observable<JSimpleResultBean> setHomeworkComments(@Field("hwID") String hwID,
                                                      @Field("userID") String userID,
                                                      @Field("comments") String comments,
                                                      @Field("files") String files);

    /*
     * 布置作业-设置阅读
     */
    @FormUrlEncoded
    @POST("/api/ApiHomeWork/SetHomeworkIsRead")
    Observable<JRetrofitBaseBean> setHomeworkIsRead(@Field("hwID") String hwID,
                                                    @Field("userID") String userID);

    /*
     * 布置作业-设置资源阅读
     */
    @FormUrlEncoded
    @POST("/api/ApiHomeWork/UpdateRsReads")
    Observable<JSimpleResultBean> updateRsReads(@Field("userID") String userID,
                                                @Field("hwID") String hwID,
                                                @Field("resourceID") String resourceID);

    /*
     * 获取登录验证码
     */
    @FormUrlEncoded
    @POST("api/ApiLoginApi/GetVerCode")
    Observable<MVerificationResultBean> getVerCodeForGuardian(@Field("phone") String cornet,
                                                              @Field("type") int type,
                                                              @Field("userID") String userID);

    /**
     * 查询家长是否设置了密码
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/CheckHasGuardianPassword")
    Observable<GetParentsHasPwdBean> checkHasGuardianPassword(@Field("userID") String userID);

    /**
     * 验证家长的密码
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/CheckGuardianPassword")
    Observable<JRetrofitBaseBean> checkGuardianPassword(@Field("userID") String userID,
                                                        @Field("passWord") String passWord);

    /**
     * 保存操作日志。
     */
    @FormUrlEncoded
    @POST("/api/ApiSystemApi/SaveOperationLog")
    Observable<JRetrofitBaseBean> saveOperationLog(@Field("paramJson") String paramJson);

    /**
     * 查询是否有新的分享。
     */
    @FormUrlEncoded
    @POST("/api/NetDisk/SearchHasNewShare")
    Observable<JSimpleResultBean> sarchHasNewShare(@Field("userID") String userID);

    /**
     * 获取充值项目。
     */
    @GET("api/ApiLoginApi/GetSMSPayItem")
    Observable<JPricingPackageBean> getPricingPackage(@Query("unitID") String unitID);

    /**
     * 分享微信二维码。
     */
    @GET("/api/ApiSchoolMsg/GetExpandUrl")
    Observable<ResponseBody> getQRUrl(@Query("url") String url);

    /*
     * 扫码登录。
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/QRLoginAuthorize")
    Observable<JSimpleResultBean> qRLoginAuthorize(@Field("userID") String userID,
                                                   @Field("loginCode") String loginCode,
                                                   @Field("phoneType") String phoneType);

    /**
     * 获取支付信息。
     */
    @FormUrlEncoded
    @POST("api/ApiLoginApi/PayMoney")
    Observable<ResponseBody> getPayInfo(@Field("channel") String channel,
                                        @Field("subject") String subject,
                                        @Field("body") String body,
                                        @Field("amount") int amount,
                                        @Field("userID") String userID,
                                        @Field("empName") String empName,
                                        @Field("months") String months);

    /*
     * 上报 token 错误日志。
     */
    @FormUrlEncoded
    @POST("api/ApiLoginApi/WriteTokenErrorLog")
    Observable<JSimpleResultBean> writeTokenErrorLog(@Field("message") String message);

    /**
     * 获取充值项目。
     */
    @FormUrlEncoded
    @POST("api/Pay/SearchPayPackages")
    Observable<SetMealBean> searchPayPackages(@Field("userID") String userID,
                                              @Field("type") int userType,
                                              @Field("payType") int payType);

    /**
     * 充值接口。
     */
    @FormUrlEncoded
    @POST("/api/Pay/Pay")
    Observable<ResponseBody> getorderInfo(@Field("paySys") String paySys,
                                          @Field("subject") String subject,
                                          @Field("body") String body,
                                          @Field("amount") int amount,
                                          @Field("userID") String userID,
                                          @Field("empName") String empName,
                                          @Field("itemIDs") String itemIDs,
                                          @Field("type") int userType);

    /**
     * 获取充值结果。
     */
    @FormUrlEncoded
    @POST("api/Pay/SearchSuccessDataNew")
    Observable<PaymentInfoBean> searchSuccessData(@Field("userID") String userID,
                                                  @Field("orderNumber") String orderNumber);

    /**
     * 回馈服务器客户端支付结果。
     */
    @FormUrlEncoded
    @POST("api/Pay/SetRecordsSuccess")
    Observable<JRetrofitBaseBean> feedBackClientPayResult(@Field("ids") String ids);

    /**
     * 提交动态反馈。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/FeadbackReply")
    Observable<FeedBackResult> feedbackReply(@Field("feedbackID") String feedbackID,
                                             @Field("parentID") String parentID,
                                             @Field("content") String content,
                                             @Field("userID") String userID);

    /**
     * 获取反馈详情。
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/SearchFeedbackDetail")
    Observable<DynamicFeedbackDetailBean> searchFeedbackDetail(@Field("userID") String userID,
                                                               @Field("pageIndex") int pageIndex,
                                                               @Field("pageSize") int pageSize);

    /**
     * 获取欢迎页图片。
     */
    @GET("api/ApiLoginSys/GetWelcomePhoto")
    Observable<WelcomePhotoBean> getWelcomePhoto();


    /**
     * 获取请假类型
     */
    @GET("/api/ApiSchoolMsg/GetLeaveType")
    Observable<LeaveTypeBean> getLeaveType();

    /**
     * 获取常用请假理由
     */
    @GET("/api/ApiSchoolMsg/GetUsualReason")
    Observable<UsualLeaveReasonBean> getUsualReason();

    /**
     * 获取班主任手机号
     */
    @GET("/api/ApiSchoolMsg/GetHeadmasterMobile")
    Observable<HeadmasterMobileBean> getHeadmasterMobile(@Query("userID") String userID);

    /**
     * 获取老师班级公告
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/SearchTchClassNotice")
    Observable<TeacherClassNoticeBean> searchTchClassNotice(@Field("userID") String userID,
                                                            @Field("classAdjustID") String classAdjustID,
                                                            @Field("pageIndex") int pageIndex,
                                                            @Field("pageSize") int pageSize);

    /**
     * 保存考勤规则
     */
    @FormUrlEncoded
    @POST("/api/TchAttendence/SaveRule")
    Observable<ResponseBody> saveule(@Field("paramJson") String paramJson);

    /**
     * 设置默认考勤规则
     */
    @FormUrlEncoded
    @POST("/api/TchAttendence/IsDefaultChange")
    Observable<ResponseBody> getisDefault(@Field("ruleID") String ruleID,
                                          @Field("isDefault") boolean isDefault);


    /**
     * 设置考勤规则是否禁用
     */
    @FormUrlEncoded
    @POST("/api/TchAttendence/IsDisableChange")
    Observable<ResponseBody> getisDisable(@Field("ruleID") String ruleID,
                                          @Field("isDisable") boolean isDisable);

    /**
     * 获取学习首页数据
     */
    @FormUrlEncoded
    @POST("/api/ApiResource/MainPage5")
    Observable<StudyReversionHomeBean> mainPage2(@Field("userID") String userID,
                                                 @Field("unitID") String unitID,
                                                 @Field("gradeID") String gradeID);

    /**
     * 获取学习首页资源
     */
    @FormUrlEncoded
    @POST("/api/ApiResource/SearchMainPageRs")
    Observable<NewStudyRSBean> searchMainPageRs(@Field("userID") String userID,
                                                @Field("unitID") String unitID,
                                                @Field("pageIndex") int pageIndex,
                                                @Field("pageSize") int pageSize,
                                                @Field("paramJson") String paramJson);

    /**
     * 保存家长
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/SaveGuardian")
    Observable<JRetrofitBaseBean> saveGuardian(@Field("id") String id,
                                               @Field("unitID") String unitID,
                                               @Field("stuUserID") String stuUserID,
                                               @Field("linkTel") String linkTel,
                                               @Field("relationTypeID") String relationTypeID,
                                               @Field("relationTypeName") String relationTypeName,
                                               @Field("photoPath") String photoPath,
                                               @Field("isReceiveSMS") int isReceiveSMS,
                                               @Field("fullName") String fullName,
                                               @Field("verCode") String verCode,
                                               @Field("needCheckVerCode") int needCheckVerCode);

    /**
     * 更新家长短信接收选项
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/UpdateSMSOption")
    Observable<JRetrofitBaseBean> updateSMSOption(@Field("id") String id,
                                                  @Field("isReceiveSMS") int isReceiveSMS);

    /**
     * 删除家长
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/DelGuardian")
    Observable<JRetrofitBaseBean> delGuardian(@Field("id") String id);

    /**
     * 删除考勤规则
     */
    @FormUrlEncoded
    @POST("/api/TchAttendence/DeleteRule")
    Observable<ResponseBody> delectrule(@Field("ids") String ids);

    /**
     * 获取未打卡数据
     */
    @FormUrlEncoded
    @POST("api/TchAttendence/SearchAttLog")
    Observable<NonWorkAttendanceLogBean> searchNonWorkAttLog(@Field("userID") String userID,
                                                             @Field("date") String date);

    /**
     * Asks the server to clear attendance data for the user in userID. The reply is parsed only
     * into the base bean type shared by many write calls, with no call-specific payload type. It
     * sits beside fetchWorkAttendanceConfig, which reads the configuration for a given date, and
     * fetchWorkAttendanceSaveResult, which records a punch with a type, a deviceCode and an
     * isConfirm flag. No date or record id is sent here, so the request itself cannot narrow the
     * clear to one day or one record.
     */
    @FormUrlEncoded
    @POST("api/TchAttendence/ClearAttData")
    Observable<JRetrofitBaseBean> fetchWorkAttendanceClearResult(@Field("userID") String userID);

    /**
     * 获取审批列表
     */
    @FormUrlEncoded
    @POST("api/TchAttendence/SearchApprovalList")
    Observable<WorkAttendanceApprovalApplyBean> searchApprovalList(@Field("userID") String userID,
                                                                   @Field("unitID") String unitID,
                                                                   @Field("type") int type,
                                                                   @Field("stateType") String stateType,
                                                                   @Field("pageIndex") int pageIndex,
                                                                   @Field("pageSize") int pageSize);

    /**
     * 审批考勤申请
     */
    @FormUrlEncoded
    @POST("api/TchAttendence/CheckAttendance")
    Observable<JSimpleResultBean> checkAttendance(@Field("userID") String userID,
                                                  @Field("id") String id,
                                                  @Field("state") int state);

    /**
     * 删除审批
     */
    @FormUrlEncoded
    @POST("api/TchAttendence/DeleteApproval")
    Observable<JSimpleResultBean> deleteApproval(@Field("id") String id);

    /**
     * 获取考勤配置
     */
    @FormUrlEncoded
    @POST("api/TchAttendence/SearchAttConfig")
    Observable<WorkAttendanceConfigBean> fetchWorkAttendanceConfig(@Field("userID") String userID,
                                                                   @Field("date") String date);

    /**
     * 保存打卡数据
     */
    @FormUrlEncoded
    @POST("api/TchAttendence/SaveAttData")
    Observable<WorkAttendanceResultBean> fetchWorkAttendanceSaveResult(@Field("userID") String userID,
                                                                       @Field("id") String id,
                                                                       @Field("type") int type,
                                                                       @Field("deviceCode") String deviceCode,
                                                                       @Field("isConfirm") String isConfirm);

    /**
     * 获取待确认的学生信息。
     */
    @FormUrlEncoded
    @POST("api/ApiSchoolMsg/GetConfirmData")
    Observable<InfoConfirmationBean> getConfirmData(@Field("userID") String userID);

    /**
     * 获取信息确认列表。
     */
    @FormUrlEncoded
    @POST("api/ApiSchoolMsg/GetConfirmList")
    Observable<InfoTeaConfirmationBean> getConfirmList(@Field("id") String id, @Field("unitID") String unitID);

    /**
     * 获取回执列表。
     */
    @FormUrlEncoded
    @POST("api/ApiSchoolMsg/SearchReceipt")
    Observable<ReceiptBean> searchReceipt(@Field("userID") String userID,
                                          @Field("pageIndex") int pageIndex,
                                          @Field("pageSize") int pageSize);

    /**
     * 回执反馈
     */
    @FormUrlEncoded
    @POST("api/ApiSchoolMsg/ReceiptFeedback")
    Observable<JRetrofitBaseBean> receiptFeedback(@Field("userID") String userID,
                                                  @Field("faUserID") String faUserID,
                                                  @Field("itemIDs") String itemIDs,
                                                  @Field("remark") String remark);

    /**
     * 请假申请
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/StudentLeave")
    Observable<JSimpleResultBean> applyForStudentLeave(@Field("userID") String userID,
                                                       @Field("faUserID") String faUserID,
                                                       @Field("startDate") String startDate,
                                                       @Field("startTime") String startTime,
                                                       @Field("endDate") String endDate,
                                                       @Field("endTime") String endTime,
                                                       @Field("leaveType") String leaveType,
                                                       @Field("leaveReason") String leaveReason);

    /**
     * 获取请假列表
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/SearchStuLeaveRecords")
    Observable<StuLeaveRecordsBean> searchStuLeaveRecords(@Field("userID") String userID,
                                                          @Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize);

    /**
     * 班主任获取请假记录
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/SearchStuLeaveRecordsForTeacher")
    Observable<LeaveApproveBean> searchStuLeaveRecordsForTeacher(@Field("userID") String userID,
                                                                 @Field("pageIndex") int pageIndex,
                                                                 @Field("pageSize") int pageSize);

    /**
     * 同意请假
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/AgreeLeave")
    Observable<JSimpleResultBean> agreeLeave(@Field("id") String id);

    /**
     * 撤销请假
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/CancelLeave")
    Observable<JSimpleResultBean> cancelLeave(@Field("id") String id);

    /**
     * 获取学生班级公告
     */
    @FormUrlEncoded
    @POST("api/ApiSchoolMsg/SearchStuClassNotice")
    Observable<StudentClassBulletinInfoBean> fetchStudentClassBulletinInfo(@Field("userID") String guardianUserID,
                                                                           @Field("pageIndex") int pageIndex,
                                                                           @Field("pageSize") int pageSize);

    /**
     * 老师突发告知
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/SaveOperateNotice")
    Observable<JSimpleResultBean> sendGradeNotice(@Field("paramJson") String paramJson);

    /**
     * 撤回待阅接口
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/NoticeRevoke")
    Observable<ResponseBody> schoolrecall(@Field("userID") String userID,
                                          @Field("id") String id,
                                          @Field("revokeReason") String revokeReason);


    /**
     * 删除收藏
     */
    @FormUrlEncoded
    @POST("/api/ApiSystemApi/DeleteCollectRecords")
    Observable<ResponseBody> getdeleteCollect(@Field("userID") String userID,
                                              @Field("ids") String ids,
                                              @Field("type") String type);


    /**
     * 获取家长关系类型
     */

    @GET("/api/ApiLoginApi/GetRelationType")
    Observable<GetRelationTypeBean> getguarelation(@Query("userID") String userID);


    /**
     * 获取部门信息
     *
     * @param unitID 单位ID
     */

    @GET("/api/ApiLoginApi/GetUnitDepartmentInfo")
    Observable<DepartmentBean> getdepartment(@Query("unitID") String unitID);


    /**
     * 判断是否收藏
     */

    @FormUrlEncoded
    @POST("/api/ApiLoginApi/IsContactsUser")
    Observable<ResponseBody> getCollectstate(@Field("unitID") String unitID,
                                             @Field("userID") String userID,
                                             @Field("byUnitID") String byUnitID,
                                             @Field("byUserID") String byUserID);

    /**
     * 删除或者收藏
     */
    @FormUrlEncoded
    @POST("/api/ApiLoginApi/SaveContactsUser")
    Observable<ResponseBody> saveContactsUser(@Field("contactsID") String contactsID,
                                              @Field("unitID") String unitID,
                                              @Field("userID") String userID,
                                              @Field("name") String name,
                                              @Field("byUnitID") String byUnitID,
                                              @Field("byUserID") String byUserID,
                                              @Field("byUserType") String byUserType,
                                              @Field("byName") String byName);


    /**
     * 获取支付订单信息
     */
    @FormUrlEncoded
    @POST("/api/Pay/PayMoney")
    Observable<ResponseBody> payMoney(@Field("channel") String channel,
                                      @Field("subject") String subject,
                                      @Field("body") String body,
                                      @Field("amount") int amount,
                                      @Field("userID") String userID,
                                      @Field("empName") String empName,
                                      @Field("itemIDs") String itemIDs,
                                      @Field("type") int userType);

    /**
     * 检查发送通知的权限
     */
    @FormUrlEncoded
    @POST("/api/ApiSchoolMsg/CheckRight")
    Observable<SchoolNoticeRightBean> checkRight(@Field("userID") String userID,
                                                 @Field("unitID") String unitID);

    /**
     * Reads the growth records of the user in userID, parsed into GrowUpHistoryBean. It is the
     * read side of fetchSaveGrowUpRecord. That save call sends height and weight as strings, so
     * whatever the caller formats, for example 132.5 or 132.50, reaches the server verbatim with
     * no numeric check on the client. Its photoPath is a path string and the request carries no
     * image data. This read call takes only userID, so the request has no paging or date range.
     */
    @FormUrlEncoded
    @POST("api/ApiLoginApi/SearchGrowthRecord")
    Observable<GrowUpHistoryBean> fetchGrowUpHistory(@Field("userID") String userID);

    /*
    * 保存成长记录
    * */
    @FormUrlEncoded
    @POST("api/ApiLoginApi/SaveGrowthRecord")
    Observable<JRetrofitBaseBean> fetchSaveGrowUpRecord(@Field("userID") String userID,
                                                        @Field("height") String height,
                                                        @Field("weight") String weight,
                                                        @Field("photoPath") String photoPath);

    /**
     * 获取移动办公模块菜单。
     */
    @FormUrlEncoded
    @POST("api/ApiMobileOffice/searchMobileModuleRight2")
    Observable<MWorkAppMenuBean> fetchOfficeMenu(@Field("userID") String userID,
                                                 @Field("unitID") String unitID,
                                                 @Field("userType") String userType,
                                                 @Field("loginName") String loginName,
                                                 @Field("loginParentName") String loginParentName,
                                                 @Field("parentID") String parentID);

    /**
     * 获取自定义入口。
     */
    @GET("api/ApiLoginApi/GetCustomizeMenu4")
    Observable<JCustomEntranceBean> getCustomEntrance(@Query("userID") String userID,
                                                      @Query("userType") String userType,
                                                      @Query("unitID") String unitID);

    /**
     * 设置我的模块。
     */
    @FormUrlEncoded
    @POST("api/ApiMobileOffice/saveEdit")
    Observable<JRetrofitBaseBean> saveAppMoudleEdit(@Field("userID") String userID,
                                                    @Field("sortedIDs") String sortedIDs,
                                                    @Field("ids") String ids
    );

    /**
     * 记录模块点击。
     */
    @FormUrlEncoded
    @POST("/api/ApiMobileOffice/SaveModelOperationLog")
    Observable<JRetrofitBaseBean> updateModuleClicks(@Field("userID") String userID,
                                                     @Field("id") String id
    );

    /**
     * 保存模块排序。
     */
    @FormUrlEncoded
    @POST("/api/ApiMobileOffice/SaveSort")
    Observable<JSimpleResultBean> saveAppSort(@Field("userID") String userID,
                                              @Field("sortedIDs") String sortedIDs
    );

    /**
     * 搜索我能使用的移动端模块。
     */
    @FormUrlEncoded
    @POST("api/ApiMobileOffice/SearchDeletedModule")
    Observable<MWorkAppMenuBean> searchAddModule(@Field("userID") String userID);

    /**
     * 获取学生作业资源
     */
    @FormUrlEncoded
    @POST("/api/ApiHomeWork/SearchStuHwRs")
    Observable<MFinishHomeWorkFdBean> finishHomeWorkFd(@Field("hwID") String hwID,
                                                       @Field("userID") String userID);

    /**
     * 获取学生作业资源
     */
    @FormUrlEncoded
    @POST("/api/ApiHomeWork/SearchStuHwRs")
    Observable<ApprovalHWDetailBean> finishHomeWorkFd2(@Field("hwID") String hwID,
                                                       @Field("userID") String userID);

    /**
     * 获取作业详情
     */
    @FormUrlEncoded
    @POST("api/ApiHomeWork/SearchHomeWorkDetail")
    Observable<HomeworkDetailBean> getHomeWorkDetails2(@Field("id") String id,
                                                       @Field("userID") String userID);

    /**
     * 提交审批
     */
    @FormUrlEncoded
    @POST("api/TchAttendence/SubmitAttApproval")
    Observable<JSimpleResultBean> submitAttApproval(@Field("paramJson") String jsonParam);

    /*
    * 添加紧急联系人
    * */
    @FormUrlEncoded
    @POST("api/ApiSystemApi/AddEmergencyContact")
    Observable<AddEmergencyContactResultBean> addEmergencyContact(@Field("userID") String userID,
                                                                  @Field("name") String name,
                                                                  @Field("mobile") String mobile);

    /*
    * 删除紧急联系人
    * */
    @FormUrlEncoded
    @POST("api/ApiSystemApi/DeleteEmergencyContact")
    Observable<JRetrofitBaseBean> deleteEmergencyContact(@Field("id") String id);

    /*
    * 绑定卡
    * */
    @FormUrlEncoded
    @POST("api/ApiSystemApi/BindCard")
    Observable<BindCardResultBean> bindCard(@Field("userID") String userID,
                                            @Field("carNo") String carNo,
                                            @Field("imei") String imei);

    /*
    * 挂失
    * */
    @FormUrlEncoded
    @POST("api/ApiSystemApi/ReportLoss")
    Observable<JRetrofitBaseBean> reportLoss(@Field("userID") String userID);

    /*
    * 获取一卡通基础数据
    * */
    @FormUrlEncoded
    @POST("api/ApiSystemApi/SearchOneCardBaseData")
    Observable<MetroCardBaseDataBean> searchOneCardBaseData(@Field("userID") String userID);

    /*
    * 获取一卡通信息
    * */
    @FormUrlEncoded
    @POST("api/ApiSystemApi/SearchOneCardInfo")
    Observable<MetroCardInfoBean> searchOneCardInfo(@Field("userID") String userID);

    /**
     * Pushes resources using a single paramJson field. Recipients, resource ids and any options
     * all sit inside the caller's JSON string, and nothing in this signature constrains them. The
     * reply is parsed into PushResultBean. searchPushObject returns the possible targets for a
     * user and unit, and searchPushRecords pages through the push history. This method is the only
     * one of the three that writes. Each subscription sends the push again, so a caller that
     * subscribes twice to the same Observable sends two pushes.
     */
    @FormUrlEncoded
    @POST("api/ApiResource/PushResource")
    Observable<PushResultBean> pushResource(@Field("paramJson") String paramJson);

    /**
     * Pages through push history for a user within a unit, parsed into PushHistoryBean. pageIndex
     * and pageSize are ints sent as decimal text. For example, pageIndex=3&pageSize=10 asks for
     * the third page of ten if indexing starts at one. Both userID and unitID are sent, so the
     * request names the pair and not the user alone. Each subscription repeats the request, so a
     * list that reloads by re-subscribing fetches the current page again instead of reusing an
     * earlier result.
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchPushRecords")
    Observable<PushHistoryBean> searchPushRecords(@Field("userID") String userID,
                                                  @Field("unitID") String unitID,
                                                  @Field("pageIndex") int pageIndex,
                                                  @Field("pageSize") int pageSize);

    /**
     * Fetches the push targets available to a user within a unit as a PushObjectBean. It carries
     * the same userID and unitID pair as searchPushRecords but no paging fields, so the whole
     * target set comes back in one reply. Nothing here links the reply to pushResource. That call
     * takes only a paramJson string, so a caller that pushes to targets chosen from this bean has
     * to write them into its own JSON.
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchPushObject")
    Observable<PushObjectBean> searchPushObject(@Field("userID") String userID,
                                                @Field("unitID") String unitID);

    /**
     * Loads StuPageDefaultDataBean using three identifiers: userID, employeeID and unitID.
     * searchGradeData takes exactly the same three fields in the same order, so both can be called
     * with one set of values. On the wire each value travels under its annotation name. Renaming a
     * Java parameter therefore changes nothing the server receives, but changing an annotation
     * string such as employeeID changes the field name in the body.
     */
    @FormUrlEncoded
    @POST("api/ApiResource/StuMainPageDefaultData")
    Observable<StuPageDefaultDataBean> stuMainPageDefaultData(@Field("userID") String userID,
                                                              @Field("employeeID") String employeeID,
                                                              @Field("unitID") String unitID);

    /**
     * Fetches grade data, parsed into GradeResaultData, with the same userID, employeeID and
     * unitID fields as stuMainPageDefaultData. searchSubjectCatalog takes a gradeAdjustID, a
     * sectionCode and a booksCode, and none of these are sent here. This call therefore identifies
     * the user and unit but narrows nothing by grade, section or book. A null in any of the three
     * fields drops that field from the body, so the server receives only the pairs that are
     * non-null.
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchGradeData")
    Observable<GradeResaultData> searchGradeData(@Field("userID") String userID,
                                                 @Field("employeeID") String employeeID,
                                                 @Field("unitID") String unitID);

    /**
     * Fetches a subject catalog narrowed by grade, section and book, parsed into
     * SubjectCatalogResaultBean. gradeAdjustID, sectionCode and booksCode are plain strings with
     * no client-side checks. A null one is dropped from the body, while an empty string is sent as
     * a field with no value, so the two cases produce different requests. fetchTeachingChapter,
     * fetchTeachingTitle and searchTchMainPageRs use sectionCode and booksCode under the same wire
     * names.
     */
    @FormUrlEncoded
    @POST("api/ApiResource/SearchSubjectCatalog")
    Observable<SubjectCatalogResaultBean> searchSubjectCatalog(@Field("userID") String userID,
                                                               @Field("unitID") String unitID,
                                                               @Field("gradeAdjustID") String gradeAdjustID,
                                                               @Field("sectionCode") String sectionCode,
                                                               @Field("booksCode") String booksCode);

    /**
     * Fetches TchMainPageBaseBean for a user within a unit, using only userID and unitID. It sends
     * no grade, subject or paging fields. searchTchMainPageRs pages through resources with
     * subjectCode, sectionCode, booksCode, materialCode, isBSCatalog and courseCatalogID. This
     * call sends none of those, so its request is not narrowed by any of them. The path has no
     * leading slash, like the other api/ApiResource calls in this group.
     */
    @FormUrlEncoded
    @POST("api/ApiResource/TchMainPageBaseData")
    Observable<TchMainPageBaseBean> fetchTchMainPageBaseData(@Field("userID") String userID,
                                                             @Field("unitID") String unitID);

    /**
     * This is a GET with no parameters at all. Nothing in the request identifies the user or the
     * unit, so any such context has to come from outside this signature. Because the Observable
     * runs the request on each subscription, a caller that wants the data once per session has to
     * keep the NoticePageDataBean itself rather than subscribing again.
     */
    @GET("api/ApiResource/GetNoticePageData")
    Observable<NoticePageDataBean> getNoticePageData();//年级页面

    /**
     * Fetches resources of one special topic, passing topNum as a String. The value is sent
     * exactly as given, so the caller supplies numeric text such as 5. An empty string still sends
     * topNum with no value, while null drops the field. getSpecialTopicRsSearch reaches a related
     * endpoint but adds a chapter id, a keyword and paging. It also returns a different bean type,
     * YSearchSpecialTopicRsBean, so the two replies are parsed differently.
     */
    @FormUrlEncoded
    @POST("/api/ApiResource/SearchSpecialTopicRs")
    Observable<YSpecialTopicRsBean> getSpecialTopicRs(@Field("specialTopicID") String specialTopicID,
                                                      @Field("topNum") String topNum);

    /**
     * This is a GET with unitID as a query parameter, so the request becomes
     * GetSptCategory?unitID=value under the base URL's path, because the path has no leading
     * slash. The reply is parsed into CategoryBean. It sends no category, section, subject, grade
     * or paging fields. searchSptTopicList, by contrast, posts a categoryID together with section,
     * subject and grade codes and int paging.
     */
    @GET("api/ApiResource/GetSptCategory")
    Observable<CategoryBean> getSptCategory(@Query("unitID") String unitID);//获取资源搜索首页

    /**
     * Looks up one resource by id and returns a FileResourceInfoBean. getResourceDataByPath
     * returns the same bean type for a lookup by path, so one handler can serve both replies. Both
     * are GET requests with a single query parameter and no leading slash. The id is
     * percent-encoded by Retrofit as a query value.
     */
    @GET("api/ApiResource/GetResourceData")
    Observable<FileResourceInfoBean> getResourceData(@Query("id") String id);

    /**
     * Looks up a resource by its path rather than its id. The path goes in a query parameter,
     * which Retrofit percent-encodes itself, so the caller passes the raw path. Passing an already
     * encoded path encodes its percent signs again, so %20 becomes %2520 and the server receives a
     * different string from the one intended.
     */
    @GET("api/ApiResource/GetResourceDataByPath")
    Observable<FileResourceInfoBean> getResourceDataByPath(@Query("path") String path);

    /**
     * Searches inside a special topic by chapter and keyword. Unlike most paged calls here,
     * pageIndex and pageSize are Strings, so the values are never checked as numbers on the
     * client. A caller passing 1 and 20 sends pageIndex=1&pageSize=20, while a stray space or an
     * empty string is sent as is. The keyword field is spelled searchKeyWord with a capital W on
     * the wire, unlike searchKeyword in searchResourceByKeyword. The body always uses exactly the
     * annotation spelling.
     */
    @FormUrlEncoded
    @POST("/api/ApiResource/SearchSpecialTopicChapterRs")
    Observable<YSearchSpecialTopicRsBean> getSpecialTopicRsSearch(@Field("specialTopicID") String specialTopicID,
                                                                  @Field("sptChapterID") String sptChapterID,
                                                                  @Field("searchKeyWord") String searchKeyWord,
                                                                  @Field("pageIndex") String pageIndex,
                                                                  @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("api/ApiSystemApi/GetUploadSetting")
    Observable<JUploadSettingsBean> fetchUploadSettings(@Field("unitID") String unitID);

    /**
     * Pages through the memory feed of one user by GET, appending userID, pageIndex and pageSize
     * as query parameters, for example ?userID=u1&pageIndex=1&pageSize=20. It returns the same
     * JFriendsMemoryBean as getEduMemory. That call is a form POST with extra fields such as
     * unitID, memoryID, otherID, labelID and an isPaging boolean. Both replies share one bean type
     * even though the requests are built differently.
     */
    @GET("api/ApiClassGroup/SearchMyMemory")
    Observable<JFriendsMemoryBean> fetchUserEduInfo(@Query("userID") String userID,
                                                    @Query("pageIndex") int pageIndex,
                                                    @Query("pageSize") int pageSize);

    /**
     * Registers an uploaded file in the net disk. Several Java names differ from their wire names:
     * md5Code is sent as md5code and fileLength as fileSize. fileSize is a long, so sizes above
     * 2 GB still go out intact, for example 5242880 is sent as fileSize=5242880. The same md5code
     * field name is used by fetchFileExistInfo, getBackdropChangeResult and updatePersonInfo2.
     */
    @FormUrlEncoded
    @POST("api/NetDisk/UploadMyFile")
    Observable<DiskFileUploadResultBean> fetchUploadFile(@Field("unitID") String unitID,
                                                         @Field("userID") String userID,
                                                         @Field("dirID") String dirID,
                                                         @Field("fileDataSource") int fileDataSource,
                                                         @Field("accessType") int accessType,
                                                         @Field("customFileName") String customFileName,
                                                         @Field("timeLength") String timeLength,
                                                         @Field("md5code") String md5Code,
                                                         @Field("fileFormat") String fileFormat,
                                                         @Field("fileSize") long fileLength,
                                                         @Field("filePath") String filePath,
                                                         @Field("resourcesType") int resourcesType);


    /**
     * Checks by content hash whether a file already exists, sending only the md5code field.
     * fetchUploadFile uses the same wire name, so the same hash string can be passed to both. The
     * string is sent as given. A digest formatted differently in the two calls, for example
     * upper-case versus lower-case hex, makes the two requests carry different strings.
     */
    @FormUrlEncoded
    @POST("api/ApiSystemApi/CheckFile")
    Observable<JFileExistBean> fetchFileExistInfo(@Field("md5code") String md5Code);

    /**
     * Asks the server for its current time with a parameterless GET, parsed into
     * JServerTimeMillisBean. The reply takes time to arrive, so the value it holds is already
     * older than the moment the caller reads it, by about the network delay. A caller comparing it
     * with the device clock has to allow for that round trip.
     */
    @GET("api/ApiLoginApi/GetDateTime")
    Observable<JServerTimeMillisBean> fetchServerTimeMillis();

    /**
     * Fetches an instant messaging token for the user in userID, parsed into MIMTokenBean. It is
     * separate from fetchNewToken, which is a GET with loginName, password, userID and childUserID
     * that returns TokenBean. The two tokens come from different endpoints and are typed
     * differently. All the IM calls in this group use paths under /api/IM with a leading slash, so
     * they resolve from the host root.
     */
    @FormUrlEncoded
    @POST("/api/IM/GetToken")
    Observable<MIMTokenBean> getIMToken(@Field("userID") String userID);

    /**
     * Lists the IM groups of the user in userID as a GroupInfoBean. The request names a user, not
     * a group. Members of one group come from queryGroupMember, which is keyed by groupID. Showing
     * several groups with their members therefore takes this call plus one queryGroupMember call
     * per group.
     */
    @FormUrlEncoded
    @POST("/api/IM/GetGroupList")
    Observable<GroupInfoBean> getIMGroupList(@Field("userID") String userID);

    /**
     * Creates an IM group. userIds is a List, which Retrofit expands into one userIds pair per
     * non-null element, so a, b, c becomes userIds=a&userIds=b&userIds=c. An empty list sends no
     * userIds field at all, and null elements are skipped. groupID is supplied by the caller, and
     * groupType is an int sent as decimal text. The reply is parsed into CreateGroupResultBean,
     * unlike the JSimpleResultBean of the other group changes.
     */
    @FormUrlEncoded
    @POST("/api/IM/CreateGroup")
    Observable<CreateGroupResultBean> createIMGroup(@Field("userID") String userID,
                                                    @Field("groupID") String groupID,
                                                    @Field("userIds") List<String> userIds,
                                                    @Field("groupName") String groupName,
                                                    @Field("groupType") int groupType);

    /**
     * Adds the users in userIds to an existing group, sending userID and groupName alongside. The
     * list again becomes one userIds pair per element, so adding two members sends userIds twice.
     * The list is the first parameter here but the third in createIMGroup. Only field names carry
     * meaning on the wire, so the two bodies hold the same pairs in a different order.
     */
    @FormUrlEncoded
    @POST("/api/IM/JoinGroup")
    Observable<JSimpleResultBean> joinIMGroup(@Field("userIds") List<String> userIds,
                                              @Field("groupID") String groupID,
                                              @Field("userID") String userID,
                                              @Field("groupName") String groupName);

    /**
     * Updates a group, sending only groupID and groupName, so the name is the only group detail
     * this request carries. Membership changes go through joinIMGroup and quitIMGroup instead. A
     * null groupName drops that field rather than sending an empty name, which leaves the body
     * with groupID alone.
     */
    @FormUrlEncoded
    @POST("/api/IM/RefreshGroupInfo")
    Observable<JSimpleResultBean> refreshGroupInfo(@Field("groupID") String groupID,
                                                   @Field("groupName") String groupName);

    /**
     * Removes users from a group. quitType is an int whose values are not defined in this
     * interface. userIds is expanded into one pair per element, as in createIMGroup, so one user
     * or several users can be named in a single call. groupName and the acting userID are sent as
     * well.
     */
    @FormUrlEncoded
    @POST("/api/IM/QuitGroup")
    Observable<JSimpleResultBean> quitIMGroup(@Field("userID") String userID,
                                              @Field("quitType") int quitType,
                                              @Field("userIds") List<String> userIds,
                                              @Field("groupID") String groupID,
                                              @Field("groupName") String groupName);

    /**
     * Dismisses a group, sending the acting user's userID and the groupID. Unlike quitIMGroup, it
     * carries no member list and no type, so the request names no individual members. The reply is
     * parsed only into JSimpleResultBean.
     */
    @FormUrlEncoded
    @POST("/api/IM/DismissGroup")
    Observable<JSimpleResultBean> dismissIMGroup(@Field("userID") String userID,
                                                 @Field("groupID") String groupID);

    /**
     * Sends a private IM message. toUserId is a List, so each recipient becomes its own toUserId
     * pair and one call can address several users. An empty list sends no recipient field. content
     * and objectName are plain strings, so any structured message body has to be serialized by the
     * caller into content. Form encoding uses UTF-8, so spaces, newlines and non-ASCII text such
     * as Chinese characters are percent-encoded in the body.
     */
    @FormUrlEncoded
    @POST("/api/IM/SendMessagePrivate")
    Observable<IMMessageSendResultBean> sendMessagePrivate(@Field("fromUserId") String fromUserId,
                                                           @Field("toUserId") List<String> toUserId,
                                                           @Field("content") String content,
                                                           @Field("objectName") String objectName);

    /**
     * Sends a message to groups, mirroring sendMessagePrivate. It uses the same fromUserId,
     * content and objectName fields, with toGroupId expanded into one pair per id, so g1, g2 is
     * sent as toGroupId=g1&toGroupId=g2. Both calls parse the reply into IMMessageSendResultBean,
     * so one result handler can serve them both.
     */
    @FormUrlEncoded
    @POST("/api/IM/SendMessageGroup")
    Observable<IMMessageSendResultBean> sendMessageGroup(@Field("fromUserId") String fromUserId,
                                                         @Field("toGroupId") List<String> toGroupId,
                                                         @Field("content") String content,
                                                         @Field("objectName") String objectName);

    /**
     * Lists members of the group in groupID as a GroupUserInfoBean. groupID is its only field, so
     * a null value leaves the form body empty. getGroupUserInfo and getClassGroupInfo are GET
     * calls on other endpoints that return GroupInfomsgBean. Their replies do not share a type
     * with this one.
     */
    @FormUrlEncoded
    @POST("/api/IM/QueryGroupMember")
    Observable<GroupUserInfoBean> queryGroupMember(@Field("groupID") String groupID);

    /**
     * Sets the announcement of the group in groupID to content. content is URL-encoded like any
     * form field, so line breaks and other special characters travel encoded and are decoded back
     * to the same text. An empty string sends the field with no value, while null omits it, so
     * these two cases reach the server as different requests.
     */
    @FormUrlEncoded
    @POST("/api/IM/ModifyGroupAnnouncement")
    Observable<JSimpleResultBean> modifyGroupAnnouncement(@Field("groupID") String groupID,
                                                          @Field("content") String content
    );
}
