/*
 * Hashes strings to MD5 hex text.
 */
package com.dalmeza.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes.
     */
    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, …) reads the digest as positive; %032x pads with leading zeros, so a
            // digest starting 0x0a still gives 32 characters beginning "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5; the unchecked rethrow spares callers a checked
            // exception.
            throw new RuntimeException(e);
        }
    }
}
