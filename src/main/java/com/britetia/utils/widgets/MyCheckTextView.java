package com.britetia.utils.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.britetia.activity.WebViewActivity;

/**
 * Clickable span for an agreement's name in a sentence: shown blue without underline, a tap opens
 * the agreement's page (url) in WebViewActivity under title.
 */
public class MyCheckTextView extends ClickableSpan {

    private final Context context;
    private final String url;
    private final String title;

    public MyCheckTextView(Context context, String url, String title) {
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#1963EF"));
        ds.setUnderlineText(false);
    }
}
