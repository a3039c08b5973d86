/*
 * Sets the title from the intent, wires the back button to finish, and loads the "htmlStr" extra,
 * after HtmlFormat.getNewContent, into a WebView with no base URL. Nothing is fetched, because all
 * the content comes from the intent.
 */
package com.britetia.activity.video;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.utils.HtmlFormat;

import org.jetbrains.annotations.Nullable;

/**
 * Shows a piece of HTML ("htmlStr") under a title ("title"), as the rich-text editors' preview.
 */
public class WebViewUrlActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((TextView) findViewById(R.id.public_tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.public_iv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.wv_webview);
        // JavaScript is enabled before the HTML is loaded, so scripts in the previewed content can
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(getIntent().getStringExtra("htmlStr")),
                "text/html", "UTF-8", null);
    }
}
