package com.da.config.net;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Builds a request URL from a base address and query parameters.
 */
final class UrlBuilder {
    /**
     * Appends each bundle entry as an encoded "key=value" pair, after "?" or "&" as the url already
     * has a query or not; a null bundle leaves the url as it is.
     */
    static URL build(String url, Bundle bundle) throws MalformedURLException {
        StringBuilder sb = new StringBuilder(url);
        if (bundle != null && !bundle.isEmpty()) {
            // A url that already has a query continues it. "a?x=1" with y=2 gives "a?x=1&y=2".
            char separator = url.indexOf('?') >= 0 ? '&' : '?';
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Values are sent as their String.valueOf text. A null value sends "key=" with
                // nothing after it.
                sb.append(separator).append(encode(key)).append('=').append(value == null ? "" : encode(String.valueOf(value)));
                separator = '&';
            }
        }
        return new URL(sb.toString());
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this unencoded return is only a formal fallback.
            return s;
        }
    }
}
