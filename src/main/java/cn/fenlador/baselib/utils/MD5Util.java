/*
 * Each digest byte becomes two hex digits, high nibble first; null text gives an empty string
 * rather than a digest.
 */
package cn.fenlador.baselib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of text (UTF-8) as 32 lowercase hex digits; used for passwords sent to the server.
 */
public class MD5Util {

    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking drops the sign bits: byte 0xA3 (-93) gives (b >> 4) & 0xf = 10, written
                // 'a', and b & 0xf = 3.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
