/*
 * Builds and sends one homework to one or more classes or student groups of a single subject. The
 * course grid is rebuilt by showCourse whenever the subject changes, and the adapter reports each
 * tick into selectedCourses. Groups arrive from the server or the group picker at any time and are
 * merged in by showGroups, which does nothing until a grid exists. Attachments from every source
 * collect in attachAdapter through onActivityResult. publish reads selectedCourses and
 * attachAdapter, uploads each local file in turn, sends the JSON request, and ends the screen with
 * the server's answer.
 */
package com.zallalin.demo.task.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.zallalin.demo.task.activity.adapter.YPublishJobCourseAdapter;
import com.zallalin.demo.task.activity.adapter.YPublishJobItemAdapter;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.JCourseChoiceAdapter;
import com.evnevo.edu.fragment.HomeWorkFragment;
import com.evnevo.edu.holder.JCourseChoiceHolder;
import com.evnevo.edu.module.bean.GroupListBean;
import com.evnevo.edu.module.bean.JAnnualCourseBean;
import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.JPublishHomeWorkBean;
import com.evnevo.edu.module.bean.YPublishHomeworkFinishBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.AudioRecordActivity;
import com.evnevo.edu.ui.JEduMomentRecordActivity;
import com.evnevo.edu.ui.JPhotoGridActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.chooseresource.HomeworkChooseResourceActivity;
import com.evnevo.edu.ui.group.GroupPickerActivity;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.RoleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 布置作业: the teacher picks a course (subject), ticks the classes of that course (or own groups of
 * students, managed in the group picker), writes the
 * content and adds photos (album or camera), videos, voice clips or library resources, then publishes. Started by HomeWorkFragment
 * with all the teacher's class courses under {@link HomeWorkFragment#KEY_COURSES} and the
 * preselected one under "data"; the result carries the first new homework under "data" and how many
 * were made under "data_size".
 */
