package app.lgame.sdk.billing;

import java.util.HashMap;
import java.util.Map;

import app.lgame.common.net.callback.PayCallback;
import app.lgame.common.net.config.SdkConfig;
import app.lgame.common.net.http.HttpClient;
import app.lgame.common.net.params.ParamUtil;
import app.lgame.sdk.model.SdkSession;

/**
 * Asks the platform for a pay session: the reply body is the session value that the callback
 * gets, ahead of the order request.
 */
public class BillingManager {
    public static BillingManager instance;

    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    public void purchase(PayCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("passport", SdkSession.getInstance().getPassport());
        params.put("gameCode", SdkSession.getInstance().getGameCode());
        HttpClient.post(SdkConfig.getInstance().sessionUrl, ParamUtil.encode(params), 9, callback);
    }
}
