/*
 * Binds the views of a MiracastActivity layout into its fields and wires four clickable views to
 * its single onScreenClick handler, then undoes all of it in unbind. The constructor lets the
 * parent binding attach its own views first, then looks up each id under the given source view and
 * casts it to the field's type; a missing or mistyped view makes the required lookup throw. The
 * views that get listeners are also kept in the view7f fields, because unbind needs them to detach
 * those listeners. Unbind may run only once per binding.
 */
package com.evnevo.edu.miracast;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.VerticalSeekBar;

public class MiracastActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private MiracastActivity target;

    /**
     * These four fields keep the views that got click listeners, so unbind can remove them. Two of
     * them also have target fields, and two exist only here.
     */
    private View view7f090501;
    private View view7f090502;
    private View view7f090634;
    private View view7f09007a;

    public MiracastActivity_ViewBinding(MiracastActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MiracastActivity_ViewBinding(final MiracastActivity target, View source) {
        // The parent binds the shared header views before this class touches its own ids.
        super(target, source);

        this.target = target;

        target.rclScreenLoad = Utils.findRequiredViewAsType(source, R.id.rcl_screen_load, "field 'rclScreenLoad'", RecyclerView.class);
        target.llScreenLoad = Utils.findRequiredViewAsType(source, R.id.ll_screen_load, "field 'llScreenLoad'", LinearLayout.class);
        target.ivScreenLoading = Utils.findRequiredViewAsType(source, R.id.iv_screen_loading, "field 'ivScreenLoading'", ImageView.class);
        target.mScreenControl = Utils.findRequiredViewAsType(source, R.id.rl_screen_control, "field 'mScreenControl'", RelativeLayout.class);
        target.mScreenSearch = Utils.findRequiredViewAsType(source, R.id.ll_screen_search, "field 'mScreenSearch'", LinearLayout.class);
        // One view serves as both a field and a click target, so the description names both, for
        // the error message if the lookup fails.
        View view = Utils.findRequiredView(source, R.id.img_screen_playPause, "field 'mScreenPlayPause' and method 'onScreenClick'");
        target.mScreenPlayPause = Utils.castView(view, R.id.img_screen_playPause, "field 'mScreenPlayPause'", ImageView.class);
        view7f090501 = view;
        // Every listener here forwards to the same onScreenClick, so that method must tell the
        // source apart by the view it receives. The debouncing base ignores repeat clicks that
        // arrive before the previous one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScreenClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_screen_fullscreen, "field 'mImgScreenFullscreen' and method 'onScreenClick'");
        target.mImgScreenFullscreen = Utils.castView(view, R.id.img_screen_fullscreen, "field 'mImgScreenFullscreen'", ImageView.class);
        view7f090502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScreenClick(p0);
            }
        });
        target.mTxtScreenCurrent = Utils.findRequiredViewAsType(source, R.id.txt_screen_current, "field 'mTxtScreenCurrent'", TextView.class);
        target.mTxtScreenTotal = Utils.findRequiredViewAsType(source, R.id.txt_screen_total, "field 'mTxtScreenTotal'", TextView.class);
        target.mProgressScreen = Utils.findRequiredViewAsType(source, R.id.progress_screen, "field 'mProgressScreen'", AppCompatSeekBar.class);
        target.mVerticalSeekBar = Utils.findRequiredViewAsType(source, R.id.volume_screen_seek_bar, "field 'mVerticalSeekBar'", VerticalSeekBar.class);
        // Only a click handler is bound here, and no activity field.
        view = Utils.findRequiredView(source, R.id.tv_screen_return, "method 'onScreenClick'");
        view7f090634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScreenClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onScreenClick'");
        view7f09007a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScreenClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MiracastActivity target = this.target;
        // A second unbind finds target already null and fails here instead of touching cleared
        // state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so any later unbind call hits the guard above.
        this.target = null;

        target.rclScreenLoad = null;
        target.llScreenLoad = null;
        target.ivScreenLoading = null;
        target.mScreenControl = null;
        target.mScreenSearch = null;
        target.mScreenPlayPause = null;
        target.mImgScreenFullscreen = null;
        target.mTxtScreenCurrent = null;
        target.mTxtScreenTotal = null;
        target.mProgressScreen = null;
        target.mVerticalSeekBar = null;


        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reach the activity.
        view7f090501.setOnClickListener(null);
        view7f090501 = null;
        view7f090502.setOnClickListener(null);
        view7f090502 = null;
        view7f090634.setOnClickListener(null);
        view7f090634 = null;
        view7f09007a.setOnClickListener(null);
        view7f09007a = null;

        // The parent unbinds last, after this class has released its own fields.
        super.unbind();
    }
}
