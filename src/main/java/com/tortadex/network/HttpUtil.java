/*
 * Performs a blocking HTTP GET. fetchContent appends the Bundle entries to the URL as a query
 * string, opens a connection with headers that turn off caching, and reads the whole body into one
 * string. The streams are closed in a finally block whether the request succeeds or throws.
 */
package com.tortadex.network;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public final class HttpUtil {

    public static String get(String url, Bundle params) throws IOException {
        return fetchContent(url, params);
    }

    private static String fetchContent(String url, Bundle params)
            throws IOException {
        HttpURLConnection conn = null;
        InputStream is = null;
        BufferedReader reader = null;

        try {
            StringBuffer sb = new StringBuffer();
            sb.append(url);

            // 拼装请求参数
            Iterator<String> keys = params.keySet().iterator();
            // The '?' is added only when there is at least one key, so an empty Bundle leaves the
            // URL unchanged. Keys go in as they are, while values are percent-encoded: url "base"
            // with q = "a b" gives "base?q=a%20b".
            if (keys.hasNext()) {
                sb.append("?");
            }
            while (keys.hasNext()) {
                String key = keys.next();
                sb.append( key);
                sb.append("=");
                String value = params.getString(key);
                // A key whose getString result is null still appears, as "key=".
                if (value != null) {
                    sb.append(UrlEncoder.encode(value));
                }
                if (keys.hasNext()) {
                    sb.append("&");
                }
            }

            URL urlObj = new URL(sb.toString());
            conn = (HttpURLConnection) urlObj.openConnection();
            // Connecting and reading each wait up to 60 seconds before throwing.
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            conn.addRequestProperty("Pragma", "no-cache");

            conn.setRequestMethod("GET");
            conn.connect();

            // 开始读取数据
            String resp = null;
            is = conn.getInputStream();
            if (null != is) {
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line = null;
                StringBuffer stringBuffer = new StringBuffer();
                // readLine strips line terminators, so a multi-line body comes back joined with no
                // separators.
                while ((line = reader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                resp = stringBuffer.toString();
            } else {
                resp = "";
            }
            return resp;
        } finally {
            IoUtils.close(is);
            IoUtils.close(reader);
        }
    }
}
