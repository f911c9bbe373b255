/*
 * Fills a YStudyHomeHolder's three view fields and turns clicks on its ll_study_item view into
 * calls to the holder's onClick. The clicked view is kept in a field so unbind can remove the
 * listener again; otherwise the view would keep referencing the holder through the anonymous
 * listener.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class YStudyHomeHolder_ViewBinding implements Unbinder {
    private YStudyHomeHolder target;

    private View viewLlStudyItem;

    public YStudyHomeHolder_ViewBinding(final YStudyHomeHolder target, View source) {
        this.target = target;

        View view;
        target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", AppCompatImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", AppCompatTextView.class);
        target.mSubjectBg = Utils.findRequiredViewAsType(source, R.id.jcv_subject_bg, "field 'mSubjectBg'", ImageView.class);
        // The string names the bound method for the error message, which is thrown if
        // ll_study_item is missing.
        view = Utils.findRequiredView(source, R.id.ll_study_item, "method 'onClick'");
        viewLlStudyItem = view;
        // DebouncingOnClickListener ignores further clicks until its pending reset runs on the
        // main thread, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YStudyHomeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNew = null;
        target.mName = null;
        target.mSubjectBg = null;

        viewLlStudyItem.setOnClickListener(null);
        viewLlStudyItem = null;
    }

}
