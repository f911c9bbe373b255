/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: builds
 * and fills the view of one banner page.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    /**
     * Shows data, the item at position of the banner's list, in the view made by createView.
     */
    void UpdateUI(Context context, int position, T data);
}
