package com.britetia.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the values that the app sends encrypted (passwords, pay amounts) and of the
 * user id in share links. The server's key is not part of this code; KEY stands in for it, and
 * the server stand-in does not decrypt.
 */
public class EncryptUtil {

    private static final String KEY = "britetiaAppKey16";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static byte[] encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
            return cipher.doFinal(content.getBytes(UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /** The content AES-encrypted, as Base64 text on one line. */
    public static String aesEncrypt(String content) {
        return Base64.encodeToString(encrypt(content), Base64.NO_WRAP);
    }

    /**
     * The same encryption for a share link: URL-safe Base64 on one line, so the value can stand
     * in a URL as it is. Equal input gives equal output, so values can be compared encrypted.
     */
    public static String aesEncryptFx(String content) {
        return Base64.encodeToString(encrypt(content), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
