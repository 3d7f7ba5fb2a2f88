package app.lgame.common.referrer;

/**
 * The answer to an install-referrer request.
 */
public interface ReferrerCallback {

    void onResult(String result, long base, long reward, long total, String content, boolean flag);

    void onError(int code, String message);
}
