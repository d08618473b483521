/*
 * Encrypts bytes with AES in ECB mode with PKCS5 padding, so 20 input bytes become 32; the key
 * must be 16, 24 or 32 bytes.
 */
package com.baidu.haotian.sso.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the report uploads.
 */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
