/*
 * Pages through the role's guide images and then sends the user on to MainActivity. The pager
 * adapter shows the ImageViews from UserGuideImageManager directly as pages, the page listener and
 * an initial check keep the enter button on the last page only, and both the skip and enter
 * buttons call enterMain(), which clears the role's first-use flag before leaving.
 */
package com.evnevo.edu.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.R;
import com.evnevo.edu.UIHelper;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.UserGuideImageManager;

import java.util.List;

/**
 * 登录后的首次使用引导（LoginActivity.isShowGuide() 为 true 时进入）：按角色显示引导图
 * （UserGuideImageManager.getGuideList()），跳过或在最后一页点"立即体验"后记下该角色组已看过引导，进入首页。
 */
public class MGuideActivity extends RxAppCompatActivity {

    ViewPager mPager;
    View mBtnEnter;
    /**
     * The views themselves are the pages, so instantiateItem adds each one to the container and
     * destroyItem must remove it, as a view can have only one parent.
     */
    private List<ImageView> mGuides;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_guide);
        mPager = (ViewPager) findViewById(R.id.pager_m_guide);
        mBtnEnter = findViewById(R.id.btn_guide_enter);
        mGuides = UserGuideImageManager.getInstance(this).getGuideList();

        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mGuides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are compared by identity because instantiateItem returns the view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = mGuides.get(position);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // "立即体验" 只在最后一页出现
                mBtnEnter.setVisibility(position == mGuides.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected is not called for the first page, so the starting state is set here: with
        // one image or none the button shows at once, while with three it stays hidden until
        // position 2.
        mBtnEnter.setVisibility(mGuides.size() <= 1 ? View.VISIBLE : View.GONE);

        View.OnClickListener enter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain();
            }
        };
        mBtnEnter.setOnClickListener(enter);
        // Skipping and entering share one listener, so skipping also marks the guide as seen.
        findViewById(R.id.btn_guide_skip).setOnClickListener(enter);
    }

    /**
     * 与 LoginActivity.isShowGuide() 的分组一致：教育局、学生（家长）、其余按教师。
     */
    private void enterMain() {
        if (RoleUtils.isEducationBureau()) {
            JSharedPreferenceUtils.setEducationBureauFirstUse(false);
        } else if (RoleUtils.isStudentAccount()) {
            JSharedPreferenceUtils.setParentFirstUse(false);
        } else {
            JSharedPreferenceUtils.setTeacherFirstUse(false);
        }
        UIHelper.jump(this, MainActivity.class, true);
        // Finishing keeps back from returning to the guide.
        finish();
    }
}
