/*
 * Builds a map marker for a user portrait from two stacked children. The first is an arrow image;
 * the second, drawn on top of it, is a square framed container that holds the portrait. Callers
 * get the inner ImageView through getPortraitView and load the picture into it.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evnevo.edu.R;

/********************************************************************************
 * @purpose:人像显示专用view
 *******************************************************************************/
public class MapUserPortraitView extends FrameLayout {


    private ImageView ivPortrait;


    public MapUserPortraitView(Context context) {
        super(context);

        init();
    }

    private void init( ) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.ic_map_portraint_arrow);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The arrow is centred horizontally and pushed down 37dp so it shows below the 38dp
        // container, which sits at the top-left of this frame.
        lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp37);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(imageView, lp);

        FrameLayout tempLayout = new FrameLayout(getContext());
        tempLayout.setBackgroundResource(R.mipmap.ic_map_portraint_container);
        // The 2dp padding leaves the container background visible as a border around the portrait.
        tempLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp2), getResources().getDimensionPixelOffset(R.dimen.dp2), getResources().getDimensionPixelOffset(R.dimen.dp2), getResources().getDimensionPixelOffset(R.dimen.dp2));
        tempLayout.addView(ivPortrait = new ImageView(getContext()), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(tempLayout, getResources().getDimensionPixelOffset(R.dimen.dp38), getResources().getDimensionPixelOffset(R.dimen.dp38));
    }

    public ImageView getPortraitView() {
        return ivPortrait;
    }
}
