/*
 * Searches contacts on the server as the user types and shows the results in a RecyclerView. Text
 * changes from etSearch are debounced, and each non-empty query then starts a request through
 * switchMap, which drops any earlier request still running. An empty query clears the results and
 * sends nothing. The swipe layout cannot be pulled and serves only as a loading spinner, and
 * tapping a result converts it to the bean type MailListActivity also passes before opening
 * CommunicationActivity.
 */
package com.zallalin.demo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.zallalin.demo.activity.adapter.NewMailUserAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.SearchNewMailBean;
import com.evnevo.edu.module.bean.YMailListBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.GetViewUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class NewMailListActivity extends JBaseHeaderActivity {

    @BindView(R.id.et_search)
    AppCompatEditText etSearch;
    @BindView(R.id.iv_search_icon)
    AppCompatImageView ivSearchIcon;
    @BindView(R.id.iv_search_close)
    AppCompatImageView ivSearchClose;
    @BindView(R.id.rcl_new_mail_list)
    RecyclerView rclNewMailList;
    @BindView(R.id.srf_new_mail)
    SuperSwipeRefreshLayout refreshLayout;
    private NewMailUserAdapter mAdapter;

    @Override
    protected int requestLayout() {
        return R.layout.activity_new_mail_list;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        // Pulling is disabled; the search pipeline still calls setRefreshing to show progress.
        refreshLayout.setEnabled(false);
        rclNewMailList.setLayoutManager(new LinearLayoutManager(this));
        rclNewMailList.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                .setDividerSize(getResources().getDimensionPixelSize(R.dimen.dp0_1)));
        rclNewMailList.setAdapter(mAdapter = new NewMailUserAdapter());
        // The no-contacts view starts switched off, so a blank field shows an empty list rather
        // than that message.
        mAdapter.setEmptyView(GetViewUtils.getEmptyView(this, "暂无联系人"));
        mAdapter.isUseEmpty(false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped result is mapped to a YMailListBean user so CommunicationActivity
                // receives the same type as from MailListActivity. Only the fields set below are
                // carried over; employee ID, group ID, user type name and post are not copied.
                Observable.just((SearchNewMailBean.DataBean.UserListBean) adapter.getData().get(position))
                        .map(new Func1<SearchNewMailBean.DataBean.UserListBean, YMailListBean.GroupListBean.UserListBean>() {
                            @Override
                            public YMailListBean.GroupListBean.UserListBean call(SearchNewMailBean.DataBean.UserListBean mUserListBean) {
                                YMailListBean.GroupListBean.UserListBean userListBean
                                        = new YMailListBean.GroupListBean.UserListBean();
                                userListBean.setUserID(mUserListBean.getUserID());
                                userListBean.setUserType(mUserListBean.getUserType());
                                userListBean.setUserPhoto(mUserListBean.getUserPhoto());
                                userListBean.setDepartName(mUserListBean.getDepartName());
                                userListBean.setMobile(mUserListBean.getMobile());
                                userListBean.setEmail(mUserListBean.getEmail());
                                userListBean.setEmployeeName(mUserListBean.getEmployeeName());
                                userListBean.setGenderName(mUserListBean.getGenderName());
                                userListBean.setConner(mUserListBean.getConner());
                                userListBean.setGuardian(mUserListBean.getGuardian());
                                userListBean.setRelationship(mUserListBean.getRelationship());
                                userListBean.setAddres(mUserListBean.getAddres());
                                userListBean.setIsAppFamilyDetailShow(mUserListBean.getIsAppFamilyDetailShow());
                                return userListBean;
                            }
                        }).subscribe(new Action1<YMailListBean.GroupListBean.UserListBean>() {
                    @Override
                    public void call(YMailListBean.GroupListBean.UserListBean userListBean) {
                        // The screen opens only when RoleUtils.getImRight() is anything other than
                        // "1"; otherwise the tap does nothing.
                        if (!RoleUtils.getImRight().equals("1")) {
                            Intent intent = new Intent();
                            intent.setClass(NewMailListActivity.this, CommunicationActivity.class);
                            intent.putExtra("mail_list", userListBean);
                            startActivity(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    // An empty error handler keeps subscribe from throwing
                    // OnErrorNotImplementedException if the mapping fails.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key, or an Enter key-down from a hardware keyboard, only hides the
                // keyboard and is consumed, because the search itself already follows the text
                // changes.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    JSystemUtils.hideSoftwareKeyboard(NewMailListActivity.this);
                    return true;
                }
                return false;
            }
        });
        // textChanges also emits the field's current text when subscribed, so the first pass goes
        // through the empty branch below. debounce emits only after 300 ms without a further
        // change and delivers on a background scheduler, which is why observeOn comes before any
        // view is touched. Example: typing a, b and c within 300 ms sends a single search for abc.
        RxTextView.textChanges(etSearch)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence charSequence) {
                        // The empty view becomes active only while there is text, so "no contacts"
                        // shows only for a search that found nobody.
                        mAdapter.isUseEmpty(!TextUtils.isEmpty(charSequence));
                        return charSequence;
                    }
                })
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        // Empty text clears the results, swaps the icons back and hides the
                        // spinner; switchMap then drops any pending request and sends none.
                        if (!TextUtils.isEmpty(charSequence)) {
                            ivSearchClose.setVisibility(View.VISIBLE);
                            ivSearchIcon.setVisibility(View.GONE);
                        } else {
                            mAdapter.setNewData(null);
                            refreshLayout.setRefreshing(false);
                            ivSearchClose.setVisibility(View.GONE);
                            ivSearchIcon.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }
                })
                .switchMap(new Func1<CharSequence, Observable<SearchNewMailBean>>() {
                    @Override
                    public Observable<SearchNewMailBean> call(CharSequence charSequence) {
                        if (TextUtils.isEmpty(charSequence)) {
                            return Observable.<SearchNewMailBean>empty();
                        }
                        // Each new text unsubscribes from the previous request, so a slow response
                        // for an older query cannot overwrite newer results.
                        return JRetrofitHelper.fetchSearchNewMailUser(charSequence.toString())
                                .compose(JRxUtils.<SearchNewMailBean>rxRetrofitHelper(NewMailListActivity.this, "数据记载失败"))
                                .onErrorResumeNext(new Func1<Throwable, Observable<SearchNewMailBean>>() {
                                    @Override
                                    public Observable<SearchNewMailBean> call(Throwable throwable) {
                                        // The error becomes an empty result, so no value reaches
                                        // the subscriber for this search, which is why the spinner
                                        // has to be hidden here.
                                        refreshLayout.setRefreshing(false);
                                        return Observable.<SearchNewMailBean>empty();
                                    }
                                })
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        // The spinner turns on when switchMap subscribes to the
                                        // request, which is after the debounce, not on each
                                        // keystroke.
                                        refreshLayout.setRefreshing(true);
                                    }
                                });
                    }
                })
                .map(new Func1<SearchNewMailBean, List<SearchNewMailBean.DataBean.UserListBean>>() {
                    @Override
                    public List<SearchNewMailBean.DataBean.UserListBean> call(SearchNewMailBean searchNewMailBean) {
                        // Only the user list inside the response's data reaches the adapter.
                        return searchNewMailBean.getData().getUserList();
                    }
                })
                .subscribe(new Action1<List<SearchNewMailBean.DataBean.UserListBean>>() {
                    @Override
                    public void call(List<SearchNewMailBean.DataBean.UserListBean> userListBeen) {
                        // The spinner is hidden on both success and error. A failed request ends
                        // only that search; later edits still start new searches.
                        refreshLayout.setRefreshing(false);
                        mAdapter.setNewData(userListBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Runs only if the outer text stream itself fails, which ends all further
                        // searching.
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @OnClick(R.id.iv_search_close)
    public void onSearchCloseClick() {
        etSearch.setText("");
        JSystemUtils.hideSoftwareKeyboard(this);
    }

}
