/*
 * Full-screen photo pager for moment or disk resources, with per-page browse tracking, saving and
 * collecting. onCreate turns the parcelable "items" list into JPhotoBean entries in the same
 * order, so one currentIndex addresses both `list` and `photos`. The pager calls onPageSelected
 * for each page change. That method updates the "n / total" counter and, for the "disk" and
 * "disk_share_to_me" sources, posts a browse record. onPhotoSave and collectModel act on the
 * current item. A tap on any photo closes the activity.
 */
package com.evnevo.edu.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.JPhotoPageAdapter;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.DiskShareToMeUtils;
import com.evnevo.edu.utils.JPhotoUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JViewPagerFixed;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

public class JEduMomentPhotoPreviewActivity extends RxAppCompatActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    JViewPagerFixed viewPager;
    @BindView(R.id.txt_index)
    TextView txtIndex;
    /**
     * Display beans built from `list`, index for index; the pager adapter and the counter both
     * read from it.
     */
    private ArrayList<JPhotoBean> photos;
    /**
     * Position of the selected page. Set only in onPageSelected and used by saving and browse
     * recording.
     */
    private int currentIndex;
    /**
     * Value of the "disk" extra. When it is null, or neither "disk" nor "disk_share_to_me", no
     * browse record is sent.
     */
    private String fromWhere;
    /**
     * Source resources as passed in. Kept beside `photos` because browse recording needs their
     * ids, types and browse flags.
     */
    private ArrayList<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reports the app start to the push service before the layout is set.
        super.onCreate(savedInstanceState); PushAgent.getInstance(this).onAppStart();;
        setContentView(R.layout.activity_edu_moment_photo_preview);
        ButterKnife.bind(this);
        photos = Lists.newArrayList();
        list = getIntent().getParcelableArrayListExtra("items");
        fromWhere = getIntent().getStringExtra("disk");
        // Observable.from emits synchronously here, so `photos` is fully filled before the adapter
        // is created below.
        Observable.from(list)
                .subscribe(new Action1<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean>() {
                    @Override
                    public void call(JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean dtSchoolResourceBean) {
                        JPhotoBean bean = new JPhotoBean();
                        bean.path = dtSchoolResourceBean.getCoverPath();
                        bean.name = dtSchoolResourceBean.getFileName();
                        photos.add(bean);
                    }
                });

        // Page to open first. It defaults to 0 when the extra is absent.
        int index = getIntent().getIntExtra("index", 0);

        // Looks up the pager by the same id that ButterKnife.bind already assigned.
        viewPager = (JViewPagerFixed) ButterKnife.findById(this, R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        JPhotoPageAdapter adapter = new JPhotoPageAdapter(this, photos);
        // Any tap on a photo finishes the activity, so the preview has no separate close button.
        adapter.setPhotoViewClickListener(new JPhotoPageAdapter.PhotoViewClickListener() {
            @Override
            public void OnPhotoTapListener(View view, float v, float v1) {
                JEduMomentPhotoPreviewActivity.this.finish();
            }
        });
        viewPager.setAdapter(adapter);
        // setCurrentItem only fires onPageSelected when the page actually changes. If the
        // requested index equals the current item (for example both are 0), the call here runs it
        // by hand so the counter and the browse record still happen for the first page.
        int previousItem = viewPager.getCurrentItem();
        viewPager.setCurrentItem(index,false);
        if (viewPager.getCurrentItem() == previousItem) {
            onPageSelected(index);
        }
    }
    /**
     * 收藏
     */
    public void collectModel(String remoteResourceId, String fileDataSouce) {
        // Sends a collect request of type "图片" with extension ".jpg" for the given resource id.
        JRetrofitHelper.requesetcollect(0, "图片", remoteResourceId, ".jpg", "")
                .compose(JRxUtils.rxRetrofitHelper(this, null, "收藏请求失败"))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObj = new JSONObject(responseBody.string());
                            // An "error" of 0 means success: it toasts and finishes. Any other
                            // value toasts a failure and turns the server "message" into an error.
                            // The catch below also catches that error and re-wraps it by its
                            // message.
                            if (jsonObj.getInt("error") == 0) {
                                JToastUtils.show("收藏成功");
                                finish();
                            } else {
                                JToastUtils.show("收藏失败");
                                throw Exceptions.propagate(new Throwable(jsonObj.getString("message")));
                            }
                            return jsonObj.getString("error").toString();
                        } catch (Exception e) {
                            throw Exceptions.propagate(new Throwable(e.getMessage()));
                        }
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener before destruction so the pager no longer calls back into this
        // activity.
        viewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // Shows a one-based position, e.g. position 2 of 5 photos reads "3 / 5".
        txtIndex.setText((currentIndex + 1) + " / " + photos.size());
        if (fromWhere != null) {
            if (TextUtils.equals(fromWhere, "disk") || TextUtils.equals(fromWhere, "disk_share_to_me")) {
                // Records a browse of the selected resource with the current time. Its result and
                // any error are ignored.
                JRetrofitHelper.addDiskBrowseRecord(list.get(currentIndex).getFileDataSource(),
                        list.get(currentIndex).getType(),
                        list.get(currentIndex).getResourceId(),
                        YTimeUtils.getCurrentStringTime(), "")
                        .compose(JRxUtils.rxRetrofitHelper(this, null))
                        .subscribe(new Action1<JRetrofitBaseBean>() {
                            @Override
                            public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
                if (TextUtils.equals(fromWhere, "disk_share_to_me")) {
                    // Only the first view of an unbrowsed shared item marks it browsed and tells
                    // DiskShareToMeUtils its position and record id. Later visits to the same page
                    // skip this because the flag is now 1.
                    if (list.get(currentIndex).getIsBrowse() == 0) {
                        list.get(currentIndex).setIsBrowse(1);
                        DiskShareToMeUtils shareToMeUtils = DiskShareToMeUtils.getInstance();
                        shareToMeUtils.setChangedRed(list.get(currentIndex).getThisPosition(), list.get(currentIndex).getRecordID());
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.img_save)
    void onPhotoSave() {
        // Saves the current photo's path; the result arrives through the Uri callback.
        JPhotoUtils.saveImageAndGetPathObservable(this, photos.get(currentIndex).path)
                .subscribe(new Action1<Uri>() {
                    @Override
                    public void call(Uri uri) {
                        // The toast names a folder built from external storage here, not the
                        // returned Uri.
                        JToastUtils.show("图片已经存放到" + new File(Environment.getExternalStorageDirectory(), "ZdyEdu").getAbsolutePath());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JToastUtils.show("请再试一试");
                    }
                });
    }
    //友盟
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the timed session closes when the activity leaves
        // the foreground.
        MobclickAgent.onPause(this);


    }

}
