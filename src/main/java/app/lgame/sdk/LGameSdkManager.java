/*
 * Connects a game to the SDK's login, payment, tracking and web pages, and keeps the state they
 * share in this singleton and in SdkSession. init stores the activity and callback, registers a
 * broadcast receiver, then fills SdkSession with device and package data on a background thread.
 * It posts that data to the init endpoint, and the reply decides in showBDialog whether init
 * completes at once, after a popup, or not at all. Later calls read SdkSession and build query
 * strings with ParamUtil.encode, then either open a web activity or send attribution events. login
 * and switchAccount only log until the session is marked initialized, and within this class that
 * flag is set only in showBDialog. The host activity forwards its lifecycle calls here: onCreate
 * and onNewIntent turn a VIEW intent's callback parameter into pay callbacks, and onDestroy
 * unregisters the receiver that init registered.
 */
package app.lgame.sdk;

import app.lgame.sdk.model.SdkSession;
import app.lgame.sdk.model.ReferrerState;
import app.lgame.common.util.LogUtil;
import app.lgame.common.util.DeviceUtil;
import app.lgame.common.util.ToastUtil;
import com.valdevo.bgrejhrewwe.ResourceHelper;
import app.lgame.common.net.config.SdkConfig;
import app.lgame.common.net.http.HttpClient;
import app.lgame.common.net.callback.PayCallback;
import app.lgame.common.net.params.ParamUtil;
import app.lgame.common.referrer.ReferrerCallback;
import app.lgame.sdk.track.AttributionTracker;
import app.lgame.sdk.track.GameEventLogger;
import app.lgame.sdk.track.LoginTracker;
import app.lgame.sdk.lifecycle.core.ActivityTracker;
import app.lgame.sdk.billing.BillingManager;
import ui.exit.ExitDialog;
import ui.popup.PopUpDialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;

import com.lgame.hwsdk.SdkBroadcastReceiver;
import com.lgame.hwsdk.LySdkApplication;
import com.lgame.lxskr.model.callback.InitCallBack;
import com.gamesdk.web.page.activity.LoginWebActivity;
import com.gamesdk.web.page.activity.PayWebActivity;
import com.gamesdk.web.page.activity.WebPageActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared object reached through getInstance, whose public fields are filled by init, login
 * and switchAccount and read by the rest of the methods.
 */
public class LGameSdkManager {
    /**
     * Created lazily by getInstance and never reset here, so the values in the fields below
     * outlive any single activity.
     */
    public static LGameSdkManager instance;
    /**
     * Set by init to the Activity passed in, so startActivity on it needs no new-task flag. It is
     * also the context that registers the receiver and later unregisters it in onDestroy, so both
     * calls use the same object.
     */
    public Context context;
    /**
     * Set only by login and switchAccount. reportRoleInfo's role-login branch reads it, both right
     * away and again 3 s later, so it holds whichever activity last called one of those two.
     */
    public Activity activity;
    /**
     * Stored by init. It gets the init result from the HTTP callback or from showBDialog, the pay
     * result from onCreate and onNewIntent, and is handed to ExitDialog by showFloatWindow.
     */
    public InitCallBack initCallBack;
    /**
     * Non-null from the first init until onDestroy, and the null check in init stops a second init
     * from registering a second receiver.
     */
    public SdkBroadcastReceiver receiver;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from creating two managers.
     */
    public static LGameSdkManager getInstance() {
        if (instance == null) {
            synchronized (LGameSdkManager.class) {
                if (instance == null) {
                    instance = new LGameSdkManager();
                }
            }
        }
        return instance;
    }

    public InitCallBack getInitCallBack() {
        return initCallBack;
    }

