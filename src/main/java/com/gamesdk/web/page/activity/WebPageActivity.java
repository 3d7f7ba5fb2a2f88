package com.gamesdk.web.page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.valdevo.bgrejhrewwe.ResourceHelper;

/**
 * Shows the page of the intent extra url (customer service, community) in a WebView with
 * JavaScript on. The login and pay pages build on it.
 */
public class WebPageActivity extends Activity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        webView = findViewById(ResourceHelper.getResIdFromFileName(this, "id", "yurhfhjre_gnjrjew_xdfxtrynjza_dsprnzyzw"));
        webView.getSettings().setJavaScriptEnabled(true);
        setUpWebView();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    protected int getLayoutId() {
        return ResourceHelper.getInstance().GMwebActivity(this);
    }

    protected void setUpWebView() {
    }
}
