/*
 * Stand-in for the app-event service's SDK, which can't be had here: it logs what it is given.
 */
package app.lgame.sdk.track;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.lgame.common.util.LogUtil;

/**
 * Logs each call's arguments under the tag GameEventLogger and does nothing else.
 */
public class GameEventLogger {
    public static GameEventLogger instance;

    public static GameEventLogger getInstance() {
        if (instance == null) {
            instance = new GameEventLogger();
        }
        return instance;
    }

    public void logEvent(Context context, String event, double value, Bundle params) {
        LogUtil.i("GameEventLogger", event + " " + value + " " + params);
    }

    public void logEvent(Context context, String event) {
        LogUtil.i("GameEventLogger", event);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("GameEventLogger", "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}
