/*
 * Binds CreateReceiptActivity's compose screen. Nine view fields are looked up by id after the
 * header binding, and then each of eight views gets its own debouncing click listener, which calls
 * the matching activity method chosen by the captured id. The clicked views are kept in clickViews
 * only so that unbind can take the listeners off before super.unbind() clears the header fields.
 * Three ids, send, network_disk and itemTypeTv, are both a field and a click target, so those
 * views are looked up twice.
 */
package com.evnevo.edu.ui.bulletin;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * The binding Butter Knife generates for CreateReceiptActivity's @BindView fields and @OnClick
 * methods.
 */
public class CreateReceiptActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
    private CreateReceiptActivity target;

    /**
     * Parallel to the ids array in the constructor: clickViews[i] is the view for ids[i].
     */
    private View[] clickViews;

    public CreateReceiptActivity_ViewBinding(CreateReceiptActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateReceiptActivity_ViewBinding(final CreateReceiptActivity target, View source) {
        super(target, source);
        this.target = target;

        target.alertTv = Utils.findRequiredViewAsType(source, R.id.send, "field 'alertTv' and method 'send'", TextView.class);
        target.mNetworkDisk = Utils.findRequiredViewAsType(source, R.id.network_disk, "field 'mNetworkDisk' and method 'onNetworkDiskClick'", ImageView.class);
        target.contentEd = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'contentEd'", EditText.class);
        target.attchRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'attchRecyclerView'", RecyclerView.class);
        target.statisticsRecyclerview = Utils.findRequiredViewAsType(source, R.id.statisticsRecyclerView, "field 'statisticsRecyclerview'", RecyclerView.class);
        target.statisticsLayout = Utils.findRequiredViewAsType(source, R.id.statisticsLayout, "field 'statisticsLayout'", LinearLayout.class);
        target.attchLayout = Utils.findRequiredViewAsType(source, R.id.attchLayout, "field 'attchLayout'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.itemTypeTv = Utils.findRequiredViewAsType(source, R.id.itemTypeTv, "field 'itemTypeTv' and method 'onOptionItemTypeClick'", TextView.class);

        // The order here only sets the order of clickViews; which method a click calls is decided
        // by the id checks below, not by position.
        int[] ids = {R.id.send, R.id.pic, R.id.network_disk, R.id.voice, R.id.vedio, R.id.receipt, R.id.itemTypeTv, R.id.rl_add};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local so that each anonymous listener captures its own id.
            final int id = ids[i];
            // Throws if the id is missing from the layout.
            clickViews[i] = Utils.findRequiredView(source, id, "method");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The checks run in order, and an id matching none of the first seven falls
                    // through to addClick, which in this list is only R.id.rl_add.
                    if (id == R.id.send) {
                        target.send();
                    } else if (id == R.id.pic) {
                        target.onPicClick();
                    } else if (id == R.id.network_disk) {
                        target.onNetworkDiskClick();
                    } else if (id == R.id.voice) {
                        target.onVoiceClick();
                    } else if (id == R.id.vedio) {
                        target.onVedioClick();
                    } else if (id == R.id.receipt) {
                        target.onReceiptClick();
                    } else if (id == R.id.itemTypeTv) {
                        target.onOptionItemTypeClick();
                    } else {
                        target.addClick();
                    }
                }
            });
        }
    }

    @Override
    public void unbind() {
        CreateReceiptActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.alertTv = null;
        target.mNetworkDisk = null;
        target.contentEd = null;
        target.attchRecyclerView = null;
        target.statisticsRecyclerview = null;
        target.statisticsLayout = null;
        target.attchLayout = null;
        target.nestedScrollView = null;
        target.itemTypeTv = null;
        // Each listener holds target, so removing the listeners stops the views from keeping the
        // activity reachable through them.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;

        super.unbind();
    }
}
