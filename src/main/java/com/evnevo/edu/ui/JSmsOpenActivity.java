package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPricingPackageBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.RoleUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * "开通短信" from my page: the SMS end date and the school's SMS packages; the tapped package goes
 * to JPaymentConfirmActivity as "price_pkg".
 */
public class JSmsOpenActivity extends JBaseHeaderActivity {

    private final List<JPricingPackageBean.DataBean> packages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_j_sms_open;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开通短信");

        TextView txtEndDate = ButterKnife.findById(this, R.id.txt_sms_end_date);
        // Same reading of the end date as my page: empty or "null" means not opened.
        String smsEndDate = RoleUtils.getSmsEndDate();
        txtEndDate.setText(TextUtils.isEmpty(smsEndDate) || TextUtils.equals(smsEndDate, "null")
                ? "暂未开通" : smsEndDate + "到期");

        ListView listView = ButterKnife.findById(this, R.id.list_view);
        listView.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JSmsOpenActivity.this, JPaymentConfirmActivity.class);
                intent.putExtra("price_pkg", packages.get(position));
                startActivity(intent);
            }
        });
        loadPackages();
    }

    private void loadPackages() {
        JRetrofitHelper.getPricingPackage()
                .compose(JRxUtils.<JPricingPackageBean>rxRetrofitHelper(this, "获取套餐失败"))
                .subscribe(new Action1<JPricingPackageBean>() {
                    @Override
                    public void call(JPricingPackageBean bean) {
                        packages.clear();
                        adapter.clear();
                        if (bean.getData() != null) {
                            for (JPricingPackageBean.DataBean item : bean.getData()) {
                                packages.add(item);
                                adapter.add(item.getItemName() + "  " + item.getMonths() + "个月  \u00A5" + item.getPrice());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
