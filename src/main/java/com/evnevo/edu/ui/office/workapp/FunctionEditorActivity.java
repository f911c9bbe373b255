/*
 * Edits the set of apps on the office tab as two four-column grids: the user's current apps,
 * copied from the launch intent, and the addable apps fetched from the server minus those already
 * current. A tap in either grid removes the item and appends it to the other grid, so the two
 * adapters' data lists together hold all of the working state. The 完成 toolbar item either returns
 * the current list at once or first sends both lists' ids to the server and returns only after
 * that call succeeds. The result travels back in an Intent extra, so the caller's own list is
 * untouched until 完成 completes.
 */
package com.evnevo.edu.ui.office.workapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.bean.MWorkAppMenuBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 编辑我的应用: the office tab's apps in their order (tap one to take it off) and the apps the user
 * may add (SearchDeletedModule; tap one to put it on). "完成" saves the edit (saveEdit) when asked
 * to and returns the new list under "data" to the office tab, which opened it with request code 162.
 */
public class FunctionEditorActivity extends JBaseHeaderActivity {

    /**
     * Public so the caller's onActivityResult can match it; launch always passes this code.
     */
    public static final int REQUEST_CODE = 162;
    /**
     * Intent keys that launch writes and onCreate reads back; both sides must use the same
     * strings.
     */
    private static final String EXTRA_SAVE = "save";
    private static final String EXTRA_MENUS = "menus";
    /**
     * Item id of the only menu item that onCreateOptionsMenu adds; onOptionsItemSelected sends it
     * to onDone and passes any other id to the base class.
     */
    private static final int ACTION_DONE = 1;

    /**
     * Its data list is the working copy of the user's apps in display order; the addable filter,
     * joinIds and finishWithResult all read it.
     */
    private MenuAdapter mineAdapter;
    /**
     * Starts empty and is filled when the addable-apps reply arrives; when saving, its ids are
     * sent as the removed ones.
     */
    private MenuAdapter addAdapter;
    /**
     * true: the edit is saved on the server before the list goes back
     */
    private boolean saveEdit;

    /**
     * 打开编辑页，结果（"data"）回到fragment的onActivityResult，请求码162
     *
     * @param saveEdit 完成时是否保存到服务器
     * @param menus    当前的应用列表（按顺序）
     */
    public static void launch(Fragment fragment, boolean saveEdit, ArrayList<MWorkAppMenuBean.DataBean.IconMenuBean> menus) {
        Intent intent = new Intent(fragment.getContext(), FunctionEditorActivity.class);
        intent.putExtra(EXTRA_SAVE, saveEdit);
        // The items travel as a parcelable array list extra, so IconMenuBean has to be Parcelable.
        intent.putParcelableArrayListExtra(EXTRA_MENUS, menus);
        // Started from the fragment rather than its activity, so the result arrives in the
        // fragment's own onActivityResult.
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_function_editor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("编辑应用");
        // Defaults to false when the extra is absent, so such an intent returns the list without
        // any server call.
        saveEdit = getIntent().getBooleanExtra(EXTRA_SAVE, false);
        ArrayList<MWorkAppMenuBean.DataBean.IconMenuBean> menus = getIntent().getParcelableArrayListExtra(EXTRA_MENUS);

        // A copy: the caller's list changes only through the result, after 完成.
        mineAdapter = new MenuAdapter(menus == null ? new ArrayList<MWorkAppMenuBean.DataBean.IconMenuBean>()
                : new ArrayList<>(menus), "－");
        // Starts empty; the fetch reply later replaces its whole list through setNewData.
        addAdapter = new MenuAdapter(new ArrayList<MWorkAppMenuBean.DataBean.IconMenuBean>(), "＋");
        // Each grid gets its own adapter as source and the other adapter as target, so items move
        // in both directions.
        initList((RecyclerView) findViewById(R.id.rv_my_apps), mineAdapter, addAdapter);
        initList((RecyclerView) findViewById(R.id.rv_add_apps), addAdapter, mineAdapter);
        // Runs after both adapters exist, because the reply filters against mineAdapter's data and
        // writes into addAdapter.
        fetchAddableApps();
    }

