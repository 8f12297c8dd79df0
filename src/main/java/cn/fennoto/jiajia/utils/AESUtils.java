/*
 * Encrypts and decrypts strings with AES under one fixed key. encode and decode are inverses, so
 * decode(encode(s)) gives back s. Each call builds its own Cipher, so the two methods share no
 * mutable state beyond the constants.
 */
package cn.fennoto.jiajia.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密。密码等敏感字段发送前用 encode 加密，服务器返回的加密数据用 decode 解密。
 * AES/ECB/PKCS5Padding，固定 16 字节密钥，密文以 Base64（不换行）文本传输。
 */
public class AESUtils {

    /**
     * AES accepts only keys of 16, 24 or 32 bytes, so a UTF-8 byte count other than these makes
     * cipher.init throw.
     */
    private static final String KEY = "jiajia@fennoto16";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 加密：UTF-8 明文 -> Base64 密文。null 原样返回。
     */
    public static String encode(String content) {
        if (content == null) {
            return null;
        }
        try {
            // A Cipher holds state between init and doFinal, which is why each call makes a new
            // one instead of sharing one.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(content.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Every checked crypto failure becomes an unchecked IllegalStateException with the
            // original cause attached.
            throw new IllegalStateException("AES encode failed", e);
        }
    }

    /**
     * 解密：Base64 密文 -> UTF-8 明文。null 原样返回。
     */
    public static String decode(String content) {
        if (content == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
            // Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
            // That exception is caught below and rethrown as IllegalStateException.
            byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(decrypted, UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("AES decode failed", e);
        }
    }
}
