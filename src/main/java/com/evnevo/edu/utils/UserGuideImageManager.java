/*
 * Supplies the guide pages shown to a user, either as bundled images chosen by role or as photos
 * downloaded from the server and cached on disk. startDownload fetches the photo list and saves
 * the whole response under the guide key. For every entry whose cache looks incomplete, it starts
 * one background download per photo, and each finished file is upserted into the
 * WelcomePhotoSqlBean table. getGuideList later reads the saved response and the table, and uses
 * downloaded photos only when a full set exists for the user's type and version; otherwise it
 * falls back to the bundled arrays.
 */
package com.evnevo.edu.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.common.collect.Lists;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.WelcomePhotoBean;
import com.evnevo.edu.module.bean.WelcomePhotoSqlBean;
import com.evnevo.edu.module.http.JRetrofitHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

public class UserGuideImageManager {

    /**
     * These are the bundled fallback images for each role: teachers and parents have three pages,
     * and the education bureau has two. Student accounts also use the parents set.
     */
    private int[] teachers = {R.mipmap.guide_teacher_1, R.mipmap.guide_teacher_2, R.mipmap.guide_teacher_3};
    private int[] parents = {R.mipmap.guide_parent_1, R.mipmap.guide_parent_2, R.mipmap.guide_parent_3};
    private int[] educationBureaus = {R.mipmap.guide_educationbureau_1, R.mipmap.guide_educationbureau_2};

    /**
     * Created lazily by getInstance; startDownload returns this same object so calls can be
     * chained.
     */
    private static UserGuideImageManager instance;

    /**
     * Single shared instance. Each call replaces the held Activity with the caller's, and every
     * ImageView built later uses whichever Activity called last. It is held weakly, so a screen
     * that has closed is not kept alive by this instance.
     */
    public static synchronized UserGuideImageManager getInstance(Activity context) {

        if (instance == null) {
            instance = new UserGuideImageManager();
        }
        instance.context = new WeakReference<>(context);
        return instance;
    }

    /**
     * Both imageViewBuilder methods read this reference, and it stays null unless getInstance has
     * set it.
     */
    WeakReference<Activity> context;

