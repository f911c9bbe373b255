package com.evnevo.edu.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.zallalin.demo.schoolletter.activity.LittleHelperActivity;
import com.zallalin.demo.schoolletter.activity.StudentLetterOfReditActivity;
import com.zallalin.demo.schoolletter.activity.TeacherLetterOfReditActivity;
import com.zallalin.demo.schoolletter.activity.tools.JColorUtils;
import com.zallalin.demo.task.activity.YTeacherJobDetailsActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.app.IMConstants;
import com.evnevo.edu.fragment.SchoolMsgFragment;
import com.evnevo.edu.fragment.StudentHomeworkMainFragment;
import com.evnevo.edu.help.SubmitUtil;
import com.evnevo.edu.holder.JSchoolMsgHolder;
import com.evnevo.edu.module.bean.GroupUserInfoBean;
import com.evnevo.edu.module.bean.JSearchSMMainPageBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.bulletin.ReceiptListActivity;
import com.evnevo.edu.ui.bulletin.StudentClassBulletinListActivity;
import com.evnevo.edu.ui.bulletin.TeacherClassBulletinListActivity;
import com.evnevo.edu.ui.checkingin.CheckingInActivity;
import com.evnevo.edu.ui.checkingin.UnusualAttendanceActivity;
import com.evnevo.edu.ui.dynamicfeedback.DynamicFeedbackActivity;
import com.evnevo.edu.ui.homework_submit.HomeworkDetailActivity;
import com.evnevo.edu.ui.homework_submit.HomeworkSubmitActivity;
import com.evnevo.edu.ui.homework_submit.nav.HomeworkDetailBean;
import com.evnevo.edu.ui.leaveapplication.SearchStuLeaveRecordsActivity;
import com.evnevo.edu.ui.moudle_im.ConversationActivity;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.ConversationCacheBean;
import com.evnevo.edu.ui.reset.account.InfoTeaConfirmationActivity;
import com.evnevo.edu.ui.schooltop.MOperationActivity;
import com.evnevo.edu.ui.template.TemplateActivity;
import com.evnevo.edu.ui.workattendance.WorkAttendanceApprovalActivity;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.MIMDBUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.ShortcutBadgerUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.utils.groupIM.DensityUtils;
import com.evnevo.edu.view.SynthesizedImageView;
import com.evnevo.edu.view.swipeMenuView.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * Adapter for the school message list. One list mixes server entries, cached IM conversations
 * (dataType 99) and entries made here: a homework placeholder whose isHaveMsg is set, and the
 * reading entry (type 18). Row clicks from every holder come back to OnSchoolMsgHolderClick.
 */
public class JSchoolMsgAdapter extends SwipeMenuAdapter<JSchoolMsgHolder> implements JSchoolMsgHolder.OnSchoolMsgHolderClickListener {
    private List<JSearchSMMainPageBean.DataBean> schoolMsg = Lists.newArrayList();
    private Map<Integer, Boolean> isHaveNotice = Maps.newHashMap();
    private Activity activity;
    private SchoolMsgFragment schoolMsgFragment;
    private AppCompatTextView schoolMsgCount;
    private int allCount = 0;

    public JSchoolMsgAdapter(Activity activity, SchoolMsgFragment schoolMsgFragment, AppCompatTextView schoolMsgCount) {
        super();
        this.activity = activity;
        this.schoolMsgFragment = schoolMsgFragment;
        this.schoolMsgCount = schoolMsgCount;
    }

    public List<JSearchSMMainPageBean.DataBean> getSchoolMsg() {
        return schoolMsg;
    }

    /**
     * Sums every row's numeric newCount. Null or empty values are skipped, and a non-numeric
     * value throws NumberFormatException. Example: counts "3", null, "2" give allCount 5.
     */
    private void culAllCount() {
        allCount = 0;
        for (int i = 0; i < schoolMsg.size(); i++) {
            if (!TextUtils.isEmpty(schoolMsg.get(i).getNewCount()))
                allCount += Integer.parseInt(schoolMsg.get(i).getNewCount());
        }
    }

