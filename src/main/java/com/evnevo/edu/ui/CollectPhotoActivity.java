/*
 * Full-screen pager over collected photos, opened by CollectActivity with the serialized item
 * list, a start index and a type flag. Each item's content becomes a JPhotoBean path and its title
 * the name, and JPhotoPageAdapter displays them. Tapping a photo closes the screen. Page selection
 * updates currentIndex, which onPhotoSave uses to pick the image to save. Umeng push and analytics
 * hooks run in onCreate, onResume and onPause.
 */
package com.evnevo.edu.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.JPhotoPageAdapter;
import com.evnevo.edu.module.bean.CollectBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.utils.JPhotoUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JViewPagerFixed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class CollectPhotoActivity extends RxAppCompatActivity implements ViewPager.OnPageChangeListener {

    JViewPagerFixed viewPager;

    TextView txtIndex;

    ImageView img_save;

    private ArrayList<JPhotoBean> photos;
    /**
     * Replaced in onCreate by the "items" extra.
     */
    private List<CollectBean.DataBean> list = Lists.newArrayList();
    private int currentIndex;
    private int type;
    private String fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.activity_edu_moment_photo_preview);
        ButterKnife.bind(this);
        photos = Lists.newArrayList();
        // Unchecked cast of the list CollectActivity put in as Serializable.
        list = (List<CollectBean.DataBean>) getIntent().getSerializableExtra("items");
        type = getIntent().getIntExtra("type", 0);
        // Type 1 marks a photo found in the cached collect list, so the save button is hidden.
        if (type == 1) {
            img_save.setVisibility(View.GONE);
        } else {
            img_save.setVisibility(View.VISIBLE);
        }
        fromWhere = getIntent().getStringExtra("disk");
        // Observable.from over a List emits synchronously on subscribe, so photos is complete
        // before the adapter below is built.
        Observable.from(list).subscribe(new Action1<CollectBean.DataBean>() {
            @Override
            public void call(CollectBean.DataBean photoBean) {
                JPhotoBean jPhotoBean = new JPhotoBean();
                jPhotoBean.path=photoBean.getContent();
                jPhotoBean.name=photoBean.getTitle();
                photos.add(jPhotoBean);
            }
        });

        int index = getIntent().getIntExtra("index", 0);

        viewPager = (JViewPagerFixed) ButterKnife.findById(this, R.id.viewpager);
        viewPager.addOnPageChangeListener(this);

        JPhotoPageAdapter samplePagerAdapter = new JPhotoPageAdapter(this, photos);
        samplePagerAdapter.setPhotoViewClickListener(new JPhotoPageAdapter.PhotoViewClickListener() {
            @Override
            public void OnPhotoTapListener(View view, float v, float v1) {
                finish();
            }
        });
        viewPager.setAdapter(samplePagerAdapter);
        // Jumps to the tapped photo without animation.
        viewPager.setCurrentItem(index, false);
        viewPager.setSlide(false);
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the pager before the base teardown.
        viewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex starts at 0 and changes only through this callback.
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Saves the photo at currentIndex through JPhotoUtils. The success toast names the ZdyCollect
     * folder on external storage, a path built here rather than taken from the returned Uri.
     * Failure shows a retry toast.
     */
    void onPhotoSave() {
        JPhotoUtils.saveImageAndGetPathObservable(this, photos.get(currentIndex).path)
                .subscribe(new Action1<Uri>() {
                    @Override
                    public void call(Uri uri) {
                        File destDir = new File(Environment.getExternalStorageDirectory(), "ZdyCollect");
                        JToastUtils.show("图片已经存放到" + destDir.getAbsolutePath());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JToastUtils.show("请再试一试");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
