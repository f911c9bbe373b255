/*
 * Shows a list of DiskOuickAccessBean menu entries in a RecyclerView, each as a title with a top
 * icon and an optional notice badge. Holders are bound with ButterKnife. The owning
 * OuickAccessActivity is passed in as both the inflation context and the MenuClickListener. Each
 * tap reaches it with the tapped view and its adapter position.
 */
package com.evnevo.edu.ui.networkdisk.nav;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskOuickAccessBean;
import com.evnevo.edu.ui.networkdisk.OuickAccessActivity;

import java.util.List;

public class OuickAccessAdapter extends RecyclerView.Adapter<OuickAccessAdapter.OuickAccessHolder>{
    private OuickAccessActivity activity;
    private List<DiskOuickAccessBean> menus;

    public OuickAccessAdapter(OuickAccessActivity activity) {
        this.activity = activity;
        menus = Lists.newArrayList();
    }

    /**
     * Replaces the contents in place and makes no notify call, so the caller has to refresh the
     * view. A null argument throws from addAll.
     */
    public void setMenus(List<DiskOuickAccessBean> menus) {
        this.menus.clear();
        this.menus.addAll(menus);
    }

    public List<DiskOuickAccessBean> getMenus(){
        return menus;
    }

    @Override
    public OuickAccessHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OuickAccessHolder(LayoutInflater.from(activity).inflate(R.layout.item_quick_access,
                parent, false), activity);
    }

    @Override
    public void onBindViewHolder(OuickAccessHolder holder, int position) {
        DiskOuickAccessBean bean = menus.get(position);
        holder.textView.setText(bean.getTitle());
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(0,bean.getIconPath(),0,0);
        // A null or empty notice string hides the badge with GONE, so it takes no space. Both
        // branches set visibility because holders are reused for other rows.
        if (!TextUtils.isEmpty(bean.getNoticeNumberStr())){
            holder.tvNoticeNumber.setText(bean.getNoticeNumberStr());
            holder.tvNoticeNumber.setVisibility(View.VISIBLE);
        }else{
            holder.tvNoticeNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }


    public DiskOuickAccessBean getItemBean(int position) {
        return menus.get(position);
    }

    public interface MenuClickListener{
        void menuClick(View v, int positon);
    }

    public static class OuickAccessHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.title)
        TextView textView;
        @BindView(R.id.tv_notice_number)
        TextView tvNoticeNumber;

        MenuClickListener listner;

        @OnClick(R.id.content)
        void itemClick(View v){
            if (null != listner){
                // getAdapterPosition can be NO_POSITION (-1) while the layout is changing, and it
                // is passed on unchecked.
                listner.menuClick(v, getAdapterPosition());
            }
        }

        public OuickAccessHolder(View itemView, MenuClickListener listner) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listner = listner;
        }
    }
}
