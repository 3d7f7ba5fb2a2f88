/*
 * Handles the other button of that dialog, opening the purchase url in an activity that handles
 * ACTION_VIEW.
 */
package app.lgame.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class OpenUrlListener implements DialogInterface.OnClickListener {

    public final OrderResultCallback orderResultCallback;

    public OpenUrlListener(OrderResultCallback orderResultCallback) {
        this.orderResultCallback = orderResultCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intentWeb = new Intent(Intent.ACTION_VIEW);
        intentWeb.setData(Uri.parse(this.orderResultCallback.purchaseCallback.url));
        // The activity is started from the manager's context, the same context the dialog was
        // built with.
        orderResultCallback.purchaseCallback.sdkManager.context.startActivity(intentWeb);
    }
}
