package com.unionpay.upomp.tbow.utils;

/**
 * Makes the PIN block of a card (ISO 9564 format 0: the PIN field XOR the twelve card digits
 * before the check digit) and encrypts it for the gateway.
 */
public class BytesEncryptor {
    public byte[] encrypt(char[] pin, char[] pan) throws Exception {
        String pinField = "0" + Integer.toHexString(pin.length) + new String(pin) + "FFFFFFFFFFFFFF";
        String digits = "000000000000" + new String(pan, 0, Math.max(pan.length - 1, 0));
        String panField = "0000" + digits.substring(digits.length() - 12);
        byte[] block = new byte[8];
        for (int i = 0; i < 8; i++) {
            int p = Integer.parseInt(pinField.substring(2 * i, 2 * i + 2), 16);
            block[i] = (byte) (p ^ Integer.parseInt(panField.substring(2 * i, 2 * i + 2), 16));
        }
        return Crypto.encrypt(block);
    }
}
