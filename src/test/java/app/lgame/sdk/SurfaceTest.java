/*
 * Robolectric tests for the SDK's on-screen pieces and its report calls. Each test starts the
 * example game through launchGame() and then checks results in three places: whether the shown
 * dialog is still up, the lines the trackers log under their own tags, and the role-login requests
 * that the local platform server records. The exit-prompt and animated-button tests reach the
 * prompt through showFloatWindow. The popup tests build PopUpDialog directly, and the role tests
 * feed reportRoleInfo with the map from role(), whose isReg value decides which report is sent.
 */
package app.lgame.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.lgame.sdk.model.SdkSession;
import com.valdevo.bgrejhrewwe.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import ui.exit.ExitDialog;
import ui.popup.PopUpDialog;

public class SurfaceTest extends SdkTestBase {

    /**
     * Opens the exit prompt by calling showFloatWindow on a freshly launched game and takes the
     * most recently shown dialog as that prompt; callers then reach its buttons through
     * ExitDialog's static fields.
     */
    private Dialog showExitPrompt() {
        launchGame().showFloatWindow(game);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void exitPromptConfirmExitsAndTheOthersOnlyClose() {
        // Cancel, close and confirm each dismiss the prompt, so it is shown again before every
        // press. Only confirm adds a game answer (doExitGame), which is why answers() still holds
        // just onInitSuccess after the first two presses.
        Dialog prompt = showExitPrompt();
        ExitDialog.cancelButton.performClick();
        assertFalse(prompt.isShowing());

        // Reopened through the singleton rather than launchGame(), so the same game and its answer
        // list carry on; the static button fields must refer to this new prompt for the next click
        // to close it.
        LGameSdkManager.getInstance().showFloatWindow(game);
        prompt = ShadowDialog.getLatestDialog();
        ExitDialog.closeView.performClick();
        assertFalse(prompt.isShowing());
        assertEquals(Arrays.asList("onInitSuccess"), answers());

        LGameSdkManager.getInstance().showFloatWindow(game);
        prompt = ShadowDialog.getLatestDialog();
        ExitDialog.confirmButton.performClick();
        assertFalse(prompt.isShowing());
        assertEquals(Arrays.asList("onInitSuccess", "doExitGame"), answers());
        // Confirm also writes the onExit line to the LGameSdk log, which the null-callback test
        // below checks is absent.
        assertTrue(logs("LGameSdk").contains("进入onExit"));
    }

    @Test
    public void exitPromptWithoutCallbackIgnoresConfirm() {
        launchGame();
        // With no callback given, confirm is ignored: the prompt stays open and the onExit line
        // never reaches the LGameSdk log.
        ExitDialog.show(game, null);
        ExitDialog.confirmButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(logs("LGameSdk").contains("进入onExit"));
    }

    /**
     * Builds one role report; only isReg differs between calls. serverCode "7" is expected back
     * everywhere in its prefixed form lxsen7, as the assertions in both role tests show.
     */
    private static HashMap<String, String> role(String isReg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("isReg", isReg);
        params.put("roleId", "r1");
        params.put("serverCode", "7");
        params.put("roleLevel", "12");
        params.put("event", "ip_firstpay");
        return params;
    }

    @Test
    public void roleReportsSendTheirEvents() {
        LGameSdkManager sdk = launchGame();
        // isReg 0, 2 and 4 are each expected to send an attribution event. The check below only
        // asks that each of the three tokens appears with serverCode=lxsen7, not which isReg
        // produced which.
        for (String isReg : new String[]{"0", "2", "4"}) {
            sdk.reportRoleInfo(role(isReg));
        }
        List<String> events = logs("AttributionTracker");
        for (String token : new String[]{"d06osb", "a3tu8u", "9f8b2r"}) {
            assertTrue(token, events.stream().anyMatch(m -> m.startsWith(token) && m.contains("serverCode=lxsen7")));
        }
        // One of these reports also logs the tutorial-completion event to GameEventLogger.
        assertTrue(logs("GameEventLogger").contains("fb_mobile_tutorial_completion"));
    }

    @Test
    public void roleCreateAndLoginReachThePlatform() {
        LGameSdkManager sdk = launchGame();
        // isReg 1 and 3 post to the platform's roleLogin route, one with type create and one with
        // type login. The types are compared as sets, so the order in which the two posts arrive
        // does not matter.
        sdk.reportRoleInfo(role("1"));
        sdk.reportRoleInfo(role("3"));
        // The posts arrive over HTTP away from the test thread, so the test waits until the server
        // has recorded both before reading them.
        await(() -> server.roleLogins.size() == 2);
        List<String> types = new ArrayList<>();
        for (Map<String, String> login : server.roleLogins) {
            // Each post carries the role id, the prefixed server code and the game code "demo"
            // that ExampleGameActivity passes to init.
            assertEquals(Arrays.asList("r1", "lxsen7", "demo"), Arrays.asList(login.get("roleid"), login.get("serverCode"), login.get("gameCode")));
            types.add(login.get("type"));
        }
        assertEquals(new HashSet<>(Arrays.asList("create", "login")), new HashSet<>(types));
        // After the reports the session holds the prefixed server code, and each of the two
        // reports also logged its own attribution token.
        assertEquals("lxsen7", SdkSession.getInstance().getServerCode());
        assertTrue(logs("AttributionTracker").stream().anyMatch(m -> m.startsWith("qiqi2a")));
        assertTrue(logs("AttributionTracker").stream().anyMatch(m -> m.startsWith("qdt0a8")));

        // The LoginTracker call is not made during the reports. Nothing is logged until the main
        // looper is advanced three seconds, and then exactly one call appears for the two reports.
        assertTrue(logs("LoginTracker").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, logs("LoginTracker").size());
    }

    @Test
    public void reportCallsAndLifecycleHooksReachTheTrackers() {
        LGameSdkManager sdk = launchGame();
        // Launching registers the game activity with ActivityTracker, which logs the context it
        // receives, so the activity's class name shows in the message.
        assertTrue(logs("ActivityTracker").stream().anyMatch(m -> m.contains("ExampleGameActivity")));
        // gamePoint and the login info are both sent under the same token, told apart by their
        // gamePoint and tLogin params; the site login goes under a second token with ckLogin.
        sdk.reportGamePoint("9");
        sdk.reportLoginInfo("10", "demo", "p1", "t1", "c1");
        sdk.reportSiteLogin("demo", "p1", "t1", "c1");
        List<String> events = logs("AttributionTracker");
        assertTrue(events.stream().anyMatch(m -> m.startsWith("v2mndl") && m.contains("gamePoint=9")));
        assertTrue(events.stream().anyMatch(m -> m.startsWith("v2mndl") && m.contains("tLogin=t1")));
        assertTrue(events.stream().anyMatch(m -> m.startsWith("d5hicp") && m.contains("ckLogin=c1")));
        // Request code 5 is started and Robolectric delivers result code 7 for it.
        // ExampleGameActivity forwards onActivityResult to the SDK, which hands it to
        // GameEventLogger, so its log line begins "onActivityResult 5 7".
        game.startActivityForResult(new Intent(), 5);
        shadowOf(game).receiveResult(new Intent(), 7, null);
        assertTrue(logs("GameEventLogger").stream().anyMatch(m -> m.startsWith("onActivityResult 5 7")));
    }

    @Test
    public void popupShowsItsPartsAndFollowsTheInput() {
        launchGame();
        final List<Integer> clicks = new ArrayList<>();
        DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);
        PopUpDialog.Builder builder = new PopUpDialog.Builder(game).setTitle("T", 20).setMessage("M", 0)
                .setNegativeButton("No", listener).setPositiveButton("Yes", listener);
        // A non-null inputText, even an empty one, makes create() show the input field;
        // popupHidesThePartsLeftNull shows that a builder without one hides it.
        builder.inputText = "";
        PopUpDialog dialog = builder.create();
        assertEquals("T", ((TextView) dialog.findViewById(R.id.yurhfhjre_gnjrjew_rmyrgjzifju_bisgyysuv)).getText().toString());
        assertEquals("M", ((TextView) dialog.findViewById(R.id.yurhfhjre_gnjrjew_frcrkjoebhr_hucshkmkv)).getText().toString());
        ((EditText) dialog.findViewById(R.id.yurhfhjre_gnjrjew_uyatiqkegiy_ufrzziqmi)).setText("  abc ");
        assertEquals("abc", builder.inputText);

        // By the recorded order, the first view clicked is the positive button, and it leaves the
        // dialog open. The second is the negative one, and it dismisses the dialog. The listener
        // gets BUTTON_POSITIVE, then BUTTON_NEGATIVE, as its which value.
        dialog.findViewById(R.id.yurhfhjre_gnjrjew_tusbkwziuna_riwglpeww).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yurhfhjre_gnjrjew_crwsqkvmurl_bmrhdkppy).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);
    }

    @Test
    public void popupHidesThePartsLeftNull() {
        launchGame();
        PopUpDialog dialog = new PopUpDialog.Builder(game).create();
        // With nothing set on the builder, each of these five views, the input field among them,
        // is GONE.
        for (int id : new int[]{R.id.yurhfhjre_gnjrjew_rmyrgjzifju_bisgyysuv, R.id.yurhfhjre_gnjrjew_hgyzcpqjxhy_qsvoqrsir,
                R.id.yurhfhjre_gnjrjew_uyatiqkegiy_ufrzziqmi, R.id.yurhfhjre_gnjrjew_deevpjrzpdm_zewregrnq,
                R.id.yurhfhjre_gnjrjew_ptzedqijwhd_rrfacsosi}) {
            assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
        }
    }

    /** The scale that the view's current animation ends at. */
    private static float endScale(View view) {
        // Needs a view whose animation is set; a null from getAnimation() would throw on the next
        // line.
        Animation animation = view.getAnimation();
        // Width, height, parent width and parent height are all 100.
        animation.initialize(100, 100, 100, 100);
        animation.setStartTime(0);
        Transformation transformation = new Transformation();
        // With fill not enabled, normalized time above 1 is clamped to 1, so any animation of up
        // to 1000 ms from a start of 0 reports its final scale; a longer one would report a middle
        // value.
        animation.getTransformation(1000, transformation);
        float[] values = new float[9];
        // Only the x scale is read, so a scale that differs between the axes would go unnoticed.
        transformation.getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at point (1, 1), with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void animatedButtonShrinksWhilePressedAndStillClicks() {
        Dialog prompt = showExitPrompt();
        View cancel = ExitDialog.cancelButton;
        // There is no animation before the first touch. ACTION_DOWN starts one ending at 0.9 scale
        // and ACTION_UP one returning to 1.0. The click from the release only closes the prompt
        // once the main looper has been idled.
        assertNull(cancel.getAnimation());
        touch(cancel, MotionEvent.ACTION_DOWN);
        assertEquals(0.9f, endScale(cancel), 0.001f);
        touch(cancel, MotionEvent.ACTION_UP);
        assertEquals(1.0f, endScale(cancel), 0.001f);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
    }
}
