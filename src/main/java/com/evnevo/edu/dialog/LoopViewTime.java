package com.evnevo.edu.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Wheel of texts, drawn as visibleCount rows with the middle row selected. Dragging scrolls it, a
 * fling runs on LoopTimerTask, tapping a row scrolls it to the middle on MyTimerTask; when the
 * wheel stops it snaps to the nearest row and then tells the LoopListener the selected index.
 * It loops round unless setNotLoop is called.
 */
public class LoopViewTime extends View {
    private static final int VISIBLE_COUNT = 7;
    private static final long SELECT_DELAY = 200L;

    // Read and moved by LoopTimerTask, MyTimerTask, MessageHandler and LoopRunnable
    final Handler handler;
    LoopListener loopListener;
    List<String> arrayList = new ArrayList<>();
    boolean isLoop = true;
    float lineSpacing = 2.0F;
    int textHeight;
    int positon;
    int totalScrollY;

    private final Paint textPaint;
    private final Paint selectedPaint;
    private final Paint linePaint;
    private final GestureDetector gestureDetector;
    private int selectedItem;
    private Timer timer;

    public LoopViewTime(Context context) {
        this(context, null);
    }

    public LoopViewTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        selectedPaint = new Paint(textPaint);
        selectedPaint.setColor(Color.BLACK);
        linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
        Rect bounds = new Rect();
        textPaint.getTextBounds("星期", 0, 2, bounds);
        textHeight = bounds.height() > 0 ? bounds.height() : (int) (16 * density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                totalScrollY = (int) (totalScrollY + distanceY);
                if (!isLoop) {
                    totalScrollY = Math.max(minScrollY(), Math.min(maxScrollY(), totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                fling(velocityY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rows above the middle are negative offsets, rows below positive.
                int offset = Math.round((e.getY() - getHeight() / 2F) / itemHeight());
                if (offset != 0) {
                    scrollToItem(selectedItem + offset);
                }
                return true;
            }
        });
    }

    /**
     * Items shown on the wheel; the selection goes back to the initial position.
     */
    public final void setArrayList(List<String> list) {
        arrayList = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        totalScrollY = 0;
        if (positon >= arrayList.size()) {
            positon = 0;
        }
        selectedItem = positon;
        invalidate();
    }

    /**
     * Index the wheel starts on.
     */
    public final void setInitPosition(int initPosition) {
        positon = initPosition;
        totalScrollY = 0;
        selectedItem = initPosition;
        invalidate();
    }

    /**
     * Stops the wheel at the first and last item instead of going round.
     */
    public final void setNotLoop() {
        isLoop = false;
    }

    public final void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public final int getSelectedItem() {
        return selectedItem;
    }

    static int getSelectItem(LoopViewTime loopView) {
        return loopView.selectedItem;
    }

    /**
     * Snaps to the nearest row, then asks for the selection to be passed on.
     */
    static void onScrollStopped(LoopViewTime loopView) {
        float itemHeight = loopView.itemHeight();
        loopView.totalScrollY = (int) (Math.round(loopView.totalScrollY / itemHeight) * itemHeight);
        loopView.updateSelectedItem();
        loopView.invalidate();
        loopView.handler.sendEmptyMessage(3000);
    }

    final void handleSelectMessage() {
        if (loopListener != null) {
            postDelayed(new LoopRunnable(this), SELECT_DELAY);
        }
    }

    private void fling(float velocityY) {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new LoopTimerTask(this, velocityY, timer), 0L, 10L);
    }

    private void scrollToItem(int item) {
        if (!isLoop) {
            item = Math.max(0, Math.min(arrayList.size() - 1, item));
        }
        cancelTimer();
        timer = new Timer();
        timer.schedule(new MyTimerTask(this, item, timer), 0L, 10L);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private float itemHeight() {
        return lineSpacing * textHeight;
    }

    private int minScrollY() {
        return (int) (-positon * itemHeight());
    }

    private int maxScrollY() {
        return (int) ((arrayList.size() - 1 - positon) * itemHeight());
    }

    /**
     * The row in the middle for the current scroll: initial position plus whole rows scrolled,
     * wrapped round when looping.
     */
    private void updateSelectedItem() {
        int size = arrayList.size();
        if (size == 0) {
            selectedItem = 0;
            return;
        }
        int item = positon + Math.round(totalScrollY / itemHeight());
        if (isLoop) {
            item = ((item % size) + size) % size;
        } else {
            item = Math.max(0, Math.min(size - 1, item));
        }
        selectedItem = item;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_COUNT);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        updateSelectedItem();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2F;
        // Offset of the scroll within the middle row.
        float partial = totalScrollY - Math.round(totalScrollY / itemHeight) * itemHeight;
        int middle = positon + Math.round(totalScrollY / itemHeight);
        int half = VISIBLE_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = middle + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight - partial + textHeight / 2F;
            canvas.drawText(arrayList.get(index), getWidth() / 2F, y, i == 0 ? selectedPaint : textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // A drag that ends without a fling snaps from where it was let go.
        if (event.getAction() == MotionEvent.ACTION_UP && timer == null) {
            handler.sendEmptyMessage(2000);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }
}
