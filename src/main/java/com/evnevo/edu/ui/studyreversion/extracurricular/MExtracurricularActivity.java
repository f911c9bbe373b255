/*
 * Screen with an ad banner, a three-column grid of recommended resources and a two-column grid of
 * special topics, driven by a presenter. onCreate builds the presenter and calls attachView, which
 * calls back into initUI. initUI sets up the adapters and grids and then asks the presenter to
 * load the page. The presenter's callbacks toggle the loading dialog, reveal the content and hand
 * the ad, resource and topic lists to the banner and the two adapters. The content layout stays
 * hidden until the request succeeds or fails.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.MExtracurricularBean;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.studyreversion.extracurricular.nav.MExtracurricularHeaderAdHolder;
import com.evnevo.edu.ui.studyreversion.extracurricular.nav.RecommendAdapter;
import com.evnevo.edu.ui.studyreversion.extracurricular.nav.RecommendItemDecoration;
import com.evnevo.edu.ui.studyreversion.extracurricular.nav.SpecialAdapter;
import com.evnevo.edu.ui.studyreversion.extracurricular.nav.SpecialItemDecoration;
import com.evnevo.edu.utils.JDialogUtils;

import java.util.List;

public class MExtracurricularActivity extends JBaseHeaderActivity implements MExtracurricularView
{
    @BindView(R.id.convenient_banner_ad) ConvenientBanner convenientBanner;
    @BindView(R.id.content_layout) LinearLayout contentLayout;
    @BindView(R.id.recyclerview_recommend) RecyclerView recyclerviewRecommend;
    @BindView(R.id.recyclerview_special) RecyclerView recyclerviewSpecial;

    /**
     * The last loading dialog shown; each new show replaces it.
     */
    Dialog dialog;
    RecommendAdapter recommendAdapter;
    SpecialAdapter specialAdapter;
    MExtracurricularPresenter mPresenter;

    CBViewHolderCreator creator;

    @Override
    protected int requestLayout()
    {
        return R.layout.activity_extracurricular;
    }

    @Override
    protected boolean requestNavigationIcon()
    {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.extracurricular));
        // The presenter must be assigned before attachView, because initUI, reached through
        // attachView, ends by calling mPresenter.
        mPresenter = new MExtracurricularPresenterImpl(this);
        mPresenter.attachView();
    }

    @Override
    public void initUI()
    {
        contentLayout.setVisibility(View.GONE);
        recommendAdapter = new RecommendAdapter(this);
        specialAdapter = new SpecialAdapter(this);
        // Kept in a field so that showAdView can hand it to the banner's setPages.
        creator = new HeaderADHolderCreator();

        // Vertical scrolling is turned off, so the grid does not scroll by itself.
        final GridLayoutManager recommendLayoutManager = new GridLayoutManager(this, 3)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };
        final RecommendItemDecoration recommendItemDecoration = new RecommendItemDecoration();

        recommendLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // An empty view takes all the columns (3 here) and fills its row; each normal item
                // takes 1, so three items fit per row.
                boolean isEmptyHeader = recommendAdapter.isEmptyViewByPosition(position);
                return isEmptyHeader ? recommendLayoutManager.getSpanCount() : 1; //返回的是占据列的个数
            }
        });
        recyclerviewRecommend.setLayoutManager(recommendLayoutManager);
        recyclerviewRecommend.setAdapter(recommendAdapter);
        // Both spacing values are 10dp, converted to pixels.
        recommendItemDecoration.setSize(getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp10));
        recyclerviewRecommend.addItemDecoration(recommendItemDecoration);

        final SpecialItemDecoration specialItemDecoration = new SpecialItemDecoration();
        specialItemDecoration.setSize(getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp10));
        final GridLayoutManager specialLayoutManager = new GridLayoutManager(this, 2)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };
        // Same rule as the recommend grid, with 2 columns: an empty view spans 2 and a normal item
        // spans 1.
        specialLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                boolean isEmptyHeader = specialAdapter.isEmptyViewByPosition(position);
                return isEmptyHeader ? specialLayoutManager.getSpanCount() : 1; //返回的是占据列的个数
            }
        });

        recyclerviewSpecial.setLayoutManager(specialLayoutManager);
        recyclerviewSpecial.setAdapter(specialAdapter);
        recyclerviewSpecial.addItemDecoration(specialItemDecoration);
        // Requested only after both adapters are attached, so the result callbacks always have
        // adapters to fill.
        mPresenter.getResourcesPage();
    }

    @Override
    public void releaseUI()
    {

    }

    @Override
    public void showLoadingDialog(boolean show, String msg)
    {
        if (show)
        {
            // Replaces the reference without dismissing an older dialog, so show and hide calls
            // are expected to come in pairs.
            dialog = JDialogUtils.showLoadDialog(this, msg);
        }
        else
        {
            // The null check covers a hide that arrives before any show.
            if (dialog != null)
                dialog.dismiss();
        }
    }

    @Override
    public void showContentView()
    {
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMsg()
    {
        contentLayout.setVisibility(View.VISIBLE);
        // No null check: this relies on the request-start callback having already shown the
        // dialog.
        dialog.dismiss();
    }

    @Override
    public void showAdView(final List<MExtracurricularBean.DataBean.AdUrls> adUrls)
    {
        // Hidden by default. Shown only if at least one ad has a non-empty picture URL, and then
        // every ad in the list becomes a page. Example: two ads, one with an empty picUrl, still
        // gives a visible banner with two pages.
        convenientBanner.setVisibility(View.GONE);
        if (adUrls != null && adUrls.size() > 0)
        {
            boolean show = false;
            for (MExtracurricularBean.DataBean.AdUrls adUrl : adUrls)
            {
                if (!TextUtils.isEmpty(adUrl.getPicUrl()))
                    show = true;
            }
            if (show)
            {
                convenientBanner.setVisibility(View.VISIBLE);
                // Turns every 4000 ms only when there are two or more ads and it is not already
                // turning, so repeated calls do not restart the timer.
                if (!convenientBanner.isTurning() && adUrls.size() > 1)
                {
                    convenientBanner.startTurning(4000).setCanLoop(true);
                }
                convenientBanner.setPageIndicator(new int[]{R.drawable.covenient_binner_icon_normal, R.drawable.covenient_binner_icon_press}).setPages(creator, adUrls);
                convenientBanner.setOnItemClickListener(new OnItemClickListener()
                {
                    @Override
                    public void onItemClick(int position)
                    {
                        Intent intent = new Intent(MExtracurricularActivity.this, JWebViewActivity.class);
                        // Opens the web screen with the link of the ad at the clicked page, passed
                        // as the "url" extra.
                        intent.putExtra("url", adUrls.get(position).getLinkUrl());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void showResourcesView(List<MExtracurricularBean.DataBean.ResourcesBean> resources)
    {
        recommendAdapter.setDatas(resources);
    }

    @Override
    public void showSpecialTopicsView(List<MExtracurricularBean.DataBean.SpecialTopicsBean> specialTopics)
    {
        specialAdapter.setDatas(specialTopics);
    }

    /**
     * Gives the banner a new ad holder for each page it creates.
     */
    public static class HeaderADHolderCreator implements CBViewHolderCreator
    {
        @Override
        public Object createHolder()
        {
            return new MExtracurricularHeaderAdHolder();
        }
    }
}
