/*
 * Handles the pay server's reply to the order request and starts payment for the created order.
 * The reply JSON must contain itemCode and OrderId, which are combined with the purchase fields
 * and session values. payMode chooses between the in-app PayRequest call and launching the
 * companion app's MainTwoActivity. If that launch throws, a dialog offers either opening the
 * stored url or retrying through PayRequest with the same parameters.
 */
package app.lgame.sdk;

import android.content.Intent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.lgame.sdk.request.pay.PayRequest;
import app.lgame.sdk.model.SdkSession;
import ui.popup.PopUpDialog;
import com.valdevo.bgrejhrewwe.ResourceHelper;
import app.lgame.common.util.ToastUtil;
import app.lgame.common.net.callback.PayCallback;

/**
 * @Description: 订单结果回调
 */

public class OrderResultCallback extends PayCallback {

    /**
     * The dialog listeners reach the purchase fields and the manager through this reference.
     */
    public final PurchaseRequestCallback purchaseCallback;

    public OrderResultCallback(PurchaseRequestCallback purchaseRequestCallback) {
        this.purchaseCallback = purchaseRequestCallback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // getString throws JSONException when itemCode or OrderId is missing, which leads to
            // the toast below, and no payment starts.
            String itemCode = json.getString("itemCode");
            String orderId = json.getString("OrderId");
            // The same map goes straight to PayRequest when payMode is 0, and is otherwise kept by
            // RetryPayListener for the dialog's retry button, so both paths send the same keys.
            final HashMap<String, String> params = new HashMap<>();
            params.put("cpOrderID", orderId);
            params.put("productId", itemCode);
            params.put("price", purchaseCallback.money);
            params.put("roleid", purchaseCallback.roleId);
            params.put("serverCode", SdkSession.getInstance().getServerCode());
            params.put("passport", SdkSession.getInstance().getPassport());
            if (purchaseCallback.payMode == 0) {
                PayRequest.getInstance().pay(purchaseCallback.sdkManager.activity, params);
            } else {
                // hand the order to the companion app; if it can't be started, offer a dialog instead
                try {
                    // The target is MainTwoActivity inside appPackage. Its extras repeat the order
                    // values but use the key roleId instead of roleid, and they add packageName,
                    // siteCode and gameCode.
                    Intent intent = purchaseCallback.sdkManager.createLaunchIntent(purchaseCallback.appPackage,
                            purchaseCallback.appPackage + ".MainTwoActivity");
                    intent.putExtra("cpOrderID", orderId);
                    intent.putExtra("productId", itemCode);
                    intent.putExtra("packageName", SdkSession.getInstance().getPackageName());
                    intent.putExtra("serverCode", SdkSession.getInstance().getServerCode());
                    intent.putExtra("passport", SdkSession.getInstance().getPassport());
                    intent.putExtra("siteCode", SdkSession.getInstance().getSiteCode());
                    intent.putExtra("gameCode", SdkSession.getInstance().getGameCode());
                    intent.putExtra("price", purchaseCallback.money);
                    intent.putExtra("roleId", purchaseCallback.roleId);
                    purchaseCallback.sdkManager.context.startActivity(intent);
                } catch (Exception e) {
                    // Any exception from building or starting the intent, such as when the
                    // activity is not installed, ends up here and replaces the launch with the
                    // dialog.
                    e.printStackTrace();
                    PopUpDialog.Builder builder = new PopUpDialog.Builder(purchaseCallback.sdkManager.context);
                    builder.setMessage(purchaseCallback.message, 18);
                    builder.setTitle(null, 0);
                    // The negative button opens the purchase url, and the positive button retries
                    // the payment with the params map built above.
                    builder.setNegativeButton(purchaseCallback.sdkManager.context.getResources().getString(ResourceHelper.getResIdFromFileName(purchaseCallback.sdkManager.context, "string", "yurhfhjre_gnjrjew_pjstoddaxhv_ojkqyzwpt")),
                            new OpenUrlListener(this));
                    builder.setPositiveButton(purchaseCallback.sdkManager.context.getResources().getString(ResourceHelper.getResIdFromFileName(purchaseCallback.sdkManager.context, "string", "yurhfhjre_gnjrjew_gckhjbwacqy_bpbmzdnll")),
                            new RetryPayListener(this, params));
                    builder.create();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSON errors are caught at this level, so an unparsable reply or a missing key
            // ends here with a toast.
            ToastUtil.show(purchaseCallback.sdkManager.context, e.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        // The toast shows the HTTP status and the response text as code:<n>,msg:<text>.
        ToastUtil.show(purchaseCallback.sdkManager.context, "code:" + statusCode + ",msg:" + responseString);
    }

}
