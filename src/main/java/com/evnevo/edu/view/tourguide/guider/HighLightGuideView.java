/*
 * Guide overlay: show adds it at full size to the activity window's decor view, and each onDraw
 * fills the view with the mask paint except for one hole per target, then draws each target's
 * guide image beside it. Targets and images are parallel lists filled by addHighLightGuidView, and
 * positions are read from the targets' window locations on every draw. While
 * setTouchOutsideDismiss is true, a finger lift calls dismiss, which removes the view and then
 * calls the listener.
 */
package com.evnevo.edu.view.tourguide.guider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导层：盖在整个窗口上的半透明黑色遮罩，在每个目标 View 处挖出高亮区（矩形或圆形），
 * 并在目标下方（目标在屏幕下半部时为上方）画对应的提示图。点一下关闭（setTouchOutsideDismiss(true) 时），
 * 关闭后报 OnDismissListener。
 */
public class HighLightGuideView extends View {

    /** 高亮区为目标的外接矩形。 */
    public static final int VIEWSTYLE_RECT = 0;
    /** 高亮区为包住目标的圆。 */
    public static final int VIEWSTYLE_CIRCLE = 1;

    private final Activity mActivity;
    private final List<View> mTargets = new ArrayList<>();
    private final List<Bitmap> mGuideImages = new ArrayList<>();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final int[] mLocation = new int[2];
    private int mHighLightStyle = VIEWSTYLE_RECT;
    private boolean mTouchOutsideDismiss = true;
    private OnDismissListener mOnDismissListener;

    private HighLightGuideView(Activity activity) {
        super(activity);
        mActivity = activity;
        mMaskPaint.setColor(0xCC000000);
    }

    public static HighLightGuideView builder(Context context) {
        // The context must be an Activity; the cast throws ClassCastException otherwise.
        return new HighLightGuideView((Activity) context);
    }

    public HighLightGuideView addHighLightGuidView(View target, int guideImageRes) {
        mTargets.add(target);
        // decodeResource can return null; onDraw skips such an image but still cuts the target's
        // hole.
        mGuideImages.add(BitmapFactory.decodeResource(getResources(), guideImageRes));
        return this;
    }

    /** VIEWSTYLE_RECT 或 VIEWSTYLE_CIRCLE。 */
    public HighLightGuideView setHighLightStyle(int style) {
        mHighLightStyle = style;
        return this;
    }

    public HighLightGuideView setTouchOutsideDismiss(boolean dismiss) {
        mTouchOutsideDismiss = dismiss;
        return this;
    }

    public HighLightGuideView setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mTouchOutsideDismiss) {
            dismiss();
        }
        // Touches are consumed even when dismissal is off, so views beneath the overlay receive
        // none.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting this view's own window location turns each target's window location into
        // this view's coordinates.
        getLocationInWindow(mLocation);
        int originX = mLocation[0];
        int originY = mLocation[1];
        mPath.reset();
        // With even-odd filling, the full-view rectangle plus each target shape leaves the shapes
        // unfilled; where two shapes overlap, the overlap is filled again.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        List<RectF> bounds = new ArrayList<>();
        for (View target : mTargets) {
            target.getLocationInWindow(mLocation);
            RectF r = new RectF(mLocation[0] - originX, mLocation[1] - originY,
                    mLocation[0] - originX + target.getWidth(), mLocation[1] - originY + target.getHeight());
            bounds.add(r);
            if (mHighLightStyle == VIEWSTYLE_CIRCLE) {
                // Half the diagonal reaches the target's corners: a 60 by 80 target has diagonal
                // 100, so radius 50.
                float radius = (float) Math.hypot(r.width(), r.height()) / 2f;
                mPath.addCircle(r.centerX(), r.centerY(), radius, Path.Direction.CW);
            } else {
                mPath.addRect(r, Path.Direction.CW);
            }
        }
        canvas.drawPath(mPath, mMaskPaint);
        for (int i = 0; i < bounds.size(); i++) {
            Bitmap guide = mGuideImages.get(i);
            if (guide == null) {
                continue;
            }
            RectF r = bounds.get(i);
            // Centers the image on the target horizontally but keeps it inside the view: width
            // 1080, image 400, target center 100 gives 100 - 200 = -100, clamped to 0.
            float left = Math.max(0, Math.min(getWidth() - guide.getWidth(), r.centerX() - guide.getWidth() / 2f));
            // Targets centered in the top half get the image just below them, others just above.
            float top = r.centerY() < getHeight() / 2f ? r.bottom : r.top - guide.getHeight();
            mRect.set(left, top, left + guide.getWidth(), top + guide.getHeight());
            canvas.drawBitmap(guide, null, mRect, null);
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

}
