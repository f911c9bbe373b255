/*
 * Holds the recipients chosen so far and shows them as chips in a RecyclerView. Single people
 * (type flag 1 or 3) appear as a portrait with a name, and groups (flag 0) appear as a colored
 * rounded button. Adding, removing, replacing the list and clicking a chip all end in updataUI,
 * which passes the list and a computed head count to the registered ResultRefreshListener. The
 * NoRefresh variants change the list without telling the RecyclerView or the listener, so the
 * caller must refresh afterwards.
 */
package com.evnevo.edu.ui.schoolmessage.notify.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.tools.JColorUtils;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.schoolmessage.notify.NotifyHelpBean;
import com.evnevo.edu.ui.schoolmessage.notify.holder.ResultViewHolder;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.view.explosionfield.ExplosionField;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter2 extends RecyclerView.Adapter<ResultViewHolder> implements ResultViewHolder.OnResultClickListener {

    /**
     * Live selection list. getDatas returns this same object, so changes made through it skip
     * updataUI and the RecyclerView notifications.
     */
    private ArrayList<NotifyHelpBean> datas;
    private Activity activity;
    private ExplosionField explosionField;
    private ResultRefreshListener updataListener;

    public ResultAdapter2(Activity activity) {
        this.activity = activity;
        // Attaches the explosion overlay to the activity window once, so onResultClick can animate
        // any item view.
        explosionField = ExplosionField.attach2Window(activity);
        datas = Lists.newArrayList();
    }

    public void setResultUpdataListener(ResultRefreshListener updataListener) {
        this.updataListener = updataListener;
    }

    public ArrayList<NotifyHelpBean> getDatas() {
        return datas;
    }

    /**
     * Replaces the whole selection without the duplicate and fatherID checks that addItem applies,
     * then redraws every row and reports the new count.
     */
    public void setDatas(List<NotifyHelpBean> _datas) {
        datas.clear();
        datas.addAll(_datas);
        notifyDataSetChanged();
        updataUI();
    }

    public void addItem(NotifyHelpBean _data) {
        // A bean already present (by equals) is ignored, and the listener is not called for it.
        if (datas.contains(_data)) {
            return;
        }
        checkIsHasChilde(_data);
        datas.add(_data);
        notifyDataSetChanged();
        updataUI();
    }

    public void removeItem(NotifyHelpBean _data) {
        if (datas.contains(_data)) {
            // The index is taken before removal because notifyItemRemoved needs the position the
            // item occupied.
            int index = datas.indexOf(_data);
            notifyItemRemoved(index);
            datas.remove(_data);
            updataUI();
        }
    }

    /**
     * Follows the same rules as addItem but sends no notifications; callers that batch adds must
     * call notifyDataSetChanged and updataUI themselves.
     */
    public void addItemNoRefresh(NotifyHelpBean _data) {
        if (datas.contains(_data)) {
            return;
        }
        checkIsHasChilde(_data);
        datas.add(_data);
    }

    /**
     * Removes every existing entry whose fatherID contains the incoming one's as a substring. For
     * example, incoming "12" removes entries with "12" and "123". Walking backwards keeps the
     * remaining indices valid while removing.
     */
    private void checkIsHasChilde(NotifyHelpBean _data) {
        for (int i = datas.size() - 1; i >= 0; i--) {
            if (datas.get(i).getFatherID().contains(_data.getFatherID())) {
                datas.remove(datas.get(i));
            }
        }
    }

    public void removeItemNoRefresh(NotifyHelpBean _data) {
        if (datas.contains(_data)) {
            datas.remove(_data);
        }
    }

    /**
     * Flag 0 entries add their userCount, flags 1 and 3 add one each, and other flags add nothing.
     * For example, a group of 25 plus two people gives 27.
     */
    public int getSelectCount() {
        int countSum = 0;
        for (NotifyHelpBean bean : datas) {
            if (bean.getTypeFlag() == 0) {
                countSum += bean.getUserCount();
            } else if (bean.getTypeFlag() == 1) {
                countSum += 1;
            } else if (bean.getTypeFlag() == 3) {
                countSum += 1;
            }
        }
        return countSum;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the adapter passes itself as the holder's click listener, so
        // taps reach onResultClick.
        return new ResultViewHolder(LayoutInflater.from(activity).inflate(R.layout.activity, null), this);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        NotifyHelpBean bean = datas.get(position);
        // Each branch sets both visibilities because holders are recycled between person and group
        // rows.
        if (bean.getTypeFlag() == 1 || bean.getTypeFlag() == 3) {
            holder.llBtn.setVisibility(View.GONE);
            holder.rlCircle.setVisibility(View.VISIBLE);
            //设置头像加姓名——单人
            String imgUrl = MStringUtils.createThumbOSSUrl(
                    bean.getPhotoPath(),
                    activity.getResources().getDimensionPixelSize(R.dimen.dp40),
                    activity.getResources().getDimensionPixelSize(R.dimen.dp40));
            RedPointUtils.setPortrait(activity, imgUrl, bean.getEmpName(),holder.imgCircle,holder.name);
        } else if (bean.getTypeFlag() == 0) {
            holder.llBtn.setVisibility(View.VISIBLE);
            holder.rlCircle.setVisibility(View.GONE);
            holder.btn.setRadius(activity.getResources().getDimensionPixelSize(R.dimen.dp18));
            holder.btn.setFillet(true);
            holder.btn.setBackColor(JColorUtils.getIntColor(bean.getGroupName()));
            holder.btn.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.dp6), 0,
                    activity.getResources().getDimensionPixelSize(R.dimen.dp6), 0);
            // Wrap-content width, 30dp height and weight 1, with 10dp left and 5dp top margins.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, activity.getResources().getDimensionPixelSize(R.dimen.dp30), 1);
            btnParams.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.dp10),
                    activity.getResources().getDimensionPixelSize(R.dimen.dp5), 0, 0
            );
            holder.btn.setLayoutParams(btnParams);
            String groupName = bean.getGroupName();
            holder.btn.setText(groupName);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onResultClick(int position, View view) {
        // The explosion plays on the view even when the position turns out to be -1.
        if (view != null) {
            explosionField.explode(view);
        }
        // -1 equals RecyclerView.NO_POSITION; the item is left in place and a toast is shown
        // instead.
        if (position == -1) {
            JToastUtils.show("您的操作太快了！");
            return;
        }
        datas.remove(position);
        updataUI();
        notifyItemRemoved(position);
    }

    /**
     * Reports the live list and getSelectCount to the listener; it does nothing when no listener
     * is set.
     */
    public void updataUI() {
        if (updataListener != null) {
            updataListener.onResultUpdata(datas, getSelectCount());
        }
    }

    /**
     * Receives the adapter's own list rather than a copy, together with the computed count.
     */
    public interface ResultRefreshListener {
        void onResultUpdata(List<NotifyHelpBean> beans, int count);
    }
}
