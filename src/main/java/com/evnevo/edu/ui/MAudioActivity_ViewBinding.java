/*
 * Binds MAudioActivity's views and click handlers from a layout root. The constructor looks up
 * each required view by id, assigns the five view fields on the activity and attaches debouncing
 * click listeners that send audio_play to playChange and finish_layout and toolbar to finishThis
 * and finishThis2. unbind clears those fields and listeners and may run only once.
 */
package com.evnevo.edu.ui;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.MarqueeTextView;

public class MAudioActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private MAudioActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View view2131230814;
    private View view2131232343;
    private View view2131231274;

    public MAudioActivity_ViewBinding(MAudioActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public MAudioActivity_ViewBinding(final MAudioActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the id is missing; the description string names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.audio_play, "field 'mPlayIcon' and method 'playChange'");
        // Checks that the found view is an ImageView before assigning it.
        target.mPlayIcon = Utils.castView(view, R.id.audio_play, "field 'mPlayIcon'", ImageView.class);
        view2131230814 = view;
        // Suppresses rapid repeat clicks before calling the activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playChange();
            }
        });
        target.mAudioTvChang = Utils.findRequiredViewAsType(source, R.id.audio_time_change, "field 'mAudioTvChang'", TextView.class);
        target.mAudioTvMax = Utils.findRequiredViewAsType(source, R.id.audio_time_max, "field 'mAudioTvMax'", TextView.class);
        target.mAdudioSeekbar = Utils.findRequiredViewAsType(source, R.id.audio_seekbar, "field 'mAdudioSeekbar'", AppCompatSeekBar.class);
        target.mAudioName = Utils.findRequiredViewAsType(source, R.id.aduio_name, "field 'mAudioName'", MarqueeTextView.class);
        view = Utils.findRequiredView(source, R.id.finish_layout, "method 'finishThis'");
        view2131231274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishThis();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar, "method 'finishThis2'");
        view2131232343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishThis2();
            }
        });
    }

    @Override
    public void unbind() {
        MAudioActivity target = this.target;
        // A second unbind call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeated call is detected even if later steps throw.
        this.target = null;

        target.mPlayIcon = null;
        target.mAudioTvChang = null;
        target.mAudioTvMax = null;
        target.mAdudioSeekbar = null;
        target.mAudioName = null;

        view2131230814.setOnClickListener(null);
        view2131230814 = null;
        view2131231274.setOnClickListener(null);
        view2131231274 = null;
        view2131232343.setOnClickListener(null);
        view2131232343 = null;

        // The base binding then releases the header views it bound.
        super.unbind();
    }
}
