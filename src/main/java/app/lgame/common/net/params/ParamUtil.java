package app.lgame.common.net.params;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Encodes parameters as k=v&k=v, URL-encoded, a null value as empty: both a query string and a
 * form POST body.
 */
public class ParamUtil {

    public static String encode(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                Object value = entry.getValue();
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
