/*
 * Sends each backend call as a form-encoded POST and returns the response body as a string, or ""
 * on any non-200 status or exception, so callers treat "" as failure. Before connecting, serverUrl
 * may swap the scheme and host for the missy.server system property, and encodeUnsafe then runs on
 * the result.
 */
package com.velnetra.missy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpConnectionService {

    public String sendRequest(String requestURL, HashMap<String, String> postDataParams) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(encodeUnsafe(serverUrl(requestURL))).openConnection();
            // Connect and read each give up after 15 seconds; a timeout surfaces as an exception
            // and therefore as "".
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            OutputStream os = conn.getOutputStream();
            os.write(getPostDataString(postDataParams).getBytes("UTF-8"));
            os.close();

            // Any status other than 200, including other 2xx codes, yields "" without reading the
            // body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                result.write(buffer, 0, n);
            }
            is.close();
            // The body is gathered as raw bytes and decoded once as UTF-8, so multi-byte
            // characters split across 4096-byte reads stay intact.
            return result.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * With the property unset or empty, or with no "://" in the URL, the URL is returned
     * unchanged. Otherwise everything from the first '/' or '?' after the host onward is appended
     * to the property, replacing scheme and host; a URL with neither character gives just the
     * property.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("missy.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && url.charAt(end) != '/' && url.charAt(end) != '?') {
            end++;
        }
        return server + url.substring(end);
    }

    // Android'in HTTP katmani gibi: bosluk ve ASCII disi karakterleri UTF-8 olarak kodlar
    private static String encodeUnsafe(String url) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Bytes at or below 0x20 and at or above 0x7f become %XX, while '%', '&' and '=' pass
        // through, so callers' query strings and already-encoded parts keep their meaning. For
        // example "ş" is bytes C5 9F and becomes "%C5%9F".
        for (byte b : url.getBytes("UTF-8")) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f) {
                sb.append(String.format("%%%02X", c));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    /**
     * Entries are joined with '&' in HashMap iteration order, which is unspecified, and URLEncoder
     * turns spaces into '+'. A null key or value throws here, and sendRequest then returns "".
     */
    private String getPostDataString(HashMap<String, String> params) throws Exception {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