    //根据数据重设学校消息
    public void resetSchoolMsg(List<JSearchSMMainPageBean.DataBean> schoolMsgBeans) {
        // A null or empty list leaves the current rows, counts and views unchanged.
        if (null != schoolMsgBeans && schoolMsgBeans.size() > 0) {
            int size = schoolMsgBeans.size();
            boolean mPrepareAdd = true;
            // The walk goes from the end so that removing an entry never shifts an entry that has
            // not been checked yet.
            for (int i = size - 1; i >= 0; i--) {
                int dataType = schoolMsgBeans.get(i).getDataType();
                // Server types above 9, plus type 7, are dropped unless the role keeps them.
                // Students keep 12 and 13. Other accounts keep 11, 14, 15, 16 and 17. Everything
                // else in that range is removed, so a student never sees 11 and a teacher never
                // sees 13. The caller's list is modified in place.
                if (dataType > 9 || dataType == 7) {
                    if (dataType == 12 || dataType == 13) {
                        if (RoleUtils.isStudentAccount()) continue;
                    }
                    if (dataType == 11 || dataType == 14) {
                        if (!RoleUtils.isStudentAccount()) continue;
                    }
                    if (dataType == 15 || dataType == 16 || dataType == 17) {
                        if (!RoleUtils.isStudentAccount()) continue;
                    }
                    schoolMsgBeans.remove(schoolMsgBeans.get(i));
                }
            }
            allCount = 0;
            schoolMsg.clear();

            // With no scheduler, the sort and subscribe run synchronously on this thread, so
            // schoolMsg is filled before the next line. Rows are ordered newest first by comparing
            // the createDate strings. That gives time order only while every date uses the same
            // "yyyy-MM-dd HH:mm:ss" layout. Every entry needs a non-null createDate.
            Observable.from(schoolMsgBeans)
                    .toSortedList((dataBean, dataBean2) -> dataBean2.getCreateDate().compareTo(dataBean.getCreateDate()))
                    .subscribe(dataBeans -> schoolMsg.addAll(dataBeans));

            //查询缓存的IM会话，比对、增加数据
            getIMConversationToAdd();

            isHaveNotice = Maps.newHashMap();

            //判断是否包含作业的入口，没有则添加
            for (int i = 0; i < schoolMsg.size(); i++) {
                if (schoolMsg.get(i).getDataType() == 2) {
                    mPrepareAdd = false;
                    break;
                }
            }
            // When no type-2 row exists, a placeholder is appended. Its non-empty isHaveMsg makes
            // onBindViewHolder draw the empty-homework layout instead of a message row. Education
            // bureau accounts get neither this placeholder nor the reading entry.
            if (mPrepareAdd && !RoleUtils.isEducationBureau()) {
                JSearchSMMainPageBean.DataBean dataBean = new JSearchSMMainPageBean.DataBean();
                dataBean.setIsHaveMsg("2");
                dataBean.setDataType(2);
                schoolMsg.add(dataBean);
            }

            //添加精英阅读入口
            if (!RoleUtils.isEducationBureau()) {
                // The reading entry is always appended last, after any placeholder. Its count "0"
                // adds nothing to allCount and hides its badge when bound.
                JSearchSMMainPageBean.DataBean dataBean = new JSearchSMMainPageBean.DataBean();
                dataBean.setDataType(18);
                dataBean.setContent("通过阅读培育改变世界的精英");
                dataBean.setNewCount("0");
                schoolMsg.add(dataBean);
            }

            // Every position starts without a notice. onBindViewHolder overwrites the value when
            // the row is bound, so a row that was never bound reports false on click.
            for (int i = 0; i < schoolMsg.size(); i++) {
                isHaveNotice.put(i, false);
            }

            culAllCount();

            notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(activity).inflate(
                R.layout.school_letter_adapter_item, parent, false);
    }

    @Override
    public JSchoolMsgHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new JSchoolMsgHolder(realContentView, JSchoolMsgAdapter.this);
    }

