/*
 * Stand-in for the analytics service's role-login hook, which can't be had here: it logs the call.
 */
package app.lgame.sdk.track;

import android.app.Activity;

import app.lgame.common.util.LogUtil;

public class LoginTracker {
    public static LoginTracker instance;

    public static LoginTracker getInstance() {
        if (instance == null) {
            instance = new LoginTracker();
        }
        return instance;
    }

    public void onRoleLogin(Activity activity) {
        LogUtil.i("LoginTracker", "onRoleLogin " + activity);
    }
}
