package com.zalvorix.commons.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password digests: the stored password of a user is getStringMessageDigest(password, SHA256).
 */
public class LoginUtils {

    public static final String SHA256 = "SHA-256";

    /**
     * @return the digest of the text's UTF-8 bytes as lowercase hex
     */
    public static String getStringMessageDigest(String message, String algorithm) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(message.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
