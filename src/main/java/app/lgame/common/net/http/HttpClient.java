/*
 * post, get and send all go through request. It starts a new thread for each call, does the
 * blocking exchange there, and passes the status and text to deliver. deliver posts them to a
 * main-looper Handler, so callbacks may touch views. A null callback, which send always passes,
 * drops the reply.
 */
package app.lgame.common.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.lgame.common.net.callback.PayCallback;

/**
 * Runs each request on a background thread with HttpURLConnection and hands the reply to the
 * callback on the main looper: status 200 gives onSuccess(body), another status
 * onFailure(status, body), an IOException onFailure(-1, message). Timeouts are in seconds.
 */
public class HttpClient {

    public static void post(String url, String body, int timeout, PayCallback callback) {
        request("POST", url, body, timeout, callback);
    }

    public static void get(String url, String body, int timeout, PayCallback callback) {
        request("GET", url, body, timeout, callback);
    }

    /**
     * Sends a report whose reply nobody reads.
     */
    public static void send(String url, String body) {
        // The timeout is 9 seconds. Because the callback is null, deliver returns before posting
        // anything.
        request("POST", url, body, 9, null);
    }

    private static void request(final String method, final String url, final String body, final int timeout, final PayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both the try and the catch assign code and text, so deliver always gets a
                // result.
                int code;
                String text;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    // The timeout is converted from seconds to milliseconds, for example 9 becomes
                    // 9000, and the same value bounds both the connect and the read.
                    connection.setConnectTimeout(timeout * 1000);
                    connection.setReadTimeout(timeout * 1000);
                    // Only POST writes the body. A GET ignores its body argument, so its
                    // parameters must already be in the url.
                    if ("POST".equals(method)) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    code = connection.getResponseCode();
                    // A status of 400 or more carries its body on the error stream. For example, a
                    // 404 yields the text "unknown item nope". getErrorStream can return null, and
                    // read turns that into "".
                    text = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                    connection.disconnect();
                } catch (IOException e) {
                    code = -1;
                    text = e.getMessage();
                }
                deliver(callback, code, text);
            }
        }).start();
    }

    private static void deliver(final PayCallback callback, final int code, final String text) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only exactly 200 counts as success. A 201 is read from the input stream but
                // still goes to onFailure.
                if (code == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure(code, text);
                }
            }
        });
    }

    /**
     * Reads the stream in 4096-byte chunks and decodes all the bytes as UTF-8 only once at the
     * end. A multi-byte character split across two chunks therefore still decodes correctly.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
