/*
 * Binds the header views and four content views of GrowUpShareActivity from a view tree, and
 * routes clicks on four share buttons to the activity's share methods through debouncing
 * listeners. The constructor does the binding, and unbind reverses it once by nulling the
 * activity's fields and detaching each click listener.
 */
package com.evnevo.edu.ui.growup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class GrowUpShareActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind; a null value here means the bindings are already
     * cleared.
     */
    private GrowUpShareActivity target;

    /**
     * The clickable views are kept only so that unbind can detach their listeners afterwards.
     */
    private View tvClass;
    private View tvCircle;
    private View tvWechat;
    private View tvQq;

    public GrowUpShareActivity_ViewBinding(GrowUpShareActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public GrowUpShareActivity_ViewBinding(final GrowUpShareActivity target, View source) {
        // The parent binding handles the header views first.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.shareView = Utils.findRequiredViewAsType(source, R.id.ll_share_view, "field 'shareView'", LinearLayout.class);
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_class, "method 'shareToEduMoment'");
        tvClass = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap triggers only
        // one share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareToEduMoment();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_circle, "method 'shareToCircle'");
        tvCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareToCircle();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'shareToWechat'");
        tvWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareToWechat();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qq, "method 'shareToQQ'");
        tvQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareToQQ();
            }
        });
    }

    @Override
    public void unbind() {
        GrowUpShareActivity target = this.target;
        // A second unbind call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareView = null;
        target.ivPortrait = null;
        target.tvHeight = null;
        target.tvWeight = null;

        // Detaching the listeners matters because each anonymous listener captures the activity.
        tvClass.setOnClickListener(null);
        tvClass = null;
        tvCircle.setOnClickListener(null);
        tvCircle = null;
        tvWechat.setOnClickListener(null);
        tvWechat = null;
        tvQq.setOnClickListener(null);
        tvQq = null;
        // The parent's bindings are cleared after this class's own bindings.
        super.unbind();
    }
}
