/*
 * Shows a metro card service page: a cover image, a description and a list of service options
 * loaded from the server. The boolean "key_word" extra selects one of two modes. In to-be-open
 * mode the price and divider are hidden and the button opens SetMealActivity; otherwise the page
 * shows a trial layout. The toolbar background starts transparent and fades in as the page
 * scrolls. An OK result with request code 101 is passed on to this activity's caller, and then the
 * activity finishes.
 */
package com.evnevo.edu.ui.metrocard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.MetroCardBaseDataBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.view.JItemDecoration;

import rx.functions.Action1;

public class ToBeOpenActivity extends JBaseHeaderActivity {

    NestedScrollView scrollview;
    ImageView cover;
    TextView decriptionTv;
    View line;
    TextView priceTv;

    RecyclerView recyclerview;
    TextView submit;

    ServiceOptionsAdapter mAdapter;

    /**
     * Read from the intent before initView, which picks the mode from it.
     */
    boolean isTobeOpen = false;


    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_tobeopen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initView, which branches on this flag. loadMetroCardBaseData must
        // follow initView, which creates mAdapter.
        isTobeOpen = getIntent().getBooleanExtra("key_word", false);
        initView();
        loadMetroCardBaseData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the returned data intent unchanged to this activity's caller and closes this
        // page.
        if (resultCode == RESULT_OK && requestCode == 101) {
            JLogUtils.i("PAY", " ToBeOpen" + requestCode);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Opens SetMealActivity for a result only in to-be-open mode, so onActivityResult can forward
     * its outcome.
     */
    void onOpenClick() {
        if (isTobeOpen) {
            SetMealActivity.launch(this, true, 0);
        }
    }

    private void loadMetroCardBaseData() {
        JRetrofitHelper.searchOneCardBaseData()
                .compose(JRxUtils.<MetroCardBaseDataBean>rxRetrofitHelper(this, "获取数据失败"))
                .subscribe(new Action1<MetroCardBaseDataBean>() {
                    @Override
                    public void call(MetroCardBaseDataBean bean) {
                        Glide.with(ToBeOpenActivity.this)
                                .load(bean.getData().getCover())
                                .placeholder(R.mipmap.ic_edu_moment_nine_photo_default)
                                .error(R.mipmap.ic_edu_moment_nine_photo_default)
                                .into(cover);
                        // Two tab characters indent the first line of the description.
                        decriptionTv.setText("\t\t" + bean.getData().getDecription());
                        // The adapter's empty view stays until this call supplies items.
                        mAdapter.setNewData(bean.getData().getItems());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void initView() {
        if(isTobeOpen){
            priceTv.setVisibility(View.GONE);
            submit.setText("马上开通");
            setTitle("");
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
            priceTv.setVisibility(View.VISIBLE);
            submit.setText("领取试用");
            setTitle("领取试用");
        }
        // The toolbar starts fully transparent over the cover.
        setActionBarBackgroundAlpha(0);
        // Fade in the toolbar background as the cover scrolls out of view
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The scroll distance before the cover slides fully under the toolbar. With a 600
                // px cover and a 150 px toolbar, total is 450, so scrollY 225 gives alpha 0.5 and
                // 450 or more gives 1. If the cover has no height yet, total is negative and alpha
                // is 1. A float total keeps the division below from truncating to 0.
                float total = cover.getHeight() - getToolbar().getHeight();
                if (scrollY >= total) {
                    setActionBarBackgroundAlpha(1f);
                } else {
                    setActionBarBackgroundAlpha(scrollY / total);
                }
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                .setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp20))
                .hideLastDivider(true));
        // Creates the adapter and stores it in mAdapter in the same step.
        recyclerview.setAdapter(mAdapter = new ServiceOptionsAdapter());

        // Shown while no items are loaded, and also when the server returns none.
        mAdapter.setEmptyView(getEmptyView());

    }

    /**
     * Starts the page without asking for a result.
     */
    public static void launch(Activity ctx, boolean isTobeOpen) {
        Intent intent = new Intent(ctx, ToBeOpenActivity.class);
        intent.putExtra("key_word", isTobeOpen);
        ctx.startActivity(intent);
    }

    /**
     * With forResult, the result goes to the fragment's onActivityResult under request code 101.
     */
    public static void launch(Fragment ctx, boolean forResult, boolean isTobeOpen) {
        Intent intent = new Intent(ctx.getActivity(), ToBeOpenActivity.class);
        intent.putExtra("key_word", isTobeOpen);
        if (forResult) ctx.startActivityForResult(intent, 101);
        else ctx.startActivity(intent);
    }

    public static void launch(Activity ctx, boolean forResult, boolean isTobeOpen) {
        Intent intent = new Intent(ctx, ToBeOpenActivity.class);
        intent.putExtra("key_word", isTobeOpen);
        if (forResult) ctx.startActivityForResult(intent, 101);
        else ctx.startActivity(intent);
    }

    private View getEmptyView() {
        // Inflated with no parent, so it is handed to the adapter unattached.
        View emptyview = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView textView = ButterKnife.findById(emptyview, R.id.empty_view);
        textView.setText("暂无服务说明");
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_empty_receipt, 0, 0);
        return emptyview;
    }

    public static class ServiceOptionsAdapter extends BaseQuickAdapter<MetroCardBaseDataBean.DataBean.ItemsBean, BaseViewHolder> {

        public ServiceOptionsAdapter() {
            super(R.layout.item_service_options);
        }

        @Override
        protected void convert(BaseViewHolder helper, MetroCardBaseDataBean.DataBean.ItemsBean item) {
            helper.setText(R.id.title, item.getTitle())
                    .setText(R.id.content, item.getContent());

            // Requests a thumbnail sized to a 40 dp square for the icon.
            Glide.with(mContext)
                    .load(MStringUtils.createThumbOSSUrl(item.getIcon(), mContext.getResources().getDimensionPixelSize(R.dimen.dp40), mContext.getResources().getDimensionPixelSize(R.dimen.dp40)))
                    .placeholder(R.mipmap.ic_edu_moment_nine_photo_default)
                    .error(R.mipmap.ic_edu_moment_nine_photo_default)
                    .into((ImageView) helper.getView(R.id.icon));
        }
    }
}
