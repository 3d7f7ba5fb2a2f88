package com.lgame.hwsdk;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Locale;

import app.lgame.common.net.config.SdkConfig;
import app.lgame.sdk.model.SdkSession;

/**
 * Reads the settings of the app's manifest (meta-data lgame.serverUrl and lgame.gameCode), its
 * versionName and the device language before the game calls the SDK.
 */
public class LySdkApplication extends Application {
    public static String language;

    @Override
    public void onCreate() {
        super.onCreate();
        language = Locale.getDefault().getLanguage();
        try {
            PackageManager packageManager = getPackageManager();
            Bundle metaData = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            SdkConfig.getInstance().setServerUrl(metaData.getString("lgame.serverUrl"));
            SdkSession.getInstance().setGameCode(metaData.getString("lgame.gameCode"));
            SdkSession.getInstance().setPackageVersion(packageManager.getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
