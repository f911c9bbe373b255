/*
 * Builds a vertical panel in code. On top is a seven-column grid of emoji cells with one extra
 * delete cell at the end. Below it is a bar with two icon buttons separated by a stretching
 * spacer. A tap on a grid cell is routed by position: the last position deletes before the cursor
 * of the attached EditText, and any other position inserts that position's tag from EmojiManager.
 * After an insert, MoonUtils turns the new tag into an image sized to the field's text.
 */
package com.evnevo.edu.view.emoji;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 表情面板：上面是表情格子（最后一格是删除），下面一栏是添加和设置按钮（应用没有给它们接功能）。
 * 选中的表情插入到 attachEditText 绑定的输入框里。
 */
public class EmotionLayout extends LinearLayout {

    private static final int COLUMNS = 7;

    private GridView mGridView;

    /**
     * Null until attachEditText is called; both insert and delete check it and do nothing while it
     * is null.
     */
    private EditText mMessageEditText;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initViews(context);
    }

    private void initViews(Context context) {
        // The same 8dp gap is used for the grid's vertical spacing and its padding.
        int pad = dp(8);
        mGridView = new GridView(context);
        mGridView.setNumColumns(COLUMNS);
        mGridView.setVerticalSpacing(pad);
        mGridView.setPadding(pad, pad, pad, pad);
        mGridView.setAdapter(new EmotionAdapter());
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEmotionClick(position);
            }
        });
        // Height 0 with weight 1 makes the grid take all the height left over after the bar.
        addView(mGridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setBackgroundColor(Color.WHITE);
        bar.addView(newBarButton(context, android.R.drawable.ic_input_add), new LayoutParams(dp(48), dp(40)));
        // A zero-width view with weight 1 pushes the two buttons to opposite ends of the bar.
        bar.addView(new View(context), new LayoutParams(0, dp(40), 1));
        bar.addView(newBarButton(context, android.R.drawable.ic_menu_manage), new LayoutParams(dp(48), dp(40)));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private ImageView newBarButton(Context context, int resId) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setImageResource(resId);
        return iv;
    }

    /** 点中第 position 格：最后一格删除光标前的一个字符或一个表情，其余格插入对应表情。 */
    private void onEmotionClick(int position) {
        // The delete cell sits at index getCount(), one past the last tag: with 20 tags it is
        // position 20 of 0 to 20.
        if (position == EmojiManager.getCount()) {
            if (mMessageEditText != null) {
                deleteBeforeCursor(mMessageEditText);
            }
            return;
        }
        String key = EmojiManager.getTag(position);
        if (mMessageEditText != null) {
            Editable editable = mMessageEditText.getText();
            // getSelectionStart and getSelectionEnd return -1 when the field has no selection;
            // clamping to 0 inserts at the start in that case.
            int start = Math.max(mMessageEditText.getSelectionStart(), 0);
            int end = Math.max(mMessageEditText.getSelectionEnd(), 0);
            // min and max put the range in order, because a selection dragged backwards has its
            // start after its end. Selected text is replaced by the tag, e.g. selection 2 to 5
            // becomes the tag placed at 2.
            editable.replace(Math.min(start, end), Math.max(start, end), key);
            // Only the range of the new tag is scanned, so tags converted earlier do not get a
            // second span.
            MoonUtils.replaceEmoticons(getContext(), editable, Math.min(start, end), key.length(),
                    mMessageEditText.getTextSize(), ImageSpan.ALIGN_BOTTOM);
        }
    }

    /** 光标前是表情图片时整段删掉，否则按一次退格键。 */
    private void deleteBeforeCursor(EditText editText) {
        Editable editable = editText.getText();
        int cursor = editText.getSelectionStart();
        if (cursor > 0) {
            // Finds spans that overlap the character before the cursor, but only one ending
            // exactly at the cursor counts. For example, an image over 4 to 8 with the cursor at 8
            // removes characters 4 to 8 in one step.
            ImageSpan[] spans = editable.getSpans(cursor - 1, cursor, ImageSpan.class);
            for (ImageSpan span : spans) {
                if (editable.getSpanEnd(span) == cursor) {
                    editable.delete(editable.getSpanStart(span), cursor);
                    return;
                }
            }
        }
        // A key-down and key-up pair acts as one backspace press, so the EditText deletes a single
        // character itself.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public void attachEditText(EditText messageEditText) {
        mMessageEditText = messageEditText;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, dp(8) is 8 * 1.5 + 0.5 = 12.5, truncated to
        // 12.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 表情格子：图片经 LQREmotionKit 的图片加载器从 assets 读取。 */
    private class EmotionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the delete button.
            return EmojiManager.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The delete cell has no tag, so it yields null.
            return position < EmojiManager.getCount() ? EmojiManager.getTag(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every cell created here is an ImageView, so the cast of a recycled cell holds.
            ImageView iv = (ImageView) convertView;
            if (iv == null) {
                iv = new ImageView(parent.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // GridView children take AbsListView.LayoutParams: full column width and a fixed
                // height of 32dp.
                iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32)));
            }
            if (position == EmojiManager.getCount()) {
                iv.setImageResource(android.R.drawable.ic_input_delete);
            } else if (LQREmotionKit.getImageLoader() != null) {
                LQREmotionKit.getImageLoader().displayImage(parent.getContext(),
                        "file:///android_asset/" + EmojiManager.getAssetPath(position), iv);
            }
            return iv;
        }
    }

}
