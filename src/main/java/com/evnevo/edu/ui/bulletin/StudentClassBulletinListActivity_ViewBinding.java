/*
 * Binds StudentClassBulletinListActivity's list, refresh layout and reply bar from a root view,
 * and clears them in unbind. The one-argument constructor uses the window's decor view as that
 * root. The send button is both stored in a field and given a click listener; the listener is
 * removed again on unbind.
 */
package com.evnevo.edu.ui.bulletin;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The binding Butter Knife generates for StudentClassBulletinListActivity's @BindView fields; the
 * reply bar's send button calls submitReply.
 */
public class StudentClassBulletinListActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private StudentClassBulletinListActivity target;

    /**
     * Kept only so unbind can detach the click listener from the send button.
     */
    private View commentView;

    public StudentClassBulletinListActivity_ViewBinding(StudentClassBulletinListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StudentClassBulletinListActivity_ViewBinding(final StudentClassBulletinListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.lytEdtComment = Utils.findRequiredViewAsType(source, R.id.lyt_edt_comment, "field 'lytEdtComment'", ViewGroup.class);
        target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", AppCompatEditText.class);
        // One lookup serves both the btnComment field and the click handler; castView then checks
        // that the view is a Button.
        View view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'submitReply'");
        target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", Button.class);
        commentView = view;
        // A debounced listener, so a quick double tap does not call submitReply twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitReply();
            }
        });
    }

    @Override
    public void unbind() {
        StudentClassBulletinListActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.lytEdtComment = null;
        target.edtComment = null;
        target.btnComment = null;
        // Removes the listener so the view no longer holds the activity through it.
        commentView.setOnClickListener(null);
        commentView = null;

        super.unbind();
    }
}
