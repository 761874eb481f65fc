package com.melrelix.insurance.checksum;

/**
 * CRC-16 (polynomial 0xA001, reflected, initial value 0) of the channel id bytes in the package
 * file's trailer.
 */
public class ChecksumUtil {
    public static short computeChecksum(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return (short) crc;
    }
}
