/*
 * Shows a school's teachers, each row with a portrait or a name placeholder, the name, and the
 * course in brackets when there is one. Tapping a row opens TeacherInfoActivity and passes the
 * teacher's employee ID, unit ID, name, course and user type as extras. The context given to the
 * constructor is used both for the portrait and for starting the activity.
 */
package com.evnevo.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.GetSchoolBean;
import com.evnevo.edu.ui.TeacherInfoActivity;
import com.evnevo.edu.utils.RedPointUtils;

public class TeacherListAdapter extends BaseQuickAdapter<GetSchoolBean.TeacherDataBean, BaseViewHolder> {

    Context mContext;
    LinearLayout lay_info;

    public TeacherListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.mContext = context;
    }

    @Override

    protected void convert(BaseViewHolder helper, final GetSchoolBean.TeacherDataBean item) {
        final ImageView imgProfile = helper.getView(R.id.img_profile);
        final TextView imgProfileText = helper.getView(R.id.img_profile_text);
        final TextView childName = helper.getView(R.id.name_child);
        final TextView txt_jobs = helper.getView(R.id.txt_jobs);

        // The course text is cleared on every bind so a recycled row never shows an earlier
        // course, and a null or empty course leaves it blank. For example, the course "Math" shows
        // as "(Math)".
        txt_jobs.setText("");
        if (item.getCourseName() != null) {
            if (!item.getCourseName().equals("")) {
                txt_jobs.setVisibility(View.VISIBLE);
                txt_jobs.setText("(" + item.getCourseName() + ")");
            }

        }

        // The photo path, name and both the image and text views go to RedPointUtils, which
        // decides how the portrait is filled.
        RedPointUtils.setPortrait(mContext, item.getPhotoPath(), item.getName(), imgProfile, imgProfileText);
        childName.setText(item.getName().toString());

        ((LinearLayout) helper.getView(R.id.lay_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras use fixed string keys, so the receiving activity must read these same
                // keys.
                Intent intent = new Intent(mContext, TeacherInfoActivity.class);
                intent.putExtra("employeeID", item.getEmployeeID());
                intent.putExtra("unitID", item.getUnitID());
                intent.putExtra("byname", item.getName());
                intent.putExtra("jobs", item.getCourseName());
                intent.putExtra("userType", item.getUserType());
                mContext.startActivity(intent);
            }
        });


    }
}
