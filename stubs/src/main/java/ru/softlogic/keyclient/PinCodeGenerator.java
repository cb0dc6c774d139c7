// Stand-in for the maker's library (ru.softlogic): a 6-digit PIN derived from the SHA-256 hash of the
// public key text.
package ru.softlogic.keyclient;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PinCodeGenerator {

    private PinCodeGenerator() {
    }

    public static String getPin(String publicKey) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(publicKey.trim().getBytes(StandardCharsets.UTF_8));
            return String.format("%06d", new BigInteger(1, hash).mod(BigInteger.valueOf(1_000_000)));
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
