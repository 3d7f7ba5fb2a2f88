/*
 * Robolectric tests of the pay flow after a scripted login. goToPayByJson with an order leads to
 * one of four outcomes: the in-app PayRequest, a companion app, a dialog when that app cannot
 * start, or a toast on an item or order error. A PayRequest subclass installed before each test
 * records every params map and still pays. PlatformServer's orders and sessions lists show which
 * requests reached the server.
 */
package app.lgame.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.lgame.sdk.request.pay.PayRequest;
import com.valdevo.bgrejhrewwe.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ui.popup.PopUpDialog;

public class PurchaseTest extends SdkTestBase {
    /**
     * The order JSON used by most tests. Its roleId r1 and itemCode gem60 reappear in the
     * assertions.
     */
    private static final String ORDER = "{\"roleId\":\"r1\",\"itemCode\":\"gem60\",\"param\":\"tok\"}";
    private final List<HashMap<?, ?>> payments = new ArrayList<>();

    @Before
    public void watchPayments() {
        // Installed through the public singleton before the SDK runs; resetSdk sets it back to
        // null. The call to super keeps normal paying while each map is recorded.
        PayRequest.instance = new PayRequest() {
            @Override
            public void pay(Activity activity, HashMap<String, String> params) {
                payments.add(params);
                super.pay(activity, params);
            }
        };
    }

    /**
     * Launches the game, waits for init's answer, then logs in as passport p1 through the login
     * page's bridge.
     */
    private LGameSdkManager loggedIn() {
        LGameSdkManager sdk = launchGame();
        logIn(sdk);
        return sdk;
    }

    @Test
    public void inAppPayGetsTheOrderAndAnswersUnpaid() {
        // The await ends once the game hears onPayFailed, which is the unpaid answer this test
        // expects.
        loggedIn().goToPayByJson(ORDER);
        await(() -> answers().contains("onPayFailed"));
        HashMap<?, ?> order = payments.get(0);
        // The map has exactly these six keys. serverCode must be present, but its value is not
        // checked.
        assertEquals(new HashSet<>(Arrays.asList("cpOrderID", "productId", "price", "roleid", "serverCode", "passport")), order.keySet());
        // cpOrderID matches the first order id the server recorded. The price 0.99 comes from the
        // server's item info, and passport p1 comes from the login.
        assertEquals(Arrays.asList(server.orders.get(0), "gem60", "0.99", "r1", "p1"),
                Arrays.asList(order.get("cpOrderID"), order.get("productId"), order.get("price"), order.get("roleid"), order.get("passport")));
    }

    @Test
    public void companionAppIsStartedWithTheOrder() {
        // Mapping this package to com.demo.pay makes the SDK start that app instead of paying
        // in-app.
        server.companionApps.put(RuntimeEnvironment.getApplication().getPackageName(), "com.demo.pay");
        loggedIn().goToPayByJson(ORDER);
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The started class is the companion package plus .MainTwoActivity, and it carries the
        // order id and roleId as extras. An empty payments list shows that PayRequest was never
        // used.
        assertEquals("com.demo.pay.MainTwoActivity", intent.getComponent().getClassName());
        assertEquals(server.orders.get(0), intent.getStringExtra("cpOrderID"));
        assertEquals("r1", intent.getStringExtra("roleId"));
        assertTrue(payments.isEmpty());
    }

    /** The companion app is named but not installed: its launch fails and the dialog offers the rest. */
    private PopUpDialog launchFailureDialog(int payType) {
        server.companionApps.put(RuntimeEnvironment.getApplication().getPackageName(), "com.demo.pay");
        // payType decides what Retry does. With 0 it pays in-app; with 1 it only closes the
        // dialog.
        server.companionPayType = payType;
        // With checkActivities on, starting an activity that nothing resolves throws, and that is
        // how the launch fails. The check is turned off again so the dialog's buttons can start
        // their intents.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        loggedIn().goToPayByJson(ORDER);
        await(() -> ShadowDialog.getLatestDialog() instanceof PopUpDialog);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        return (PopUpDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The generic findViewById infers Button from the return type, so no cast is needed.
     */
    private static Button button(PopUpDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void launchFailureDialogOpensTheUrlOrRetriesThePayment() {
        PopUpDialog dialog = launchFailureDialog(0);
        TextView message = dialog.findViewById(R.id.yurhfhjre_gnjrjew_frcrkjoebhr_hucshkmkv);
        // The message names the companion package that has to be installed.
        assertEquals("Install com.demo.pay to pay.", message.getText().toString());

        Button open = button(dialog, R.id.yurhfhjre_gnjrjew_crwsqkvmurl_bmrhdkppy);
        assertEquals("Open", open.getText().toString());
        open.performClick();
        // Open sends the user to the companion package's market page.
        assertEquals("market://details?id=com.demo.pay", shadowOf(game).getNextStartedActivity().getDataString());

        Button retry = button(dialog, R.id.yurhfhjre_gnjrjew_tusbkwziuna_riwglpeww);
        assertEquals("Retry", retry.getText().toString());
        retry.performClick();
        // Retry with payType 0 pays in-app with the same order id the server issued. The game then
        // hears onPayFailed, and the dialog closes.
        assertEquals(server.orders.get(0), payments.get(0).get("cpOrderID"));
        assertTrue(answers().contains("onPayFailed"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void retryOfPayTypeOneOnlyCloses() {
        PopUpDialog dialog = launchFailureDialog(1);
        button(dialog, R.id.yurhfhjre_gnjrjew_tusbkwziuna_riwglpeww).performClick();
        // With payType 1, Retry closes the dialog without any payment.
        assertTrue(payments.isEmpty());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownItemShowsTheStatusAndOrdersNothing() {
        // The item lookup happens before the session and order requests, so a 404 stops the flow
        // before either request is made.
        loggedIn().goToPayByJson("{\"roleId\":\"r1\",\"itemCode\":\"nope\"}");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the status and the server's error text joined in the form
        // code:N,msg:text.
        assertEquals("code:404,msg:unknown item nope", ShadowToast.getTextOfLatestToast());
        assertTrue(server.sessions.isEmpty() && server.orders.isEmpty());
    }

    @Test
    public void orderReplyWithoutOrderIdShowsTheErrorAndPaysNothing() {
        LGameSdkManager sdk = loggedIn();
        // Feeds OrderResultCallback a reply directly, without the server. The reply has no OrderId
        // key, so reading that key fails.
        new OrderResultCallback(new PurchaseRequestCallback(sdk, "gem60", "0.99", "USD", game.getPackageName(), "r1", "tok", 0, "", "", 0))
                .onSuccess("{\"itemCode\":\"gem60\"}");
        // The JSON lookup error's message becomes the toast, and no payment is started.
        assertEquals("No value for OrderId", ShadowToast.getTextOfLatestToast());
        assertTrue(payments.isEmpty());
    }
}
