/*
 * Connects the activity's annotated fields and click handlers to the views of its layout, and
 * undoes this in unbind. Each required view is looked up by ID and cast to its field type. The
 * previous, next and submit views get debouncing listeners that call the matching activity
 * methods. Those three views are kept in fields so unbind can remove their listeners, and a second
 * unbind throws.
 */
package com.evnevo.edu.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.JHomeWorkAttachGridView3;

public class MShowStuHWDetailActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    /**
     * Cleared by unbind, which uses null to detect a repeated call.
     */
    private MShowStuHWDetailActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View stuProView;
    private View stuNextView;
    private View submitView;

    @UiThread
    public MShowStuHWDetailActivity_ViewBinding(MShowStuHWDetailActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MShowStuHWDetailActivity_ViewBinding(final MShowStuHWDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails when the ID is missing or the view has another type; the quoted text names the
        // field in that error.
        target.hwGridView = Utils.findRequiredViewAsType(source, R.id.hw_gridView, "field 'hwGridView'", JHomeWorkAttachGridView3.class);
        target.stuHeaderView = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'stuHeaderView'", ImageView.class);
        target.stuHeadText = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'stuHeadText'", TextView.class);
        target.rowNum = Utils.findRequiredViewAsType(source, R.id.row_num, "field 'rowNum'", TextView.class);
        target.hwStuName = Utils.findRequiredViewAsType(source, R.id.hw_stu_name, "field 'hwStuName'", TextView.class);
        target.hwStuFinishTime = Utils.findRequiredViewAsType(source, R.id.hw_stu_finish_time, "field 'hwStuFinishTime'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.stu_pro, "field 'btnPro' and method 'OnProStuClick'");
        target.btnPro = Utils.castView(view, R.id.stu_pro, "field 'btnPro'", TextView.class);
        stuProView = view;
        // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the
        // previous one has finished being handled, which guards these buttons against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnProStuClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.stu_next, "field 'btnNext' and method 'OnNextStuClick'");
        target.btnNext = Utils.castView(view, R.id.stu_next, "field 'btnNext'", TextView.class);
        stuNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnNextStuClick();
            }
        });
        target.editComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'editComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnComment' and method 'submitComment'");
        target.btnComment = Utils.castView(view, R.id.btn_submit, "field 'btnComment'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitComment();
            }
        });
        target.rclAddAudio = Utils.findRequiredViewAsType(source, R.id.rcl_add_audio, "field 'rclAddAudio'", RecyclerView.class);
        target.audioGridView = Utils.findRequiredViewAsType(source, R.id.audio_grid, "field 'audioGridView'", JHomeWorkAttachGridView3.class);
    }

    @Override
    public void unbind() {
        MShowStuHWDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the cleanup makes a second unbind hit the exception above.
        this.target = null;

        target.hwGridView = null;
        target.stuHeaderView = null;
        target.stuHeadText = null;
        target.rowNum = null;
        target.hwStuName = null;
        target.hwStuFinishTime = null;
        target.btnPro = null;
        target.btnNext = null;
        target.editComment = null;
        target.btnComment = null;
        target.rclAddAudio = null;
        target.audioGridView = null;

        // Removing the listeners drops the views' references to the activity's handlers.
        stuProView.setOnClickListener(null);
        stuProView = null;
        stuNextView.setOnClickListener(null);
        stuNextView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
