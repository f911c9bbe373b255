/*
 * Abstract view that lays out and draws one month of 42 day cells and turns taps into day
 * selections. setup builds the cells through CalendarUtil and stores the shared mark map and the
 * selected day. onSizeChanged derives the cell size and text baseline, then calls onPreviewHook.
 * onDraw walks the cells, copies any mark onto the cell and calls the subclass hooks. An up event
 * on a day of the shown month selects that day, redraws and notifies the click listener.
 */
package com.evnevo.edu.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * 一个月的网格（见 CalendarUtil 的排法）。子类只管画一格：选中背景（onDrawSelected）、
 * 标记（onDrawScheme）和日期文字（onDrawText）；格子大小变化后先调 onPreviewHook。
 * 点中本月的某天即选中它，并报给 OnDayClickListener。
 */
public abstract class MonthView extends View {

    /**
     * Cell size in pixels, set in onSizeChanged; zero until the first size change.
     */
    protected int mItemWidth;
    protected int mItemHeight;
    /**
     * Baseline offset from a cell's top that centres text vertically.
     */
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<Calendar> mItems;
    /**
     * Shared with CalendarView, which may clear and refill it.
     */
    private Map<Calendar, Calendar> mSchemes;
    private Calendar mSelected;
    private OnDayClickListener mOnDayClickListener;

    public MonthView(Context context) {
        super(context);
        float textSize = 15 * getResources().getDisplayMetrics().scaledDensity;
        initTextPaint(mCurMonthTextPaint, 0xFF333333, textSize);
        initTextPaint(mOtherMonthTextPaint, 0xFFCCCCCC, textSize);
        initTextPaint(mCurDayTextPaint, 0xFF17A6E6, textSize);
        initTextPaint(mSchemeTextPaint, 0xFF333333, textSize);
        mSchemePaint.setColor(0xFF17A6E6);
        mSelectedPaint.setColor(0xFF17A6E6);
        mSelectedPaint.setStyle(Paint.Style.FILL);
    }

    private static void initTextPaint(Paint paint, int color, float textSize) {
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** year 年 month 月；schemes 为有标记的日子，selected 为选中的日子（可为 null）。 */
    void setup(int year, int month, Calendar today, Map<Calendar, Calendar> schemes, Calendar selected) {
        mItems = CalendarUtil.getMonthDays(year, month, today);
        mSchemes = schemes;
        mSelected = selected;
        invalidate();
    }

    void setSelected(Calendar selected) {
        mSelected = selected;
        invalidate();
    }

    void setOnDayClickListener(OnDayClickListener listener) {
        mOnDayClickListener = listener;
    }

    /** 格子大小定下后、绘制前调用，子类在这里按格子大小调整画笔等。 */
    protected void onPreviewHook() {
    }

    /**
     * Called for the selected cell instead of onDrawScheme; (x, y) is the cell's top-left corner.
     */
    protected abstract void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /**
     * Called for a marked cell that is not selected.
     */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /**
     * Called for every cell after any background has been drawn.
     */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division, so leftover pixels at the right and bottom belong to no cell.
        mItemWidth = w / CalendarUtil.COLUMNS;
        mItemHeight = h / CalendarUtil.ROWS;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        // Ascent is negative, so this shifts the baseline down from the centre; with a 48 px cell,
        // ascent -14 and descent 4, the baseline is 24 + 5 = 29.
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2;
        onPreviewHook();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before setup.
        if (mItems == null) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            // Cell i sits at column i % 7 and row i / 7; cell 9 is row 1, column 2.
            int x = (i % CalendarUtil.COLUMNS) * mItemWidth;
            int y = (i / CalendarUtil.COLUMNS) * mItemHeight;
            Calendar scheme = mSchemes == null ? null : mSchemes.get(calendar);
            boolean hasScheme = scheme != null;
            if (hasScheme) {
                // The mark's text and colour are copied onto the grid cell so the hooks can read
                // them from the calendar they receive.
                calendar.setScheme(scheme.getScheme());
                calendar.setSchemeColor(scheme.getSchemeColor());
                // A mark colour of 0 falls back to grey.
                mSchemePaint.setColor(scheme.getSchemeColor() != 0 ? scheme.getSchemeColor() : Color.GRAY);
            }
            boolean isSelected = calendar.equals(mSelected);
            if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, hasScheme);
            } else if (hasScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    /** (x, y) 处的那天，在网格外时为 null。 */
    Calendar getCalendarAt(float x, float y) {
        if (mItems == null || mItemWidth <= 0 || mItemHeight <= 0 || x < 0 || y < 0) {
            return null;
        }
        int col = (int) (x / mItemWidth);
        int row = (int) (y / mItemHeight);
        // Touches in the leftover strip past the last full cell map to column 7 or row 6 and are
        // rejected here.
        if (col >= CalendarUtil.COLUMNS || row >= CalendarUtil.ROWS) {
            return null;
        }
        return mItems.get(row * CalendarUtil.COLUMNS + col);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is what makes the later up event arrive here.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Calendar calendar = getCalendarAt(event.getX(), event.getY());
            // Days from the neighbouring months are shown but cannot be selected.
            if (calendar != null && calendar.isCurrentMonth()) {
                setSelected(calendar);
                if (mOnDayClickListener != null) {
                    mOnDayClickListener.onDayClick(calendar);
                }
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    interface OnDayClickListener {
        void onDayClick(Calendar calendar);
    }

}
