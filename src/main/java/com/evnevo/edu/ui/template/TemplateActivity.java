/*
 * Shows one template screen: a paged, pull-to-refresh list of TemplateDataBean rows for the bean
 * passed under EXTRA_MODEL_BEAN or restored from saved state. The refresh layout's callbacks call
 * getData, which fetches PAGE_SIZE rows per page through JRetrofitHelper and either replaces or
 * appends the adapter's data. The bean's model type decides which click listener is attached. Its
 * menus become toolbar items that open JWebViewActivity. Row clicks either push another
 * TemplateActivity for the clicked bean or open its link in a web view.
 */
package com.evnevo.edu.ui.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.TemplateDataBean;
import com.evnevo.edu.module.bean.TemplateDataListBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.view.JItemDecoration;

import rx.functions.Action0;
import rx.functions.Action1;

public class TemplateActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Serves as the page size sent with each request, and also sets the next page number and
     * whether more pages may exist.
     */
    private static final int PAGE_SIZE = 20;
    private static final String EXTRA_MODEL_BEAN = "model_bean";
    private static final String TAG = "TemplateActivity";
    /**
     * onCreate dereferences this at once, so the launching intent or the saved bundle must carry
     * it.
     */
    private TemplateDataBean modelBean;
    private BaseTemplateAdapter adapter;

    @Override
    protected int requestLayout() {
        return R.layout.activity_template;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            modelBean = getIntent().getParcelableExtra(EXTRA_MODEL_BEAN);
        } else {
            modelBean = savedInstanceState.getParcelable(EXTRA_MODEL_BEAN);
        }
        JLogUtils.i(TAG, modelBean.toString());
        setTitle(modelBean.getTitle());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in a field because paging, click wiring and onDestroy all work
        // through it.
        recyclerView.setAdapter(adapter = BaseTemplateAdapter.newInstance(this, modelBean));

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page comes from the rows already shown, e.g. 40 rows gives 40 / 20 + 1
                // = 3. A short last page, such as 45 rows, maps back to page 3, but load more is
                // switched off after a short page.
                getData(adapter.getItemCount() / PAGE_SIZE + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(1);
            }
        });

        // Type 1 gets row dividers inset by the dp80 dimension and whole-row clicks. Types 2 and 3
        // react only to child views that the adapter registers. Any other type gets no click
        // handling.
        if (modelBean.getModelType() == 1) {
            recyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL).setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp80)));
            adapter.setOnItemClickListener(this);
        } else if (modelBean.getModelType() == 2 || modelBean.getModelType() == 3) {
            adapter.setOnItemChildClickListener(this);
        }

        // Starts the first load: auto refresh fires onRefresh, which requests page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bean is saved under the intent's key, and onCreate prefers this bundle when the
        // activity is recreated.
        outState.putParcelable(EXTRA_MODEL_BEAN, modelBean);
    }

    @Override
    protected void onDestroy() {
        // Only SecondTemplateAdapter has voice playback, so it is stopped before the activity is
        // destroyed.
        if (adapter instanceof SecondTemplateAdapter)
            ((SecondTemplateAdapter) adapter).stopVoicePlay();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int size = modelBean.getMenus() == null ? 0 : modelBean.getMenus().size();

        // One menu entry becomes a single always-visible action with id 1. Two or more go into a
        // "更多" submenu with ids 1..size, whose anchor shows the add icon. With no menus, nothing
        // is added.
        if (size == 1) {
            menu.add(Menu.NONE, 1, 0, modelBean.getMenus().get(0).getText())
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else if (size > 1) {
            SubMenu mSubMenu = menu.addSubMenu("更多");
            for (int i = 0; i < size; i++) {
                mSubMenu.add(Menu.NONE, i + 1, 0, modelBean.getMenus().get(i).getText());
            }
            MenuItem mSubItem = mSubMenu.getItem();
            mSubItem.setIcon(R.mipmap.add_icon);
            mSubItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int size = modelBean.getMenus() == null ? 0 : modelBean.getMenus().size();
        // Ids were assigned as index + 1, so id 3 maps back to menus.get(2). Any id outside
        // 1..size falls through to super.
        for (int i = 0; i < size; i++) {
            if (item.getItemId() == i + 1) {
                Intent intent = new Intent(this, JWebViewActivity.class);
                intent.putExtra("url", modelBean.getMenus().get(i).getUrl());
                intent.putExtra("title", modelBean.getMenus().get(i).getText());
                startActivity(intent);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * pageIndex tells a refresh (page 1) from a load more (page 2 and up). Page 1 replaces the
     * list and ends the refresh animation, while later pages append and end the load-more
     * animation.
     */
    private void getData(final int pageIndex) {
        JRetrofitHelper.fetchModelData(modelBean, pageIndex, PAGE_SIZE)
                .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // Sets RESULT_OK once a fetch completes, so the caller that used launch
                        // receives it.
                        setResult(Activity.RESULT_OK);
                    }
                })
                .subscribe(new Action1<TemplateDataListBean>() {
                    @Override
                    public void call(TemplateDataListBean data) {
                        if (pageIndex < 2) {
                            adapter.setNewData(data.getData());
                        } else {
                            if (data != null) {
                                adapter.addData(data.getData());
                            }
                        }
                        if (pageIndex > 1) {
                            refreshLayout.finishLoadmore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        // More pages are offered only when this page came back full, e.g. 20 rows
                        // enables load more and 13 disables it.
                        refreshLayout.setEnableLoadmore(data != null && (data.getData().size() >= PAGE_SIZE));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, only the spinner for this kind of request stops, and the
                        // list stays as it was.
                        if (pageIndex > 1) {
                            refreshLayout.finishLoadmore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        handleItemClick((TemplateDataBean) adapter.getData().get(position));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        handleItemClick((TemplateDataBean) adapter.getData().get(position));
    }

    /**
     * The parameter shadows the field: it is the clicked row, not the screen's own bean.
     */
    private void handleItemClick(TemplateDataBean modelBean) {
        // Action 1 opens a nested TemplateActivity for the row with request code 0. Action 2 opens
        // the row's link in a web view, but only when the link is non-empty. Any other action type
        // is ignored.
        if (modelBean.getClickActionType() == 1) {
            TemplateActivity.launch(TemplateActivity.this, modelBean, 0);
        } else if (modelBean.getClickActionType() == 2) {
            if (!TextUtils.isEmpty(modelBean.getLinkUrl())) {
                Intent intent = new Intent(TemplateActivity.this, JWebViewActivity.class);
                intent.putExtra("url", modelBean.getLinkUrl());
                intent.putExtra("title", modelBean.getTitle());
                startActivity(intent);
            }
        }
    }


    /**
     * Both overloads store the bean under the key onCreate reads, and start the activity for a
     * result.
     */
    public static void launch(Fragment fragment, TemplateDataBean modelBean, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), TemplateActivity.class);
        intent.putExtra(EXTRA_MODEL_BEAN, modelBean);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void launch(Activity activity, TemplateDataBean modelBean, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, TemplateActivity.class);
        intent.putExtra(EXTRA_MODEL_BEAN, modelBean);
        activity.startActivityForResult(intent, requestCode);
    }

}
