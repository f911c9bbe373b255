/*
 * Binds student rows from the school data, with an avatar built by RedPointUtils.setPortrait from
 * the photo path and name, and the name in name_child. The constructor supplies the context used
 * for the avatar.
 */
package com.evnevo.edu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.GetSchoolBean;
import com.evnevo.edu.utils.RedPointUtils;

public class StudentListAdapter extends BaseQuickAdapter<GetSchoolBean.StudentDataBean, BaseViewHolder> {
    LinearLayout lay_info;

    Context mContext;

    public StudentListAdapter(Context context, int layoutId) {
        super(layoutId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSchoolBean.StudentDataBean item) {

        ImageView imgProfile = helper.getView(R.id.img_profile);
        TextView imgProfileText = helper.getView(R.id.img_profile_text);
        TextView NameChild = helper.getView(R.id.name_child);


        RedPointUtils.setPortrait(mContext, item.getPhotoPath(), item.getName(), imgProfile, imgProfileText);

        // getName() must not be null here, since toString() is called on it.
        NameChild.setText(item.getName().toString());

        helper.getView(R.id.lay_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }
}
