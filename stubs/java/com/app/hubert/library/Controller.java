/*
 * Stand-in for NewbieGuide (com.app.hubert.library), which no registry serves: puts a built
 * guide on screen page by page and takes it away; remembers each shown label in
 * SharedPreferences so the guide appears once.
 */
package com.app.hubert.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Controller {

    private static final String PREFS = "NewbieGuide";
    private static final int DIM_COLOR = 0xb2000000;

    private final NewbieGuide.Builder builder;
    private final SharedPreferences preferences;
    private ViewGroup parent;
    private GuideLayout guideLayout;
    private int pageIndex;

    Controller(NewbieGuide.Builder builder) {
        this.builder = builder;
        this.preferences = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void show() {
        Activity activity = builder.activity;
        if (activity == null || activity.isFinishing() || builder.pages.isEmpty()) {
            return;
        }
        String label = builder.label;
        if (label != null && preferences.getBoolean(label, false)) {
            return;
        }
        parent = builder.fullScreen
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        pageIndex = 0;
        showPage();
        if (label != null) {
            preferences.edit().putBoolean(label, true).apply();
        }
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    private void showPage() {
        if (guideLayout != null) {
            parent.removeView(guideLayout);
        }
        guideLayout = new GuideLayout(builder.activity, builder.pages.get(pageIndex));
        parent.addView(guideLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Goes to the next page, or removes the guide after the last.
     */
    private void next() {
        pageIndex++;
        if (pageIndex < builder.pages.size()) {
            showPage();
        } else {
            remove();
        }
    }

    public void remove() {
        if (guideLayout == null) {
            return;
        }
        parent.removeView(guideLayout);
        guideLayout = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    /**
     * The dim layer with holes over the highlighted views, and the page's hint layout.
     */
    private class GuideLayout extends FrameLayout {
        private final NewbieGuide.Page page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];
        private final int[] own = new int[2];

        GuideLayout(Context context, NewbieGuide.Page page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
            if (page.layoutResId != 0) {
                View hint = LayoutInflater.from(context).inflate(page.layoutResId, this, false);
                addView(hint);
                if (!builder.everyWhereCancelable) {
                    hint.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            next();
                        }
                    });
                }
            }
            if (builder.everyWhereCancelable) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        next();
                    }
                });
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(DIM_COLOR);
            getLocationInWindow(own);
            for (View view : page.highLights) {
                if (view.getVisibility() != VISIBLE || view.getWidth() == 0) {
                    continue;
                }
                view.getLocationInWindow(location);
                float left = location[0] - own[0];
                float top = location[1] - own[1];
                canvas.drawRect(new RectF(left, top, left + view.getWidth(), top + view.getHeight()), clearPaint);
            }
            super.onDraw(canvas);
        }
    }
}
