/*
 * Sends the pay-order request once an earlier request has returned a session value. The
 * constructor stores the purchase details and the manager, whose context and activity later steps
 * use. onSuccess sends those details, along with session fields, as query parameters to the
 * configured pay URL. The reply goes to an OrderResultCallback that keeps a reference to this
 * object, so that callback and its dialog listeners all read these same fields. A failure at
 * either step ends in a toast on the manager's context.
 */
package app.lgame.sdk;

import com.lgame.hwsdk.LySdkApplication;

import java.util.HashMap;
import java.util.Map;

import app.lgame.sdk.model.SdkSession;
import app.lgame.common.util.DeviceUtil;
import app.lgame.common.util.LogUtil;
import app.lgame.common.util.ToastUtil;
import app.lgame.common.net.callback.PayCallback;
import app.lgame.common.net.config.SdkConfig;
import app.lgame.common.net.http.HttpClient;
import app.lgame.common.net.params.ParamUtil;

public class PurchaseRequestCallback extends PayCallback {

    /**
     * Supplies the context used for the device id, toasts and activity starts, and the activity
     * that later payment calls use.
     */
    public final LGameSdkManager sdkManager;
    public final String itemCode;
    public final String money;
    public final String currency;
    public final String roleId;
    /**
     * OrderResultCallback reads this: 0 selects the in-app PayRequest call, and any other value
     * launches the companion app.
     */
    public final int payMode;
    /**
     * Used, together with url, only when the companion app cannot be started: message is the
     * dialog text, and url is opened by the dialog's negative button.
     */
    public final String message;
    public final String url;
    /**
     * RetryPayListener skips the retried payment when this equals 1.
     */
    public final int payType;
    public final String appPackage;
    public final String tokenParams;

    public PurchaseRequestCallback(LGameSdkManager sdkManager, String itemCode, String money, String currency, String appPackage, String roleId, String tokenParams, int payMode, String message, String url, int payType) {
        this.sdkManager = sdkManager;
        this.itemCode = itemCode;
        this.money = money;
        this.currency = currency;
        this.appPackage = appPackage;
        this.roleId = roleId;
        this.tokenParams = tokenParams;
        this.payMode = payMode;
        this.message = message;
        this.url = url;
        this.payType = payType;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The response string becomes the session parameter, and the other values come from
            // the constructor fields, the shared SdkSession and the device.
            Map<String, Object> params = new HashMap<>();
            params.put("SessionID_LP", response);
            params.put("passport", SdkSession.getInstance().getPassport());
            params.put("itemCode", itemCode);
            params.put("money", money);
            params.put("currency", currency);
            params.put("siteCode", SdkSession.getInstance().getSiteCode());
            params.put("gameCode", SdkSession.getInstance().getGameCode());
            params.put("serverCode", SdkSession.getInstance().getServerCode());
            params.put("packageName", SdkSession.getInstance().getPackageName());
            params.put("packageNameA", appPackage);
            params.put("payTag", "payGpointAndLpoint");
            params.put("payGameLpoint", 0);
            params.put("roleid", roleId);
            params.put("language", LySdkApplication.language);
            params.put("os", "android");
            params.put("tokenParams", tokenParams);
            params.put("DeviceID", DeviceUtil.getOnid(sdkManager.context, SdkSession.getInstance().getGameCode()));
            // session and token values are kept out of the log
            Map<String, Object> logParams = new HashMap<>(params);
            logParams.remove("SessionID_LP");
            logParams.remove("tokenParams");
            LogUtil.i("LGameSdk", "goToPay;+" + logParams.toString());
            // The whole params map, including the session and token values left out of the log,
            // goes into the query string with an empty body, and the reply, success or failure, is
            // handled by OrderResultCallback.
            HttpClient.post(SdkConfig.getInstance().payUrl + ParamUtil.encode(params), "", 9, new OrderResultCallback(this));
        } catch (Exception e) {
            // An exception thrown while the parameters are built stops the method before the post,
            // so no order request is sent and only the toast appears.
            ToastUtil.show(sdkManager.context, e.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        // The toast reads, for example, code:500,msg:<text>.
        ToastUtil.show(sdkManager.context, "code:" + statusCode + ",msg:" + responseString);
    }
}
