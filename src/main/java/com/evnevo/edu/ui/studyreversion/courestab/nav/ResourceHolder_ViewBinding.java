/*
 * Wires ResourceHolder's view fields to the row view by id, and clears them again. The constructor
 * looks up each view and assigns it to its field. unbind nulls every field and drops the holder
 * reference, so it can run only once.
 */
package com.evnevo.edu.ui.studyreversion.courestab.nav;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class ResourceHolder_ViewBinding implements Unbinder
{
    private ResourceHolder target;

    @UiThread
    public ResourceHolder_ViewBinding(ResourceHolder target, View source)
    {
        this.target = target;

        // Throws if a view with this id is missing or has another type; the quoted text names the
        // field in the error message.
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
    public void unbind()
    {
        ResourceHolder target = this.target;
        // A second unbind finds target already null and fails rather than clearing again.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields so that any later unbind call hits the guard
        // above.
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