    /**
     * A tap moves the app from this list to the end of the other one.
     */
    private void initList(RecyclerView recyclerView, final MenuAdapter from, final MenuAdapter to) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(from);
        from.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item before remove, since remove shifts the later positions; the item
                // goes to the end of the other list, so a moved app does not keep its former
                // place.
                MWorkAppMenuBean.DataBean.IconMenuBean bean = from.getItem(position);
                from.remove(position);
                to.addData(bean);
            }
        });
    }

    /**
     * 可添加的应用：去掉已在我的应用中的
     */
    private void fetchAddableApps() {
        // The reply is filtered against the current list as it stands when the reply arrives, not
        // as it was at launch.
        JRetrofitHelper.searchAddModule()
                .compose(JRxUtils.<MWorkAppMenuBean>rxRetrofitHelper(this, "可添加的应用加载失败"))
                .subscribe(new Action1<MWorkAppMenuBean>() {
                    @Override
                    public void call(MWorkAppMenuBean bean) {
                        List<MWorkAppMenuBean.DataBean.IconMenuBean> addable = new ArrayList<>();
                        // A reply with no data or no icon list leaves the addable grid empty
                        // instead of failing.
                        if (bean.getData() != null && bean.getData().getIconMenu() != null) {
                            for (MWorkAppMenuBean.DataBean.IconMenuBean m : bean.getData().getIconMenu()) {
                                // Matching goes through IconMenuBean.equals, so that method
                                // decides what counts as the same app.
                                if (!mineAdapter.getData().contains(m)) {
                                    addable.add(m);
                                }
                            }
                        }
                        // Replaces everything the list held, including any apps that taps moved
                        // into it before the reply arrived.
                        addAdapter.setNewData(addable);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the addable grid is left as it is, and only a log line is
                        // written.
                        JLogUtils.i("APP", "可添加的应用加载失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps 完成 in the toolbar rather than in the overflow menu.
        menu.add(0, ACTION_DONE, 0, "完成").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ACTION_DONE) {
            onDone();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 完成：sortedIDs是我的应用按顺序的id，ids是拿掉（可添加）的应用id，都以逗号结尾
     */
    void onDone() {
        // Without saveEdit the caller gets the list back at once, and no request is made.
        if (!saveEdit) {
            finishWithResult();
            return;
        }
        // The user's ids go first, in display order, and the addable ids go second.
        JRetrofitHelper.saveAppModuleEdit(joinIds(mineAdapter.getData()), joinIds(addAdapter.getData()))
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(this, "保存失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean bean) {
                        // The result is set only after the server accepts the call; until then the
                        // screen stays open.
                        finishWithResult();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the activity stays open with the edit intact, so 完成 can be
                        // tapped again.
                        JLogUtils.i("APP", "保存失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * Puts a new ArrayList of the current list under "data" so the result does not share the
     * adapter's list, then finishes with RESULT_OK.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("data", new ArrayList<>(mineAdapter.getData()));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Each id is followed by a comma, the last one included: ids 3 and 7 give "3,7," and an empty
     * list gives "".
     */
    private static String joinIds(List<MWorkAppMenuBean.DataBean.IconMenuBean> menus) {
        StringBuilder builder = new StringBuilder();
        for (MWorkAppMenuBean.DataBean.IconMenuBean bean : menus) {
            builder.append(bean.getId()).append(",");
        }
        return builder.toString();
    }

    /**
     * One grid of apps: icon, name and the sign of what a tap does.
     */
    private class MenuAdapter extends BaseQuickAdapter<MWorkAppMenuBean.DataBean.IconMenuBean, BaseViewHolder> {
        /**
         * Text shown in every cell of this grid: "－" for the user's apps and "＋" for the addable
         * ones, as set in onCreate.
         */
        private final String sign;

        MenuAdapter(List<MWorkAppMenuBean.DataBean.IconMenuBean> data, String sign) {
            super(R.layout.item_function_editor, data);
            this.sign = sign;
        }

        @Override
        protected void convert(BaseViewHolder holder, MWorkAppMenuBean.DataBean.IconMenuBean item) {
            holder.setText(R.id.menu_name, item.getFullName());
            holder.setText(R.id.menu_action, sign);
            // With no icon path the default icon is set directly, so a reused cell does not keep
            // the image of the app it showed before.
            if (!TextUtils.isEmpty(item.getIconPath())) {
                // Glide is tied to this activity, and the default icon shows while the image
                // loads.
                Glide.with(FunctionEditorActivity.this).load(item.getIconPath())
                        .placeholder(R.mipmap.icon_app_default).into((ImageView) holder.getView(R.id.menu_icon));
            } else {
                ((ImageView) holder.getView(R.id.menu_icon)).setImageResource(R.mipmap.icon_app_default);
            }
        }
    }
}