    @Override
    public void onBindViewHolder(JSchoolMsgHolder holder, final int position) {

        // Holders are recycled, and only homework rows with an attachment set a left drawable.
        // Clearing it first keeps that icon from showing on other rows.
        holder.schoolContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        JSearchSMMainPageBean.DataBean course = schoolMsg.get(position);

        // Only IM rows in notify state 0 show the no-disturb icon, so it is hidden before every
        // bind.
        holder.ivNoDisturbing.setVisibility(View.GONE);
        // Only IM rows show iconnumber in place of imgIcon or hide the time, so every bind starts
        // from the ordinary row's views.
        holder.imgIcon.setVisibility(View.VISIBLE);
        holder.iconnumber.setVisibility(View.GONE);
        holder.schoolTime.setVisibility(View.VISIBLE);

        holder.course = course;

        // This branch is taken only by the placeholder built in resetSchoolMsg. The texts are set
        // only for students. The click casts the activity to MainActivity, so the adapter must be
        // hosted there.
        if (!TextUtils.isEmpty(course.getIsHaveMsg())) {
            holder.haveHomework.setVisibility(View.VISIBLE);
            holder.head.setVisibility(View.GONE);
            holder.homeWorkHead.setImageResource(R.drawable.portrait_color_normal);
            if (RoleUtils.isStudentAccount()) {
                holder.homeWorkTitle.setText("作业");
                holder.homeWorkContent.setText("老师还没布置作业，去");
                holder.goToHomeWork.setText("作业本");
                holder.homeWorkContentEnd.setText("看看");
            }
            holder.goToHomeWork.setOnClickListener(v -> {
                ((MainActivity) activity).gotoHomeWork();
            });
        } else {
            int modelType = course.getModelType();
            // Rows with a positive modelType take their title, content, photo and time straight
            // from the bean. Only badgeType 1 shows the badge.
            if (modelType > 0) {
                holder.haveHomework.setVisibility(View.GONE);
                holder.haveNotice.setText(TextUtils.isEmpty(course.getNewCount()) ? "" : course.getNewCount());
                holder.head.setVisibility(View.VISIBLE);
                holder.schoolName.setText(course.getTitle());
                holder.schoolContent.setText(course.getContent());
                holder.schoolTime.setText(YTimeUtils.getTimeUtils(course.getCreateDate()));
                RedPointUtils.setPortrait(activity, course.getPhotoPath(), course.getTitle(), holder.imgIcon, holder.firstName);
                if (course.getBadgeType() == 1) {
                    holder.rlHaveNotice.setVisibility(View.VISIBLE);
                    isHaveNotice.put(position, true);
                } else {
                    holder.rlHaveNotice.setVisibility(View.INVISIBLE);
                    isHaveNotice.put(position, false);
                }
            } else {
                holder.haveHomework.setVisibility(View.GONE);
                holder.head.setVisibility(View.VISIBLE);
                holder.haveNotice.setText(course.getNewCount());
                // The launcher badge and the header count are refreshed on every bind of an
                // ordinary row. The header count is hidden when the total is 0.
                ShortcutBadgerUtils.schoolMsgChange(allCount);

                schoolMsgCount.setText(String.valueOf(allCount));

                if (allCount == 0) {
                    schoolMsgCount.setVisibility(View.GONE);
                } else {
                    schoolMsgCount.setVisibility(View.VISIBLE);
                }

                // Only the exact string "0" hides the badge; any other count shows it.
                if (course.getNewCount().equals("0")) {
                    holder.rlHaveNotice.setVisibility(View.INVISIBLE);
                    isHaveNotice.put(position, false);
                } else {
                    holder.rlHaveNotice.setVisibility(View.VISIBLE);
                    isHaveNotice.put(position, true);
                }

                // The two lines after this switch run for every type. They overwrite the time and
                // content that individual cases set.
                switch (course.getDataType()) {
                    case 0:
                        holder.firstName.setText("");
                        holder.hwNotice.setVisibility(View.GONE);
                        Glide.with(activity).load(R.mipmap.little_helper).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                        holder.schoolName.setText("小助手");
                        break;
                    case 1:
                        holder.firstName.setText("");
                        holder.hwNotice.setVisibility(View.GONE);
                        if (!RoleUtils.isStudentAccount()) {
                            Glide.with(activity).load(R.mipmap.notification_picture).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                            holder.schoolName.setText("消息");
                        } else {
                            String userName = course.getEmpName().trim();
                            RedPointUtils.setPortrait(activity,
                                    MStringUtils.createThumbOSSUrl(course.getPhotoPath(), activity.getResources().getDimensionPixelSize(R.dimen.dp50),
                                            activity.getResources().getDimensionPixelSize(R.dimen.dp50)),
                                    userName, holder.imgIcon, holder.firstName);
                            holder.schoolName.setText(course.getEmpName());
                        }
                        break;
                    case 2:
                        if (RoleUtils.isStudentAccount()) {
                            holder.firstName.setText("");

                            if (TextUtils.equals(course.getIsRead(), "0")) {
                                holder.hwNotice.setVisibility(View.VISIBLE);
                            } else {
                                holder.hwNotice.setVisibility(View.GONE);
                            }

                            // Each subject title that does not match loads the default icon. The
                            // first match loads that subject's icon and stops, so the default
                            // remains only when nothing matches. The course name must be non-null
                            // on this path.
                            for (int j = 0; j < SubmitUtil.allSujectTitle.length; j++) {
                                if (course.getCourseName().contains(SubmitUtil.allSujectTitle[j])) {
                                    Glide.with(activity).load(SubmitUtil.IconAdd().get(SubmitUtil.allSujectTitle[j])).placeholder(SubmitUtil.IconAdd().get(SubmitUtil.allSujectTitle[j])).error(SubmitUtil.IconAdd().get(SubmitUtil.allSujectTitle[j])).into(holder.imgIcon);
                                    break;
                                } else {
                                    Glide.with(activity).load(SubmitUtil.IconAdd().get("默认")).placeholder(SubmitUtil.IconAdd().get("默认")).error(SubmitUtil.IconAdd().get("默认")).into(holder.imgIcon);
                                }
                            }
                        } else {
                            holder.firstName.setVisibility(View.VISIBLE);
                            holder.hwNotice.setVisibility(View.GONE);
                            // Teachers see the class name without "班" as the initials. The
                            // background colour is chosen by the first character of the course
                            // name.
                            String className = course.getClassName().trim().replace("班", "");
                            holder.firstName.setText(className);

                            if (!TextUtils.isEmpty(course.getCourseName())) {
                                Glide.with(activity).load(JColorUtils.getPortraitColor(String.valueOf(course.getCourseName().charAt(0)))).placeholder(JColorUtils.getPortraitColor(String.valueOf(course.getCourseName().charAt(0)))).error(JColorUtils.getPortraitColor(String.valueOf(course.getCourseName().charAt(0)))).into(holder.imgIcon);
                            } else {
                                Glide.with(activity).load(SubmitUtil.IconAdd().get("默认")).placeholder(SubmitUtil.IconAdd().get("默认")).error(SubmitUtil.IconAdd().get("默认")).into(holder.imgIcon);
                            }
                        }

                        // The attachment flag is the string "true", not a boolean.
                        if (TextUtils.equals("true", course.getHasAttchment())) {
                            holder.schoolContent.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_homework_affix, 0, 0, 0);
                        }
                        holder.schoolContent.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.dp5));

                        holder.schoolName.setText(course.getGradeName() + course.getClassName() + course.getCourseName());
                        break;
                    case 3:
                        holder.firstName.setText("");
                        holder.hwNotice.setVisibility(View.GONE);
                        Glide.with(activity).load(R.mipmap.schooltop_icon).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                        holder.schoolName.setText("校园头条");
                        break;
                    case 4:
                        holder.firstName.setText("");
                        if (RoleUtils.isStudentAccount()) {
                            holder.schoolName.setText(course.getGradeName() + course.getClassName() + course.getCourseName());

                            if (TextUtils.equals(course.getIsRead(), "0")) {
                                holder.hwNotice.setVisibility(View.VISIBLE);
                            } else {
                                holder.hwNotice.setVisibility(View.GONE);
                            }

                            if (TextUtils.equals("true", course.getHasAttchment())) {
                                holder.schoolContent.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_homework_affix, 0, 0, 0);
                            }
                            holder.schoolContent.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.dp5));

                            for (int j = 0; j < SubmitUtil.allSujectTitle.length; j++) {
                                if (!TextUtils.isEmpty(course.getCourseName()) && course.getCourseName().contains(SubmitUtil.allSujectTitle[j])) {
                                    Glide.with(activity).load(SubmitUtil.IconAdd().get(SubmitUtil.allSujectTitle[j])).placeholder(SubmitUtil.IconAdd().get(SubmitUtil.allSujectTitle[j])).error(SubmitUtil.IconAdd().get(SubmitUtil.allSujectTitle[j])).into(holder.imgIcon);
                                    break;
                                } else {
                                    Glide.with(activity).load(SubmitUtil.IconAdd().get("默认")).placeholder(SubmitUtil.IconAdd().get("默认")).error(SubmitUtil.IconAdd().get("默认")).into(holder.imgIcon);
                                }
                            }
                        }
                        break;
                    case 5:
                        holder.firstName.setText("");
                        // The attendance row never shows a badge, whatever its count.
                        holder.rlHaveNotice.setVisibility(View.INVISIBLE);
                        holder.hwNotice.setVisibility(View.GONE);
                        holder.schoolName.setText("今日考勤");
                        Glide.with(activity).load(R.mipmap.checkingin_icon).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                        break;
                    case 6:
                        holder.firstName.setText("");
                        holder.haveNotice.setText(course.getNewCount());
                        holder.hwNotice.setVisibility(View.GONE);
                        holder.schoolName.setText(course.getTitle());
                        Glide.with(activity).load(MStringUtils.createThumbOSSUrl(course.getPhotoPath(), activity.getResources().getDimensionPixelSize(R.dimen.dp50),
                                activity.getResources().getDimensionPixelSize(R.dimen.dp50))).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                        break;
                    case 8:
                        holder.firstName.setText("");
                        holder.haveNotice.setText(course.getNewCount());
                        holder.hwNotice.setVisibility(View.GONE);
                        holder.schoolName.setText(course.getTitle());
                        Glide.with(activity).load(R.mipmap.icon_leave_request).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                        break;
                    case 9:
                        holder.firstName.setText("");
                        holder.haveNotice.setText(course.getNewCount());
                        holder.hwNotice.setVisibility(View.GONE);
                        holder.schoolName.setText(course.getTitle());
                        Glide.with(activity).load(R.mipmap.icon_asking_for_leavet).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                        break;
                    case 11:
                    case 12:
                        holder.firstName.setText("");
                        holder.haveHomework.setVisibility(View.GONE);
                        holder.head.setVisibility(View.VISIBLE);
                        holder.schoolName.setText(course.getTitle());
                        holder.schoolContent.setText(course.getContent());
                        holder.schoolTime.setText(YTimeUtils.getTimeUtils(course.getCreateDate()));
                        Glide.with(activity).load(R.mipmap.ic_class_bulletin).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                        break;
                    case 13:
                        holder.firstName.setText("");
                        holder.hwNotice.setVisibility(View.GONE);
                        holder.schoolName.setText(course.getTitle());
                        Glide.with(activity).load(MStringUtils.createThumbOSSUrl(course.getPhotoPath(), activity.getResources().getDimensionPixelSize(R.dimen.dp50),
                                activity.getResources().getDimensionPixelSize(R.dimen.dp50))).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                        break;
                    case 14:
                        holder.firstName.setText("");
                        holder.hwNotice.setVisibility(View.GONE);
                        holder.schoolName.setText(course.getTitle());
                        Glide.with(activity).load(R.mipmap.icon_unusual_attendance).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                        break;
                    case 15:
                        holder.firstName.setText("");
                        holder.hwNotice.setVisibility(View.GONE);
                        holder.schoolName.setText(course.getTitle());
                        Glide.with(activity).load(R.mipmap.icon_attendance_approval).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                        break;
                    case 16:
                        holder.firstName.setText("");
                        holder.hwNotice.setVisibility(View.GONE);
                        holder.schoolName.setText(course.getTitle());
                        Glide.with(activity).load(R.mipmap.icon_attendance_apply).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                        break;
                    case 17:
                        holder.firstName.setText("");
                        holder.hwNotice.setVisibility(View.GONE);
                        holder.schoolName.setText(course.getTitle());
                        Glide.with(activity).load(R.mipmap.icon_tea_into_confirmation).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                        break;
                    case 18:
                        holder.firstName.setText("");
                        holder.schoolTime.setText("");
                        holder.hwNotice.setVisibility(View.GONE);

                        holder.schoolContent.setText("通过阅读培育改变世界的精英");
                        Glide.with(activity).load(R.mipmap.home_item_jyyd).placeholder(R.mipmap.ic_disk_file_default).error(R.mipmap.ic_disk_file_default).into(holder.imgIcon);
                        holder.schoolName.setText("精英阅读");
                        break;
                    case 99:
                        //处理IM消息
                        int notifyState = MIMDBUtils.getNotifyState(course.getId());
                        switch (notifyState) {
                            case 0:
                                holder.rlHaveNotice.setVisibility(View.INVISIBLE);
                                holder.ivNoDisturbing.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                holder.ivNoDisturbing.setVisibility(View.GONE);
                                if (course.getImnumber() > 0) {
                                    holder.rlHaveNotice.setVisibility(View.VISIBLE);
                                    holder.haveNotice.setText(String.valueOf(course.getImnumber()));
                                } else {
                                    holder.rlHaveNotice.setVisibility(View.INVISIBLE);
                                    holder.haveNotice.setText("");
                                }
                                break;
                        }
                        // The time is hidden when the stored date does not parse to a positive
                        // time.
                        if (YTimeUtils.getTime(course.getCreateDate(), "yyyy-MM-dd HH:mm:ss") <= 0) {
                            holder.schoolTime.setVisibility(View.GONE);
                        } else {
                            holder.schoolTime.setVisibility(View.VISIBLE);
                        }
                        holder.hwNotice.setVisibility(View.GONE);
                        holder.schoolName.setText(course.getTitle());
                        holder.schoolContent.setText(MStringUtils.removeCharacter(course.getContent()));
                        // badgeType 3 comes from conversationType 3 and is treated as a group. Its
                        // avatar is composed asynchronously from member photos in imgIcon. Other
                        // conversations use iconnumber with a single portrait, so the two views
                        // swap visibility.
                        if (course.getBadgeType() == IMConstants.GROUP) {
                            holder.imgIcon.setImageDrawable(null);
                            holder.imgIcon.setVisibility(View.VISIBLE);
                            holder.iconnumber.setVisibility(View.GONE);
                            holder.firstName.setText("");
                            holder.firstName.setVisibility(View.GONE);
                            queryGroupMember(course.getId(), holder.imgIcon);
                        } else {
                            holder.iconnumber.setImageDrawable(null);
                            holder.imgIcon.setVisibility(View.GONE);
                            holder.iconnumber.setVisibility(View.VISIBLE);
                            RedPointUtils.setPortrait(activity, course.getPhotoPath(), course.getTitle(), holder.iconnumber, holder.firstName);
                        }
                        break;
                }
                holder.schoolTime.setText(YTimeUtils.getTimeUtils(course.getCreateDate()));
                holder.schoolContent.setText(MStringUtils.removeCharacter(course.getContent()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return schoolMsg.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Student message rows (type 1) report view type 1; every other row uses the base
        // adapter's type.
        if (schoolMsg.get(position).getDataType() == 1 && RoleUtils.isStudentAccount()) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    //将指定发送人的未读条数清零
    public void updateSendUserMsg(String id) {
        // Only the first row from this sender is cleared. The subtraction is superseded because
        // culAllCount recomputes allCount from the rows at the end. A non-numeric count throws
        // here.
        for (int i = 0; i < schoolMsg.size(); i++) {
            if (schoolMsg.get(i).getSendUserID().equals(id)) {
                allCount -= Integer.parseInt(schoolMsg.get(i).getNewCount());
                schoolMsg.get(i).setNewCount("0");
                notifyItemChanged(i);
                break;
            }
        }
        culAllCount();
    }

    //将指定ID消息的未读条数清零
    public void updateMsg(String id) {
        for (int i = 0; i < schoolMsg.size(); i++) {
            if (schoolMsg.get(i).getId().equals(id)) {
                // Same rule as updateSendUserMsg, matched on the row id instead of the sender.
                allCount -= Integer.parseInt(schoolMsg.get(i).getNewCount());
                schoolMsg.get(i).setNewCount("0");
                notifyItemChanged(i);
                break;
            }
        }
        culAllCount();
    }

    @Override
    public void OnSchoolMsgHolderClick(View v, int pos, JSearchSMMainPageBean.DataBean schoolMsgBean) {
        // Drops clicks whose position no longer fits the list, for example after a row was
        // removed.
        if (pos < 0 || pos >= schoolMsg.size())
            return;
        Intent intent = new Intent();

        // Template rows open the template screen (action 1) or a web view (action 2), both for
        // result 145. Any other action type does nothing.
        if (schoolMsgBean.getModelType() > 0) {
            if (schoolMsgBean.getClickActionType() == 1) {
                TemplateActivity.launch(schoolMsgFragment, JSearchSMMainPageBean.dataBean2ModelData(schoolMsgBean), 145);
            } else if (schoolMsgBean.getClickActionType() == 2) {
                intent.setClass(schoolMsgFragment.getContext(), JWebViewActivity.class);
                intent.putExtra("title", schoolMsgBean.getTitle());
                intent.putExtra("url", schoolMsgBean.getUrl());
                schoolMsgFragment.startActivityForResult(intent, 145);
            }
        } else {
            // IM conversation rows (type 99) open their chat from the fragment, for request 179.
            if (schoolMsgBean.getDataType() != 99) {
                if (schoolMsgBean.getDataType() == 3) {
                    // The launcher badge is lowered by the row's count. A missing or non-numeric
                    // count is ignored so that navigation still happens.
                    try {
                        ShortcutBadgerUtils.schoolMsgSub(Integer.parseInt(schoolMsgBean.getNewCount()));
                    } catch (Exception ignore) {
                    }
                    intent.setClass(activity, MOperationActivity.class);
                    schoolMsgFragment.startActivityForResult(intent, JConstants.REQUEST_SCHOOLTOP_RESULT);
                } else if (schoolMsgBean.getDataType() == 5) {
                    intent.setClass(activity, CheckingInActivity.class);
                    activity.startActivity(intent);
                } else if (schoolMsgBean.getDataType() == 6) {
                    intent.setClass(activity, DynamicFeedbackActivity.class);
                    // Feedback with a count of "0" is started plainly. Any other count lowers the
                    // launcher badge and is started for result REQUEST_FEED_BACK.
                    if (TextUtils.equals(schoolMsgBean.getNewCount(), "0")) {
                        activity.startActivity(intent);
                    } else {
                        try {
                            ShortcutBadgerUtils.schoolMsgSub(Integer.parseInt(schoolMsgBean.getNewCount()));
                        } catch (Exception ignore) {
                        }
                        schoolMsgFragment.startActivityForResult(intent, JConstants.REQUEST_FEED_BACK);

                    }
                } else if (schoolMsgBean.getDataType() == 11) {//老师班级公告
                    TeacherClassBulletinListActivity.launch(schoolMsgFragment, schoolMsgBean, isHaveNotice.get(pos));
                } else if (schoolMsgBean.getDataType() == 12) {//学生班级公告
                    StudentClassBulletinListActivity.launch(schoolMsgFragment, schoolMsgBean, isHaveNotice.get(pos));
                } else if (schoolMsgBean.getDataType() == 18) {
                    // Opens the release build of the mini program at the given page through the
                    // WeChat SDK.
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "MINI_PROGRAM_ID";
                    req.path = "pages/index/index4";
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                } else if (RoleUtils.isStudentAccount()) {
                    if (schoolMsg.get(pos).getDataType() == 0) {
                        intent.setClass(activity, LittleHelperActivity.class);
                        intent.putExtra("id", schoolMsg.get(pos).getId());
                        schoolMsgFragment.startActivityForResult(intent, JConstants.REQUEST_LITTLE_HELP_SCHOOL_MSG);
                    } else if (schoolMsg.get(pos).getDataType() == 1) {//消息
                        try {
                            ShortcutBadgerUtils.schoolMsgSub(Integer.parseInt(schoolMsgBean.getNewCount()));
                        } catch (Exception ignore) {
                        }
                        intent.setClass(activity, StudentLetterOfReditActivity.class);
                        intent.putExtra("id", schoolMsg.get(pos).getSendUserID());
                        // A student message row with no unread count is started without asking for
                        // a result.
                        if (schoolMsg.get(pos).getNewCount().equals("0")) {
                            schoolMsgFragment.startActivity(intent);
                        } else {
                            schoolMsgFragment.startActivityForResult(intent, JConstants.REQUEST_STUDENT_SCHOOL_MSG);
                        }
                    } else if (schoolMsg.get(pos).getDataType() == 2) {
                        // The dialog cannot be cancelled and is dismissed on both success and
                        // failure. A homework with attachment entries opens the detail screen
                        // through the activity, for result 115. A null or empty attachment list
                        // opens the submit screen instead.
                        Dialog dialog = JDialogUtils.showLoadDialog(schoolMsgFragment.getActivity(), "作业加载中...");
                        dialog.setCancelable(false);
                        Intent intent1 = new Intent();
                        JRetrofitHelper.fetchHomeWorkDetails2(schoolMsgBean.getId())
                                .compose(JRxUtils.rxRetrofitHelper(schoolMsgFragment, "数据加载失败"))
                                .subscribe(new Action1<HomeworkDetailBean>() {
                                    @Override
                                    public void call(HomeworkDetailBean bean) {
                                        dialog.dismiss();
                                        if (bean.getData().getFdList() != null && bean.getData().getFdList().size() > 0) {
                                            intent1.setClass(schoolMsgFragment.getActivity(), HomeworkDetailActivity.class);
                                            intent1.putExtra("id", schoolMsgBean.getId());
                                            intent1.putExtra("attch", bean.getData());
                                            intent1.putExtra("data", schoolMsgBean.getIsRead());
                                            activity.startActivityForResult(intent1, JConstants.REQUEST_STUDENT_HOMEWORK);
                                        } else {
                                            HomeworkSubmitActivity.launch(schoolMsgFragment, bean.getData());
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        dialog.dismiss();
                                    }
                                });
                    } else if (schoolMsg.get(pos).getDataType() == 4) {
                        ((MainActivity) schoolMsgFragment.getActivity()).mViewPager.setCurrentItem(1);
                        ((StudentHomeworkMainFragment) ((MainActivity) schoolMsgFragment.getActivity()).getCurrentFragment()).setStudyInfoFlag(true);
                        EduMsgUtils.getIntences().regreshStudyResource();
                    } else if (schoolMsg.get(pos).getDataType() == 8) {
                        try {
                            ShortcutBadgerUtils.schoolMsgSub(Integer.parseInt(schoolMsgBean.getNewCount()));
                        } catch (Exception ignore) {
                        }
                        intent.setClass(activity, SearchStuLeaveRecordsActivity.class);
                        activity.startActivity(intent);
                    } else if (schoolMsg.get(pos).getDataType() == 13) {
                        ReceiptListActivity.launch(schoolMsgFragment, true);
                    }
                } else {
                    if (schoolMsg.get(pos).getDataType() == 0) {
                        intent.setClass(activity, LittleHelperActivity.class);
                        intent.putExtra("id", schoolMsg.get(pos).getId());
                        try {
                            ShortcutBadgerUtils.schoolMsgSub(Integer.parseInt(schoolMsgBean.getNewCount()));
                        } catch (Exception ignore) {
                        }
                        schoolMsgFragment.startActivityForResult(intent, JConstants.REQUEST_LITTLE_HELP_SCHOOL_MSG);
                    } else if (schoolMsg.get(pos).getDataType() == 1) {//消息
                        intent.setClass(activity, TeacherLetterOfReditActivity.class);
                        schoolMsgFragment.startActivityForResult(intent, JConstants.REQUEST_SCHOOL_MSG);
                    } else if (schoolMsg.get(pos).getDataType() == 2) {//作业
                        intent.setClass(activity, YTeacherJobDetailsActivity.class);
                        intent.putExtra("id", schoolMsg.get(pos).getId());
                        activity.startActivity(intent);
                    } else if (schoolMsg.get(pos).getDataType() == 9) {//学生请假申请
                        try {
                            ShortcutBadgerUtils.schoolMsgSub(Integer.parseInt(schoolMsgBean.getNewCount()));
                        } catch (Exception ignore) {
                        }
                        intent.setClass(activity, SearchStuLeaveRecordsActivity.class);
                        activity.startActivity(intent);
                    } else if (schoolMsg.get(pos).getDataType() == 14) {//异常考勤
                        intent.setClass(activity, UnusualAttendanceActivity.class);
                        activity.startActivity(intent);
                    } else if (schoolMsg.get(pos).getDataType() == 15) {//请假审批
                        WorkAttendanceApprovalActivity.launch(schoolMsgFragment, true, WorkAttendanceApprovalActivity.WORKATTENDANCE_TYPE_APPROVAL);
                    } else if (schoolMsg.get(pos).getDataType() == 16) {//请假申请
                        WorkAttendanceApprovalActivity.launch(schoolMsgFragment, true, WorkAttendanceApprovalActivity.WORKATTENDANCE_TYPE_APPLY);
                    } else if (schoolMsg.get(pos).getDataType() == 17) {//教工信息确认
                        InfoTeaConfirmationActivity.launch(schoolMsgFragment, schoolMsg.get(pos).getId());
                    }
                }
            } else ConversationActivity.launch(schoolMsgFragment, true, schoolMsgBean.getId());
        }
    }

    //将校园头条和动态反馈的未读条数清零
    public void updateSchoolTopMsg() {
        // Clears the counts for the headline (3) and feedback (6) rows and marks them read before
        // the total is recomputed.
        for (JSearchSMMainPageBean.DataBean schoolMsgBean : schoolMsg) {
            if (schoolMsgBean.getDataType() == 3 || schoolMsgBean.getDataType() == 6) {
                schoolMsgBean.setNewCount("0");
                int index = schoolMsg.indexOf(schoolMsgBean);
                schoolMsgBean.setIsRead("1");
                notifyItemChanged(index);
            }
        }
        culAllCount();
    }

    //更新学生作业状态
    public void updateStuHomeworkStatus(String id) {
        for (JSearchSMMainPageBean.DataBean schoolMsgBean : schoolMsg) {
            if (schoolMsgBean.getDataType() == 2) {
                if (TextUtils.equals(id, schoolMsgBean.getId())) {
                    int index = schoolMsg.indexOf(schoolMsgBean);
                    // The count is left unchanged. Only isRead becomes "1", which hides the
                    // homework dot for students when the row is rebound.
                    schoolMsgBean.setIsRead("1");
                    notifyItemChanged(index);
                }
            }
        }
        culAllCount();
    }

    //更新学生作业资源状态
    public void updateStuHomeworkResourceStatus(String id) {
        for (JSearchSMMainPageBean.DataBean schoolMsgBean : schoolMsg) {
            if (schoolMsgBean.getDataType() == 4) {
                if (TextUtils.equals(id, schoolMsgBean.getId())) {
                    int index = schoolMsg.indexOf(schoolMsgBean);
                    // Same rule as updateStuHomeworkStatus, applied to type-4 rows.
                    schoolMsgBean.setIsRead("1");
                    notifyItemChanged(index);
                }
            }
        }
        culAllCount();
    }

    /**
     * 通过ConversationId获取会话群成员的头像
     *
     * @param groupnumber 会话ID
     */
    private boolean queryGroupMember(String groupnumber, SynthesizedImageView iconNumber) {
        // The group avatar is 46dp square. At most 9 members are used, and reading stops at the
        // first "add" or "sub" user ID. A member without a photo adds an empty string, so that
        // member still has a slot. The image is set when the request returns, after this method
        // has returned.
        int size = DensityUtils.dp2px(activity, 46);
        List<String> list = new ArrayList<>();
        JRetrofitHelper.queryGroupMember(groupnumber)
                .compose(JRxUtils.rxRetrofitHelper("查询失败"))
                .subscribe(new Action1<GroupUserInfoBean>() {
                    @Override
                    public void call(GroupUserInfoBean bean) {
                        for (int i = 0; i < bean.getData().getUsers().size(); i++) {
                            if (i == 9) {
                                break;
                            }
                            if (bean.getData().getUsers().get(i).getUserID().equals("add")) {
                                break;
                            }
                            if (bean.getData().getUsers().get(i).getUserID().equals("sub")) {
                                break;
                            }
                            if (bean.getData().getUsers().get(i).getPhotoPath() != null && !bean.getData().getUsers().get(i).getPhotoPath().equals("")) {
                                list.add(bean.getData().getUsers().get(i).getPhotoPath());
                            } else {
                                list.add("");
                            }
                        }
                        if (list != null && !list.equals("")) {
                            iconNumber.displayImage(list).synthesizedWidthHeight(size, size).defaultImage(R.mipmap.group_im).bitmap(groupnumber).load(activity);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.w("queryGroupMember", "获取会话信息失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
        return !list.equals("");
    }

    //通过ID查询Conversation并更新相应IM会话item
    public void updateConversationByID(String id) {
        // Updates only the first row with this id. A matching row requires a non-null cached
        // conversation.
        ConversationCacheBean queryConversation = MIMDBUtils.getConversationByTargetID(id);
        JLogUtils.e("更新会话数据", " 更新会话数据 = " + queryConversation);
        for (int i = 0; i < schoolMsg.size(); i++) {
            JSearchSMMainPageBean.DataBean dataBean = schoolMsg.get(i);
            if (TextUtils.equals(dataBean.getId(), id)) {
                dataBean.setBadgeType(queryConversation.getConversationType());
                // For a group (type 3), the title rule is: the group name when it is present and
                // differs from the conversation title; otherwise "groupName" under "data" in the
                // cached member JSON, or "群聊" when that is empty or unparsable; otherwise the
                // conversation title.
                if (queryConversation.getConversationType() == IMConstants.GROUP) {
                    if (queryConversation.getGroupName() != null && !queryConversation.getGroupName().equals("") && !queryConversation.getConversationTitle().equals(queryConversation.getGroupName())) {
                        dataBean.setTitle(queryConversation.getGroupName());
                    } else if (queryConversation.getGroupUsers() != null && !queryConversation.getGroupUsers().equals("")) {
                        JSONObject groupUsersJson = JSONObject.parseObject(queryConversation.getGroupUsers());
                        if (groupUsersJson != null) {
                            JSONObject data = groupUsersJson.getJSONObject("data");
                            String groupName = TextUtils.isEmpty(data.getString("groupName")) ? "群聊" : data.getString("groupName");
                            dataBean.setTitle(groupName);
                        } else
                            dataBean.setTitle("群聊");
                    } else {
                        dataBean.setTitle(queryConversation.getConversationTitle());
                    }
                } else {
                    dataBean.setTitle(queryConversation.getConversationTitle());
                }
                dataBean.setContent(queryConversation.getLatestMessageContent());
                // The sent time in milliseconds is stored in the same "yyyy-MM-dd HH:mm:ss" form
                // that sorting and the time check in onBindViewHolder rely on.
                dataBean.setCreateDate(YTimeUtils.getTimeByDate(new Date(queryConversation.getSentTime()), "yyyy-MM-dd HH:mm:ss"));
                dataBean.setPhotoPath(queryConversation.getPortraitUrl());
                dataBean.setImnumber(MIMDBUtils.getUnreadCount(queryConversation.getTargetId()));
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes the first row with this id, whatever its data type.
     */
    public void deleteConversation(String id) {
        for (int i = 0; i < schoolMsg.size(); i++) {
            JSearchSMMainPageBean.DataBean dataBean = schoolMsg.get(i);
            if (TextUtils.equals(dataBean.getId(), id)) {
                schoolMsg.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    //查询缓存的IM会话，比对、增加数据
    private void getIMConversationToAdd() {
        // Runs after sorting, so cached conversations sit ahead of all server rows. Each add(0)
        // puts a later cache entry before an earlier one: cache [A, B] gives rows B, A. A
        // conversation already present as a type-99 row with the same id is not added twice. The
        // cache list must be non-null.
        List<ConversationCacheBean> get_conversationList = MIMDBUtils.getConversationList();

        JLogUtils.e("JSCH", " get_conversationList = " + get_conversationList);

        for (ConversationCacheBean conversationCacheBean : get_conversationList) {
            boolean isAdd = true;
            for (JSearchSMMainPageBean.DataBean dataBean : schoolMsg) {
                if (TextUtils.equals(conversationCacheBean.getTargetId(), dataBean.getId()) && dataBean.getDataType() == 99) {
                    isAdd = false;
                    break;
                }
            }

            if (isAdd) {
                JSearchSMMainPageBean.DataBean dataBean = new JSearchSMMainPageBean.DataBean();
                dataBean.setDataType(99);
                dataBean.setId(conversationCacheBean.getTargetId());
                dataBean.setBadgeType(conversationCacheBean.getConversationType());
                // Same group title rule as updateConversationByID.
                if (conversationCacheBean.getConversationType() == IMConstants.GROUP) {
                    if (conversationCacheBean.getGroupName() != null && !conversationCacheBean.getGroupName().equals("") && !conversationCacheBean.getConversationTitle().equals(conversationCacheBean.getGroupName())) {
                        dataBean.setTitle(conversationCacheBean.getGroupName());
                    } else if (conversationCacheBean.getGroupUsers() != null && !conversationCacheBean.getGroupUsers().equals("")) {
                        JSONObject groupUsersJson = JSONObject.parseObject(conversationCacheBean.getGroupUsers());
                        if (groupUsersJson != null) {
                            JSONObject data = groupUsersJson.getJSONObject("data");
                            String groupName = TextUtils.isEmpty(data.getString("groupName")) ? "群聊" : data.getString("groupName");
                            dataBean.setTitle(groupName);
                        } else
                            dataBean.setTitle("群聊");
                    } else {
                        dataBean.setTitle(conversationCacheBean.getConversationTitle());
                    }
                } else {
                    dataBean.setTitle(conversationCacheBean.getConversationTitle());
                }
                dataBean.setContent(conversationCacheBean.getLatestMessageContent());
                dataBean.setPhotoPath(conversationCacheBean.getPortraitUrl());
                dataBean.setCreateDate(YTimeUtils.getTimeByDate(new Date(conversationCacheBean.getSentTime()), "yyyy-MM-dd HH:mm:ss"));
                dataBean.setImnumber(MIMDBUtils.getUnreadCount(conversationCacheBean.getTargetId()));
                schoolMsg.add(0, dataBean);
            }
        }
    }

    //通过ID查询Conversation并增加新的IM会话item
    public void addConversation(String id) {
        // Uses the plain conversation title without the group title rule, and performs no
        // duplicate check: calling twice with one id adds two rows. The cached conversation must
        // be non-null. The refresh is posted to the UI thread so this method can be called from
        // another thread.
        ConversationCacheBean queryConversation = MIMDBUtils.getConversationByTargetID(id);

        JLogUtils.e("JSON", "tianjia = " + queryConversation);

        JSearchSMMainPageBean.DataBean dataBean = new JSearchSMMainPageBean.DataBean();
        dataBean.setDataType(99);
        dataBean.setId(queryConversation.getTargetId());
        dataBean.setBadgeType(queryConversation.getConversationType());
        dataBean.setTitle(queryConversation.getConversationTitle());
        dataBean.setContent(queryConversation.getLatestMessageContent());
        dataBean.setPhotoPath(queryConversation.getPortraitUrl());
        dataBean.setCreateDate(YTimeUtils.getTimeByDate(new Date(queryConversation.getSentTime()), "yyyy-MM-dd HH:mm:ss"));
        dataBean.setImnumber(MIMDBUtils.getUnreadCount(queryConversation.getTargetId()));
        schoolMsg.add(0, dataBean);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
}
