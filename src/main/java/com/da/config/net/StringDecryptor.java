/*
 * Decodes a byte blob in which the first 24 bytes carry a key and the remaining bytes carry the
 * ciphertext, each byte stored bitwise-inverted. The key bytes are inverted back, reversed as a
 * string and Base64-decoded to give the passphrase for AesCipher. AesCipher then decrypts the
 * remaining bytes, read as Base64 text. A decrypt failure returns null.
 */
package com.da.config.net;

import android.util.Base64;

@Deprecated
public final class StringDecryptor {

    public static String decode(byte[] data) {
        // 开头24的变量对应~
        byte[] keyBytes = new byte[24];

        int i;
        for (i = 0; i < keyBytes.length; ++i) {
            keyBytes[i] = (byte) (~data[i]);
        }

        // Input shorter than 24 bytes has already failed in the loop above with
        // ArrayIndexOutOfBoundsException, outside the try.
        byte[] payloadBytes = new byte[data.length - 24];

        // 除开头其他对应~（index += 24）
        for (i = 0; i < payloadBytes.length; ++i) {
            if (i + 24 >= data.length) {
                break;
            }
            payloadBytes[i] = (byte) (~data[i + 24]);
        }

        // keyBytes（前24byte对应~）
        // payloadBytes（除开头前24byte）
        String decrypted = new String(payloadBytes);
        String keyBase64 = (new StringBuffer(new String(keyBytes))).reverse().toString();
        String keyString = new String(Base64.decode(keyBase64, Base64.DEFAULT));
        try {
            decrypted = (new AesCipher(keyString)).decrypt(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            decrypted = null;
        }

        return decrypted;
    }
}
