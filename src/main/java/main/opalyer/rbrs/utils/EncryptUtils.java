/*
 * MD5 of a string's UTF-8 bytes or of raw bytes, as 32 uppercase hex digits.
 */
package main.opalyer.rbrs.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Describe:加密，MD5十六进制大写
 */
public class EncryptUtils {

    public static String encryptMD5ToString(String data) {
        return encryptMD5ToString(data.getBytes(StandardCharsets.UTF_8));
    }

    public static String encryptMD5ToString(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // %02X gives two digits per byte with a leading zero: byte 10 gives "0A" and byte
                // -1 gives "FF".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
