/*
 * Builds request URLs by prefixing paths with the server URL from XJApiManager. GET parameters are
 * added either as an encoded query string or as raw path text.
 */
package cc.lormerel.lib.http.utils;

import cc.lormerel.lib.http.XJApiManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlUtils {

    /**
     * Post 组装Url
     */
    public static String assemblePostUrl(String url) {
        return XJApiManager.getServerUrl() + url;
    }

    /**
     * Get 组装getUrl
     */
    public static String assembleGetUrl(String url, Map<String, Object> params) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(XJApiManager.getServerUrl()).append(url);
        // With {"page":1,"q":"a b"} this gives "?page=1&q=a+b". Order follows the map's iteration,
        // and keys are added without encoding.
        if (params != null && !params.isEmpty()) {
            stringBuilder.append("?");
            for (String key : params.keySet()) {
                stringBuilder.append(key).append("=").append(encodeValue(params.get(key))).append("&");
            }
            // Removes the "&" left after the last pair.
            stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    private static String encodeValue(Object value) {
        try {
            // String.valueOf turns a null value into the text "null". UTF-8 is always supported,
            // so the catch only rethrows as unchecked.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 这种 不适合多个参数的情况下
     */
    public static String assembleGetUrl2(String url, Map<String, Object> params) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(XJApiManager.getServerUrl()).append(url);
        if (params != null && !params.isEmpty()) {
            // Keys are dropped and values are joined with no separator: {"id":42} gives "/42".
            stringBuilder.append("/");
            for (String key : params.keySet()) {
                stringBuilder.append(params.get(key));
            }
        }
        return stringBuilder.toString();
    }
}
