/*
 * Stand-in for the analytics service's activity tracking, which can't be had here: it logs each
 * context it is given.
 */
package app.lgame.sdk.lifecycle.core;

import android.content.Context;

import app.lgame.common.util.LogUtil;

public class ActivityTracker {
    public static ActivityTracker instance;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void register(Context context) {
        LogUtil.i("ActivityTracker", "register " + context);
    }
}
