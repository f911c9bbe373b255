/*
 * Checks how MoonUtils turns bracketed emoticon tags in a TextView's text into ImageSpans, and how
 * EmotionLayout edits an attached EditText when a grid cell is tapped. The text keeps every
 * character. A known tag only gains a span, and an unknown tag gains none.
 */
package com.evnevo.edu.view.emoji;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Emoticon tags in message text become images (decoded from the placeholder assets); unknown
 * tags and plain text stay as they are. The panel inserts the tapped emoticon at the cursor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoonUtilsTest {

    @Test
    public void knownTagsBecomeImagesOthersStayText() {
        Application app = RuntimeEnvironment.getApplication();
        TextView tv = new TextView(app);
        // Three tags, of which [不存在] is not a known emoticon, so two spans are expected.
        MoonUtils.identifyFaceExpression(app, tv, "好[微笑]了[不存在]吧[呲牙]", 0);

        Spanned text = (Spanned) tv.getText();
        assertEquals("好[微笑]了[不存在]吧[呲牙]", text.toString());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        // [微笑] occupies characters 1 to 4 after 好, so its span runs from 1 to the exclusive end 5.
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
        assertEquals("[呲牙]", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        assertNotNull(spans[0].getDrawable());
        assertEquals(ImageSpan.ALIGN_BOTTOM, spans[0].getVerticalAlignment());
    }

    @Test
    public void panelInsertsAtCursorAndDeleteRemovesWholeEmoticon() {
        Application app = RuntimeEnvironment.getApplication();
        EmotionLayout layout = new EmotionLayout(app);
        EditText edit = new EditText(app);
        layout.attachEditText(edit);
        edit.setText("ab");
        // The cursor sits between a and b, where the tapped cell's tag is inserted.
        edit.setSelection(1);

        android.widget.GridView grid = (android.widget.GridView) layout.getChildAt(0);
        // Cell 0 inserts [微笑], as the next assertion shows, and the inserted tag carries its own
        // ImageSpan.
        grid.performItemClick(null, 0, 0);
        assertEquals("a[微笑]b", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);

        // The last cell deletes the emoticon before the cursor in one go.
        edit.setSelection(5);
        // Cursor 5 is just after the closing bracket of [微笑] at 1 to 4; the last cell removes the
        // whole four-character tag, not only the bracket, which leaves ab.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        assertEquals("ab", edit.getText().toString());
    }
}
