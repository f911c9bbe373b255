/*
 * Shows a notice whose HTML text is loaded from the server, with an underlined rule link, an earn
 * button and a close control. The loaded notice is kept in info, and the rule link needs it for
 * its URL, so the link does nothing until the request succeeds. However the screen is left,
 * onDestroy clears a per-user flag in shared preferences, and the earn button also posts a string
 * event on the RxBus before finishing.
 */
package com.evnevo.edu.ui.resourcepush;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.R;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.resourcepush.bean.NoticePageDataBean;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.RoleUtils;

import rx.functions.Action1;

public class ResourcePushDialogActivity extends RxAppCompatActivity {


    @BindView(R.id.baseTv)
    TextView mContent;

    @BindView(R.id.rule)
    TextView mRuleTv;

    /**
     * Set only by a successful notice request; null until then.
     */
    NoticePageDataBean.DataBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog_resource_push);
        ButterKnife.bind(this);

        // setFlags replaces all paint flags, which clears anti-aliasing, so the next line turns it
        // back on.
        mRuleTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mRuleTv.getPaint().setAntiAlias(true);//抗锯齿

        getNoticePageData();
    }


    private void getNoticePageData() {
        JRetrofitHelper.getNoticePageData()
                .compose(JRxUtils.rxRetrofitHelper(this, "数据获取失败"))
                .subscribe(new Action1<NoticePageDataBean>() {
                    @Override
                    public void call(NoticePageDataBean noticePageDataBean) {
                        info = noticePageDataBean.getData();
                        // The server's content is rendered as HTML markup, not plain text.
                        mContent.setText(Html.fromHtml(noticePageDataBean.getData().getContent()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs however the screen closes, so the current user's flag is false after any visit.
        JSharedPreferenceUtils.setShowPushResourceDialog(RoleUtils.getUserId(), false);
    }

    @OnClick(R.id.rule)
    void ruleClick() {
        // notice data not loaded yet
        if (info == null) {
            return;
        }
        Intent intent = new Intent(this, JWebViewActivity.class);
        intent.putExtra("url", info.getIntegralRuleUrl());
        startActivity(intent);
    }


    @OnClick(R.id.btn_earn)
    void earnClick() {
        // Only subscribers matching this exact string react to it; this screen then just closes.
        JRxBus.getInstance().post("to push resource");
        finish();
    }

    @OnClick(R.id.finish)
    void finishClick() {
        finish();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ResourcePushDialogActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts through the fragment, so the fragment's own start path is used instead of its
     * activity's.
     */
    public static void launch(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ResourcePushDialogActivity.class);
        fragment.startActivity(intent);
    }
}
