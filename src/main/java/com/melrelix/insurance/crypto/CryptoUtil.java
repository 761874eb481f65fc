package com.melrelix.insurance.crypto;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts preference values at rest: AES with a key derived from the given key text, as Base64.
 * A value that is not such a text (one stored before encryption) decrypts to itself.
 */
public class CryptoUtil {
    private static Cipher cipher(String key, int mode) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"));
        return cipher;
    }

    public static String encrypt(String key, String s) {
        try {
            return Base64.encodeToString(cipher(key, Cipher.ENCRYPT_MODE).doFinal(s.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String key, String s) {
        try {
            return new String(cipher(key, Cipher.DECRYPT_MODE).doFinal(Base64.decode(s, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
