/*
 * Shows the current selection as a list: people as portraits and groups as rounded, coloured
 * buttons labelled with their user counts. The add methods skip entries already present. Before
 * adding, they drop every entry whose fatherID contains the new entry's fatherID. setDatas,
 * addItem, removeItem and a row click each call updataUI, which reports the list and its headcount
 * to the registered listener. The NoRefresh variants only change the list and leave notifying to
 * the caller. Tapping a row plays an explosion effect on it and removes it.
 */
package com.zallalin.demo.notify.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;
import com.zallalin.demo.notify.NotifyHelpBean;
import com.zallalin.demo.notify.holder.ResultViewHolder;
import com.zallalin.demo.schoolletter.activity.tools.JColorUtils;
import com.evnevo.edu.R;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.view.explosionfield.ExplosionField;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter2 extends RecyclerView.Adapter<ResultViewHolder> implements ResultViewHolder.OnResultClickListener {

    private Activity activity;
    private ArrayList<NotifyHelpBean> datas;

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(activity).inflate(R.layout.activity, null), this);
    }

    public ResultAdapter2(Activity activity) {
        this.activity = activity;
        // Attached once to the activity window and reused by onResultClick for each removal
        // effect.
        explosionField = ExplosionField.attach2Window(activity);
        datas = Lists.newArrayList();
    }

    /**
     * Receives the adapter's own list, not a copy, together with the headcount from
     * getSelectCount.
     */
    public interface ResultRefreshListener {
        void onResultUpdata(List<NotifyHelpBean> datas, int count);
    }

    private ResultRefreshListener updataListener;

    public void setResultUpdataListener(ResultRefreshListener updataListener) {
        this.updataListener = updataListener;
    }


    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        NotifyHelpBean notifyHelp = datas.get(position);
        if (notifyHelp.getTypeFlag() == 1) {  //人
            holder.llBtn.setVisibility(View.GONE);
            holder.rlCircle.setVisibility(View.VISIBLE);
            String url = MStringUtils.createThumbOSSUrl(notifyHelp.getPhotoPath(),
                    activity.getResources().getDimensionPixelSize(R.dimen.dp40),
                    activity.getResources().getDimensionPixelSize(R.dimen.dp40));
            RedPointUtils.setPortrait(activity, url, notifyHelp.getEmpName(), holder.imgCircle, holder.name);
        } else if (notifyHelp.getTypeFlag() == 0) {   //分组，部门、班级
            holder.llBtn.setVisibility(View.VISIBLE);
            holder.rlCircle.setVisibility(View.GONE);
            holder.btn.setRadius(activity.getResources().getDimensionPixelSize(R.dimen.dp18));
            holder.btn.setFillet(true);
            holder.btn.setBackColor(JColorUtils.getIntColor(notifyHelp.getGroupName()));
            holder.btn.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.dp6), 0, activity.getResources().getDimensionPixelSize(R.dimen.dp6), 0);
            // Height dp30 and weight 1. Left margin dp10 and top margin dp5, set just below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, activity.getResources().getDimensionPixelSize(R.dimen.dp30), 1f);

            layoutParams.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.dp10), activity.getResources().getDimensionPixelSize(R.dimen.dp5), 0, 0);
            holder.btn.setLayoutParams(layoutParams);
            String showText = notifyHelp.getGroupName() + "(" + notifyHelp.getUserCount() + ")";
            holder.btn.setText(showText);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private ExplosionField explosionField;

    @Override
    public void onResultClick(int position, View itemView) {
        if (itemView != null) {
            explosionField.explode(itemView);
        }
        // RecyclerView reports NO_POSITION for a holder whose position is pending or gone, e.g.
        // after a second fast tap on a row being removed. The list is left untouched in that case.
        if (position == RecyclerView.NO_POSITION) {
            JToastUtils.show("您的操作太快了！");
            return;
        }
        datas.remove(position);
        // The listener is told before the removal animation is posted; both come after datas has
        // changed.
        updataUI();
        notifyItemRemoved(position);
    }

    /**
     * Returns the live list, so callers' changes bypass updataUI and the adapter notifications.
     */
    public ArrayList<NotifyHelpBean> getDatas() {
        return datas;
    }

    public void setDatas(List<NotifyHelpBean> addDatas) {
        datas.clear();
        datas.addAll(addDatas);
        notifyDataSetChanged();
        updataUI();
    }

    public void addItem(NotifyHelpBean notifyHelpBean) {
        // Duplicates are detected with contains, which relies on NotifyHelpBean equality.
        if (!datas.contains(notifyHelpBean)) {
            checkIsHasChilde(notifyHelpBean);
            datas.add(notifyHelpBean);
            notifyDataSetChanged();
            updataUI();
        }
    }

    public void removeItem(NotifyHelpBean notifyHelpBean) {
        if (datas.contains(notifyHelpBean)) {
            // The index must be read before removal. notifyItemRemoved is called first here, and
            // the list is changed straight after on the same thread.
            int index = datas.indexOf(notifyHelpBean);
            notifyItemRemoved(index);
            datas.remove(notifyHelpBean);
            updataUI();
        }
    }

    /**
     * Same rules as addItem, without notifying the view or listener; the caller must refresh
     * afterwards.
     */
    public void addItemNoRefresh(NotifyHelpBean notifyHelpBean) {
        if (!datas.contains(notifyHelpBean)) {
            checkIsHasChilde(notifyHelpBean);
            datas.add(notifyHelpBean);
        }

    }

    private void checkIsHasChilde(NotifyHelpBean notifyHelpBean) {
        // Walks backwards so that a removal does not shift indexes still to be visited. Example:
        // adding an item with fatherID "10" removes an entry with fatherID "10,3" and any entry
        // whose fatherID is exactly "10".
        for (int i = datas.size() - 1; i >= 0; i--) {
            NotifyHelpBean temp = datas.get(i);
            if (temp.getFatherID().contains(notifyHelpBean.getFatherID())) {   //删除孩子节点
                datas.remove(datas.get(i));
            }
        }

    }

    /**
     * Removes silently; the caller must refresh the view and call updataUI.
     */
    public void removeItemNoRefresh(NotifyHelpBean notifyHelpBean) {
        if (datas.contains(notifyHelpBean)) {
            datas.remove(notifyHelpBean);
        }
    }

    public void updataUI() {
        if (updataListener != null) {
            updataListener.onResultUpdata(datas, getSelectCount());
        }
    }

    /**
     * Counts typeFlag 0 groups by their user count and typeFlag 1 entries as one each, e.g. a
     * group of 8 plus two people gives 10. Other flags add nothing.
     */
    public int getSelectCount() {
        int resultCount = 0;
        for (NotifyHelpBean notifyHelpBean : datas) {
            if (notifyHelpBean.getTypeFlag() == 0) {
                resultCount += notifyHelpBean.getUserCount();
            } else if (notifyHelpBean.getTypeFlag() == 1) {
                resultCount++;
            }
        }
        return resultCount;
    }
}