    /**
     * Returns at once, while the network call, table writes and downloads finish later. A
     * getGuideList call made right after this may therefore still get the bundled images.
     */
    public UserGuideImageManager startDownload() {
        JRetrofitHelper.getWelcomePhoto()
                .compose(JRxUtils.<WelcomePhotoBean>rxIOSchedulerHelper())
                .map(new Func1<WelcomePhotoBean, WelcomePhotoBean>() {
                    @Override
                    public WelcomePhotoBean call(WelcomePhotoBean welcomePhotoBean) {
                        // A nonzero error code is turned into an exception. That sends the flow to
                        // the logging callback below, so nothing is saved or downloaded for that
                        // response.
                        if (welcomePhotoBean.getError() != 0) {
                            throw Exceptions.propagate(new Throwable(welcomePhotoBean.getMessage()));
                        }
                        return welcomePhotoBean;
                    }
                })
                .subscribe(new Action1<WelcomePhotoBean>() {
                    @Override
                    public void call(WelcomePhotoBean welcomePhotoBean) {

                        // The response is saved before any photo has finished downloading.
                        // getGuideList copes with this by requiring the table's row count to equal
                        // limitSize before it uses downloaded photos.
                        JDBUtils.save(JDBUtils.getGuideVersionCode(), welcomePhotoBean);

                        // Each data entry carries a single user type, and all entries are walked.
                        // Photos are therefore fetched for every role, not only for the signed-in
                        // user's role.
                        for (final WelcomePhotoBean.DataBean dataBean : welcomePhotoBean.getData()) {

                            for (int i = 0; i < dataBean.getPhotos().size(); i++) {
                                // The checks depend only on this entry, not on i.
                                // So either every photo of this entry is downloaded again or none
                                // is, and the table is queried once per photo.
                                if (checkIsShouldUpdatePhoto(dataBean.getVersionCode(), dataBean.getPhotos().size())
                                        || hasFewerRowsForUserType(dataBean)) {

                                    // finalI copies the loop index so that the thread sees this
                                    // iteration's value; that value becomes the photo's sortIndex.
                                    final int finalI = i;
                                    // One thread is started per photo, so a set of three photos
                                    // downloads in parallel and its rows can arrive in any order.
                                    // sortIndex restores the display order when the rows are read.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            downImageByGlide(dataBean, dataBean.getPhotos().get(finalI), finalI);
                                        }
                                    }).start();
                                }
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i("UserGuideImageManager", "获取图片失败" + JThrowableUtils.toMessage(throwable));
                    }
                });
        return instance;
    }

    /**
     * Blocks on Glide's get until the file is in the cache, which is why it runs on its own
     * thread. The row it writes records the absolute path of Glide's cached file, the photo's
     * index, and the entry's photo count as limitSize.
     */
    private void downImageByGlide(WelcomePhotoBean.DataBean dataBean, String url, int index) {
        try {
            File file = Glide.with(App.getApp())
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();

            // Only a file that exists on disk gets a row. A failed download therefore leaves the
            // set short, and the next startDownload finds it incomplete and tries again.
            if (file != null && file.exists()) {
                WelcomePhotoSqlBean welcomePhotoSqlBean = new WelcomePhotoSqlBean();
                welcomePhotoSqlBean.setLocalPath(file.getAbsolutePath());
                welcomePhotoSqlBean.setNetaddress(url);
                welcomePhotoSqlBean.setSortIndex(index);
                welcomePhotoSqlBean.setUserType(dataBean.getUserType());
                welcomePhotoSqlBean.setVersionCode(dataBean.getVersionCode());
                welcomePhotoSqlBean.setLimitSize(dataBean.getPhotos().size());
                save2Sql(welcomePhotoSqlBean);
            }

        } catch (InterruptedException e) {
            // Both kinds of failure are logged and swallowed, and no row is written.
            e.printStackTrace();
            JLogUtils.d("UserGuideImageManager", "InterruptedException = " + e.getMessage());
        } catch (ExecutionException e) {
            e.printStackTrace();
            JLogUtils.d("UserGuideImageManager", "ExecutionException = " + e.getMessage());
        }
    }

    /**
     * Returns true when no row has this versionCode, when there are fewer rows than mSize, or when
     * any row has an empty localPath or a missing file. Rows of every userType with this versionCode count toward
     * the size.
     */
    private boolean checkIsShouldUpdatePhoto(long versionCode, int mSize) {

        ArrayList<WelcomePhotoSqlBean> rows = App.getSql().query(new QueryBuilder(WelcomePhotoSqlBean.class)
                .whereEquals("versionCode", versionCode)
                .appendOrderDescBy("sortIndex"));
        if (rows.size() <= 0) {//如果表中无数据则需要更新
            return true;
        } else {
            if (rows.get(0).getVersionCode() < versionCode) {//说明versionCode有更新，所以重新拉取下图片
                return true;
            }
            if (rows.size() < mSize) {
                return true;
            }

            //localpath为空或文件不存在则需要重新下载
            for (WelcomePhotoSqlBean bean : rows) {
                if (TextUtils.isEmpty(bean.getLocalPath()) || !new File(bean.getLocalPath()).exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike checkIsShouldUpdatePhoto, this counts only the rows of the entry's own user type. For
     * example, with three photos and two stored rows for that type, it returns true.
     */
    private boolean hasFewerRowsForUserType(WelcomePhotoBean.DataBean dataBean) {
        ArrayList<WelcomePhotoSqlBean> rows = App.getSql().query(new QueryBuilder(WelcomePhotoSqlBean.class)
                .whereEquals("versionCode", dataBean.getVersionCode())
                .whereAppendAnd()
                .whereEquals("userType", dataBean.getUserType()));
        return rows.size() < dataBean.getPhotos().size();
    }

    /**
     * Works as an upsert keyed by versionCode, userType and sortIndex. A new key inserts the full
     * bean; an existing key has its address and local path overwritten. Downloading the same photo
     * again therefore adds no duplicate row.
     */
    private void save2Sql(WelcomePhotoSqlBean bean) {
        ArrayList<WelcomePhotoSqlBean> rows = App.getSql().query(new QueryBuilder(WelcomePhotoSqlBean.class)
                .whereEquals("versionCode", bean.getVersionCode())
                .whereAppendAnd()
                .whereEquals("userType", bean.getUserType())
                .whereAppendAnd()
                .whereEquals("sortIndex", bean.getSortIndex()));

        if (rows.size() <= 0) {
            App.getSql().save(bean);
        } else {
            WelcomePhotoSqlBean welcomePhotoSqlBean = rows.get(0);
            welcomePhotoSqlBean.setVersionCode(bean.getVersionCode());
            welcomePhotoSqlBean.setUserType(bean.getUserType());
            welcomePhotoSqlBean.setSortIndex(bean.getSortIndex());
            welcomePhotoSqlBean.setNetaddress(bean.getNetaddress());
            welcomePhotoSqlBean.setLocalPath(bean.getLocalPath());
            App.getSql().update(welcomePhotoSqlBean);
        }
    }

    /**
     * Returns full-size ImageViews in display order. The result is never empty: every path either
     * uses a non-empty set of rows or one of the bundled arrays.
     */
    public List<ImageView> getGuideList() {

        List<ImageView> imageViews = Lists.newArrayList();
        WelcomePhotoBean bean = JDBUtils.get(JDBUtils.getGuideVersionCode(), WelcomePhotoBean.class);
        // When no response has been saved under the guide key, the bundled images for the role are
        // used.
        if (bean == null) {

            if (RoleUtils.isEducationBureau()) {
                for (int id : educationBureaus) {
                    imageViews.add(imageViewBuilder(id));
                }
                return imageViews;
            } else if (RoleUtils.isStudentAccount()) {
                for (int id : parents) {
                    imageViews.add(imageViewBuilder(id));
                }
                return imageViews;
            } else {
                for (int id : teachers) {
                    imageViews.add(imageViewBuilder(id));
                }
                return imageViews;
            }

        } else {
            // Stays 0 when no entry matches the current user type; the query below then finds only
            // rows stored with version 0, if there are any.
            long versionCode = 0;
            for (WelcomePhotoBean.DataBean dataBean : bean.getData()) {
                // If several entries share the user type, the last one in the list wins.
                if (TextUtils.equals(RoleUtils.getUserType(), dataBean.getUserType())) {
                    versionCode = dataBean.getVersionCode();
                }
            }

            List<WelcomePhotoSqlBean> data = App.getSql().query(new QueryBuilder(WelcomePhotoSqlBean.class)
                    .whereEquals("userType", RoleUtils.getUserType())
                    .whereAppendAnd()
                    .whereEquals("versionCode", versionCode)
                    .appendOrderAscBy("sortIndex"));

            if (RoleUtils.isEducationBureau()) {
                // Downloaded photos are used only when the stored row count equals the first row's
                // limitSize, which is the entry's photo count at download time. For example, with
                // limitSize 3 and only two rows saved so far, the bundled images are shown
                // instead.
                if (data.size() > 0 && data.size() == data.get(0).getLimitSize()) {
                    for (WelcomePhotoSqlBean photo : data) {
                        imageViews.add(imageViewBuilder(photo.getLocalPath()));
                    }
                } else {
                    for (int id : educationBureaus) {
                        imageViews.add(imageViewBuilder(id));
                    }
                }
            } else if (RoleUtils.isStudentAccount()) {
                if (data.size() > 0 && data.size() == data.get(0).getLimitSize()) {
                    for (WelcomePhotoSqlBean photo : data) {
                        imageViews.add(imageViewBuilder(photo.getLocalPath()));
                    }
                } else {
                    for (int id : parents) {
                        imageViews.add(imageViewBuilder(id));
                    }
                }
            } else {
                if (data.size() > 0 && data.size() == data.get(0).getLimitSize()) {
                    for (WelcomePhotoSqlBean photo : data) {
                        imageViews.add(imageViewBuilder(photo.getLocalPath()));
                    }
                } else {
                    for (int id : teachers) {
                        imageViews.add(imageViewBuilder(id));
                    }
                }
            }
            return imageViews;
        }
    }

    /**
     * Both builders stretch the image with FIT_XY to fill a view sized MATCH_PARENT in both
     * directions.
     */
    private ImageView imageViewBuilder(int resId) {
        ImageView imageView = new ImageView(context.get());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(lp);
        imageView.setImageResource(resId);
        return imageView;
    }

    private ImageView imageViewBuilder(String localPath) {
        ImageView imageView = new ImageView(context.get());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(lp);
        // Glide loads the file asynchronously, so the view is returned before its image appears.
        Glide.with(context.get())
                .load(localPath)
                .into(imageView);
        return imageView;
    }
}
