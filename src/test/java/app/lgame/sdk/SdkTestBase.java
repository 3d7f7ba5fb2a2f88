package app.lgame.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.lgame.common.net.config.SdkConfig;
import app.lgame.sdk.model.SdkSession;
import app.lgame.sdk.request.pay.PayRequest;
import com.gamesdk.web.page.activity.LoginWebActivity;
import com.valdevo.bgrejhrewwe.R;
import example.ExampleGameActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import platform.PlatformServer;

/** Each test gets its own platform stand-in and a fresh SDK; the example game is the host. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected PlatformServer server;
    protected ActivityController<ExampleGameActivity> gameController;
    protected ExampleGameActivity game;

    @Before
    public void startServer() throws Exception {
        server = new PlatformServer(0);
        SdkConfig.getInstance().setServerUrl("http://127.0.0.1:" + server.port());
    }

    @After
    public void resetSdk() {
        server.stop();
        LGameSdkManager.instance = null;
        SdkSession.instance = null;
        PayRequest.instance = null;
    }

    /** Launches the example game, whose onCreate calls init, and waits for init's answer. */
    protected LGameSdkManager launchGame() {
        startGame();
        await(() -> !answers().isEmpty());
        return LGameSdkManager.getInstance();
    }

    protected void startGame() {
        gameController = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        game = gameController.get();
    }

    /** Opens the page that the game's activity was last asked to start. */
    protected <T extends Activity> T openedPage(Class<T> page) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    protected static WebView webView(Activity page) {
        return page.findViewById(R.id.yurhfhjre_gnjrjew_xdfxtrynjza_dsprnzyzw);
    }

    protected static String loadedUrl(Activity page) {
        return shadowOf(webView(page)).getLastLoadedUrl();
    }

    /** Logs in as the login page does, through its JavaScript bridge. */
    protected LoginWebActivity logIn(LGameSdkManager sdk) {
        sdk.login(game);
        LoginWebActivity page = openedPage(LoginWebActivity.class);
        ((LoginWebActivity) shadowOf(webView(page)).getJavascriptInterface("lgame")).loginSuccess("demo", "p1", "t1", "c1");
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** What the SDK told the game so far, in order. */
    protected static List<String> answers() {
        return logs(ExampleGameActivity.TAG);
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Runs the main looper until done holds: the SDK's replies arrive there from its threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
