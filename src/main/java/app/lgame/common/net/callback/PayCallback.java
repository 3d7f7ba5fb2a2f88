package app.lgame.common.net.callback;

/**
 * The reply of an HttpClient request, delivered on the main thread.
 */
public abstract class PayCallback {

    public abstract void onSuccess(String data);

    public abstract void onFailure(int code, String message);
}
