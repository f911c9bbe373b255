/*
 * Shows how many people in a list have confirmed their information and lets the user open the
 * details of those who have. launch passes a name as the "data" extra. onCreate builds the list
 * through initView and then calls getConfirmList, which sends that extra to
 * JRetrofitHelper.getConfirmList and fills the adapter, the progress bar and the counter text from
 * the reply. ContentAdaoter makes rows with a non-zero state clickable; tapping one calls
 * onItemChildClick, which fetches details by user ID and hands them to showInfoDialog. initView
 * must run before getConfirmList because the reply callback writes into mAdapter.
 */
package com.evnevo.edu.ui.reset.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.InfoConfirmationBean;
import com.evnevo.edu.module.bean.InfoTeaConfirmationBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.List;

import butterknife.BindView;
import rx.functions.Action1;

public class InfoTeaConfirmationActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_schedule)
    TextView mTvSchedule;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Holds the rows from the last getConfirmList reply; onItemChildClick reads items back from it
     * by position.
     */
    ContentAdaoter mAdapter;

    @Override
    protected int requestLayout() {
        return R.layout.activity_info_teacher_confirmation;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getConfirmList();
    }

    /**
     * The fragment must be attached to an activity, because the intent is built from
     * fragment.getActivity(); empName travels as the "data" extra that getConfirmList reads.
     */
    public static void launch(Fragment fragment, String empName) {
        Intent intent = new Intent(fragment.getActivity(), InfoTeaConfirmationActivity.class);
        intent.putExtra("data", empName);
        fragment.startActivity(intent);
    }

    /**
     * The request is sent once per onCreate, and initView switches off refresh and load-more, so
     * nothing reloads the list while this screen is open. On error only a log line is written,
     * leaving the list empty and the counter text as the layout set it.
     */
    private void getConfirmList() {
        JRetrofitHelper.getConfirmList(getIntent().getStringExtra("data"))
                .compose(JRxUtils.rxRetrofitHelper(InfoTeaConfirmationActivity.this, "获取数据失败"))
                .subscribe(new Action1<InfoTeaConfirmationBean>() {
                    @Override
                    public void call(InfoTeaConfirmationBean infoTeaConfirmationBean) {
                        mAdapter.setNewData(infoTeaConfirmationBean.getData());
                        // Every entry whose state is not 0 counts as done: for states 0, 1, 2, 0
                        // the count is 2 of 4, so the bar stands at half and the text reads 2/4.
                        int i = 0;
                        for (InfoTeaConfirmationBean.DataBean dataBean : infoTeaConfirmationBean.getData()) {
                            if (dataBean.getStateType() != 0) {
                                i++;
                            }
                        }
                        mProgress.setMax(infoTeaConfirmationBean.getData().size());
                        mProgress.setProgress(i);
                        String currentCount = String.valueOf(i);
                        String totalCount = String.valueOf(infoTeaConfirmationBean.getData().size());
                        // Only the done count is coloured: the span covers index 0 up to
                        // currentCount.length(), so in "12/30" just "12" changes colour.
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#17A7E6"));
                        SpannableString set = new SpannableString(currentCount + "/" + totalCount);
                        set.setSpan(colorSpan, 0, currentCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvSchedule.setText(set);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i(InfoTeaConfirmationActivity.class.getSimpleName(), JThrowableUtils.toMessage(throwable));
                    }
                });

    }

    private void initView() {
        setTitle("家长确认进度");
        // Both pull gestures are off, so the refresh layout only hosts the list.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ContentAdaoter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL).hideLastDivider(true));
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only R.id.content_layout is registered for child clicks, and convert registers it just
        // for rows with a non-zero state, so pending rows never reach this branch.
        if (view.getId() == R.id.content_layout) {
            InfoTeaConfirmationBean.DataBean item = (InfoTeaConfirmationBean.DataBean) adapter.getItem(position);
            // The loading dialog is dismissed in both the success and the error callback, so a
            // failed request does not leave it on screen.
            final Dialog loadingDia = JDialogUtils.showLoadDialog(this, "信息获取中...");
            JRetrofitHelper.getConfirmData(item.getUserID())
                    .compose(JRxUtils.rxRetrofitHelper(InfoTeaConfirmationActivity.this, "信息获取失败"))
                    .subscribe(new Action1<InfoConfirmationBean>() {
                        @Override
                        public void call(InfoConfirmationBean infoConfirmationBean) {
                            loadingDia.dismiss();
                            showInfoDialog(infoConfirmationBean.getData());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            loadingDia.dismiss();
                            JLogUtils.i("InfoTeaConfirmationActivity", JThrowableUtils.toMessage(throwable));
                        }
                    });
        }
    }

    /**
     * Returns without showing anything when the reply has no data. One guardian row is inflated
     * per list entry and appended after the fixed fields, so a long list grows the content inside
     * the fixed window size set below.
     */
    private void showInfoDialog(InfoConfirmationBean.DataBean data) {
        if (data == null) return;
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.JDialog_Transparent).create();
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_info_confirmation_tea, null);
        layout.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) layout.findViewById(R.id.empName)).setText(data.getEmpName());
        TextView gender = ((TextView) layout.findViewById(R.id.gender));
        // Gender codes 1 and 2 map to the two labels; 0 and any other value show the undisclosed
        // label.
        if (data.getGender() == 1) {
            gender.setText("男");
        } else if (data.getGender() == 2) {
            gender.setText("女");
        } else {
            gender.setText("保密");
        }
        ((TextView) layout.findViewById(R.id.birthday)).setText(data.getBirthDay());
        List<InfoConfirmationBean.DataBean.GuardianListBean> list = data.getGuardianList();
        for (InfoConfirmationBean.DataBean.GuardianListBean bean : list) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_info_detail_contacts, null);
            ((TextView) itemView.findViewById(R.id.guardian)).setText(bean.getRelationTypeName());
            ((TextView) itemView.findViewById(R.id.mobile)).setText(bean.getMobile());
            layout.addView(itemView);
        }
        dialog.show();
        dialog.setContentView(layout);
        // 在show方法之后,否则自定义属性没用
        Window window = dialog.getWindow();
        // getWindow can return null, so the window is centred and sized only when one exists;
        // height and width are pixel sizes read from dimension resources.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.height = getResources().getDimensionPixelSize(R.dimen.dp394);
            params.width = getResources().getDimensionPixelSize(R.dimen.dp320);
            window.setAttributes(params);
        }

    }

    /**
     * Binds one row per DataBean: the name, with a state icon on its left, and a coloured state
     * label.
     */
    public class ContentAdaoter extends BaseQuickAdapter<InfoTeaConfirmationBean.DataBean, BaseViewHolder> {
        public ContentAdaoter() {
            super(R.layout.item_info_tea_confirmation);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfoTeaConfirmationBean.DataBean item) {
            // Row views are recycled, so a pending row must also clear the click listener and
            // clickability that a confirmed row may have left on the same view.
            if (item.getStateType() != 0) {
                helper.addOnClickListener(R.id.content_layout);
            } else {
                helper.getView(R.id.content_layout).setOnClickListener(null);
                helper.getView(R.id.content_layout).setClickable(false);
            }
            TextView enmName = (TextView) helper.getView(R.id.enmName);
            TextView state = (TextView) helper.getView(R.id.state);
            enmName.setText(item.getEmpName());

            // State 0 and any value other than 1 or 2 share the pending icon, label and colour; 1
            // and 2 share the confirmed icon and colour and differ only in label text.
            if (item.getStateType() == 0) {
                enmName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_state_confirming, 0, 0, 0);
                state.setText("待确认");
                state.setTextColor(mContext.getResources().getColor(R.color.ynot_select_pruple));
            } else if (item.getStateType() == 1) {
                state.setText("已确认");
                state.setTextColor(mContext.getResources().getColor(R.color.menu_enddata_text_color));
                enmName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_state_confirmed, 0, 0, 0);
            } else if (item.getStateType() == 2) {
                state.setText("修改确认");
                state.setTextColor(mContext.getResources().getColor(R.color.menu_enddata_text_color));
                enmName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_state_confirmed, 0, 0, 0);
            } else {
                enmName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_state_confirming, 0, 0, 0);
                state.setText("待确认");
                state.setTextColor(mContext.getResources().getColor(R.color.ynot_select_pruple));
            }
        }
    }
}
