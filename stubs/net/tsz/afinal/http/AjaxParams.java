/*
 * Stand-in for afinal's AjaxParams: the form fields of a request, written URL-encoded.
 */
package net.tsz.afinal.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    /**
     * This stub stores a null key or value, and a null later makes toString fail inside
     * URLEncoder.encode, whereas afinal's put skips the pair when either is null.
     */
    public void put(String key, String value) {
        mParams.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
