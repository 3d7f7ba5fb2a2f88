package app.lgame.common.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The device's ids and screen, read from the platform.
 */
public class DeviceUtil {

    public static WindowManager getDisplay(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Empty where the platform withholds it from apps.
     */
    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Empty where the platform withholds it from apps.
     */
    public static String getMac(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager.getConnectionInfo().getMacAddress();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Nothing to prepare: the callers read the brand and version from Build themselves.
     */
    public static void initDevice() {
    }

    /**
     * A stable id of this device for one game code: the MD5 of ANDROID_ID and the code, in hex.
     */
    public static String getOnid(Context context, String code) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((getDeviceId(context) + code).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
