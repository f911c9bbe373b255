/*
 * Connects PermissionGuideActivity to its views. The constructor finds each required view, stores
 * the five row TextViews into the activity's fields, and attaches click listeners that call onBtn1
 * to onBtn5, onNext and quit. It keeps its own reference to every clicked view, so unbind can
 * detach those listeners, null the activity's fields, and then hand off to the base binding.
 */
package com.evnevo.edu.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class PermissionGuideActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    /**
     * Held so unbind can clear the activity's fields; unbind sets it to null, which marks the
     * binding as released.
     */
    private PermissionGuideActivity target;

    /**
     * Kept apart from the activity's fields because btn_next and btn_notagree have no field there,
     * yet unbind must still remove their listeners.
     */
    private View btn1View;
    private View btn2View;
    private View btn3View;
    private View btn4View;
    private View btn5View;
    private View btnNextView;
    private View btnNotagreeView;

    @UiThread
    public PermissionGuideActivity_ViewBinding(PermissionGuideActivity target) {
        // Binds against the window's decor view, so every id is searched across the whole activity
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermissionGuideActivity_ViewBinding(final PermissionGuideActivity target, View source) {
        // The base class binds its own header views first.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, putting the description text
        // in the error, so a layout without btn1 fails here rather than at a later click.
        view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onBtn1'");
        target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
        btn1View = view;
        // DebouncingOnClickListener drops repeat taps in quick succession, so a double tap does
        // not start two permission requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtn1();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onBtn2'");
        target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtn2();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onBtn3'");
        target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", TextView.class);
        btn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtn3();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onBtn4'");
        target.btn4 = Utils.castView(view, R.id.btn4, "field 'btn4'", TextView.class);
        btn4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtn4();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn5, "field 'btn5' and method 'onBtn5'");
        target.btn5 = Utils.castView(view, R.id.btn5, "field 'btn5'", TextView.class);
        btn5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtn5();
            }
        });
        // btn_next and btn_notagree only need click handling and have no activity field, so they
        // are found but not cast.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNext'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_notagree, "method 'quit'");
        btnNotagreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quit();
            }
        });
    }

    @Override
    public void unbind() {
        PermissionGuideActivity target = this.target;
        // A second call throws instead of clearing everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;
        target.btn4 = null;
        target.btn5 = null;

        // Removing the listeners stops a detached view from calling into a finished activity.
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
        btn3View.setOnClickListener(null);
        btn3View = null;
        btn4View.setOnClickListener(null);
        btn4View = null;
        btn5View.setOnClickListener(null);
        btn5View = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnNotagreeView.setOnClickListener(null);
        btnNotagreeView = null;

        // The base bindings are released last, after this class's own.
        super.unbind();
    }
}
