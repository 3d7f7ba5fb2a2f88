/*
 * One lazily created holder of plain fields with getters and setters. It does no checking and no
 * saving, so its values last only while this instance does. The setters only store values; nothing
 * here derives one field from another. Context, width, height, the device fields, openFBButton,
 * excTime and protoUrl have setters but no getter in this class.
 */
package app.lgame.sdk.model;

import android.content.Context;

/**
 * The device, game and login values of this run, filled by init, the application and the login
 * result, and read by the requests that follow.
 */
public class SdkSession {
    /**
     * Public and writable: SdkTestBase sets it to null after each test, so the next getInstance
     * builds an empty session.
     */
    public static SdkSession instance;

    private Context context;
    private int width;
    private int height;
    private String deviceId;
    private String imei;
    private String deviceInfo;
    private String deviceVersion;
    private String mac;
    private String packageName;
    private String packageVersion;
    /**
     * Set from the manifest meta-data by LySdkApplication, and sent together with passport in
     * BillingManager's session request.
     */
    private String gameCode;
    /**
     * Filled during init; InitTest expects "demo" after launch. The siteCode that arrives in the
     * login broadcast is passed on for reporting but is not stored here.
     */
    private String siteCode;
    private String serverCode;
    /**
     * passport, t and ck stay null until SdkBroadcastReceiver stores the login result.
     */
    private String passport;
    private String onid;
    private String t;
    private String ck;
    private int openFBButton;
    private long excTime;
    private String protoUrl;
    /**
     * Both flags start false. InitTest checks that initialized is true after a successful init.
     */
    private boolean initialized;
    /**
     * SdkBroadcastReceiver sets this to true on login; nothing in this class sets it back.
     */
    private boolean login;

    /**
     * Uses the same double-checked creation as SdkConfig, so every caller shares one session.
     */
    public static SdkSession getInstance() {
        if (instance == null) {
            synchronized (SdkSession.class) {
                if (instance == null) {
                    instance = new SdkSession();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getOnid() {
        return onid;
    }

    public void setOnid(String onid) {
        this.onid = onid;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getCk() {
        return ck;
    }

    public void setCk(String ck) {
        this.ck = ck;
    }

    public void setOpenFBButton(int openFBButton) {
        this.openFBButton = openFBButton;
    }

    public void setExcTime(long excTime) {
        this.excTime = excTime;
    }

    public void setProtoUrl(String protoUrl) {
        this.protoUrl = protoUrl;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
