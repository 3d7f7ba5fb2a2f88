package com.gamesdk.web.page.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The pay page. Its return link (not http, ending in ?callback=success|failed|cancel) is opened
 * with ACTION_VIEW, which brings it to the game's activity, and the page closes.
 */
public class PayWebActivity extends WebPageActivity {

    @Override
    protected void setUpWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                finish();
                return true;
            }
        });
    }
}
