/*
 * Fills a contact list grouped by initial, where each row shows the group's initial and a nested
 * list of people, one inflated view per person. convert sets the index text, stores the row's
 * container in the lay_info field and then calls viewnumber, which reads that field, so the field
 * must be set before the call. Tapping a person opens UserInfoNewActivity with that person's ids,
 * name and user type as extras.
 */
package com.evnevo.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.GetUnitInfoBean;
import com.evnevo.edu.ui.UserInfoNewActivity;
import com.evnevo.edu.utils.RedPointUtils;

import java.util.List;

public class AddresListAdapter extends BaseQuickAdapter<GetUnitInfoBean.DataBean, BaseViewHolder> {
    Context mContext;
    /**
     * Container of the row being bound; convert overwrites it on every call, so it is only valid
     * while that call runs.
     */
    LinearLayout lay_info;

    public AddresListAdapter(Context context,int mLayoutResId) {
        super(mLayoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetUnitInfoBean.DataBean item) {
        TextView txt_index = helper.getView(R.id.txt_index);
        lay_info = helper.getView(R.id.lay_info);
        txt_index.setText(item.getFristPy());
        viewnumber(item.getUserMeg());
    }

    private void viewnumber(List<GetUnitInfoBean.DataBean.UserMegBean> userMegBeans) {
        // Rows are recycled, so the previous group's person views are removed before the current
        // group's people are added.
        lay_info.removeAllViews();
        for (int i = 0; i < userMegBeans.size(); i++) {
            // Inflated with no parent, so layout params from the XML root are not applied; addView
            // below attaches the view.
            View childview = LayoutInflater.from(mContext).inflate(R.layout.layout_detail_view, null);
            ImageView img_profile = childview.findViewById(R.id.img_profile);
            TextView img_profile_text = childview.findViewById(R.id.img_profile_text);
            TextView name_child = childview.findViewById(R.id.name_child);
            RedPointUtils.setPortrait(mContext, userMegBeans.get(i).getPhotoPath(), userMegBeans.get(i).getName()
                    , img_profile, img_profile_text);
            name_child.setText(userMegBeans.get(i).getName().toString());

            // Copied into a final local so the listener reads the person at this index when the
            // row is tapped.
            final int postion = i;
            LinearLayout lay_item = childview.findViewById(R.id.lay_item);
            lay_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserInfoNewActivity.class);
                        intent.putExtra("employeeID", userMegBeans.get(postion).getEmployeeID());
                        intent.putExtra("unitID", userMegBeans.get(postion).getUnitID());
                        intent.putExtra("byname", userMegBeans.get(postion).getName());
                        intent.putExtra("userType", userMegBeans.get(postion).getUserType());
                        mContext.startActivity(intent);

                }
            });
            lay_info.addView(childview);
        }
    }


}
