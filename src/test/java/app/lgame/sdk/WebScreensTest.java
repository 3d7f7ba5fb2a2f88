/*
 * Robolectric tests for the SDK's web screens: login, account switch, account binding, pay,
 * customer service and community each start an activity whose WebView loads a URL built from
 * SdkConfig and the session. Tests fetch the started activity with openedPage and its URL with
 * loadedUrl. They then check the query values, the session held by SdkSession and the answers the
 * game logged. The pay test also follows a return link from the page back to the game, and the
 * last two tests cover onDestroy and calls made before init or login.
 */
package app.lgame.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.HashMap;

import app.lgame.common.net.config.SdkConfig;
import app.lgame.sdk.model.SdkSession;
import com.gamesdk.web.page.activity.LoginWebActivity;
import com.gamesdk.web.page.activity.PayWebActivity;
import com.gamesdk.web.page.activity.WebPageActivity;
import example.ExampleGameActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WebScreensTest extends SdkTestBase {

    @Test
    public void loginOpensTheLoginPage() {
        // The login URL begins with the configured login URL and carries isSwitch=no and the game
        // code given to init.
        launchGame().login(game);
        String url = loadedUrl(openedPage(LoginWebActivity.class));
        assertTrue(url.startsWith(SdkConfig.getInstance().getLoginUrl()));
        assertTrue(url.contains("isSwitch=no"));
        assertTrue(url.contains("gameCode=demo"));
    }

    @Test
    public void loginResultFromThePageLogsTheSessionIn() {
        // logIn returns the login page after its result. The session then holds passport, t and
        // ck, and the game answers onLoginSuccess with the passport. An attribution login event is
        // logged and the page closes itself.
        LoginWebActivity page = logIn(launchGame());
        assertTrue(SdkSession.getInstance().isLogin());
        assertEquals(Arrays.asList("p1", "t1", "c1"), Arrays.asList(SdkSession.getInstance().getPassport(),
                SdkSession.getInstance().getT(), SdkSession.getInstance().getCk()));
        assertEquals(Arrays.asList("onInitSuccess", "onLoginSuccess p1"), answers());
        assertTrue(logs("AttributionTracker").stream().anyMatch(m -> m.startsWith("d5hicp") && m.contains("passportLogin=p1")));
        assertTrue(page.isFinishing());
    }

    @Test
    public void switchAccountOpensTheSwitchPageOnlyWhenLoggedIn() {
        LGameSdkManager sdk = launchGame();
        // Before login, switchAccount starts no activity; after it, the same login page opens with
        // isSwitch=yes.
        sdk.switchAccount(game);
        assertNull(shadowOf(game).getNextStartedActivity());
        logIn(sdk);
        sdk.switchAccount(game);
        assertTrue(loadedUrl(openedPage(LoginWebActivity.class)).contains("isSwitch=yes"));
    }

    @Test
    public void accountManagerOpensTheBindPage() {
        // Account management reuses the login page, marked with isBind=y.
        launchGame().openAccountManager();
        assertTrue(loadedUrl(openedPage(LoginWebActivity.class)).contains("isBind=y"));
    }

    @Test
    public void goToPayOpensThePayPageWithThePrefixedServer() {
        // The order's serverId "7" reaches the pay URL as serverCode=lxsen7, next to the item code
        // and the ck from login. The whole order also travels as the payJson extra, and the
        // session keeps the prefixed server code.
        LGameSdkManager sdk = logInAndPay();
        PayWebActivity page = openedPage(PayWebActivity.class);
        String url = loadedUrl(page);
        assertTrue(url.startsWith(SdkConfig.getInstance().payUrl));
        assertTrue(url.contains("serverCode=lxsen7") && url.contains("itemCode=gem60") && url.contains("ck=c1"));
        assertTrue(page.getIntent().getStringExtra("payJson").contains("\"roleId\":\"r1\""));
        assertEquals("lxsen7", SdkSession.getInstance().getServerCode());
    }

    private LGameSdkManager logInAndPay() {
        LGameSdkManager sdk = launchGame();
        logIn(sdk);
        HashMap<String, String> order = new HashMap<>();
        // The order names the server by serverId, not serverCode as the role and customer-service
        // maps do.
        order.put("serverId", "7");
        order.put("itemCode", "gem60");
        order.put("roleId", "r1");
        sdk.goToPay(game, order);
        return sdk;
    }

    @Test
    public void payReturnLinkReachesTheGame() {
        logInAndPay();
        PayWebActivity page = openedPage(PayWebActivity.class);
        WebView web = webView(page);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/next"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "demo://pay?callback=success"));
        assertTrue(page.isFinishing());
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, back.getAction());

        // That intent reaches the running game through onNewIntent and answers onPaySuccess. A
        // game created with a cancel link as its launch intent answers onPayCancel, so the link is
        // acted on both as a new intent and when the game is created from it.
        gameController.newIntent(back);
        Robolectric.buildActivity(ExampleGameActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("demo://pay?callback=cancel"))).create();
        assertEquals(Arrays.asList("onInitSuccess", "onLoginSuccess p1", "onPaySuccess", "onPayCancel"), answers());
    }

    @Test
    public void customerServiceOpensTheServicePage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("serverCode", "7");
        params.put("roleId", "r1");
        // serverCode "7" is sent prefixed, roleId goes out under the lowercase key roleid, and a
        // device_version param is added.
        launchGame().openCustomerService(game, params);
        String url = loadedUrl(openedPage(WebPageActivity.class));
        assertTrue(url.startsWith(SdkConfig.getInstance().csUrl));
        assertTrue(url.contains("serverCode=lxsen7") && url.contains("roleid=r1") && url.contains("device_version="));
    }

    @Test
    public void communityOpensTheCommunityPage() {
        launchGame().openCommunity(game);
        // The community page loads the configured URL exactly, with no params added.
        assertEquals(SdkConfig.getInstance().communityUrl, loadedUrl(openedPage(WebPageActivity.class)));
    }

    @Test
    public void onDestroyStopsTheLoginResultUntilTheNextInit() {
        launchGame();
        // After the game's onDestroy, a login-result broadcast is not acted on, so the session
        // stays logged out. Both the broadcast's action and its package are the game's package
        // name.
        gameController.destroy();
        game.sendBroadcast(new Intent(game.getPackageName()).setPackage(game.getPackageName()).putExtra("passport", "p1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SdkSession.getInstance().isLogin());

        startGame();
        // startGame runs a new init, and the count of two answers includes the first launch's.
        // Once it is reached, login results are taken again.
        await(() -> answers().size() == 2);
        logIn(LGameSdkManager.getInstance());
        assertTrue(SdkSession.getInstance().isLogin());
        gameController.destroy();
    }

    @Test
    public void refusedBeforeInitAndBeforeLogin() {
        // With the platform server stopped, init does not complete; login and pay then start no
        // activity, and the latest toast asks the user to log in.
        server.stop();
        LGameSdkManager sdk = launchGame();
        sdk.login(game);
        sdk.goToPay(game, new HashMap<>());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
    }
}
