/*
 * Shows a headline picture in a dialog-style screen, loading the url extra with Glide. A tap on
 * the picture opens the linked page in JWebViewActivity when the data extra is non-empty, and
 * closes this screen in either case; the close button only closes it.
 */
package com.evnevo.edu.ui.schooltop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.JWebViewActivity;

/**
 * 校园头条弹窗：显示新头条的图片，点击图片打开头条网页，点击关闭按钮关闭
 * Started by SchoolMsgFragment with "url" (the picture) and "data" (the page the picture links to).
 */

public class SchoolTopDialogActivity extends Activity {

    private String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_top_dialog);

        String photoUrl = getIntent().getStringExtra("url");
        // Kept in a field because the click listener reads it later. It is null when the extra is
        // missing, and TextUtils.isEmpty then skips opening a page.
        pageUrl = getIntent().getStringExtra("data");

        ImageView picture = (ImageView) findViewById(R.id.iv_school_top);
        Glide.with(this).load(photoUrl).into(picture);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A headline without a page only closes the dialog.
                if (!TextUtils.isEmpty(pageUrl)) {
                    Intent intent = new Intent(SchoolTopDialogActivity.this, JWebViewActivity.class);
                    intent.putExtra("title", "校园头条");
                    intent.putExtra("url", pageUrl);
                    startActivity(intent);
                }
                // finish runs after startActivity in both cases, so this screen is gone when the
                // user comes back from the page.
                finish();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
