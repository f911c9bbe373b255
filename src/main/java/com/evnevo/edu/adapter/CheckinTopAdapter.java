/*
 * Lists check-in rules whose isDisable is "1" (stopped), with name, address, radius and time
 * slots, plus a selection checkbox and a settings popup. Checkbox taps are recorded per rule id
 * and reported to the supplied Handler. flash switches selection mode and the bulk checked state.
 * The popup's two buttons toggle a rule's default or stopped flag through a network request, and
 * on success the owning CheckinUseFragment's loadRules is called.
 */
package com.evnevo.edu.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.CheckinUseFragment;
import com.evnevo.edu.module.bean.CheckinUseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class CheckinTopAdapter extends BaseQuickAdapter<CheckinUseBean.DataBean, BaseViewHolder> {
    private Activity mContext;
    /**
     * Receives a what 0 message when a row is checked and a what 1 message when it is unchecked,
     * with the rule id in obj.
     */
    private Handler handler;
    /**
     * Popup from the last settings tap. The popup's buttons dismiss through this field, not
     * through their local reference, so it must be assigned before they are tapped.
     */
    private PopupWindow mPopupWindow;
    private CheckinUseFragment checkinUseFragment;
    /**
     * filter 1 shows the checkboxes. flag 1 is the checked state for rows with no entry in
     * checkedStates. Only flash sets both.
     */
    private int filter = 0, flag = 0;
    /**
     * Checked state from the user's own taps since the last flash, keyed by rule id.
     */
    private final Map<String, Boolean> checkedStates = new HashMap<>();

    public CheckinTopAdapter(Activity mContext, CheckinUseFragment checkinUseFragment, int mLayoutResId, Handler handler) {
        super(mLayoutResId);
        this.mContext = mContext;
        this.handler = handler;
        this.checkinUseFragment = checkinUseFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckinUseBean.DataBean item) {
        // Only rows with isDisable "1" are filled in. For any other value, convert sets nothing on
        // the holder.
        if (item.getIsDisable().equals("1")) {
            TextView txt_rulename = helper.getView(R.id.txt_rulename);
            TextView txt_adress = helper.getView(R.id.txt_adress);
            TextView txt_nearby = helper.getView(R.id.txt_nearby);
            TextView txt_use = helper.getView(R.id.txt_use);
            CheckBox cb_checkin = helper.getView(R.id.cb_checkin);
            ImageView ima_default = helper.getView(R.id.ima_default);
            TextView txt_set = helper.getView(R.id.txt_set);

            LinearLayout layout_time = helper.getView(R.id.layout_time);
            // Cleared first because a recycled holder may still carry another rule's time rows.
            layout_time.removeAllViews();

            for (int i = 0; i < item.getTimeList().size(); i++) {
                View childView = LayoutInflater.from(mContext).inflate(R.layout.list_time_layout, null);
                TextView txt_time = (TextView) childView.findViewById(R.id.txt_time);
                // Each slot is shown as start-end, one inflated row per entry of the time list.
                txt_time.setText(item.getTimeList().get(i).getStartTime() + "-" + item.getTimeList().get(i).getEndTime());
                layout_time.addView(childView);
            }

            if (item.getIsDefault().equals("1")) {
                ima_default.setVisibility(View.VISIBLE);
            } else {
                ima_default.setVisibility(View.INVISIBLE);
            }
            txt_use.setBackground(mContext.getResources().getDrawable(R.drawable.bt_check_top));
            txt_use.setText("已停用");

            txt_rulename.setText(item.getName());
            txt_adress.setText(item.getAddress());
            String radius = item.getRadius();
            txt_nearby.setText("附近" + radius + "米");

            cb_checkin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is recorded before messaging so that a later rebind restores this
                    // row's state instead of the bulk flag.
                    checkedStates.put(item.getId(), cb_checkin.isChecked());
                    if (cb_checkin.isChecked()) {
                        cb_checkin.setChecked(true);
                        Message message = new Message();
                        message.what = 0;
                        message.obj = item.getId();
                        handler.sendMessage(message);
                    } else {
                        cb_checkin.setChecked(false);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = item.getId();
                        handler.sendMessage(message);
                    }
                }
            });

            if (filter == 1) {
                cb_checkin.setVisibility(View.VISIBLE);
            } else {
                cb_checkin.setVisibility(View.GONE);
            }

            // A row tapped since the last flash keeps its own state; other rows show the bulk
            // state.
            Boolean checked = checkedStates.get(item.getId());
            // After flash(1, 1) every row shows checked. Unticking one stores false for its id, so
            // that row stays unchecked on rebind until the next flash.
            if (checked != null ? checked : flag == 1) {
                cb_checkin.setChecked(true);
            } else {
                cb_checkin.setChecked(false);
            }

            txt_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is built on each tap from the rule's current default and stopped
                    // flags. It is stored before being shown so its buttons can dismiss it.
                    mPopupWindow = getMenuPopWindow(item.getId(), item.getIsDefault(), item.getIsDisable());
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // Shown at a fixed x of 560 pixels and at the tapped view's top on screen.
                    mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 560, location[1]);
                }
            });
        }
    }

    /**
     * @param isDefaults 1默认
     * @param isDisables 1停用
     */
    public PopupWindow getMenuPopWindow(final String ids, final String isDefaults, final String isDisables) {
        // Builds the settings popup. Each button dismisses it and then sends one request that
        // flips the flag passed in for this rule id.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout_set, null);
        final PopupWindow p = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        p.setContentView(popView);
        p.setFocusable(true);
        p.setTouchable(true);
        // A fully transparent background drawable, with outside touches set not to dismiss.
        p.setBackgroundDrawable(new ColorDrawable(0));
        p.setOutsideTouchable(false);

        View bt_default = popView.findViewById(R.id.bt_default);
        bt_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // A current value of "0" requests true and anything else requests false, so the
                // button toggles the default flag.
                if (isDefaults.equals("0")) {
                    setIsDefault(ids, true);
                } else {
                    setIsDefault(ids, false);
                }
            }
        });

        View bt_stop = popView.findViewById(R.id.bt_stop);
        bt_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Same toggle for the stopped flag.
                if (isDisables.equals("0")) {
                    setIsDisable(ids, true);
                } else {
                    setIsDisable(ids, false);
                }
            }
        });

        return p;
    }

    /**
     * Only changes state and drops every row's own tap. Views show the new state once rows are
     * bound again, and flash does not trigger that itself.
     */
    public void flash(int filter, int flag) {
        this.filter = filter;
        this.flag = flag;
        this.checkedStates.clear();
    }

    /**
     * 设为默认
     */
    private void setIsDefault(String id, boolean falg) {
        // Sends the new default flag for the rule, with rxRetrofitHelper applied using the
        // fragment and a failure message before subscribing.
        JRetrofitHelper.setIsDefault(id, falg)
                .compose(JRxUtils.rxRetrofitHelper(checkinUseFragment, null, "请求失败"))
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s.string());
                            // A nonzero error field shows a toast and throws the server's message.
                            // The catch below rewraps it, so it reaches the error action.
                            if (jsonObject.getInt("error") != 0) {
                                JToastUtils.show("设置失败");
                                throw Exceptions.propagate(new Throwable(jsonObject.getString("message")));
                            }
                            // Reached only when error is 0.
                            checkinUseFragment.loadRules();
                        } catch (Exception e) {
                            // Any failure, including a JSON parse error or the throw above, is
                            // rethrown carrying only its message.
                            throw Exceptions.propagate(new Throwable(e.getMessage()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // Errors are only logged here. The toast appears only for a nonzero error
                        // field.
                        JLogUtils.i("InfoConfirmationActivity", JThrowableUtils.toMessage(t));
                    }
                });
    }

    /**
     * 停用
     */
    private void setIsDisable(String id, boolean falg) {
        // Same flow as setIsDefault, sending the stopped flag instead.
        JRetrofitHelper.setIsDisable(id, falg)
                .compose(JRxUtils.rxRetrofitHelper(checkinUseFragment, null, "请求失败"))
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s.string());
                            if (jsonObject.getInt("error") != 0) {
                                JToastUtils.show("设置失败");
                                throw Exceptions.propagate(new Throwable(jsonObject.getString("message")));
                            }
                            checkinUseFragment.loadRules();
                        } catch (Exception e) {
                            throw Exceptions.propagate(new Throwable(e.getMessage()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        JLogUtils.i("InfoConfirmationActivity", JThrowableUtils.toMessage(t));
                    }
                });
    }
}
