/*
 * Looks up each view of a ContentViewHolder by id inside the row's root view and stores it in the
 * holder's fields. unbind later sets those fields back to null. Every lookup is optional, so the
 * same holder can be built from a layout that lacks some of these ids; the matching fields are
 * then left null.
 */
package com.evnevo.edu.ui.hotdiscussion.nav;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.evnevo.edu.R;

public class ContentViewHolder_ViewBinding implements Unbinder {
    private ContentViewHolder target;

    public ContentViewHolder_ViewBinding(ContentViewHolder target, View source) {
        this.target = target;

        // The banner field is filled only when the inflated layout contains the banner id.
        target.convenientBanner = Utils.findOptionalViewAsType(source, R.id.vacation_convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);

        target.contentIcon = Utils.findOptionalViewAsType(source, R.id.content_icon, "field 'contentIcon'", AppCompatImageView.class);
        target.contentName = Utils.findOptionalViewAsType(source, R.id.content_name, "field 'contentName'", AppCompatTextView.class);
        target.contentDesc = Utils.findOptionalViewAsType(source, R.id.content_desc, "field 'contentDesc'", AppCompatTextView.class);
        target.contentTime = Utils.findOptionalViewAsType(source, R.id.content_time, "field 'contentTime'", AppCompatTextView.class);
        target.contentStuNum = Utils.findOptionalViewAsType(source, R.id.content_stu_num, "field 'contentStuNum'", AppCompatTextView.class);
        target.contentIsFree = Utils.findOptionalViewAsType(source, R.id.content_isfree, "field 'contentIsFree'", AppCompatTextView.class);


    }

    @Override
    public void unbind() {
        ContentViewHolder target = this.target;
        // unbind works once. A second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, which marks this binding as used up.
        this.target = null;

        target.convenientBanner = null;

        target.contentIcon = null;
        target.contentName = null;
        target.contentDesc = null;
        target.contentTime = null;
        target.contentStuNum = null;
        target.contentIsFree = null;
    }
}
