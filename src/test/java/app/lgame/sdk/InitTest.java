/*
 * Robolectric tests of init against a local PlatformServer: a plain launch, the update notice, and
 * an unreachable or wrong server, plus one check each of ParamUtil and HttpClient. Every launch
 * pumps the main looper until the example game logs an answer. The base class stops the server and
 * resets the singletons after each test.
 */
package app.lgame.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.lgame.common.net.callback.PayCallback;
import app.lgame.common.net.config.SdkConfig;
import app.lgame.common.net.http.HttpClient;
import app.lgame.common.net.params.ParamUtil;
import app.lgame.sdk.model.ReferrerState;
import app.lgame.sdk.model.SdkSession;
import com.valdevo.bgrejhrewwe.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import ui.popup.PopUpDialog;

public class InitTest extends SdkTestBase {

    @Test
    public void initWithoutNoticeSucceedsAndAsksTheReferrerOnce() {
        launchGame();
        assertEquals(Collections.singletonList("onInitSuccess"), answers());
        assertTrue(SdkSession.getInstance().isInitialized());
        assertEquals("demo", SdkSession.getInstance().getSiteCode());
        assertTrue(ReferrerState.isReported(game));

        // The reported flag lives in SharedPreferences and survives the second launch, so only one
        // "install referrer" line appears under AttributionTracker.
        launchGame();
        assertEquals(1, logs("AttributionTracker").stream().filter(m -> m.startsWith("install referrer")).count());
    }

    @Test
    public void noticeShowsThePopupWhoseButtonsOpenTheUrlOrContinue() {
        // With a latestVersion set, init shows the notice popup and holds back the game's answer
        // until a button is pressed.
        server.latestVersion = "1.1.0";
        // startGame is used here because launchGame would wait for an answer that the popup holds
        // back.
        startGame();
        await(() -> ShadowDialog.getLatestDialog() instanceof PopUpDialog);
        PopUpDialog dialog = (PopUpDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.yurhfhjre_gnjrjew_frcrkjoebhr_hucshkmkv);
        assertTrue(message.getText().toString().contains("1.1.0"));
        assertTrue(answers().isEmpty());

        ((Button) dialog.findViewById(R.id.yurhfhjre_gnjrjew_tusbkwziuna_riwglpeww)).performClick();
        // The first button opens this package's market page with ACTION_VIEW.
        Intent update = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("market://details?id=com.valdevo.bgrejhrewwe", update.getDataString());

        ((Button) dialog.findViewById(R.id.yurhfhjre_gnjrjew_crwsqkvmurl_bmrhdkppy)).performClick();
        // The other button completes init with onInitSuccess and closes the dialog.
        assertEquals(Collections.singletonList("onInitSuccess"), answers());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unreachableServerFailsInit() {
        // With the server stopped, the connection throws an IOException, which reaches the
        // callback as onFailure(-1) and then as onInitFailed.
        server.stop();
        launchGame();
        assertEquals(Collections.singletonList("onInitFailed"), answers());
    }

    @Test
    public void replyThatIsNoInitJsonFailsInit() {
        // The session route answers 200 with a plain session value in place of init's JSON.
        SdkConfig.getInstance().initUrl = SdkConfig.getInstance().sessionUrl + "passport=p1";
        // A 200 reply whose body does not parse as init's reply still ends in onInitFailed, not in
        // success.
        launchGame();
        assertEquals(Collections.singletonList("onInitFailed"), answers());
    }

    @Test
    public void encodeEscapesReservedCharactersAndEmptiesNull() {
        // LinkedHashMap keeps insertion order, so the expected string has a fixed order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a b", "x&y=z/ü");
        params.put("none", null);
        // Space becomes +, & becomes %26, = becomes %3D, / becomes %2F, and ü becomes its UTF-8
        // bytes C3 BC, written %C3%BC. The null value gives "none=".
        assertEquals("a+b=x%26y%3Dz%2F%C3%BC&none=", ParamUtil.encode(params));
    }

    @Test
    public void nonOkStatusGoesToOnFailureWithThatStatus() {
        // An array is used because the anonymous callback can only capture final locals. Its slots
        // are filled on the main looper.
        final Object[] reply = new Object[2];
        // A GET ignores its body, so the item code travels in the query. The server answers 404
        // with its message on the error stream.
        HttpClient.get(SdkConfig.getInstance().itemInfoUrl + "itemCode=nope", "", 9, new PayCallback() {
            public void onSuccess(String data) {
                reply[0] = 200;
            }

            public void onFailure(int code, String message) {
                reply[0] = code;
                reply[1] = message;
            }
        });
        // The reply is posted to the main looper, so await must idle it before the callback can
        // run.
        await(() -> reply[0] != null);
        assertEquals(Arrays.asList(404, "unknown item nope"), Arrays.asList(reply));
    }
}
