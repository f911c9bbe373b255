/*
 * Connects NotifyChooseActivity to its layout: each annotated field is looked up by id and cast to
 * its declared type, failing when a required view is missing or of the wrong type. The confirm
 * button and the select-all label get click listeners that call affirm and allTVseleted. unbind
 * reverses every step, clearing the fields and detaching both listeners, and throws if it runs
 * twice.
 */
package com.zallalin.demo.notify.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class NotifyChooseActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private NotifyChooseActivity target;

    /**
     * Views kept only so that unbind can detach their click listeners.
     */
    private View view2131231006;
    private View view2131232382;

    @UiThread
    public NotifyChooseActivity_ViewBinding(NotifyChooseActivity target) {
        // Uses the window's decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotifyChooseActivity_ViewBinding(final NotifyChooseActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup names its field, so a failure points to the field that could not be bound.
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.mail_search_view, "field 'mSearchView'", SearchView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_choose_people, "field 'recyclerView'", RecyclerView.class);
        target.resultRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontallistView1, "field 'resultRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.choose_btn, "field 'chooseBtn' and method 'affirm'");
        target.chooseBtn = Utils.castView(view, R.id.choose_btn, "field 'chooseBtn'", Button.class);
        view2131231006 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so confirm cannot
        // run twice from one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.affirm();
            }
        });
        target.tvGroupClass = Utils.findRequiredViewAsType(source, R.id.tv_group_class, "field 'tvGroupClass'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_p, "field 'tvAll' and method 'allTVseleted'");
        target.tvAll = Utils.castView(view, R.id.tv_all_p, "field 'tvAll'", TextView.class);
        view2131232382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allTVseleted();
            }
        });
        target.countSumTV = Utils.findRequiredViewAsType(source, R.id.countSum, "field 'countSumTV'", TextView.class);
    }

    @Override
    public void unbind() {
        NotifyChooseActivity target = this.target;
        // A null target means unbind already ran; a second call is rejected instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.recyclerView = null;
        target.resultRecyclerView = null;
        target.chooseBtn = null;
        target.tvGroupClass = null;
        target.tvAll = null;
        target.countSumTV = null;

        view2131231006.setOnClickListener(null);
        view2131231006 = null;
        view2131232382.setOnClickListener(null);
        view2131232382 = null;

        // The base binding releases its own views last.
        super.unbind();
    }
}
