/*
 * Hashes a string's UTF-8 bytes with SHA-256 into 64 lowercase hex characters.
 */
package com.baidu.haotian.sso.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Hex SHA-256 digests.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static String digest(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // %02x prints a byte unsigned, so -1 becomes ff and each byte gives two digits.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
