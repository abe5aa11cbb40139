/*
 * Percent-encodes a string as UTF-8, then rewrites Java's form encoding into RFC 3986 style: a
 * space becomes %20, '*' becomes %2A and '~' stays literal.
 */
package com.tortadex.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlEncoder {
    public static String encode(String input) {

        String resultStr = null;
        try {
            resultStr = URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException unsupport) {
            // DO nothing.
        }
        // This method will deal with the scenario when
        // + has special meaning.
        StringBuffer result = new StringBuffer(resultStr.length());
        for (int i = 0; i < resultStr.length(); ++i) {
            char charAt = resultStr.charAt(i);
            // URLEncoder turns a literal '+' into %2B, so any '+' here came from a space; "a b*~"
            // encodes to "a+b*%7E" and comes out as "a%20b%2A~".
            if (charAt == '+') {
                result.append("%20");
            } else if (charAt == '*') {
                result.append("%2A");
            } else if (charAt == '%' && i + 1 < resultStr.length()
                    && resultStr.charAt(i + 1) == '7' && resultStr.charAt(i + 2) == 'E') {
                result.append('~');
                i += 2;
            } else {
                result.append(charAt);
            }
        }
        return result.toString();
    }
}
