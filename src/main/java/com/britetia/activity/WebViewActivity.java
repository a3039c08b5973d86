/*
 * Shows a web page whose title and address come from the "title" and "url" extras of the starting
 * Intent. The back control finishes the activity. The page loads with JavaScript enabled and the
 * cache bypassed.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.britetia.R;

import org.jetbrains.annotations.Nullable;

public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Intent intent = getIntent();
        TextView title = findViewById(R.id.public_tv_title);
        title.setText(intent.getStringExtra("title"));
        findViewById(R.id.public_iv_back).setOnClickListener(backView -> finish());

        WebView webView = findViewById(R.id.wv_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches the page from the network each time, so changes to the served page
        // appear on the next open.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(intent.getStringExtra("url"));

    }

}
