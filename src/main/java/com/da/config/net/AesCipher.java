package com.da.config.net;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts Base64 AES-CBC text with a 256-bit key taken from the SHA-256 hash of a passphrase. The
 * passphrase is either built in or passed to the constructor. Both constructors set up the cipher
 * the same way. decrypt re-initialises the one shared Cipher on every call, so an instance must
 * not be used by two threads at once.
 */
public final class AesCipher {

    private final Cipher cipher;
    private final SecretKeySpec keySpec;
    private AlgorithmParameterSpec ivSpec;

    public AesCipher() throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException {
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update("U1MjU1M0FDOUZlQzxb".getBytes("UTF-8"));
        final byte[] key = new byte[32];
        // SHA-256 gives exactly 32 bytes, so the copy takes the whole digest as an AES-256 key.
        System.arraycopy(digest.digest(), 0, key, 0, key.length);
        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        keySpec = new SecretKeySpec(key, "AES");
        ivSpec = defaultIv();
    }

    public AesCipher(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException {
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(key.getBytes("UTF-8"));
        final byte[] keyBytes = new byte[32];
        System.arraycopy(digest.digest(), 0, keyBytes, 0, keyBytes.length);
        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        keySpec = new SecretKeySpec(keyBytes, "AES");
        ivSpec = defaultIv();
    }

    private static AlgorithmParameterSpec defaultIv() {
        // The IV is one AES block long and is built once per instance, then reused by every
        // decrypt call.
        return new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    public String decrypt(String cipherText) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Initialising on every call resets the CBC state, so each decrypt is independent of the
        // ones before it.
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        // The input is Base64 of the raw ciphertext. A wrong key or damaged input usually fails in
        // doFinal with BadPaddingException. The plaintext is read as UTF-8.
        byte[] cipherText2 = Base64.decode(cipherText, Base64.DEFAULT);
        byte[] plainText = cipher.doFinal(cipherText2);
        return new String(plainText, "UTF-8");
    }
}
