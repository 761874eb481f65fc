/*
 * Returns the 16-byte MD5 digest of the bytes; a platform without MD5 is reported as an unchecked
 * IllegalStateException.
 */
package com.unionpay.upomp.tbow.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
