/*
 * Static table that maps each emoji text tag to an index, and each index to a PNG under the assets
 * emoji folder. Decoded bitmaps are kept in a shared cache. MoonUtils looks up bitmaps by tag
 * through getBitmap, and EmotionLayout walks the table by index to fill its grid and to insert
 * tags.
 */
package com.evnevo.edu.view.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * 表情表：每个表情的文字标记（如 "[微笑]"）对应 assets/emoji/ 下的一张图片，按表中的顺序排列。
 */
class EmojiManager {

    static final String ASSET_DIR = "emoji/";

    /** 文字中的表情标记：方括号里不含方括号的一段。 */
    static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    private static final String[] TAGS = {
            "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]",
            "[闭嘴]", "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]",
            "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]"
    };

    /**
     * Capacity equals the number of tags, and LruCache counts entries by default, so every emoji
     * bitmap can stay cached at once.
     */
    private static final LruCache<String, Bitmap> sCache = new LruCache<>(TAGS.length);

    static int getCount() {
        return TAGS.length;
    }

    static String getTag(int index) {
        return TAGS[index];
    }

    /** 标记在表中的位置，不是表情时为 -1。 */
    static int indexOf(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    static String getAssetPath(int index) {
        // The index is zero-padded to two digits: index 3 gives emoji/emoji_03.png.
        return ASSET_DIR + String.format("emoji_%02d.png", index);
    }

    /** 表情图片，读不到时为 null；读过的图片留在缓存里。 */
    static Bitmap getBitmap(Context context, String tag) {
        // A bracketed word that is not in TAGS returns null before any asset is opened.
        int index = indexOf(tag);
        if (index < 0) {
            return null;
        }
        Bitmap bitmap = sCache.get(tag);
        if (bitmap != null) {
            return bitmap;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(getAssetPath(index));
            // decodeStream returns null for unreadable image data; such results are not cached, so
            // a later call tries again.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (bitmap != null) {
            sCache.put(tag, bitmap);
        }
        return bitmap;
    }

}
