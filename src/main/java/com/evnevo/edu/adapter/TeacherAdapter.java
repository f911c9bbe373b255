/*
 * Lists teachers with a check box each and ticks the boxes of teachers found by name in the list
 * given to checkBean. The adapter does not store taps itself; it posts them to the caller's
 * Handler as what 0 for checked or 1 for unchecked, with the teacher's name as obj. The owner
 * keeps the selection and hands it back through checkBean before the next redraw. checkBean has to
 * be called before the first bind, because convert iterates that list.
 */
package com.evnevo.edu.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.TeacherBean;
import com.evnevo.edu.ui.TeacherListActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherAdapter extends BaseQuickAdapter<TeacherBean.DataBean,BaseViewHolder> {
    private Activity mContext;
    private Handler handler;
    private TeacherListActivity teacherListActivity;
    private int filter = 0;
    private int flag = 0;
    private List<TeacherBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * The current selection supplied by checkBean. Entries are compared by employee name, and null
     * entries are skipped.
     */
    private List<TeacherBean.DataBean> dataBeans;

    public TeacherAdapter(Activity context, int layoutResId,Handler handler) {
        super(layoutResId);
        this.mContext = context;
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean.DataBean item) {

        final TextView group_txt = helper.getView(R.id.txt_name);
        final CheckBox cb_checkin = helper.getView(R.id.cb_check);
        group_txt.setText(item.getEmpName());

        // The box is reset first because rows are recycled, and a reused box would otherwise show
        // the previous teacher's state.
        cb_checkin.setChecked(false);
        for (int j = 0; j < dataBeans.size(); j++) {
            if (dataBeans.get(j) != null) {
                if (dataBeans.get(j).getEmpName().equals(item.getEmpName())) {
                    cb_checkin.setChecked(true);
                    break;
                }
            }
        }

        cb_checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When onClick runs, the box has already toggled, so isChecked reports the new
                // state that is sent to the handler.
                if (cb_checkin.isChecked()) {
                    cb_checkin.setChecked(true);
                    Message message = new Message();
                    message.what = 0;
                    message.obj = item.getEmpName();
                    handler.sendMessage(message);

                } else {
                    cb_checkin.setChecked(false);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = item.getEmpName();
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * on the next bind.
     */
    public void checkBean(List<TeacherBean.DataBean> beanList){
        this.dataBeans = beanList;
    }
}
