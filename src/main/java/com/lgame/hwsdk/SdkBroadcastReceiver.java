/*
 * onReceive runs on the main thread. It stores the values before reporting and answering, so the
 * game's onLoginSuccess already sees them in SdkSession.
 */
package com.lgame.hwsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.lgame.sdk.LGameSdkManager;
import app.lgame.sdk.model.SdkSession;

/**
 * Receives the login result that the login page broadcasts, keeps it in SdkSession, reports it and
 * tells the game.
 */
public class SdkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra comes back null and is stored as null.
        String siteCode = intent.getStringExtra("siteCode");
        String passport = intent.getStringExtra("passport");
        String t = intent.getStringExtra("t");
        String ck = intent.getStringExtra("ck");
        SdkSession.getInstance().setPassport(passport);
        SdkSession.getInstance().setT(t);
        SdkSession.getInstance().setCk(ck);
        SdkSession.getInstance().setLogin(true);
        LGameSdkManager.getInstance().reportSiteLogin(siteCode, passport, t, ck);
        // The game's InitCallBack must already be registered with LGameSdkManager, because the
        // returned value is called directly.
        LGameSdkManager.getInstance().getInitCallBack().onLoginSuccess(passport, t, ck);
    }
}
