package app.lgame.sdk.model;

import android.content.Context;

/**
 * Remembers in SharedPreferences whether the install referrer has been reported, so that init
 * asks for it only once.
 */
public class ReferrerState {
    private static final String PREFS = "lgame_referrer";
    private static final String KEY = "reported";

    public static boolean isReported(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setReported(Context context, boolean reported) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, reported).apply();
    }
}
