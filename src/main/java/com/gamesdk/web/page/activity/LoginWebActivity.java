package com.gamesdk.web.page.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.valdevo.bgrejhrewwe.ResourceHelper;

/**
 * The login page. It calls lgame.loginSuccess(siteCode, passport, t, ck) when the user has
 * logged in: the result goes out as a broadcast whose action is the package name, which
 * SdkBroadcastReceiver is registered for, and the page closes.
 */
public class LoginWebActivity extends WebPageActivity {

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getInstance().LoginActivity(this);
    }

    @Override
    protected void setUpWebView() {
        webView.addJavascriptInterface(this, "lgame");
    }

    @JavascriptInterface
    public void loginSuccess(String siteCode, String passport, String t, String ck) {
        Intent intent = new Intent(getPackageName());
        intent.setPackage(getPackageName());
        intent.putExtra("siteCode", siteCode);
        intent.putExtra("passport", passport);
        intent.putExtra("t", t);
        intent.putExtra("ck", ck);
        sendBroadcast(intent);
        finish();
    }
}
