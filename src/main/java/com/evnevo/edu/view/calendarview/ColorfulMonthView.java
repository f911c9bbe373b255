/*
 * Draws a month grid where only days of the displayed month appear; days outside it are left
 * blank. onPreviewHook sizes the radius and sets up the scheme paint before cells are drawn, and
 * that radius is then shared by the selection circle, today's background circle and the scheme
 * dot's offset.
 */
package com.evnevo.edu.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evnevo.edu.utils.JLogUtils;

public class ColorfulMonthView extends MonthView {

    private Paint currentDayPaint = new Paint();

    private int mRadius;

    public ColorfulMonthView(Context context) {
        super(context);
        currentDayPaint.setColor(0xffe8effc);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division happens before doubling, so a 60×45 cell gives 45/6 = 7, then 14.
        mRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setStrokeWidth(4);
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        if (!calendar.isCurrentMonth())//不是本月不显示
            return;
        //画选中的圆圈
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);

    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }


    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        if (!calendar.isCurrentMonth())//不是本月不显示
            return;
        // Cell centre, used for the circles and as the horizontal text anchor.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        //画笔属性
        Paint paint = calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ?
                mCurMonthTextPaint : mOtherMonthTextPaint;
        //当天且未选中时，画当天的背景圆
        if (!isSelected && calendar.isCurrentDay()) {
            // Drawn before the day number so the text stays on top of this circle.
            canvas.drawCircle(cx, cy, mRadius, currentDayPaint);
        }

        if (hasScheme) {
            //有标记的日期在日期下方画小圆点
            JLogUtils.e("IIIIIII", "calen2 = " + calendar);

            // The 10-pixel dot sits 15 pixels below the radius circle's lower edge, so it clears
            // the day's circles.
            canvas.drawCircle(cx, cy + mRadius + 15, 10, mSchemePaint);

            //画日期
            canvas.drawText(calendar.getDay()+"", cx, mTextBaseLine +
                    y, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ?
                    mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(calendar.getDay()+"", cx, mTextBaseLine +
                    y, paint);
        }
    }

}
