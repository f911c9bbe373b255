/*
 * Shows a screen pinned to the bottom at full width that lists the resources passed in under the
 * "data" extra, lets the user check push targets and remove resources, and submits the push to the
 * server. The target list is loaded by searchPushObject into HeaderAdapter, whose RecyclerView
 * sits in the header of the resource list, so initView must run before any target request. push
 * builds a SubmitPushBean from the checked targets and remaining resources, sends it as Gson JSON,
 * and on success returns the result through the shared result Intent and the RxBus. Every exit
 * goes through onBackPressed, which writes the current resource list into the result.
 */
package com.evnevo.edu.ui.resourcepush;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.R;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.resourcepush.bean.ElementRsBean;
import com.evnevo.edu.ui.resourcepush.bean.PushObjectBean;
import com.evnevo.edu.ui.resourcepush.bean.PushResultBean;
import com.evnevo.edu.ui.resourcepush.bean.SubmitPushBean;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * <p/>
 * 资源推送
 */

public class ResourcePushActivity extends RxAppCompatActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = ResourcePushActivity.class.getSimpleName();


    /**
     * Shows the sum of the wealth values of the listed resources; calculateNum keeps it current.
     */
    @BindView(R.id.countSum)
    TextView countSumTv;

    @BindView(R.id.recyclerview)
    RecyclerView mContentRecyclerView;

    /**
     * Adapter for the resource rows; its header view holds the target list.
     */
    ContentAdapter mAdapter;
    /**
     * Created in getHeaderView rather than by view binding, so it is null until initView has run.
     */
    HeaderAdapter mHeaderAdapter;
    RecyclerView hRecyclerview;

    /**
     * Inflated once by getPushObjEmptyView and reused for both the error state and the no-targets
     * state.
     */
    View emptyView;
    TextView btnRefresh;

    /**
     * Resources to push: read from the launching Intent, and written back into the result on every
     * back press.
     */
    private ArrayList<ElementRsBean.DataBean> contentList;

    /**
     * Result Intent shared by push and onBackPressed, so a push result added on success travels
     * with the resource list.
     */
    Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resource_push);
        ButterKnife.bind(this);

        contentList = getIntent().getParcelableArrayListExtra("data");

        // initView must come first: it creates mHeaderAdapter, which the callbacks of the target
        // request write into.
        initView();
        searchPushObject();
    }

    @Override
    public void onAttachedToWindow() {
        // Anchors the window to the bottom edge and stretches it to the display width in pixels;
        // updateViewLayout applies the changed params, and without it the window keeps its default
        // placement.
        super.onAttachedToWindow();
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)
                decorView.getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = displayMetrics.widthPixels;
        getWindowManager().updateViewLayout(decorView, layoutParams);
    }

    @Override
    public void onBackPressed() {
        // Runs on every exit, including the header's finish control and the end of a push, so the
        // caller always receives the current list with RESULT_OK.
        intent.putParcelableArrayListExtra("data", contentList);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @OnClick(R.id.btn_push)
    void push() {
        // With nothing left to push, the screen closes instead of sending an empty request.
        if (contentList.size() <= 0) {
            JToastUtils.show("没有推送资源，请选择后进行推送");
            onBackPressed();
            return;
        }
        // At least one target must be checked; the screen stays open so the user can pick one.
        if (mHeaderAdapter.getSelectedList().size() <= 0) {
            JToastUtils.show("请选择推送对象");
            return;
        }

        SubmitPushBean submitPushBean = new SubmitPushBean();
        submitPushBean.setUserID(RoleUtils.getUserId());            //登录人ID
        submitPushBean.setUnitID(RoleUtils.getEdunitID());          //教育单元ID
        submitPushBean.setEmployeeID(RoleUtils.getEmpID());         //登录人员工ID
        submitPushBean.setEmpName(RoleUtils.getEmpName());          //发布人名称
        submitPushBean.setGroups(createPushGroups());
        submitPushBean.setFiles(createPushFiles());

        // The request body is this JSON string of the whole bean.
        String jsonString = new Gson().toJson(submitPushBean);
        JLogUtils.i(TAG, "资源推送 json = " + jsonString);

        // The load dialog is dismissed in both callbacks, so it does not stay up after the request
        // ends.
        final Dialog loadDialog = JDialogUtils.showLoadDialog(this, "推送中...");
        JRetrofitHelper.pushResource(jsonString)
                .compose(JRxUtils.rxRetrofitHelper(this, "推送发布失败"))
                .subscribe(new Action1<PushResultBean>() {
                    @Override
                    public void call(PushResultBean pushResultBean) {
                        loadDialog.dismiss();
                        // Stored before onBackPressed so it leaves in the same result Intent as
                        // the list.
                        intent.putExtra("attch", pushResultBean);
                        // Cleared before onBackPressed, so the caller receives an empty list once
                        // every listed resource has been pushed.
                        contentList.clear();
                        onBackPressed();

                        // Posted after the screen starts closing; RxBus subscribers get the same
                        // result object as the caller.
                        JRxBus.getInstance().post(pushResultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadDialog.dismiss();
                        JLogUtils.w(TAG, "提交推送失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }


    /**
     * Copies the fields of each listed resource into one request bean per item, in list order;
     * push never calls this with an empty list.
     */
    private List<SubmitPushBean.ResourceBean> createPushFiles() {
        List<SubmitPushBean.ResourceBean> list = Lists.newArrayList();
        for (ElementRsBean.DataBean dataBean : contentList) {
            SubmitPushBean.ResourceBean resourceBean = new SubmitPushBean.ResourceBean();
            resourceBean.setId(dataBean.getId());//文件ID
            resourceBean.setFileName(dataBean.getFileName());//文件名
            resourceBean.setCustomFileName(dataBean.getCustomFileName());//自定义文件名
            resourceBean.setFormat(dataBean.getFormat());//文件格式
            resourceBean.setFilePath(dataBean.getFilePath());//文件地址
            resourceBean.setKeyWord(dataBean.getKeyWord());//关键字
            resourceBean.setIntroduction(dataBean.getIntroduction());//介绍
            resourceBean.setSupplierID(dataBean.getSupplierID());//教育资源供应商ID
            resourceBean.setSize(dataBean.getSize());//文件大小
            resourceBean.setUserID(dataBean.getUserID());//发布人ID
            resourceBean.setEmpName(dataBean.getEmpName());//发布人姓名
            resourceBean.setBsResourseID(dataBean.getBsResourseID());//资源ID
            resourceBean.setFileImgPath(dataBean.getFileImgPath());//文件上传图标
            resourceBean.setPrice(dataBean.getPrice());//价值
            resourceBean.setWealthValue(dataBean.getWealthValue());//推送后可获取财富值
            resourceBean.setResourceType(dataBean.getResourceType());//资源所属类型
            resourceBean.setMd5code(dataBean.getMd5code());//资源MD5
            resourceBean.setBsCourseCatalogID(dataBean.getBsCourseCatalogID());//目录或节点ID
            resourceBean.setRsCourseCatalogID(dataBean.getRsCourseCatalogID());//发布章节ID
            resourceBean.setUnitID(dataBean.getUnitID());//发布单元ID
            resourceBean.setUnitName(dataBean.getUnitName());//发布单元名称
            resourceBean.setReleaseTime(dataBean.getReleaseTime());//发布时间

            list.add(resourceBean);
        }
        return list;
    }

    /**
     * Builds one group per checked target, carrying only id, name and type, in the order the
     * targets were checked.
     */
    private List<SubmitPushBean.GroupsBean> createPushGroups() {
        List<SubmitPushBean.GroupsBean> list = Lists.newArrayList();
        for (PushObjectBean.DataBean dataBean : mHeaderAdapter.getSelectedList()) {
            SubmitPushBean.GroupsBean groupsBean = new SubmitPushBean.GroupsBean();
            groupsBean.setId(dataBean.getId());//推送对象ID
            groupsBean.setName(dataBean.getName());//推送对象名称
            groupsBean.setType(dataBean.getType());//推送对象类型
            list.add(groupsBean);
        }
        return list;
    }


    private void initView() {
        //init content recycler view
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mContentRecyclerView.setAdapter(mAdapter = new ContentAdapter());
        mAdapter.setNewData(contentList);
        mAdapter.setHeaderView(getHeaderView());
        // Delete taps on rows arrive at onItemChildClick, which tells the two adapters apart with
        // instanceof.
        mAdapter.setOnItemChildClickListener(this);

        // Shows the starting total before any deletion.
        calculateNum();
    }

    /**
     * Sums getWealthValue over all listed resources: items worth 2, 3 and 5 show 10, and an empty
     * list shows 0.
     */
    private void calculateNum() {
        int sum = 0;
        for (ElementRsBean.DataBean bean : contentList) {
            sum += bean.getWealthValue();
        }

        countSumTv.setText(String.valueOf(sum));
    }

    //查找推送对象
    private void searchPushObject() {
        // Can run again from the refresh span in the empty view; each success replaces the whole
        // target list.
        JRetrofitHelper.searchPushObject()
                .compose(JRxUtils.rxRetrofitHelper(this, "获取推送对象数据失败！"))
                .subscribe(new Action1<PushObjectBean>() {
                    @Override
                    public void call(PushObjectBean pushObjectBean) {
                        // The no-targets text is set before the data, so an empty result shows
                        // that message instead of a blank strip.
                        mHeaderAdapter.setEmptyView(getPushObjEmptyView(false));
                        mHeaderAdapter.setNewData(pushObjectBean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the empty view shows the error text with a tappable refresh.
                        mHeaderAdapter.setEmptyView(getPushObjEmptyView(true));
                        JLogUtils.e(TAG, "获取推送对象数据失败 = " + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * Builds the header of the resource list: a finish control that exits through onBackPressed,
     * and a horizontal RecyclerView for targets. It also creates mHeaderAdapter, so calling it
     * again would replace the adapter and lose the current selections.
     */
    public View getHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_resourcepush_header, null);

        view.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        hRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerView);
        hRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        mHeaderAdapter = new HeaderAdapter();
        // Shares this activity's child-click handler with the resource adapter.
        mHeaderAdapter.setOnItemChildClickListener(this);
        hRecyclerview.setAdapter(mHeaderAdapter);

        return view;
    }


    /**
     * Inflates the empty view on the first call and reuses it afterwards; later calls only replace
     * the label text to match isError.
     */
    public View getPushObjEmptyView(boolean isError) {
        if (null == emptyView) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
            // Gives the empty view a fixed height from the dp40 dimension instead of filling the
            // list.
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp40)));
            // Hides the layout's default empty content, so only the refresh label shows.
            emptyView.findViewById(R.id.empty_view).setVisibility(View.GONE);
            btnRefresh = (TextView) emptyView.findViewById(R.id.btn_refresh);
            btnRefresh.setVisibility(View.VISIBLE);
            // Margins are zeroed and the label is centred so it sits in the middle of the short
            // row.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnRefresh.getLayoutParams();
            params.bottomMargin = 0;
            params.topMargin = 0;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            btnRefresh.setLayoutParams(params);
            btnRefresh.setTextColor(getResources().getColor(R.color.bottomtab_normal));
            // setBackground exists only from API 16 (JELLY_BEAN); older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnRefresh.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent)));
            } else {
                btnRefresh.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            }

            // Without LinkMovementMethod, the ClickableSpan would not receive taps.
            btnRefresh.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (isError) {
            // Tapping the span reloads the targets; updateDrawState draws it in the link colour
            // without an underline.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    searchPushObject();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            };

            String defaultText = "出错啦,刷新试试!";
            SpannableString spannableString = new SpannableString(defaultText);
            // Characters 4 and 5 (刷新, "refresh") are tappable, since the end index 6 is exclusive:
            // 出错啦 takes indices 0–2 and the comma takes 3.
            spannableString.setSpan(clickableSpan, 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnRefresh.setText(spannableString);
        } else {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    searchPushObject();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            };

            String defaultText = "暂无可推送对象,刷新试试!";
            SpannableString spannableString = new SpannableString(defaultText);
            // Here indices 8 and 9 cover 刷新: the seven characters before the comma take 0–6, and
            // the comma takes 7.
            spannableString.setSpan(clickableSpan, 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnRefresh.setText(spannableString);
        }

        return emptyView;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The checked state read here is the one shown before this tap; convert redraws it from
        // selectedList after notifyDataSetChanged.
        switch (view.getId()) {
            case R.id.checkedTextView:
                if (adapter instanceof HeaderAdapter) {
                    // An unchecked row means the tap selects the target; a checked row means it
                    // deselects it.
                    if (!((CheckedTextView) view).isChecked()) {
                        mHeaderAdapter.addSelected((PushObjectBean.DataBean) adapter.getItem(position));
                    } else {
                        mHeaderAdapter.removeSelected((PushObjectBean.DataBean) adapter.getItem(position));
                    }
                }
                break;

            case R.id.delete:
                if (adapter instanceof ContentAdapter) {
                    // Removes the row from the adapter, then recomputes the total.
                    mAdapter.remove(position);
                    calculateNum();
                }
                break;

            default:
        }
    }

    /**
     * Resource rows show the custom file name and a format icon, and report their delete control
     * as a child click.
     */
    public class ContentAdapter extends BaseQuickAdapter<ElementRsBean.DataBean, BaseViewHolder> {
        public ContentAdapter() {
            super(R.layout.item_content_push_resourcepush);
        }

        @Override
        protected void convert(BaseViewHolder helper, ElementRsBean.DataBean item) {
            helper.addOnClickListener(R.id.delete);
            helper.setText(R.id.content, item.getCustomFileName());
            helper.setImageResource(R.id.icon, FilePreviewUtils.defaultFileIcon(item.getFormat()));
        }
    }

    public class HeaderAdapter extends BaseQuickAdapter<PushObjectBean.DataBean, BaseViewHolder> {
        /**
         * Checked targets in the order they were checked; contains and remove rely on the equals
         * of DataBean.
         */
        private List<PushObjectBean.DataBean> selectedList = Lists.newArrayList();

        public List<PushObjectBean.DataBean> getSelectedList() {
            return selectedList;
        }

        private void addSelected(PushObjectBean.DataBean dataBean) {
            // A duplicate add is ignored, so each target appears once in the request.
            if (!selectedList.contains(dataBean)) {
                selectedList.add(dataBean);
                // Redraws all rows so the check marks follow selectedList.
                notifyDataSetChanged();
            }
        }

        private void removeSelected(PushObjectBean.DataBean dataBean) {
            if (selectedList.contains(dataBean)) {
                selectedList.remove(dataBean);
                notifyDataSetChanged();
            }
        }

        public HeaderAdapter() {
            super(R.layout.item_header_push_resourcepush);
        }

        @Override
        protected void convert(BaseViewHolder helper, PushObjectBean.DataBean dataBean) {
            helper.addOnClickListener(R.id.checkedTextView);
            helper.setText(R.id.checkedTextView, dataBean.getName());
            // The checked state comes only from selectedList, so a recycled row never keeps a
            // stale mark.
            helper.setChecked(R.id.checkedTextView, selectedList.contains(dataBean));
        }
    }
}
