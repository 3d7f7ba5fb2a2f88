/*
 * Stand-in for in-app billing, which can't be had here: every payment answers unpaid, through
 * the game's onPayFailed.
 */
package app.lgame.sdk.request.pay;

import android.app.Activity;

import java.util.HashMap;

import app.lgame.common.util.LogUtil;
import app.lgame.sdk.LGameSdkManager;

public class PayRequest {
    public static PayRequest instance;

    public static PayRequest getInstance() {
        if (instance == null) {
            instance = new PayRequest();
        }
        return instance;
    }

    public void pay(Activity activity, HashMap<String, String> params) {
        LogUtil.i("PayRequest", "unpaid " + params);
        LGameSdkManager.getInstance().getInitCallBack().onPayFailed();
    }
}
