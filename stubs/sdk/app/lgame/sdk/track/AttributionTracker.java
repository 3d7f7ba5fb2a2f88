/*
 * Stand-in for the attribution service's SDK, which can't be had here: it logs each event it is
 * given, and answers an install-referrer request with an empty referrer, as no referrer service
 * is on this machine.
 */
package app.lgame.sdk.track;

import android.content.Context;

import java.util.Map;

import app.lgame.common.referrer.ReferrerCallback;
import app.lgame.common.util.LogUtil;

public class AttributionTracker {
    public static AttributionTracker instance;

    public static AttributionTracker getInstance() {
        if (instance == null) {
            instance = new AttributionTracker();
        }
        return instance;
    }

    public void trackEvent(Context context, String event, double revenue, Map<String, String> params) {
        LogUtil.i("AttributionTracker", event + " " + revenue + " " + params);
    }

    public void fetchInstallReferrer(Context context, ReferrerCallback callback) {
        LogUtil.i("AttributionTracker", "install referrer: empty");
        callback.onResult("", 0, 0, 0, "", false);
    }
}
