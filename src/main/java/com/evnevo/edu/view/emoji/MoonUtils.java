/*
 * Replaces emoji tags in text with ImageSpans whose bitmaps come from EmojiManager, sizing each
 * image from a text size. identifyFaceExpression converts a whole string for display.
 * EmotionLayout calls replaceEmoticons on just the range it has inserted.
 */
package com.evnevo.edu.view.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * 把文字里的表情标记换成表情图片（图片大小随文字字号）。
 */
public class MoonUtils {

    /**
     * 在 textView 上显示 value，其中的表情标记显示成图片；align 为 ImageSpan 的对齐方式。
     * 不是 TextView 的 View 不做处理。
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (!(textView instanceof TextView)) {
            return;
        }
        TextView tv = (TextView) textView;
        // A null value is shown as empty text.
        SpannableString text = new SpannableString(value == null ? "" : value);
        replaceEmoticons(context, text, 0, text.length(), tv.getTextSize(), align);
        tv.setText(text);
        // In an EditText the cursor moves to the end of the new text, so typing continues after
        // the content.
        if (tv instanceof EditText) {
            ((EditText) tv).setSelection(text.length());
        }
    }

    /**
     * 把 text 中 [start, start + count) 内的表情标记换成图片，size 为图片边长。
     */
    static void replaceEmoticons(Context context, Spannable text, int start, int count, float size, int align) {
        // Empty ranges, and ranges running past the end of the text, are skipped instead of
        // throwing.
        if (count <= 0 || text.length() < start + count) {
            return;
        }
        // Match offsets are relative to the subsequence, so start is added back when the span is
        // set.
        Matcher m = EmojiManager.PATTERN.matcher(text.subSequence(start, start + count));
        while (m.find()) {
            Drawable d = getEmotDrawable(context, m.group(), size);
            // Bracketed text that is not a known tag, such as [abc], stays as plain text.
            if (d != null) {
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the tag out of the image
                // span.
                text.setSpan(new ImageSpan(d, align), start + m.start(), start + m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    static Drawable getEmotDrawable(Context context, String tag, float size) {
        Bitmap bitmap = EmojiManager.getBitmap(context, tag);
        if (bitmap == null) {
            return null;
        }
        Drawable d = new BitmapDrawable(context.getResources(), bitmap);
        // The side is 1.2 times the text size, truncated: a text size of 40px gives 48px square
        // images.
        int side = (int) (size * 1.2f);
        d.setBounds(0, 0, side, side);
        return d;
    }

}
