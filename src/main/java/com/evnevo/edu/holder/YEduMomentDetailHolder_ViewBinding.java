/*
 * Fills the six public view fields of a YEduMomentDetailHolder from its item layout by id, and
 * nulls them on unbind. ButterKnife.bind in the holder's constructor reaches this class, so the
 * lookups run once per holder rather than each time data is bound.
 */
package com.evnevo.edu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class YEduMomentDetailHolder_ViewBinding implements Unbinder {
    private YEduMomentDetailHolder target;

    public YEduMomentDetailHolder_ViewBinding(YEduMomentDetailHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this throw with the quoted field name in
        // the message, and the fields after it stay unset.
        target.iconComment = Utils.findRequiredViewAsType(source, R.id.icon_comment, "field 'iconComment'", ImageView.class);
        target.head = Utils.findRequiredViewAsType(source, R.id.comment_circle_img, "field 'head'", ImageView.class);
        target.imgName = Utils.findRequiredViewAsType(source, R.id.comment_img_name, "field 'imgName'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'userName'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mContent'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mTime'", TextView.class);
    }

    @Override
    public void unbind() {
        YEduMomentDetailHolder target = this.target;
        // Calling unbind twice fails here because the first call already nulled the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconComment = null;
        target.head = null;
        target.imgName = null;
        target.userName = null;
        target.mContent = null;
        target.mTime = null;
    }
}
