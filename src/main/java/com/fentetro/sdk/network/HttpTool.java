/*
 * Performs a blocking HTTP GET. Query parameters are URL-encoded and appended to the address. The
 * response body is read fully into memory and decoded as UTF-8. Any exception, including a status
 * that makes getInputStream throw, prints its stack trace and yields null. Once a connection has
 * been opened, finally always disconnects it.
 */
package com.fentetro.sdk.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 简单的 HTTP GET，返回应答正文；出错时返回 null。
 */
public class HttpTool {

    public static String doGet(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder sb = new StringBuilder(url);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // The '?' is used only while the address has no '?' yet. An address ending
                    // "/p" with {a=1, b=2} becomes "/p?a=1&b=2", and one already holding "?x=0"
                    // gets "&a=1&b=2". A null value makes encode throw, so the whole call returns
                    // null.
                    sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
            // Both timeouts are ten seconds, and exceeding either throws into the catch, which
            // returns null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