public class YPublishJobActivity extends JBaseHeaderActivity implements
        YPublishJobCourseAdapter.OnCourseSelectChangedListener, JCourseChoiceHolder.OnCourseHolderClickListener {

    /**
     * Tag for the log lines written on failed group loads and failed publishes.
     */
    private static final String TAG = "YPublishJobActivity";

    /**
     * Request codes that onActivityResult switches on; they only need to differ from one another.
     */
    private static final int REQUEST_ALBUM = 99;
    private static final int REQUEST_TAKE_PHOTO = 102;
    private static final int REQUEST_VIDEO = 107;
    private static final int REQUEST_VOICE = 139;
    private static final int REQUEST_RESOURCE = 140;
    private static final int REQUEST_GROUP = 166;
    /** At most this many attachments, as on the other send screens. */
    private static final int ATTACH_LIMIT = 9;

    /**
     * Looked up with ButterKnife.findById in onCreate, so they are null before it runs.
     */
    TextView txtCourse;
    RecyclerView rclCourse;
    EditText editContent;
    RecyclerView rclAttach;

    /** Every class course of the teacher. */
    private List<JAnnualCourseBean.JCourseBean> allCourses;
    /** The classes of the course shown in the grid. */
    private List<JAnnualCourseBean.JCourseBean> courseClasses;
    /** The teacher's own groups of students, shown after the classes. */
    private List<GroupListBean.DataBean> groups = Lists.newArrayList();
    /** The ticked classes, in the order they were ticked. */
    private List<JAnnualCourseBean.JCourseBean> selectedCourses = Lists.newArrayList();

    /**
     * Replaced on every showCourse call; showGroups stays a no-op while this is null.
     */
    private YPublishJobCourseAdapter courseAdapter;
    /**
     * Holds every attachment of every kind; publish, the limit check and the resource library all
     * read its getPhotoBean list.
     */
    private YPublishJobItemAdapter attachAdapter;
    /**
     * Set when publish starts and dismissed on both its success and its error path.
     */
    private Dialog loadDialog;

    @Override
    protected int requestLayout() {
        return R.layout.activity_publish_job;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("布置作业");
        txtCourse = ButterKnife.findById(this, R.id.txt_publish_course);
        rclCourse = ButterKnife.findById(this, R.id.rcl_publish_course);
        editContent = ButterKnife.findById(this, R.id.edit_publish_content);
        rclAttach = ButterKnife.findById(this, R.id.rcl_publish_attach);

        // The extra may be missing; an empty list keeps the loops here and in
        // showCourseChoiceDialog free of null.
        allCourses = getIntent().getParcelableArrayListExtra(HomeWorkFragment.KEY_COURSES);
        if (allCourses == null) allCourses = Lists.newArrayList();
        // Without a preselected course the first one is used; with no courses at all, checked
        // stays null, no grid is built, courseClasses stays null, and chooseResource then refuses
        // to open.
        JAnnualCourseBean.JCourseBean checked = getIntent().getParcelableExtra("data");
        if (checked == null && allCourses.size() > 0) checked = allCourses.get(0);

        rclCourse.setLayoutManager(new GridLayoutManager(this, 3));
        rclCourse.setNestedScrollingEnabled(false);
        // Builds the grid before loadGroups starts, so groups that arrive later find courseAdapter
        // already set.
        if (checked != null) showCourse(checked);

        attachAdapter = new YPublishJobItemAdapter(this);
        rclAttach.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rclAttach.setAdapter(attachAdapter);

        txtCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCourseChoiceDialog();
            }
        });
        // The group picker hands its result back under REQUEST_GROUP.
        ButterKnife.findById(this, R.id.txt_publish_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupPickerActivity.launch(YPublishJobActivity.this, REQUEST_GROUP);
            }
        });
        // Asynchronous; if it finishes before any course is shown, the groups are only stored and
        // are shown by the next showCourse.
        loadGroups();
        ButterKnife.findById(this, R.id.txt_publish_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        ButterKnife.findById(this, R.id.txt_publish_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every attachment source counts against one shared limit, so photos, videos and
                // voice clips together make up the nine.
                if (checkAttachLimit()) pickFromAlbum();
            }
        });
        ButterKnife.findById(this, R.id.txt_publish_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAttachLimit()) {
                    // The recorder's result carries the clip path under "video_path", read in
                    // onActivityResult.
                    startActivityForResult(new Intent(YPublishJobActivity.this, JEduMomentRecordActivity.class), REQUEST_VIDEO);
                }
            }
        });
        ButterKnife.findById(this, R.id.txt_publish_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAttachLimit()) {
                    startActivityForResult(new Intent(YPublishJobActivity.this, AudioRecordActivity.class), REQUEST_VOICE);
                }
            }
        });
        ButterKnife.findById(this, R.id.txt_publish_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAttachLimit()) takePhoto();
            }
        });
        ButterKnife.findById(this, R.id.txt_publish_resource).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseResource();
            }
        });
    }

    /**
     * Shows the classes that teach the same course as the given one (same publicCourseID), with
     * that class ticked.
     */
    private void showCourse(JAnnualCourseBean.JCourseBean checked) {
        // TextUtils.equals also counts two null ids as equal, so courses without an id group
        // together.
        courseClasses = Lists.newArrayList();
        for (JAnnualCourseBean.JCourseBean course : allCourses) {
            if (TextUtils.equals(course.getPublicCourseID(), checked.getPublicCourseID())) {
                courseClasses.add(course);
            }
        }
        // indexOf uses the bean's equals. If the given course is not among the filtered ones, it
        // is put first, so the grid always has something to tick.
        int position = courseClasses.indexOf(checked);
        if (position < 0) {
            courseClasses.add(0, checked);
            position = 0;
        }
        txtCourse.setText("课程：" + checked.getCourseName());
        // Ticks from the previous grid are dropped, so only the new adapter's reports fill the
        // list.
        selectedCourses.clear();
        // the adapter reports the ticked class through onCourseSelectChanged
        rclCourse.setAdapter(courseAdapter = new YPublishJobCourseAdapter(this, courseClasses, this, position));
        // The new adapter has no groups yet; they are re-added here under the new subject.
        showGroups();
    }

    /**
     * Fetches the teacher's groups once; a failure leaves only the classes.
     */
    private void loadGroups() {
        // On failure only a log line is written, and groups keeps its earlier list, which starts
        // empty.
        JRetrofitHelper.fetchGroupList()
                .compose(JRxUtils.<GroupListBean>rxRetrofitHelper(this, "分组加载失败"))
                .subscribe(new Action1<GroupListBean>() {
                    @Override
                    public void call(GroupListBean bean) {
                        setGroups(bean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.e(TAG, "分组加载失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    private void setGroups(List<GroupListBean.DataBean> data) {
        // A null answer becomes an empty list, which also unticks every group that was ticked.
        groups = data == null ? Lists.<GroupListBean.DataBean>newArrayList() : data;
        showGroups();
    }

    /**
     * Puts the groups after the classes as courses of the shown subject; a ticked group that no
     * longer exists is unticked.
     */
    private void showGroups() {
        // Nothing to attach groups to until a course grid exists.
        if (courseAdapter == null || courseClasses == null || courseClasses.size() == 0) return;
        // Every entry shares the shown publicCourseID, so the first one serves as the subject for
        // the groups.
        JAnnualCourseBean.JCourseBean subject = courseClasses.get(0);
        List<JAnnualCourseBean.JCourseBean> groupCourses = Lists.newArrayList();
        for (GroupListBean.DataBean group : groups) {
            // Each group is wrapped as a course bean. Only the group id and name and the subject
            // are set, so class ids stay unset in the request.
            JAnnualCourseBean.JCourseBean course = new JAnnualCourseBean.JCourseBean();
            course.setGroupID(group.getGroupID());
            course.setGroupName(group.getGroupName());
            course.setCourseName(subject.getCourseName());
            course.setPublicCourseID(subject.getPublicCourseID());
            groupCourses.add(course);
        }
        // Ticked groups missing from the new list are collected first and removed afterwards, so
        // selectedCourses is not changed while it is iterated; contains goes by the bean's equals.
        List<JAnnualCourseBean.JCourseBean> gone = Lists.newArrayList();
        for (JAnnualCourseBean.JCourseBean selected : selectedCourses) {
            if (!TextUtils.isEmpty(selected.getGroupID()) && !groupCourses.contains(selected)) gone.add(selected);
        }
        selectedCourses.removeAll(gone);
        // The adapter drops the gone ticks before it gets the new group list.
        courseAdapter.removeCourseList(gone);
        courseAdapter.setCustomCourses(groupCourses);
    }

    /**
     * Lists one entry per course (the first class of each), to switch the grid to another course.
     */
    private void showCourseChoiceDialog() {
        // Keeps the first class of each publicCourseID. With classes A and B in maths and C in
        // English, the dialog lists A and C.
        List<JAnnualCourseBean.JCourseBean> courses = Lists.newArrayList();
        List<String> courseIds = Lists.newArrayList();
        for (JAnnualCourseBean.JCourseBean course : allCourses) {
            if (!courseIds.contains(course.getPublicCourseID())) {
                courseIds.add(course.getPublicCourseID());
                courses.add(course);
            }
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_course_choice, null);
        ((TextView) ButterKnife.findById(view, R.id.title)).setText("请选择课程");
        RecyclerView listRecyclerView = ButterKnife.findById(view, R.id.list);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A pick reaches onCourseHolderClick below, which rebuilds the grid for that course.
        listRecyclerView.setAdapter(new JCourseChoiceAdapter(this, dialog, courses));
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onCourseHolderClick(View view, int position, JAnnualCourseBean.JCourseBean course) {
        // Switching course clears every tick, groups included, through showCourse.
        showCourse(course);
    }

    @Override
    public void onCourseSelectChanged(JAnnualCourseBean.JCourseBean course, boolean selected) {
        if (selected) {
            // The contains check keeps a repeated report from adding the same class twice, and the
            // list keeps tick order.
            if (!selectedCourses.contains(course)) selectedCourses.add(course);
        } else {
            selectedCourses.remove(course);
        }
    }

    private boolean checkAttachLimit() {
        // At nine attachments every further source is refused with a toast.
        if (attachAdapter.getPhotoBean().size() >= ATTACH_LIMIT) {
            JToastUtils.show("最多只能上传九个附件");
            return false;
        }
        return true;
    }

    /**
     * Picks up to the remaining attachment slots from the album.
     */
    private void pickFromAlbum() {
        JPhotoPicker picker = JPhotoPicker.getInstance();
        // The picker is a shared instance, so each option is set again on every call.
        picker.setShowCamera(false);
        picker.setCrop(false);
        picker.setMultiMode(true);
        // Allows only the free slots: with 4 attachments already added, at most 5 more can be
        // picked.
        picker.setSelectLimit(ATTACH_LIMIT - attachAdapter.getPhotoBean().size());
        startActivityForResult(new Intent(this, JPhotoGridActivity.class), REQUEST_ALBUM);
    }

    private void takePhoto() {
        // The answer comes back asynchronously; only on a grant is the camera opened.
        CameraPermissionCompatUtils.checkCameraPermission(this, new CameraPermissionCompatUtils.OnCameraPermissionListener() {
            @Override
            public void onGrantResult(boolean result) {
                if (result) {
                    // The photo comes back under REQUEST_TAKE_PHOTO, and its file is read back
                    // from the picker's getTakeImageFile.
                    JPhotoPicker.getInstance().takePicture(YPublishJobActivity.this, REQUEST_TAKE_PHOTO);
                } else {
                    JToastUtils.show("权限被禁止，无法打开相机");
                }
            }
        });
    }

    /**
     * Opens the resource library for the grade and subject of the shown course; the resources
     * already chosen go along so the library shows them ticked.
     */
    private void chooseResource() {
        if (courseClasses == null || courseClasses.size() == 0) {
            JToastUtils.show("请先选择课程");
            return;
        }
        // Only entries with a resourceId came from the library; local files are not sent along.
        ArrayList<JPhotoBean> chosen = Lists.newArrayList();
        for (JPhotoBean bean : attachAdapter.getPhotoBean()) {
            if (!TextUtils.isEmpty(bean.resourceId)) chosen.add(bean);
        }
        // Grade and subject come from the first class of the shown course.
        JAnnualCourseBean.JCourseBean course = courseClasses.get(0);
        Intent intent = new Intent(this, HomeworkChooseResourceActivity.class);
        intent.putExtra("bsGradeID", course.getBsGradeID());
        intent.putExtra("bsSubjectID", course.getBsSubjectID());
        intent.putParcelableArrayListExtra("selectedNum", chosen);
        startActivityForResult(intent, REQUEST_RESOURCE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing.
        if (resultCode != Activity.RESULT_OK) return;
        // the camera hands back no data; the others do
        if (data == null && requestCode != REQUEST_TAKE_PHOTO) return;
        switch (requestCode) {
            case REQUEST_ALBUM: {
                List<JPhotoBean> photos = data.getParcelableArrayListExtra("extra_result_items");
                if (photos != null && photos.size() > 0) attachAdapter.addItem(photos);
                break;
            }
            case REQUEST_VIDEO: {
                String videoPath = data.getStringExtra("video_path");
                if (TextUtils.isEmpty(videoPath)) break;
                // The size stays unset here, so toFilesBean falls back to the length of the file.
                JPhotoBean video = new JPhotoBean();
                video.path = videoPath;
                video.name = new File(videoPath).getName();
                video.mimeType = "video/mp4";
                attachAdapter.addItem(Lists.newArrayList(video));
                break;
            }
            case REQUEST_TAKE_PHOTO: {
                // The picker holds the file of the last photo taken, so the path is read from it
                // and not from the result.
                JPhotoPicker picker = JPhotoPicker.getInstance();
                JPhotoPicker.galleryAddPic(this, picker.getTakeImageFile());
                JPhotoBean bean = new JPhotoBean();
                bean.path = picker.getTakeImageFile().getAbsolutePath();
                bean.name = picker.getTakeImageFile().getName();
                bean.mimeType = "image/jpeg";
                attachAdapter.addItem(Lists.newArrayList(bean));
                break;
            }
            case REQUEST_VOICE: {
                List<JPhotoBean> voices = data.getParcelableArrayListExtra("data");
                if (voices != null && voices.size() > 0) attachAdapter.addItem(voices);
                break;
            }
            case REQUEST_GROUP: {
                // the picker hands back the whole current list after any change
                List<GroupListBean.DataBean> changed = data.getParcelableArrayListExtra("data");
                // The whole list replaces the old one, and groups deleted in the picker are
                // unticked.
                setGroups(changed);
                break;
            }
            case REQUEST_RESOURCE: {
                // "sendList" holds the earlier resources that were unticked, "attch" the new ones
                List<JPhotoBean> removed = data.getParcelableArrayListExtra("sendList");
                if (removed != null && removed.size() > 0) attachAdapter.changeItem(removed);
                List<JPhotoBean> added = data.getParcelableArrayListExtra("attch");
                if (added != null && added.size() > 0) attachAdapter.addItem(added);
                break;
            }
        }
    }

    /**
     * Checks the classes and the content, uploads the local attachments, then sends the homework.
     */
    private void publish() {
        // Classes are checked before content; the text is trimmed, so content made only of spaces
        // is refused.
        if (selectedCourses.size() == 0) {
            JToastUtils.show("请选择要布置作业的班级");
            return;
        }
        final String content = editContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            JToastUtils.show("请输入作业内容");
            return;
        }
        // Voice playback is stopped before the upload starts.
        attachAdapter.stopVoicePlay();
        loadDialog = JDialogUtils.showLoadDialog(this, "正在发布...");

        // The list is copied, so the stream works on the attachments as they were when publish was
        // tapped.
        Observable.from(Lists.newArrayList(attachAdapter.getPhotoBean()))
                .concatMap(new Func1<JPhotoBean, Observable<JPublishHomeWorkBean.FilesBean>>() {
                    @Override
                    public Observable<JPublishHomeWorkBean.FilesBean> call(final JPhotoBean bean) {
                        // library resources are on the server already and go as they are
                        if (!TextUtils.isEmpty(bean.resourceId)) {
                            JPublishHomeWorkBean.FilesBean file = toFilesBean(bean, bean.path, bean.md5Code);
                            file.setResourceID(bean.resourceId);
                            file.setSourceType(bean.sourceType);
                            return Observable.just(file);
                        }
                        // A local file is uploaded alone, and the server's url and md5 replace the
                        // local path.
                        List<File> files = Lists.newArrayList(new File(bean.path));
                        return JUploadUtils.upload(files).map(new Func1<JUploadUtils.UploadResult, JPublishHomeWorkBean.FilesBean>() {
                            @Override
                            public JPublishHomeWorkBean.FilesBean call(JUploadUtils.UploadResult result) {
                                return toFilesBean(bean, result.url, result.md5);
                            }
                        });
                    }
                })
                .toList()
                .flatMap(new Func1<List<JPublishHomeWorkBean.FilesBean>, Observable<YPublishHomeworkFinishBean>>() {
                    @Override
                    public Observable<YPublishHomeworkFinishBean> call(List<JPublishHomeWorkBean.FilesBean> files) {
                        // Sort codes follow position: a photo and then a voice clip get 0 and 1.
                        // With no attachments the list is empty and the homework goes without
                        // files.
                        for (int i = 0; i < files.size(); i++) {
                            files.get(i).setSortCode(i);
                        }
                        // The request body is the Gson JSON text of the built parameter.
                        return JRetrofitHelper.publishHomeWork(new Gson().toJson(buildParam(content, files)));
                    }
                })
                .compose(JRxUtils.<YPublishHomeworkFinishBean>rxRetrofitHelper(this, "发布失败"))
                .subscribe(new Action1<YPublishHomeworkFinishBean>() {
                    @Override
                    public void call(YPublishHomeworkFinishBean bean) {
                        // Runs only when the server answers, and then ends the screen.
                        loadDialog.dismiss();
                        JToastUtils.show("发布成功");
                        returnResult(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the dialog and a log line are handled here; the screen stays open
                        // with its content for another try.
                        loadDialog.dismiss();
                        JLogUtils.e(TAG, "发布作业失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    private JPublishHomeWorkBean buildParam(String content, List<JPublishHomeWorkBean.FilesBean> files) {
        JPublishHomeWorkBean param = new JPublishHomeWorkBean();
        param.setUserID(RoleUtils.getUserId());
        param.setHomeworkContent(content);
        List<JPublishHomeWorkBean.CoursesBean> courses = Lists.newArrayList();
        // One entry per ticked class or group; a group entry carries its groupID with the class
        // ids left unset.
        for (JAnnualCourseBean.JCourseBean course : selectedCourses) {
            JPublishHomeWorkBean.CoursesBean item = new JPublishHomeWorkBean.CoursesBean();
            item.setClassBaseID(course.getClassBaseID());
            item.setGradeBaseID(course.getGradeBaseID());
            item.setPublicCourseID(course.getPublicCourseID());
            item.setClassCourseID(course.getClassCourseID());
            item.setGroupID(course.getGroupID());
            courses.add(item);
        }
        param.setCourses(courses);
        param.setFiles(files);
        return param;
    }

    /**
     * The kind of file is judged from bean.path, the original path, while path is what gets
     * stored: the uploaded url, or the resource's own path.
     */
    private static JPublishHomeWorkBean.FilesBean toFilesBean(JPhotoBean bean, String path, String md5) {
        JPublishHomeWorkBean.FilesBean file = new JPublishHomeWorkBean.FilesBean();
        String format;
        // Audio is tested first, and a mimeType of ".amr" also counts, so voice clips are marked
        // ".amr". A path like "a.mp4" gives ".mp4", and an unknown kind keeps its mimeType as the
        // format.
        if (JAttachUtils.isAudio(bean.path) || TextUtils.equals(".amr", bean.mimeType)) format = ".amr";
        else if (JAttachUtils.isVideo(bean.path)) format = ".mp4";
        else if (JAttachUtils.isPhoto(bean.path)) format = ".jpg";
        else format = TextUtils.isEmpty(bean.mimeType) ? "" : bean.mimeType;
        file.setFileFormat(format);
        // With no name given, the last part of the path is used for both names.
        String name = TextUtils.isEmpty(bean.name) ? new File(bean.path).getName() : bean.name;
        file.setFileName(name);
        file.setCustomFileName(name);
        // A size of zero or less falls back to the length of the file on disk, which File.length
        // reports as 0 for a missing file.
        file.setFileSize(String.valueOf(bean.size > 0 ? bean.size : new File(bean.path).length()));
        // A null or empty time length is sent as an empty text.
        file.setTimeLength(TextUtils.isEmpty(bean.timeLength) ? "" : bean.timeLength);
        file.setDirectoryPath(path);
        file.setMd5code(md5);
        return file;
    }

    /**
     * Hands the first new homework back as a list row, with how many were made (one per class).
     */
    private void returnResult(YPublishHomeworkFinishBean bean) {
        Intent intent = new Intent();
        List<YPublishHomeworkFinishBean.HomeworkBean> homework = bean.getHomework();
        // A null list counts as zero homework, and then no "data" extra is added.
        int size = homework == null ? 0 : homework.size();
        if (size > 0) {
            Gson gson = new Gson();
            // A JSON round trip turns the server's bean into a list row, carrying over the fields
            // whose JSON names match.
            JHomeWorkBean.JHomeWorkItemBean item = gson.fromJson(gson.toJson(homework.get(0)),
                    JHomeWorkBean.JHomeWorkItemBean.class);
            intent.putExtra("data", item);
        }
        intent.putExtra("data_size", size);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // attachAdapter is null only if onCreate stopped before creating it.
        if (attachAdapter != null) attachAdapter.stopVoicePlay();
    }
}
