package com.unionpay.upomp.tbow.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts for the gateway with its RSA public key. keyFile is the setting that names the PEM file
 * holding that key; it points at the test key that the stand-in gateway (stubs/gateway) shares.
 */
public class Crypto {
    public static String keyFile = "config/test/gateway_public.pem";
    private static PublicKey serverKey;
    private static String serverKeyFile;

    /** The session key of a request, for the gateway. */
    public static String encryptKey(String key) throws GeneralSecurityException, IOException {
        return encrypt(key);
    }

    public static String encrypt(String text) throws GeneralSecurityException, IOException {
        return Base64Util.encode(encrypt(text.getBytes(StandardCharsets.UTF_8)));
    }

    static synchronized byte[] encrypt(byte[] data) throws GeneralSecurityException, IOException {
        if (serverKey == null || !keyFile.equals(serverKeyFile)) {
            String pem = new String(Files.readAllBytes(Paths.get(keyFile)), StandardCharsets.US_ASCII);
            String base64 = pem.replaceAll("-----[^-]*-----|\\s", "");
            serverKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(base64)));
            serverKeyFile = keyFile;
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, serverKey);
        return cipher.doFinal(data);
    }

    public static String toHex(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