    /**
     * Order matters here: context and initCallBack are stored before the thread starts because the
     * thread, the HTTP callbacks and showBDialog all read them. The result reaches callback
     * asynchronously, and nothing is reported before this method returns.
     */
    public void init(final Activity context, final String siteCode, final String passport, InitCallBack callback) {
        LogUtil.i("LGameSdk", "进入初始化");
        if (SdkConfig.testMode) {
            ToastUtil.show(context, "当前是测试环境 ，只对测试人员使用");
        }
        this.context = context;
        this.initCallBack = callback;

        if (receiver == null) {
            receiver = new SdkBroadcastReceiver();
            // The action filter is the app's own package name, so only broadcasts whose action
            // equals that name reach SdkBroadcastReceiver.
            IntentFilter intentFilter = new IntentFilter(context.getPackageName());
            // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from delivering to
            // this receiver; older releases only have the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }

        }

        // Device lookups and the init request run on this new thread, off the caller's thread, so
        // the game gets its answer only through callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SdkSession sdkSession = SdkSession.getInstance();
                Display defaultDisplay = DeviceUtil.getDisplay(LGameSdkManager.this.context).getDefaultDisplay();
                // The session keeps the application context rather than the activity, so it does
                // not hold on to the activity.
                sdkSession.setContext(LGameSdkManager.this.context.getApplicationContext());
                sdkSession.setWidth(defaultDisplay.getWidth());
                sdkSession.setHeight(defaultDisplay.getHeight());
                sdkSession.setDeviceId(DeviceUtil.getDeviceId(LGameSdkManager.this.context));
                sdkSession.setImei(DeviceUtil.getImei(LGameSdkManager.this.context));
                DeviceUtil.initDevice();
                sdkSession.setDeviceInfo(Build.BRAND + " " + Build.MODEL);
                sdkSession.setDeviceVersion(Build.VERSION.RELEASE);
                sdkSession.setMac(DeviceUtil.getMac(LGameSdkManager.this.context));
                sdkSession.setPackageName(LGameSdkManager.this.context.getPackageName());
                sdkSession.setSiteCode(siteCode);
                sdkSession.setPassport(passport);
                // The onid is derived here from siteCode and stored; reportGamePoint,
                // reportLoginInfo, reportSiteLogin and reportRoleAndLogin later read this stored
                // value.
                sdkSession.setOnid(DeviceUtil.getOnid(context, siteCode));

                try {
                    // siteCode and packageName are read back from SdkSession, so they are the
                    // values set just above on this same thread.
                    Map<String, Object> params = new HashMap<>();
                    params.put("gameCode", SdkSession.getInstance().getGameCode());
                    params.put("siteCode", SdkSession.getInstance().getSiteCode());
                    params.put("packageName", SdkSession.getInstance().getPackageName());
                    params.put("packageVersion", SdkSession.getInstance().getPackageVersion());
                    params.put("os", "android");
                    params.put("language", LySdkApplication.language);
                    HttpClient.post(SdkConfig.getInstance().initUrl, ParamUtil.encode(params), 1000, new PayCallback() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // optInt returns 0 for a missing key, so a reply without these
                                // fields stores 0, 0 and an empty protoUrl rather than failing.
                                // excTime is read as an int and widened to long.
                                int openFBButton = jsonObject.optInt("openFBButton");
                                long excTime = jsonObject.optInt("excTime");
                                String protoUrl = jsonObject.optString("protoUrl");
                                SdkSession.getInstance().setOpenFBButton(openFBButton);
                                SdkSession.getInstance().setExcTime(excTime);
                                SdkSession.getInstance().setProtoUrl(protoUrl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs even when the parse above failed; showBDialog parses data again
                            // and reports failure itself if the isBData object is missing.
                            showBDialog(data);
                        }

                        @Override
                        public void onFailure(int code, String error) {
                            System.out.println(error);
                            if (SdkSession.getInstance().isInitialized()) {
                                callback.onInitSuccess();
                                LogUtil.i("LGameSdk", "初始化完成");
                            } else {
                                callback.onInitFailed();
                                LogUtil.i("LGameSdk", "初始化失败");
                            }
                        }
                    });
                } catch (Exception e) {
                    callback.onInitFailed();
                    LogUtil.i("LGameSdk", "初始化失败");
                }
            }
        }).start();

        // The install referrer is fetched until the persisted flag is set. Only onResult sets it,
        // so after onError the next init tries again.
        if (!ReferrerState.isReported(context)) {
            AttributionTracker.getInstance().fetchInstallReferrer(context, new ReferrerCallback() {
                @Override
                public void onResult(String result, long base, long reward, long total, String content, boolean flag) {
                    ReferrerState.setReported(LGameSdkManager.this.context, true);
                }

                @Override
                public void onError(int code, String message) {

                }
            });
        }

        HashMap<String, String> params = new HashMap<>();
        // Sent on every init call with an empty parameter map, whether or not init later succeeds.
        AttributionTracker.getInstance().trackEvent(context, "j8vfft", 0.0, params);
    }

    /**
     * The game point is reported before the init check, so it is recorded even when the login page
     * is refused.
     */
    public void login(Activity activity) {
        LogUtil.i("LGameSdk", "游戏调用登录");
        reportGamePoint("1");
        this.activity = activity;
        if (SdkSession.getInstance().isInitialized()) {
            // "no" marks a fresh login rather than a switch, and false leaves out the isBind
            // parameter.
            openLoginPage("no", false);

        } else {
            LogUtil.i("LGameSdk", "初始化未完成，不允许登录");
        }


    }

    /**
     * Requires both an initialized session and a logged-in user, while login only needs the first;
     * the game point is sent either way.
     */
    public void switchAccount(Activity activity) {
        LogUtil.i("LGameSdk", "游戏调用切换账号");
        this.activity = activity;
        reportGamePoint("5");
        if (SdkSession.getInstance().isInitialized() && SdkSession.getInstance().isLogin()) {
            openLoginPage("yes", false);

        } else {
            LogUtil.i("LGameSdk", "初始化或登录未完成，不允许切换账号");
        }


    }

    /**
     * Shows ExitDialog and passes it the stored init callback, which is still null if init has not
     * run yet.
     */
    public void showFloatWindow(Activity activity) {
        ExitDialog.show(activity, initCallBack);

    }

    /**
     * Turns a game report into tracker events chosen by params.get("isReg"); only the exact values
     * "0" to "4" trigger anything. The "1" and "3" branches also notify the role-login endpoint.
     * reportParams carries only roleId, serverCode, passport, roleLevel and price, and copies each
     * game key only when it is present.
     */
    public void reportRoleInfo(HashMap<String, String> params) {

        String isReg = params.get("isReg");
        HashMap<String, String> reportParams = new HashMap<>();
        if (params.containsKey("roleId")) {
            reportParams.put("roleId", params.get("roleId"));
        }
        // Without a serverCode key the value starts empty and the prefix step below turns it into
        // just "lxsen".
        String serverCode = "";
        if (params.containsKey("serverCode")) {
            serverCode = params.get("serverCode");
        }

        // 服务器编号统一带 lxsen 前缀
        if (!serverCode.contains("lxsen")) {
            LogUtil.i("LGameSdk", "游戏方传过来的serverCode：" + serverCode);
            serverCode = "lxsen" + serverCode;
            LogUtil.i("LGameSdk", "处理后的serverCode：" + serverCode);
        }
        reportParams.put("serverCode", serverCode);
        // The passport comes from the session, not from the game's map.
        reportParams.put("passport", SdkSession.getInstance().getPassport());
        if (params.containsKey("roleLevel")) {
            reportParams.put("roleLevel", params.get("roleLevel"));
        }
        if (params.containsKey("price")) {
            reportParams.put("price", params.get("price"));
        }

        //isReg：0表示升级，1表示创角，2表示新手，3表示角色登录，4表示其他
        if (isReg.equals("0")) {
            LogUtil.i("LGameSdk", "升级上报：" + params.toString());
            Bundle bundle = new Bundle();
            // The level goes to GameEventLogger under "LEVEL"; a map without roleLevel puts null
            // there.
            bundle.putString("LEVEL", reportParams.get("roleLevel"));
            GameEventLogger.getInstance().logEvent(getInstance().context, "fb_mobile_level_achieved", 0.0, bundle);
            AttributionTracker.getInstance().trackEvent(this.context, "d06osb", 0.0, reportParams);
        }

        if (isReg.equals("1")) {

            LogUtil.i("LGameSdk", "创角上报：" + params.toString());
            GameEventLogger.getInstance().logEvent(getInstance().context, "fb_mobile_achievement_unlocked");
            AttributionTracker.getInstance().trackEvent(this.context, "qiqi2a", 0.0, reportParams);

            // Sends the unprefixed original map for roleId but the prefixed serverCode, with type
            // "create".
            reportRoleAndLogin(params, serverCode, "create");
        }
        if (isReg.equals("2")) {
            LogUtil.i("LGameSdk", "新手上报：" + params.toString());
            GameEventLogger.getInstance().logEvent(getInstance().context, "fb_mobile_tutorial_completion");
            AttributionTracker.getInstance().trackEvent(this.context, "a3tu8u", 0.0, reportParams);
        }
        if (isReg.equals("3")) {
            LogUtil.i("LGameSdk", "角色登录上报：" + params.toString());
            // Storing the server here lets a later goToPay without a serverId still send this
            // server.
            SdkSession.getInstance().setServerCode(serverCode);

            Bundle bundle = new Bundle();
            bundle.putString("ORDER_ID", reportParams.get("roleId"));
            GameEventLogger.getInstance().logEvent(getInstance().context, "StartTrial", 0.0, bundle);
            AttributionTracker.getInstance().trackEvent(this.context, "qdt0a8", 0.0, reportParams);
            reportRoleAndLogin(params, serverCode, "login");

            // Registers both the init context and the activity from the last login or
            // switchAccount, the same pair onResume registers.
            ActivityTracker.getInstance().register(this.context);
            ActivityTracker.getInstance().register(getInstance().activity);

            Handler handler = new Handler(Looper.getMainLooper());
            // The task is posted to the main looper 3 s later, and this.activity is read when it
            // runs, so a login or switchAccount in that gap changes which activity LoginTracker
            // receives.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginTracker.getInstance().onRoleLogin(LGameSdkManager.this.activity);
                }
            }, 3000L);//3秒后执行Runnable中的run方法


        }
        // Only runs when the map has an "event" key. Names listed in the switch are replaced by
        // fixed tracker tokens, and any other name is sent unchanged as the event token; for
        // example "ip_firstpay" goes out as "9f8b2r", while "custom_x" goes out as "custom_x".
        if (isReg.equals("4")) {
            LogUtil.i("LGameSdk", "其他上报：" + params.toString());
            if (params.containsKey("event")) {
                LogUtil.i("LGameSdk", "有event值的上报：" + reportParams.toString());
                String event = params.get("event");
                switch (event) {
                    case "ip_firstpay":
                        event = "9f8b2r";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_1retention":
                        event = "x1a2l4";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_3retention":
                        event = "wic14s";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_7retention":
                        event = "kanhhw";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_15retention":
                        event = "2w78eh";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_30retention":
                        event = "vfwmsu";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_8min":
                        event = "bixyhw";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_10min":
                        event = "bdnmji";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_20min":
                        event = "inl04l";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_30min":
                        event = "e9hgpd";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_5min":
                        event = "grjl5r";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_60min":
                        event = "ja0w8y";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_120min":
                        event = "bom87b";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_cdn0":
                        event = "xg0loo";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;
                    case "ip_cdn100":
                        event = "xobx4p";
                        LogUtil.i("LGameSdk", "event值改为：" + event);
                        break;

                }
                // Sends the filtered reportParams, so extra game keys, including "event" itself,
                // are not forwarded.
                AttributionTracker.getInstance().trackEvent(this.context, event, 0.0, reportParams);
            }
        }
    }

    /**
     * The login URL is getLoginUrl() followed by the encoded map. isSwitch is "no" from login and
     * openAccountManager and "yes" from switchAccount, and isBind=y is added only when isManager
     * is true, as openAccountManager passes. The onid here is derived from the game code, while
     * init stores one derived from the site code. The page opens from the init context, not from
     * the activity passed to login.
     */
    public final void openLoginPage(String isSwitch, boolean isManager) {
        Map<String, String> params = new HashMap<>();
        params.put("isIPGame", "y");
        params.put("gameCode", SdkSession.getInstance().getGameCode());
        params.put("language", LySdkApplication.language);
        params.put("onid", DeviceUtil.getOnid(context, SdkSession.getInstance().getGameCode()));
        params.put("os", "android");
        params.put("packageName", SdkSession.getInstance().getPackageName());
        params.put("packageVersion", SdkSession.getInstance().getPackageVersion());
        params.put("siteCode", SdkSession.getInstance().getSiteCode());
        params.put("isSwitch", isSwitch);
        if (isManager){
            params.put("isBind", "y");
        }

        String loginUrl = SdkConfig.getInstance().getLoginUrl() + ParamUtil.encode(params);
        Intent intent = new Intent(context, LoginWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", loginUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Forwards the result unchanged to GameEventLogger and does nothing else.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("LGameSdk", "进入onActivityResult");
        GameEventLogger.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the launching intent. For an ACTION_VIEW intent with a URI, its "callback" query value
     * picks onPaySuccess ("success"), onPayFailed ("failed") or onPayCancel ("cancel"); any other
     * value, or a missing one, does nothing. Each call is skipped when init never stored a
     * callback, and any exception is swallowed.
     */
    public void onCreate(Activity activity) {
        LogUtil.i("LGameSdk", "进入onCreate");
        try {
            Intent intent = activity.getIntent();
            String intentAction = intent.getAction();
            LogUtil.i("LGameSdk", "onCreateLy" + intentAction);
            if (Intent.ACTION_VIEW.equals(intentAction)) {
                Uri data = intent.getData();

                if (data != null) {
                    String callBack = data.getQueryParameter("callback");
                    LogUtil.i("LGameSdk", "callback" + callBack);
                    if (!TextUtils.isEmpty(callBack)) {
                        if (callBack.equals("success")) {
                            LogUtil.i("LGameSdk", "支付成功回调");

                            if (getInstance().getInitCallBack() != null) {
                                getInstance().getInitCallBack().onPaySuccess();
                            }
                        }
                        if (callBack.equals("failed")) {
                            LogUtil.i("LGameSdk", "支付失败回调");

                            if (getInstance().getInitCallBack() != null) {
                                getInstance().getInitCallBack().onPayFailed();
                            }
                        }
                        if (callBack.equals("cancel")) {
                            LogUtil.i("LGameSdk", "支付取消回调");

                            if (getInstance().getInitCallBack() != null) {
                                getInstance().getInitCallBack().onPayCancel();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Registers both the init context and the resumed activity with ActivityTracker on every
     * resume.
     */
    public void onResume(Activity activity) {
        LogUtil.i("LGameSdk", "进入onResume");

        ActivityTracker.getInstance().register(this.context);
        ActivityTracker.getInstance().register(activity);

    }

    /**
     * This, onRestart, onStop, onExit, onStart and onRequestPermissionsResult only log.
     */
    public void onPause() {
        LogUtil.i("LGameSdk", "进入onPause");

    }

    public void onRestart() {
        LogUtil.i("LGameSdk", "进入onRestart");


    }

    public void onStop() {
        LogUtil.i("LGameSdk", "进入onStop");


    }

    public void onExit() {
        LogUtil.i("LGameSdk", "进入onExit");


    }

    public void onStart() {
        LogUtil.i("LGameSdk", "进入onStart");


    }

    /**
     * Unregisters with this.context, the same object init registered with. Setting receiver to
     * null lets a later init register a new one and makes a second onDestroy do nothing.
     */
    public void onDestroy() {
        LogUtil.i("LGameSdk", "进入onDestroy");
        if (receiver != null) {
            this.context.unregisterReceiver(receiver);
            receiver = null;
        }

    }

    /**
     * Same callback-to-pay-result mapping as onCreate, but for an intent delivered to an activity
     * that is already running; a null intent is skipped.
     */
    public void onNewIntent(Intent intent) {
        LogUtil.i("LGameSdk", "进入onNewIntent");
        try {
            if (intent != null) {
                String intentAction = intent.getAction();
                LogUtil.i("LGameSdk", "onNewIntentLy" + intentAction);
                if (Intent.ACTION_VIEW.equals(intentAction)) {
                    Uri data = intent.getData();

                    if (data != null) {
                        String callBack = data.getQueryParameter("callback");
                        LogUtil.i("LGameSdk", "callback" + callBack);
                        if (!TextUtils.isEmpty(callBack)) {
                            if (callBack.equals("success")) {
                                LogUtil.i("LGameSdk", "支付成功回调");

                                if (getInstance().getInitCallBack() != null) {
                                    getInstance().getInitCallBack().onPaySuccess();
                                }
                            }
                            if (callBack.equals("failed")) {
                                LogUtil.i("LGameSdk", "支付失败回调");

                                if (getInstance().getInitCallBack() != null) {
                                    getInstance().getInitCallBack().onPayFailed();
                                }
                            }
                            if (callBack.equals("cancel")) {
                                LogUtil.i("LGameSdk", "支付取消回调");

                                if (getInstance().getInitCallBack() != null) {
                                    getInstance().getInitCallBack().onPayCancel();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void onRequestPermissionsResult() {
        LogUtil.i("LGameSdk", "进入onRequestPermissionsResult");


    }

    /**
     * Refuses with a toast unless the session is logged in; the message text comes from a string
     * resource that ResourceHelper looks up by name. Then it settles the server code, reports game
     * point "50", and opens PayWebActivity with the encoded pay URL plus the original data as
     * JSON.
     */
    public void goToPay(Activity activity, HashMap<String, String> data) {
        LogUtil.i("LGameSdk", "goToPay:" + data.toString());
        //需要登录
        if (!SdkSession.getInstance().isLogin()) {
            ToastUtil.show(activity, context.getResources().getString(ResourceHelper.getResIdFromFileName(context, "string", "yurhfhjre_gnjrjew_qfagqtkrlwa_rzmwcyhls")));
            return;
        }
        // An empty or missing serverId leaves SdkSession's server code as it was, for example the
        // one stored by a role-login report. A non-empty value gets the same "lxsen" prefix rule
        // as reportRoleInfo.
        String serverCode = "";
        if (data.containsKey("serverId")) {
            serverCode = data.get("serverId");
        }
        if (!TextUtils.isEmpty(serverCode)) {

            if (!serverCode.contains("lxsen")) {
                LogUtil.i("LGameSdk", "游戏方传过来的serverId：" + serverCode);
                serverCode = "lxsen" + serverCode;
                LogUtil.i("LGameSdk", "处理后的serverId：" + serverCode);
            }
            SdkSession.getInstance().setServerCode(serverCode);
        }
        reportGamePoint("50");
        // Converting the map to a JSON string keeps the game's exact fields for the payJson extra,
        // and parsing it back gives opt lookups that return null for missing keys instead of
        // throwing.
        String jsonString = new JSONObject(data).toString();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Map<String, Object> params = new HashMap<>();
            params.put("DeviceID", DeviceUtil.getOnid(context, SdkSession.getInstance().getGameCode()));
            params.put("ck", SdkSession.getInstance().getCk());
            params.put("desc", jsonObject.opt("goodsDesc"));
            params.put("gameCode", SdkSession.getInstance().getGameCode());
            params.put("itemCode", jsonObject.opt("itemCode"));
            params.put("language", LySdkApplication.language);
            params.put("os", "android");
            params.put("packageName", SdkSession.getInstance().getPackageName());
            params.put("packageVersion", SdkSession.getInstance().getPackageVersion());
            params.put("passport", SdkSession.getInstance().getPassport());
            params.put("roleLevel", jsonObject.opt("roleLevel"));
            params.put("roleid", jsonObject.opt("roleId"));
            params.put("serverCode", SdkSession.getInstance().getServerCode());
            params.put("siteCode", SdkSession.getInstance().getSiteCode());
            // ck and t come from the logged-in session, so the full payUrl carries login
            // credentials.
            params.put("t", SdkSession.getInstance().getT());
            params.put("tokenParams", jsonObject.opt("param"));
            String payUrl = SdkConfig.getInstance().payUrl + ParamUtil.encode(params);
            // 只记录地址本身，参数中带有登录凭证
            LogUtil.i("LGameSdk", "goToPayUrl:" + SdkConfig.getInstance().payUrl);

            Intent intent = new Intent(activity, PayWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", payUrl);
            bundle.putString("payJson", jsonString);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (JSONException e) {
            LogUtil.i("LGameSdk", "goToPay错误" + e.getMessage());
            // A JSON failure is logged and then rethrown unchecked, so it reaches the game's call
            // site instead of being swallowed.
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a purchase from a JSON string in two requests: item details from itemInfoUrl, then
     * the pay mode from queryPayStatus, then BillingManager. A failure at any step ends in a toast
     * and no purchase. String.valueOf(opt(...)) turns a missing roleId or param into the text
     * "null".
     */
    public void goToPayByJson(String data) {
        try {
            //将字符串转换成json对象
            JSONObject jsonObject = new JSONObject(data);
            String roleId = String.valueOf(jsonObject.opt("roleId"));
            String param = String.valueOf(jsonObject.opt("param"));
            Map<String, Object> params = new HashMap<>();
            params.put("gameCode", SdkSession.getInstance().getGameCode());
            params.put("itemCode", jsonObject.opt("itemCode"));
            params.put("language", LySdkApplication.language);
            params.put("os", "android");
            params.put("packageName", SdkSession.getInstance().getPackageName());
            LogUtil.i("LGameSdk","goToPay;+"+params.toString());

            HttpClient.get(SdkConfig.getInstance().itemInfoUrl + ParamUtil.encode(params), "", 1000, new PayCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        // getString throws if any of these five fields is missing, which ends in
                        // the toast below; lpoint and coinname are read but not passed on.
                        String itemCode = json.getString("itemCode");
                        String lpoint = json.getString("lpoint");
                        String amount = json.getString("amount");
                        String currency = json.getString("currency");
                        String coinname = json.getString("coinname");
                        // The item code, amount and currency come from the server reply, while
                        // roleId and param come from the game's JSON.
                        queryPayStatus(itemCode, amount, currency, roleId, param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(context,e.getMessage());
                    }

                }

                @Override
                public void onFailure(int code, String error) {
                    ToastUtil.show(context,"code:"+code+",msg:"+error);
                }
            });
        } catch (Exception e) {
            ToastUtil.show(context,e.getMessage());
        }
    }

    /**
     * Asks payChangeUrl how to pay, using the session's game, passport and package data, then
     * calls showPayResultDialog with either the server's settings or this app's defaults.
     */
    public final void queryPayStatus(String itemCode, String amount, String currency, String roleId, String param) {
        try {
            Map<String, String> params = new HashMap<>();

            params.put("gameCode", SdkSession.getInstance().getGameCode());

            params.put("passport", SdkSession.getInstance().getPassport());

            params.put("language", LySdkApplication.language);

            params.put("packageVersion", SdkSession.getInstance().getPackageVersion());

            params.put("packageName", SdkSession.getInstance().getPackageName());
            LogUtil.i("LGameSdk","payChange;+"+params.toString());

            HttpClient.get(SdkConfig.getInstance().payChangeUrl + ParamUtil.encode(params), "", 1000, new PayCallback() {
                @Override
                public void onSuccess(String data) {

                    try {
                         JSONObject json = new JSONObject(data);
                        // All five fields sit inside the "bmap" object and are read with get
                        // methods, so one missing field throws, skips both branches below and
                        // shows the exception message instead.
                        int code = json
                                .getJSONObject("bmap")
                                .getInt("code");
                        int status = json
                                .getJSONObject("bmap")
                                .getInt("status");
                        String packageName = json
                                .getJSONObject("bmap")
                                .getString("packageName");
                        String dialogContent = json
                                .getJSONObject("bmap")
                                .getString("dialogContent");
                        String url = json
                                .getJSONObject("bmap")
                                .getString("url");

                        // With code 1 the server's packageName, dialogContent, url and status are
                        // used with payMode 1; with any other code this app's own package name is
                        // used with payMode 0, empty message and url, and payType 0.
                        if (code==1){
                            showPayResultDialog(itemCode,
                                    amount,
                                    currency,
                                    roleId,
                                    param,
                                    packageName,
                                    1,
                                    dialogContent,
                                    url,
                                    status);
                        }else{
                            showPayResultDialog(itemCode,
                                    amount,
                                    currency,
                                    roleId,
                                    param,
                                    SdkSession.getInstance().getPackageName(),
                                    0,
                                    "",
                                    "", 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(context,e.getMessage());
                    }

                }

                @Override
                public void onFailure(int code, String error) {
                    ToastUtil.show(context,"code:"+code+",msg:"+error);
                }
            });
        } catch (Exception e) {
            ToastUtil.show(context,e.getMessage());
        }
    }

    /**
     * Starts the purchase right away by wrapping the arguments in PurchaseRequestCallback for
     * BillingManager. Note that appPackage moves ahead of roleId and param in that constructor, so
     * the order here and there differs.
     */
    public final void showPayResultDialog(String itemCode, String amount, String currency, String roleId, String param, String appPackage, int payMode, String message, String url, int payType) {

        BillingManager.getInstance().purchase(new PurchaseRequestCallback(this,
                itemCode,
                amount,
                currency,
                appPackage,
                roleId,
                param,
                payMode, message, url,
                payType));

    }

    /**
     * Builds an explicit ACTION_MAIN intent for the given package and class.
     * FLAG_ACTIVITY_NEW_TASK lets it be started from a non-activity context and puts the target in
     * its own task.
     */
    public final Intent createLaunchIntent(String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(packageName, className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Opens the customer-service page in WebPageActivity. serverCode gets the same "lxsen" rule as
     * reportRoleInfo, so a missing key becomes just "lxsen", and a missing roleId is sent as an
     * empty string.
     */
    public void openCustomerService(Activity activity, HashMap<String, String> params) {
        LogUtil.i("LGameSdk", "调用客诉链接");
        String serverCode = "";
        if (params.containsKey("serverCode")) {
            serverCode = params.get("serverCode");
        }

        if (!serverCode.contains("lxsen")) {
            LogUtil.i("LGameSdk", "游戏方传过来的serverCode：" + serverCode);
            serverCode = "lxsen" + serverCode;
            LogUtil.i("LGameSdk", "处理后的serverCode：" + serverCode);
        }

        String roleId = "";
        if (params.containsKey("roleId")) {
            roleId = params.get("roleId");
        }
        Map<String, String> cusParams = new HashMap<>();
        cusParams.put("gameCode", SdkSession.getInstance().getGameCode());
        cusParams.put("serverCode", serverCode);
        cusParams.put("passport", SdkSession.getInstance().getPassport());
        cusParams.put("roleid", roleId);
        cusParams.put("packageName", SdkSession.getInstance().getPackageName());
        cusParams.put("os", "android");
        cusParams.put("language", LySdkApplication.language);

        DeviceUtil.initDevice();
        // Brand and model are joined with one space, the same format init stores as deviceInfo.
        cusParams.put("device_information", Build.BRAND + " " + Build.MODEL);

        cusParams.put("device_version", Build.VERSION.RELEASE);

        String gotoUrl = SdkConfig.getInstance().csUrl + ParamUtil.encode(cusParams);
        // The logged URL includes the passport and the role id.
        LogUtil.i("LGameSdk", "goOpenCs:" + gotoUrl);
        Intent intent = new Intent(activity, WebPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", gotoUrl);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    /**
     * Reports game point "3" and opens the login page in bind mode, isBind=y. Unlike login, it
     * does not check whether init has completed.
     */
    public void openAccountManager() {
        LogUtil.i("LGameSdk", "进入账号管理");
        reportGamePoint("3");
        openLoginPage("no", true);
    }


    /**
     * Opens communityUrl as it is, with no session parameters added.
     */
    public void openCommunity(Activity activity) {
        String gotoUrl = SdkConfig.getInstance().communityUrl;
        LogUtil.i("LGameSdk", "goOpenCommunity:" + gotoUrl);
        Intent intent = new Intent(activity, WebPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", gotoUrl);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * Decides how init ends from the init reply's "isBData" object; a missing object or malformed
     * JSON reports onInitFailed. When isB is false, init completes at once. When isB is true, a
     * popup with size-18 text and no title shows content, buttonA and buttonB. In both popups
     * buttonA opens url through ACTION_VIEW and does not complete init.
     */
    public final void showBDialog(String data) {
        try {
            //将字符串转换成json对象
            JSONObject jsonObject = new JSONObject(data);
            JSONObject dataObject = jsonObject.getJSONObject("isBData");
            boolean isB = dataObject.optBoolean("isB");
            if (isB) {
                boolean isGoTo = dataObject.optBoolean("isGoTo");
                // In this branch no button completes init: buttonB ends the process through
                // System.exit(0), and buttonA only opens the URL.
                if (isGoTo){
                    String content = dataObject.optString("content");
                    String buttonA = dataObject.optString("buttonA");
                    String buttonB = dataObject.optString("buttonB");
                    String url = dataObject.optString("url");
                    PopUpDialog.Builder builder = new PopUpDialog.Builder(this.context);
                    builder.setMessage(content, 18);
                    builder.setTitle(null, 0);
                    builder.setNegativeButton(buttonB, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //选择“取消”则关闭游戏
                            System.exit(0);

                        }
                    });
                    builder.setPositiveButton(buttonA, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            LGameSdkManager.this.context.startActivity(intent);

                        }
                    });
                    builder.create();
                }else {
                    //显示弹窗
                    String content = dataObject.optString("content");
                    String buttonA = dataObject.optString("buttonA");
                    String buttonB = dataObject.optString("buttonB");
                    String url = dataObject.optString("url");
                    PopUpDialog.Builder builder = new PopUpDialog.Builder(this.context);
                    builder.setMessage(content, 18);
                    builder.setTitle(null, 0);
                    // Cancelling completes init here. The check that follows right after setting
                    // the flag is true, so this path reports onInitSuccess.
                    builder.setNegativeButton(buttonB, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //选择“取消”则继续完成初始化
                            SdkSession.getInstance().setInitialized(true);
                            if (SdkSession.getInstance().isInitialized()) {
                                getInitCallBack().onInitSuccess();
                                LogUtil.i("LGameSdk", "初始化完成");
                            } else {
                                getInitCallBack().onInitFailed();
                                LogUtil.i("LGameSdk", "初始化失败");
                            }
                        }
                    });
                    builder.setPositiveButton(buttonA, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            LGameSdkManager.this.context.startActivity(intent);

                        }
                    });
                    builder.create();
                }

            } else {
                //不显示弹窗，直接完成初始化
                SdkSession.getInstance().setInitialized(true);
                if (SdkSession.getInstance().isInitialized()) {
                    initCallBack.onInitSuccess();
                    LogUtil.i("LGameSdk", "初始化完成");
                } else {
                    initCallBack.onInitFailed();
                    LogUtil.i("LGameSdk", "初始化失败");
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Also reached when the earlier parse in init failed, since both parse the same data.
            initCallBack.onInitFailed();
            LogUtil.i("LGameSdk", "初始化失败");
        }
    }


    /**
     * Sends the "v2mndl" tracker event with the point code and stored onid. In this class the
     * codes are "1" for login, "5" for switch, "3" for account manager and "50" for pay. Any
     * exception is swallowed, so reporting never interrupts the caller.
     */
    public void reportGamePoint(String gamePoint) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gamePoint", gamePoint);
            params.put("onid", SdkSession.getInstance().getOnid());
            AttributionTracker.getInstance().trackEvent(context, "v2mndl", 0.0, params);
        } catch (Exception e) {

        }
    }

    /**
     * Uses the same event token as reportGamePoint but adds the four login values; errors are
     * swallowed.
     */
    public void reportLoginInfo(String gamePoint, String sitecodeLogin, String passportLogin, String tLogin, String ckLogin) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gamePoint", gamePoint);
            params.put("sitecodeLogin", sitecodeLogin);
            params.put("passportLogin", passportLogin);
            params.put("tLogin", tLogin);
            params.put("ckLogin", ckLogin);
            params.put("onid", SdkSession.getInstance().getOnid());
            AttributionTracker.getInstance().trackEvent(context, "v2mndl", 0.0, params);
        } catch (Exception e) {

        }
    }

    /**
     * Same login values as reportLoginInfo but with no gamePoint, sent under the separate "d5hicp"
     * token.
     */
    public void reportSiteLogin(String sitecodeLogin, String passportLogin, String tLogin, String ckLogin) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("sitecodeLogin", sitecodeLogin);
            params.put("passportLogin", passportLogin);
            params.put("tLogin", tLogin);
            params.put("ckLogin", ckLogin);
            params.put("onid", SdkSession.getInstance().getOnid());
            AttributionTracker.getInstance().trackEvent(context, "d5hicp", 0.0, params);
        } catch (Exception e) {

        }
    }

    /**
     * Reports a role event to roleLoginUrl with type "create" or "login" as reportRoleInfo passes
     * it. A missing roleId is sent as an empty string, the full URL, passport included, is logged,
     * and HttpClient.send gets no callback, so only exceptions thrown here are seen and logged.
     */
    public void reportRoleAndLogin(HashMap<String, String> params, String serverCode, String type) {
        try {
            LogUtil.i("LGameSdk", "goRoleAndLogin上报：" + type);
            Map<String, String> urlParams = new HashMap<>();
            urlParams.put("type", type);
            urlParams.put("os", "android");
            urlParams.put("language", LySdkApplication.language);
            urlParams.put("gameCode", SdkSession.getInstance().getGameCode());
            urlParams.put("packageName", SdkSession.getInstance().getPackageName());

            if (params.containsKey("roleId")) {
                urlParams.put("roleid", params.get("roleId"));
            } else {
                urlParams.put("roleid", "");
            }

            urlParams.put("serverCode", serverCode);

            urlParams.put("onid", SdkSession.getInstance().getOnid());
            urlParams.put("passport", SdkSession.getInstance().getPassport());


            String roleLoginUrl = SdkConfig.getInstance().roleLoginUrl + ParamUtil.encode(urlParams);
            LogUtil.i("LGameSdk", "goRoleAndLogin:" + roleLoginUrl);
            HttpClient.send(roleLoginUrl, "");
        } catch (Exception e) {
            LogUtil.i("LGameSdk", "goRoleAndLogin错误" + e.getMessage());
        }
    }


}
