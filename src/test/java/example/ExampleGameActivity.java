/*
 * Routes each lifecycle call it overrides to the LGameSdkManager singleton, so the tests reach the
 * SDK only the way a game would. Every init callback writes its name under TAG; ExampleRun prints
 * the first such line as the init answer.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.lgame.sdk.LGameSdkManager;
import com.lgame.lxskr.model.callback.InitCallBack;

/**
 * The host's part, as a game writes it: it forwards its lifecycle to the SDK, starts it with init
 * and logs each answer that the SDK gives.
 */
public class ExampleGameActivity extends Activity {
    public static final String TAG = "ExampleGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK's onCreate is given the activity before init is called.
        LGameSdkManager.getInstance().onCreate(this);
        LGameSdkManager.getInstance().init(this, "demo", "", new InitCallBack() {
            public void onInitSuccess() { Log.i(TAG, "onInitSuccess"); }
            public void onInitFailed() { Log.i(TAG, "onInitFailed"); }
            // Only the passport is logged from a login; t and ck are not written.
            public void onLoginSuccess(String passport, String t, String ck) { Log.i(TAG, "onLoginSuccess " + passport); }
            public void onPaySuccess() { Log.i(TAG, "onPaySuccess"); }
            public void onPayFailed() { Log.i(TAG, "onPayFailed"); }
            public void onPayCancel() { Log.i(TAG, "onPayCancel"); }
            public void doExitGame() { Log.i(TAG, "doExitGame"); }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LGameSdkManager.getInstance().onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarding new intents lets a pay return link reach the SDK while the game is already
        // running.
        LGameSdkManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LGameSdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The SDK is told of the destroy before the activity's own onDestroy runs; after it, login
        // results are ignored until the next init.
        LGameSdkManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
