/*
 * Stand-in for NewbieGuide (com.app.hubert.library), which no registry serves: builds a guide
 * overlay of one or more pages, each a dimmed layer with holes over the highlighted views and a
 * hint layout on top. Each label is shown only once per install.
 */
package com.app.hubert.library;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    /**
     * One page of a guide: views to cut out of the dim layer and the hint layout.
     */
    static class Page {
        final List<View> highLights = new ArrayList<>();
        int layoutResId;
    }

    public static class Builder {
        final Activity activity;
        String label;
        boolean fullScreen;
        boolean everyWhereCancelable = true;
        OnGuideChangedListener onGuideChangedListener;
        final List<Page> pages = new ArrayList<>();
        private Page current = new Page();

        Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The name under which "already shown" is remembered.
         */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Cuts a hole in the dim layer over view (ignored when null).
         */
        public Builder addHighLight(View view) {
            if (view != null) {
                current.highLights.add(view);
            }
            return this;
        }

        public Builder setLayoutRes(int layoutResId) {
            current.layoutResId = layoutResId;
            return this;
        }

        /**
         * Ends the current page; later calls build the next one.
         */
        public Builder asPage() {
            pages.add(current);
            current = new Page();
            return this;
        }

        /**
         * Covers the status bar too.
         */
        public Builder fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        /**
         * When true, a tap anywhere moves on; when false only the hint layout's taps do.
         */
        public Builder setEveryWhereCancelable(boolean cancelable) {
            this.everyWhereCancelable = cancelable;
            return this;
        }

        public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
            this.onGuideChangedListener = listener;
            return this;
        }

        /**
         * Shows the guide unless its label was shown before.
         */
        public Controller show() {
            if (current.layoutResId != 0 || !current.highLights.isEmpty()) {
                pages.add(current);
                current = new Page();
            }
            Controller controller = new Controller(this);
            controller.show();
            return controller;
        }
    }
}
