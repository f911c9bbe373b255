/*
 * Connects each annotated field of SpeciaTopicHolder to its view in the row layout, and clears
 * those fields again on unbind. The constructor looks up all eight ids in the source view and
 * casts each view to its field's type. A missing or wrongly typed view makes the lookup throw, so
 * the layout must contain every id. unbind works once: it drops the stored target first, so a
 * second call throws IllegalStateException.
 */
package com.evnevo.edu.ui.studyreversion.specialtopics.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class SpeciaTopicHolder_ViewBinding implements Unbinder {
    private SpeciaTopicHolder target;

    @UiThread
    public SpeciaTopicHolder_ViewBinding(SpeciaTopicHolder target, View source) {
        this.target = target;

        // Each lookup passes the field's name in its message, so a failed lookup points at the
        // field that could not be bound.
        target.iconStatu = Utils.findRequiredViewAsType(source, R.id.icon_statu_bar, "field 'iconStatu'", LinearLayout.class);
        target.iconCoures = Utils.findRequiredViewAsType(source, R.id.icon_coures, "field 'iconCoures'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.study_num, "field 'num'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.iconContent = Utils.findRequiredViewAsType(source, R.id.icon_content, "field 'iconContent'", ImageView.class);
        target.videoBar = Utils.findRequiredViewAsType(source, R.id.video_bar, "field 'videoBar'", RelativeLayout.class);
        target.videoTimeLength = Utils.findRequiredViewAsType(source, R.id.video_timelength, "field 'videoTimeLength'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpeciaTopicHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so any later unbind stops at the
        // guard above and never touches the released holder.
        this.target = null;

        target.iconStatu = null;
        target.iconCoures = null;
        target.title = null;
        target.num = null;
        target.time = null;
        target.iconContent = null;
        target.videoBar = null;
        target.videoTimeLength = null;
    }
}
