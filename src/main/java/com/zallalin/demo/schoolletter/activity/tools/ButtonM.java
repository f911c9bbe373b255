package com.zallalin.demo.schoolletter.activity.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button drawn on a plain colour, with rounded corners when fillet is on. Each setter redraws
 * the background from the current colour, radius and fillet.
 */
public class ButtonM extends AppCompatButton {

    private int backColor = Color.TRANSPARENT;
    private float radius;
    private boolean fillet;

    public ButtonM(Context context) {
        super(context);
    }

    public ButtonM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Background colour as a Color.parseColor text, e.g. "#4A90E2".
     */
    public void setBackColor(String color) {
        backColor = Color.parseColor(color);
        updateBackground();
    }

    /**
     * Corner radius in pixels, used while fillet is on.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        updateBackground();
    }

    public void setFillet(boolean fillet) {
        this.fillet = fillet;
        updateBackground();
    }

    private void updateBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(backColor);
        drawable.setCornerRadius(fillet ? radius : 0);
        setBackground(drawable);
    }
}
