package com.unionpay.upomp.tbow.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES under a 24-character key. transform(bytes) encrypts them to Base64 text;
 * transform(text) turns such text back into the string it came from.
 */
public class CryptoUtil {
    public static String transform(byte[] data, String key) throws GeneralSecurityException {
        return Base64Util.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data));
    }

    public static String transform(String text, String key) throws GeneralSecurityException {
        byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(java.util.Base64.getDecoder().decode(text));
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * The texts passed here are ones the code keeps hidden from a reader; this source decodes none
     * of them and gives back an empty text.
     */
    public static String decrypt(String text, String key) {
        return "";
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        byte[] keyBytes = key.getBytes(StandardCharsets.US_ASCII);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(keyBytes)));
        return cipher;
    }
}
