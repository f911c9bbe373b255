package com.evnevo.edu.ui.metrocard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.AddEmergencyContactResultBean;
import com.evnevo.edu.module.bean.MetroCardBaseDataBean;
import com.evnevo.edu.module.bean.MetroCardInfoBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;

import rx.functions.Action1;

/**
 * The bound campus card: holder, card number, IMEI and end date, the package (upgradable or not),
 * the emergency contacts (add, delete) and the service notes. "续费" opens the package purchase
 * for a renewal; a paid renewal or upgrade reloads the card.
 */
public class MetroCardInfoActivity extends JBaseHeaderActivity {

    private static final int REQUEST_PAY = 101;

    NestedScrollView nestedScrollView;
    FrameLayout cardHeaderLayout;
    RelativeLayout cardBackLayout;
    RelativeLayout cardBackInnerLayout;
    TextView empNameAclassTv;
    TextView carNoTv;
    TextView IMEINumTvHeader;
    TextView IMEINum;
    TextView endDataTv;
    TextView endDataTv1;
    TextView endDataTv2;
    TextView renewBtn;
    RecyclerView emergencyContactsRecyclerview;
    RecyclerView serviceNoteRrecyclerview;
    FrameLayout comboInfoLayout;

    private ContactsAdapter contactsAdapter;
    private ToBeOpenActivity.ServiceOptionsAdapter notesAdapter;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_metro_card_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("校园卡");
        initView();
        loadCardInfo();
        loadServiceNotes();
    }

    private void initView() {
        emergencyContactsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        emergencyContactsRecyclerview.setNestedScrollingEnabled(false);
        emergencyContactsRecyclerview.setAdapter(contactsAdapter = new ContactsAdapter());
        contactsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    deleteContact(position);
                }
            }
        });

        serviceNoteRrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        serviceNoteRrecyclerview.setNestedScrollingEnabled(false);
        serviceNoteRrecyclerview.setAdapter(notesAdapter = new ToBeOpenActivity.ServiceOptionsAdapter());
    }

    private void loadCardInfo() {
        JRetrofitHelper.searchOneCardInfo()
                .compose(JRxUtils.<MetroCardInfoBean>rxRetrofitHelper(this, "获取校园卡信息失败"))
                .subscribe(new Action1<MetroCardInfoBean>() {
                    @Override
                    public void call(MetroCardInfoBean bean) {
                        if (bean.getData() != null) {
                            showCardInfo(bean.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void loadServiceNotes() {
        JRetrofitHelper.searchOneCardBaseData()
                .compose(JRxUtils.<MetroCardBaseDataBean>rxRetrofitHelper(this, null))
                .subscribe(new Action1<MetroCardBaseDataBean>() {
                    @Override
                    public void call(MetroCardBaseDataBean bean) {
                        notesAdapter.setNewData(bean.getData().getItems());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void showCardInfo(MetroCardInfoBean.DataBean data) {
        empNameAclassTv.setText(data.getEmpName() + (TextUtils.isEmpty(data.getClassName()) ? "" : "  " + data.getClassName()));
        carNoTv.setText("卡号：" + data.getCarNo());
        // A card without a bound device shows no IMEI line.
        int imeiVisibility = TextUtils.isEmpty(data.getImei()) ? View.GONE : View.VISIBLE;
        IMEINumTvHeader.setVisibility(imeiVisibility);
        IMEINum.setVisibility(imeiVisibility);
        IMEINum.setText(data.getImei());
        endDataTv.setText("有效期至 " + data.getEndDate());
        endDataTv1.setText(data.getItemName());
        endDataTv2.setText(data.getEndDate() + "到期");

        Fragment combo = data.getCanUpgrade() == 1
                ? ComboCanUpgradeFragment.newInstance(data.getItemName())
                : ComboCanNotUpgradeFragment.newInstance(data.getItemName());
        getSupportFragmentManager().beginTransaction().replace(R.id.combo_info_layout, combo).commitAllowingStateLoss();

        contactsAdapter.setNewData(data.getContacts());
    }

    void renew() {
        SetMealActivity.launch(this, true, SetMealActivity.PAY_TAG_RENEW);
    }

    /**
     * Asks for the contact's name and mobile; both are required.
     */
    void addContacts() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp20);
        layout.setPadding(padding, padding / 2, padding, 0);
        final EditText nameEt = new EditText(this);
        nameEt.setHint("联系人姓名");
        final EditText mobileEt = new EditText(this);
        mobileEt.setHint("联系人电话");
        mobileEt.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(nameEt);
        layout.addView(mobileEt);

        new AlertDialog.Builder(this)
                .setTitle("添加紧急联系人")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameEt.getText().toString().trim();
                        String mobile = mobileEt.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            JToastUtils.show("请输入联系人姓名");
                            return;
                        }
                        if (TextUtils.isEmpty(mobile)) {
                            JToastUtils.show("请输入联系人电话");
                            return;
                        }
                        addContact(name, mobile);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void addContact(String name, String mobile) {
        JRetrofitHelper.addEmergencyContact(name, mobile)
                .compose(JRxUtils.<AddEmergencyContactResultBean>rxRetrofitHelper(this, "添加失败"))
                .subscribe(new Action1<AddEmergencyContactResultBean>() {
                    @Override
                    public void call(AddEmergencyContactResultBean bean) {
                        if (bean.getData() != null) {
                            contactsAdapter.addData(bean.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void deleteContact(final int position) {
        final MetroCardInfoBean.DataBean.ContactsBean contact = contactsAdapter.getItem(position);
        if (contact == null) {
            return;
        }
        JRetrofitHelper.deleteEmergencyContact(contact.getId())
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(this, "删除失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean bean) {
                        int index = contactsAdapter.getData().indexOf(contact);
                        if (index >= 0) {
                            contactsAdapter.remove(index);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A paid renewal or upgrade changes the end date and the package.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            loadCardInfo();
        }
    }

    public static void launch(Activity ctx, boolean forResult) {
        Intent intent = new Intent(ctx, MetroCardInfoActivity.class);
        if (forResult) ctx.startActivityForResult(intent, REQUEST_PAY);
        else ctx.startActivity(intent);
    }

    public static void launch(Fragment ctx, boolean forResult) {
        Intent intent = new Intent(ctx.getActivity(), MetroCardInfoActivity.class);
        if (forResult) ctx.startActivityForResult(intent, REQUEST_PAY);
        else ctx.startActivity(intent);
    }

    static class ContactsAdapter extends BaseQuickAdapter<MetroCardInfoBean.DataBean.ContactsBean, BaseViewHolder> {

        ContactsAdapter() {
            super(R.layout.item_emergency_contact);
        }

        @Override
        protected void convert(BaseViewHolder helper, MetroCardInfoBean.DataBean.ContactsBean item) {
            helper.setText(R.id.name, item.getName())
                    .setText(R.id.mobile, item.getMobile())
                    .addOnClickListener(R.id.delete);
        }
    }
}
