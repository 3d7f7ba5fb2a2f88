/*
 * Handles the retry button of the dialog shown when the companion app can't be started: it reruns
 * the in-app payment with the order parameters built earlier, then closes the dialog.
 */
package app.lgame.sdk;

import android.content.DialogInterface;

import java.util.HashMap;

import app.lgame.sdk.request.pay.PayRequest;

public class RetryPayListener implements DialogInterface.OnClickListener {

    public final OrderResultCallback orderResultCallback;
    public final HashMap<String, String> payParams;

    public RetryPayListener(OrderResultCallback orderResultCallback, HashMap<String, String> params) {
        this.orderResultCallback = orderResultCallback;
        this.payParams = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When payType is 1, the click only dismisses the dialog and no payment is made.
        if (orderResultCallback.purchaseCallback.payType != 1)
            PayRequest.getInstance().pay(orderResultCallback.purchaseCallback.sdkManager.activity, payParams);
        dialog.dismiss();
    }
}
