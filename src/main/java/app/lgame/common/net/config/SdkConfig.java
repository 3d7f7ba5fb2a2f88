/*
 * Keeps one shared set of endpoint strings that stay null until setServerUrl runs.
 * LySdkApplication fills them at start-up, and the tests fill them again for each local server.
 */
package app.lgame.common.net.config;

/**
 * The platform's addresses, all built from one server address (the manifest's meta-data
 * lgame.serverUrl). Each ends in '?', since callers append the encoded parameters straight after.
 */
public class SdkConfig {
    public static boolean testMode;
    public static SdkConfig instance;

    public String initUrl;
    public String payUrl;
    public String itemInfoUrl;
    public String payChangeUrl;
    public String csUrl;
    public String communityUrl;
    public String roleLoginUrl;
    public String sessionUrl;
    private String loginUrl;

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static SdkConfig getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    public void setServerUrl(String serverUrl) {
        initUrl = serverUrl + "/init?";
        payUrl = serverUrl + "/pay?";
        itemInfoUrl = serverUrl + "/itemInfo?";
        payChangeUrl = serverUrl + "/payChange?";
        csUrl = serverUrl + "/cs?";
        communityUrl = serverUrl + "/community?";
        roleLoginUrl = serverUrl + "/roleLogin?";
        sessionUrl = serverUrl + "/session?";
        loginUrl = serverUrl + "/login?";
    }

    /**
     * loginUrl is private, so this getter is the only way to read it.
     */
    public String getLoginUrl() {
        return loginUrl;
    }
}
