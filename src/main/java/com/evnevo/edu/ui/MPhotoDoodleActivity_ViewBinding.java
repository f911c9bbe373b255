/*
 * Binds MPhotoDoodleActivity's views and clicks. It looks up both lists and two buttons by id and
 * stores them in the activity's fields. It also wires the done, check and doodle buttons to
 * photoPicked, onPhotoStatusChange and onDoodle. unbind detaches those listeners and clears every
 * reference it set.
 */
package com.evnevo.edu.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class MPhotoDoodleActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private MPhotoDoodleActivity target;

    private View btnOkView;
    private View btnStatusView;
    private View btnDoodleView;

    public MPhotoDoodleActivity_ViewBinding(MPhotoDoodleActivity target) {
        // Uses the window's decor view as the root, so each id is searched for in the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public MPhotoDoodleActivity_ViewBinding(final MPhotoDoodleActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // description string names the field in that error.
        target.mListRecyclerview = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'mListRecyclerview'", RecyclerView.class);
        target.mContentRecyclerview = Utils.findRequiredViewAsType(source, R.id.photo_content, "field 'mContentRecyclerview'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'photoPicked'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", TextView.class);
        btnOkView = view;
        // The debouncing listener drops further clicks until it re-enables on the next main-thread
        // pass, so a double tap does not run photoPicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.photoPicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_status, "field 'mBtnStatus' and method 'onPhotoStatusChange'");
        target.mBtnStatus = Utils.castView(view, R.id.btn_status, "field 'mBtnStatus'", CheckedTextView.class);
        btnStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhotoStatusChange();
            }
        });

        // The doodle button is needed only for its click, so no field receives it.
        view = Utils.findRequiredView(source, R.id.btn_doodle, "method 'onDoodle'");
        btnDoodleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoodle();
            }
        });
    }

    @Override
    public void unbind() {
        MPhotoDoodleActivity target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListRecyclerview = null;
        target.mContentRecyclerview = null;

        target.mBtnOk = null;
        target.mBtnStatus = null;

        // Removing the listeners stops the views from keeping the activity reachable through these
        // callbacks.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        btnStatusView.setOnClickListener(null);
        btnStatusView = null;

        btnDoodleView.setOnClickListener(null);
        btnDoodleView = null;

        super.unbind();
    }
}
