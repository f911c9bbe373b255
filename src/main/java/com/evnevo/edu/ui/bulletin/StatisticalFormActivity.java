/*
 * Shows one statistical form. The form id arrives as the "data" intent extra that launch sets.
 * onCreate builds the list and then requests the form. A successful response fills the adapter
 * with the form's items and the total label with its total price. Errors are only logged, so the
 * list and total keep whatever they showed before.
 */
package com.evnevo.edu.ui.bulletin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.StatisticalFormBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.bulletin.nav.StatisticalFormAdapter;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.view.JItemDecoration;

import rx.functions.Action1;

public class StatisticalFormActivity extends JBaseHeaderActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.total_price)
    TextView totalPrice;

    StatisticalFormAdapter mAdapter;

    private String formID;

    @Override
    protected int requestLayout() {
        return R.layout.activity_statistical_form;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // formID is null if the activity was started without the "data" extra; it goes to the
        // request as read.
        formID = getIntent().getStringExtra("data");
        // initView must run before the request so that mAdapter and totalPrice exist when the
        // success callback uses them.
        initView();
        loadStatisticalForm();
    }

    private void loadStatisticalForm() {
        // The request goes through JRxUtils.rxRetrofitHelper with this activity and a failure
        // message before it is subscribed; both the items and the total come from the same
        // getData() result.
        JRetrofitHelper.getStatisticalForm(formID)
                .compose(JRxUtils.<StatisticalFormBean>rxRetrofitHelper(this,"获取数据失败"))
                .subscribe(new Action1<StatisticalFormBean>() {
                    @Override
                    public void call(StatisticalFormBean statisticalFormBean) {
                        mAdapter.setNewData(statisticalFormBean.getData().getItems());
                        // The total is shown after a yuan sign and a space, so a total price of
                        // 120.5 appears as "￥ 120.5".
                        totalPrice.setText("￥ "+statisticalFormBean.getData().getTotalPrice());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i("StatisticalFormActivity", "获取数据失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    private void initView() {
        setTitle("统计报表");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        // Rows are separated by a vertical-orientation divider drawn in the identity background
        // colour, dp10 thick.
        JItemDecoration decoration = new JItemDecoration(this, DividerItemDecoration.VERTICAL)
                .setDividerColor(getResources().getColor(R.color.identity_background))
                .setDividerSize(getResources().getDimensionPixelSize(R.dimen.dp10));
        recyclerview.addItemDecoration(decoration);
        mAdapter = new StatisticalFormAdapter(R.layout.row_statistical_form);
        recyclerview.setAdapter(mAdapter);

    }


    /**
     * Callers start the screen through this so the form id lands under the "data" key that
     * onCreate reads.
     */
    public static void launch(Activity activity, String formID) {
        Intent i = new Intent(activity, StatisticalFormActivity.class);
        i.putExtra("data", formID);
        activity.startActivity(i);
    }
}
